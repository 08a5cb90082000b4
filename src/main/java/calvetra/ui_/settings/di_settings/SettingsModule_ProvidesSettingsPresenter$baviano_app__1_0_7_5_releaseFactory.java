/*
 * Creates SettingsPresenter objects by passing an API interface, a CompositeDisposable and an
 * AppSchedulerProvider, each read from its own provider, to the SettingsModule method. get pulls
 * fresh values from the providers on every call. The static proxy takes ready-made arguments. Both
 * throw if the module returns null. DaggerSettingsComponent builds this factory through create and
 * wraps it in DoubleCheck, so there the module method runs once per component.
 */
package calvetra.ui_.settings.di_settings;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import com.base.util.AppSchedulerProvider;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Holds no cache of its own. Calling get twice directly yields two module calls.
 */
public final class SettingsModule_ProvidesSettingsPresenter$baviano_app__1_0_7_5_releaseFactory
    implements Factory<SettingsPresenter> {
  private final SettingsModule module;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<AppSchedulerProvider> schedulerProvider;

  public SettingsModule_ProvidesSettingsPresenter$baviano_app__1_0_7_5_releaseFactory(SettingsModule module,
      Provider<ApiInterface> apiProvider, Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Arguments are resolved left to right from the providers at call time. A null module result
    // raises a NullPointerException with the quoted text.
    return Preconditions.checkNotNull(module.providesSettingsPresenter$baviano_app__1_0_7_5_release(apiProvider.get(), disposableProvider.get(), schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component. It is equivalent to the public constructor.
   */
  public static SettingsModule_ProvidesSettingsPresenter$baviano_app__1_0_7_5_releaseFactory create(SettingsModule module,
      Provider<ApiInterface> apiProvider, Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    return new SettingsModule_ProvidesSettingsPresenter$baviano_app__1_0_7_5_releaseFactory(module, apiProvider, disposableProvider, schedulerProvider);
  }

  /**
   * For callers that already hold the three dependencies. The module method still runs, and its
   * result must be non-null.
   */
  public static SettingsPresenter proxyProvidesSettingsPresenter$baviano_app__1_0_7_5_release(
      SettingsModule instance, ApiInterface api, CompositeDisposable disposable,
      AppSchedulerProvider scheduler) {
    return Preconditions.checkNotNull(instance.providesSettingsPresenter$baviano_app__1_0_7_5_release(api, disposable, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
