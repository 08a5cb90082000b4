/*
 * Supplies SettingsPresenter to SettingsComponent, building it from an ApiInterface, a
 * CompositeDisposable and an AppSchedulerProvider that Dagger must resolve from the dependency
 * graph.
 */
package calvetra.ui_.settings.di_settings

import calvetra.app_util.di.ActivityScope
import calvetra.ui_.settings.settings_mvp.SettingsPresenter

import com.base.util.AppSchedulerProvider
import com.belnonor.kotlindemo.networking.ApiInterface

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

@Module
class SettingsModule {


    /**
     * The scope makes every request within one component share a single presenter.
     */
    @Provides
    @ActivityScope
    internal fun providesSettingsPresenter(api: ApiInterface, disposable: CompositeDisposable,
                                           scheduler: AppSchedulerProvider
    ): SettingsPresenter {
        return SettingsPresenter(api, disposable, scheduler)
    }
}
