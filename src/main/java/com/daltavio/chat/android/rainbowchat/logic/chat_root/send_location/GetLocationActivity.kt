/*
 * Lets the user pick a location on an AMap map and hands the chosen place back as a LocationMeta
 * on the "SELECTED_LOCATION_SUCCESS" bus event. Startup requests the device's own fix; when it
 * arrives, the camera is centred on it, a marker is placed and a nearby POI search fills the list,
 * with the current pick always at row 0. Camera moves the user makes start new searches around the
 * map centre. The isSearchData flag makes the code skip the search for camera moves it started
 * itself. Sending captures the map as a preview image, saves and uploads it, posts the bus event
 * and closes the screen.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.impl.GetLocationPOIEntity
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.impl.GetMyselfLocationWrapper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.utils.LocationUtils
import com.daltavio.chat.module_base.utils.FileUploadManage
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.CommonUtils
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.android.synthetic.main.activity_get_location.*
import org.json.JSONObject
import java.io.File

class GetLocationActivity : BaseActivity() {


    /**
     * Created in onCreate as an anonymous subclass whose callbacks route fixes to
     * doWhenMyselfLocationSuccess and errors to showHintContent; its currentLocation is read by
     * the listeners and the search code.
     */
    internal lateinit var getMyselfLocationWrapper: GetMyselfLocationWrapper
    internal lateinit var mAMap: AMap

    /**
     * Created lazily on the first fix and only moved afterwards; it is hidden just before the send
     * screenshot so it is not drawn into the preview image.
     */
    internal var mMyselfLocationMarker: Marker? = null
    private lateinit var mCentPinAnimator: ObjectAnimator


    /**
     * 地图显示范围（自定义范围）
     */
    private var zoom = 14f


    private lateinit var listAdapter: BaseQuickAdapter<PoiItemV2, BaseViewHolder>
    /**
     * Index of the checked list row, -1 before any selection; every successful search resets it to
     * 0 so the head item is checked.
     */
    private var selectPosition = -1

    /**
     * Placed at the head of every search result list; it comes either from the device's own fix or
     * from searchLocationInfo.
     */
    private var currentSelectedPoiItem: PoiItemV2? = null

    /**
     * Call order matters: the adapter and mAMap must exist before initListener attaches listeners
     * to them, and location is started only after the listeners are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_get_location)

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("选择位置")
        initAdapter()

        getMyselfLocationWrapper = object : GetMyselfLocationWrapper(this@GetLocationActivity, false) {
            override fun whenLocationSuccess() {
                doWhenMyselfLocationSuccess()
            }

            override fun showHint(hint: String) {
                showHintContent(hint)
            }
        }

        initMapView(savedInstanceState)

        // The centre pin rises 80 px and drops back over 800 ms, signalling that a new search
        // started at the map centre.
        mCentPinAnimator = ObjectAnimator.ofFloat(iv_center_pin, "translationY", 0f, -80f, 0f)
        mCentPinAnimator.duration = 800

        initListener()

        getMyselfLocationWrapper.startLocation()

        // Send stays off until a search result arrives or a row is tapped.
        setOkButtonEnable(false)

    }

    override fun onResume() {
        super.onResume()
        // MapView has to receive each of these lifecycle calls from its host activity.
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
        // Location updates are stopped before the wrapper is torn down, and then the map view is
        // destroyed.
        getMyselfLocationWrapper.stopLocation()
        getMyselfLocationWrapper.onDestroy()
        mapView.onDestroy()
    }


    private fun initMapView(savedInstanceState: Bundle?) {

        // mapView.onCreate must run before mapView.map is read.
        mapView.onCreate(savedInstanceState)
        mAMap = mapView.map


        mAMap.uiSettings.isZoomControlsEnabled = false
        // The built-in zoom and locate buttons are hidden; iv_location does the locating in their
        // place.
        mAMap.uiSettings.isMyLocationButtonEnabled = false
        mAMap.uiSettings.isScaleControlsEnabled = true
        //隐藏自定义位置
        mAMap.isMyLocationEnabled = false

        //设置地图是否可以倾斜
        mAMap.uiSettings.isTiltGesturesEnabled = true
    }

    private fun initAdapter() {
        listAdapter = object : BaseQuickAdapter<PoiItemV2, BaseViewHolder>(R.layout.item_get_location_pio_list, null) {
            override fun convert(holder: BaseViewHolder, item: PoiItemV2) {

                // Only the row whose adapter position equals selectPosition gets the checkmark;
                // other rows get resource 0, which clears the icon on recycled holders.
                holder.setImageResource(R.id.iv_select, if (selectPosition == holder.absoluteAdapterPosition) R.mipmap.ic_select_location else 0)

                holder.setText(R.id.tv_title, item.title)

                // GetLocationPOIEntity rows provide their own display text; other rows join
                // province, city, district and snippet.
                val itemhint = if (item is GetLocationPOIEntity) {
                    item.contentForShow
                } else {
                    item.provinceName + item.cityName + item.adName + item.snippet
                }

                // When that text is empty, the row shows the longitude and latitude instead.
                holder.setText(R.id.tv_content, if (CommonUtils.isStringEmpty(itemhint, true)) "经度：${item.latLonPoint.longitude} 纬度：${item.latLonPoint.latitude}" else itemhint)

            }
        }
        recyclerview.adapter = listAdapter
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.setHasFixedSize(true)
    }

    private fun setOkButtonEnable(able: Boolean) {
        // isSelected doubles as the enabled flag that the send handler checks; the view itself
        // stays clickable.
        tv_send.setBackgroundResource(if (able) R.drawable.bg_round_3175ef_100 else R.drawable.bg_round_bcd4ff_100)
        tv_send.isSelected = able
    }


    private fun initListener() {

        val btn = topBar.addLeftBackImageButton()
        btn.let { view ->
            view.setOnClickListener {
                // Every button here uses the same guard: it is disabled on tap and re-enabled 1000
                // ms later so that a double tap cannot fire twice.
                view.isClickable = false
                finish()
                view.postDelayed({
                    view.isClickable = true
                }, 1000)
            }
        }




        tv_search.let {
            it.setOnClickListener {v->
                v.isClickable = false
                ARouterPath.launchSearchLocationActivity(this)
                v.postDelayed({
                    v.isClickable = true
                }, 1000)
            }
        }

        tv_send.let {
            it.setOnClickListener {v->
                v.isClickable = false
                // Taps made while the button is in its off state only go through the click guard.
                if (tv_send.isSelected) {
                    val item = getSelectedItem()
                    if (item != null) {
                        showLoadingDialogNotCancel()

                        val preViewImgFileName = LocationUtils.generateLocationPreviewFileName()

                        // The file name is stored on the meta so the receiver of the bus event can
                        // find the preview image.
                        item.preViewImgFileName = preViewImgFileName

                        mMyselfLocationMarker?.setVisible(false)

                        // The preview is captured from the map asynchronously, and the work
                        // happens in the two-argument callback.
                        mAMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                            override fun onMapScreenShot(bitmap: Bitmap) {

                            }

                            override fun onMapScreenShot(bitmap: Bitmap, status: Int) {
                                // saveMapScreenShot returns null or a two-element list of [saved
                                // flag, File].
                                val list = LocationUtils.saveMapScreenShot(bitmap, status, item.locationTitle, preViewImgFileName)
                                if (list != null) {
                                    val isSaved = list[0] as Boolean
                                    val file: File = list[1] as File
                                    if (isSaved) {
                                        // When the upload completes, the same item is posted and
                                        // the screen closes.
                                        FileUploadManage.getInstance().chatLocationImageUpload(file.absolutePath, file.name, object : UpCompletionHandler {
                                            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {

                                                BusUtils.post("SELECTED_LOCATION_SUCCESS", item)

                                                hideLoadingDialog()
                                                finish()
                                            }
                                        })
                                        // Returning here keeps the fallback below from posting the
                                        // item a second time.
                                        return
                                    }
                                }

                                // Reached when saving fails or no list comes back, so the item is
                                // posted without an uploaded preview.
                                BusUtils.post("SELECTED_LOCATION_SUCCESS", item)

                                hideLoadingDialog()
                                finish()
                            }
                        })


                    }
                }

                v.postDelayed({
                    v.isClickable = true
                }, 1000)
            }
        }

        iv_location.let {
            it.setOnClickListener {v->
                v.isClickable = false
                // With no fix yet, a new location request is made; otherwise the map is recentred
                // on the existing fix and the search runs again.
                if (getMyselfLocationWrapper.currentLocation == null) {
                    getMyselfLocationWrapper.startLocation()
                } else {
                    doWhenMyselfLocationSuccess()
                }
                v.postDelayed({
                    v.isClickable = true
                }, 1000)
            }
        }



        mAMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {

            @Deprecated("Deprecated in Java")
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                // A search runs only when a fix exists and the camera move was not started by this
                // code.
                if (getMyselfLocationWrapper.currentLocation != null && isSearchData) {

                    // The user's zoom is kept so that later programmatic moves through
                    // moveMapCamera stay at that zoom.
                    zoom = cameraPosition.zoom

                    val gps = cameraPosition.target
                    val lPoint = LatLonPoint(gps.latitude, gps.longitude)
                    // The city always comes from the device's own fix, while the 10 km search
                    // circle follows the map centre.
                    doGetAddressListBySearchQuery(getMyselfLocationWrapper.currentLocation.city, lPoint)
                    startCenterPinAnimator()
                }

                // This clears the one-shot skip, so the next camera move searches again.
                if (!isSearchData) {
                    isSearchData = true
                }
            }
        })

        // Touching the map also clears the skip flag.
        mAMap.setOnMapClickListener {
            if (!isSearchData) {
                isSearchData = true
            }
        }
        // The old row and the new row are both rebound to move the checkmark. For example, with
        // row 0 checked, tapping row 3 redraws row 0 without the checkmark and row 3 with it.
        // isSearchData is cleared first so the camera move that follows does not replace the list.
        listAdapter.setOnItemClickListener { _, _, position ->
            val lastPosition = selectPosition
            selectPosition = position
            isSearchData = false
            if (lastPosition > -1) {
                listAdapter.setData(lastPosition, listAdapter.getItem(lastPosition))
            }
            val item = listAdapter.getItem(selectPosition)
            moveMapCamera(item.latLonPoint.latitude, item.latLonPoint.longitude)
            listAdapter.setData(selectPosition, item)
            setOkButtonEnable(true)
        }

    }


    private fun moveMapCamera(latitude: Double, longitude: Double) {
        // Animates to the point at the stored zoom, 14 until the user changes it.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoom))
    }

    /**
     * False means the next camera-finish event comes from a programmatic move and must not start a
     * search.
     */
    private var isSearchData = false
    /**
     * Converts the own fix into the list head, searches around it, recentres the camera with
     * searching suppressed and moves the own-location marker.
     */
    internal fun doWhenMyselfLocationSuccess() {
        val location = getMyselfLocationWrapper.currentLocation
        isSearchData = false

        currentSelectedPoiItem = LocationUtils.changeToPoiItem(location) as PoiItemV2

        doGetAddressListBySearchQuery(location.city, LatLonPoint(location.latitude, location.longitude))

        moveMapCamera(location.latitude, location.longitude)

        refreshDefaultLocationMark(location.latitude, location.longitude)
    }

    private fun refreshDefaultLocationMark(latitude: Double, longitude: Double) {
        // The marker is added once, anchored slightly below its image centre and draggable; later
        // calls only move it.
        if (mMyselfLocationMarker == null) {
            mMyselfLocationMarker = mAMap.addMarker(MarkerOptions().position(LatLng(latitude, longitude))
                    .anchor(0.5f, 0.6f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.chatting_location_current_flag_icon)))
                    .draggable(true))
        }
        mMyselfLocationMarker!!.position = LatLng(latitude, longitude)
    }

    private fun startCenterPinAnimator() {
        // A bounce already in progress is not restarted.
        if (!mCentPinAnimator.isRunning) {
            mCentPinAnimator.start()
        }
    }

    private fun doGetAddressListBySearchQuery(city: String?, lpTemp: LatLonPoint?) {
        // Empty keyword and type limited to the city; page 0 with pageSize 30 fetches the first 30
        // POIs.
        val query = PoiSearchV2.Query("", "", city)
        query.pageSize = 30
        query.pageNum = 0
        val search = PoiSearchV2(this, query)
        search.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiItemSearched(poiItem: PoiItemV2?, errorCode: Int) {

            }

            override fun onPoiSearched(result: PoiResultV2, code: Int) {
                when (code) {
                    // Only code 1000 leads to the list being shown; any other code is shown as a
                    // hint text from LocationUtils.
                    1000 -> {
                        if (result.query != null) {
                            showContent(DATA)
                            val list = ArrayList<PoiItemV2>()
                            currentSelectedPoiItem?.let {
                                // The current pick goes first, so with selectPosition set to 0 it
                                // is the checked row and send is enabled.
                                list.add(0, it)
                            }
                            list.addAll(result.pois)
                            selectPosition = 0
                            listAdapter.setList(list)

                            setOkButtonEnable(true)
                        } else {
                            showHintContent("没有返回正确的结果")
                        }
                    }
                    else -> showHintContent(LocationUtils.getSearchResponseErrorCodeDesc(code))
                }
            }
        })
        // 设置搜索区域为以lpTemp点为圆心，其周围10000米范围
        lpTemp?.let {
            // The search is limited to a circle of 10 × 1000 = 10000 m around lpTemp; with a null
            // point, only the city limit applies.
            search.bound = PoiSearchV2.SearchBound(it, 10 * 1000, true)
        }

        search.searchPOIAsyn()
        // The spinner is shown after the async search starts, and the result callback replaces it
        // with the list or the hint.
        showContent(PROGRESS)
    }

    companion object {
        /**
         * View-state tags accepted by showContent.
         */
        const val NO_DATA = "NO_DATA"
        const val PROGRESS = "PROGRESS"
        const val DATA = "DATA"
    }

    /**
     * 显示提示内容
     */
    internal fun showHintContent(hintContent: String) {
        // The hint text is set before the empty view is made visible.
        setNoDataHint(hintContent)
        showContent(NO_DATA)
    }

    private fun showContent(tag: String) {
        // Each known tag leaves exactly one of list, spinner and empty view visible; an unknown
        // tag changes nothing.
        when (tag) {
            NO_DATA -> {
                recyclerview.visibility = View.GONE
                iv_progress.visibility = View.GONE
                iv_progress.clearAnimation()
                ll_not_data.visibility = View.VISIBLE
            }
            PROGRESS -> {
                recyclerview.visibility = View.GONE
                iv_progress.visibility = View.VISIBLE
                iv_progress.startAnimation(AnimationUtils.loadAnimation(this, R.anim.widget_loading_big))
                ll_not_data.visibility = View.GONE
            }
            DATA -> {
                recyclerview.visibility = View.VISIBLE
                iv_progress.visibility = View.GONE
                iv_progress.clearAnimation()
                ll_not_data.visibility = View.GONE
            }
        }
    }

    /**
     * 无数据提示内容
     */
    private fun setNoDataHint(content: String) {
        tv_hint.text = content
    }

    /**
     * Builds the meta from the checked row, using the same display-text rule as the list, and
     * treats a negative selectPosition as 0; it returns null when the list is empty.
     */
    internal fun getSelectedItem(): LocationMeta? {

        if (listAdapter.itemCount > 0) {
            val position = if (selectPosition < 0) 0 else if (selectPosition > listAdapter.itemCount) listAdapter.itemCount else selectPosition
            val poiItem = listAdapter.getItem(position)
            val meta = LocationMeta().apply {
                locationTitle = poiItem.title
                latitude = poiItem.latLonPoint.latitude
                longitude = poiItem.latLonPoint.longitude
                locationContent = if (poiItem is GetLocationPOIEntity) {
                    poiItem.contentForShow
                } else {
                    poiItem.provinceName + poiItem.cityName + poiItem.adName + poiItem.snippet
                }
            }
            return meta
        }

        return null
    }

    /**
     * Makes the given POI the list head, then searches around it and moves the camera there with
     * the camera-finish search suppressed.
     */
    fun searchLocationInfo(poiItem: PoiItemV2) {
        currentSelectedPoiItem = poiItem
        poiItem?.let {
            isSearchData = false
            doGetAddressListBySearchQuery(getMyselfLocationWrapper.currentLocation.city, it.latLonPoint)
            moveMapCamera(it.latLonPoint.latitude, it.latLonPoint.longitude)
        }
    }
}
