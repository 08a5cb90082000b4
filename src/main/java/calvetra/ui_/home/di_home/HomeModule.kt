/*
 * Supplies HomeComponent with one HomePresenter per component instance, built from the API client,
 * a CompositeDisposable and the scheduler provider given to it.
 */
package calvetra.ui_.home.di_home

import calvetra.app_util.di.ActivityScope
import calvetra.ui_.home.home_mvp.HomePresenter
import com.base.util.AppSchedulerProvider
import com.belnonor.kotlindemo.networking.ApiInterface
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable

@Module
class HomeModule {

    @Provides
    @ActivityScope
    internal fun providesHomePresenter(
        api: ApiInterface,
        disposable: CompositeDisposable,
        scheduler: AppSchedulerProvider
    ): HomePresenter {
        return HomePresenter(api, disposable, scheduler)
    }

}
