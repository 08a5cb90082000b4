/*
 * Supplies application-wide bindings: the application and its resources, RxJava helpers, a
 * Retrofit-built ApiInterface, and the home and onboarding presenters built from those helpers.
 * Only the API interface is scoped, so each presenter request yields a new presenter with its own
 * disposable container and scheduler provider.
 */
package com.base.di.module

import android.app.Application
import android.content.res.Resources

import calvetra.app_core.BaseApplication
import calvetra.ui_.home.home_mvp.HomePresenter

import com.base.util.AppSchedulerProvider
import com.belnonor.kotlindemo.networking.ApiInterface
import com.burakeregar.githubsearch.home.presenter.OnboardPresenter

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class AppModule(private val app: BaseApplication) {

    @Provides
    fun providesApplication(): Application = app

    @Provides
    fun providesResources(): Resources = app.resources

    /**
     * Unscoped: every component gets its own container, so detaching one presenter does not
     * cancel the calls of another.
     */
    @Provides
    fun providesCompositeDisposable(): CompositeDisposable = CompositeDisposable()

    @Provides
    fun providesSchedulerProvider(): AppSchedulerProvider = AppSchedulerProvider()

    /**
     * Built once per component from the injected Retrofit; create turns the interface's annotated
     * methods into HTTP calls.
     */
    @Provides
    @Singleton
    fun providesApiInterface(retrofit: Retrofit): ApiInterface = retrofit.create(ApiInterface::class.java)

    @Provides
    internal fun providesHomePresenter(
        api: ApiInterface,
        disposable: CompositeDisposable,
        scheduler: AppSchedulerProvider
    ): HomePresenter = HomePresenter(api, disposable, scheduler)

    @Provides
    internal fun providesOnboardPresenter(
        api: ApiInterface,
        disposable: CompositeDisposable,
        scheduler: AppSchedulerProvider
    ): OnboardPresenter = OnboardPresenter(api, disposable, scheduler)

}
