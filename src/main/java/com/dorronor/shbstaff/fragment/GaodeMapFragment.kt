/*
 * Shows order lines on an AMap map inside a fragment, and offers navigation to an order's next
 * stop in an outside map app. A host passes lines through setLines, which rebuilds the point
 * markers and grey dotted links and, for the line whose order_id matches, starts an asynchronous
 * ride route search; onRideRouteSearched draws that route and then places the markers. updateData
 * stores the order that the navigation sheet reads, while blue-dot updates keep the current
 * position and recenter the camera. A separate one-shot location client fills the shop name and
 * address labels, and the fragment's lifecycle calls are passed on to the map view.
 */
package com.dorronor.shbstaff.fragment

import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorronor.shbstaff.R
import com.dorronor.maplib.map.MapOperator
import com.dorronor.maplib.map.OnMapCallBackListener
import com.dorronor.maplib.model.LineInfoBean
import com.dorronor.shbstaff.model.Data
import com.dorronor.shbstaff.overlay.RideRouteOverlay
import com.dorronor.shbstaff.utils.ToastUtil
import com.dorronor.shbstaff.utils.Utils
import com.dorronor.shbstaff.widget.BaseApplication
import com.dorronor.shbstaff.utils.toIntValue

/**
 * The fragment is its own route-search, blue-dot and location-client listener, so all three kinds
 * of callback arrive at the methods below.
 */
class GaodeMapFragment : Fragment(), MapOperator, RouteSearch.OnRouteSearchListener,
        AMap.OnMyLocationChangeListener, AMapLocationListener {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gaode_map, container, false)
    }

    /**
     * Marker specs from the latest setLines call. addMarker may read this list later from the
     * route callback, so if setLines runs again before the search answers, the newer list is the
     * one drawn.
     */
    private var markerOptionsList = arrayListOf<MarkerOptions>()
    /**
     * Set in onViewCreated; setLines, the map callbacks and showDialog all expect the view to have
     * been created first.
     */
    private lateinit var aMap: AMap
    private lateinit var routeSearch: RouteSearch
    /**
     * Last blue-dot fix. It stays null until the first onMyLocationChange, and while it is null
     * the navigation sheet does not open.
     */
    private var currentLocation: Location? = null
    /**
     * Markers now on the map, kept so addMarker can remove them before it draws the new set.
     */
    private val markers = arrayListOf<Marker>()
    /**
     * Dotted links for the non-matching lines, kept so the next setLines can remove them.
     */
    private val dashLines = arrayListOf<Polyline>()
    /**
     * At most one ride route is kept; a new result removes the old overlay first.
     */
    private var routeOverlay: RideRouteOverlay? = null
    /**
     * Order from updateData; showDialog returns at once while this is null.
     */
    private var mData: Data? = null

    private lateinit var mLocationClient: AMapLocationClient

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The texture map view needs the fragment's lifecycle passed to it, starting with onCreate
        // before its map is read below.
        requireView().findViewById<TextureMapView>(R.id.mvMap).onCreate(savedInstanceState)
        // Registering the listener here lets a later setLines ride query report back to
        // onRideRouteSearched.
        routeSearch = RouteSearch(context)
        routeSearch.setRouteSearchListener(this)
        aMap = requireView().findViewById<TextureMapView>(R.id.mvMap).map
        // 定义了一个蓝点样式
        val style = MyLocationStyle()
        style.myLocationType(1)
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map)) //修改默认蓝色圆点图标
        // Blue-dot updates come every 5000 ms, and each one reaches onMyLocationChange.
        style.interval(5000L)

        aMap.setMyLocationStyle(style)
        aMap.isMyLocationEnabled = true //展示自己位置
        val uiSettings = aMap.uiSettings//获取UiSettings对象
        uiSettings.isZoomControlsEnabled = false//隐藏添加与缩小按钮
        aMap.setOnMyLocationChangeListener(this)

        aMap.setOnMapClickListener {
            // A host that does not implement OnMapCallBackListener ignores map taps.
            val onMapCallBackListener = context as? OnMapCallBackListener
            onMapCallBackListener?.onMapClick()
        }

        requireView().findViewById<ImageView>(R.id.iv_go).setOnClickListener {
            // The host shows the navigation sheet for the current fix; without a host, this one does.
            (context as? OnMapCallBackListener)?.onShowSelectMapDialog(currentLocation?.latitude, currentLocation?.longitude)
                    ?: showDialog()
        }

        // A high-accuracy fix that only fills the shop name and address labels. onLocationChanged
        // stops it after the first successful fix, and onDestroyView releases it.
        mLocationClient = AMapLocationClient(context)
        val locationOption = AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationClient.setLocationOption(locationOption)
        mLocationClient.setLocationListener(this)
        mLocationClient.startLocation()
    }

    /**
     * Both the map view and the location client are released here, so neither outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<TextureMapView>(R.id.mvMap).onDestroy()
        mLocationClient.onDestroy()
    }

    /**
     * Resume, pause and state saving are passed on to the map view, matching the onCreate and
     * onDestroy calls.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextureMapView>(R.id.mvMap)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<TextureMapView>(R.id.mvMap).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<TextureMapView>(R.id.mvMap).onSaveInstanceState(outState)
    }

    /**
     * Answers only the ride query started in setLines.
     */
    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
        // Any other error code, or a null result or a null or empty path list, shows the no-result
        // toast.
        if (errorCode == 1000) {
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    // Only the first path is drawn; any other paths are ignored.
                    val ridePath = result.paths[0]
                    val rideRouteOverlay = RideRouteOverlay(
                            context, aMap, ridePath,
                            result.startPos,
                            result.targetPos
                    )
                    // The earlier overlay is removed before the new one is stored, so only one
                    // route stays on the map.
                    routeOverlay?.removeFromMap()
                    routeOverlay = rideRouteOverlay
                    rideRouteOverlay.addToMap()
                    rideRouteOverlay.zoomToSpan()
                } else {
                    ToastUtil.show(
                            BaseApplication.context,
                            R.string.no_result
                    )
                }
            } else {
                ToastUtil.show(
                        BaseApplication.context,
                        R.string.no_result
                )
            }
        } else {
            ToastUtil.show(
                    BaseApplication.context,
                    R.string.no_result
            )
        }
        // Runs after success and after every failure, so the markers built by setLines still
        // appear when no route is found.
        addMarker()
    }

    /**
     * Only stores the order. Nothing is redrawn; the navigation sheet reads the order the next
     * time it opens.
     */
    override fun updateData(data: Data) {
        this.mData = data
    }

    override fun setLines(lines: List<LineInfoBean>, orderId: String) {
        var info: LineInfoBean? = null
        // The option list and dotted lines are rebuilt on every call; addMarker removes the markers
        // drawn from the previous list, and a new route replaces the previous one.
        markerOptionsList.clear()
        dashLines.forEach { it.remove() }
        dashLines.clear()
        // Every line adds its points as markers, but only a matching line's markers show
        // day_num_label, and only non-matching lines get a dotted link. If several lines match
        // orderId, all of them get labelled markers, and the last one becomes info.
        lines.forEach {
            if (TextUtils.equals(orderId, it.order_id)) {
                info = it
                toMarkers(it, markerOptionsList, true)
            } else {
                toMarkers(it, markerOptionsList)
                drawDashLine(it)
            }
        }
        info?.run {
            // The search is skipped only when both origin values are zero. For example, o_lat 0.0
            // with o_lng 121.5 still starts a search, although toMarkers drew no origin marker for
            // that line.
            if (o_lat == 0.0 && o_lng == 0.0) {
                // No route callback will follow, so the markers are drawn now.
                addMarker()
                return@run
            }
            // Rides from the line's origin to its destination; onRideRouteSearched places the
            // markers once the search answers.
            val fromAndTo = RouteSearch.FromAndTo(
                    LatLonPoint(o_lat, o_lng), LatLonPoint(
                    lat, lng
            )
            )
            val rideRouteQuery =
                    RouteSearch.RideRouteQuery(fromAndTo)
            routeSearch.calculateRideRouteAsyn(rideRouteQuery) //异步路径规划
        }


        // With no matching line there is no search and no callback, so the markers are drawn here.
        if (info == null) {
            addMarker()
        }
    }


    /**
     * Draws an opaque grey dotted segment of width 15 from origin to destination. It is skipped
     * when either origin value is zero, but a zero destination is still drawn.
     */
    private fun drawDashLine(line: LineInfoBean) {
        if (line.o_lat != 0.0 && line.o_lng != 0.0)
            dashLines += aMap.addPolyline(
                    PolylineOptions().add(
                            LatLng(line.o_lat, line.o_lng),
                            LatLng(line.lat, line.lng)
                    ).width(15f).setDottedLine(true).color(
                            Color.argb(
                                    255,
                                    185, 181, 178
                            )
                    )
            )
    }

    /**
     * Removes every marker from the previous draw and then adds one marker per spec in
     * markerOptionsList. An empty list leaves the map with no markers.
     */
    private fun addMarker() {
        markers.forEach {
            it.remove()
        }
        markers.clear()
        markers.addAll(aMap.addMarkers(markerOptionsList, true))
    }

    /**
     * Only ride queries are started in this fragment, so the bus, drive and walk callbacks do
     * nothing.
     */
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {

    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {

    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {

    }

    /**
     * Each non-null fix is stored for the navigation button and recenters the camera at zoom 15,
     * tilt 30 and bearing 0, which also undoes any panning on the next update.
     */
    override fun onMyLocationChange(location: Location?) {
        location ?: return
        currentLocation = location
        aMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                                LatLng(location.latitude, location.longitude),
                                15F, 30F, 0F
                        )
                )
        )
    }

    /**
     * Chooses a target from mData and offers Gaode or Baidu navigation to it in a bottom sheet.
     */
    private fun showDialog() {
        mData ?: return
        val location = currentLocation ?: return

        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val contentView =
                LayoutInflater.from(context)
                        .inflate(R.layout.bottomsheet_navigation_dialog, null)
        val tv_gaode = contentView.findViewById<TextView>(R.id.tv_gaode)
        val tv_baidu = contentView.findViewById<TextView>(R.id.tv_baidu)
        val tv_cancle = contentView.findViewById<TextView>(R.id.tv_cancle)
        // Example: type "waimai" with status "2" and a staff_id that toIntValue turns into 5 picks
        // the origin. Any other type picks the origin only at status "1".
        val shouldStaff = (mData?.type == "waimai"
                && (mData?.order_status in arrayOf("1", "2"))
                && mData?.staff_id.toIntValue() > 0) || (mData?.type != "waimai" && mData?.order_status == "1")
        // Status "3" picks the destination. shouldStaff needs status "1" or "2", so the two
        // choices never overlap.
        val shouldConsumer = mData?.order_status == "3"
        var lat: String? = null
        var lng: String? = null
        var addr: String? = null
        if (shouldStaff) {
            lat = mData?.o_lat.toString()
            lng = mData?.o_lng.toString()
            addr = mData?.o_addr
        } else if (shouldConsumer) {
            lat = mData?.lat.toString()
            lng = mData?.lng.toString()
            addr = mData?.addr
        }

        // The sheet opens only when one branch chose a target with an address. Status "4", for
        // example, leaves lat null and returns here.
        lat ?: return
        lng ?: return
        addr ?: return

        // Hands only the chosen target to Utils.getGaoDeMapUri, with no starting point.
        tv_gaode.setOnClickListener {
            //调用高德地图APP
            if (Utils.isInstallByRead("com.autonavi.minimap")) {
                // Exceptions from the helper are printed and swallowed, and the sheet still closes
                // below.
                try {
                    Utils.getGaoDeMapUri(
                            context,
                            lat,
                            lng,
                            addr
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Without the app installed, its store page is opened instead.
                Toast.makeText(context, R.string.您尚未安装高德地图, Toast.LENGTH_LONG)
                        .show()
                val uri: Uri = Uri.parse("market://details?id=com.autonavi.minimap")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            bottomSheetDialog.dismiss()

        }
        tv_baidu.setOnClickListener {//调用百度地图APP
            if (Utils.isInstallByRead("com.baidu.BaiduMap")) {
                try {
                    // The current fix is converted with Utils.gaoDeToBaidu, and its first two
                    // values are passed as the start. The chosen target goes to the helper as it
                    // is.
                    val doubles = Utils.gaoDeToBaidu(
                            location.latitude, location.longitude
                    )
                    Utils.getBaiduMapUri(
                            BaseApplication.context,
                            doubles[0].toString(),
                            doubles[1].toString(), lat,
                            lng, addr
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, R.string.您尚未安装百度地图, Toast.LENGTH_LONG)
                        .show()
                val uri: Uri = Uri.parse("market://details?id=com.baidu.BaiduMap")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            bottomSheetDialog.dismiss()

        }
        tv_cancle.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        // The listeners capture lat, lng, addr and location as they stand when the sheet opens.
        bottomSheetDialog.setContentView(
                contentView
        )
        bottomSheetDialog.show()
    }

    /**
     * Adds up to two specs: the origin with icon_qu and the destination with icon_song. A point is
     * skipped if either of its values is zero, so lat 31.2 with lng 0.0 adds no destination
     * marker.
     */
    private fun toMarkers(bean: LineInfoBean, markerOptions: MutableList<MarkerOptions>, showFlag: Boolean = false) {
        if (bean.o_lat != 0.0 && bean.o_lng != 0.0) {
            markerOptions.add(
                    buildMarkOptions(
                            LatLng(bean.o_lat, bean.o_lng),
                            bean.day_num_label,
                            R.mipmap.icon_qu, showFlag
                    )
            )
        }
        if (bean.lat != 0.0 && bean.lng != 0.0) {
            markerOptions.add(
                    buildMarkOptions(
                            LatLng(bean.lat, bean.lng),
                            bean.day_num_label,
                            R.mipmap.icon_song, showFlag
                    )
            )
        }

    }

    /**
     * The marker icon is drawn from buildView, and the 0.5, 0.5 anchor centres that view on the
     * point.
     */
    private fun buildMarkOptions(latLng: LatLng, snippet: String, resId: Int, showFlag: Boolean): MarkerOptions {
        return MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(buildView(snippet, resId, showFlag)))
                .draggable(true)
                .anchor(0.5f, 0.5f)
    }

    /**
     * The label text is set even when it is hidden, so only showFlag decides whether day_num_label
     * is seen.
     */
    private fun buildView(snippet: String, resId: Int, showFlag: Boolean): View {
        val infoView = LayoutInflater.from(context).inflate(R.layout.layout_qu_marker, null)
        val tv_marker = infoView.findViewById<TextView>(R.id.tv_marker)
        val iv_marker = infoView.findViewById<ImageView>(R.id.iv_marker)
        if (showFlag) {
            tv_marker.visibility = View.VISIBLE
        } else {
            tv_marker.visibility = View.GONE
        }
        tv_marker.text = snippet
        iv_marker.setImageResource(resId)
        return infoView
    }

    /**
     * Only a result with errorCode 0 fills the labels and stops the client.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        location ?: return
        if (location.errorCode == 0) {
            val formatAddress = location.address
            val street = location.street
            val aoiName = location.aoiName
            // An empty aoiName falls back to the street; for example, aoiName "" and street "Main
            // St" shows "Main St".
            requireView().findViewById<TextView>(R.id.tv_shop_name).text = if (aoiName.isEmpty()) street else aoiName
            requireView().findViewById<TextView>(R.id.tv_adder).text = formatAddress
            // A failed fix leaves the client running until one succeeds or the view is destroyed.
            mLocationClient.stopLocation()
        }
    }
}
