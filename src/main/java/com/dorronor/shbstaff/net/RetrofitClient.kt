/*
 * Holds the app's single Retrofit instance over a configured OkHttp client. The client uses the
 * application cookie jar, 20-second timeouts and two interceptors: body-level logging split into
 * Logcat-sized chunks, then the common-parameter injector. Retrofit parses responses with lenient
 * Gson.
 */
package com.dorronor.shbstaff.net

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.GsonBuilder
import com.dorronor.shbstaff.widget.BaseApplication
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private fun buildOkHttpClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            // 日志过长时，分段打印
            var content = message
            val maxSize = 4000
            if (content.length < maxSize) {
                Log.i("TAG_NET", content)
            } else {
                // A 9000-character message is logged as 4000, then 4000, then the remaining 1000
                // after the loop.
                while (content.length >= maxSize) {
                    val segment = content.substring(0, maxSize)
                    content = content.substring(maxSize)
                    Log.i("TAG_NET", segment)
                }

                // 剩余字符串小于maxSize，继续打印
                Log.i("TAG_NET", content)
            }
        })
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return OkHttpClient.Builder()
            .cookieJar(BaseApplication.getCookieJar())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(CommonParamsInterceptor())
            .build()
    }

    /**
     * This is created once, when the object is first used; the base URL comes from the
     * "api.base.url" system property, or the default when that property is unset.
     */
    private val instance: Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
        .baseUrl(System.getProperty("api.base.url") ?: "https://www.shop.example/")
        .client(buildOkHttpClient())
        // Callbacks on the main thread, as on a device (a JVM host is not taken for Android).
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

    @JvmStatic
    fun getInstance(): Retrofit = instance
}
