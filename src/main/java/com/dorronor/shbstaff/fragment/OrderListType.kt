/*
 * Maps each order list to the numeric status the server uses and builds an OrderFragment for it.
 * Subclasses only fix the status value. The type instance itself travels to the fragment as a
 * Serializable argument.
 */
package com.dorronor.shbstaff.fragment

import android.os.Bundle
import java.io.Serializable

/**
 * One order list: [status] is the list status the server pages by (staff/order/index "status").
 */
abstract class OrderListType(val status: Int) : Serializable {

    /**
     * A new OrderFragment showing this list; it reads this type back from the "list_type" argument.
     */
    fun obtainOrderFragment(): OrderFragment {
        val fragment = OrderFragment()
        // The whole type object is serialized into the arguments, so it has to stay Serializable.
        // this@OrderListType is needed because inside apply, this is the Bundle.
        fragment.arguments = Bundle().apply { putSerializable("list_type", this@OrderListType) }
        return fragment
    }
}

/** 待抢单 */
class WaitReceive : OrderListType(1)

/** 待取送 */
class WaitProcess : OrderListType(2)

/** 待完成 */
class WaitComplete : OrderListType(3)

/** 历史订单 */
class Completed : OrderListType(4)

/** 异常订单 */
class Unusual : OrderListType(5)

/** 指派订单 */
class Assign : OrderListType(6)

/** 转派订单 */
class Transfer : OrderListType(7)
