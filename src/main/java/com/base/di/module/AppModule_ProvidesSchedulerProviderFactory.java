/*
 * Supplies the AppSchedulerProvider from AppModule's providesSchedulerProvider. get() and the
 * static proxy take one path: call the module, then reject null with a NullPointerException that
 * carries the message shown.
 */
package com.base.di.module;

import com.base.util.AppSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesSchedulerProviderFactory implements Factory<AppSchedulerProvider> {
  /**
   * Every get() goes through this module instance, and this class keeps no result between calls.
   */
  private final AppModule module;

  public AppModule_ProvidesSchedulerProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppSchedulerProvider get() {
    return Preconditions.checkNotNull(
        module.providesSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesSchedulerProviderFactory create(AppModule module) {
    return new AppModule_ProvidesSchedulerProviderFactory(module);
  }

  public static AppSchedulerProvider proxyProvidesSchedulerProvider(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
