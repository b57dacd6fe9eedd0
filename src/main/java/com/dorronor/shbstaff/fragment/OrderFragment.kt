/*
 * Shows one paged list of orders whose status filter comes from the "list_type" argument.
 * Pull-to-refresh and load-more ask OrderListViewModel for pages, and the observed results feed
 * OrderAdapter. Per-order actions from the adapter are routed to a transfer dialog, to
 * DeliveryCompleteLogicUtils or to OrderOperatorViewModel, and a successful operation reloads the
 * list. The list also reloads on resume, on the "complete_changed" event, when a countdown ends
 * and when filters are added. onViewCreated must read the argument and obtain both view models
 * before initView and initObserver run, and its EventBus registration is undone in onDestroyView.
 */
package com.dorronor.shbstaff.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity
import com.dorronor.shbstaff.activity.MainActivity
import com.dorronor.shbstaff.activity.OrderDetailActivity
import com.dorronor.shbstaff.activity.SelectTargetActivity
import com.dorronor.shbstaff.adapter.OrderAdapter
import com.dorronor.shbstaff.model.Items
import com.dorronor.shbstaff.model.OrderListBean
import com.dorronor.shbstaff.utils.ApplyTransfer
import com.dorronor.shbstaff.utils.ConfirmComplete
import com.dorronor.shbstaff.utils.ConfirmCompleteSong
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog
import com.dorronor.shbstaff.utils.DeliveryCompleteLogicUtils
import com.dorronor.shbstaff.utils.OrderOperator
import com.dorronor.shbstaff.utils.obtainViewModel
import com.dorronor.shbstaff.viewmodel.OrderListViewModel
import com.dorronor.shbstaff.viewmodel.OrderOperatorViewModel
import com.dorronor.shbstaff.viewmodel.PageData
import com.dorronor.shbstaff.viewmodel.Result
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_order2.view.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class OrderFragment : Fragment() {
    /**
     * Last page requested: onRefresh resets it to 1 and onLoadMore pre-increments it, so the first
     * load-more after a refresh asks for page 2.
     */
    private var currentPage = 1
    /**
     * Its status goes with every list request, and its subtype decides whether the complete-all
     * button shows and whether the one-minute rebind timer starts.
     */
    private lateinit var orderListType: OrderListType
    private lateinit var orderViewModel: OrderListViewModel
    internal lateinit var orderOperatorViewModel: OrderOperatorViewModel
    private lateinit var orderAdapter: OrderAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis branch runs only when the argument is absent, because let returns Unit after
        // the assignment; a value of another type fails at the cast instead.
        arguments?.getSerializable("list_type")?.let {
            orderListType = it as OrderListType
        } ?: throw IllegalArgumentException("缺少参数 -》list_type")
        orderViewModel = obtainViewModel(OrderListViewModel::class.java)
        orderOperatorViewModel = obtainViewModel(OrderOperatorViewModel::class.java)
        // Must precede initObserver, because the list observer uses orderAdapter, which initView
        // creates.
        initView()

        initObserver()
        EventBus.getDefault().register(this)
    }

    /**
     * Stores the filters in the view model, then autoRefresh fires onRefresh, which reloads page 1
     * with them; with no view yet, the filters are kept but nothing reloads.
     */
    fun addFilterParams(params: MutableMap<String, String>) {
        orderViewModel.addFilterParams(params)
        view?.srlRefresh?.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the pending looperTask so it stops rebinding rows of a destroyed view.
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    private fun initObserver() {
        val owner = viewLifecycleOwner
        // Tied to the view lifecycle, so the observer is dropped with the view and re-added when
        // the view is recreated.
        orderViewModel.orderList.observe(owner, object : Observer<Result> {
            override fun onChanged(result: Result) {
                if (result is PageData) {
                    // Page 1 replaces the list, while later pages append: results for pages 1, 2
                    // and 3 end with all three pages shown in order.
                    if (result.page == 1) {
                        orderAdapter.clearData()
                    }
                    val orderList = result.data as OrderListBean
                    orderAdapter.addData(orderList.items)
                    orderAdapter.notifyDataSetChanged()
                    // Counts reach the host only when it is MainActivity and count_obj is
                    // non-empty.
                    if (context is MainActivity) {
                        if (orderList.count_obj != null && orderList.count_obj.isNotEmpty()) {
                            (context as MainActivity).onCountChange(orderList.count_obj)
                        }
                    }
                }
                // Both indicators are finished for any result, so a result that isn't PageData
                // still stops the spinners.
                requireView().srlRefresh.finishRefresh()
                requireView().srlRefresh.finishLoadMore()

            }
        })

        orderOperatorViewModel.operatorResult.observe(owner, object :
            Observer<OrderOperatorViewModel.OperatorResult> {
            override fun onChanged(result: OrderOperatorViewModel.OperatorResult) {
                // Only a successful operation reloads; failures are expected to surface through
                // showTipDialog.
                if (result.isSuccess) {
                    //自动刷新数据
                    requireView().srlRefresh.autoRefresh()
                }
            }
        })
        // Shows or hides a single loading dialog on each emission.
        orderOperatorViewModel.showLoadingDialog.observe(owner, object : Observer<Boolean> {
            override fun onChanged(showLoading: Boolean) {
                if (showLoading) {
                    CustomeroadingIndicatorDialog.showProgressDialog(context)
                } else {
                    CustomeroadingIndicatorDialog.dismiss()
                }
            }
        })

        orderOperatorViewModel.showTipDialog.observe(owner, object : Observer<String> {
            override fun onChanged(content: String) {
                showTipDialog(content)
            }
        })
    }

    private fun showTipDialog(content: String) {
        // Empty tips are ignored, so an empty emission shows no dialog.
        if (TextUtils.isEmpty(content)) {
            return
        }
        context?.let {
            val dialog = AlertDialog.Builder(it)
                .setMessage(content)
                .setTitle(R.string.温馨提示)
                .setPositiveButton(R.string.知道了,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface, p1: Int) {
                            p0.dismiss()
                        }
                    })
                .create()
            // The color is set in onShow because the dialog's buttons exist only once it is shown.
            dialog.setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(p0: DialogInterface) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(Color.parseColor("#14b5fa"))
                }
            })
            dialog.show()
        }
    }

    /**
     * Reached by EventBus posts with this tag, which work only while the view is registered
     * between onViewCreated and onDestroyView.
     */
    @Subscriber(tag = "complete_changed")
    fun onOrderChange(any: Any) {
        //自动刷新数据
        //先滚动到最上面
        requireView().rvList.scrollToPosition(0)
        requireView().srlRefresh.autoRefresh()
    }

    private fun initView() {

        requireView().srlRefresh.setRefreshFooter(ClassicsFooter(context))
        requireView().srlRefresh.setRefreshHeader(ClassicsHeader(context))
        requireView().srlRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                currentPage = 1
                orderViewModel.requestOrderList(currentPage, orderListType.status)
            }
        })
        // Only the WaitComplete list offers completing every order at once.
        requireView().btnComplete.visibility =
            if (orderListType is WaitComplete) View.VISIBLE else View.GONE
        requireView().btnComplete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                context?.let {
                    val dialog = AlertDialog.Builder(it)
                        .setMessage("是否一键完成所有订单")
                        .setTitle(R.string.温馨提示)
                        .setPositiveButton(
                            R.string.确定,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(p0: DialogInterface, p1: Int) {
                                    p0.dismiss()
                                    // The result comes back through operatorResult, whose success
                                    // handler reloads the list.
                                    orderOperatorViewModel.requestCompleteAll()
                                }
                            }
                        )
                        .setNegativeButton(R.string.取消,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(p0: DialogInterface, p1: Int) {
                                    p0.dismiss()
                                }
                            })
                        .create()
                    dialog.setOnShowListener(object : DialogInterface.OnShowListener {
                        override fun onShow(p0: DialogInterface) {
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(Color.parseColor("#14b5fa"))
                        }
                    })
                    dialog.show()
                }
            }
        })
        requireView().srlRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Uses the value after incrementing, so currentPage already holds the page just
                // requested.
                orderViewModel.requestOrderList(++currentPage, orderListType.status)
            }
        })

        // Throws if the fragment has no context, which cannot happen inside onViewCreated.
        orderAdapter = OrderAdapter(context!!).apply {
            // A row tap opens that order's detail screen.
            listener = (object : (Int, Items) -> Unit {
                override fun invoke(position: Int, item: Items) {
                    startActivity(OrderDetailActivity.buildIntent(context!!, item.order_id))
                }
            })
            onOperatorListener = (object : (OrderOperator) -> Unit {
                override fun invoke(item: OrderOperator) {
                    // Transfer and the two completion kinds are handled locally, and every other
                    // operation goes to the view model.
                    if (item is ApplyTransfer) {
                        showTransferDialog(item.orderId)
                    } else if (item is ConfirmComplete) {
                        DeliveryCompleteLogicUtils(context).doDeliveryComplete(item.orderId)
                    } else if (item is ConfirmCompleteSong) {
                        // Same completion flow as ConfirmComplete, with true passed as the second
                        // argument.
                        DeliveryCompleteLogicUtils(context).doDeliveryComplete(item.orderId, true)
                    } else {
                        orderOperatorViewModel.doOperator(item)
                    }
                }
            })
            // A row's countdown ending reloads the whole list from page 1.
            onCountdownFinishListener = (object : () -> Unit {
                override fun invoke() {
                    //倒计时结束，需要刷新整个列表
                    requireView().srlRefresh.autoRefresh()
                }
            })
        }
        requireView().rvList.layoutManager = LinearLayoutManager(context)
        requireView().rvList.adapter = orderAdapter
        // Only these three waiting lists start the minute timer, so rows in other lists are not
        // rebound periodically.
        if (orderListType is WaitReceive || orderListType is WaitProcess || orderListType is WaitComplete) {
            mHandler.postDelayed(looperTask, 60 * 1000)
        }

    }

    /**
     * Created on the thread that constructs the fragment, and looperTask is posted to it.
     */
    private val mHandler = Handler()

    /**
     * Rebinds every row once a minute and reposts itself, running until onDestroyView removes it.
     */
    private val looperTask = object : Runnable {
        override fun run() {
            orderAdapter.notifyDataSetChanged()
            mHandler.postDelayed(this, 60 * 1000)
        }

    }

    /**
     * Every resume, including the first one after onViewCreated, scrolls to the top and reloads
     * page 1, which makes this the initial load.
     */
    override fun onResume() {
        super.onResume()
        //自动刷新数据
        //先滚动到最上面
        requireView().rvList.scrollToPosition(0)
        requireView().srlRefresh.autoRefresh()
    }

    private fun showTransferDialog(orderId: String) {
        // The chosen transfer type decides which screen opens for this order.
        val dialog = ZhuanpaiTypeDialog(context)
        dialog.setOnItemClickListener(object : ZhuanpaiTypeDialog.OnItemClickListener {
            override fun onItemClick(type: Int) {
                // TYPE_STAFF opens target selection. Any other type opens the reason screen.
                if (type == ZhuanpaiTypeDialog.TYPE_STAFF) {
                    startActivity(SelectTargetActivity.buildIntent(context, orderId))
                } else {
                    val intent = Intent(context, ChangeOrderReasonActivity::class.java)
                    // The order id is passed under the "shippingId" key.
                    intent.putExtra("shippingId", orderId)
                    startActivity(intent)
                }
            }
        })
        dialog.show()
    }

}
