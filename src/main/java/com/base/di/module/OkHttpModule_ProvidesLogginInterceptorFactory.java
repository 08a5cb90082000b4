/*
 * Provides the HttpLoggingInterceptor that OkHttpModule builds, which the OkHttpClient factory
 * takes as one of its two inputs.
 */
package com.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpModule_ProvidesLogginInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final OkHttpModule module;

  public OkHttpModule_ProvidesLogginInterceptorFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // The interceptor is built anew by the module on every get(), and a null one is rejected with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesLogginInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpModule_ProvidesLogginInterceptorFactory create(OkHttpModule module) {
    return new OkHttpModule_ProvidesLogginInterceptorFactory(module);
  }

  /**
   * Static path taking the module directly; it gives the same result and the same null failure as
   * get().
   */
  public static HttpLoggingInterceptor proxyProvidesLogginInterceptor(OkHttpModule instance) {
    return Preconditions.checkNotNull(
        instance.providesLogginInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
