/*
 * Binds MessageBean rows into a message list: shop name, formatted content, time label and a
 * rounded shop logo loaded through Utils.LoadRoundPicture. Tapping a row passes its position and
 * bean to the inherited listener.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dorronor.map_proxy.R
import com.dorronor.shbstaff.model.MessageBean
import com.dorronor.shbstaff.utils.Utils

class WechatMsgAdapter(context: Context) : BaseRvAdapter<MessageBean>(context) {
    /**
     * Each bind sets a new click listener, replacing the one left from the row's previous item.
     */
    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val bean = data[position]
        holder.getView<TextView>(R.id.tv_shop_name).text = bean.shop_title
        holder.getView<TextView>(com.dorronor.shbstaff.R.id.tvMsg).text = bean.content_format
        holder.getView<TextView>(com.dorronor.shbstaff.R.id.tvMsgTime).text = bean.dateline_label
        val iv_shopPhoto = holder.getView<ImageView>(com.dorronor.shbstaff.R.id.iv_shopPhoto)
        Utils.LoadRoundPicture(context,bean.shop_logo,iv_shopPhoto)
        holder.itemView.setOnClickListener {
            listener?.invoke(position, bean)
        }
    }

    override fun getItemLayout(viewType: Int): Int {
        return com.dorronor.shbstaff.R.layout.wechat_msg_item_view
    }

}
