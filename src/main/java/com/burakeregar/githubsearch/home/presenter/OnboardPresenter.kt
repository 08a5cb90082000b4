package com.burakeregar.githubsearch.home.presenter

import com.base.mvp.BasePresenter
import com.base.mvp.BaseView
import com.base.util.AppSchedulerProvider
import com.belnonor.kotlindemo.networking.ApiInterface

import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter the onboarding module provides; the tutorial screen makes no calls through it.
 */
class OnboardPresenter(
    var api: ApiInterface,
    disposable: CompositeDisposable,
    scheduler: AppSchedulerProvider
) : BasePresenter<BaseView>(disposable, scheduler)
