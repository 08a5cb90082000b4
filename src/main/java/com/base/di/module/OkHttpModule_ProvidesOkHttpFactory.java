/*
 * Builds the OkHttpClient from a Cache and an HttpLoggingInterceptor resolved through providers,
 * by passing both to OkHttpModule's client method. In the chain shown, the Application feeds the
 * cache factory, the cache and the interceptor feed this factory, and the resulting client feeds
 * the Retrofit factory. Nothing is cached here.
 */
package com.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpModule_ProvidesOkHttpFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public OkHttpModule_ProvidesOkHttpFactory(
      OkHttpModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache provider is resolved before the interceptor provider because Java evaluates
    // arguments left to right. A failure in either happens before the module is called. A null
    // client throws here.
    return Preconditions.checkNotNull(
        module.providesOkHttp(cacheProvider.get(), loggingInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpModule_ProvidesOkHttpFactory create(
      OkHttpModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpModule_ProvidesOkHttpFactory(module, cacheProvider, loggingInterceptorProvider);
  }

  /**
   * Takes a ready Cache and interceptor and applies the same non-null rule as get().
   */
  public static OkHttpClient proxyProvidesOkHttp(
      OkHttpModule instance, Cache cache, HttpLoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNull(
        instance.providesOkHttp(cache, loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
