/*
 * Builds the AuthPresenter that the auth component injects, passing on the API interface,
 * disposable container and scheduler provider unchanged.
 */
package calvetra.ui_.auth.di_auth

import calvetra.app_util.di.ActivityScope
import calvetra.ui_.auth.auth_mvp.AuthPresenter

import com.base.util.AppSchedulerProvider
import com.belnonor.kotlindemo.networking.ApiInterface

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

@Module
class AuthActivityModule {

    /**
     * One AuthPresenter per AuthActivityComponent instance.
     */
    @Provides
    @ActivityScope
    internal fun providesAuthPresenter(
        api: ApiInterface,
        disposable: CompositeDisposable,
        scheduler: AppSchedulerProvider
    ): AuthPresenter {
        // Dagger resolves all three arguments from the component's graph before this method runs.
        return AuthPresenter(api, disposable, scheduler)
    }

}
