/*
 * Sets the injectable fields of a ReceiptViewModel that already exists, using four providers.
 * injectMembers calls BaseViewModel_MembersInjector's setters for the application and the two
 * coroutine scopes, then injectIncommBarcodeDetailUseCase, taking one value from each provider per
 * call. ReceiptViewModel_Factory uses the same static injectIncommBarcodeDetailUseCase, so both
 * paths write the use case the same way.
 */
package co.tallato.receipt;

import android.app.Application;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.payments.IncommBarcodeDetailUseCase;
import kotlinx.coroutines.CoroutineScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the receipt view model's fields: BaseViewModel's three first, then its barcode use case.
 */
public final class ReceiptViewModel_MembersInjector implements MembersInjector<ReceiptViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * The io and ui scopes share a type; only their positions in the constructor and in create tell
   * them apart, so swapping those arguments would still compile.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<IncommBarcodeDetailUseCase> incommBarcodeDetailUseCaseProvider;

  public ReceiptViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<IncommBarcodeDetailUseCase> incommBarcodeDetailUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.incommBarcodeDetailUseCaseProvider = incommBarcodeDetailUseCaseProvider;
  }

  public static MembersInjector<ReceiptViewModel> create(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<IncommBarcodeDetailUseCase> incommBarcodeDetailUseCaseProvider) {
    return new ReceiptViewModel_MembersInjector(applicationProvider, ioScopeProvider, uiScopeProvider, incommBarcodeDetailUseCaseProvider);
  }

  @Override
  public void injectMembers(ReceiptViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    injectIncommBarcodeDetailUseCase(instance, incommBarcodeDetailUseCaseProvider.get());
  }

  /**
   * Writes the public backing field of the lateinit property; until this runs, reading
   * incommBarcodeDetailUseCase throws.
   */
  public static void injectIncommBarcodeDetailUseCase(ReceiptViewModel instance, IncommBarcodeDetailUseCase incommBarcodeDetailUseCase) {
    instance.incommBarcodeDetailUseCase = incommBarcodeDetailUseCase;
  }
}
