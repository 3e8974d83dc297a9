/*
 * Creates Autoload.Presenter instances for dependency injection from thirteen providers. These
 * cover configuration, the network client and shared preferences, plus the use cases that read,
 * save, update and delete autoload settings, both plain and for the wallet. The remaining two
 * supply payment methods and the wallet's load-money configuration. get() pulls one value from
 * each provider and passes them in the constructor's parameter order. create wraps a set of
 * providers in a factory, and newPresenter builds a presenter from values already at hand. No
 * state is kept besides the providers.
 */
package co.tallato.autoload;

import android.content.SharedPreferences;

import co.tallato.domain.interactor.autoload.DeleteAutoloadUseCase;
import co.tallato.domain.interactor.autoload.GetAutoloadUseCase;
import co.tallato.domain.interactor.autoload.SaveAutoloadUseCase;
import co.tallato.domain.interactor.autoload.UpdateAutoloadUseCase;
import co.tallato.domain.interactor.payments.DeleteAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.GetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase;
import co.tallato.domain.interactor.payments.GetWalletLoadMoneyConfigUseCase;
import co.tallato.domain.interactor.payments.SetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.UpdateAutoLoadForWalletUseCase;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.network_impl.BMNetwork;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds Autoload.Presenter with its constructor; each get() asks every provider again.
 */
public final class Autoload_Presenter_Factory implements Factory<Autoload.Presenter> {
  /**
   * Providers are held rather than their values, so each get() resolves the dependencies when the
   * presenter is built. Whether that yields the same objects each time depends on how each
   * provider is bound.
   */
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<BMNetwork> bmNetworkProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider;

  private final Provider<GetAutoloadUseCase> getAutoloadUseCaseProvider;

  private final Provider<SaveAutoloadUseCase> saveAutoloadUseCaseProvider;

  private final Provider<UpdateAutoloadUseCase> updateAutoloadUseCaseProvider;

  private final Provider<DeleteAutoloadUseCase> deleteAutoloadUseCaseProvider;

  private final Provider<GetAutoLoadForWalletUseCase> getAutoLoadForWalletUseCaseProvider;

  private final Provider<SetAutoLoadForWalletUseCase> setAutoLoadForWalletUseCaseProvider;

  private final Provider<UpdateAutoLoadForWalletUseCase> updateAutoLoadForWalletUseCaseProvider;

  private final Provider<DeleteAutoLoadForWalletUseCase> deleteAutoLoadForWalletUseCaseProvider;

  private final Provider<GetWalletLoadMoneyConfigUseCase> getWalletLoadMoneyConfigUseCaseProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public Autoload_Presenter_Factory(Provider<ConfHelper> confHelperProvider,
      Provider<BMNetwork> bmNetworkProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider,
      Provider<GetAutoloadUseCase> getAutoloadUseCaseProvider,
      Provider<SaveAutoloadUseCase> saveAutoloadUseCaseProvider,
      Provider<UpdateAutoloadUseCase> updateAutoloadUseCaseProvider,
      Provider<DeleteAutoloadUseCase> deleteAutoloadUseCaseProvider,
      Provider<GetAutoLoadForWalletUseCase> getAutoLoadForWalletUseCaseProvider,
      Provider<SetAutoLoadForWalletUseCase> setAutoLoadForWalletUseCaseProvider,
      Provider<UpdateAutoLoadForWalletUseCase> updateAutoLoadForWalletUseCaseProvider,
      Provider<DeleteAutoLoadForWalletUseCase> deleteAutoLoadForWalletUseCaseProvider,
      Provider<GetWalletLoadMoneyConfigUseCase> getWalletLoadMoneyConfigUseCaseProvider) {
    this.confHelperProvider = confHelperProvider;
    this.bmNetworkProvider = bmNetworkProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.getPaymentMethodsUseCaseProvider = getPaymentMethodsUseCaseProvider;
    this.getAutoloadUseCaseProvider = getAutoloadUseCaseProvider;
    this.saveAutoloadUseCaseProvider = saveAutoloadUseCaseProvider;
    this.updateAutoloadUseCaseProvider = updateAutoloadUseCaseProvider;
    this.deleteAutoloadUseCaseProvider = deleteAutoloadUseCaseProvider;
    this.getAutoLoadForWalletUseCaseProvider = getAutoLoadForWalletUseCaseProvider;
    this.setAutoLoadForWalletUseCaseProvider = setAutoLoadForWalletUseCaseProvider;
    this.updateAutoLoadForWalletUseCaseProvider = updateAutoLoadForWalletUseCaseProvider;
    this.deleteAutoLoadForWalletUseCaseProvider = deleteAutoLoadForWalletUseCaseProvider;
    this.getWalletLoadMoneyConfigUseCaseProvider = getWalletLoadMoneyConfigUseCaseProvider;
  }

  @Override
  public Autoload.Presenter get() {
    // Returns a new presenter on every call, built from thirteen positional arguments in the order
    // of Autoload.Presenter's constructor. Adding a dependency to that constructor needs a
    // provider field, a constructor parameter, and matching entries in get, create and
    // newPresenter.
    return new Autoload.Presenter(confHelperProvider.get(), bmNetworkProvider.get(), sharedPreferencesProvider.get(), getPaymentMethodsUseCaseProvider.get(), getAutoloadUseCaseProvider.get(), saveAutoloadUseCaseProvider.get(), updateAutoloadUseCaseProvider.get(), deleteAutoloadUseCaseProvider.get(), getAutoLoadForWalletUseCaseProvider.get(), setAutoLoadForWalletUseCaseProvider.get(), updateAutoLoadForWalletUseCaseProvider.get(), deleteAutoLoadForWalletUseCaseProvider.get(), getWalletLoadMoneyConfigUseCaseProvider.get());
  }

  /**
   * A static entry point that only forwards to the constructor. The parameter order is the same as
   * the argument order get() uses.
   */
  public static Autoload_Presenter_Factory create(Provider<ConfHelper> confHelperProvider,
      Provider<BMNetwork> bmNetworkProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider,
      Provider<GetAutoloadUseCase> getAutoloadUseCaseProvider,
      Provider<SaveAutoloadUseCase> saveAutoloadUseCaseProvider,
      Provider<UpdateAutoloadUseCase> updateAutoloadUseCaseProvider,
      Provider<DeleteAutoloadUseCase> deleteAutoloadUseCaseProvider,
      Provider<GetAutoLoadForWalletUseCase> getAutoLoadForWalletUseCaseProvider,
      Provider<SetAutoLoadForWalletUseCase> setAutoLoadForWalletUseCaseProvider,
      Provider<UpdateAutoLoadForWalletUseCase> updateAutoLoadForWalletUseCaseProvider,
      Provider<DeleteAutoLoadForWalletUseCase> deleteAutoLoadForWalletUseCaseProvider,
      Provider<GetWalletLoadMoneyConfigUseCase> getWalletLoadMoneyConfigUseCaseProvider) {
    return new Autoload_Presenter_Factory(confHelperProvider, bmNetworkProvider, sharedPreferencesProvider, getPaymentMethodsUseCaseProvider, getAutoloadUseCaseProvider, saveAutoloadUseCaseProvider, updateAutoloadUseCaseProvider, deleteAutoloadUseCaseProvider, getAutoLoadForWalletUseCaseProvider, setAutoLoadForWalletUseCaseProvider, updateAutoLoadForWalletUseCaseProvider, deleteAutoLoadForWalletUseCaseProvider, getWalletLoadMoneyConfigUseCaseProvider);
  }

  /**
   * Builds a presenter directly from resolved values, for callers that already hold the
   * dependencies. It matches get() except for where the arguments come from, and it also returns a
   * new instance on each call.
   */
  public static Autoload.Presenter newPresenter(ConfHelper confHelper, BMNetwork bmNetwork,
      SharedPreferences sharedPreferences, GetPaymentMethodsUseCase getPaymentMethodsUseCase,
      GetAutoloadUseCase getAutoloadUseCase, SaveAutoloadUseCase saveAutoloadUseCase,
      UpdateAutoloadUseCase updateAutoloadUseCase, DeleteAutoloadUseCase deleteAutoloadUseCase,
      GetAutoLoadForWalletUseCase getAutoLoadForWalletUseCase,
      SetAutoLoadForWalletUseCase setAutoLoadForWalletUseCase,
      UpdateAutoLoadForWalletUseCase updateAutoLoadForWalletUseCase,
      DeleteAutoLoadForWalletUseCase deleteAutoLoadForWalletUseCase,
      GetWalletLoadMoneyConfigUseCase getWalletLoadMoneyConfigUseCase) {
    return new Autoload.Presenter(confHelper, bmNetwork, sharedPreferences, getPaymentMethodsUseCase, getAutoloadUseCase, saveAutoloadUseCase, updateAutoloadUseCase, deleteAutoloadUseCase, getAutoLoadForWalletUseCase, setAutoLoadForWalletUseCase, updateAutoLoadForWalletUseCase, deleteAutoLoadForWalletUseCase, getWalletLoadMoneyConfigUseCase);
  }
}
