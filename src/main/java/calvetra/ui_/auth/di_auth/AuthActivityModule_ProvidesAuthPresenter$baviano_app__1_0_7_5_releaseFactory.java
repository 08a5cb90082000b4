/*
 * Supplies AuthPresenter to Dagger by calling the module's provides method with dependencies drawn
 * from three providers. A null result is refused, so a null presenter never reaches an injection
 * site. The instance method get works from providers, and the static proxy works from values that
 * are already resolved.
 */
package calvetra.ui_.auth.di_auth;

import calvetra.ui_.auth.auth_mvp.AuthPresenter;

import com.base.util.AppSchedulerProvider;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AuthActivityModule_ProvidesAuthPresenter$baviano_app__1_0_7_5_releaseFactory implements Factory<AuthPresenter> {
  private final AuthActivityModule module;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  /**
   * Typed as AppSchedulerProvider because that is the scheduler type the module's provides method
   * takes.
   */
  private final Provider<AppSchedulerProvider> schedulerProvider;

  public AuthActivityModule_ProvidesAuthPresenter$baviano_app__1_0_7_5_releaseFactory(AuthActivityModule module,
      Provider<ApiInterface> apiProvider, Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AuthPresenter get() {
    // Each call reads the three providers again and calls the module method. If that method
    // returns null, checkNotNull throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(module.providesAuthPresenter$baviano_app__1_0_7_5_release(apiProvider.get(), disposableProvider.get(), schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthActivityModule_ProvidesAuthPresenter$baviano_app__1_0_7_5_releaseFactory create(AuthActivityModule module,
      Provider<ApiInterface> apiProvider, Provider<CompositeDisposable> disposableProvider,
      Provider<AppSchedulerProvider> schedulerProvider) {
    return new AuthActivityModule_ProvidesAuthPresenter$baviano_app__1_0_7_5_releaseFactory(module, apiProvider, disposableProvider, schedulerProvider);
  }

  /**
   * Takes already-resolved instances instead of providers. A caller can use it to run the module
   * method directly while keeping the same null check as get.
   */
  public static AuthPresenter proxyProvidesAuthPresenter$baviano_app__1_0_7_5_release(AuthActivityModule instance,
      ApiInterface api, CompositeDisposable disposable, AppSchedulerProvider scheduler) {
    return Preconditions.checkNotNull(instance.providesAuthPresenter$baviano_app__1_0_7_5_release(api, disposable, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
