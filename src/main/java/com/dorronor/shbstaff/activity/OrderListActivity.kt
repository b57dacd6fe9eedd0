/*
 * Shows a titled screen that hosts one order list fragment, picked by the OrderListType in the
 * launching intent. buildIntent writes the type as a serializable extra under "type", and onCreate
 * reads it back under that same key.
 */
package com.dorronor.shbstaff.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.fragment.Assign
import com.dorronor.shbstaff.fragment.OrderListType
import com.dorronor.shbstaff.fragment.Transfer

class OrderListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)
        // Expects the extra written by buildIntent; the cast assumes it is present and is an
        // OrderListType.
        val listType = intent.getSerializableExtra("type") as OrderListType
        findViewById<TextView>(R.id.title_name).run {
            // Any type other than Assign or Transfer sets the title text to null.
            text = when (listType) {
                is Assign -> {
                    getString(R.string.assigned_order)
                }
                is Transfer -> {
                    getString(R.string.transfer_order)
                }
                else -> null
            }
        }
        // commitNow applies the replace at once, so the fragment is attached before onCreate
        // returns.
        supportFragmentManager.beginTransaction().replace(
            R.id.fmContent,
            listType.obtainOrderFragment()
        ).commitNow()

        findViewById<ImageView>(R.id.title_back).setOnClickListener { finish() }
    }

    companion object {
        fun buildIntent(context: Context, type: OrderListType): Intent {
            val intent = Intent(context, OrderListActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }
    }
}
