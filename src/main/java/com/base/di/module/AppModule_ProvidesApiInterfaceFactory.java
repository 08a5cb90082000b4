/*
 * Builds the ApiInterface for Dagger from AppModule. get() takes a Retrofit from its provider and
 * hands it to the module's providesApiInterface. A null result throws a NullPointerException with
 * the message shown. Nothing is cached here, so each get() asks the provider and the module again.
 */
package com.base.di.module;

import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesApiInterfaceFactory implements Factory<ApiInterface> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesApiInterfaceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return Preconditions.checkNotNull(
        module.providesApiInterface(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApiInterfaceFactory create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesApiInterfaceFactory(module, retrofitProvider);
  }

  /**
   * Makes the same call with a Retrofit passed in directly instead of through the provider, and
   * applies the same null check.
   */
  public static ApiInterface proxyProvidesApiInterface(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesApiInterface(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
