/*
 * Creates the Retrofit instance by resolving an OkHttpClient through a provider and passing it to
 * RetrofitModule's Retrofit method. This is the last step in the chain that runs from the OkHttp
 * cache and logging interceptor to the HTTP client and then to Retrofit.
 */
package com.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> clientProvider;

  public RetrofitModule_ProvidesRetrofitFactory(
      RetrofitModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Each get() resolves the client and builds a new Retrofit through the module. A null Retrofit
    // causes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesRetrofit(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitModule_ProvidesRetrofitFactory create(
      RetrofitModule module, Provider<OkHttpClient> clientProvider) {
    return new RetrofitModule_ProvidesRetrofitFactory(module, clientProvider);
  }

  /**
   * Static form taking an already-built client, with the same null check.
   */
  public static Retrofit proxyProvidesRetrofit(RetrofitModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.providesRetrofit(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
