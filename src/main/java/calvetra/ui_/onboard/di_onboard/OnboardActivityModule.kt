/*
 * Dagger module that provides one OnboardPresenter per activity scope. It builds it from the API
 * interface, composite disposable and scheduler provider, which the enclosing component must
 * already be able to supply.
 */
package calvetra.ui_.onboard.di_onboard

import calvetra.app_util.di.ActivityScope

import com.base.util.AppSchedulerProvider
import com.burakeregar.githubsearch.home.presenter.OnboardPresenter
import com.belnonor.kotlindemo.networking.ApiInterface

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

@Module
class OnboardActivityModule {
    @ActivityScope
    @Provides
    internal fun providesOnboardPresenter(
        api: ApiInterface,
        disposable: CompositeDisposable,
        scheduler: AppSchedulerProvider
    ): OnboardPresenter {
        return OnboardPresenter(api, disposable, scheduler)
    }
}
