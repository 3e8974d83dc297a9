/*
 * Rx use case that passes the voucher form's fields to the repository's Observable and maps each
 * response to its data.
 */
package co.tallato.domain.interactor.authentication;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.AuthenticationRepository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Redeems an offer (voucher) code for the signed-in user (POST /offer_code).
 */
public class SubmitVoucherCode extends
        UseCase<SubmitVoucherCodeRequestValues, Data, AuthenticationRepository> {

  @Inject
  public SubmitVoucherCode(AuthenticationRepository repository,
                           @Named("Thread") Scheduler threadScheduler,
                           @Named("PostExecution") Scheduler postExecutionScheduler,
                           Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(SubmitVoucherCodeRequestValues requestValues) {
    // Each response becomes whatever getData returns. A null from getData is emitted as a null
    // item, which RxJava 1 allows.
    return repository.submitVoucherCode(requestValues.params).map(BMResponse::getData);
  }
}
