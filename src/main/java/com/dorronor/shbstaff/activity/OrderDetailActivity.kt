/*
 * Shows one delivery order for a staff member and lets them act on it. onCreate reads the order
 * id, wires the two view models, and asks OrderDetailsViewModel for the detail. Each detail that
 * arrives goes through bindDetailData, which fills every section from the same Data object and
 * keeps it in mData. An order counts as in progress unless its status is -2, 4 or 8 or its refund
 * status is 1 to 3. In-progress orders get a map fragment, route lines, a tip banner and a
 * draggable bottom sheet; other orders get a static header with ScrollBehavior. The order is
 * fetched again after each successful operation, after an accepted transfer result, and on each
 * "complete_changed" event.
 */
package com.dorronor.shbstaff.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorronor.map_proxy.MapUtil
import com.dorronor.maplib.map.MapOperator
import com.dorronor.maplib.map.OnMapCallBackListener
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.adapter.OrderTimeLineAdapter
import com.dorronor.shbstaff.model.Data
import com.dorronor.shbstaff.model.Logs
import com.dorronor.shbstaff.model.Product
import com.dorronor.shbstaff.utils.ApplyTransfer
import com.dorronor.shbstaff.utils.ConfirmComplete
import com.dorronor.shbstaff.utils.ConfirmCompleteSong
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog
import com.dorronor.shbstaff.utils.DeliveryCompleteLogicUtils
import com.dorronor.shbstaff.utils.OrderOperator
import com.dorronor.shbstaff.utils.OrderOperatorHelper
import com.dorronor.shbstaff.utils.RefuseOrder
import com.dorronor.shbstaff.utils.Utils
import com.dorronor.shbstaff.utils.appendSpan
import com.dorronor.shbstaff.utils.dialPhone
import com.dorronor.shbstaff.utils.dp2px
import com.dorronor.shbstaff.utils.loadPhoto
import com.dorronor.shbstaff.utils.obtainViewModel
import com.dorronor.shbstaff.utils.priceFormat
import com.dorronor.shbstaff.utils.timeFormat
import com.dorronor.shbstaff.utils.toDoubleValue
import com.dorronor.shbstaff.utils.toIntValue
import com.dorronor.shbstaff.utils.toLongValue
import com.dorronor.shbstaff.viewmodel.OrderDetailResult
import com.dorronor.shbstaff.viewmodel.OrderDetailsViewModel
import com.dorronor.shbstaff.viewmodel.OrderOperatorViewModel
import com.dorronor.shbstaff.viewmodel.Result
import com.dorronor.shbstaff.widget.BaseApplication
import com.dorronor.shbstaff.widget.CountdownButton
import com.dorronor.shbstaff.widget.IncomeInfoDialog
import com.dorronor.shbstaff.widget.OrderTimelineDecoration
import com.dorronor.shbstaff.widget.ScrollBehavior
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Besides the activity lifecycle, it answers map callbacks: a map tap toggles the sheet, and a
 * navigation request opens the map-app chooser.
 */
class OrderDetailActivity : AppCompatActivity(), OnMapCallBackListener {


    /**
     * Comes from the "orderId" extra that buildIntent sets. It is used for every detail and route
     * request.
     */
    private lateinit var orderId: String
    /**
     * Loads the order detail and route lines. It is assigned in initView, so initObserver and
     * requestOrderDetail must run after initView.
     */
    private lateinit var orderDetailsViewModel: OrderDetailsViewModel
    /**
     * Horizontal timeline of the order's logs. It is refilled from scratch on every bindDetailData
     * call.
     */
    private lateinit var timeLineAdapter: OrderTimeLineAdapter<Logs>
    /**
     * Runs the order actions that doOperator does not handle locally, and reports their loading
     * state, tips and results.
     */
    private lateinit var orderOperatorViewModel: OrderOperatorViewModel

    /**
     * Stays null until an in-progress order is bound for the first time; initBehavior then creates
     * it once. The back button and onMapClick only change sheet state when it is non-null.
     */
    private var behavior: BottomSheetBehavior<View>? = null
    /**
     * The most recently bound order. showDialog reads it to choose a navigation target and returns
     * early while it is null.
     */
    private var mData: Data? = null

    /**
     * Runs the 60-second refresh of the remaining-time label. Its queue is cleared before each
     * rebind and in onDestroy, so at most one refresh chain is pending.
     */
    private val mHandler = Handler()


    /**
     * Setup order matters: the layout must exist before initView looks up views, and initView
     * creates the view models that initObserver and the first request use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The !! throws when the activity is started without an "orderId" extra, so callers should
        // go through buildIntent.
        orderId = intent.getStringExtra("orderId")!!
        initView()
        initObserver()
        // Results come back only through the LiveData observers, so this request must follow
        // initObserver.
        orderDetailsViewModel.requestOrderDetail(orderId)
        // Registration pairs with the unregister in onDestroy; while registered, onOrderChange can
        // reload the order at any time.
        EventBus.getDefault().register(this)
    }

    /**
     * Removing all handler messages stops the self-reposting label refresh, which would otherwise
     * keep touching views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }


    /**
     * Any event posted with this tag reloads the current order; the payload is ignored.
     */
    @Subscriber(tag = "complete_changed")
    fun onOrderChange(any: Any) {
        orderDetailsViewModel.requestOrderDetail(orderId)
    }


    /**
     * Every observer is bound to this activity's lifecycle, so no callbacks arrive after it is
     * destroyed.
     */
    private fun initObserver() {

        // Only successful operations act. A successful RefuseOrder closes the screen; every other
        // success reloads the detail so the buttons and status match the server. Failures change
        // nothing here.
        orderOperatorViewModel.operatorResult.observe(this, Observer {
            if (it.isSuccess) {
                if (it.operator is RefuseOrder) {
                    finish()
                } else {
                    orderDetailsViewModel.requestOrderDetail(orderId)
                }
            }
        })

        // Both view models drive the same static progress indicator, so a true from either shows
        // it and a false from either dismisses it.
        orderOperatorViewModel.showLoadingDialog.observe(this, Observer {
            if (it) {
                CustomeroadingIndicatorDialog.showProgressDialog(this@OrderDetailActivity)
            } else {
                CustomeroadingIndicatorDialog.dismiss()
            }
        })

        orderDetailsViewModel.showLoadingDialog.observe(this, Observer {
            if (it) {
                CustomeroadingIndicatorDialog.showProgressDialog(this@OrderDetailActivity)
            } else {
                CustomeroadingIndicatorDialog.dismiss()
            }
        })

        // Only OrderDetailResult values are bound; any other Result subtype the LiveData carries
        // is ignored.
        orderDetailsViewModel.orderDetail.observe(this, Observer {
            if (it is OrderDetailResult) {
                bindDetailData(it.data)
            }
        })

        // Lines are drawn only if a fragment tagged "map" exists and the list is non-empty.
        // initMap adds that fragment synchronously before the routes are requested.
        orderDetailsViewModel.lines.observe(this, Observer {
            val mapOperator = supportFragmentManager.findFragmentByTag("map") as? MapOperator
            if (mapOperator != null && !it.isNullOrEmpty()) {
                mapOperator.setLines(it, orderId)
            }
        })

        // Each tip message from an operation is shown in its own alert dialog.
        orderOperatorViewModel.showTipDialog.observe(this, Observer {
            showTipDialog(it)
        })
    }


    /**
     * The positive button only closes the dialog. Its colour is set in the show listener because
     * getButton returns the button only after the dialog has been shown.
     */
    private fun showTipDialog(tip: String) {
        val dialog = AlertDialog.Builder(this)
            .setMessage(tip)
            .setTitle(R.string.温馨提示)
            .setPositiveButton(R.string.知道了) { _, _ ->

            }.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF3B30"))
        }
        dialog.show()


    }

    /**
     * Transfer and the two completion actions are handled in this activity; every other operator
     * goes to OrderOperatorViewModel, whose result the operatorResult observer handles.
     */
    private fun doOperator(operator: OrderOperator) {
        when (operator) {
            is ApplyTransfer -> showTransferDialog(operator.orderId)
            is ConfirmComplete -> {
                val deliveryCompleteLogicUtils = DeliveryCompleteLogicUtils(this)
                deliveryCompleteLogicUtils.doDeliveryComplete(operator.orderId)
            }
            is ConfirmCompleteSong -> {
                // Same completion flow as ConfirmComplete, but with the extra true argument passed
                // for ConfirmCompleteSong.
                val helper = DeliveryCompleteLogicUtils(this)
                helper.doDeliveryComplete(operator.orderId, true)
            }
            else -> orderOperatorViewModel.doOperator(operator)
        }
    }

    /**
     * Both choices launch with REQUEST_CODE_APPLY_TRANSFER, so onActivityResult reloads the order
     * when either screen returns RESULT_OK.
     */
    private fun showTransferDialog(orderId: String) {
        val dialog = ZhuanpaiTypeDialog(this)
        dialog.setOnItemClickListener(object : ZhuanpaiTypeDialog.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // TYPE_STAFF opens target selection. Every other item opens
                // ChangeOrderReasonActivity with the order id as "shippingId".
                if (position == ZhuanpaiTypeDialog.TYPE_STAFF) {
                    val intent = SelectTargetActivity.buildIntent(this@OrderDetailActivity, orderId)
                    startActivityForResult(intent, REQUEST_CODE_APPLY_TRANSFER)
                } else {
                    val intent = Intent(this@OrderDetailActivity, ChangeOrderReasonActivity::class.java)
                    intent.putExtra("shippingId", orderId)
                    startActivityForResult(intent, REQUEST_CODE_APPLY_TRANSFER)
                }

            }
        })

        dialog.show()

    }

    /**
     * Only an OK result for the transfer request triggers a reload; cancelled or unrelated results
     * leave the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_APPLY_TRANSFER && resultCode == Activity.RESULT_OK) {
            orderDetailsViewModel.requestOrderDetail(orderId)

        }
    }


    /**
     * Each call rebuilds the whole screen from data. Button rows, product views and timeline items
     * are cleared before they are filled again, so repeated reloads do not stack views.
     */
    private fun bindDetailData(data: Data) {
        this.mData = data
        // order_status is parsed once and reused in the label choice and the inProgress test
        // below.
        val orderStatus = data.order_status.toIntValue()

        // Branches are checked in order. For example, status 2 with staff_id 0 takes the first
        // branch, status 2 with staff_id 5 takes the second, and status 0 with staff_id 5 matches
        // none and clears the text.
        findViewById<TextView>(R.id.tv_price).text = when {
            //没有骑手
            orderStatus in arrayOf(0, 2) && data.staff_id.toIntValue() == 0 -> getString(R.string.待抢单)
            orderStatus in 1..2 && data.staff_id.toIntValue() > 0 -> getString(R.string.待取送)
            orderStatus == 3 -> getString(R.string.待完成)
            else -> null
        }
        findViewById<TextView>(R.id.tvChuCan).text = data.chucan_time_label
        // The pickup-time label is hidden when it is null or empty, so no blank row takes space.
        findViewById<TextView>(R.id.tvChuCan).visibility = if (data.chucan_time_label.isNullOrEmpty()) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tv_shop_name).text = data.shop_name
        findViewById<TextView>(R.id.tv_top_address).text = data.o_addr
        findViewById<TextView>(R.id.tv_bottom_address).text = data.addr
        findViewById<TextView>(R.id.tv_order_num).text = "#" + data.day_num

        // The iv_daishou badge shows only when online_pay is exactly "0"; null or any other value
        // hides it.
        if ("0" == mData?.online_pay) {
            findViewById<ImageView>(R.id.iv_daishou).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_daishou).visibility = View.GONE
        }
        // These helpers only set views from data and do not depend on each other, so their order
        // here does not matter.
        setPhoneInfo(data)
        setProductInfoForRun(data)
        val mobile = data.mobile
        val contact = data.contact

        // The customer line needs a non-empty contact and a mobile of at least four characters. An
        // 11-character mobile shows only its last four characters after the tail_number text;
        // otherwise the line is cleared.
        findViewById<TextView>(R.id.tvCustomerInfo).text =
            if (!contact.isNullOrEmpty() && mobile != null && mobile.length >= 4)
                "$contact ${getString(R.string.tail_number)}${mobile.substring(mobile.length - 4)}"
            else null
        setDistanceInfo(data)

        // setButtonInfo also removes the previous buttons, so the row always reflects the current
        // status.
        setButtonInfo(data)

        setOrderDetailPart(data)
        setProductInfoPart(data)
        // The timeline is cleared before new logs are added, so a reload does not duplicate
        // entries. onWidthChange is called after the data changes.
        timeLineAdapter.clearData()
        timeLineAdapter.addData(data.logs)
        timeLineAdapter.onWidthChange()

        // This must stay in step with the test in calculateTimeLabel. Example: status 3 with
        // refund_status 0 is in progress; the same status with refund_status 2 is not.
        val inProgress =
            orderStatus !in arrayOf(-2, 4, 8) && data.refund_status.toIntValue() !in 1..3

        // Clearing pending refreshes before calculateTimeLabel posts a new one keeps repeated
        // binds from starting parallel 60-second chains.
        mHandler.removeCallbacksAndMessages(null)

        findViewById<TextView>(R.id.tv_order_status).text = calculateTimeLabel(data)

        // The map is created or removed before requestAllRoutes below, so the lines observer can
        // find the "map" fragment when the routes arrive.
        initMap(inProgress)

        // In-progress layout: the sheet header is hidden and the map shows behind the scroll view.
        // initBehavior does its work only on the first in-progress bind.
        if (inProgress) {
            setTipInfo(data)
            initBehavior()

            findViewById<NestedScrollView>(R.id.nsvScroll).setBackgroundColor(Color.parseColor("#F5F5F5"))
            findViewById<View>(R.id.vBg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llTop).visibility = View.GONE
            // Routes are fetched only for in-progress orders; the result reaches the map through
            // the lines observer.
            orderDetailsViewModel.requestAllRoutes(orderId)
        } else {
            // Finished layout: the title bar is made fully opaque, the in-progress header views
            // are hidden, and the static llTop summary shows the day number, status label and
            // staff income.
            findViewById<ImageView>(R.id.ivBack).background.setTint(Color.WHITE)
            findViewById<FrameLayout>(R.id.fmTitle).background.mutate().setAlpha(255)
            findViewById<TextView>(R.id.tvTitle).alpha = 1f
            findViewById<NestedScrollView>(R.id.nsvScroll).background = null
            findViewById<Group>(R.id.group_top_tag).visibility = View.GONE
            findViewById<View>(R.id.divider1).visibility = View.GONE
            findViewById<Group>(R.id.groupTopStatus).visibility = View.GONE
            findViewById<View>(R.id.v_bg).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            findViewById<TextView>(R.id.tv_urge_tag).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_tip_call).visibility = View.GONE

            findViewById<View>(R.id.vBg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llTop).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOrderDayNum).text = String.format("#%s", data.day_num)
            findViewById<TextView>(R.id.tvOrderStatus).text = data.order_status_label
            findViewById<TextView>(R.id.tvOrderPrice).text = priceFormat(data.staff_amount)

            // The scroll view's top margin is reset and ScrollBehavior replaces the bottom-sheet
            // behaviour that an earlier in-progress bind may have set.
            val layoutParams = findViewById<NestedScrollView>(R.id.nsvScroll).layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.topMargin = 0
            layoutParams.behavior = ScrollBehavior()

        }

    }

    /**
     * commitNow applies the change at once, so findFragmentByTag("map") sees the result in the
     * same pass. Replacing on every in-progress bind installs a new map fragment each time.
     */
    private fun initMap(inProgress: Boolean) {
        if (inProgress) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            val mapFragment = MapUtil.getMapFragment()
            beginTransaction.replace(R.id.fmMapContainer, mapFragment, "map")
            beginTransaction.commitNow()
        } else {
            // For finished orders, any map fragment left from an earlier bind is removed; if there
            // is none, nothing happens.
            val fragment = supportFragmentManager.findFragmentByTag("map")
            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitNow()
            }
        }
    }

    /**
     * The label keeps itself current by re-posting this same call every 60 seconds with the same
     * data while the order is in progress. Only the clock changes between runs.
     */
    private fun calculateTimeLabel(data: Data): String {
        val inProgress =
            data.order_status.toIntValue() !in arrayOf(-2, 4, 8) && data.refund_status.toIntValue() !in 1..3
        // In-progress test identical to the one in bindDetailData.
        return if (inProgress) {
            //进行中
            mHandler.postDelayed({
                findViewById<TextView>(R.id.tv_order_status).text = calculateTimeLabel(data)
            }, 60000)
            // expect_time is in seconds, so the current time is divided by 1000. A negative gap
            // means the order is late, and its sign is flipped so the hours and minutes are always
            // positive.
            var time = data.expect_time.toLongValue() - System.currentTimeMillis() / 1000
            val builder = StringBuilder()
            if (time < 0) {
                builder.append(getString(R.string.timeout))
                time = -time
            } else {
                builder.append(getString(R.string.remainder))
            }
            // Worked example: a gap of -3900 seconds gives the timeout text, then 1 hour and 5
            // minutes (3900 / 3600 = 1; 3900 % 3600 / 60 = 5). A gap under an hour omits the hour
            // part, and seconds are dropped.
            val hour = time / 3600
            val minute = time % 3600 / 60
            if (hour > 0) {
                builder.append(hour.toString())
                builder.append(getString(R.string.hour))
            }
            builder.append(minute.toString()).append(getString(R.string.minute)).toString()
        } else {
            // For a finished order the refresh chain stops, and the server's status label is shown
            // as it is.
            mHandler.removeCallbacksAndMessages(null)
            data.order_status_label
        }
    }


    /**
     * Fills the product card. "own" orders hide the card; waimai orders list their basket items;
     * all other types show a joined product text and at most one photo.
     */
    private fun setProductInfoPart(data: Data) {
        if ("own" == data.type) {
            findViewById<ConstraintLayout>(R.id.clProduct).visibility = View.GONE
            return
        }
        findViewById<ConstraintLayout>(R.id.clProduct).visibility = View.VISIBLE
        // Types not listed (other than "own", which returned above) get an empty title.
        findViewById<TextView>(R.id.tvOrderTypeTitle).text = when (data.type) {
            "bang" -> getString(R.string.帮帮)
            "mai" -> getString(R.string.帮我买)
            "song" -> getString(R.string.帮我送)
            "shop" -> getString(R.string.代购)
            "waimai" -> getString(R.string.配送物品)
            else -> ""
        }

        // waimai products come as baskets. With one basket its items go straight into
        // llProductContainer; with several, each basket gets a numbered header and its own gray
        // container.
        if ("waimai" == data.type) {
            findViewById<TextView>(R.id.tvRunProduct).visibility = View.GONE
            findViewById<ImageView>(R.id.ivRunProduct).visibility = View.GONE

            findViewById<LinearLayout>(R.id.llProductContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llProductContainer).removeAllViews()
            // Header colours repeat every three baskets: basket 0 uses the first colour, and
            // basket 4 uses the second (4 % 3 = 1).
            val basketColors = arrayListOf(
                Color.parseColor("#FD7F00"), Color.parseColor("#FF6161"), Color.parseColor("#7070FF")
            )
            // A null product list counts as zero baskets, so the loop below does not run and the
            // container stays empty.
            val size = data.products?.size ?: 0
            data.products?.forEachIndexed { index: Int, productBean: Product ->
                if (size > 1) {
                    // The header is added before its container, so each numbered header sits
                    // directly above the items of that basket.
                    findViewById<LinearLayout>(R.id.llProductContainer).addView(getBasketView(index, basketColors[index % 3]))
                }
                // With several baskets, a new container is added for each one; otherwise items go
                // directly into llProductContainer.
                val itemContainer = if (size > 1) getBasketContainer().also { findViewById<LinearLayout>(R.id.llProductContainer).addView(it) } else findViewById<LinearLayout>(R.id.llProductContainer)
                productBean.product.forEach {
                    itemContainer.addView(getProductItemView(it))
                }
            }
        } else {
            findViewById<TextView>(R.id.tvRunProduct).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llProductContainer).visibility = View.GONE
            findViewById<TextView>(R.id.tvRunProduct).text = StringBuilder().apply {
                // Items are joined with commas and no spaces, so ["a", "b"] becomes "a,b".
                data.product.forEachIndexed { index, s ->
                    if (index > 0) {
                        append(",")
                    }
                    append(s)
                }
            }.toString()
            // Only the first photo is loaded; a null or empty list hides the image.
            val productPhoto = data.product_photo
            if (productPhoto.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.ivRunProduct).visibility = View.GONE
            } else {
                loadPhoto(findViewById(R.id.ivRunProduct), productPhoto[0])
            }
        }
    }

    /**
     * Gray, vertical basket container with 10dp side padding and a 10dp gap below, so baskets are
     * visually separated.
     */
    private fun getBasketContainer(): LinearLayout {
        return LinearLayout(this).apply {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin = dp2px(10, this@OrderDetailActivity)
            layoutParams.bottomMargin = margin
            this.layoutParams = layoutParams

            setPadding(margin, 0, margin, 0)

            setBackgroundColor(Color.parseColor("#F5F5F5"))
            orientation = LinearLayout.VERTICAL

        }
    }


    /**
     * The layout is inflated without a parent, so its layout params are set explicitly before it
     * is returned. The number badge shows the zero-based index, so the first basket reads 0.
     */
    private fun getBasketView(index: Int, color: Int): View {
        // With a null parent the inflated root gets no layout params, which is why they are
        // assigned below.
        val inflate = layoutInflater.inflate(R.layout.item_basket_layout, null)
        val tvText = inflate.findViewById<TextView>(R.id.tv_text)
        tvText.setTextColor(color)

        val bgRedPointShape = resources.getDrawable(R.drawable.bg_red_point_shape, null)
        bgRedPointShape.setTint(color)
        val tvNum = inflate.findViewById<TextView>(R.id.tv_num)
        // The badge drawable is tinted with the same colour as the header text, so both parts of
        // one basket header match.
        tvNum.text = index.toString()
        tvNum.background = bgRedPointShape
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        inflate.layoutParams = layoutParams
        return inflate
    }

    /**
     * One product row showing the formatted price, "x" plus the quantity, and the name, with 10dp
     * above it.
     */
    private fun getProductItemView(product: Product.ProductBean): View {
        val inflate = layoutInflater.inflate(R.layout.item_product_info_layout, null)
        inflate.findViewById<TextView>(R.id.tv_price).text = priceFormat(product.product_prices)
        // For example, a product_number of 3 shows "x3".
        inflate.findViewById<TextView>(R.id.tv_count).text = "x${product.product_number}"
        inflate.findViewById<TextView>(R.id.tv_product).text = product.product_name
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = dp2px(10, this@OrderDetailActivity)
        inflate.layoutParams = layoutParams

        return inflate
    }

    /**
     * The price row shows order_amount for waimai orders, otherwise yuji_price when it is
     * positive, and is hidden in every other case.
     */
    private fun setOrderDetailPart(data: Data) {
        if ("waimai" == data.type) {
            findViewById<Group>(R.id.groupPrice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOrderInfoPriceTitle).setText(R.string.订单价格)
            findViewById<TextView>(R.id.tvOrderInfoPrice).text = priceFormat(data.order_amount)
        } else if (data.yuji_price.toDoubleValue() > 0) {
            findViewById<Group>(R.id.groupPrice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOrderInfoPriceTitle).setText(R.string.estimate_price2)
            findViewById<TextView>(R.id.tvOrderInfoPrice).text = priceFormat(data.yuji_price)
        } else {
            findViewById<Group>(R.id.groupPrice).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvOrderNum).text = data.order_id
        findViewById<TextView>(R.id.tvOrderTime).text = timeFormat(data.dateline, "yyyy-MM-dd HH:mm:ss")
        findViewById<TextView>(R.id.tvOrderRemark).text = if (data.intro.isNullOrEmpty()) getString(R.string.无) else data.intro
        findViewById<TextView>(R.id.tvEstimatedIncome).text = priceFormat(data.staff_amount)
        // The question icon opens IncomeInfoDialog with yuji_info from this bind; the listener is
        // replaced on each rebind.
        findViewById<ImageView>(R.id.ivQuestion).setOnClickListener {
            IncomeInfoDialog(this, data.yuji_info).show()
        }
    }

    /**
     * Buttons come from OrderOperatorHelper; each button's tag must hold an OrderOperator, which
     * the click listener below casts and passes to doOperator.
     */
    private fun setButtonInfo(data: Data) {
        findViewById<LinearLayout>(R.id.llBtnContainer).removeAllViews()
        // The dispatch time is turned into an absolute millisecond time from a seconds offset: a
        // paidan_difftime of 30 gives now + 30,000 ms.
        val buttonList = OrderOperatorHelper.getButtonList(this, data.order_id, data.order_status.toIntValue(), data.staff_id,
            data.aide_order_status.toIntValue(), System.currentTimeMillis() + data.paidan_difftime.toLongValue() * 1000,
            data.is_paidan, data.refund_status.toIntValue(), data.from, data.type, data.chucan_time)
        if (buttonList.isEmpty()) {
            findViewById<LinearLayout>(R.id.llBtnContainer).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llBtnContainer).visibility = View.VISIBLE
            // Only the first two buttons are shown; later ones are skipped. The second button gets
            // weight 2 against the first's 1, plus a 10dp start margin.
            buttonList.forEachIndexed { index: Int, button: Button ->
                if (index > 1) {
                    return@forEachIndexed
                }
                // The cast needs the button to already carry LinearLayout.LayoutParams from the
                // helper.
                val layoutParams = button.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = index + 1f
                if (index == 1) {
                    layoutParams.marginStart = dp2px(10, this@OrderDetailActivity)
                }
                button.layoutParams = layoutParams
                // When a CountdownButton's countdown ends, the screen closes.
                if (button is CountdownButton) {
                    button.onFinishListener = {
                        finish()
                    }
                }
                // The cast fails if a button's tag is not an OrderOperator.
                button.setOnClickListener {
                    val operator = it.tag as OrderOperator
                    doOperator(operator)
                }
                findViewById<LinearLayout>(R.id.llBtnContainer).addView(button)
            }
        }
    }


    /**
     * Splits each distance string into a number and a unit for two separate views. Example:
     * "1.2km" gives "1.2" and "km"; "800m" gives "800" and "m"; a string with neither unit is
     * shown whole with no unit.
     */
    private fun setDistanceInfo(data: Data) {

        val juliQidian = data.juli_qidian
        // "km" has to be checked before "m" because every "km" string also contains "m".
        if (juliQidian.contains("km")) {
            val split = juliQidian.split("km")
            findViewById<TextView>(R.id.tv_top_distance).text = split[0]
            findViewById<TextView>(R.id.tv_top_unit).text = "km"
        } else if (juliQidian.contains("m")) {
            val split = juliQidian.split("m")
            findViewById<TextView>(R.id.tv_top_distance).text = split[0]
            findViewById<TextView>(R.id.tv_top_unit).text = "m"
        } else {
            findViewById<TextView>(R.id.tv_top_distance).text = data.juli_qidian
            findViewById<TextView>(R.id.tv_top_unit).text = null
        }

        // Same splitting for the distance to the end address.
        val juliZhongdian = data.juli_zhongdian
        if (juliZhongdian.contains("km")) {
            val split = juliZhongdian.split("km")
            findViewById<TextView>(R.id.tv_bottom_distance).text = split[0]
            findViewById<TextView>(R.id.tv_bottom_unit).text = "km"
        } else if (juliZhongdian.contains("m")) {
            val split = juliZhongdian.split("m")
            findViewById<TextView>(R.id.tv_bottom_distance).text = split[0]
            findViewById<TextView>(R.id.tv_bottom_unit).text = "m"
        } else {
            findViewById<TextView>(R.id.tv_bottom_distance).text = data.juli_zhongdian
            findViewById<TextView>(R.id.tv_bottom_unit).text = null
        }
    }

    /**
     * Header summary of errand products: it is hidden for a null or empty list; otherwise it shows
     * an optional type prefix and the comma-joined names.
     */
    private fun setProductInfoForRun(data: Data) {
        if (data.product.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_buy_info).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_buy_info).visibility = View.VISIBLE
            // The fold joins with commas: ["x", "y"] gives "" + "x" and then "x" + "," + "y" =
            // "x,y".
            val product =
                data.product.foldIndexed("") { index, acc, s ->
                    if (index > 0) {
                        return@foldIndexed acc + "," + s
                    }
                    return@foldIndexed acc + s
                }
            // Types without an entry, such as waimai, get no prefix, so only the product text is
            // shown.
            val prefix = when (data.type) {
                "bang" -> getString(R.string.帮帮)
                "mai" -> getString(R.string.帮我买)
                "song" -> getString(R.string.帮我送)
                "shop" -> getString(R.string.代购)
                else -> ""
            }
            // For example, type "mai" with products ["x", "y"] shows the 帮我买 string, a colon, then
            // "x,y".
            val productInfo = if (prefix.isNotEmpty()) prefix + ":" + product else product
            findViewById<TextView>(R.id.tv_buy).text = productInfo

            // The estimated price line appears only for a positive yuji_price, with the price
            // appended in red.
            if (data.yuji_price.toDoubleValue() > 0) {
                findViewById<TextView>(R.id.tv_estimate_price).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_estimate_price).text = getString(R.string.estimate_price).appendSpan(priceFormat(data.yuji_price),
                    ForegroundColorSpan(Color.parseColor("#FF3B30")))
            } else {
                findViewById<TextView>(R.id.tv_estimate_price).visibility = View.GONE
            }
        }
    }

    /**
     * When show_phone is "0" both call icons are hidden and get no listeners. Otherwise the top
     * icon calls the shop and the bottom icon calls data.mobile.
     */
    private fun setPhoneInfo(data: Data) {
        if ("0" == data.show_phone) {
            findViewById<ImageView>(R.id.iv_call_top).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_call_bottom).visibility = View.GONE
        } else {
            // The top icon shows if at least one of the two shop numbers is non-empty.
            findViewById<ImageView>(R.id.iv_call_top).visibility = if (data.o_mobile.isNullOrEmpty() && data.shop_spare_phone
                        .isNullOrEmpty()
            ) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.iv_call_top).setOnClickListener {
                showPhoneDialog(data)
            }
            findViewById<ImageView>(R.id.iv_call_bottom).visibility = if (data.mobile.isNullOrEmpty()) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.iv_call_bottom).setOnClickListener {
                dialPhone(data.mobile, this@OrderDetailActivity)
            }
        }
    }


    /**
     * With both shop numbers present, a bottom sheet lets the user pick one; each item's tag holds
     * its number.
     */
    private fun showPhoneDialog(data: Data) {
        // When either number is null or empty, no sheet is shown and dialPhone is called with each
        // value in turn.
        if (data.o_mobile.isNullOrEmpty() || data.shop_spare_phone.isNullOrEmpty()) {
            dialPhone(data.o_mobile, this)
            dialPhone(data.shop_spare_phone, this)
            return
        } else {
            QMUIBottomSheet.BottomListSheetBuilder(this).addItem(
                getString(R.string.contact_shop1), data.o_mobile).addItem(
                getString(R.string.contact_shop2), data
                    .shop_spare_phone).setGravityCenter(true).setCancelText(getString(R.string.取消)).setAddCancelBtn(true).setAllowDrag(
                true).setRadius(0).setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                // The tag passed here is the number given to addItem, so it is dialled directly
                // after the sheet closes.
                override fun onClick(dialog: QMUIBottomSheet, itemView: View?, position: Int, tag: String) {
                    dialog.dismiss()
                    dialPhone(tag, this@OrderDetailActivity)
                }
            }).build().show()
        }
    }

    /**
     * Picks one tip banner in priority order: a previous staff member, then a dispatch remark,
     * then timing. Overdue gets the red style, close to due gets the orange style, and otherwise
     * no banner is shown.
     */
    private fun setTipInfo(data: Data) {
        // These defaults are restored first because bindDetailData can call this again with a
        // different order state, and each branch changes only some views.
        findViewById<View>(R.id.v_bg).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_tip_call).visibility = View.GONE
        findViewById<TextView>(R.id.tv_urge_tag).visibility = View.GONE
        findViewById<View>(R.id.divider1).visibility = View.INVISIBLE

        // Seconds until expect_time; a negative value means the order is overdue.
        val time = data.expect_time.toLongValue() - System.currentTimeMillis() / 1000

        val oldStaff = data.old_staff
        // A previous staff member with a positive id shows the transfer tip; tapping it dials that
        // person. When cui_time is positive the urge tag is shown and the method returns.
        if (oldStaff != null && oldStaff.staff_id.toIntValue() > 0) {
            findViewById<TextView>(R.id.tv_tip).text = getString(R.string.transfer_tip_format, oldStaff.name, oldStaff.mobile)
            findViewById<TextView>(R.id.tv_tip).setOnClickListener {
                dialPhone(oldStaff.mobile, this)
            }
            findViewById<View>(R.id.v_bg).setBackgroundColor(Color.parseColor("#F5F5F5"))
            findViewById<TextView>(R.id.tv_tip).setTextColor(Color.parseColor("#FF3B30"))
            if (data.cui_time.toIntValue() > 0) {
                findViewById<TextView>(R.id.tv_urge_tag).visibility = View.VISIBLE
                return
            }

        } else {

            // A non-empty dispatch remark shows the remark and skips the timing checks.
            if (!data.paidan_intro.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_tip).text = getString(R.string.remark_format, data.paidan_intro)
                findViewById<View>(R.id.v_bg).setBackgroundColor(Color.parseColor("#F5F5F5"))
                findViewById<TextView>(R.id.tv_tip).setTextColor(Color.parseColor("#FF3B30"))
                return
            }

            // Overdue orders get the red banner, plus the urge tag when cui_time is positive.
            if (time < 0) {
                findViewById<TextView>(R.id.tv_tip).setText(R.string.overtime_tip2)
                if (data.cui_time.toIntValue() > 0) {
                    findViewById<TextView>(R.id.tv_urge_tag).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tv_tip).setTextColor(Color.parseColor("#FF3B30"))
                findViewById<View>(R.id.v_bg).setBackgroundColor(Color.parseColor("#20FF3B30"))

            } else if (time > 0 && time <= data.timeout_time.toLongValue()) {
                // Due within timeout_time seconds. For example, with timeout_time 600, a gap of
                // 300 shows this orange tip, while 900 falls through to hiding the banner.
                findViewById<TextView>(R.id.tv_tip).setText(R.string.overtime_tip)
                findViewById<TextView>(R.id.tv_tip).setTextColor(Color.parseColor("#F27703"))
                findViewById<View>(R.id.v_bg).setBackgroundColor(Color.parseColor("#20F1A000"))

            } else {
                // Reached when the due time is further away than timeout_time or the gap is
                // exactly 0: the banner is hidden and divider1 is shown instead.
                findViewById<View>(R.id.v_bg).visibility = View.GONE
                findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.divider1).visibility = View.VISIBLE

            }

        }
    }


    /**
     * Must run before initObserver, because the lateinit view models and the timeline adapter are
     * assigned here.
     */
    private fun initView() {
        orderDetailsViewModel = this.obtainViewModel(OrderDetailsViewModel::class.java)
        orderOperatorViewModel = obtainViewModel(OrderOperatorViewModel::class.java)

        // Horizontal layout manager so the timeline logs scroll sideways.
        findViewById<RecyclerView>(R.id.rvOrderTimeline).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        timeLineAdapter = OrderTimeLineAdapter<Logs>(this, findViewById(R.id.rvOrderTimeline))
        findViewById<RecyclerView>(R.id.rvOrderTimeline).adapter = timeLineAdapter

        findViewById<RecyclerView>(R.id.rvOrderTimeline).addItemDecoration(OrderTimelineDecoration(this))

        // If the bottom sheet is hidden, back restores it to collapsed instead of closing the
        // screen.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            if (behavior != null && behavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                finish()
            }
        }


    }

    /**
     * Runs its setup once: the first in-progress bind creates the behaviour, and later calls
     * return at once because behavior is already set.
     */
    private fun initBehavior() {
        if (behavior != null) {
            return
        }
        // Starting state matches a collapsed sheet: dark back icon, transparent title bar, title
        // hidden.
        findViewById<ImageView>(R.id.ivBack).background.setTint(Color.parseColor("#383838"))
        findViewById<FrameLayout>(R.id.fmTitle).background.mutate().setAlpha(0)
        findViewById<TextView>(R.id.tvTitle).alpha = 0f
        // isHideable allows the sheet to be hidden, which onMapClick uses to uncover the map; it
        // starts collapsed.
        behavior = BottomSheetBehavior()
        behavior?.apply {
            isHideable = true
            skipCollapsed = false
            state = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // Between collapsed (0) and expanded (1), the title bar and scroll background fade
                // in with the offset. An offset of 0.4 gives alpha 102 (255 * 0.4, truncated), and
                // the back icon turns white above 0.5.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Negative offsets occur while sliding below the collapsed height toward
                    // hidden, and are ignored so the header keeps its collapsed look.
                    if (slideOffset < 0) return
                    if (slideOffset <= 0.5) {
                        findViewById<ImageView>(R.id.ivBack).background.setTint(Color.parseColor("#383838"))
                    } else {
                        findViewById<ImageView>(R.id.ivBack).background.setTint(Color.WHITE)
                    }

                    findViewById<FrameLayout>(R.id.fmTitle).background.mutate().setAlpha((255 * slideOffset).toInt())
                    findViewById<NestedScrollView>(R.id.nsvScroll).background.mutate().setAlpha((255 * slideOffset).toInt())
                    findViewById<TextView>(R.id.tvTitle).alpha = slideOffset
                }

                // Hiding the sheet slides the button row down by its own height over 200 ms;
                // collapsing brings it back only when it was moved.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        findViewById<LinearLayout>(R.id.llBtnContainer).animate().translationY(findViewById<LinearLayout>(R.id.llBtnContainer)
                                .height.toFloat()).setDuration(200)
                            .start()
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        if (findViewById<LinearLayout>(R.id.llBtnContainer).translationY != 0f) {
                            findViewById<LinearLayout>(R.id.llBtnContainer).animate().translationY(0f).setDuration(200).start()
                        }
                    }
                }

            })
        }
        (findViewById<NestedScrollView>(R.id.nsvScroll).layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
        // Sizes depend on laid-out views, so this waits for the first global layout and then
        // removes itself so it runs once.
        findViewById<FrameLayout>(R.id.fmTitle).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                val layoutParams = findViewById<NestedScrollView>(R.id.nsvScroll).layoutParams as CoordinatorLayout.LayoutParams
                // The sheet starts just below the title bar, so the sheet does not slide under it.
                layoutParams.topMargin = findViewById<FrameLayout>(R.id.fmTitle).bottom
                findViewById<NestedScrollView>(R.id.nsvScroll).layoutParams = layoutParams

                findViewById<FrameLayout>(R.id.fmTitle).viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Peek height is the bottom of the address block plus 64dp, so the collapsed sheet
                // shows the addresses.
                behavior?.peekHeight =
                    (findViewById<ConstraintLayout>(R.id.clAddress).bottom + dp2px(64, this@OrderDetailActivity))
            }

        })

    }


    companion object {

        /**
         * Shared by both transfer launches and checked in onActivityResult.
         */
        private const val REQUEST_CODE_APPLY_TRANSFER = 18

        /**
         * Sets the "orderId" extra that onCreate requires.
         */
        fun buildIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            return intent
        }
    }

    /**
     * Map taps toggle the sheet between collapsed and hidden; any other state, and a null
     * behavior, are left unchanged.
     */
    override fun onMapClick() {
        if (behavior != null && behavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (behavior != null && behavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Offers navigation in an external map app. It needs a bound order and both coordinates;
     * otherwise it returns without a dialog.
     */
    private fun showDialog(mLatitude: Double?, mLongitude: Double?) {
        val data = this.mData ?: return
        if (mLatitude == null || mLongitude == null) {
            return
        }
        val bottomSheetDialog = BottomSheetDialog(this)
        val inflate = LayoutInflater.from(BaseApplication.context).inflate(R.layout.bottomsheet_navigation_dialog, null)
        val gaoDeButton = inflate.findViewById<TextView>(R.id.tv_gaode)
        val baiduButton = inflate.findViewById<TextView>(R.id.tv_baidu)
        val cancel = inflate.findViewById<TextView>(R.id.tv_cancle)


        // && binds tighter than ||, so this is (waimai, status "1" or "2", staff_id > 0) or (not
        // waimai, status "1"). These cases navigate to the o_ coordinates and o_addr.
        val useOrderPoint = "waimai" == data.type &&
                arrayOf("1", "2").contains(data.order_status) && data.staff_id.toIntValue() > 0 ||
                ("waimai" != data.type) && "1" == data.order_status
        val useTargetPoint = "3" == data.order_status

        // The order-point test wins over the target-point test; when neither matches, all three
        // values are null and the dialog is never shown.
        val lat = when {
            useOrderPoint -> data.o_lat.toString()
            useTargetPoint -> data.lat.toString()
            else -> null
        }

        val lng = when {
            useOrderPoint -> data.o_lng.toString()
            useTargetPoint -> data.lng.toString()
            else -> null
        }

        val add = when {
            useOrderPoint -> data.o_addr
            useTargetPoint -> data.addr
            else -> null
        }

        // All three values are non-null exactly when one of the two point tests matched.
        if (lat != null && lng != null && add != null) {
            gaoDeButton.setOnClickListener {
                if (Utils.isInstallByRead("com.autonavi.minimap")) {
                    try {
                        Utils.getGaoDeMapUri(this@OrderDetailActivity, lat, lng, add)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(BaseApplication.context, R.string.您尚未安装高德地图, Toast.LENGTH_LONG).show()
                    val uri = Uri.parse("market://details?id=com.autonavi.minimap")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
                bottomSheetDialog.dismiss()


            }


            baiduButton.setOnClickListener {
                // The map-reported coordinates are converted with Utils.gaoDeToBaidu and passed
                // first, followed by the destination lat, lng and address.
                if (Utils.isInstallByRead("com.baidu.BaiduMap")) {
                    try {
                        val gaoDeToBaidu = Utils.gaoDeToBaidu(mLatitude, mLongitude)
                        Utils.getBaiduMapUri(
                            this@OrderDetailActivity,
                            gaoDeToBaidu[0].toString(),
                            gaoDeToBaidu[1].toString(),
                            lat,
                            lng,
                            add
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(BaseApplication.context, R.string.您尚未安装百度地图, Toast.LENGTH_LONG).show()
                    val uri = Uri.parse("market://details?id=com.baidu.BaiduMap")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
                bottomSheetDialog.dismiss()


            }
            // The content view is set only here, after all listeners are attached.
            cancel.setOnClickListener { bottomSheetDialog.dismiss() }
            bottomSheetDialog.setContentView(inflate)
            bottomSheetDialog.show()

        }
    }

    /**
     * Map callback that hands the reported position straight to showDialog.
     */
    override fun onShowSelectMapDialog(mLatitude: Double?, mLongitude: Double?) {
        this.showDialog(mLatitude, mLongitude)
    }
}
