/*
 * Builds ApiInterface services directly through Retrofit, one for each base URL taken from
 * NetworkConstant.
 */
package com.beauty.board.networking

import calvetra.net_.NetworkConstant

import com.belnonor.kotlindemo.networking.ApiInterface

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services built outside Dagger: create() on the backend, createGoogleApi() on the
 * Places API.
 */
class RestConfig {

    companion object Factory {

        fun create(): ApiInterface? = build(NetworkConstant.BASE_URL)

        fun createGoogleApi(): ApiInterface = build(NetworkConstant.PLACES_URL)

        /**
         * Each call builds a fresh Retrofit. Gson converts request and reply bodies, and the
         * RxJava2 adapter lets interface methods return Rx types such as Observable or Single.
         */
        private fun build(baseUrl: String): ApiInterface = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiInterface::class.java)
    }

}
