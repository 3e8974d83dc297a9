package co.tallato.domain.interactor.product;

import co.tallato.domain.interactor.UseCase;

/**
 * Request of GetPayPalTokenUseCase. The token request carries no values.
 */
public final class GetPayPalTokenRequestValue implements UseCase.RequestValues {
}
