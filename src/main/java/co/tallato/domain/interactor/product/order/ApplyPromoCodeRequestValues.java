package co.tallato.domain.interactor.product.order;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.order.ApplyPromoCode;

/**
 * Request of ApplyPromoCodeUseCase: the cart and the promo code typed by the user.
 */
public final class ApplyPromoCodeRequestValues implements UseCase.RequestValues {

  final ApplyPromoCode applyPromoCode;

  public ApplyPromoCodeRequestValues(ApplyPromoCode applyPromoCode) {
    this.applyPromoCode = applyPromoCode;
  }
}
