/*
 * Carries the voucher form's fields to SubmitVoucherCode.
 */
package co.tallato.domain.interactor.authentication;

import co.tallato.domain.interactor.UseCase;

import java.util.Map;

/**
 * Request of SubmitVoucherCode: the voucher form's fields.
 */
public final class SubmitVoucherCodeRequestValues implements UseCase.RequestValues {

  /**
   * The field is package-private so SubmitVoucherCode can read it. The caller's map is stored, not
   * copied.
   */
  final Map<String, String> params;

  public SubmitVoucherCodeRequestValues(Map<String, String> params) {
    this.params = params;
  }
}
