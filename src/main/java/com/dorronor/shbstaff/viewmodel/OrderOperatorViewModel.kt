/*
 * Sends staff actions on an order to the server and reports each outcome to the UI through
 * LiveData. The public doOperator maps each OrderOperator subtype to an API path and passes it to
 * the private doOperator. That method posts the order id as JSON inside viewModelScope, then sets
 * operatorResult and shows a tip dialog or a toast. requestCompleteAll follows the same loading
 * and error pattern but has no operator. showLoadingDialog is set true before each request and
 * false once the coroutine finishes, including after any caught exception.
 */
package com.dorronor.shbstaff.viewmodel

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.net.ApiService
import com.dorronor.shbstaff.net.RetrofitClient
import com.dorronor.shbstaff.utils.ApplyTransfer
import com.dorronor.shbstaff.utils.CancelTransfer
import com.dorronor.shbstaff.utils.HaveBought
import com.dorronor.shbstaff.utils.HaveTook
import com.dorronor.shbstaff.utils.InShop
import com.dorronor.shbstaff.utils.OrderOperator
import com.dorronor.shbstaff.utils.Receive
import com.dorronor.shbstaff.utils.RefuseOrder
import com.dorronor.shbstaff.utils.StartDelivery
import com.tencent.bugly.crashreport.CrashReport
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

class OrderOperatorViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * isSuccess is true only when the response error code is 0. operator is null for the result of
     * requestCompleteAll.
     */
    data class OperatorResult(val isSuccess: Boolean, val operator: OrderOperator?)

    private val apiService = RetrofitClient.getInstance()
        .create(ApiService::class.java)

    /**
     * Set once per request that returns a response. When the request throws, it keeps its previous
     * value.
     */
    val operatorResult = MutableLiveData<OperatorResult>()

    val showLoadingDialog = MutableLiveData<Boolean>()
    /**
     * Only receives the successTip text carried by a Receive operator.
     */
    val showTipDialog = MutableLiveData<String>()

    /**
     * StartDelivery, HaveBought and HaveTook all go to the same start-delivery API. An operator
     * that matches no branch sends no request and shows no loading dialog.
     */
    fun doOperator(operator: OrderOperator) = with(operator) {
        when (this) {
            is Receive -> doOperator(Api.API_RECEIVE_ORDER, this)
            is InShop -> doOperator(Api.API_IN_SHOP, this)
            is StartDelivery, is HaveBought -> doOperator(Api.API_START_DELIVERY, this)
            is HaveTook -> doOperator(Api.API_START_DELIVERY, this)
            is RefuseOrder -> doOperator(Api.API_CANCEL_ORDER, this)
            is CancelTransfer -> {
                // An operator that is both CancelTransfer and ApplyTransfer falls through here, so
                // no request is sent.
                if (this !is ApplyTransfer) {
                    doOperator(Api.API_STAFF_ZHUANPAI_CANCEL, this)
                }
            }
        }
    }

    /**
     * The request body is a single-field JSON object, {"order_id": <id>}, sent to the given api
     * path.
     */
    private fun doOperator(api: String, operator: OrderOperator) {
        val json = JSONObject()
            .put("order_id", operator.orderId)
            .toString()

        // Set before launch, so the dialog is requested before the network call starts.
        showLoadingDialog.value = true
        viewModelScope.launch {
            try {
                val response = apiService.requestOrderOperator(json, api)

                // Posted before any tip, so observers get the result even when no tip is shown.
                operatorResult.value = OperatorResult(response.error == 0, operator)

                if (response.error == 0) {
                    // A non-empty successTip on a Receive is shown as a dialog. In every other
                    // case the string-resource toast from getSuccessTip is used.
                    val successTip = (operator as? Receive)?.successTip
                    if (!successTip.isNullOrEmpty()) {
                        showTipDialog.value = successTip
                    } else {
                        val successTipId = getSuccessTip(operator)
                        // getSuccessTip returns -1 for unmatched operators, which skips the toast.
                        if (successTipId > 0) {
                            Toast.makeText(
                                getApplication(),
                                successTipId,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                } else {
                    // A failure with an empty or null message shows nothing beyond the false
                    // operatorResult.
                    if (!response.message.isNullOrEmpty()) {
                        Toast.makeText(
                            getApplication(),
                            response.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } catch (e: CancellationException) {
                //ignored!!
            } catch (timeout: SocketTimeoutException) {
                Toast.makeText(
                    getApplication(),
                    "网络连接超时，请稍后再试",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                // Unexpected errors are reported to Bugly and logged before the generic toast is
                // shown.
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Toast.makeText(
                    getApplication(),
                    "网络请求出错",
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Reached after success and after every caught exception, including cancellation, so
            // the dialog is always cleared.
            showLoadingDialog.value = false
        }
    }

    /**
     * Takes no order id. Success is posted with a null operator.
     */
    fun requestCompleteAll() {
        showLoadingDialog.value = true
        viewModelScope.launch {
            try {
                val response = apiService.requestCompleteAll()

                operatorResult.value = OperatorResult(response.error == 0, null)
            } catch (e: CancellationException) {
                //ignored!!
            } catch (timeout: SocketTimeoutException) {
                Toast.makeText(
                    getApplication(),
                    "网络连接超时，请稍后再试",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Toast.makeText(
                    getApplication(),
                    "网络请求出错",
                    Toast.LENGTH_SHORT
                ).show()
            }
            showLoadingDialog.value = false
        }
    }

    /**
     * Uses the same subtype grouping as the public doOperator. For any other operator it returns
     * -1, which is not a valid resource id.
     */
    @StringRes
    private fun getSuccessTip(operator: OrderOperator): Int {
        return when (operator) {
            is Receive -> R.string.抢单成功
            is InShop -> R.string.已到店
            is StartDelivery, is HaveBought -> R.string.开始服务
            is HaveTook -> R.string.开始取货
            is RefuseOrder -> R.string.拒接成功
            is CancelTransfer -> R.string.取消成功
            else -> -1
        }
    }
}
