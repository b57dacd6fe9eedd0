/*
 * Loads paged order lists by merging page and status with the stored filter parameters into one
 * JSON body for ApiService. Callers add filters with addFilterParams, then call requestOrderList
 * for each page. Success, server error and each caught exception all post a value to orderList, so
 * observers always receive a result.
 */
package com.dorronor.shbstaff.viewmodel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorronor.shbstaff.model.OrderListBean
import com.dorronor.shbstaff.net.ApiService
import com.dorronor.shbstaff.net.RetrofitClient
import com.tencent.bugly.crashreport.CrashReport
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

class OrderListViewModel(application: Application) : AndroidViewModel(application) {
    val orderList: MutableLiveData<Result> = MutableLiveData()
    private val apiService: ApiService = RetrofitClient.getInstance().create(ApiService::class.java)
    /**
     * Filters persist across requests and are never cleared here, and adding an existing key
     * overwrites its value.
     */
    private val filterParams: HashMap<String, String> = HashMap()

    fun addFilterParams(params: Map<String, String>?) {
        params?.let {
            for ((key, value) in it) {
                filterParams[key] = value
            }
        }
    }

    fun requestOrderList(page: Int, status: Int) {
        val jsonObj = JSONObject().put("page", page).put("status", status)
        // Filters are added after page and status, so a filter key named page or status replaces
        // them. For example, page 2, status 1 and filter date=x give
        // {"page":2,"status":1,"date":"x"}.
        for ((key, value) in filterParams) {
            jsonObj.put(key, value)
        }
        val json = jsonObj.toString()
        viewModelScope.launch {
            try {
                val list = apiService.requestOrderList(json)
                if (list.error == 0) {
                    orderList.value = PageData(page, list.data)
                } else {
                    // A server error still posts the page, with an empty OrderListBean.
                    orderList.value = PageData(page, OrderListBean())
                }
            } catch (e: CancellationException) {
                orderList.value = Result(e)
            } catch (e: SocketTimeoutException) {
                orderList.value = Result(e)
                Toast.makeText(getApplication(), "网络连接超时，请稍后再试", Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                orderList.value = Result(e)
            }
        }
    }
}
