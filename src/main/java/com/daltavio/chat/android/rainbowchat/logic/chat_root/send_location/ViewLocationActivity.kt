/*
 * Displays a shared location on an AMap map view. A JSON string in json is parsed into
 * locationMeta. Its title, content and coordinates fill the text views, place one destination
 * marker and centre the camera there. Every lifecycle callback is forwarded to mapView. A location
 * wrapper is started at creation, and its current fix is read when the user asks for navigation. A
 * popup then lets the user pick a third-party map app, which receives both the user's position and
 * the destination. Each tapped button stays unclickable for one second.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location

import android.graphics.BitmapFactory
import android.os.Bundle
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.blankj.utilcode.util.StringUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.impl.GetMyselfLocationWrapper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.utils.LocationUtils
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.utils.MapNaviUtils
import com.daltavio.chat.module_base.utils.showErrorToast
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.CommonUtils
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_view_location.*

class ViewLocationActivity : BaseActivity() {

    // Public JVM field so the ARouter syringe can assign it directly. Empty means no location was
    // passed, which ends onCreate early.
    @JvmField
    var json: String = ""
    // Only assigned once json is non-empty, so the listeners and setData rely on onCreate having
    // got past the early return.
    lateinit var locationMeta: LocationMeta
    private lateinit var getMyselfLocationWrapper: GetMyselfLocationWrapper
    private lateinit var mAMap: AMap
    // Starts at 14 and follows the user's last finished zoom, so recentring keeps the user's zoom
    // level instead of resetting it.
    private var zoom = 14f
    // Created lazily on the first refresh, then moved in place on later calls.
    private var mDestinationLocationMarker: Marker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_location)
        topBar.setTitle("位置信息")
        // Runs before mapView.onCreate and before the wrapper is built, which is why onDestroy has
        // to check whether the wrapper exists.
        if (json.isEmpty()) {
            showErrorToast("获取位置信息失败")
            finish()
            return
        }
        locationMeta = LocationMeta.fromJSON(json)

        // The wrapper is given this activity. It is only started at the end of onCreate, after the
        // map and marker exist.
        getMyselfLocationWrapper = LocationSuccessWrapper(this)
        // mapView must receive onCreate with the saved state before its map object is read on the
        // next line.
        mapView.onCreate(savedInstanceState)
        mAMap = mapView.map
        val uiSettings = mAMap.uiSettings
        // Hides the zoom and my-location buttons and shows the scale bar. The own-position layer
        // is turned off, so the user's location is never drawn here.
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isScaleControlsEnabled = true
        mAMap.isMyLocationEnabled = false

        setData()
        initListener()
        getMyselfLocationWrapper.startLocation()


    }


    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onCreate may have finished early, before the location wrapper was set up
        if (!::getMyselfLocationWrapper.isInitialized) return
        // Location updates are stopped before the map is destroyed, and the wrapper is released
        // last.
        getMyselfLocationWrapper.stopLocation()
        mapView.onDestroy()
        getMyselfLocationWrapper.onDestroy()
    }

    private fun setData() {
        val longitude = locationMeta.longitude
        val latitude = locationMeta.latitude
        // If the stored title is empty, a generic string resource is shown. If the content is
        // empty, a coordinate text is built instead; for example, longitude 116.4 and latitude
        // 39.9 become a line containing 116.4 and 39.9.
        val title: String = if (CommonUtils.isStringEmpty(
                locationMeta.locationTitle,
                true
            )
        ) StringUtils.getString(R.string.general_location_desc) else locationMeta.locationTitle
        val content = if (CommonUtils.isStringEmpty(
                locationMeta.locationContent,
                true
            )
        ) "经度:$longitude 纬度:$latitude" else locationMeta.locationContent
        tv_title.text = title
        tv_message.text = content
        //把信息展示在地图上
        refreshDestinationLocationMark(latitude, longitude)
    }

    private fun initListener() {
        val leftBackImageButton = topBar.addLeftBackImageButton()

        // The back button disables itself, finishes the activity, and is re-enabled after 1000 ms,
        // so a fast double tap cannot run the handler twice.
        leftBackImageButton.setOnClickListener { v ->
            v.isClickable = false
            finish()
            v.postDelayed(ClickEnableRunnable(v), 1000)
        }

        mAMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                // Only finished camera moves update zoom; intermediate changes are ignored.
                zoom = cameraPosition.zoom
            }
        })


        iv_location.setOnClickListener { v ->
            v.isClickable = false
            // Recentres on the destination, not on the user, using the last remembered zoom.
            moveMapCamera(locationMeta.latitude, locationMeta.longitude)
            v.postDelayed(
                ClickEnableRunnable(v),
                1000
            )
        }
        iv_navigation.setOnClickListener { v ->
            v.isClickable = false
            // Navigation needs a location fix. While the fix is null, a "still locating" toast is
            // shown instead. The button is re-enabled after one second in both cases.
            val currentLocation = getMyselfLocationWrapper.getCurrentLocation()
            if (currentLocation == null) {
                showErrorToast("正在定位中，请稍候再试")
            } else {
                show3rdNavigationMap()
            }
            v.postDelayed(
                ClickEnableRunnable(v),
                1000
            )
        }
    }


    /**
     * 根据指定的经度和纬度移动地图相机
     */
    internal fun moveMapCamera(latitude: Double, longitude: Double) {
        // Animates to the point using the zoom field rather than a fixed level.
        this.mAMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latitude,
                    longitude
                ), zoom
            )
        )
    }

    /**
     * 定位成功后执行的函数
     */
    internal fun doWhenMyselfLocationSuccess() {
        //拿到定位好的点赋值给currentLocation
        val currentLocation = getMyselfLocationWrapper.getCurrentLocation()
    }


    /**
     * 刷新标记点的显示，用于刷新目的（终点）标记点位置
     */
    private fun refreshDestinationLocationMark(
        latitude: Double,
        longitude: Double
    ) {
        //如果目的（终点）标记点对象为null
        if (mDestinationLocationMarker == null) {
            // The anchor (0.5, 1.0) puts the bottom centre of the pin on the coordinate. A zIndex
            // of 999 draws it above lower overlays.
            mDestinationLocationMarker = mAMap.addMarker(
                MarkerOptions()
                    .position(LatLng(latitude, longitude))
                    .anchor(0.5f, 1.0f)
                    .icon(
                        com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources, R.drawable.chatting_location_current_pin_icon
                            )
                        )
                    )
                    .draggable(true)
                    .zIndex(999f)
            )
        }
        //不为null更新位置信息
        mDestinationLocationMarker!!.position = LatLng(latitude, longitude)
        // Every refresh also recentres the camera on the new marker position.
        moveMapCamera(latitude, longitude)
    }

    /**
     * 弹出第三方地图导航选择框去进行地图导航操作
     */
    internal fun show3rdNavigationMap() {
        // The chooser is only shown when at least one of the three supported map apps is
        // installed; otherwise an error toast is shown and nothing opens.
        if (!MapNaviUtils.isTencentMapInstalled() &&//腾讯地图
            !MapNaviUtils.isBaiduMapInstalled() &&//百度地图
            !MapNaviUtils.isGdMapInstalled()//高德地图
        ) {
            showErrorToast("未安装第三方地图，无法跳转导航，请先下载安装地图软件")
            return
        } else {
            val dialog = ChooseMapNavigationDialog(this)
            // The dialog reports the chosen app as a flag: 3 opens Gaode, 1 opens Tencent and 2
            // opens Baidu. Any other value does nothing.
            dialog.callback = { mapFlag ->
                try {
                    //调用定位获取到当前的位置信息
                    val currentLocation: AMapLocation? = getMyselfLocationWrapper.getCurrentLocation()
                    //把当前位置转换为POI信息
                    val entity = LocationUtils.changeToPoiItem(currentLocation)

                    // Without a fix, the start point is passed as latitude 0.0, longitude 0.0 with
                    // a null title. The POI entity's title is only used when a fix exists.
                    var currentLatitude = 0.0
                    var currentLongitude = 0.0
                    var currentLocationTitle: String? = null
                    if (currentLocation != null) {
                        currentLatitude = currentLocation.latitude
                        currentLongitude = currentLocation.longitude
                        currentLocationTitle = entity.title
                    }

                    val context = this@ViewLocationActivity
                    val latitude: Double = locationMeta.latitude
                    val longitude: Double = locationMeta.longitude
                    // The destination title is passed as stored, without the generic fallback that
                    // setData applies for display.
                    val locationTitle = locationMeta.locationTitle
                    when (mapFlag) {
                        3 -> MapNaviUtils.openGaoDeNavi(
                            context,
                            currentLatitude,
                            currentLongitude,
                            currentLocationTitle,
                            latitude,
                            longitude,
                            locationTitle
                        )
                        1 -> MapNaviUtils.openTencentMap(
                            context,
                            currentLatitude,
                            currentLongitude,
                            currentLocationTitle,
                            latitude,
                            longitude,
                            locationTitle
                        )
                        2 -> MapNaviUtils.openBaiDuNavi(
                            context,
                            currentLatitude,
                            currentLongitude,
                            currentLocationTitle,
                            latitude,
                            longitude,
                            locationTitle
                        )
                    }
                } catch (e: Exception) {
                    // Any exception while reading the location or launching the map app ends in a
                    // failure toast instead of a crash.
                    showErrorToast(R.string.get_location_goto_3rd_fail)
                }
            }
            // isDestroyOnDismiss(true) releases the popup when it closes, so each tap builds and
            // shows a fresh dialog.
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
        }
    }

}
