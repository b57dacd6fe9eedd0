/*
 * Adds shared client parameters to every outgoing POST request before it is sent. The interceptor
 * copies any form body's encoded bytes into a buffer, adds the common parameters from
 * getCommonParams as further key=value pairs, and replaces the body with a form-urlencoded body
 * built from that text.
 */
package com.dorronor.shbstaff.net

import com.dorronor.shbstaff.model.Api
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class CommonParamsInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originRequest = chain.request()
        // Only POST bodies are rewritten; other methods pass through unchanged.
        if ("POST" == originRequest.method()) {
            originRequest = newRequest(originRequest)
        }

        return chain.proceed(originRequest)
    }

    private fun newRequest(originRequest: Request): Request {
        val body = originRequest.body()
        val buffer = Buffer()
        body?.also {
            if (body is FormBody) {
                body.writeTo(buffer)
            }
        }

        // The separator is added only after existing form fields, so a body that is empty or not a
        // FormBody is replaced by the common parameters alone.
        if (buffer.size() > 0) {
            buffer.writeByte('&'.toInt())
        }

        val commonParams = getCommonParams()
        for ((key, value) in commonParams) {
            // Every pair ends in '&', so body "a=1" becomes "a=1&CLIENT_API=STAFF&...&"; HashMap
            // gives no fixed order.
            buffer.writeUtf8("$key=$value&")
        }

        val utf8 = buffer.readUtf8()
        return originRequest.newBuilder()
            .post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), utf8))
            .build()
    }

    private fun getCommonParams(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("CLIENT_API", "STAFF")
            put("CLIENT_OS", "ANDROID")
            put("CITY_ID", Api.CITY_ID)
            put("TOKEN", Api.TOKEN)
            if (!Api.registrationID.isNullOrEmpty()) {
                put("REGISTER_ID", Api.registrationID)
            }
        }
    }
}
