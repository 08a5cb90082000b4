/*
 * Creates AuthPresenter objects for Dagger. Each call to get takes an API interface, a
 * CompositeDisposable and a SchedulerProvider from three providers and passes them to the
 * presenter's constructor.
 */
package calvetra.ui_.auth.auth_mvp;

import com.base.util.SchedulerProvider;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AuthPresenter_Factory implements Factory<AuthPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public AuthPresenter_Factory(Provider<ApiInterface> apiProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AuthPresenter get() {
    // Every call asks all three providers again and builds a new presenter, so this factory caches
    // nothing. A caller that wants one shared presenter has to wrap the factory itself, for
    // example with DoubleCheck.
    return new AuthPresenter(apiProvider.get(), disposableProvider.get(), schedulerProvider.get());
  }

  /**
   * Static entry point that only forwards the three providers to the constructor.
   */
  public static AuthPresenter_Factory create(Provider<ApiInterface> apiProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new AuthPresenter_Factory(apiProvider, disposableProvider, schedulerProvider);
  }
}
