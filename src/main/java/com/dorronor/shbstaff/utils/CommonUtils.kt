/*
 * Provides shared helpers for unit conversion, lenient string-to-number parsing, price and time
 * formatting, dialing, image loading, spans and ViewModel lookup. The parsers map null or bad
 * input to zero; priceFormat and timeFormat are built on them.
 */
package com.dorronor.shbstaff.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

fun dp2px(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}

/**
 * Null, "" or "12a" all give 0, so a real 0 looks the same as a parse failure.
 */
fun String?.toIntValue(): Int {
    if (this == null) {
        return 0
    }
    return try {
        Integer.parseInt(this)
    } catch (e: Exception) {
        0
    }
}

fun String?.toDoubleValue(): Double {
    return this?.toDoubleOrNull() ?: 0.0
}

fun String?.toLongValue(): Long {
    return this?.toLongOrNull() ?: 0L
}

fun priceFormat(price: String?): String {
    return NumberFormatUtils.format(price.toDoubleValue())
}

fun dialPhone(phone: String?, context: Context) {
    if (phone.isNullOrEmpty()) {
        return
    }
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
    // Needed so the dialer can be started from a non-Activity context.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

/**
 * Input is in seconds by default, so "90" becomes 90000 ms; a null time returns null, and
 * unparsable text formats as millisecond 0.
 */
fun timeFormat(time: String?, format: String, isSecond: Boolean = true): String? {
    return time?.run {
        val longValue = toLongValue()
        (if (isSecond) longValue * 1000 else longValue).timeFormat(format)
    }
}

fun loadPhoto(imageView: ImageView, url: String?) {
    if (url.isNullOrEmpty()) {
        return
    }
    // An empty or null url leaves the ImageView's current content unchanged.
    Glide.with(imageView.context).load(url).asBitmap().into(imageView)
}

/**
 * A new formatter is made on each call, using the device's default locale and time zone.
 */
fun Long.timeFormat(format: String): String {
    return SimpleDateFormat(format).format(this)
}

fun String.appendSpan(text: String, span: Any, flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableStringBuilder {
    return SpannableStringBuilder(this).append(text, span, flag)
}

/**
 * The same instance is returned for a given owner and class while that owner lives.
 */
fun <T : ViewModel> Fragment.obtainViewModel(clazz: Class<T>): T {
    return ViewModelProviders.of(this).get(clazz)
}

fun <T : ViewModel> FragmentActivity.obtainViewModel(clazz: Class<T>): T {
    return ViewModelProviders.of(this).get(clazz)
}
