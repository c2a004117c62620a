/*
 * Shows a read-only list of chat messages that arrive as one JSON string, draws each row by its
 * message type, and opens a viewer or action when a row's avatar or content is tapped. The title
 * and messageListJson fields must be filled from intent extras before onCreate reads them.
 * onCreate parses the JSON into Message objects and wraps each in a ChatRecordModel keyed by its
 * msgType, then builds the adapter. The multi-type adapter binds rows per type and hides the
 * avatar when a message follows one from the same sender. Its child-click listener sends taps to
 * profile screens, a copy popup, media preview, file download or the location view.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ChatRecordModel
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ContactMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file.ReceivedFileHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.ReceivedShortVideoHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceHelper
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.module_base.base.CustomPreviewFragment
import com.daltavio.chat.module_base.utils.BubblePopupView
import com.daltavio.chat.module_base.utils.GlideEngine
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.copyText
import com.daltavio.chat.module_base.utils.getSize
import com.daltavio.chat.module_base.view.emotion.EmojiSpanBuilder
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.CommonUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity
import net.renvovan.rainbowchat.http.logic.dto.TimeToolKit
import java.io.File

/**
 * Holds no state beyond the parsed list; everything is rebuilt from messageListJson in onCreate.
 */
class ChatRecordListActivity : BaseActivity() {

    /**
     * Assigned only in initAdapter, so touching it before onCreate reaches initAdapter throws the
     * lateinit error.
     */
    private lateinit var listAdapter: BaseQuickAdapter<ChatRecordModel, BaseViewHolder>


    /**
     * Filled from the "title" extra and shown in the top bar; stays empty when the extra is
     * absent.
     */
    @JvmField
    var title:String = ""

    /**
     * JSON array of Message objects from the "messageListJson" extra; null or empty makes onCreate
     * show an error toast and close.
     */
    @JvmField
    var messageListJson:String ?= null

    /**
     * Keeps the JSON order, and setNewInstance hands this same list to the adapter as its data.
     */
    private val messageList:MutableList<ChatRecordModel> = mutableListOf()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_record_list)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(title)

        // The back button disables itself for 1000 ms after a click, so repeated taps while the
        // activity is closing are ignored.
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().apply {
            setOnClickListener {
                setClickable(false)
                finish()
                postDelayed({
                    setClickable(true)
                },1000)
            }
        }

        // Checked before parsing; return is needed because finish() does not stop the rest of
        // onCreate from running.
        if (messageListJson == null || messageListJson!!.isEmpty()) {
            showErrorToast("数据有误")
            finish()
            return
        }

        val temp: MutableList<Message> = mutableListOf()
        // The anonymous TypeToken keeps the List<Message> element type at runtime, which a plain
        // class literal would lose to erasure.
        val list: List<Message> = GsonUtils.fromJson(messageListJson,object : TypeToken<List<Message>>(){}.type)
        temp.addAll(list)

        for (msg in temp) {
            // The item type is the message's msgType, which picks the row layout registered in
            // initAdapter.
            messageList.add(ChatRecordModel(msg.msgType,msg))
        }

        initAdapter()
    }

    private fun initAdapter(){
        // Each addItemType maps a msgType to a row layout: 0 text, 1 image, 6 short video, 5 file,
        // 7 contact card, 8 location.
        listAdapter = object : BaseMultiItemQuickAdapter<ChatRecordModel, BaseViewHolder>() {
            init {
                addItemType(0,R.layout.item_chat_record_list_text)
                addItemType(1,R.layout.item_chat_record_list_image)
                addItemType(6,R.layout.item_chat_record_list_video)
                addItemType(5,R.layout.item_chat_record_list_file)
                addItemType(7,R.layout.item_chat_record_list_contact)
                addItemType(8,R.layout.item_chat_record_list_location)
                // Only taps on the avatar and the content area reach the child-click listener set
                // below.
                addChildClickViewIds(R.id.mv_user_head,R.id.mv_chat_content_main_layout)
            }

            override fun convert(holder: BaseViewHolder, item: ChatRecordModel) {
                val message = item.message
                holder.setText(R.id.mv_send_time, message.dateHuman)
                holder.setText(R.id.mv_user_name, message.senderDisplayName)

                // 头像处理
                val viewHead = holder.getView<ImageView>(R.id.mv_user_head)

                // Avatars show only at the start of a run of messages from one sender; for senders
                // A, A, B, rows 0 and 2 show an avatar and row 1 hides it. INVISIBLE keeps its
                // space so bubbles stay aligned.
                if (holder.absoluteAdapterPosition > 0) {
                    setupHeadIconForGetView(message,viewHead)

                    // Compares with the adapter's own data list, so the result depends on the row
                    // directly above in the current data.
                    if (item.message.senderId == data[holder.absoluteAdapterPosition - 1].message.senderId) {
                        viewHead.visibility = View.INVISIBLE
                    } else {
                        setupHeadIconForGetView(message,viewHead)
                        viewHead.visibility = View.VISIBLE
                    }
                } else {
                    setupHeadIconForGetView(message,viewHead)
                    viewHead.visibility = View.VISIBLE
                }


                // itemViewType equals the msgType set in ChatRecordModel, so these branches match
                // the registered layouts.
                when (holder.itemViewType) {
                    0 -> {//文本
                        // Text is turned into a spannable with emoji images before display.
                        holder.setText(R.id.mv_chat_content, EmojiSpanBuilder.buildEmotionSpannable(context,message.text))
                    }


                    1 -> {//图片

                        // The message text is treated as the image file name; a non-null local
                        // path from the cache is preferred, otherwise the image is fetched by its
                        // download URL.
                        var imgURL = SendImageHelper.cacheFileMoveSave(message.getText())
                        if (imgURL == null) {
                            imgURL = SendImageHelper.getImageDownloadURL(message.getText())
                        }

                        ImageCacheLoader.loadImgWithGlide(context,
                            imgURL,
                            message.getText(),
                            holder.getView<ImageView>(R.id.mv_chat_content),
                            12,
                            R.drawable.chatting_send_pic_defalt,
                            R.drawable.chatting_send_pic_defalt,
                            getSize(message.getText()), false, false)
                    }

                    6 -> { //短视频
                        // The message text is parsed as FileMeta JSON; if parsing yields null,
                        // none of the video fields are bound.
                        val fileMeta = FileMeta.fromJSON(message.getText())

                        if (fileMeta != null) {
                            val fileName = fileMeta.getFileName()
                            if (fileName != null) {
                                // The duration is read back out of the file name and shown as
                                // minutes and seconds.
                                val timeLen = SendVoiceHelper.getDurationFromVoiceFileName(fileName)
                                holder.setText(R.id.mv_chat_content, TimeToolKit.getMMSSFromSS(timeLen))
                            }

                            // The thumbnail name is derived from the video file name and used both
                            // as the cache key and in the URL.
                            val thumbName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(fileName)
                            val imgURL: String?
                            if(message.isOutgoing){
                                // 先从本地缓存中找
                                val localSendedCacheThumbPath: String? = SendImageHelper.cacheFileMoveSave(thumbName)
                                // Only outgoing messages check the local cache first; incoming
                                // ones always use the thumbnail download URL.
                                if (localSendedCacheThumbPath != null) {
                                    imgURL = localSendedCacheThumbPath
                                } else {
                                    imgURL = ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(thumbName)
                                }
                            }else{
                                imgURL = ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(thumbName)
                            }

                            ImageCacheLoader.loadImgWithGlide (context,
                                imgURL,
                                thumbName,
                                holder.getView<ImageView>(R.id.ev_chat_content_preview_img_forShortVideo),
                                12,
                                R.drawable.chatting_send_pic_defalt,
                                R.drawable.chatting_send_pic_defalt,
                                getSize(thumbName),false,false)
                        }
                    }

                    5 -> { //文件
                        val fileMeta = FileMeta.fromJSON(message.getText())
                        if (fileMeta != null) {
                            // File rows show the name, a readable size built from the byte length,
                            // and an icon picked from the file name.
                            holder.setText(R.id.mv_chat_content,fileMeta.getFileName())
                            holder.setText(R.id.ev_chat_content_file_size_forFile,CommonUtils.getConvenientFileSize(fileMeta.getFileLength(), 2))
                            holder.setImageResource(R.id.ev_chat_content_file_icon_forFile,ReceivedFileHelper.getFileIconDrawableId(fileMeta.getFileName()))
                        }
                    }

                    7 -> {
                        val cMeta = ContactMeta.fromJSON(message.getText())
                        if(cMeta != null) {
                            // 显示名称
                            holder.setText(R.id.mv_chat_content,cMeta.getNickName())

                            val  viewPicHead = holder.getView<ImageView>(R.id.ev_chat_content_head_icon_forContact)
                            // Clearing Glide first stops a pending load from a recycled row from
                            // replacing this row's avatar later.
                            Glide.with(context).clear(viewPicHead)
                            viewPicHead.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                            // Without a uid the default avatar set just above stays in place.
                            if(cMeta.getUid() != null) {
                                ImageCacheLoader.loadAvatarImgWithGlide(context,
                                    cMeta.getUserAvatarFileName(),
                                    viewPicHead,
                                    12,
                                    R.drawable.default_avatar_for_contact_40dp_21pxround,true,false)
                            }
                        }
                    }

                    8 -> {
                        val lMeta = LocationMeta.fromJSON(message.getText())
                        if(lMeta != null) {
                            // A blank title falls back to a general location string, and blank
                            // content falls back to a longitude and latitude line.
                            val locationTitle = lMeta.getLocationTitle()
                            val locationContent = lMeta.getLocationContent()
                            val longtitude = lMeta.getLongitude()
                            val latitude = lMeta.getLatitude()

                            // 显示名称
                            holder.setText(R.id.mv_chat_content,if(CommonUtils.isStringEmpty(locationTitle, true)) context.resources.getString(R.string.general_location_desc) else locationTitle)
                            holder.setText(R.id.ev_chat_content_desc_forLocation,if(CommonUtils.isStringEmpty(locationContent, true)) "经度:"+longtitude+" 纬度:"+latitude else locationContent)
                        }
                    }

                }
            }

            // Finds the sender's avatar file name in one of three places: the local user for
            // outgoing messages, the friends roster for friends, or the alarms provider for
            // non-friends. Non-friends are also loaded with the temp-friend flag set.
            private fun setupHeadIconForGetView(entity: Message,viewHead: ImageView){
                Glide.with(context).clear(viewHead)
                viewHead.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)

                val userUid = entity.senderId
                val userAvatarFileName:String?
                val isTempFriend: Boolean

                // 发给别人的消息——这个头像自然是自已的啦
                if(entity.isOutgoing) {
                    val myInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo()
                    userAvatarFileName = if (myInfo != null) myInfo.getUserAvatarFileName() else null
                    isTempFriend = false
                }
                // 别人发给自己的消息
                else {
                    // 看看这个联系人是否已经加为好友了
                    val userInfo: RosterElementEntity? = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(userUid)

                    // 非好友时从提醒数据中取头像文件名
                    if(userInfo == null) {
                        // The avatar name is looked up in the alarms provider under kind 8 for
                        // this uid and may be null.
                        userAvatarFileName = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getExtra1String(8, userUid)
                        isTempFriend = true
                    }
                    // 是好友间
                    else {
                        userAvatarFileName = userInfo.getUserAvatarFileName()
                        isTempFriend = false
                    }
                }

                // 头像处理 
                ImageCacheLoader.loadAvatarImgWithGlide(this@ChatRecordListActivity,userAvatarFileName,
                    viewHead,
                    12,
                    R.drawable.default_avatar_for_contact_40dp_21pxround,isTempFriend,false)
            }

        }

        // position is the adapter position, so getItem returns the model of the tapped row.
        listAdapter.setOnItemChildClickListener { _, view, position ->
            val message: Message = listAdapter.getItem(position).message

            when(view.id){
                R.id.mv_user_head ->{
                    // Tapping your own avatar opens your own profile; any other avatar opens that
                    // sender's profile by senderId.
                    if(message.isOutgoing){
                        ARouterPath.launchUserInfoActivity(this@ChatRecordListActivity)
                    }else{
                        QueryFriendInfo.gotoWatchUserInfo(this@ChatRecordListActivity,  message.senderId,null)
                    }
                }

                R.id.mv_chat_content_main_layout ->{
                    // Dispatches on msgType; types with no branch here do nothing when tapped.
                    when (message.msgType) {

                        /**
                         * 文本
                         */
                        0 -> {
                            val content = message.getText()
                            // The popup anchors on the tapped row's text view and does not use the
                            // touch point.
                            val popupView  = BubblePopupView(this@ChatRecordListActivity)
                            popupView.setShowTouchLocation(false)
                            popupView.setmReversalHeight(80F)


                            // The list has a single entry, so any click in onPopupListClick copies
                            // the message text without checking which item was chosen.
                            val arrays: MutableList<String> = mutableListOf("复制")

                            popupView.showPopupListWindow(
                                listAdapter.getViewByPosition(position, R.id.mv_chat_content),
                                position,
                                0f,0f,
                                arrays,
                                object :BubblePopupView.PopupListListener{
                                    override fun showPopupList(
                                        adapterView: View?,
                                        contextView: View?,
                                        contextPosition: Int
                                    ): Boolean {
                                        // Returning true lets the popup open every time.
                                        return true
                                    }

                                    override fun onPopupListClick(
                                        contextView: View?,
                                        contextPosition: Int,
                                        position: Int
                                    ) {
                                        content.copyText()
                                    }
                                }
                            )
                        }

                        /**
                         * 图片消息
                         */
                        1 -> {
                            // The image file name is looked up in the send-picture directory; if
                            // no local file exists, the preview loads it from the download URL.
                            val imgPath = message.getText()
                            val imgs = arrayListOf<LocalMedia>()

                            // 本地上探
                            val localImgFile = File(SendImageHelper.getSendPicSavedDirHasSlash() + imgPath)
                            // 本地有
                            if (localImgFile.exists()) {
                                imgs.add(LocalMedia.generateLocalMedia(
                                    this@ChatRecordListActivity,
                                    localImgFile.absolutePath))
                            }
                            // 本地没有，走网络
                            else {
                                imgs.add(LocalMedia.generateHttpAsLocalMedia(SendImageHelper.getImageDownloadURL(imgPath),"image"))
                            }

                            openPreview(imgs)
                        }

                        /**
                         * 短视频消息
                         */
                        6 -> {
                            // Unlike the row binding, tapping reads the already-parsed text object
                            // and casts it to FileMeta.
                            val fMeta = message.getTextObject() as FileMeta
                            try {
                                val fileName = fMeta.getFileName()

                                val shortVideoFileLength = fMeta.getFileLength()
                                // The local copy is only used when it exists and its length
                                // matches the recorded file length, so a partly downloaded file is
                                // streamed from the network instead.
                                val hostSDCardAbsFile = File(fMeta.getFilePath())

                                val videos = arrayListOf<LocalMedia>()

                                // 本地有，使用本地路径
                                if (hostSDCardAbsFile.exists() && (hostSDCardAbsFile.length() == shortVideoFileLength)) {
                                    LogUtils.d("点击的视频文件：" + fileName + "已经存在，直接播放之！")
                                    videos.add(LocalMedia.generateLocalMedia(this@ChatRecordListActivity,fMeta.getFilePath()))
                                }
                                // 本地没有，使用网络
                                else {
                                    LogUtils.d("点击的视频文件：" + fileName + "不存在或不完整，播放前可能需要下载哦。。。")

                                    val downloadURL: String = ReceivedShortVideoHelper.getShortVideoDownloadURL(fileName)

                                    videos.add(LocalMedia.generateHttpAsLocalMedia(downloadURL,"video"))
                                }

                                openPreview(videos)
                            } catch (e: Exception) {
                                // Any failure while building the preview is only logged, and the
                                // tap then has no visible effect.
                                LogUtils.w(e)
                            }
                        }

                        /**
                         * 文件消息
                         */
                        5 -> {
                            // The raw message text is passed unchanged to the download screen.
                            ARouterPath.launchFileDownloadActivity(
                                this@ChatRecordListActivity,
                                message.getText()
                            )
                        }


                        /**
                         * 名片消息
                         */
                        7 -> {
                            // 更多好友个人信息界面
                            QueryFriendInfo.gotoWatchUserInfo(this@ChatRecordListActivity, (message.getTextObject() as ContactMeta).getUid(),null)
                        }


                        /**
                         * 位置消息
                         */
                        8 -> {

                            // The location view opens only inside the callback, after both
                            // location permissions are granted; the LocationMeta is serialized
                            // back to JSON for it.
                            permissionsRequest(this@ChatRecordListActivity, mutableListOf("android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION")){

                                val lMeta = message.getTextObject() as LocationMeta
                                ARouterPath.launchViewLocationActivity(this@ChatRecordListActivity, GsonUtils.toJson(lMeta))
                            }
                        }


                    }
                }
            }
        }

        // The adapter and layout manager are attached before the data, and the rows appear once
        // setNewInstance supplies messageList.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = listAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        listAdapter.setNewInstance(messageList)
    }

    /**
     * Opens PictureSelector's external preview on the given media at the first item, using Glide
     * for images and a custom preview fragment.
     */
    private fun openPreview(images: ArrayList<LocalMedia>) {
        PictureSelector.create(this)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setInjectActivityPreviewFragment {
                return@setInjectActivityPreviewFragment CustomPreviewFragment.newInstance()
            }
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                // Delete events from the preview are ignored, so the list never changes.
                override fun onPreviewDelete(position: Int) {

                }

                override fun onLongPressDownload(context: android.content.Context, media: LocalMedia): Boolean {
                    return true
                }

            })
            .startActivityPreview(0, false, images)
    }
}
