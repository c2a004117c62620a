package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import org.webrtc.Size
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity
import com.daltavio.chat.android.rainbowchat.utils.NotificationPromptHelper
import com.daltavio.chat.android.rainbowchat.utils.PromptHelper
import com.daltavio.chat.android.rainbowchat.utils.defaultLoginName
import com.daltavio.chat.module_base.entity.CallMessageModel
import com.daltavio.chat.module_base.entity.CallModel
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.utils.showToast
import com.drake.net.Post
import com.drake.net.time.Interval
import com.drake.net.utils.scopeDialog
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.qiniu.droid.rtc.QNAudioQualityPreset
import com.qiniu.droid.rtc.QNCameraEventListener
import com.qiniu.droid.rtc.QNCameraFacing
import com.qiniu.droid.rtc.QNCameraSwitchResultCallback
import com.qiniu.droid.rtc.QNCameraVideoTrack
import com.qiniu.droid.rtc.QNCameraVideoTrackConfig
import com.qiniu.droid.rtc.QNClientEventListener
import com.qiniu.droid.rtc.QNConnectionDisconnectedInfo
import com.qiniu.droid.rtc.QNConnectionState
import com.qiniu.droid.rtc.QNCustomMessage
import com.qiniu.droid.rtc.QNLocalTrack
import com.qiniu.droid.rtc.QNMediaRelayState
import com.qiniu.droid.rtc.QNMicrophoneAudioTrack
import com.qiniu.droid.rtc.QNMicrophoneAudioTrackConfig
import com.qiniu.droid.rtc.QNPublishResultCallback
import com.qiniu.droid.rtc.QNRTC
import com.qiniu.droid.rtc.QNRTCClient
import com.qiniu.droid.rtc.QNRemoteAudioTrack
import com.qiniu.droid.rtc.QNRemoteTrack
import com.qiniu.droid.rtc.QNRemoteVideoTrack
import com.qiniu.droid.rtc.QNVideoCaptureConfigPreset
import com.qiniu.droid.rtc.QNVideoEncoderConfig
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_chat_call.*

class ChatCallActivity : BaseActivity() {

    internal lateinit var callModel: CallModel
    internal lateinit var interval: Interval
    private var mMicrophoneError = false
    internal var timeoutInterval: Interval? = null

    @JvmField
    var fromUserId: String = "" // 主叫

    @JvmField
    var toUserId: String = "" // 被叫
    internal var roomToken: String = ""

    internal var isFirstJoin: Boolean = true

    companion object {

        const val OPEN_CAMERA = "OPEN_CAMERA"
        const val CLOSE_CAMERA = "CLOSE_CAMERA"

        const val USER_A_CANCEL = "USER_A_CANCEL"
        const val USER_B_REFUSE = "USER_B_REFUSE"
        const val USER_B_CANCEL = "USER_B_CANCEL"
        const val USER_B_AUDIO_ANSWER = "USER_B_AUDIO_ANSWER"
        const val NO_ANSWER = "NO_ANSWER"
        const val NETWORK_EXCEPTION = "NETWORK_EXCEPTION"

        fun disposeIntent(context: Context, json: String) {
            if (json == "") {
                showErrorToast("通话信息错误")
                return
            }

            val callModel: CallModel? = GsonUtils.fromJson(json, CallModel::class.java)

            if (callModel != null) {
                if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                    if (ActivityUtils.isActivityExistsInStack(ChatCallActivity::class.java)) {
                        showErrorToast("当前正在通话")
                    } else {
                        ARouterPath.launchChatCallActivity(context, callModel.fromUserId, callModel.toUserId)
                    }
                } else {
                    LogUtils.d("")
                }
            }
        }
    }

    var isCall: Boolean = false

    /** 是否是视频通话 */
    var isVideo: Boolean = false

    /**
     * 是否接通
     */
    var isAnswer = false

    /**
     * 七牛 RTC 客户端
     */
    var mClient: QNRTCClient? = null

    var mCameraVideoTrack: QNCameraVideoTrack? = null
    var mMicrophoneAudioTrack: QNMicrophoneAudioTrack? = null

    var mFirstRemoteUserID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_call)
        topBar.setBackgroundAlpha(0)
        val interval = Interval(1, TimeUnit.SECONDS)
        this.interval = interval.life(this)

        // 取消通话通知
        NotificationPromptHelper.cancelChatCallMsgNotification(this)

        DataFromClient.n()
            .setProcessorId(1016)
            .setJobDispatchId(4)
            .setActionId(29)
            .setToken(defaultLoginName?.loginUserToken)
            .setUserId(defaultLoginName?.loginUserId)
            .setNewData(
                GsonUtils.toJson(
                    RestHashMap.n()
                        .p("fromUserId", fromUserId)
                        .p("toUserId", toUserId)
                )
            )
            .apply {

                scopeDialog {
                    // 获取通话信息，按主叫/被叫布置界面（主叫加入房间）
                    loadCallModel(this@apply, this@ChatCallActivity)
                }.catch {
                    it.localizedMessage?.let { it1 -> showErrorToast(it1) }
                    finish()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        mCameraVideoTrack?.startCapture()

        if (mMicrophoneError) {
            val client = mClient
            val microphoneTrack = mMicrophoneAudioTrack
            if (client != null && microphoneTrack != null) {
                client.unpublish(microphoneTrack)
                client.publish(
                    object : QNPublishResultCallback {
                        override fun onPublished() {
                        }

                        override fun onError(errorCode: Int, errorMessage: String?) {
                        }
                    },
                    microphoneTrack
                )
                mMicrophoneError = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isFinishing) {
            mCameraVideoTrack?.stopCapture()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mClient?.apply {
            leave()
            mClient = null
        }

        PromptHelper.instance.stop()

        destroyLocalTracks()

        // 反初始化 RTC
        QNRTC.deinit()
    }

    override fun doOnBackPressed() {
        showTipDialog(
            this@ChatCallActivity,
            "${if (isCall) "是否挂断" else "是否拒绝"}${if (isVideo) "视频" else "语音"}通话"
        ) {
            if (isCall) {
                cancelCall()
            } else {
                refuse()
            }
        }
    }

    private fun destroyLocalTracks() {
        mCameraVideoTrack?.let {
            mCameraVideoTrack?.destroy()
            mCameraVideoTrack = null
        }
        mMicrophoneAudioTrack?.let {
            mMicrophoneAudioTrack?.destroy()
            mMicrophoneAudioTrack = null
        }
    }

    @SuppressLint("CheckResult")
    fun initLocalTracks() {
        // 创建摄像头采集的视频 track，并从指定的摄像头采集
        if (isVideo) {
            mCameraVideoTrack = QNRTC.createCameraVideoTrack(
                QNCameraVideoTrackConfig("camera")
                    .setVideoCaptureConfig(QNVideoCaptureConfigPreset.CAPTURE_640x480)
                    .setVideoEncoderConfig(QNVideoEncoderConfig(640, 480, 15, 1600))
                    .setCameraFacing(QNCameraFacing.FRONT)
                    .setMultiProfileEnabled(false)
            )

            mCameraVideoTrack?.let {
                // 在 UI 界面上显示摄像头预览
                it.play(local_surface_view)
                it.setCameraEventListener(object : QNCameraEventListener {
                    override fun onCameraOpened(sizes: MutableList<Size>?, fpsRanges: MutableList<Int>?): IntArray {
                        return intArrayOf(-1, -1)
                    }

                    override fun onCaptureStarted() {
                    }

                    override fun onCaptureStopped() {
                    }

                    override fun onCameraError(errorCode: Int, errorMessage: String?) {
                    }

                    override fun onPushImageError(errorCode: Int, errorMessage: String?) {
                    }
                })
            }
        }

        // 使用 SDK 提供的麦克风采集,创建基于麦克风采集的音频 track
        mMicrophoneAudioTrack = QNRTC.createMicrophoneAudioTrack(
            QNMicrophoneAudioTrackConfig("microphone")
                .setAudioQuality(QNAudioQualityPreset.STANDARD)
        )

        mMicrophoneAudioTrack?.let {
            it.setMicrophoneEventListener { event, description ->
                mMicrophoneError = true
            }
        }
    }

    fun initListener() {
        tv_cancel.setOnClickListener(object : SingleClickListener(tv_cancel, 1000) {
            override fun onSingleClick(view: View?) {
                cancelCall()
            }
        })

        iv_cancel.setOnClickListener(object : SingleClickListener(iv_cancel, 1000) {
            override fun onSingleClick(view: View?) {
                cancelCall()
            }
        })

        iv_cancel_voice.setOnClickListener(object : SingleClickListener(iv_cancel_voice, 1000) {
            override fun onSingleClick(view: View?) {
                cancelCall()
            }
        })

        tv_cancel_voice.setOnClickListener(object : SingleClickListener(tv_cancel_voice, 1000) {
            override fun onSingleClick(view: View?) {
                cancelCall()
            }
        })

        iv_camera.isSelected = true
        iv_camera.setOnClickListener(object : SingleClickListener(iv_camera, 1000) {
            override fun onSingleClick(view: View?) {
                cameraControl()
            }
        })

        iv_flip.setOnClickListener(object : SingleClickListener(iv_flip, 1000) {
            override fun onSingleClick(view: View?) {
                flipControl()
            }
        })

        iv_refuse.setOnClickListener(object : SingleClickListener(iv_refuse, 1000) {
            override fun onSingleClick(view: View?) {
                refuse()
            }
        })

        iv_refuse_voice.setOnClickListener(object : SingleClickListener(iv_refuse_voice, 1000) {
            override fun onSingleClick(view: View?) {
                refuse()
            }
        })

        iv_voice_answer.setOnClickListener(object :
            SingleClickListener(iv_voice_answer, 1000) {
            override fun onSingleClick(view: View?) {
                voiceAnswer()
            }
        })

        iv_video_answer.setOnClickListener(object :
            SingleClickListener(iv_video_answer, 1000) {
            override fun onSingleClick(view: View?) {
                videoAnswer()
            }
        })

        iv_answer_voice.setOnClickListener(object : SingleClickListener(iv_answer_voice, 1000) {
            override fun onSingleClick(view: View?) {
                voiceAnswer()
            }
        })

        iv_microphone.isSelected = true
        iv_microphone.setOnClickListener(object :
            SingleClickListener(iv_microphone, 1000) {
            override fun onSingleClick(view: View?) {
                microphoneControl()
            }
        })

        iv_microphone_voice.isSelected = true
        iv_microphone_voice.setOnClickListener(object :
            SingleClickListener(iv_microphone_voice, 1000) {
            override fun onSingleClick(view: View?) {
                microphoneControl()
            }
        })

        iv_speaker.isSelected = true
        iv_speaker.setOnClickListener(object :
            SingleClickListener(iv_speaker, 1000) {
            override fun onSingleClick(view: View?) {
                speakerControl()
            }
        })

        iv_speaker_voice.isSelected = true
        iv_speaker_voice.setOnClickListener(object :
            SingleClickListener(iv_speaker_voice, 1000) {
            override fun onSingleClick(view: View?) {
                speakerControl()
            }
        })
    }

    internal fun speakerControl() {
        iv_speaker.isSelected = !iv_speaker.isSelected
        iv_speaker_voice.isSelected = !iv_speaker_voice.isSelected

        iv_speaker.setImageResource(if (iv_speaker.isSelected) R.mipmap.ic_chat_video_speaker_1 else R.mipmap.ic_chat_video_speaker_0)
        iv_speaker_voice.setImageResource(if (iv_speaker_voice.isSelected) R.mipmap.ic_chat_video_speaker_1 else R.mipmap.ic_chat_video_speaker_0)

        tv_speaker.text = if (iv_speaker.isSelected) "扬声器开" else "扬声器关"
        tv_speaker_voice.text = if (iv_speaker_voice.isSelected) "扬声器开" else "扬声器关"

        //设置扬声器
        val mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if ((if (cl_voice.visibility == View.VISIBLE) {
                iv_speaker_voice
            } else {
                iv_speaker
            }).isSelected
        ) {
            showToast("声音将从手机扬声器播放")
            mAudioManager.mode = AudioManager.MODE_IN_CALL
            mAudioManager.isSpeakerphoneOn = true
        } else {
            showToast("声音将从手机听筒播放")
            mAudioManager.mode = AudioManager.MODE_IN_CALL
            mAudioManager.isSpeakerphoneOn = false
        }
    }

    internal fun microphoneControl() {
        iv_microphone.isSelected = !iv_microphone.isSelected
        iv_microphone_voice.isSelected = !iv_microphone_voice.isSelected

        iv_microphone.setImageResource(if (iv_microphone.isSelected) R.mipmap.ic_chat_video_microphone_1 else R.mipmap.ic_chat_video_microphone_0)
        iv_microphone_voice.setImageResource(if (iv_microphone_voice.isSelected) R.mipmap.ic_chat_video_microphone_1 else R.mipmap.ic_chat_video_microphone_0)

        tv_microphone.text = if (iv_microphone.isSelected) "麦克风开" else "麦克风关"
        tv_microphone_voice.text = if (iv_microphone_voice.isSelected) "麦克风开" else "麦克风关"

        mMicrophoneAudioTrack?.setMuted(
            !if (cl_voice.visibility == View.VISIBLE) {
                iv_microphone_voice.isSelected
            } else {
                iv_microphone.isSelected
            }
        )
    }

    /**
     * 视频接听
     */
    internal fun videoAnswer() {
        PromptHelper.instance.stop()

        scopeDialog {
            DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(4)
                .setActionId(31)
                .setToken(defaultLoginName?.loginUserToken)
                .setUserId(defaultLoginName?.loginUserId)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n()
                            .p(
                                "fromUserId", callModel.fromUserId
                            )
                            .p(
                                "toUserId", callModel.toUserId
                            )
                            .p(
                                "videoId", callModel.videoId
                            )
                    )
                )
                .apply {

                    Post<String>("https://chat.example:8080/MyControllerJSON2") {
                        json(GsonUtils.toJson(this@apply))
                    }.await()

                    // 初始化 RTC
                    QNRTC.init(this@ChatCallActivity) {
                    }
                    mClient = QNRTC.createClient(mClientEventListener)

                    initLocalTracks()

                    mClient?.join(roomToken)

                    isAnswer = true
                    answerSuccess()
                }
        }.catch {
            it.localizedMessage?.let { message -> showErrorToast(message) }
        }
    }

    /**
     * 接通以后
     */
    @SuppressLint("SetTextI18n")
    internal fun answerSuccess() {
        showToast("已接通")
        if (isVideo) {
            tv_cancel.text = "挂断"
            cl_call.visibility = View.VISIBLE
            cl_answer.visibility = View.GONE
            cl_control.visibility = View.VISIBLE
            iv_head.visibility = View.GONE
            tv_name.visibility = View.GONE
            tv_tip.visibility = View.GONE

        } else {
            // 语音通话
            local_surface_view.alpha = 0f
            remote_surface_view.alpha = 0f

            cl_voice.visibility = View.VISIBLE
            cl_answer.visibility = View.GONE
            cl_call.visibility = View.GONE
            cl_control.visibility = View.GONE
            iv_head.visibility = View.VISIBLE
            tv_name.visibility = View.VISIBLE
            tv_tip.visibility = View.VISIBLE

            tv_cancel_voice.text = "挂断"
            iv_cancel_voice.visibility = View.VISIBLE
            tv_cancel_voice.visibility = View.VISIBLE
            iv_refuse_voice.visibility = View.GONE
            tv_refuse_voice.visibility = View.GONE
            iv_answer_voice.visibility = View.GONE
            tv_answer_voice.visibility = View.GONE
            iv_microphone_voice.visibility = View.VISIBLE
            tv_microphone_voice.visibility = View.VISIBLE
            iv_speaker_voice.visibility = View.VISIBLE
            tv_speaker_voice.visibility = View.VISIBLE
        }
    }

    /**
     * 语音接听
     */
    internal fun voiceAnswer() {
        PromptHelper.instance.stop()

        scopeDialog {
            DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(4)
                .setActionId(33)
                .setToken(defaultLoginName?.loginUserToken)
                .setUserId(defaultLoginName?.loginUserId)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n()
                            .p(
                                "fromUserId", callModel.fromUserId
                            )
                            .p(
                                "toUserId", callModel.toUserId
                            )
                            .p(
                                "videoId", callModel.videoId
                            )
                    )
                )
                .apply {

                    Post<String>("https://chat.example:8080/MyControllerJSON2") {
                        json(GsonUtils.toJson(this@apply))
                    }.await()

                    isVideo = false

                    // 初始化 RTC
                    QNRTC.init(this@ChatCallActivity) {
                    }
                    mClient = QNRTC.createClient(mClientEventListener)

                    initLocalTracks()

                    mClient?.join(roomToken)

                    isAnswer = true
                    answerSuccess()

                    MessageHelper.sendPlainCustomMessageAsync(
                        this@ChatCallActivity,
                        callModel.fromUserId,
                        USER_B_AUDIO_ANSWER
                    )
                }
        }.catch {
            it.localizedMessage?.let { message -> showErrorToast(message) }
        }
    }

    /**
     * 拒绝接听
     */
    internal fun refuse() {
        PromptHelper.instance.stop()

        scopeDialog {
            DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(4)
                .setActionId(30)
                .setToken(defaultLoginName?.loginUserToken)
                .setUserId(defaultLoginName?.loginUserId)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n()
                            .p(
                                "fromUserId", callModel.fromUserId
                            )
                            .p(
                                "toUserId", callModel.toUserId
                            )
                            .p(
                                "videoId", callModel.videoId
                            )
                    )
                )
                .apply {

                    Post<String>("https://chat.example:8080/MyControllerJSON2") {
                        json(GsonUtils.toJson(this@apply))
                    }.await()

                    refuseSuccess()
                }
        }.catch {
            refuseSuccess()
        }
    }

    private fun refuseSuccess() {
        MessageHelper.sendPlainCustomMessageAsync(
            this@ChatCallActivity,
            callModel.fromUserId,
            USER_B_REFUSE
        )
        MessageHelper.sendPlainCallMessageAsync(
            this@ChatCallActivity,
            callModel.fromUserId,
            CallMessageModel(
                callModel.fromUserId,
                callModel.toUserId,
                0,
                4,
                if (isVideo) 1 else 2
            )
        )
        showToast("已拒绝接听")
        finish()
    }

    /**
     * 取消通话
     */
    internal fun cancelCall() {
        scopeDialog {
            DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(4)
                .setActionId(28)
                .setToken(defaultLoginName?.loginUserToken)
                .setUserId(defaultLoginName?.loginUserId)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n()
                            .p(
                                "fromUserId", callModel.fromUserId
                            )
                            .p(
                                "toUserId", callModel.toUserId
                            )
                            .p(
                                "videoId", callModel.videoId
                            )
                    )
                )
                .apply {
                    Post<String>("https://chat.example:8080/MyControllerJSON2") {
                        json(GsonUtils.toJson(this@apply))
                    }.await()

                    cancelSuccess()
                }
        }.catch {
            cancelSuccess()
        }
    }

    private fun cancelSuccess() {
        mClient?.sendMessage(
            if (isCall) USER_A_CANCEL else USER_B_CANCEL,
            "1"
        )
        if (isAnswer) {
            showToast("已挂断")
            MessageHelper.sendPlainCallMessageAsync(
                this@ChatCallActivity,
                if (isCall) {
                    callModel.toUserId
                } else {
                    callModel.fromUserId
                },
                CallMessageModel(
                    callModel.fromUserId,
                    callModel.toUserId,
                    interval.count,
                    2,
                    if (isVideo) 1 else 2
                )
            )

        } else {
            showToast("已取消")
            MessageHelper.sendPlainCustomMessageAsync(
                this@ChatCallActivity,
                callModel.toUserId,
                USER_A_CANCEL
            )
            MessageHelper.sendPlainCallMessageAsync(
                this@ChatCallActivity,
                callModel.toUserId,
                CallMessageModel(
                    callModel.fromUserId,
                    callModel.toUserId,
                    0,
                    1,
                    if (isVideo) 1 else 2
                )
            )
        }

        finish()
    }

    /**
     * 翻转
     */
    internal fun flipControl() {
        showToast("镜头翻转")
        mCameraVideoTrack?.switchCamera(object : QNCameraSwitchResultCallback {
            override fun onSwitched(isFrontCamera: Boolean) {
            }

            override fun onError(errorMessage: String?) {
            }
        })
    }

    /**
     * 摄像头控制
     */
    internal fun cameraControl() {
        iv_camera.isSelected = !iv_camera.isSelected

        tv_camera.text = if (iv_camera.isSelected) "摄像头开" else "摄像头关"
        iv_camera.setImageResource(if (iv_camera.isSelected) R.mipmap.ic_chat_video_camera_1 else R.mipmap.ic_chat_video_camera_0)

        if (iv_camera.isSelected) {
            mClient?.sendMessage(
                OPEN_CAMERA,
                "1"
            )
            mCameraVideoTrack?.startCapture()
            local_surface_view.visibility = View.VISIBLE

        } else {
            mClient?.sendMessage(
                CLOSE_CAMERA,
                "1"
            )
            mCameraVideoTrack?.stopCapture()
            local_surface_view.visibility = View.INVISIBLE
        }
    }

    /**
     * 语音-网络异常挂断
     */
    internal fun voiceNetworkException() {
        scopeDialog {
            DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(4)
                .setActionId(34)
                .setToken(defaultLoginName?.loginUserToken)
                .setUserId(defaultLoginName?.loginUserId)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n()
                            .p(
                                "fromUserId", callModel.fromUserId
                            )
                            .p(
                                "toUserId", callModel.toUserId
                            )
                            .p(
                                "videoId", callModel.videoId
                            )
                    )
                )
                .apply {
                    Post<String>("https://chat.example:8080/MyControllerJSON2") {
                        json(GsonUtils.toJson(this@apply))
                    }.await()
                }
        }.catch {
            it.localizedMessage?.let { message -> showErrorToast(message) }
        }
        MessageHelper.sendPlainCustomMessageAsync(
            this@ChatCallActivity,
            if (isCall) callModel.toUserId else callModel.fromUserId,
            NETWORK_EXCEPTION
        )

        MessageHelper.sendPlainCallMessageAsync(
            this@ChatCallActivity,
            if (isCall) callModel.toUserId else callModel.fromUserId,
            CallMessageModel(
                callModel.fromUserId,
                callModel.toUserId,
                interval.count,
                6,
                if (isVideo) 1 else 2
            )
        )
    }

    @BusUtils.Bus(tag = USER_B_REFUSE, threadMode = BusUtils.ThreadMode.MAIN)
    fun userBRefuse() {
        showToast("对方拒绝了您的通话请求")
        finish()
    }

    @BusUtils.Bus(tag = USER_A_CANCEL, threadMode = BusUtils.ThreadMode.MAIN)
    fun userACancel() {
        showToast("对方已取消")
        finish()
    }

    @BusUtils.Bus(tag = NO_ANSWER, threadMode = BusUtils.ThreadMode.MAIN)
    fun noAnswer() {
        showToast("超时未接听")
        finish()
    }

    @BusUtils.Bus(tag = NETWORK_EXCEPTION, threadMode = BusUtils.ThreadMode.MAIN)
    fun networkException() {
        showToast("网络异常，通话中断")
        finish()
    }

    @BusUtils.Bus(tag = USER_B_AUDIO_ANSWER, threadMode = BusUtils.ThreadMode.MAIN)
    fun userBAudioAnswer() {
        isAnswer = true
        isVideo = false

        answerSuccess()

        mCameraVideoTrack?.let {
            mClient?.unpublish(it)
            mCameraVideoTrack?.stopCapture()
            mCameraVideoTrack?.destroy()
            mCameraVideoTrack = null
        }
    }

    /**
     * 七牛RTC回调事件
     */
    internal val mClientEventListener: QNClientEventListener = ClientEventListener(this)

    // Not handed to the client: ClientEventListener above is the one in use.
    private val mInlineClientEventListener = object : QNClientEventListener {
        override fun onConnectionStateChanged(
            state: QNConnectionState?,
            info: QNConnectionDisconnectedInfo?
        ) {
            if (state == QNConnectionState.CONNECTED) {
                // 加入房间后发布本地轨道
                val tracks = listOfNotNull<QNLocalTrack>(mCameraVideoTrack, mMicrophoneAudioTrack)
                mClient?.publish(
                    object : QNPublishResultCallback {
                        override fun onPublished() {
                        }

                        override fun onError(errorCode: Int, errorMessage: String?) {
                        }
                    },
                    *tracks.toTypedArray()
                )
            }
        }

        override fun onUserJoined(remoteUserID: String?, userData: String?) {
            if (isFirstJoin) {
                isFirstJoin = false
                mFirstRemoteUserID = remoteUserID
                // 开始通话计时
                interval.start()
            }
        }

        override fun onUserReconnecting(remoteUserID: String?) {

        }

        override fun onUserReconnected(remoteUserID: String?) {

        }

        override fun onUserLeft(remoteUserID: String?) {

        }

        override fun onUserPublished(remoteUserID: String?, trackList: MutableList<QNRemoteTrack>?) {

        }

        override fun onUserUnpublished(remoteUserID: String?, trackList: MutableList<QNRemoteTrack>?) {

        }

        override fun onSubscribed(
            remoteUserID: String?,
            remoteAudioTracks: MutableList<QNRemoteAudioTrack>?,
            remoteVideoTracks: MutableList<QNRemoteVideoTrack>?
        ) {
            // 显示对方画面
            remoteVideoTracks?.firstOrNull()?.play(remote_surface_view)
        }

        override fun onMessageReceived(message: QNCustomMessage?) {
            when (message?.content) {
                USER_A_CANCEL -> {
                    if (!isCall) {
                        userACancel()
                    }
                }
                USER_B_REFUSE -> {
                    if (isCall) {
                        userBRefuse()
                    }
                }
                USER_B_CANCEL -> {
                    showToast("对方已挂断")
                    finish()
                }
                USER_B_AUDIO_ANSWER -> {
                    userBAudioAnswer()
                }
                OPEN_CAMERA -> {
                    remote_surface_view.visibility = View.VISIBLE
                }
                CLOSE_CAMERA -> {
                    remote_surface_view.visibility = View.INVISIBLE
                }
                NO_ANSWER -> {
                    noAnswer()
                }
                NETWORK_EXCEPTION -> {
                    networkException()
                }
            }
        }

        override fun onMediaRelayStateChanged(relayRoom: String?, state: QNMediaRelayState?) {

        }
    }
}

/**
 * 防重复点击：两次点击间隔小于 [interval] 毫秒时忽略
 */
private abstract class SingleClickListener(
    private val view: View,
    private val interval: Long
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            onSingleClick(view)
        }
    }

    abstract fun onSingleClick(view: View?)
}
