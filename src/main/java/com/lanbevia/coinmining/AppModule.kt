/*
 * Supplies singletons for the Hilt graph: the private coinmining preferences, the server address
 * read from resources, an OkHttp client that adds the stored bearer token, and the Retrofit
 * ApiService built from the last two.
 */
package com.lanbevia.coinmining

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import repository.ApiService
import repository.UserRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/** The app's singletons that no @Inject constructor makes: preferences, the server address and its client. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun preferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("coinmining", Context.MODE_PRIVATE)

    /**
     * toHttpUrl throws on a string that is not an http or https URL, so a bad server_url fails at
     * first injection.
     */
    @Provides
    @Singleton
    fun serverUrl(@ApplicationContext context: Context): HttpUrl = context.getString(R.string.server_url).toHttpUrl()

    @Provides
    @Singleton
    fun client(preferences: SharedPreferences): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = preferences.getString(UserRepository.TOKEN, null)
            // The token is read on every request, so logging in or out takes effect without a new
            // client; with none stored the request goes out unchanged.
            val request = chain.request()
            // header replaces any Authorization header already on the request; a token abc is sent
            // as Bearer abc.
            chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }
        .build()

    /**
     * Retrofit's baseUrl requires the address to end in a slash, so server_url must end in one.
     */
    @Provides
    @Singleton
    fun api(client: OkHttpClient, serverUrl: HttpUrl): ApiService = Retrofit.Builder()
        .baseUrl(serverUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
