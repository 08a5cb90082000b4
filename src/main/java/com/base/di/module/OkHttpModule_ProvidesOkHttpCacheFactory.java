/*
 * Produces the OkHttp Cache from an Application resolved through a provider, by handing that
 * Application to the OkHttpModule cache method. The resulting Cache is one of the inputs the
 * OkHttpClient factory needs.
 */
package com.base.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class OkHttpModule_ProvidesOkHttpCacheFactory implements Factory<Cache> {
  private final OkHttpModule module;

  private final Provider<Application> applicationProvider;

  public OkHttpModule_ProvidesOkHttpCacheFactory(
      OkHttpModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The Application is resolved before the module is called. A null Cache stops here with a
    // NullPointerException, so a missing cache never reaches client construction.
    return Preconditions.checkNotNull(
        module.providesOkHttpCache(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpModule_ProvidesOkHttpCacheFactory create(
      OkHttpModule module, Provider<Application> applicationProvider) {
    return new OkHttpModule_ProvidesOkHttpCacheFactory(module, applicationProvider);
  }

  /**
   * Static variant where the caller passes the Application itself instead of a provider.
   */
  public static Cache proxyProvidesOkHttpCache(OkHttpModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.providesOkHttpCache(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
