/*
 * Supplies Resources by calling the AppModule's resources method, and refuses a null result with a
 * NullPointerException.
 */
package com.base.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  public AppModule_ProvidesResourcesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    // The module is called again on each get(); this class stores no Resources itself.
    return Preconditions.checkNotNull(
        module.providesResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesResourcesFactory create(AppModule module) {
    return new AppModule_ProvidesResourcesFactory(module);
  }

  /**
   * A static form for callers holding the module instance, with the same null check.
   */
  public static Resources proxyProvidesResources(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesResources(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
