/*
 * Declares the two calls a host uses to pass order lines and order data to a map.
 */
package com.dorronor.maplib.map

import com.dorronor.maplib.model.LineInfoBean
import com.dorronor.shbstaff.model.Data

interface MapOperator {

    fun setLines(lines: List<LineInfoBean>, orderId: String)

    fun updateData(data: Data)

}
