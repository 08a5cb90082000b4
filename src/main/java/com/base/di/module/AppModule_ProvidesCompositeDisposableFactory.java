/*
 * Hands out the CompositeDisposable from AppModule's providesCompositeDisposable. Callers reach it
 * either through get() on a factory built with create(), or through the static proxy on a given
 * module instance.
 */
package com.base.di.module;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final AppModule module;

  public AppModule_ProvidesCompositeDisposableFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // No instance is kept in this class, so whether callers share one container depends only on
    // what the module returns on each call. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesCompositeDisposableFactory create(AppModule module) {
    return new AppModule_ProvidesCompositeDisposableFactory(module);
  }

  public static CompositeDisposable proxyProvidesCompositeDisposable(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
