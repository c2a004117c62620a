/*
 * Shows the logged-in user's avatar, nickname, sex and ID, and lets each be changed, copied or
 * shared. Tapping a row opens an avatar dialog or an edit screen, copies the ID, or opens the QR
 * code screen. The callbacks avatarUploadSuccess, editNickname and editSex each start a
 * DataAsyncTask. The text views are the shared state: the task reads the nickname and sex back
 * from them, and writes them into the cached user info only when the server answers "1".
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.main.SchemeActivity
import com.daltavio.chat.android.rainbowchat.logic.more.avatar.ImageUploadWrapper
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.module_base.utils.loadCircle
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.utils.showToast
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.framework.dto.DataFromServer
import kotlinx.android.synthetic.main.activity_user_info.*

/**
 * @description 用户信息编辑
 */
class UserInfoActivity : BaseActivity() {
    // Built in onCreate before any listener can fire, so a tap on the avatar row always finds it
    // set.
    lateinit var imageUploadWrapper :ImageUploadWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        topBar.setTitle("个人信息编辑")
        imageUploadWrapper = ImageUploadWrapper(this,true).apply {
            // Shows the chosen file at once as the circular avatar, before any server update.
            callback = { file->iv_head.loadCircle(file.path) }
        }
        initListener()
        initData()

    }

    private fun initData() {
        val localUser = imc().localUserInfo
        localUser?.let {
            // The avatar comes from the cached file name; the other fields come straight from the
            // same user object.
            ImageCacheLoader.loadAvatarImgWithGlide(this,it.userAvatarFileName,iv_head,30,R.drawable.default_avatar_yuan_60_3x,false,false)
            tv_nickname.text = it.nickname
            // Only "1" shows 男; any other value, including null, shows 女.
            tv_sex.text =  if("1" == it.user_sex) "男" else "女"
            tv_id.text = it.user_uid

        }
    }

    private fun initListener() {
        // 每个点击后禁用1秒，防止重复点击
      val backButton = topBar.addLeftBackImageButton()
      backButton.setOnClickListener {
          backButton.isClickable = false
          finish()
          backButton.postDelayed({ backButton.isClickable = true }, 1000L)
      }
        tv_head_title.setOnClickListener {
            tv_head_title.isClickable = false
            imageUploadWrapper.showChooseAvatarDialog()
            tv_head_title.postDelayed({ tv_head_title.isClickable = true }, 1000L)
        }
        tv_nickname_title.setOnClickListener {
            tv_nickname_title.isClickable = false
            // The displayed nickname is passed as the starting value for the edit screen.
            ARouterPath.launchEditNicknameActivity(self(),tv_nickname.text.toString())
            tv_nickname_title.postDelayed({ tv_nickname_title.isClickable = true }, 1000L)
        }
        tv_sex_title.setOnClickListener {
            tv_sex_title.isClickable = false
            ARouterPath.launchEditSexActivity(this,tv_sex.text.toString())
            tv_sex_title.postDelayed({ tv_sex_title.isClickable = true }, 1000L)
        }
        tv_id_title.setOnClickListener {
            tv_id_title.isClickable = false
            ClipboardUtils.copyText(tv_id.text.toString())
            showToast("复制成功")
            tv_id_title.postDelayed({ tv_id_title.isClickable = true }, 1000L)
        }
        tv_qrcode.setOnClickListener {
            tv_qrcode.isClickable = false
            ARouterPath.launchUserQrcodeActivity(this)
            tv_qrcode.postDelayed({ tv_qrcode.isClickable = true }, 1000L)
        }
    }

    /**
     * 头像上传成功后提交修改
     */
    fun avatarUploadSuccess(){
        DataAsyncTask().execute()
    }

    /**
     * 回填昵称并提交修改
     */
    fun editNickname(nickname: String) {
        // The text view must be set before the task runs, because doInBackground reads the
        // nickname from it.
        tv_nickname.text = nickname
        DataAsyncTask().execute()
    }

    /**
     * 回填性别并提交修改
     */
    fun editSex(sex: String) {
        tv_sex.text = sex
        DataAsyncTask().execute()
    }

    // Shows the general_submitting text while the request runs.
    inner class DataAsyncTask : DataLoadingAsyncTask2<Any, Int, DataFromServer>(this@UserInfoActivity, StringUtils.getString(
        R.string.general_submitting)) {

        /**
         * Sex is sent as "1" for 男 and "0" otherwise. A stored value such as "2" shows as 女 and is
         * therefore saved as "0".
         */
        override fun doInBackground(vararg params: Any?): DataFromServer {
            //修改个人信息
           val result: DataFromServer =  HttpRestHelper.submitUserBaseInfoModifyToServer(
                tv_nickname.text.toString(),
                if (tv_sex.text.toString() == "男") "1" else "0",
                imc().localUserInfo.user_uid,
                imc().localUserInfo.userAvatarFileName)
            return result
        }

        /**
         * The result is read as a String code. "1" means success, and the displayed values are
         * then copied into the cached user info.
         */
        override fun onPostExecuteImpl(result: Any) {
          val code = result as String
          if ("1" == code ){
              imc().localUserInfo.nickname =  tv_nickname.text.toString()
              imc().localUserInfo.user_sex =  if (tv_sex.text.toString() == "男") "1" else "0"
              showSuccessToast("更新成功")
          }else{
              showErrorToast("更新失败，请重试")
              // On failure the screen closes, and the text views' edited values are dropped with
              // it.
              finish()
          }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing this screen also finishes any open SchemeActivity.
        ActivityUtils.finishActivity(SchemeActivity::class.java)
    }

}
