/*
 * Shows a live countdown on a button toward the timestamp mEndTime and calls onFinishListener once
 * that time has passed. start() either reports the end or posts task one second ahead, and task
 * refreshes the text and calls start() again, so the two form a one-second loop on mHandler.
 * Attaching to a window starts the loop and shows the remaining time at once, and detaching
 * cancels it.
 */
package com.dorronor.shbstaff.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.Button

class CountdownButton : Button {
    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) :
            super(context, attr, defStyleAttr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attr, defStyleAttr, defStyleRes)

    var textFormat: ((Long) -> String)? = null
    var onFinishListener: (() -> Unit)? = null

    //倒计时结束的时间戳
    var mEndTime: Long = 0

    internal val mHandler = Handler()

    //每秒刷新一次剩余时间
    private val task = object : Runnable {
        override fun run() {
            // For example, with mEndTime 2500 ms ahead, the ticks show about 1500 and then 500.
            // The next tick sees a negative value, leaves the text as it is, and start() calls the
            // listener.
            val countMillis = mEndTime - System.currentTimeMillis()
            if (countMillis > 0) {
                text = textFormat?.let { it(countMillis) } ?: countMillis.toString()
            }
            start()
        }
    }

    fun start() {
        if (mEndTime <= System.currentTimeMillis())
            onFinishListener?.invoke()
        else {
            mHandler.postDelayed(task, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
        val countMillis = mEndTime - System.currentTimeMillis()
        // Past the end, start() has already called onFinishListener.
        if (countMillis > 0) {
            text = textFormat?.let { it(countMillis) } ?: countMillis.toString()
        }
    }
}
