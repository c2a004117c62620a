/*
 * Application base class that splits startup into two stages. onCreate, run by the system, stores
 * the instance in the companion context and reads the distribution channel from manifest
 * meta-data. It then sets up swipe-back, screen adaptation, routing and toasts. App code must call
 * initSDK later to configure networking, pull-to-refresh defaults, crash reporting, push, one-tap
 * login, map privacy flags and the file picker; a flag makes repeat calls return at once. Crash
 * reporting and one-tap login read the channel, so onCreate must have run first.
 */
package com.daltavio.chat.module_base.base

import android.app.Application
import android.content.Context
import android.widget.ImageView
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.MapsInitializer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.bumptech.glide.Glide
import com.daltavio.chat.module_base.R
import com.daltavio.chat.module_base.dialog.LoadingDialog
import com.daltavio.chat.module_base.utils.router.RouteTables
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setDialogFactory
import com.drake.net.okhttp.setRequestInterceptor
import com.drake.net.request.BaseRequest
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.g.gysdk.GyConfig
import com.hjq.toast.ToastUtils
import com.igexin.sdk.PushManager
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.zp.z_file.content.zFileHelp
import com.zp.z_file.listener.ZFileImageListener
import java.io.File
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.AutoSize

open class BaseApp:Application() {

    /**
     * Replaced in onCreate by the UMENG_CHANNEL meta-data value, and later passed to crash
     * reporting and one-tap login.
     */
    private var  channel = "c_official"
    private var initSDK = false
    companion object {
        private const val DEBUG = false
        lateinit var context: BaseApp
        var displaySquareFlag = true
        var clientId = ""
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed here, before onCreate runs, so classes in secondary dex files can be loaded
        // when onCreate starts.
        MultiDex.install(this)
    }
    override fun onCreate() {
        super.onCreate()
        context = this
        //获取多渠道
        channel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        //初始化sdk
        QMUISwipeBackActivityManager.init(this)
        AutoSize.checkAndInit(this)
        RouteTables.register()
        ARouter.init(this)
        ToastUtils.init(this)
    }

    fun initSDK(){
        // The flag is set only after every step below has finished. If one step throws, a later
        // call starts again from the top and repeats the steps already done.
        if(initSDK){
            return
        }

        /**net请求
         */
        initNetwork()

        initSmartRefreshLayout()
        initCrashReport()

        //初始化个推
        PushManager.getInstance().initialize(this)


        //一键登录
        GYManager.getInstance().init(GyConfig.with(this)
            .preLoginUseCache(true)//预取号是否使用SDK自带的缓存功能
            .debug(false) //SDK日志debug开关
            .eLoginDebug(false)//一键登录SDK日志debug开关
            .channel(channel!!)
            .callBack(object : GyCallBack{
                // Init results are only logged. A failure neither stops the remaining steps nor
                // keeps the flag from being set.
                override fun onSuccess(gyResponse: GYResponse) {
                    LogUtils.d(gyResponse.toString())
                }
                override fun onFailed(gyResponse: GYResponse) {
                    //SDK的初始化失败
                    LogUtils.e(gyResponse.toString())
                }

            })
            .build())

        /**
         * 地图初期化
         */
        MapsInitializer.updatePrivacyShow(context, true, true)
        // Together with the call above, this tells the map SDK that its privacy notice was shown
        // and agreed to.
        MapsInitializer.updatePrivacyAgree(context, true)


        /**
         * 文件选择器
         */
        zFileHelp.init(object :ZFileImageListener(){
            // Thumbnails load through Glide, with the same generic file icon shown as placeholder
            // and on error.
            override fun loadImage(imageView: ImageView, file: File) {
               Glide.with(imageView.context).load(file)
                    .placeholder(R.drawable.ic_zfile_other)
                    .error(R.drawable.ic_zfile_other)
                    .into(imageView)
            }
        })
        initSDK = true
    }

    /**
     * 初始化下拉刷新组件
     */
    private fun initSmartRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context)
        }
        // Applied to each SmartRefreshLayout when it is set up, so auto load-more stays off unless
        // a screen turns it back on.
        SmartRefreshLayout.setDefaultRefreshInitializer { _, layout ->
            // 关闭自动加载更多
            layout.setEnableAutoLoadMore(false)
        }
    }


    private fun initNetwork() {
        // All requests share this base URL and 30-second connect, read and write timeouts.
        NetConfig.initialize("https://api.chat.example:8080/") {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            //正式环境请关闭Debug模式
            setDebug(DEBUG)
            //打印错误日志
            addInterceptor(LogRecordInterceptor(DEBUG))
            setRequestInterceptor(object : RequestInterceptor {
                override fun interceptor(request: BaseRequest) {
                }
            })
            setConverter(GsonConverter())
            // Requests that ask for a loading dialog get a LoadingDialog shown on the given
            // activity.
            setDialogFactory { activity ->
                LoadingDialog(activity)
            }
        }
    }

    /**
     * 初始化腾讯Bugly统计工具
     */
    private fun initCrashReport() {
        // Channel, version name, package name, device ID and manufacturer and model joined by a
        // slash are attached to every crash report.
        val strategy = CrashReport.UserStrategy(this)
        strategy.setAppChannel(channel)//设置渠道
        strategy.setAppVersion(com.blankj.utilcode.util.AppUtils.getAppVersionName()) //App的版本
        strategy.setAppPackageName(com.blankj.utilcode.util.AppUtils.getAppPackageName()) //App的包名
        strategy.setDeviceID(com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId()) //设备唯一标识码
        strategy.setDeviceModel(
            com.blankj.utilcode.util.DeviceUtils.getManufacturer() + "/" + com.blankj.utilcode.util.DeviceUtils.getModel()) //设备model
        // The third argument turns Bugly debug mode off.
        CrashReport.initCrashReport(
            this,
            "YOUR_BUGLY_APP_ID",
            false,
            strategy
        );

    }

}
