/*
 * Fetches one order's details and its routes through the ApiService built from RetrofitClient, and
 * publishes the results in LiveData fields that the UI observes. Each request method turns the
 * order id into a JSON string body, launches in viewModelScope and sets LiveData values from the
 * response. requestOrderDetail also turns showLoadingDialog on and off around its call. Server
 * errors and failures show up as toasts, not as values in orderDetail or lines.
 */
package com.dorronor.shbstaff.viewmodel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorronor.maplib.model.LineInfoBean
import com.dorronor.shbstaff.net.ApiService
import com.dorronor.shbstaff.net.RetrofitClient
import com.tencent.bugly.crashreport.CrashReport
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

class OrderDetailsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Only ever set to an OrderDetailResult, so a failed request leaves the previous value in
     * place.
     */
    val orderDetail: MutableLiveData<Result> = MutableLiveData()
    val lines: MutableLiveData<List<LineInfoBean>> = MutableLiveData()
    val showLoadingDialog: MutableLiveData<Boolean> = MutableLiveData()
    private val apiService: ApiService = RetrofitClient.getInstance().create(ApiService::class.java)

    fun requestOrderDetail(orderId: String) {
        val jsonObj = JSONObject().put("order_id", orderId)
        val json = jsonObj.toString()
        // Set before the launch so the dialog shows at once, and cleared at the end of the
        // coroutine after every caught outcome.
        showLoadingDialog.value = true
        viewModelScope.launch {
            try {
                val response = apiService.requestOrderDetail(json)
                // A non-zero error or missing data shows the server message, if there is one, and
                // leaves orderDetail untouched.
                if (response.error == 0 && response.data != null) {
                    orderDetail.value = OrderDetailResult(response.data!!)
                } else {
                    response.message?.let {
                        Toast.makeText(getApplication(), it, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: CancellationException) {
                //do nothing
            } catch (e: SocketTimeoutException) {
                Toast.makeText(getApplication(), "网络连接超时，请稍后再试", Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Toast.makeText(getApplication(), "网络请求出错", Toast.LENGTH_SHORT).show()
            }
            showLoadingDialog.value = false
        }
    }

    fun requestAllRoutes(orderId: String) {
        val jsonObj = JSONObject().put("order_id", orderId)
        val json = jsonObj.toString()
        viewModelScope.launch {
            try {
                val res = apiService.requestAllRoutes(json)
                // A non-zero error changes nothing and shows no message.
                if (res.error == 0) {
                    // Null data or items sets lines to null.
                    lines.value = res.data?.items
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Toast.makeText(getApplication(), "网络请求出错", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
