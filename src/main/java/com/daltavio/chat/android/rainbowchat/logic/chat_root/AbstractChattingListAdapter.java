/*
 * Binds a chat's messages to a ListView, inflating a row layout chosen by message type and
 * direction, and routes taps on bubbles, avatars, resend icons and multi-select overlays to
 * per-row listeners. Each inflated row keeps its listeners in a ChattingListViewHolder, and
 * getView only updates their position, so a listener reads the current message through
 * getItem(position) when clicked. Voice playback state sits in _currentVoicePlayingCME, which the
 * VoicePlayerWrapper built in the constructor reads and writes, and getView redraws speaker icons
 * from it. Subclasses supply the backing list, resending, sending after an upload finishes, and
 * friend adding.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.impl.VoicePlayerWrapper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ContactMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.ReceivedShortVideoHelper;
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo;
import com.daltavio.chat.module_base.base.CustomPreviewFragment;
import com.daltavio.chat.module_base.entity.TextProcessingModel;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.daltavio.chat.module_base.utils.Const;
import com.daltavio.chat.module_base.utils.GlideEngine;
import com.daltavio.chat.module_base.utils.IjkPlayerEngine;
import com.daltavio.chat.module_base.utils.router.ARouterPath;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.HttpFileDownloadHelper;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.epc.common.util.CommonUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observer;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.im.dto.RevokedMeta;

/**
 * Rows come from getChattingDataList(), and createListData hands that list's internal ArrayList to
 * the base adapter, so the base class and getView read the same messages.
 */
public abstract class AbstractChattingListAdapter extends AListAdapter2<Message>
{
	// 消息列表
    protected ListView theListView = null;
	// 是否处于多选状态
    private boolean isMultiSelect;

	/**
	 * Returns the live selection list itself, so callers see later toggles, and a later
	 * setMultiSelect call empties it.
	 */
	public List<Message> getMultiSelectList() {
    	return multiSelectList;
	}

	/**
	 * Messages picked in multi-select mode, appended in tap order. Membership is tested with
	 * contains and remove, so it follows Message.equals.
	 */
	private final List<Message> multiSelectList = new ArrayList<>();

	/**
	 * Entering or leaving multi-select always starts with an empty selection. The refresh redraws
	 * every row, so choose icons appear or disappear together.
	 */
	public void setMultiSelect(boolean multiSelect) {
		this.multiSelectList.clear();
		this.isMultiSelect = multiSelect;
		notifyDataSetChanged();
	}
	// 是否在视最后一项
	private boolean lastItemVisible = true;
	// 当前正在播放的语音消息
	private Message _currentVoicePlayingCME = null;
	/**
	 * The peer id given at construction. This class only stores it for subclasses.
	 */
	protected String friendUID;
	/**
	 * Handed to every ContentOnClickListener and passed on to image download URL building and
	 * voice playback. This class does not interpret it itself.
	 */
	private final boolean needDump;
	// 聊天类型（如群聊）
	private final String usedFor;
	private final VoicePlayerWrapper voicePlayerWrapper;
	
	/**
	 * Reports the flag the scroll listener last wrote. It stays true until a scroll event shows
	 * the last row is out of view.
	 */
	public boolean isLastItemVisible()
	{
		return lastItemVisible;
	}

    private void setLastItemVisible(boolean lastItemVisible)
	{
		this.lastItemVisible = lastItemVisible;
	}
	
	/**
	 * Called by the scroll listener every time onScroll finds the last row visible, which can
	 * happen many times during one scroll. The default does nothing.
	 */
	protected void onScrollToBottom()
	{}


	/**
	 * 消息气泡内容点击监听器。
	 */
	private class ContentOnClickListener implements View.OnClickListener
    {
        private int position = 0;
        private final boolean needDump;

        public ContentOnClickListener(boolean needDump) {
            this.needDump = needDump;
        }

        public void setPosition(int position)
        { this.position = position; }

        @Override
        public void onClick(View v)
        {
            // The message is looked up at click time rather than captured, because the row may
            // have been rebound to another position since the listener was created.
            Message entity = AbstractChattingListAdapter.this.getItem(this.position);

            final boolean isOutgoing = entity.isOutgoing();

            switch (entity.getMsgType()) {
                // 图片消息
                case 1: {
                    // For image messages, the text holds the image file name, which is resolved
                    // inside the send-pic directory.
                    String imageFileName = entity.getText();

                    // Outgoing images are expected to be in the local send directory already, so
                    // the preview opens without checking whether the file exists.
                    if (isOutgoing) {
                        if (imageFileName != null) {
                            ArrayList<LocalMedia> images = new ArrayList<>();
                            images.add(LocalMedia.generateLocalMedia(context,
                                    SendImageHelper.getSendPicSavedDirHasSlash() + imageFileName));
                            openPreview(false, images);
                        }
                    } else {
                        if (imageFileName != null) {
                            File theCachedImageFile = new File(SendImageHelper.getSendPicSavedDirHasSlash() + imageFileName);
                            ArrayList<LocalMedia> images = new ArrayList<>();
                            // An incoming image is previewed from the cache when the file exists.
                            // Otherwise downloadImage fetches it into that same directory and
                            // opens the preview afterwards.
                            if (theCachedImageFile.exists()) {
                                images.add(LocalMedia.generateLocalMedia(context, theCachedImageFile.getAbsolutePath()));
                                openPreview(false, images);
                            }
                            else {
                                downloadImage(SendImageHelper.getImageDownloadURL(imageFileName, needDump));
                            }
                        }
                    }
                }
                break;
                // 语音消息
                case 2: {
                    // Tapping the message that is already playing works as a stop toggle and skips
                    // starting playback again.
                    if (voicePlayerWrapper.isEntityVoicePlaying(entity)) {
                        voicePlayerWrapper.stopVoice();
                        return;
                    }

                    // The message is marked as playing before playback starts, so the row redraws
                    // with the animated icon. If playVoice reports failure, the mark is cleared
                    // again.
                    voicePlayerWrapper.setPlayingStatus(entity, true);
                    boolean playSuccess = voicePlayerWrapper.playVoice(entity, needDump);
                    if (!playSuccess) {
                        voicePlayerWrapper.clearPlayingStatus(true);
                    }
                }
                break;
                // 短视频消息
                case 6: {
                    // Video details come from getTextObject. A null meta makes the tap do nothing.
                    FileMeta fm = ((FileMeta) entity.getTextObject());
                    if (fm != null) {
                        try {
                            String fileName = fm.getFileName();
                            String fileMd5 = fm.getFileMd5();
                            long fileLen = fm.getFileLength();
                            String filePath = fm.getFilePath();

                            File f = new File(filePath);
                            ArrayList<LocalMedia> images = new ArrayList<>();
                            // The local file counts as usable only if it exists and its length
                            // equals the recorded length. For example, 3 MB on disk against an
                            // expected 5 MB is treated as incomplete, and the preview streams from
                            // the URL built from the file name and MD5 instead. Any exception
                            // while reading the meta or the file is logged and the tap is dropped.
                            if (!f.exists() || (f.length() != fileLen)) {// 本地文件不存在或不完整
                                LogUtils.d("点击的视频文件：" + fileName + "不存在或不完整，播放前可能需要下载哦。。。");

                                String from = ReceivedShortVideoHelper.getShortVideoDownloadURL(fileName, fileMd5);
                                images.add(LocalMedia.generateHttpAsLocalMedia(from, "video"));
                                openPreview(true, images);
                            } else {
                                LogUtils.d("点击的视频文件：" + fileName + "已经存在，直接播放之！");
                                images.add(LocalMedia.generateLocalMedia(context, filePath));
                                openPreview(true, images);
                            }
                        } catch (Exception e) {
                            LogUtils.w(e);
                        }
                    }
                }
                break;
                // 名片消息
                case 7: {
                    // A contact card opens the profile of the uid stored in the card. A null card
                    // is ignored.
                    ContactMeta contactMeta = (ContactMeta) entity.getTextObject();
                    if (contactMeta != null) {
                        QueryFriendInfo.gotoWatchUserInfo((Activity) context, contactMeta.getUid(), null);
                    }
                }
                break;
                // 位置消息
                case 8: {
                    // Location permissions are requested before the map screen opens. When they
                    // are granted, the LocationMeta is serialized to JSON for the launched screen.
                    // When they are denied, the refusal dialog lists the denied permissions.
                    XXPermissions.with(context)
                            .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    LocationMeta locationMeta = ((LocationMeta) entity.getTextObject());
                                    if (locationMeta != null) {
                                        ARouterPath.INSTANCE.launchViewLocationActivity(context, GsonUtils.toJson(locationMeta));
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    AppConfigKt.showPermissionsRefuseDialog(context, permissions);
                                }
                            });
                }
                break;
                // 合并转发的聊天记录
                case 13: {
                    // The text is parsed as a MessageMergeForwardingModel. Its nested message list
                    // is serialized back to JSON and passed with the title to the record list
                    // screen.
                    MessageMergeForwardingModel messageMergeForwardingModel = GsonUtils.fromJson(entity.getText(), MessageMergeForwardingModel.class);
                    ARouterPath.INSTANCE.launchChatRecordListActivity(context, messageMergeForwardingModel.getTitle(), GsonUtils.toJson(messageMergeForwardingModel.getMessageList()));
                }
                break;
                default:
                    break;
            }

        }
    }

	/**
	 * Attached only to rows whose layout contains the send-failure icon. It asks for confirmation
	 * before calling reSendImpl.
	 */
	private class SendFailedImageOnClickListener implements View.OnClickListener
	{
		private int position = 0;

		public void setPosition(int position)
        { this.position = position;	}

		@Override
		public void onClick(View v)
		{
			final Message entity = AbstractChattingListAdapter.this.getItem(this.position);

			if(entity != null) {
				// Taps on status 3 messages are ignored. setupSendStatusForGetView draws those
				// with the send_failure drawable, while status 2 messages get the send_error
				// drawable and can be resent.
				if(entity.getSendStatus() == 3) {
					return;
				}

				// Only outgoing messages get the resend prompt. A tap on an incoming row does
				// nothing.
				if(entity.isOutgoing()) {
					AppConfigKt.showTipDialog(context, R.string.chat_resend_prompt_msg, R.string.general_cancel, null,
							R.string.general_ok, view -> reSendImpl(entity));
				}
			} else {
				LogUtils.w("entity是null，消息重发不能继续哦。");
			}


		}
	}

	// 此部分数据源可以被覆盖
	protected String getNickname(String userId) {
    	return "";
	}

	//是否显示昵称
    protected boolean isShowNickName() {
    	return false;
	}


	/**
	 * 头像点击事件监听器。
	 */
    private class HeadIconOnClickListener implements View.OnClickListener {
        private int position = 0;

        public void setPosition(int position)
        {this.position = position;}

        @Override
        public void onClick(View v)
        {
            Message entity = AbstractChattingListAdapter.this.getItem(this.position);

            if (entity.isOutgoing())
                ARouterPath.INSTANCE.launchUserInfoActivity(context);
            else
				QueryFriendInfo.gotoWatchUserInfo((Activity) context, entity.getSenderId(), null);
        }
    }
	
	/**
	 * Releases the voice player. Nothing in this class calls it, so the host screen must call it
	 * during teardown.
	 */
	public void forParentDestroy()
	{
		// 释放语音播放器
		voicePlayerWrapper.release();
	}

	/**
	 * Builds the voice wrapper with accessors bound to this adapter's playing-message field. When
	 * a ListView is given, it also installs the scroll listener that maintains lastItemVisible.
	 */
	public AbstractChattingListAdapter(Activity context
			, ListView theListView
			, String friendUIDForInit, boolean needDump, String usedFor)
	{
		super(context, -1);

		this.theListView = theListView;
		this.friendUID = friendUIDForInit;
		this.needDump = needDump;
		this.usedFor = usedFor;

		// The anonymous subclass stores the playing message in the adapter, so getView can compare
		// rows against it through isEntityVoicePlaying.
		this.voicePlayerWrapper = new VoicePlayerWrapper(context, this)
		{
			@Override
			protected Message getCurrentVoicePlayingCME() {
				return _currentVoicePlayingCME;
			}

			@Override
			protected void setCurrentVoicePlayingCME(Message currentVoicePlayingCME) {
				_currentVoicePlayingCME = currentVoicePlayingCME;
				
			}
		};

		if(this.theListView != null)
		{
			// A ListView holds a single scroll listener, so this replaces any listener set on it
			// earlier.
			this.theListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem
						, int visibleItemCount, int totalItemCount)
				{
					// The bottom is reached when the first visible index plus the visible count
					// equals the total. For example, first 15 with 5 visible and 20 total gives 20
					// == 20. An empty list, 0 + 0 == 0, also counts as the bottom.
					if(firstVisibleItem+visibleItemCount == totalItemCount) {
						// 到了最后一项
						AbstractChattingListAdapter.this.setLastItemVisible(true);
						AbstractChattingListAdapter.this.onScrollToBottom();
					} else {
						// 未到最后一项
						AbstractChattingListAdapter.this.setLastItemVisible(false);
					}
				}
			});
		}
	}


	/**
	 * The single source for getView, getItemViewType and createListData. All three index into it
	 * by row position.
	 */
	protected abstract ArrayListObservable<Message> getChattingDataList();

	protected abstract boolean isKeyboardState();

	protected abstract void reSendImpl(Message entity);

	/**
	 * Called from the observer built by createObserverForImageOrVoiceUploadProcessOK once an
	 * upload reports its file name and fingerprint.
	 */
	protected abstract void sendImageOrVoiceMessageAsyncImpl(int msgType, boolean isBlackListFailure
			, String imageOrVoiceFileName, String fingerPrint);

	/**
	 * Called when the clickable "立即添加好友" span in the not-friend notice is tapped.
	 */
	protected abstract void addFriend();

	protected abstract void resetState();

	/**
	 * The view type depends on both message type and direction, so a recycled row is only reused
	 * for the same layout. It has to agree with the layout that inflateChattingListItemView picks.
	 */
	@Override  
    public int getItemViewType(int position)
	{
		Message entity = getChattingDataList().get(position);

		return ChattingListItemTypeManager.getInstance().getItemViewType(entity.getMsgType()
				, entity.isOutgoing());
	}  

	@Override  
    public int getViewTypeCount()
	{
		// ListView requires every value returned by getItemViewType to be below this count.
		return ChattingListItemTypeManager.getInstance().getViewTypeCount();
	}

	@Override
	protected ArrayList<Message> createListData() {
		return getChattingDataList().getDataList();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// On first use, getView inflates the row and wires a holder to it. On every bind, it then
		// fills the row according to the message type.
		ChattingListViewHolder holder = null;

		Message entity = getChattingDataList().get(position);
		final int msgType = entity.getMsgType();
		final boolean isOutgoing = entity.isOutgoing();

		// 首次显示此项？
		if (convertView == null) {
			// 检查此项所要显示的内容是否支持
			convertView = AbstractChattingListAdapterExt.inflateChattingListItemView(layoutInflater
					, msgType, isOutgoing);
			// 此消息类型不被识别
			if(convertView == null)
				return null;

			holder = new ChattingListViewHolder();
			// Types 90 and 91 get only the time and content views. Every other type gets the full
			// holder, including listeners created once for each inflated row.
			switch (msgType) {
				// 系统消息及撤回消息只有时间和内容
				case 90:
				case 91: {
					// 给行项视图的组件挂接到 holder 上
					holder.mvSendTime_v2020 = convertView.findViewById(R.id.mv_send_time);
					holder.mvContent = convertView.findViewById(R.id.mv_chat_content);

					break;
				}
				default:
				{
					holder.isComMsg = msgType;

					// 给行项视图的组件挂接到 holder 上
					holder.mvSendTime_v2020 = convertView.findViewById(R.id.mv_send_time);
					holder.mvContentMainLayout = convertView.findViewById(R.id.mv_chat_content_main_layout);
					holder.mvContent = convertView.findViewById(R.id.mv_chat_content);
					// Some layouts have no send-failure icon, so this can be null. Both the
					// listener wiring and the position update check for that.
					holder.mvChatSendFailed = convertView.findViewById(R.id.mv_chat_send_failure);

					holder.mvUserHead = convertView.findViewById(R.id.mv_user_head);
					holder.mvUserName = convertView.findViewById(R.id.mv_user_name);

					holder.evContent_playStatus = convertView.findViewById(R.id.ev_chat_content_play_status_for_voice);
					holder.ev_chat_content_file_icon_forFile = convertView.findViewById(R.id.ev_chat_content_file_icon_forFile);
					holder.ev_chat_content_file_size_forFile = convertView.findViewById(R.id.ev_chat_content_file_size_forFile);
					holder.ev_chat_content_preview_img_forShorVideo = convertView.findViewById(R.id.ev_chat_content_preview_img_forShortVideo);
					holder.ev_chat_content_head_icon_forContact = convertView.findViewById(R.id.ev_chat_content_head_icon_forContact);
					holder.ev_chat_content_desc_forContact = convertView.findViewById(R.id.ev_chat_content_desc_forContact);
					holder.ev_chat_content_preview_img_forLocation = convertView.findViewById(R.id.ev_chat_content_preview_img_forLocation);
					holder.ev_chat_content_desc_forLocation = convertView.findViewById(R.id.ev_chat_content_desc_forLocation);

					holder.evProgressBar = convertView.findViewById(R.id.ev_chat_content_progress);

					holder.ivCallType = convertView.findViewById(R.id.iv_call_type);
					holder.tv_chat_message_1 = convertView.findViewById(R.id.tv_chat_message_1);
					holder.tv_chat_message_2 = convertView.findViewById(R.id.tv_chat_message_2);
					holder.tv_chat_message_3 = convertView.findViewById(R.id.tv_chat_message_3);
					holder.tv_chat_message_4 = convertView.findViewById(R.id.tv_chat_message_4);

					holder.ivChoose = convertView.findViewById(R.id.iv_choose);
					holder.viewMultiSelect = convertView.findViewById(R.id.view_multi_select);

					// Listeners are created once for each inflated view and kept in the holder.
					// Binding then only updates their positions instead of allocating new
					// listeners.
					MultiSelectOnClickListener multiSelectOnClickListener = new MultiSelectOnClickListener();
					holder.viewMultiSelect.setOnClickListener(multiSelectOnClickListener);
					holder.multiSelectOnClickListener = multiSelectOnClickListener;

					// 消息点击监听器
					ContentOnClickListener contentOnClickListener = new ContentOnClickListener(this.needDump);
					ContentOnLongClickListener contentOnLongClickListener = new ContentOnLongClickListener();
					contentOnLongClickListener.setAdapter(this);
					holder.mvContentMainLayout.setOnClickListener(contentOnClickListener);
					holder.mvContentMainLayout.setOnLongClickListener(contentOnLongClickListener);
					holder.contentOnClickListener = contentOnClickListener;
					holder.contentOnLongClickListener = contentOnLongClickListener;

					// 头像点击监听器
					HeadIconOnClickListener headIconOnClickListener = new HeadIconOnClickListener();
					holder.mvUserHead.setOnClickListener(headIconOnClickListener);
					holder.headIconOnClickListener = headIconOnClickListener;

					// 消息"重发"按钮点击监听器
					if(holder.mvChatSendFailed != null) {
						SendFailedImageOnClickListener sendFailedImageOnClickListener = new SendFailedImageOnClickListener();
						holder.mvChatSendFailed.setOnClickListener(sendFailedImageOnClickListener);
						holder.sendFailedOnClickListener = sendFailedImageOnClickListener;
					}
				}
			}

			convertView.setTag(holder);
		} else {
			// A recycled view has the same view type as this message, so its holder already holds
			// the fields this type needs.
			holder = (ChattingListViewHolder) convertView.getTag();
		}

		//设置显示内容
		switch (msgType) {
			case 90:
				 {
				holder.mvSendTime_v2020.setText(entity.getDateHuman());
				holder.mvSendTime_v2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);
				// The name is everything before the marker. For example, "ABC已成为新群主" gives the
				// name "ABC", which is shown as "ABC 已成为新群主" with the name styled at size 12 in
				// c_3175ef.
				if (entity.getText().contains("已成为新群主")) {
					String name = entity.getText().substring(0, entity.getText().indexOf("已成为新群主"));
					String content = name + " 已成为新群主";
					TextProcessingModel textAttribute = new TextProcessingModel(name, 12, R.color.c_3175ef, false, false);
					AppConfigKt.setText((TextView) holder.mvContent, content, textAttribute);
				}
				else if (entity.getText().equals("你和对方还不是朋友，不能发送好友消息，请先添加对方好友，对方验证通过后，才能发送好友消息，立即添加好友"))
				{
					AppConfigKt.setStringClick((TextView) holder.mvContent, "你和对方还不是朋友，不能发送好友消息，请先添加对方好友，对方验证通过后，才能发送好友消息，立即添加好友", new String[]{ "立即添加好友" }, str -> {
						LogUtils.d("添加好友");
						addFriend();
						return null;
					}, R.color.c_3175ef);
				}
				else
					((TextView) holder.mvContent).setText(entity.getText());
				break;
			}
			case 91: {
				holder.mvSendTime_v2020.setText(entity.getDateHuman());
				holder.mvSendTime_v2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);
				((TextView) holder.mvContent).setText(MessageExt.getMessageContentPreviewForRevoked(context, RevokedMeta.fromJSON(entity.getText())));

				break;
			}
			default:
				{
				//设置点击事件的下标
				((ContentOnClickListener) holder.contentOnClickListener).setPosition(position);
				((MultiSelectOnClickListener) holder.multiSelectOnClickListener).setPosition(position);
				((ContentOnLongClickListener) holder.contentOnLongClickListener).setPosition(position);
				((HeadIconOnClickListener) holder.headIconOnClickListener).setPosition(position);
				if(holder.mvChatSendFailed != null) {
					((SendFailedImageOnClickListener) holder.sendFailedOnClickListener).setPosition(position);
				}
				// 如果是多选，自己的数据根据是否选中设置状态
				if (isMultiSelect) {
					holder.ivChoose.setSelected(multiSelectList.contains(entity));
					holder.viewMultiSelect.setVisibility(View.VISIBLE);
					holder.ivChoose.setVisibility(View.VISIBLE);
				} else {
					holder.viewMultiSelect.setVisibility(View.GONE);
					holder.ivChoose.setVisibility(View.GONE);
				}
				holder.mvSendTime_v2020.setText(entity.getDateHuman());
				holder.mvSendTime_v2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);

				//名字显示逻辑
				if (entity.isOutgoing()) {
					holder.mvUserName.setVisibility(View.GONE);
				} else {
					if (Objects.equals(this.usedFor, Const.CHAT_TYPE_GROUP)) {
						if (this.isShowNickName()) {
							String name = getNickname(entity.getSenderId());
							if (!TextUtils.isEmpty(name)) {
								holder.mvUserName.setVisibility(View.VISIBLE);
								holder.mvUserName.setText(name);
							} else if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(entity.getSenderDisplayName())) {
								holder.mvUserName.setVisibility(View.VISIBLE);
								holder.mvUserName.setText(entity.getSenderDisplayName());
							} else {
								holder.mvUserName.setVisibility(View.GONE);
							}
						} else holder.mvUserName.setVisibility(View.GONE);
					} else {
						if (this.isShowNickName() && !CommonUtils.isStringEmpty(entity.getSenderDisplayName(), true)) {
							holder.mvUserName.setVisibility(View.VISIBLE);
							holder.mvUserName.setText(entity.getSenderDisplayName());
						} else {
							holder.mvUserName.setVisibility(View.GONE);
						}
					}
				}

				// 发送状态（消息的重发）
				setupSendStatusForGetView(entity, holder.mvChatSendFailed);

				// 语音播放状态（点击语音消息后头像边的扬声器状态）
				setupPlayStatusForVoiceView(entity, holder.evContent_playStatus);
				// 语音下载状态（点击语音消息后头像边的语音文件下载状态）
				setupDownloadStatusForVoiceView(entity, holder.evProgressBar);

				AbstractChattingListAdapterExt.setChatMessageItemContentValue(context, holder
						, entity.getText(), entity.getMsgType(), entity.isOutgoing());
				// 处理图像或语音消息的发送过程和UI显示
				if (isOutgoing
						&& (entity.getMsgType() == 1
						|| entity.getMsgType() == 2)) {
					AbstractChattingListAdapterExt.processImageOrVoiceMessageOfSentForGetView(context, entity
							, createObserverForImageOrVoiceUploadProcessOK(entity.getMsgType(), entity.isBlackListFailure())
							, entity.getMsgType());
				}

				// 显示头像
				setupHeadIconForGetView(entity, holder.mvUserHead);
				// The flag is cleared in the highlight callback, so the highlight does not play
				// again when the row is rebound.
				if (entity.isHighlightOnce()) {
					AppConfigKt.highlightOnceMessageItem(convertView, (view, arg) -> entity.setHighlightOnce(false));
				}
				}
		}

		return convertView;
	}

	/**
	 * Only voice messages are touched. The playing message gets the left or right frame animation,
	 * and any other voice message gets the static icon. The icon is rewritten on every bind
	 * because rows are recycled.
	 */
	protected void setupPlayStatusForVoiceView(Message entity, ImageView viewPlayStatus)
	{
		boolean isOutgoing = entity.isOutgoing();
		if(entity.getMsgType() == 2) {
			if(this.voicePlayerWrapper.isEntityVoicePlaying(entity)) {
				int playAnim_resId;
				if (isOutgoing)
					playAnim_resId = R.drawable.chatting_voice_playing_anim_r;
				else
					playAnim_resId = R.drawable.chatting_voice_playing_anim_l;

				viewPlayStatus.setImageResource(playAnim_resId);

				// A frame animation set from a resource does not run by itself, so it is started
				// explicitly here.
				AnimationDrawable aad = (AnimationDrawable) viewPlayStatus.getDrawable();
				aad.start();
			} else {
				// 设置不播放时的静态图模
				int normal_resId;

				if(isOutgoing)
					normal_resId = R.drawable.chatting_voice_normal_r;
				else
					normal_resId = R.drawable.chatting_voice_normal_l;
				viewPlayStatus.setImageResource(normal_resId);
			}
		}
	}

	/**
	 * Only incoming voice messages are handled. Statuses 0, 2 and 3 hide the bar, and status 1
	 * shows it with the current progress. Any other value leaves the bar as it is.
	 */
	protected void setupDownloadStatusForVoiceView(Message entity, ProgressBar viewProgressBar)
	{
		boolean isOutgoing = entity.isOutgoing();
		if(!isOutgoing) {	
			if(entity.getMsgType() == 2) {
				final int progressStatus = entity.getDownloadStatus().getStatus();
				switch(progressStatus) {
					case 0:
					case 2:
					case 3:
						viewProgressBar.setVisibility(View.GONE);
						break;
					// 下载中
					case 1:
						{
							viewProgressBar.setVisibility(View.VISIBLE);
							viewProgressBar.setProgress(entity.getDownloadStatus().getProgress());
							break;
						}
				}
			}
		}
	}

	/**
	 * The observer expects data to be an Object[] with the file name at index 0 and the
	 * fingerprint at index 1. The message type and blacklist flag are captured when the row is
	 * bound.
	 */
	protected Observer createObserverForImageOrVoiceUploadProcessOK(int msgType, boolean isBlackListFailure) {
		return (o, data) -> {
			// 文件上传完成后，发送该图片或语音消息
			final Object[] dateFromSrc = (Object[])data;
			final String imageOrVoiceFileName = (String) dateFromSrc[0];
			final String fingerPrint = (String) dateFromSrc[1];

			sendImageOrVoiceMessageAsyncImpl(msgType, isBlackListFailure, imageOrVoiceFileName, fingerPrint);
		};
	}

	//呈现消息发送状态
	protected void setupSendStatusForGetView(Message entity, ImageView viewSendFailed)
    {
		if(entity.isOutgoing()) {
			// 找到此消息的发送状态
			final int sendStatus = entity.getSendStatus();
			if(sendStatus == 2) {
				viewSendFailed.setImageResource(R.drawable.chatting_list_view_item_msg_send_error);
				viewSendFailed.setVisibility(View.VISIBLE);
			}
			else if(sendStatus == 3) {
				viewSendFailed.setImageResource(R.drawable.chatting_list_view_item_msg_send_failure);
				viewSendFailed.setVisibility(View.VISIBLE);
			}
			else if(sendStatus == 1) {
				viewSendFailed.setImageDrawable(null);
				viewSendFailed.setVisibility(View.GONE);
			} else {
				viewSendFailed.setImageResource(R.drawable.common_loading_small1);
				viewSendFailed.setVisibility(View.VISIBLE);
				if(viewSendFailed.getDrawable() != null)
				{
					if(viewSendFailed.getDrawable() instanceof AnimationDrawable) {
						AnimationDrawable ad = (AnimationDrawable)viewSendFailed.getDrawable();
						ad.start();
					}
				}
			}
		}
    }

	protected void setupHeadIconForGetView(Message entity, ImageView viewHead) {
		if (viewHead == null)
			return;

		// Any pending Glide load for this view is cleared before the placeholder is set, so a late
		// result for the row's previous message cannot overwrite it.
		Glide.with(context).clear(viewHead);
		viewHead.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround);
		String uid = entity.getSenderId();

		String avatarFileName = null;
		boolean doNotDiskCache = false;

		if (entity.isOutgoing()) {
			RosterElementEntity     localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
			if (localUserInfo != null) {
				avatarFileName = localUserInfo.getUserAvatarFileName();
			}
		} else {
			// 从好友好中取头像信息
			RosterElementEntity rosterElementEntity = MyApplication.getInstance2().getIMClientManager()
					.getFriendsListProvider().getFriendInfoByUid2(uid);
			// Friends take their avatar from the friends list. Non-friends take it from the alarms
			// provider, with disk caching turned off for that load.
			if (rosterElementEntity != null)
				avatarFileName = rosterElementEntity.getUserAvatarFileName();
			// 好友列表中不存在(非好友)，则用消息中的临时头像信息
			else {
				avatarFileName = MyApplication.getInstance2().getIMClientManager()
						.getAlarmsProvider().getExtra1String(8, uid);
				doNotDiskCache = true;
			}
		}

		ImageCacheLoader.loadAvatarImgWithGlide(getContext()
				, uid
				, avatarFileName
				, viewHead
				, 12
				, R.drawable.default_avatar_for_contact_40dp_21pxround, doNotDiskCache, false);
	}

	/**
	 * 强制滚动到最后一行。
	 */
	public void showLastItem()
	{
		// 将listview滚动到最后一行
		theListView.setSelection(theListView.getCount()-1);
	}


	/**
	 * Goes straight to the base implementation, so any subclass override of notifyDataSetChanged
	 * is bypassed.
	 */
	public void notifyDataSetChangedNotSelectLastLine() {
    	super.notifyDataSetChanged();
	}

	/**
	 * Opens the PictureSelector preview at index 0 of the given list. The video player engine is
	 * set only for videos. Deletion is ignored, and long-press download returns true.
	 */
	private void openPreview(boolean isVideo, ArrayList<LocalMedia> images) {
		PictureSelector.create(context)
				.openPreview()
				.setVideoPlayerEngine(isVideo ? new IjkPlayerEngine() : null)
				.setImageEngine(GlideEngine.Companion.createGlideEngine())
				.setInjectActivityPreviewFragment(CustomPreviewFragment::newInstance)
				.setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
					@Override
					public void onPreviewDelete(int position) {

					}

					@Override
					public boolean onLongPressDownload(android.content.Context context, LocalMedia media) {
						return true;
					}
				})
				.startActivityPreview(0, false, images);
	}

	/**
	 * Downloads into the send-pic directory. On success, the saved file is previewed. On any
	 * exception, the remote URL is previewed directly instead. Progress is ignored.
	 */
	private void downloadImage(String imageUrl) {
		new HttpFileDownloadHelper.DownloadAsyncRoot(context, imageUrl
				, SendImageHelper.getSendPicSavedDir()) {

			@Override
			protected void onPreExecute() {}

			@Override
			protected void onPostExecute_onException(Exception e) {
				ArrayList<LocalMedia> images = new ArrayList<>();
				images.add(LocalMedia.generateHttpAsLocalMedia(imageUrl, "image"));
				openPreview(false, images);
			}

			@Override
			protected void onPostExecute_onSuccess(java.lang.String fileSavedPath) {
				ArrayList<LocalMedia> images = new ArrayList<>();
				images.add(LocalMedia.generateLocalMedia(context, fileSavedPath));
				openPreview(false, images);
			}

			@Override
			protected void publishProgress(int progressOf100) {}
		}.execute();
	}

	/**
	 * 多选点击事件监听器。
	 */
	private class MultiSelectOnClickListener implements View.OnClickListener {
		private int position = 0;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Message entity = AbstractChattingListAdapter.this.getItem(this.position);
			if (multiSelectList.contains(entity)) {
				multiSelectList.remove(entity);
			} else {
				multiSelectList.add(entity);
			}
			notifyDataSetChanged();
		}
	}
}
