/*
 * Builds a HomePresenter on request by taking one ApiInterface, one CompositeDisposable and one
 * SchedulerProvider from the three stored providers and passing them to its constructor. The
 * providers are fixed when the factory is made, and every get() asks each of them again. Whether
 * callers share one presenter or get fresh ones therefore depends on how those providers are
 * scoped.
 */
package calvetra.ui_.home.home_mvp;

import com.base.util.SchedulerProvider;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public HomePresenter_Factory(Provider<ApiInterface> apiProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public HomePresenter get() {
    // Arguments are passed by position, so this order must match HomePresenter's constructor
    // parameters: api, disposable, scheduler.
    return new HomePresenter(apiProvider.get(), disposableProvider.get(), schedulerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static HomePresenter_Factory create(Provider<ApiInterface> apiProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new HomePresenter_Factory(apiProvider, disposableProvider, schedulerProvider);
  }
}
