/*
 * Builds one Retrofit instance for the singleton scope. It resolves endpoints against
 * NetworkConstant.BASE_URL, parses bodies with Gson, lets service methods return RxJava 2 types,
 * and sends every call through the injected OkHttpClient.
 */
package com.base.di.module

import calvetra.net_.NetworkConstant

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule {

    @Provides
    @Singleton
    fun providesRetrofit(client: OkHttpClient): Retrofit {
       return  Retrofit.Builder().baseUrl(NetworkConstant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()
    }

}
