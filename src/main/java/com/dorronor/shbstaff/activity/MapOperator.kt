package com.dorronor.shbstaff.activity

import com.dorronor.shbstaff.model.Data
import com.dorronor.shbstaff.model.LineInfoBean

/**
 * The host passes route lines and current order details into the map.
 */
interface MapOperator {

    fun setLines(lines: List<LineInfoBean>, orderId: String)

    fun updateData(data: Data)

}
