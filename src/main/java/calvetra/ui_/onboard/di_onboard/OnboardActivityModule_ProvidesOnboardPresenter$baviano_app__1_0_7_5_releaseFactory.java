/*
 * Builds OnboardPresenter objects for the dependency graph by calling the module's presenter
 * method with an API interface, a CompositeDisposable and an AppSchedulerProvider. Each comes from
 * its own provider. get resolves all three on every call, and the static proxy does the same work
 * for callers that already hold the values. Both reject a null result.
 */
package calvetra.ui_.onboard.di_onboard;

import com.base.util.AppSchedulerProvider;
import com.burakeregar.githubsearch.home.presenter.OnboardPresenter;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Keeps no state beyond the module and the three providers. Caching, if any, belongs to whoever
 * wraps this factory.
 */
public final class OnboardActivityModule_ProvidesOnboardPresenter$baviano_app__1_0_7_5_releaseFactory
    implements Factory<OnboardPresenter> {
  private final OnboardActivityModule module;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<AppSchedulerProvider> schedulerProvider;

  public OnboardActivityModule_ProvidesOnboardPresenter$baviano_app__1_0_7_5_releaseFactory(OnboardActivityModule module,
      Provider<ApiInterface> apiProvider, Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public OnboardPresenter get() {
    // The providers are read in argument order on every call, so an unscoped caller gets a fresh
    // presenter each time. A null from the module becomes a NullPointerException carrying the
    // quoted message.
    return Preconditions.checkNotNull(module.providesOnboardPresenter$baviano_app__1_0_7_5_release(apiProvider.get(), disposableProvider.get(), schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OnboardActivityModule_ProvidesOnboardPresenter$baviano_app__1_0_7_5_releaseFactory create(OnboardActivityModule module,
      Provider<ApiInterface> apiProvider, Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    return new OnboardActivityModule_ProvidesOnboardPresenter$baviano_app__1_0_7_5_releaseFactory(module, apiProvider, disposableProvider, schedulerProvider);
  }

  /**
   * Skips the providers and passes the given objects through unchanged, with the same null check
   * on the result.
   */
  public static OnboardPresenter proxyProvidesOnboardPresenter$baviano_app__1_0_7_5_release(
      OnboardActivityModule instance, ApiInterface api, CompositeDisposable disposable,
      AppSchedulerProvider scheduler) {
    return Preconditions.checkNotNull(instance.providesOnboardPresenter$baviano_app__1_0_7_5_release(api, disposable, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
