/*
 * Obtains the device's current position once through the AMap location client and hands the result
 * to a subclass. The constructor builds the listener and then the client, and startLocation begins
 * locating. On the first callback the listener stops the client and keeps a successful fix for
 * getCurrentLocation. It then optionally stores that fix as JSON in shared preferences and calls
 * whenLocationSuccess. Error codes, a null result, exceptions while handling a result and a client
 * that cannot be created are shown to the user through the subclass's showHint. Call onDestroy
 * when the page closes.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.impl;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * <div>基于高德定位获取自己当前位置的封装类。</div>
 */
public abstract class GetMyselfLocationWrapper {
    private final Activity parentActivity;
    private AMapLocationListener mAMapLocationListener;
    private AMapLocationClient locationClient = null;
    private AMapLocation location;

    /**
     * When true, each successful fix is also written as JSON to shared preferences under the key
     * location_info, replacing the previous value.
     */
    private final boolean dotSaveLocation;

    public GetMyselfLocationWrapper(Activity parentActivity, boolean dotSaveLocation)
    {
        this.parentActivity = parentActivity;
        this.dotSaveLocation = dotSaveLocation;
        // The listener has to exist first, because initLocation registers mAMapLocationListener on
        // the new client. In the reverse order the client would be given null.
        this.initListener();
        this.initLocation();
    }

    /**
     * 初始化地图定位对象。
     */
    private void initLocation(){
        // The null check makes repeated calls reuse one client rather than create another.
        if (null == locationClient) {
            // Exceptions are logged and locationClient stays null. A later startLocation
            // retries the creation.
            try {
                locationClient = new AMapLocationClient(parentActivity.getApplicationContext());
                locationClient.setLocationOption(this.getDefaultOption());
                locationClient.setLocationListener(mAMapLocationListener);
            } catch (Exception e) {
                LogUtils.w(e);
            }
        }
    }


    private void initListener()
    {
        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                try {
                    if (null != location) {
                        //拿到一次结果后即停止定位
                        stopLocation();

                        if (location.getErrorCode() == 0){
                            // The fix is stored only on success, so getCurrentLocation returns
                            // null until the first good fix and keeps the last good one after
                            // later failures.
                            GetMyselfLocationWrapper.this.location = location;
                            if(dotSaveLocation)
                            {
                                SPUtils.getInstance().put("location_info", GsonUtils.toJson(GetMyselfLocationWrapper.this.location));

                            }
                            whenLocationSuccess();
                        }else {
                            //定位失败
                            LogUtils.e("【位置消息】location Error, ErrCode:"
                                    + location.getErrorCode() + ", errInfo:"
                                    + location.getErrorInfo());

                            showHint(getLocationErrorDesc(location.getErrorCode()));
                        }
                    }
                    else
                    {
                        showHint("获取位置的过程发生了错误，请稍后再试(loc==null)。");
                    }
                } catch (Exception e) { // 统一拦截解析定位结果时的异常
                    LogUtils.w(e);
                    showHint("获取位置的过程发生了错误，请稍后再试。");
                }
            }
        };
    }

    /**
     * <b>功能描述：</b>获取地图定位相关参数。<br>
     * 可以修改我这里默认的参数选项。
     *
     * @return 地图定位相关参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setMockEnable(true);//可选，设置是否允许模拟位置,默认为false，不允许模拟位置
        return mOption;
    }

    /**
     * <b>功能描述：</b>获取定位后的位置信息
     *
     * @return 定位后的位置信息
     */
    public AMapLocation getCurrentLocation()
    {
        return this.location;
    }

    /**
     * <b>功能描述：</b>开始定位。
     *
     */
    public  void startLocation() {
        // Retries client creation if it failed in the constructor. If it fails again, the user
        // gets a hint and locating does not start.
        this.initLocation();
        if (null == locationClient) {
            showHint("获取位置的过程发生了错误，请稍后再试。");
            return;
        }
        locationClient.startLocation();
    }

    /**
     * <b>功能描述：</b>停止定位。
     *
     */
    public void stopLocation(){
        if (null != locationClient) {
            // Does nothing when the client was never created.
            locationClient.stopLocation();
        }
    }

    /**
     * <b>功能描述：</b>销毁定位（在页面退出时，调用地图的onDestory()时，应该一并调用之）。
     */
    public void onDestroy() {
        if (null != locationClient) {
            // locationClient keeps its reference after this call, so a later startLocation does
            // not build a new client.
            locationClient.onDestroy();
        }
    }

    /**
     * <b>功能描述：</b>根据定位错误码获取相应的错误原因描述。
     *
     * @param errorCode 定位错误码
     * @return 定位错误原因描述
     */
    public String getLocationErrorDesc(int errorCode){

        // Codes without their own case keep this text with the number appended, so an unlisted
        // code of 5 yields this prefix followed by 5.
        String errorMsg = "定位错误码："+errorCode;
        switch (errorCode){
            case 12:
                errorMsg = "请在设备的设置中开启app的定位权限。";
                break;
            case 4:
                errorMsg = "请检查设备网络是否通畅，检查通过接口设置的网络访问超时时间，建议采用默认的30秒。";
                break;
            case 7:
                errorMsg = "请仔细检查key绑定的sha1值与apk签名sha1值是否对应。";
                break;
            case 18:
                errorMsg = "建议手机关闭飞行模式，并打开WIFI开关";
                break;
            case 19:
                errorMsg = "建议手机插上sim卡，打开WIFI开关";
                break;
        }
        return errorMsg;
    }

    /**
     * 处理定位成功后的操作细节。
     */
    protected abstract void whenLocationSuccess();

    /**
     * 显示给用户的提示。
     *
     * @param content 显示给用户的提示内容
     */
    protected abstract void showHint(String content);
}
