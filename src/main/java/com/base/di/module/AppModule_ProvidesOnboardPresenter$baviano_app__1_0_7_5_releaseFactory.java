/*
 * Creates an OnboardPresenter from an ApiInterface, a CompositeDisposable and an
 * AppSchedulerProvider by handing them to the matching AppModule method. get() resolves all three
 * providers afresh on each call and keeps no instance of its own. The static proxy method skips
 * the providers and takes ready dependencies. In either path a null return from the module is
 * turned into a NullPointerException instead of being handed on.
 */
package com.base.di.module;

import com.base.util.AppSchedulerProvider;
import com.burakeregar.githubsearch.home.presenter.OnboardPresenter;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AppModule_ProvidesOnboardPresenter$baviano_app__1_0_7_5_releaseFactory
    implements Factory<OnboardPresenter> {
  /**
   * Held for the factory's lifetime; every presenter this factory makes comes from this one module
   * object.
   */
  private final AppModule module;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<AppSchedulerProvider> schedulerProvider;

  public AppModule_ProvidesOnboardPresenter$baviano_app__1_0_7_5_releaseFactory(
      AppModule module,
      Provider<ApiInterface> apiProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public OnboardPresenter get() {
    // The providers are resolved in argument order: API, disposable, then scheduler. If the module
    // returns null, checkNotNull throws with the message shown rather than returning null.
    return Preconditions.checkNotNull(
        module.providesOnboardPresenter$baviano_app__1_0_7_5_release(
            apiProvider.get(), disposableProvider.get(), schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesOnboardPresenter$baviano_app__1_0_7_5_releaseFactory create(
      AppModule module,
      Provider<ApiInterface> apiProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    return new AppModule_ProvidesOnboardPresenter$baviano_app__1_0_7_5_releaseFactory(
        module, apiProvider, disposableProvider, schedulerProvider);
  }

  /**
   * This is for callers that already hold the module and its three dependencies; no provider is
   * touched. The non-null check matches get().
   */
  public static OnboardPresenter proxyProvidesOnboardPresenter$baviano_app__1_0_7_5_release(
      AppModule instance,
      ApiInterface api,
      CompositeDisposable disposable,
      AppSchedulerProvider scheduler) {
    return Preconditions.checkNotNull(
        instance.providesOnboardPresenter$baviano_app__1_0_7_5_release(api, disposable, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
