package calvetra.app_util.di

import com.base.di.module.AppModule
import com.base.di.module.OkHttpModule
import com.base.di.module.RetrofitModule
import com.base.util.AppSchedulerProvider
import com.belnonor.kotlindemo.networking.ApiInterface

import dagger.Component

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Singleton

/**
 * Application-wide component. The activity components depend on it and read only these provision
 * methods.
 */
@Singleton
@Component(modules = [AppModule::class, OkHttpModule::class, RetrofitModule::class])
interface AppComponent {

    fun endpoints(): ApiInterface

    fun compositeDisposable(): CompositeDisposable

    fun schedulerProvider(): AppSchedulerProvider

}
