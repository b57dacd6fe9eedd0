package com.dorronor.shbstaff.net

import com.dorronor.maplib.model.LineInfoBean
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.model.BaseItems
import com.dorronor.shbstaff.model.BaseResponse
import com.dorronor.shbstaff.model.Data
import com.dorronor.shbstaff.model.OrderListBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 定义请求接口
 */
interface ApiService {
    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("api.php")
    suspend fun requestOrderList(
        @Field("data") data: String,
        @Field("API") api: String = Api.API_ORDER_LIST
    ): BaseResponse<OrderListBean>

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("api.php")
    suspend fun requestOrderDetail(
        @Field("data") data: String,
        @Field("API") api: String = Api.API_ORDER_DETAIL
    ): BaseResponse<Data>

    /**
     * 完成全部
     */
    @FormUrlEncoded
    @POST("api.php")
    suspend fun requestCompleteAll(
        @Field("API") api: String = Api.API_COMPLETE_ALL
    ): BaseResponse<Data>

    /**
     * 返回所有路线的订单
     */
    @FormUrlEncoded
    @POST("api.php")
    suspend fun requestAllRoutes(
        @Field("data") data: String,
        @Field("API") api: String = Api.API_ALL_ROUTE
    ): BaseResponse<BaseItems<LineInfoBean>>

    /**
     * 订单操作项
     */
    @FormUrlEncoded
    @POST("api.php")
    suspend fun requestOrderOperator(
        @Field("data") data: String,
        @Field("API") api: String
    ): BaseResponse<Data>
}
