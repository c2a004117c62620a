/*
 * Builds addresses for location preview images, manages where those previews are stored on the
 * device, turns AMap positioning results into the app's GetLocationPOIEntity, maps AMap search
 * error codes to readable text, and writes captured map bitmaps to disk. Every member is static,
 * and the log tag is the only state they share. A name from generateLocationPreviewFileName can be
 * passed to saveMapScreenShot. That method stores the file under getLocationPreviewImgSavedDir and
 * reports both the outcome and the File. getPreviewImageDownloadURL2 serves as an alternative
 * source for a preview when only coordinates are known.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.impl.GetLocationPOIEntity;
import com.selsatec.android.BitmapHelper;

import java.io.File;
import java.util.UUID;

public class LocationUtils
{
    private static final String TAG = "LocationUtils";

    /**
     * 获取位置预览图的下载URL
     *
     * @param previewImageCloudSearchSaveFileName 预览图文件名
     * @return 预览图的下载URL
     */
    public static String getPreviewImageDownloadURL(String previewImageCloudSearchSaveFileName)
    {
        // Plain concatenation with no encoding, so "ab12.jpg" gives the base path followed by
        // "ab12.jpg", and a null name produces the literal text "null".
        return "https://img.chat-cdn.example/location/" + previewImageCloudSearchSaveFileName;
    }

    /**
     * needDump was a switch of the old download servlet; the CDN serves the same object under
     * one URL, so both forms give the same address.
     */
    public static String getPreviewImageDownloadURL(String previewImageCloudSearchSaveFileName, boolean needDump)
    {
        return getPreviewImageDownloadURL(previewImageCloudSearchSaveFileName);
    }

    /**
     * 没有上传过预览图时，按经纬度由高德静态地图服务生成一张预览图的URL（中心点带一个标记）。
     * 使用的 key 是 AndroidManifest 中 meta-data "com.amap.api.v2.apikey" 的值。
     *
     * @param longitude 经度
     * @param latitude 纬度
     * @return 预览图的URL
     */
    public static String getPreviewImageDownloadURL2(double longitude, double latitude)
    {
        String key = "";
        try {
            // Utils.getApp() must already be initialised by the utilcode library, because the key
            // is read from the running application's manifest meta-data.
            Context app = Utils.getApp();
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none, and the second check keeps a
            // missing entry from replacing the initial value with null, which would otherwise
            // print "null" into the URL.
            if (metaData != null && metaData.getString("com.amap.api.v2.apikey") != null)
                key = metaData.getString("com.amap.api.v2.apikey");
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is only logged, and the URL is still built and returned
            // without a usable key.
            Log.w(TAG, e);
        }
        // Longitude comes first, so 116.4 and 39.9 give "116.4,39.9". The same string is used both
        // as the map centre and as the marker position.
        String location = longitude + "," + latitude;
        // Requests a 480*240 image at zoom 16 with one mid-sized marker labelled A at the centre
        // point.
        return "https://restapi.amap.com/v3/staticmap?location=" + location
                + "&zoom=16&size=480*240&markers=mid,,A:" + location + "&key=" + key;
    }

    public static String getLocationPreviewImgSavedDirHasSlash() {
        // Adds the trailing slash so callers can append a bare file name directly, as
        // saveMapScreenShot does.
        return getLocationPreviewImgSavedDir() +"/";
    }

    public static String getLocationPreviewImgSavedDir() {
        // 位置预览图的保存目录，不存在时创建
        String path = PathUtils.getExternalAppFilesPath()+ "/rainbowchatx_pro/img";
        // The directory is created or confirmed on every call, and the boolean result is ignored,
        // so the path is returned even if creation failed.
        FileUtils.createOrExistsDir(path);
        return path;
    }

    public static String generateLocationPreviewFileName() {
        // A random UUID without its dashes yields 32 hex characters plus ".jpg", giving each
        // screenshot a distinct name in the shared preview directory.
        String fileName =  UUID.randomUUID().toString().replaceAll("-", "")+".jpg";
        return fileName;
    }

    /**
     * 获取高德地图的地图位置搜索时的错误码说明。
     *
     * @param errorCode 错误码
     * @return 错误码的文字描述
     */
    public static String getSearchResponseErrorCodeDesc(int errorCode)
    {
        String errorDescription = "搜索结果错误码：" + errorCode;
        // There is no default branch, so an unknown code such as 9999 returns only the prefix with
        // the number, while 1002 appends the wrong-or-expired-key text.
        switch (errorCode)
        {
            // 通用
            case 1001:
                errorDescription += ", 开发者签名未通过";
                break;
            // 通用
            case 1002:
                errorDescription += ", 用户Key不正确或过期";
                break;
            // 通用
            case 1003:
                errorDescription += ", 没有权限使用相应的接口";
                break;
            case 1008:
                errorDescription += ", MD5安全码未通过验证";
                break;
            case 1009:
                errorDescription += ", 请求Key与绑定平台不符";
                break;
            case 1012:
                errorDescription += ", 权限不足，服务请求被拒绝";
                break;
            case 1013:
                errorDescription += ", 该Key被删除";
                break;

            // 服务端错误码
            case 1100:
                errorDescription += ", 引擎服务响应错误";
                break;
            case 1101:
                errorDescription += ", 引擎返回数据异常";
                break;
            case 1102:
                errorDescription += ", 高德服务端请求链接超时";
                break;
            case 1103:
                errorDescription += ", 读取服务结果返回超时";
                break;

            // SDK客户端请求错误码
            case 1200:
                errorDescription += ", 请求参数非法";
                break;
            case 1201:
                errorDescription += ", 请求条件中，缺少必填参数";
                break;
            case 1202:
                errorDescription += ", 服务请求协议非法";
                break;
            case 1203:
                errorDescription += ", 服务端未知错误";
                break;

            // SDK服务异常错误码
            case 1800:
                errorDescription += ", 服务端新增错误";
                break;
            case 1801:
                errorDescription += ", 协议解析错误";
                break;
            case 1802:
                errorDescription += ", socket 连接超时 - SocketTimeoutException";
                break;
            case 1803:
                errorDescription += ", url异常 - MalformedURLException";
                break;
            case 1804:
                errorDescription += ", 未知主机 - UnKnowHostException";
                break;
            case 1806:
                errorDescription += ", http或socket连接失败 - ConnectionException";
                break;

            // 远程算路错误码
            case 3000:
                errorDescription += ", 规划点（包括起点、终点、途经点）不在中国陆地范围内";
                break;
            case 3001:
                errorDescription += ", 规划点（包括起点、终点、途经点）附近搜不到路";
                break;
            case 3002:
                errorDescription += ", 路线计算失败，通常是由于道路连通关系导致";
                break;
            case 3003:
                errorDescription += ", 步行算路起点、终点距离过长导致算路失败。";
                break;

            // 短串分享服务错误码
            case 4000:
                errorDescription += ", 短串分享认证失败";
                break;
            case 4001:
                errorDescription += ", 短串请求失败";
                break;

            // 云图服务错误码
            case 1900:
                errorDescription += ", 未知错误";
                break;
            case 1901:
                errorDescription += ", 参数无效";
                break;
            case 1902:
                errorDescription += ", IO 操作异常 - IOException";
                break;
            case 1903:
                errorDescription += ", 空指针异常 - NullPointException";
                break;

            // 云图服务错误码
            case 2000:
                errorDescription += ", Tableid格式不正确";
                break;
            case 2001:
                errorDescription += ", 数据ID不存在";
                break;
            case 2002:
                errorDescription += ", 云检索服务器维护中";
                break;
            case 2003:
                errorDescription += ", Key对应的tableID不存在";
                break;

            // 点上传错误码
            case 2200:
                errorDescription += ", 在开启自动上传功能的同时对表进行清除或者开启单点上传的功能";
                break;
            case 2201:
                errorDescription += ", USERID非法";
                break;
            case 2202:
                errorDescription += ", NearbyInfo对象为空";
                break;
            case 2203:
                errorDescription += ", 两次单次上传的间隔低于7秒";
                break;
            case 2204:
                errorDescription += ", Point为空，或与前次上传的相同";
                break;
            // 通用
            case 2100:
                errorDescription += ", 找不到对应的userid信息";
                break;
            // 通用
            case 2101:
                errorDescription += ", App Key未开通“附近”功能";
                break;
        }

        return errorDescription;
    }

    /**
     * 将定位得到的 AMapLocation 转换为 我们自定义的 {@link GetLocationPOIEntity} 对象。
     * <p>
     * 尽量保存好 location 的所有信息，以方便后续各种灵活处理的可能性
     *
     * @param location 高德地图定位返回的 AMapLocation 对象，为空时返回null
     * @return 转换成功后的自定义的 {@link GetLocationPOIEntity} 对象，转换失败时返回null
     */
    public static GetLocationPOIEntity changeToPoiItem(AMapLocation location)
    {
        // A null location returns null, the same result as a failed conversion, so callers must
        // check for null either way.
        if (location == null)
            return null;

        try
        {
            // The title falls back from the description to the POI name, then the street, then the
            // fixed word "位置", so the entity never gets an empty title.
            String locationDesc = location.getDescription();
            if (TextUtils.isEmpty(locationDesc)) {
                locationDesc = location.getPoiName();
            }
            if (TextUtils.isEmpty(locationDesc)) {
                locationDesc = location.getStreet();
            }
            // 位置描述兜底
            if (TextUtils.isEmpty(locationDesc)) {
                locationDesc = "位置";
            }

            // 转换
            GetLocationPOIEntity poiEntity = new GetLocationPOIEntity(
                location.getBuildingId(), new LatLonPoint(location.getLatitude(), location.getLongitude()),
                locationDesc, location.getAddress());
            // 字符串格式表示的行政区划编码
            poiEntity.setAdCode(location.getAdCode());
            // 地址所在的区
            poiEntity.setAdName(location.getDistrict());
            // 城市编码
            poiEntity.setCityCode(location.getCityCode());
            // 城市名称
            poiEntity.setCityName(location.getCity());
            // 获取地址所在省
            poiEntity.setProvinceName(location.getProvince());
            // The full address is also used as the display text.
            poiEntity.setContentForShow(location.getAddress());

            return poiEntity;
        }
        catch (Exception e){

            // Any runtime failure in the getters or setters is printed and falls through to the
            // null return below.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns a two-element array: the Boolean success flag at index 0 and the File or null at
     * index 1. The File is set once a name and a shrunk bitmap exist, even if writing then fails,
     * so check index 0 before trusting it.
     */
    public static Object[] saveMapScreenShot(Bitmap bitmap, int type, String locationTitle, String fileName) {
        if(bitmap == null) {
            Log.w(TAG, "【位置截图-保存】bitmap为空，没有成功截到位置预览图！");
            // A null bitmap returns {false, null} without touching the disk.
            return new Object[]{false, null};
        }


        File file = null;
        boolean result = false;
        try
        {
            // 要保存的图片截图文件的名字
            if(fileName!=null) {
                Log.i(TAG, "【位置截图-保存】要保存的文件名为："+fileName+"，预览图保存进入下一步.....");
                // The bitmap passes through BitmapHelper.decreaseBitmapSize before it is written.
                // A null result ends the save with result still false and file still null.
                Bitmap childBitmap = BitmapHelper.decreaseBitmapSize(bitmap, 1F, true);
                if (childBitmap != null) {
                    // 保存到位置预览图目录中
                    file = new File(getLocationPreviewImgSavedDirHasSlash() + fileName);
                    // The parent is the preview directory, which getLocationPreviewImgSavedDir has
                    // just tried to create. mkdirs here matters only if that attempt did not take
                    // effect.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    // The outcome of the write becomes the success flag returned at index 0.
                    result = BitmapHelper.saveBitmapToFile(childBitmap, 30, file);
                    // type affects only this log label. Non-zero means the map had finished
                    // rendering before capture, and zero means the capture may still show the
                    // grid.
                    String waterMark = type!=0?"地图渲染完成|截屏无网格":"地图未渲染完成|截屏有网格";
                    if (result) {
                        Log.i(TAG, "【位置截图-保存】预览图保存文件成功【OK】（位置：" + file.getAbsolutePath() + "，" + waterMark + "）");
                    }
                }
                else {
                    Log.w(TAG, "【位置截图-保存】预览图尺寸压缩失败了，结果为null，预览图保存处理提前结束！");
                }
            }
            else {
                Log.w(TAG, "【位置截图-保存】要保存的fileName为空，位置预览图无法成功保存哦！");
            }
        }
        catch (OutOfMemoryError e) {
            Log.w(TAG, "【位置截图-保存】位置"+locationTitle+"的预览图尺寸压缩时OOM了", e);
            result = false;
        }
        catch (Exception e)
        {
            Log.w(TAG, "【位置截图-保存】位置"+locationTitle+"的预览图保存过程中出错了，原因："+e.getMessage(), e);
            result = false;
        }

        return new Object[]{result, file};
    }
}
