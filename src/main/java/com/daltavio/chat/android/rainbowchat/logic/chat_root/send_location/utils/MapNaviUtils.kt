/*
 * Checks by package name whether each of three map apps is installed, and opens driving route
 * planning in one of them through its URI scheme. Each open method builds a scheme URI from the
 * start and end points, encodes names and the app label with Uri.encode, and passes the URI to
 * open, which restricts the intent to that app's package. A null start name becomes the fixed
 * my-location label, and a null end name becomes empty.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils

/**
 * 第三方地图导航工具：判断腾讯、百度、高德地图是否已安装，并通过各自的URI协议拉起路线规划
 * （起点为自己当前位置，终点为消息中的位置）。坐标均为高德所用的 GCJ-02 坐标。
 */
object MapNaviUtils {

    private const val PN_GAODE_MAP = "com.autonavi.minimap"
    private const val PN_BAIDU_MAP = "com.baidu.BaiduMap"
    private const val PN_TENCENT_MAP = "com.tencent.map"

    fun isGdMapInstalled(): Boolean = AppUtils.isAppInstalled(PN_GAODE_MAP)

    fun isBaiduMapInstalled(): Boolean = AppUtils.isAppInstalled(PN_BAIDU_MAP)

    fun isTencentMapInstalled(): Boolean = AppUtils.isAppInstalled(PN_TENCENT_MAP)

    /**
     * 打开高德地图的路线规划（驾车）。
     */
    fun openGaoDeNavi(
        context: Context,
        sLat: Double, sLng: Double, sName: String?,
        dLat: Double, dLng: Double, dName: String?
    ) {
        // Coordinates are appended with Kotlin's default Double formatting, so 39.9 becomes
        // "39.9"; only the names and the app label are encoded, and dev and t are fixed at 0.
        val uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(AppUtils.getAppName()) +
                "&slat=" + sLat + "&slon=" + sLng + "&sname=" + Uri.encode(sName ?: "我的位置") +
                "&dlat=" + dLat + "&dlon=" + dLng + "&dname=" + Uri.encode(dName ?: "") +
                "&dev=0&t=0"
        open(context, uri, PN_GAODE_MAP)
    }

    /**
     * 打开百度地图的路线规划（驾车），坐标类型声明为 gcj02，由百度地图自行转换。
     */
    fun openBaiDuNavi(
        context: Context,
        sLat: Double, sLng: Double, sName: String?,
        dLat: Double, dLng: Double, dName: String?
    ) {
        val uri = "baidumap://map/direction?origin=" +
                Uri.encode("name:" + (sName ?: "我的位置") + "|latlng:" + sLat + "," + sLng) +
                "&destination=" + Uri.encode("name:" + (dName ?: "") + "|latlng:" + dLat + "," + dLng) +
                "&coord_type=gcj02&mode=driving&src=" + Uri.encode(AppUtils.getAppPackageName())
        open(context, uri, PN_BAIDU_MAP)
    }

    /**
     * 打开腾讯地图的路线规划（驾车）。
     */
    fun openTencentMap(
        context: Context,
        sLat: Double, sLng: Double, sName: String?,
        dLat: Double, dLng: Double, dName: String?
    ) {
        val uri = "qqmap://map/routeplan?type=drive" +
                "&from=" + Uri.encode(sName ?: "我的位置") + "&fromcoord=" + sLat + "," + sLng +
                "&to=" + Uri.encode(dName ?: "") + "&tocoord=" + dLat + "," + dLng +
                "&referer=" + Uri.encode(AppUtils.getAppName())
        open(context, uri, PN_TENCENT_MAP)
    }

    private fun open(context: Context, uri: String, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // With the package set, only that app can handle the intent; if it is absent,
        // startActivity throws ActivityNotFoundException, which open does not catch.
        intent.setPackage(packageName)
        // NEW_TASK allows the start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
