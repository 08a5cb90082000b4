/*
 * Supplies HomePresenter objects by calling HomeModule's presenter method with an ApiInterface, a
 * CompositeDisposable and an AppSchedulerProvider drawn from three providers. Each get() pulls the
 * dependencies again and calls the module again, with no caching. A caller that needs one shared
 * presenter must wrap the factory, as DaggerHomeComponent does with DoubleCheck.
 */
package calvetra.ui_.home.di_home;

import calvetra.ui_.home.home_mvp.HomePresenter;

import com.base.util.AppSchedulerProvider;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HomeModule_ProvidesHomePresenter$baviano_app__1_0_7_5_releaseFactory implements Factory<HomePresenter> {
  private final HomeModule module;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<AppSchedulerProvider> schedulerProvider;

  public HomeModule_ProvidesHomePresenter$baviano_app__1_0_7_5_releaseFactory(HomeModule module,
      Provider<ApiInterface> apiProvider, Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Dependencies are fetched in the order api, disposable, scheduler before the module call; a
   * null result from the module becomes a NullPointerException with the message below.
   */
  @Override
  public HomePresenter get() {
    return Preconditions.checkNotNull(
        module.providesHomePresenter$baviano_app__1_0_7_5_release(apiProvider.get(), disposableProvider.get(), schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; DaggerHomeComponent.initialize uses it.
   */
  public static HomeModule_ProvidesHomePresenter$baviano_app__1_0_7_5_releaseFactory create(
      HomeModule module, Provider<ApiInterface> apiProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    return new HomeModule_ProvidesHomePresenter$baviano_app__1_0_7_5_releaseFactory(module, apiProvider, disposableProvider, schedulerProvider);
  }

  /**
   * Calls the module with ready values instead of providers, skipping the provider lookups but
   * keeping the null check on the result.
   */
  public static HomePresenter proxyProvidesHomePresenter$baviano_app__1_0_7_5_release(HomeModule instance,
      ApiInterface api, CompositeDisposable disposable, AppSchedulerProvider scheduler) {
    return Preconditions.checkNotNull(
        instance.providesHomePresenter$baviano_app__1_0_7_5_release(api, disposable, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
