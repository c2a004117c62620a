/*
 * Holds the chat app's shared constants and top-level helpers: event and handler keys, server and
 * media defaults, an SPUtils-backed agreement flag and QiNiu token cache, toast and dialog
 * shortcuts, span styling for TextViews, Glide image loading, and permission prompts. Persistent
 * state lives in the default SPUtils store under two private keys, while each toast helper sets
 * the ToastUtils view and gravity, which are global, right before it shows. Every dialog helper
 * builds a new XPopup that is destroyed on dismiss, and the resource-id overloads resolve strings
 * through StringUtils before passing them on. A permission denial in the short permissionsRequest
 * form opens a settings dialog whose wording comes from permissionsToChinese. The receiver forms
 * at the end only forward to the plain helpers and carry distinct JVM names.
 */
package com.daltavio.chat.module_base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.daltavio.chat.module_base.R
import com.daltavio.chat.module_base.dialog.TipDialog
import com.daltavio.chat.module_base.dialog.TitleTipDialog
import com.daltavio.chat.module_base.entity.QiNiuTokenModel
import com.daltavio.chat.module_base.entity.TextProcessingModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.Observer
import net.lucode.hackware.magicindicator.MagicIndicator
import org.apache.commons.codec.digest.DigestUtils

/**
 * App中的常量
 */
const val CHANNEL = "UMENG_CHANNEL"//程序的渠道号
const val LOCATION_INFO = "location_info"//定位信息
const val SEARCH_LOCATION_INFO = "SEARCH_LOCATION_INFO"//搜索定位信息
const val SCAN_RESULT = "SCAN_RESULT"//扫码的返回结果
const val ADD_BLACK_LIST = "ADD_BLACK_LIST"//添加到黑名单的Handler
const val INVITE_GROUP_REFRESH = "INVITE_GROUP_REFRESH"//加入群聊，聊天列表新增群聊
const val REMOVE_GROUP_REFRESH = "REMOVE_GROUP_REFRESH"//移除群聊，聊天列表移除群聊
const val REMOVE_BLACK_LIST = "REMOVE_BLACK_LIST"
const val REFRESH_FRIEND_INFO = "REFRESH_FRIEND_INFO"//好友相关信息变化，重新刷新好友信息
const val REFRESH_FRIEND_REMARK = "REFRESH_FRIEND_REMARK"//好友备注变化，重新刷新好友信息
const val EDIT_NICKNAME = "EDIT_NICKNAME"//修改昵称[Handler]
const val EDIT_GROUP_NAME = "EDIT_GROUP_NAME"//修改群昵称[Handler]
const val EDIT_GROUP_NOTICE = "EDIT_GROUP_NOTICE"//修改群公告[Handler]
const val EDIT_GROUP_USER_NICKNAME = "EDIT_GROUP_USER_NICKNAME"//修改群用户昵称[Handler]
const val EDIT_GROUP_NOTE = "EDIT_GROUP_NOTE"//修改备注[Handler]
const val EDIT_SEX = "EDIT_SEX"//修改性别[Handler]
const val IS_CHANGE_GROUP_NAME = 0//修改匹配字段
const val IS_CHANGE_MY_NICKNAME_IN_GROUP = 1//修改匹配字段
const val IS_CHANGE_GROUP_NOTICE = 2//修改匹配字段
const val IS_CHANGE_GROUP_NOTE = 5//修改匹配字段
const val TRANSFER_GROUP_OWNER_INT = 6//转移群
const val CHAT_MESSAGE_LIST_SEND_SUCCESS = "CHAT_MESSAGE_LIST_SEND_SUCCESS"//发送文本消息后刷新消息列表
const val SELECTED_LOCATION_SUCCESS = "SELECTED_LOCATION_SUCCESS"//发送位置成功
const val REFRESH_FRIEND_REQ_LIST = "REFRESH_FRIEND_REQ_LIST"//有新的好友请求，更新新的朋友列表
const val VERSION_UPDATE = "version_update"//检测更新
const val REFRESH_CHAT_LIST = "REFRESH_CHAT_LIST"//聊天列表
const val REFRESH_UNREAD_MSG_COUNT = "REFRESH_UNREAD_MSG_COUNT"//刷新未读消息数
const val REFRESH_GROUP_BOTTOM = "REFRESH_GROUP_BOTTOM"//刷新群聊底部菜单栏
const val AIT_GROUP_MEMBER = "AIT_GROUP_MEMBER"//@群成员
const val BLACK_LIST_TIP = "消息已发出，但被对方拒收了"//加黑名单提示
/**
 * A compile-time constant built from baseUrl, which must be declared above it: the compiler
 * rejects a forward reference to baseUrl here.
 */
const val baseUrl = "https://im.chat.example:8080/"
/**
 * Both parts are compile-time constants, so the sum is one too; baseUrl already ends in a slash,
 * so the path is appended with no separator.
 */
const val REQUEST_URL = baseUrl + "rest_post"
const val DEFAULT_WIDTH = 640
const val DEFAULT_HEIGHT = 480
const val DEFAULT_FPS = 15
const val DEFAULT_VIDEO_BITRATE = 1600
const val REFRESH_CHOOSE_CHAT_ADD = "REFRESH_CHOOSE_CHAT_ADD"//选择聊天界面列表添加选中成员
const val OPEN_FRIEND_INFO = 1
const val OPEN_GROUP_INFO = 2
const val OPR_QUIT_GROUP = 3//退群
const val OPR_DISMISS_GROUP = 4//解散群
const val DELETE_ADD_FRIEND_TIP =
    "你和对方还不是朋友，不能发送好友消息，请先添加对方好友，对方验证通过后，才能发送好友消息，立即添加好友"
const val TRANSFER_GROUP_OWNER = "TRANSFER_GROUP_OWNER"//转移群主
const val FRIEND_DELETE_ME_NOTICE = "FRIEND_DELETE_ME_NOTICE"
const val REVOKE_MESSAGE_SUCCESS = "REVOKE_MESSAGE_SUCCESS"//撤回消息时成功
const val REFRESH_CHOOSE_CHAT_SELECT = "REFRESH_CHOOSE_CHAT_SELECT"//选择聊天界面刷新群成员列表
const val REFRESH_CHOOSE_CHAT_REMOVE = "REFRESH_CHOOSE_CHAT_REMOVE"//选择聊天界面移除选中成员
const val TEST_BUG_LY_ID = "YOUR_TEST_BUGLY_APP_ID"
const val BUG_LY_ID = "YOUR_BUGLY_APP_ID"
const val IM_SERVER_IP = "im.chat.example"
const val IM_SERVER_PORT = 9903
const val USER_POLICY_URL = "http://203.0.113.10:8080/policy/app-user-policy.html"
const val PRIVACY_POLICY_URL = "http://203.0.113.10:8080/policy/app-privacy-policy.html"
const val TAG_MICROPHONE_TRACK = "microphone"
const val TAG_CAMERA_TRACK = "camera"
/**
 * Built the same way as REQUEST_URL: the path name is appended straight after the slash that ends
 * baseUrl.
 */
const val NEW_REQUEST_URL = baseUrl + "MyControllerJSON2"

/**
 * Key names in the default SPUtils store; they are private, so the only reads and writes go
 * through isAgreement, setAgreement, saveQiNiuTokenModel and getQiNiuTokenModel.
 */
private const val IS_AGREEMENT = "is_agreement"//协议
private const val QI_NIU_TOKEN_MODEL = "QI_NIU_TOKEN_MODEL"

/**
 * Extensions are lowercase and have no leading dot, so any comparison against them has to strip
 * the dot and match case the same way.
 */
val fileFilter = arrayOf(
    "txt",
    "xml",
    "json",
    "doc",
    "docx",
    "xls",
    "xlsx",
    "ppt",
    "pptx",
    "pdf",
    "zip",
    "apk",
    "rar"
)

/**
 * 是否已经同意并且继续
 */
val isAgreement: Boolean
    get() = SPUtils.getInstance().getBoolean(IS_AGREEMENT, false)

/**
 * 设置已经同意并且继续
 */
fun setAgreement() {
    // Once written, the flag stays true because nothing here writes false; before this call
    // isAgreement reads the false default.
    SPUtils.getInstance().put(IS_AGREEMENT, true)
}

/**
 * 保存七牛Token的信息到本地
 */
fun QiNiuTokenModel.saveQiNiuTokenModel() {
    // The whole model is stored as one JSON string under the same key, so each save replaces the
    // previous token rather than merging with it.
    SPUtils.getInstance().put(QI_NIU_TOKEN_MODEL, GsonUtils.toJson(this))
}

/**
 * 获取QiNiuTokenModel
 */
fun getQiNiuTokenModel(): QiNiuTokenModel? {
    // The empty default stands for "never saved", which is why an empty result returns null
    // instead of being handed to Gson.
    val currentQiNiuToken = SPUtils.getInstance().getString(QI_NIU_TOKEN_MODEL, "")
    return if (currentQiNiuToken.isEmpty()) {
        null
    } else {
        GsonUtils.fromJson(currentQiNiuToken, QiNiuTokenModel::class.java)
    }
}

/**
 * ToastUtils keeps its view and gravity as shared settings, so every variant sets both before
 * showing; skipping that would show this text in whichever layout (plain, error or success) was
 * used last.
 */
fun showToast(text: String) {
    ToastUtils.setView(R.layout.toast_text_view)
    ToastUtils.setGravity(Gravity.CENTER)
    ToastUtils.show(text)
}

/**
 * The id is resolved to text first, so the toast always receives a String, exactly as in the text
 * overload.
 */
fun showToast(resId: Int) {
    ToastUtils.setView(R.layout.toast_text_view)
    ToastUtils.setGravity(Gravity.CENTER)
    ToastUtils.show(StringUtils.getString(resId))
}

/**
 * Same sequence as showToast, with the error layout swapped in.
 */
fun showErrorToast(text: String) {
    ToastUtils.setView(R.layout.toast_error_view)
    ToastUtils.setGravity(Gravity.CENTER)
    ToastUtils.show(text)
}

fun showErrorToast(resId: Int) {
    ToastUtils.setView(R.layout.toast_error_view)
    ToastUtils.setGravity(Gravity.CENTER)
    ToastUtils.show(StringUtils.getString(resId))
}

/**
 * Same sequence as showToast, with the success layout swapped in.
 */
fun showSuccessToast(text: String) {
    ToastUtils.setView(R.layout.toast_success_view)
    ToastUtils.setGravity(Gravity.CENTER)
    ToastUtils.show(text)
}

fun showSuccessToast(resId: Int) {
    ToastUtils.setView(R.layout.toast_success_view)
    ToastUtils.setGravity(Gravity.CENTER)
    ToastUtils.show(StringUtils.getString(resId))
}

/**
 * isDestroyOnDismiss(true) makes each call build and then discard its own popup, so no state
 * carries over from one dialog to the next; null callbacks are passed to TitleTipDialog as they
 * are.
 */
fun showTitleTipDialog(
    context: Context,
    title: String = "温馨提示",
    message: String,
    cancelText: String = "取消",
    cancelCallback: View.OnClickListener? = null,
    confirmText: String = "确认",
    confirmCallback: View.OnClickListener? = null
) {
    XPopup.Builder(context)
        .isDestroyOnDismiss(true)
        .asCustom(
            TitleTipDialog(
                context,
                title,
                message,
                cancelText,
                cancelCallback,
                confirmText,
                confirmCallback
            )
        ).show()
}


/**
 * Resource-id overload: every id is turned into text before the dialog is built. Only cancelText
 * has a guard, where 0 becomes an empty string; title, message and confirmText are passed to
 * StringUtils.getString whatever their value.
 */
fun showTitleTipDialog(
    context: Context,
    title: Int = R.string.tip,
    @StringRes message: Int = 0,
    cancelText: Int = R.string.cancel,
    cancelCallback: View.OnClickListener? = null,
    confirmText: Int = R.string.confirm,
    confirmCallback: View.OnClickListener? = null
) {
    XPopup.Builder(context)
        .isDestroyOnDismiss(true)
        .asCustom(
            TitleTipDialog(
                context,
                StringUtils.getString(title),
                StringUtils.getString(message),
                if (cancelText == 0) "" else StringUtils.getString(cancelText),
                cancelCallback,
                StringUtils.getString(confirmText),
                confirmCallback
            )
        ).show()
}

/**
 * Same as showTitleTipDialog without a title, building a TipDialog instead.
 */
fun showTipDialog(
    context: Context,
    message: String,
    cancelText: String = "取消",
    cancelCallback: View.OnClickListener? = null,
    confirmText: String = "确认",
    confirmCallback: View.OnClickListener? = null
) {
    XPopup.Builder(context)
        .isDestroyOnDismiss(true)
        .asCustom(
            TipDialog(
                context,
                message,
                cancelText,
                cancelCallback,
                confirmText,
                confirmCallback
            )
        ).show()
}

/**
 * Resource-id form of showTipDialog, with the same 0-to-empty rule for cancelText and no guard on
 * message or confirmText.
 */
fun showTipDialog(
    context: Context,
    @StringRes message: Int = 0,
    cancelText: Int = R.string.cancel,//取消
    cancelCallback: View.OnClickListener? = null,
    confirmText: Int = R.string.confirm,//确认
    confirmCallback: View.OnClickListener? = null
) {
    XPopup.Builder(context)
        .isDestroyOnDismiss(true)
        .asCustom(
            TipDialog(
                context,
                StringUtils.getString(message),
                if (cancelText == 0) "" else StringUtils.getString(cancelText),
                cancelCallback,
                StringUtils.getString(confirmText),
                confirmCallback
            )
        ).show()
}

/**
 * 给TextView设置文字，支持多个标签
 */
fun TextView.setText(src: String, vararg modelList: TextProcessingModel) {
    // Empty src yields an empty span and the models are ignored.
    val ssb = if (TextUtils.isEmpty(src)) {
        SpannableString("")
    } else {
        SpannableString(src).apply {
            modelList.forEach {
                // Only the first match of each rex is styled. A rex that is not found falls back
                // to index 0, so the first rex.length characters get the style instead: src
                // "hello" with rex "xy" styles "he".
                var startIndex = src.indexOf(it.rex)
                if (startIndex < 0) {
                    startIndex = 0
                }
                val endIndex = startIndex + it.rex.length
                // size is in sp and goes through sp2px before use; 0 means leave the size
                // unchanged, and color follows the same rule, where 0 means no color span.
                if (it.size != 0) {
                    setSpan(
                        AbsoluteSizeSpan((SizeUtils.sp2px(it.size.toFloat()))),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                if (it.isBold) {
                    // Bold and italic are separate StyleSpans, so a model with both flags gets
                    // bold italic.
                    setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (it.isItalic) {
                    setSpan(StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // color is a resource id, resolved by ColorUtils.getColor, not a packed ARGB
                // value.
                if (it.color != 0) {
                    setSpan(
                        ForegroundColorSpan(ColorUtils.getColor(it.color)),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }
    text = ssb
}

/**
 * 给TextView中的指定字符串设置点击事件，点击时回调该字符串
 */
fun TextView.setStringClick(
    str: String,
    textList: Array<String>,
    callback: (text: String) -> Unit,
    @ColorRes color: Int = R.color.c_3
) {
    // Each clickText is found by its first occurrence only, and its span captures that text, so
    // the callback reports which phrase was tapped.
    val ssb = SpannableString(str).apply {
        textList.forEach { clickText ->
            setSpan(
                Clickable(
                    clickListener = {
                        callback(clickText)
                    },
                    color = color
                ),
                str.indexOf(clickText),
                str.indexOf(clickText) + clickText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    text = ssb
    // ClickableSpans receive taps only when LinkMovementMethod is set; the transparent highlight
    // color hides the selection tint that a tap would otherwise leave.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

/**
 * The same placeholder drawable covers both loading and failure.
 */
fun ImageView.loadImage(url: String?) {
    Glide.with(context).load(url)
        .error(R.mipmap.ic_placeholder)
        .placeholder(R.mipmap.ic_placeholder).into(this)
}

fun ImageView.loadCircle(imageUrl: String?) {
    // A null url is handled here with the circle placeholder and returns before Glide is called.
    if (imageUrl == null) {
        this.setImageResource(R.mipmap.ic_placeholder_circle)
        return
    }
    Glide.with(context).load(imageUrl)
        .apply(RequestOptions.circleCropTransform())
        .error(R.mipmap.ic_placeholder_circle)
        .placeholder(R.mipmap.ic_placeholder_circle)
        .into(this)
}

/**
 * 加载圆角网络图片
 */
fun ImageView.loadRound(url: String?, radius: Int) {
    // radius is in dp. Zero or negative skips the transform and uses loadImage, which shows the
    // same placeholder without rounded corners.
    if (radius <= 0) {
        this.loadImage(url)
        return
    }
    // Example: radius 8 becomes dp2px(8f) pixels, and that value is applied to all four corners by
    // GlideRoundedCornersTransform.
    Glide.with(context).load(url)
        .error(R.mipmap.ic_placeholder)
        .placeholder(R.mipmap.ic_placeholder)
        .apply(
            RequestOptions.bitmapTransform(
                GlideRoundedCornersTransform(
                    SizeUtils.dp2px(radius.toFloat()),
                    GlideRoundedCornersTransform.CornerType.ALL
                )
            )
        )
        .into(this)
}

/**
 * 加载圆角资源图片
 */
fun ImageView.loadRound(url: Int?, radius: Int) {
    // Resource-id form with no radius check, so the transform is always applied, even with 0.
    Glide.with(context).load(url)
        .error(R.mipmap.ic_placeholder)
        .placeholder(R.mipmap.ic_placeholder)
        .apply(
            RequestOptions.bitmapTransform(
                GlideRoundedCornersTransform(
                    SizeUtils.dp2px(radius.toFloat()),
                    GlideRoundedCornersTransform.CornerType.ALL
                )
            )
        )
        .into(this)
}

/**
 * Only the bottom corners are rounded, and the location placeholder is used. When radius is zero
 * or less, it uses loadImage, which shows the generic placeholder instead.
 */
fun ImageView.loadLocationImage(url: String?, radius: Int) {
    if (radius <= 0) {
        this.loadImage(url)
        return
    }
    Glide.with(context).load(url)
        .error(R.mipmap.ic_location_image)
        .placeholder(R.mipmap.ic_location_image)
        .apply(
            RequestOptions.bitmapTransform(
                GlideRoundedCornersTransform(
                    SizeUtils.dp2px(radius.toFloat()),
                    GlideRoundedCornersTransform.CornerType.BOTTOM
                )
            )
        )
        .into(this)
}

/**
 * callback runs only when a bitmap is ready. On a failed load or a cleared target nothing is
 * called, so callers cannot tell that a load has failed.
 */
fun getBitmap(context: Context, url: String, callback: (bitmap: Bitmap) -> Unit = {}) {
    Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback(resource)
        }
    })
}

/**
 * 关联ViewPager和指示器
 */
fun ViewPager2.bind(magicIndicator: MagicIndicator) {
    // Forwards every ViewPager2 page event to the indicator unchanged. The callback is never
    // unregistered, so calling bind twice sends each event to the indicator twice.
    this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

        }

        override fun onPageSelected(position: Int) {
            magicIndicator.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            magicIndicator.onPageScrollStateChanged(state)
        }
    })
}

/**
 * 点击后在delayMillis毫秒内不可再次点击，防止重复点击
 */
fun View.setOnSingleClickListener(delayMillis: Long = 1000, onClick: (View) -> Unit) {
    // Replaces any click listener set earlier. The view turns unclickable before onClick runs, and
    // re-enabling is posted only after onClick returns, so a second tap inside delayMillis (1000
    // by default) is ignored.
    val target = this
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            target.isClickable = false
            onClick.invoke(v)
            target.postDelayed({ target.isClickable = true }, delayMillis)
        }
    })
}


/**
 * 两个字符串之间的字符串
 */
fun String.substring(startStr: String = "", endStr: String = "") =
    substring(if (startStr.isEmpty()) 0 else indexOf(startStr) + startStr.length).let {
        it.substring(0, if (endStr.isEmpty()) it.length else it.indexOf(endStr))
    }

fun getEmptyView(
    recyclerView: RecyclerView,
    callback: () -> Unit = { },
    confirmText: String = "",
    text: String = "暂无数据",
    text1: String = "",
    @DrawableRes image: Int = R.mipmap.ic_not_empty
): View {
    // Inflated with the RecyclerView as parent but not attached, so layout params resolve and the
    // caller decides where the view goes.
    val view =
        LayoutInflater.from(recyclerView.context)
            .inflate(R.layout.layout_not_empty, recyclerView, false)
    view.findViewById<ImageView>(R.id.iv_not_image).setImageResource(image)
    view.findViewById<TextView>(R.id.tv_not_text).apply {
        this.text = text//暂无数据
        // Only this exact text gets the larger size (18sp) with bold drawn by the paint; any other
        // text keeps the layout's style.
        if (text == "来添加好友吧") {
            textSize = 18f
            paint.apply {
                isFakeBoldText = true
            }
        }
    }

    view.findViewById<TextView>(R.id.tv_not_text_1).apply {
        this.text = text1
    }
    // The button is shown only for a non-empty confirmText; otherwise it keeps the visibility set
    // in the layout.
    if (confirmText.isNotEmpty() && confirmText.isNotEmpty()) {
        view.findViewById<TextView>(R.id.bt_not).apply {
            visibility = View.VISIBLE
            this.text = confirmText
            // Goes through setOnSingleClickListener with its default delay, so repeated taps
            // within one second fire callback once.
            setOnSingleClickListener {
                callback()
            }
        }
    }
    return view
}

/**
 * 申请权限时在某些手机上被永久拒绝公用的代码
 */
fun showPermissionsRefuseDialog(context: Context, permissions: List<String>) {
    // The cancel button keeps the default text from the String overload, while the confirm button
    // opens the app's permission settings page through XXPermissions.
    showTipDialog(
        context,
        "你已禁止授予示例 '${permissionsToChinese(permissions)}' 权限，可能会造成功能不可用，如需使用请到设置-应用-示例-权限中开启",
        confirmText = "去设置",
        confirmCallback = { XXPermissions.startPermissionActivity(context) }
    )
}

/**
 * 将权限转为中文
 */
private fun permissionsToChinese(permissions: List<String>): String {
    // Each permission is mapped by substring, in the order of the checks, so
    // "android.permission.ACCESS_FINE_LOCATION" becomes "位置". Permissions that match no case are
    // dropped.
    permissions.mapNotNullTo(mutableListOf()) {
        when {
            it.contains("READ_EXTERNAL_STORAGE") || it.contains("WRITE_EXTERNAL_STORAGE") -> {
                "文件存储"
            }
            it.contains("CAMERA") -> {
                "相机"
            }
            it.contains("RECORD_AUDIO") -> {
                "录音"
            }
            it.contains("NOTIFICATION") -> {
                "通知栏"
            }
            it.contains("LOCATION") -> {
                "位置"
            }
            else -> {
                null
            }
        }
    }.let {
        // Duplicate labels are skipped by a substring check on the text built so far:
        // [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA] gives "文件存储、相机".
        return StringBuilder().apply {
            for (name in it) {
                if (!contains(name)) {
                    append(name)
                    append("、")
                }
            }
            if (isNotEmpty()) {
                // Removes the one trailing "、". An input with no known permission leaves the
                // builder empty and returns "".
                deleteCharAt(lastIndex)
            }
        }.toString()
    }
}


/**
 * The highlight background is set first, and then alpha runs from 1 to 0.1 for 300 ms, repeated 3
 * more times for four runs, about 1200 ms. At the end the observer is notified with null arguments
 * and the background is set to null, so any earlier background on the item is lost.
 */
fun highlightOnceMessageItem(messageItemView: View, endObs: Observer) {

    val animation = AlphaAnimation(1f, 0.1f).apply {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                endObs.update(null, null)
                messageItemView.background = null
            }

            override fun onAnimationStart(animation: Animation) {

            }

        })
        duration = 300
        repeatCount = 3
    }
    messageItemView.setBackgroundResource(R.drawable.shape_chatting_msg_highlight_bg)
    messageItemView.startAnimation(animation)
}


/**
 * @param src 待搜索元数据
 * @param keyword 搜索关键字
 * @return 搜索关键字变色后数据
 */
fun coloredStringForSearch(src: String, keyword: String, keywordColorResId: Int): SpannableStringBuilder? {
    var ssb: SpannableStringBuilder? = null
    try {
        // The match ignores case by lowercasing both strings with the default locale. An empty src
        // or keyword, or no match, returns an unstyled builder.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(keyword) || !src.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))) {
            ssb = SpannableStringBuilder(src)
        } else {
            // 关键字在元数据中首次出现的位置
            val start = src.lowercase(Locale.getDefault()).indexOf(keyword.lowercase(Locale.getDefault()))
            // 关键字结束的位置
            val end = start + keyword.length
            // Only the first match is colored; with src "Hello hello" and keyword "hello",
            // characters 0 to 5 are colored. Any exception is swallowed: the builder already
            // assigned is returned, or null if none was.
            ssb = SpannableStringBuilder(src)
            ssb.setSpan(
                ForegroundColorSpan(ColorUtils.getColor(keywordColorResId)),
                start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    } catch (_: Exception) {
    }
    return ssb
}

/**
 * 获取聊天图片的大小和比例
 */
fun getSize(url: String): Array<Int> {
    // Both sizes are pixels after dp conversion. The width is always maxWidth, and minHeight is
    // only the fallback height, not a floor: 800x600 gives about 97dp tall, less than 160dp.
    val maxWidth = SizeUtils.dp2px(130f)
    val minHeight = SizeUtils.dp2px(160f)
    // The size is read from a "_(W_H)" marker in the url. For "a_(800_600).jpg" the result is
    // [maxWidth, maxWidth * 600 / 800], which is three quarters of maxWidth. A marker whose parts
    // are not two integers falls back to the fixed box.
    return if (url.contains("_(") && url.contains(")")) {
        // The two contains checks do not ensure that ")" comes after "_(", so a failing cut is
        // caught and turned into "", which then falls through to the fixed box.
        val size = runCatching { url.substring("_(", ")") }.getOrDefault("")
        val width = size.split("_").getOrNull(0)?.toIntOrNull() ?: 0
        val height = size.split("_").getOrNull(1)?.toIntOrNull() ?: 0
        if (width > 0 && height > 0) {
            arrayOf(maxWidth, maxWidth * height / width)
        } else {
            arrayOf(maxWidth, minHeight)
        }
    } else {
        arrayOf(maxWidth, minHeight)
    }
}

/**
 * 获取红标题显示的文字
 */
fun getBadgeViewString(badgeNumber: Int): String {
    // Example: 5 shows "5", 150 shows "99+", and 0 or any negative count shows nothing.
    return when {
        badgeNumber in 1..99 -> {
            badgeNumber.toString()
        }

        (badgeNumber > 99) -> {
            "99+"
        }

        else -> {
            ""
        }
    }
}

/*
 * 获取文件的MD5
 */
fun getFileMD5(filePath: String): String? {
    // md5Hex reads the whole stream and returns the digest as lowercase hex. A missing or
    // unreadable file is logged and gives null. The stream is closed in finally, and a failure to
    // close is only logged, keeping any digest already computed.
    var inputStream: InputStream? = null
    var md5: String? = null
    try {
        inputStream = FileInputStream(filePath)
        md5 = DigestUtils.md5Hex(inputStream)
    } catch (e: Exception) {
        LogUtils.e(e.message, e)
    } finally {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            LogUtils.e(e.message, e)
        }
    }
    return md5
}

/**
 * 剪切视频的第一帧图片，如果失败了，返回null
 */
@Throws(IOException::class)
fun getFirstFrameForVideo(videoPath: String): Bitmap? {
    // Seeks to time 0 with OPTION_CLOSEST_SYNC, taking the nearest sync frame. Errors from
    // setDataSource or decoding are logged and return null. release() runs in finally, outside the
    // catch, so an exception it throws reaches the caller, which matches the @Throws declaration.
    var mmr: MediaMetadataRetriever? = null
    var img: Bitmap? = null
    try {
        mmr = MediaMetadataRetriever()
        mmr.setDataSource(videoPath)
        img = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    } catch (e: Exception) {
        LogUtils.w(
            "获取视频${videoPath}的第一帧时出错了，原因：${e.message}",
            e
        )
    } finally {
        mmr?.release()
    }
    return img
}


/**
 * 复制文本到剪贴板
 */
fun copyText(text: String) {
    // The toast is shown after the copy, whatever text was given, including an empty one.
    ClipboardUtils.copyText(text)
    showToast("已复制到剪贴板")
}

/**
 * The all flag is not checked, so onGranted runs even for a partial grant. Each denial opens the
 * settings dialog for the denied list, whether or not the never flag is set.
 */
fun permissionsRequest(context: Context, permissions: List<String>, onGranted: () -> Unit = {}) {
    XXPermissions.with(context).permission(permissions).request(object : OnPermissionCallback {
        override fun onGranted(list: List<String>, all: Boolean) = onGranted.invoke()
        override fun onDenied(list: List<String>, never: Boolean) = showPermissionsRefuseDialog(context, list)
    })
}

/**
 * The caller handles denial in onDenied, which has no default. Neither the denied list nor the
 * never flag is passed on to it.
 */
fun permissionsRequest(context: Context, permissions: List<String>, onGranted: () -> Unit = {}, onDenied: () -> Unit) {
    XXPermissions.with(context).permission(permissions).request(object : OnPermissionCallback {
        override fun onGranted(list: List<String>, all: Boolean) = onGranted.invoke()
        override fun onDenied(list: List<String>, never: Boolean) = onDenied.invoke()
    })
}

/*
 * Receiver forms of the helpers above, for the call sites that write them as extensions (or the
 * other way round). Each delegates to its twin; @JvmName keeps the two apart on the JVM, and Java
 * keeps calling the plain forms.
 */

@JvmName("showToastOf")
fun String.showToast() = showToast(this)

@JvmName("showErrorToastOf")
fun String.showErrorToast() = showErrorToast(this)

@JvmName("showSuccessToastOf")
fun String.showSuccessToast() = showSuccessToast(this)

/**
 * A plain-parameter form of the extension: both take an ImageView, a String and an Int on the JVM,
 * so this one is renamed.
 */
@JvmName("loadLocationImageInto")
fun loadLocationImage(iv: ImageView, url: String?, radius: Int) = iv.loadLocationImage(url, radius)

@JvmName("getBitmapOf")
fun Context.getBitmap(url: String, callback: (bitmap: Bitmap) -> Unit = {}) = getBitmap(this, url, callback)

/**
 * A null keyword becomes "", which the plain form treats as "no keyword" and returns an unstyled
 * copy of the receiver.
 */
@JvmName("coloredStringForSearchOf")
fun String.coloredStringForSearch(keyword: String?, @ColorRes keywordColorResId: Int): SpannableStringBuilder? =
    coloredStringForSearch(this, keyword ?: "", keywordColorResId)

@JvmName("getSizeOf")
fun String.getSize(): Array<Int> = getSize(this)

/**
 * The flag (true for short-video thumbnails) does not change the result: thumbnails carry the same
 * "_(W_H)" marker as images.
 */
fun getSize(url: String, @Suppress("UNUSED_PARAMETER") isShortVideoThumb: Boolean): Array<Int> = getSize(url)

@JvmName("copyTextOf")
fun String.copyText() = copyText(this)

/**
 * Maps to the short permissionsRequest, so denials get the settings dialog, not a caller callback.
 */
@JvmName("permissionsRequestOf")
fun Context.permissionsRequest(permissions: List<String>, onGranted: () -> Unit = {}) =
    permissionsRequest(this, permissions, onGranted)

/**
 * Same defaults as the plain getEmptyView, with the receiver RecyclerView used as the inflation
 * parent.
 */
@JvmName("getEmptyViewOf")
fun RecyclerView.getEmptyView(
    callback: () -> Unit = { },
    confirmText: String = "",
    text: String = "暂无数据",
    text1: String = "",
    @DrawableRes image: Int = R.mipmap.ic_not_empty
): View = getEmptyView(this, callback, confirmText, text, text1, image)
