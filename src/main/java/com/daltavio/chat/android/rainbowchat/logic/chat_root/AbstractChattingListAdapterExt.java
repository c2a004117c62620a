/*
 * Static helpers behind the chat list adapter: they choose an item layout per message type and
 * direction, retry unfinished image and voice uploads, fill an item's content views per type, and
 * build preview lines for forwarded messages. inflateChattingListItemView maps a type code and
 * isOutgoing to a layout. setChatMessageItemContentValue then writes into a ChattingListViewHolder
 * whose mvContent has to be the view class each branch casts to: an ImageView for type 1 and a
 * TextView for every other type. processImageOrVoiceMessageOfSentForGetView moves the Message's
 * secondary send status through upload callbacks and reports success to an optional Observer.
 * formatDuration and getContent serve the call and merged-forwarding branches.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.AitMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ContactMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.utils.LocationUtils;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.ReceivedShortVideoHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceHelper;
import com.daltavio.chat.module_base.entity.CallMessageModel;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.daltavio.chat.module_base.view.emotion.EmojiSpanBuilder;
import com.selsatec.epc.common.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observer;
import java.util.TimeZone;

import net.renvovan.rainbowchat.http.logic.dto.TimeToolKit;

/**
 * Holds no state; every member is static, and the package-private ones are meant for callers in
 * the same package.
 */
public class AbstractChattingListAdapterExt {

    /**
     * 用于列表item的多类型布局，按消息类型及收发方向加载对应的条目布局。
     *
     * @param mLayoutInflater
     * @param type            消息条目类型
     * @param isOutgoing
     * @return 加载失败或类型未知时返回null
     */
    static View inflateChattingListItemView(LayoutInflater mLayoutInflater, int type, boolean isOutgoing) {
        // Stays null for any type code without a case and when inflation throws, so callers have
        // to handle a null view.
        View convertView = null;
        switch (type) {
            // 文本、@文本
            case 0:
            // Types 0 and 3 share the plain text layouts; nothing here distinguishes an @ message
            // at the layout level.
            case 3:
                try {
                    // Inflating with a null root means the item root's XML layout params are not
                    // applied; the list supplies its own when the view is added.
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right : R.layout.chatting_list_item_left, null);
                } catch (Exception e) {
                    // The exception is logged as a warning and swallowed, so the method returns
                    // null instead of throwing.
                    LogUtils.w(e);
                }

                break;
            // 图片
            case 1:
                try {
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right_image : R.layout.chatting_list_item_left_image,
                            null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                break;
            // 语音
            case 2:
                try {
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right_voice : R.layout.chatting_list_item_left_voice,
                            null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                break;
            // 短视频
            case 6:
                try {
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right_shortvideo
                                    : R.layout.chatting_list_item_left_shortvideo,
                            null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                break;
            // 文件
            case 5:
                try {
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right_file : R.layout.chatting_list_item_left_file,
                            null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                break;
            // 通话
            case 10:
                try {
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right_call : R.layout.chatting_list_item_left_call,
                            null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                break;
            // 群公告
            case 12:
                try {
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right_group_notice : R.layout.chatting_list_item_left_group_notice,
                            null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                break;
            // 名片
            case 7:
                try {
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right_contact : R.layout.chatting_list_item_left_contact,
                            null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }

                break;
            // 位置
            case 8:
                try {
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right_location : R.layout.chatting_list_item_left_location,
                            null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }

                break;
            // 合并转发
            case 13:
                try {
                    convertView = mLayoutInflater.inflate(
                            isOutgoing ? R.layout.chatting_list_item_right_merge_forwarding : R.layout.chatting_list_item_left_merge_forwarding,
                            null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                break;
            // 系统信息
            case 90:
                try {
                    // System info and revoked items use a single layout whatever isOutgoing says.
                    convertView = mLayoutInflater.inflate(R.layout.chatting_list_item_system_info, null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                break;
            // 已撤回
            case 91:
                try {
                    convertView = mLayoutInflater.inflate(R.layout.chatting_list_item_revoked, null);
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                break;

            // Any code not listed above, for example 4, 9 or 11, returns null.
            default:

                break;
        }

        return convertView;
    }

    /**
     * 用于处理列表数据加载等相关步骤。该方法用于图片、语音消息，本方法实现了当用户看到历史消息时发生的服务器未上传成功的补申请上传逻辑。
     */
    static void processImageOrVoiceMessageOfSentForGetView(Context context, final Message p_Message,
                                                           final Observer observerForImageAndVoiceUploadProcessOK, int msgType) {
        //** 对发送状态的补充处理：如果是正在上传图片等过程中用户退出了聊天界面则导致在开始发送状态时无法获得发送上传事件的通知
        //* 所以在此需要对这种异常情况做状态补充处理，否则这个消息将永远处于“正在发送中”的状态了
        switch (p_Message.getSendStatusSecondary()) {
            // Only secondary status 1 starts a retry; once processing() has set it to 2, later
            // calls for the same message skip this branch.
            case 1: {
                //* 是否之前的图片/语音上传请求因网络问题等原因从未成功过
                if (p_Message.getText() != null) {
                    // 加载取得图片/语音文件在本地的保存文件名
                    final String imageOrVoiceFileName = p_Message.getText();
                    // The fingerprint is captured together with the file name so the observer can
                    // match the finished upload to its message.
                    final String fingerPrint = p_Message.getFingerPrintOfProtocol();

                    // The callbacks change p_Message in place, so the item shows the new status
                    // the next time it is bound: 2 while uploading, 3 on success, 4 on failure.
                    Message.SendStatusSecondaryResult uploadResult = new Message.SendStatusSecondaryResult() {
                        public void processing() {
                            // let view known we are upload file now.
                            p_Message.setSendStatusSecondary(2);
                        }

                        public void processFailure() {
                            // let view known we are upload file failure.
                            p_Message.setSendStatusSecondary(4);
                            // On failure the main send status is also set to 2, not only the
                            // secondary one.
                            p_Message.setSendStatus(2);
                        }

                        public void processOk() {
                            // let view known we are upload file ok.
                            p_Message.setSendStatusSecondary(3);
                            // The observer is optional; it receives a null Observable and an
                            // Object[] of file name and fingerprint, in that order.
                            if (observerForImageAndVoiceUploadProcessOK != null)
                                observerForImageAndVoiceUploadProcessOK.update(null, new Object[]{imageOrVoiceFileName, fingerPrint});
                        }
                    };

                    // 1：图片，2：语音
                    if (msgType == 1) {
                        // For a msgType other than 1 or 2, the callback is built but no upload
                        // starts, so the status stays 1.
                        SendImageHelper.processImageUpload(context, imageOrVoiceFileName, uploadResult);
                    } else if (msgType == 2) {
                        SendVoiceHelper.processVoiceUpload(context, imageOrVoiceFileName, uploadResult);
                    }
                }
                break;
            }
            default: {
                // nothing for now except upload image/voice
                break;
            }
        }
    }

    /**
     * 设置聊天窗口中聊天消息的消息内容显示，按消息类型分别进行展示。
     */
    static void setChatMessageItemContentValue(Context context, ChattingListViewHolder vh, String contentStr, int ct, boolean isFromMe) {
        // ct uses the same type codes as inflateChattingListItemView. contentStr is a file name
        // for types 1 and 2, JSON for 6, 7, 8, 10 and 13, and message text otherwise.
        switch (ct) {
            //** 图片
            case 1: {
                if (contentStr != null) {
                    ImageView tmpImgView = ((ImageView) vh.mvContent);

                    // 这里发送方和接收方显示的内容是不一样的：
                    // 发送方显示是直接读本地sd卡上该文件，而接收方则是直接通过http协议从服务器端下载后再缓存显示
                    String tmpDisplayFullFileURL;
                    if (isFromMe) {
                        // For own messages the local copy is tried first; cacheFileMoveSave
                        // returns null when it gives no local path, and the download URL is used
                        // instead.
                        tmpDisplayFullFileURL = SendImageHelper.cacheFileMoveSave(contentStr);

                        // 试试本地文件是否存在，不存在还是从网络取（否则图片显示不出来）
                        if (tmpDisplayFullFileURL == null)
                            tmpDisplayFullFileURL = SendImageHelper.getImageDownloadURL(contentStr, false);
                    }
                    // 接收方显示时=> 通过http协议
                    else {
                        tmpDisplayFullFileURL = SendImageHelper.getImageDownloadURL(contentStr, false);
                    }

                    // The same default drawable is passed for both fallback image arguments; the
                    // size argument uses false here and true for video thumbnails.
                    ImageCacheLoader.loadImgWithGlide(context, tmpDisplayFullFileURL, contentStr, tmpImgView, 12, R.drawable.chatting_send_pic_defalt,
                            R.drawable.chatting_send_pic_defalt, AppConfigKt.getSize(contentStr, false), false, false);
                }
                break;
            }
            //** 短视频
            case 6: {
                // If the JSON does not parse to a FileMeta, nothing is set and the views keep
                // whatever they showed before.
                FileMeta fm = FileMeta.fromJSON(contentStr);
                if (fm != null) {
                    String filename = fm.getFileName();
                    String fileMd5 = fm.getFileMd5();
                    if (null != filename) {
                        // 从文件名取得视频时长并格式化后显示
                        int voiceTime = SendVoiceHelper.getDurationFromVoiceFileName(filename);
                        String voiceTimeStr = TimeToolKit.getMMSSFromSS(voiceTime);
                        ((TextView) vh.mvContent).setText(voiceTimeStr);

                    }

                    // 视频预览图 文件名
                    String imgName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(filename);

                    // 这里发送方和接收方显示的内容是不一样的：
                    // 发送方显示是直接读本地sd卡上该文件，而接收方则是直接通过http协议从服务器端下载后再缓存显示
                    String tmpDisplayFullFileURL;
                    if (isFromMe) {
                        // Same local-first fallback as for images, but it uses the thumbnail name
                        // and builds the fallback URL from the thumbnail name and the file MD5.
                        tmpDisplayFullFileURL = SendImageHelper.cacheFileMoveSave(imgName);

                        // 试试本地文件是否存在，不存在还是从网络取（否则图片显示不出来）
                        if (tmpDisplayFullFileURL == null)
                            tmpDisplayFullFileURL = ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(imgName, fileMd5);
                    }
                    // 接收方显示时=> 通过http协议
                    else {
                        tmpDisplayFullFileURL = ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(imgName, fileMd5);
                    }

                    ImageCacheLoader.loadImgWithGlide(context, tmpDisplayFullFileURL, imgName, vh.ev_chat_content_preview_img_forShorVideo,
                            12, R.drawable.chatting_send_pic_defalt,
                            R.drawable.chatting_send_pic_defalt, AppConfigKt.getSize(imgName, true), false, false);
                }

                break;
            }
            //** 语音
            case 2: {
                if (null != contentStr) {
                    // The clip length comes from the voice file name, and the text shows it
                    // followed by two quote marks.
                    int voiceTime = SendVoiceHelper.getDurationFromVoiceFileName(contentStr);
                    //* 根据时长动态更改条目的长度
                    ((TextView) vh.mvContent).setText(voiceTime + "''");
                    // The cast assumes mvContentMainLayout sits inside a ConstraintLayout.
                    ConstraintLayout.LayoutParams textViewContentParams = (ConstraintLayout.LayoutParams) vh.mvContentMainLayout.getLayoutParams();
                    //*设置最小宽度为60dp,最大宽度为200dp,每秒增加8dp。
                    if (voiceTime < 2) {
                        textViewContentParams.width = SizeUtils.dp2px(60);
                    } else {
                        int width = SizeUtils.dp2px(60 + (voiceTime - 2) * 8);
                        textViewContentParams.width = Math.min(SizeUtils.dp2px(200), width);
                    }
                    vh.mvContentMainLayout.setLayoutParams(textViewContentParams);
                }

                break;
            }


            //** 联系人名片
            case 7: {
                // If the JSON does not parse to a ContactMeta, the card views are left unchanged.
                ContactMeta cm = ContactMeta.fromJSON(contentStr);
                if (cm != null) {
                    TextView tv1 = (TextView) vh.mvContent;
                    TextView tv2 = vh.ev_chat_content_desc_forContact;
                    ImageView iv = vh.ev_chat_content_head_icon_forContact;

                    tv1.setText(cm.getNickName());//* 设置名片中的昵称显示
                    tv2.setText("ID: " + cm.getUid());//* 设置用户ID显示
                    // Cancelling any earlier Glide request on this possibly reused ImageView stops
                    // a late result from replacing the default avatar set next.
                    Glide.with(context).clear(iv);
                    iv.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround);//* 设置名片中的头像显示
                    // With no uid the default avatar stays; the ID line above then reads "ID:
                    // null".
                    if (cm.getUid() != null)
                        ImageCacheLoader.loadAvatarImgWithGlide(context, cm.getUid(), null, iv,
                                12, R.drawable.default_avatar_for_contact_40dp_21pxround, true, false);
                }

                break;
            }
            //** 位置
            case 8: {
                LocationMeta lm = LocationMeta.fromJSON(contentStr);
                if (lm != null) {
                    String title = lm.getLocationTitle();
                    String descment = lm.getLocationContent();
                    String previewImgFileName = lm.getPreViewImgFileName();
                    double longitude = lm.getLongitude();
                    double latitude = lm.getLatitude();


                    ((TextView) vh.mvContent).setText(CommonUtils.isStringEmpty(title, true) ? context.getResources().getString(R.string.general_location_desc) : title);//* 设置位置标题显示
                    // With no description the coordinates are shown instead, e.g. longitude 116.4
                    // and latitude 39.9 give "经度:116.4 纬度:39.9".
                    vh.ev_chat_content_desc_forLocation.setText(CommonUtils.isStringEmpty(descment, true) ? "经度:" + longitude + " 纬度:" + latitude : descment);//* 设置位置描述显示

                    //* 用于展示地址预览图的ImageView
                    final ImageView ivPreview = vh.ev_chat_content_preview_img_forLocation;

                    String previewImgURL = null;
                    // 当前条目是我发出去的消息
                    if (isFromMe) {
                        // The sender's own preview is read from the local save directory by
                        // appending the stored file name to that directory path.
                        String localPreviewImgFullFileName = LocationUtils
                                .getLocationPreviewImgSavedDirHasSlash()
                                + previewImgFileName;
                        previewImgURL = localPreviewImgFullFileName;
                        // 直接读本地文件
                        Glide.with(context)
                                .load(previewImgURL)
                                .placeholder(R.drawable.chatting_location_preview_default)
                                .into(ivPreview);

                    } else {
                        //* 如果可以取到“预览图文件名”，则直接走正规预览图加载逻辑。否则走动态生成预览图的逻辑
                        if (CommonUtils.isStringEmpty(previewImgFileName)) {
                            // Without a stored preview file name, the URL is built from the
                            // coordinates instead.
                            previewImgURL = LocationUtils.getPreviewImageDownloadURL2(longitude, latitude);
                        } else {
                            previewImgURL = LocationUtils.getPreviewImageDownloadURL(previewImgFileName, false);
                        }

                        Glide.with(context)
                                .load(previewImgURL)
                                .placeholder(R.drawable.chatting_location_preview_default)
                                .into(ivPreview);
                    }
                }

                break;
            }
            //** 通话
            case 10: {
                // contentStr is parsed as a call record; its type picks the status text, and its
                // callType picks the video or voice label and icon.
                CallMessageModel model = GsonUtils.fromJson(contentStr, CallMessageModel.class);
                String text = "";
                // A type with no case leaves the text empty.
                switch (model.getType()) {
                    case 6:
                        text = "网络异常，通话中断";
                        break;
                    case 4:
                        text = isFromMe ? "已拒绝" : "对方已拒绝";
                        break;
                    case 1:
                        text = isFromMe ? "已取消" : "对方已取消";
                        break;
                    case 3:
                        text = "未接通";
                        break;
                    case 2:
                        // callType 1 means video; any other value is shown as voice.
                        text = model.getCallType() == 1 ? "视频" : "语音";
                        // getTime is in seconds, and it is scaled to milliseconds here. Calls of
                        // 3600 seconds or more include hours. For example, 75 gives 01:15.
                        text = text + "时长:" + formatDuration(model.getTime() * 1000L, model.getTime() >= 60 * 60 ? "HH:mm:ss" : "mm:ss");
                        break;
                    case 5:
                        text = isFromMe ? "对方忙线中" : "忙线中";
                        break;
                    default:

                        break;
                }
                ((TextView) vh.mvContent).setText(text);
                // The icon depends on both direction and call type, giving four possible images.
                vh.ivCallType.setImageResource(isFromMe ?
                        (model.getCallType() == 1 ? R.mipmap.ic_call_video_right : R.mipmap.ic_call_voice_right)
                        :
                        (model.getCallType() == 1 ? R.mipmap.ic_call_video_left : R.mipmap.ic_call_voice_left)
                );
                break;
            }
            //** 合并转发
            case 13:

                // The merged item shows the forwarded title in mvContent and up to four preview
                // lines built by getContent.
                MessageMergeForwardingModel messageMergeForwardingModel = GsonUtils.fromJson(contentStr, MessageMergeForwardingModel.class);
                ((TextView) vh.mvContent).setText(messageMergeForwardingModel.getTitle());
                // All four rows are made visible first and then hidden by count, so a reused
                // holder does not keep rows hidden by an earlier, shorter list.
                vh.tv_chat_message_1.setVisibility(View.VISIBLE);
                vh.tv_chat_message_2.setVisibility(View.VISIBLE);
                vh.tv_chat_message_3.setVisibility(View.VISIBLE);
                vh.tv_chat_message_4.setVisibility(View.VISIBLE);
                // Example: six forwarded messages show only the first four; two messages fill rows
                // 1 and 2 and hide rows 3 and 4.
                if (messageMergeForwardingModel.getMessageList().size() >= 4) {
                    vh.tv_chat_message_1.setText(getContent(messageMergeForwardingModel.getMessageList().get(0)));
                    vh.tv_chat_message_2.setText(getContent(messageMergeForwardingModel.getMessageList().get(1)));
                    vh.tv_chat_message_3.setText(getContent(messageMergeForwardingModel.getMessageList().get(2)));
                    vh.tv_chat_message_4.setText(getContent(messageMergeForwardingModel.getMessageList().get(3)));
                } else if (messageMergeForwardingModel.getMessageList().size() == 3) {
                    vh.tv_chat_message_1.setText(getContent(messageMergeForwardingModel.getMessageList().get(0)));
                    vh.tv_chat_message_2.setText(getContent(messageMergeForwardingModel.getMessageList().get(1)));
                    vh.tv_chat_message_3.setText(getContent(messageMergeForwardingModel.getMessageList().get(2)));
                    vh.tv_chat_message_4.setVisibility(View.GONE);
                } else if (messageMergeForwardingModel.getMessageList().size() == 2) {
                    vh.tv_chat_message_1.setText(getContent(messageMergeForwardingModel.getMessageList().get(0)));
                    vh.tv_chat_message_2.setText(getContent(messageMergeForwardingModel.getMessageList().get(1)));
                    vh.tv_chat_message_3.setVisibility(View.GONE);
                    vh.tv_chat_message_4.setVisibility(View.GONE);
                } else if (messageMergeForwardingModel.getMessageList().size() == 1) {
                    vh.tv_chat_message_1.setText(getContent(messageMergeForwardingModel.getMessageList().get(0)));
                    vh.tv_chat_message_2.setVisibility(View.GONE);
                    vh.tv_chat_message_3.setVisibility(View.GONE);
                    vh.tv_chat_message_4.setVisibility(View.GONE);
                }
                break;
            /** 文本 */
            default: {
                ((TextView) vh.mvContent).setText(EmojiSpanBuilder.buildEmotionSpannable(context, contentStr));
                break;
            }
        }
    }

    /**
     * Formats a duration as if it were a time of day at the epoch; the UTC zone keeps the local
     * offset out of the hours. For example, 3725 seconds gives 01:02:05 with HH:mm:ss, but HH
     * wraps at 24, so 90000 seconds shows 01:00:00.
     */
    private static String formatDuration(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * Builds a one-line "sender:content" preview; media types show a bracketed label, and types
     * without a case, such as voice (2), show the raw message text.
     */
    private static String getContent(Message message) {
        switch (message.getMsgType()) {
            // @文本
            case 3:
                // For @ messages the text field holds AitMeta JSON, and only its content part is
                // shown.
                AitMeta aitMeta = AitMeta.fromJSON(message.getText());
                return message.getSenderDisplayName() + ":" + aitMeta.getContent();
            case 1:
                return message.getSenderDisplayName() + ":[图片]";
            case 5:
                return message.getSenderDisplayName() + ":[文件]";
            case 6:
                return message.getSenderDisplayName() + ":[短视频]";
            case 7:
                return message.getSenderDisplayName() + ":[个人名片]";
            case 8:
                return message.getSenderDisplayName() + ":[位置]";
            default:
                return message.getSenderDisplayName() + ":" + message.getText();
        }
    }

}
