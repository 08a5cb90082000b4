/*
 * Wires the application's dependency graph. Builder collects the three modules, build() creates
 * any missing optional ones and constructs the component, and initialize() links the providers in
 * dependency order. The chain runs from the Application to the cache, then with the logging
 * interceptor to the OkHttp client, then to Retrofit and to ApiInterface. Only endpoints() reads
 * from this chain; the other two provision methods call the module directly on each request.
 */
package calvetra.app_util.di;

import android.app.Application;

import com.base.di.module.AppModule;
import com.base.di.module.AppModule_ProvidesApiInterfaceFactory;
import com.base.di.module.AppModule_ProvidesApplicationFactory;
import com.base.di.module.AppModule_ProvidesCompositeDisposableFactory;
import com.base.di.module.AppModule_ProvidesSchedulerProviderFactory;
import com.base.di.module.OkHttpModule;
import com.base.di.module.OkHttpModule_ProvidesLogginInterceptorFactory;
import com.base.di.module.OkHttpModule_ProvidesOkHttpCacheFactory;
import com.base.di.module.OkHttpModule_ProvidesOkHttpFactory;
import com.base.di.module.RetrofitModule;
import com.base.di.module.RetrofitModule_ProvidesRetrofitFactory;
import com.base.util.AppSchedulerProvider;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Application component. The network chain (cache, interceptor, client, Retrofit, ApiInterface)
 * is built once; each compositeDisposable() and schedulerProvider() call returns a new instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept for compositeDisposable() and schedulerProvider(), which call the module each time
   * instead of going through a cached provider.
   */
  private AppModule appModule;

  /**
   * Not wrapped in DoubleCheck, so each get() asks the module again; only the cache provider reads
   * it.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<Cache> providesOkHttpCacheProvider;

  private Provider<HttpLoggingInterceptor> providesLogginInterceptorProvider;

  private Provider<OkHttpClient> providesOkHttpProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<ApiInterface> providesApiInterfaceProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created after the providers passed into it; in any other order a factory
   * would receive null.
   */
  private void initialize(final Builder builder) {
    this.appModule = builder.appModule;
    this.providesApplicationProvider = AppModule_ProvidesApplicationFactory.create(builder.appModule);
    // DoubleCheck caches the result: the first get() builds the value, and every later call
    // returns the same instance.
    this.providesOkHttpCacheProvider = DoubleCheck.provider(OkHttpModule_ProvidesOkHttpCacheFactory.create(builder.okHttpModule, providesApplicationProvider));
    this.providesLogginInterceptorProvider = DoubleCheck.provider(OkHttpModule_ProvidesLogginInterceptorFactory.create(builder.okHttpModule));
    this.providesOkHttpProvider = DoubleCheck.provider(OkHttpModule_ProvidesOkHttpFactory.create(builder.okHttpModule, providesOkHttpCacheProvider, providesLogginInterceptorProvider));
    this.providesRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvidesRetrofitFactory.create(builder.retrofitModule, providesOkHttpProvider));
    this.providesApiInterfaceProvider = DoubleCheck.provider(AppModule_ProvidesApiInterfaceFactory.create(builder.appModule, providesRetrofitProvider));
  }

  @Override
  public ApiInterface endpoints() {
    // The first call builds the whole chain down to the Cache; later calls reuse the same objects.
    return providesApiInterfaceProvider.get();
  }

  @Override
  public CompositeDisposable compositeDisposable() {
    return AppModule_ProvidesCompositeDisposableFactory.proxyProvidesCompositeDisposable(appModule);
  }

  @Override
  public AppSchedulerProvider schedulerProvider() {
    return AppModule_ProvidesSchedulerProviderFactory.proxyProvidesSchedulerProvider(appModule);
  }

  public static final class Builder {
    private AppModule appModule;

    private OkHttpModule okHttpModule;

    private RetrofitModule retrofitModule;

    private Builder() {
    }

    /**
     * appModule has no default (it carries the Application); the other two modules fall back to
     * new instances.
     */
    public AppComponent build() {
      // Throwing here reports the missing module when the component is built, not at its first
      // use.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (okHttpModule == null) {
        this.okHttpModule = new OkHttpModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null argument throws at once, so build() sees null only when this setter was never
      // called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder okHttpModule(OkHttpModule okHttpModule) {
      this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }
  }
}
