/*
 * Applies server-pushed IM events to the app's local state. Most static methods take the raw
 * content string of one pushed message type and parse it with a helper. They then look up the
 * friend or group in the caches reached through MyApplication.getInstance2().getIMClientManager().
 * Finally they update chat message data, caches, notifications, or post BusUtils events so screens
 * refresh. The class holds no fields of its own, and callers supply the fingerprint and sender uid
 * from the transport layer. Group handlers act only on groups already in the local group list, and
 * otherwise log a warning and drop the push.
 */
package com.daltavio.chat.android.rainbowchat.network.im;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_video.ChatCallActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_group.GroupInfoActivity;
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryOfflineChatMsgAsync;
import com.daltavio.chat.android.rainbowchat.utils.NotificationPromptHelper;
import com.daltavio.chat.android.rainbowchat.utils.PromptHelper;
import com.selsatec.epc.common.util.CommonUtils;

import net.renvovan.mobileimsdk.android.core.QoS4SendDaemon;
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.im.dto.CMDBody4GroupNameChangedNotification;
import net.renvovan.rainbowchat.im.dto.CMDBody4MyselfBeInvitedGroupResponse;
import net.renvovan.rainbowchat.im.dto.MsgBody4Group;
import net.renvovan.rainbowchat.im.dto.MsgBody4Guest;

/**
 * 即时通讯消息处理器。
 */
public class ChatMessageEventProcessor {

	/***
	 * 好友上线提醒
	 */
	public static void processMT01(Context context, String content) {
		// The friend uid comes from the online notice. If that uid is not in the roster, the
		// online flag is left alone, but the offline-message query below still runs.
		String friendUid = MessageHelper.parseReceiveOnlineNotification(content);
		RosterElementEntity rosterChanged = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friendUid);
		if (rosterChanged != null) {
			rosterChanged.online();
		}

		// Starts an asynchronous fetch of offline chat messages for this uid. It runs whether or
		// not the friend was found in the roster.
		new QueryOfflineChatMsgAsync(context).execute(friendUid);
	}

	/***
	 * 好友下线提醒
	 */
	public static void processMT02(String content) {
		// Mirrors processMT01 for the offline notice, but starts no offline-message query.
		String friendUid = MessageHelper.parseReceiveOfflineNotification(content);
		RosterElementEntity rosterChanged = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friendUid);

		if (rosterChanged != null) {
			rosterChanged.offline();
		}
	}
	/**
	 * 处理收到的临时聊天消息：来自MT43指令推送的消息。
	 */
	public static void processMT43(Context context, String fingerPrint , String content){
		// The parsed guest message goes to TChatDataHelper along with the transport fingerprint.
		// The trailing 0, true, true are the same flags passed by the friend and group
		// incoming-message handlers here.
		MsgBody4Guest messageForReceived = TMessageHelper.parseTempChatMsg_SERVER$TO$B_Message(content);
		LogUtils.d(messageForReceived.toString());
		//更新内存和界面的数据显示
		TChatDataHelper.addChatMessageData_incoming(context,fingerPrint, messageForReceived,0,true,true);
	}
	/**
	 * 处理收到的群聊消息：来自MT45指令推送的消息。
	 */
	public static void processMT45(Context context, String fingerPrint , String content){
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

		LogUtils.d(GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(content).toString());
		MsgBody4Group messageForReceived = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(content);
		// getT() on the group message body carries the target group id, which is the key into the
		// groups provider.
		String groupId = messageForReceived.getT();
		//-----
		GroupEntity ge = imClientManager.getGroupsProvider().getGroupInfoByGid(groupId);
		// Messages for a group missing from the local list are not stored. Only the warning in the
		// else branch records them.
		if(ge != null){
			//本地群列表中有此群才处理该群聊消息
			GChatDataHelper.addChatMessageData_incoming(context, fingerPrint, ge.getG_id(), ge.getGroupWithNoteName(), messageForReceived, 0, true, true);
		}
		else{
			LogUtils.w("来自userid=" + messageForReceived.getF() + "的群聊消息"+"虽收到，但目标群"+groupId+"并不在我的群列表里，本条群消息将被忽略！！");
		}
	}

	/**
	 * 处理收到的群聊系统消息：来自MT46指令推送的消息（系统通知“我”被拉入某个群聊了）。
	 */
	public static void processMT46(Context context , String content){
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		CMDBody4MyselfBeInvitedGroupResponse response = GMessageHelper.parseResponse4GroupSysCMD4MyselfBeInvited(content);
		// An unparseable invitation changes nothing: no group, notification, system line or
		// refresh event.
		if(response == null){
			return;
		}

		// The group is stored first, so it is already in the local list when the notification,
		// system line and refresh event below refer to its id.
		imClientManager.getGroupsProvider().putGroup(response);
		//-----
		NotificationPromptHelper.showMyselfBeInvitedGroupNotification(context, response.getGroupWithNoteName(), response.getG_id());
		//-----
		String groupChatSysInfoContent = "\""+response.getInitveBeNickName()+"\"邀请您加入了群聊";
		//更新内存和界面的数据显示
		GChatDataHelper.addSystemInfoData(context, response.getG_id(), response.getGroupWithNoteName(), groupChatSysInfoContent, 0, true, true);

		//通知界面刷新底部“最近消息”列表中当前群的显示
		BusUtils.post("REFRESH_GROUP_BOTTOM", response.getG_id());

	}

	/**
	 * 处理收到的群聊系统消息：来自MT47指令推送的消息。
	 */
	public static void processMT47(Context context, String srcUserUid , String content){
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

		// MT47 to MT50 share one pattern: parse, stop on null, look up the group by getT(), then
		// add the message or log a warning. These system notices pass null as the fingerprint.
		MsgBody4Group messageForReceived = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(content);
		if(messageForReceived == null){
			return;
		}
		String groupId = messageForReceived.getT();
		//-----
		GroupEntity ge = imClientManager.getGroupsProvider().getGroupInfoByGid(groupId);
		// The group must exist locally, and the message is added under the stored group id and
		// display name rather than values from the push.
		if(ge != null){
			//更新内存和界面的数据显示
			GChatDataHelper.addChatMessageData_incoming(context, null, ge.getG_id(), ge.getGroupWithNoteName(), messageForReceived, 0, true, true);
		}
		else{
			LogUtils.w("来自userid=" + srcUserUid +"的群聊系统MT47指令/通知" +"虽收到，但目标群"+groupId+"并不在我的群列表里，本条群消息将被忽略！！");
		}
	}

	/**
	 * 处理收到的群聊系统消息：来自MT48指令推送的消息（群已解散）。
	 */
	public static void processMT48_OF_GROUP$SYSTEM_DISMISSED_FROM$SERVER(Context context, String srcUserUid , String content){
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

		MsgBody4Group messageForReceived = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(content);
		if(messageForReceived == null){
			return;
		}
		//-----
		String groupId = messageForReceived.getT();

		//-----
		GroupEntity ge = imClientManager.getGroupsProvider().getGroupInfoByGid(groupId);
		// The order matters here. The dismissal message is added while the group is still cached,
		// so its id and name can be read. The group is removed only afterwards, and then the
		// recent-message list is told to refresh that id.
		if(ge != null){
			//更新内存和界面的数据显示
			GChatDataHelper.addChatMessageData_incoming(context, null, ge.getG_id(), ge.getGroupWithNoteName(), messageForReceived, 0, true, true);

			//将此群从本地的群信息中删除
			imClientManager.getGroupsProvider().remove(ge.getG_id());
			//通知界面刷新底部“最近消息”列表中当前群的显示
			BusUtils.post("REFRESH_GROUP_BOTTOM", ge.getG_id());
		}
		else{
			LogUtils.w("来自userid=" + srcUserUid +"的群聊系统MT48指令/通知" +"虽收到，但目标群"+groupId+"并不在我的群列表里，本条群消息将被忽略！！");
		}
	}

	/**
	 * 处理收到的群聊系统消息：来自MT49指令推送的消息（“我”被移出了群）。
	 */
	public static void processMT49(Context context, String srcUserUid , String content){
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

		MsgBody4Group messageForReceived = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(content);
		if(messageForReceived == null){
			return;
		}
		//-----
		String groupId = messageForReceived.getT();

		//-----
		GroupEntity ge = imClientManager.getGroupsProvider().getGroupInfoByGid(groupId);
		// Same add, remove, refresh order as the dismissal handler, here for the notice that this
		// user was removed from the group.
		if(ge != null){
			//更新内存和界面的数据显示
			GChatDataHelper.addChatMessageData_incoming(context, null, ge.getG_id(), ge.getGroupWithNoteName(), messageForReceived, 0, true, true);

			//将此群从本地的群信息中删除
			MyApplication.getInstance2().getIMClientManager().getGroupsProvider().remove(ge.getG_id());

			//通知界面刷新底部“最近消息”列表中当前群的显示
			BusUtils.post("REFRESH_GROUP_BOTTOM", ge.getG_id());
		}
		else{
			LogUtils.w("来自userid=" + srcUserUid +"的群聊系统MT49指令/通知" +"虽收到，但目标群"+groupId+"并不在我的群列表里，本条群消息将被忽略！！");
		}
	}

	/**
	 * 处理收到的群聊系统消息：来自MT50指令推送的消息，并刷新该群的群信息。
	 */
	public static void processMT50(Context context,  String srcUserUid , String content){
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

		MsgBody4Group messageForReceived = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(content);
		if(messageForReceived == null){
			return;
		}
		//-----
		String groupId = messageForReceived.getT();

		//-----
		GroupEntity ge = imClientManager.getGroupsProvider().getGroupInfoByGid(groupId);
		if(ge != null){
			//更新内存和界面的数据显示
			GChatDataHelper.addChatMessageData_incoming(context, null, ge.getG_id(), ge.getGroupWithNoteName(), messageForReceived, 0, true, true);
			// After the notice line is added, the group's info is refreshed through
			// GroupInfoActivity's companion for the same group id.
			GroupInfoActivity.Companion.updateGroupInfo(context, groupId);
		}
		else{
			LogUtils.w("来自userid=" + srcUserUid +"的群聊系统MT50指令/通知" +"虽收到，但目标群"+groupId+"并不在我的群列表里，本条群消息将被忽略！！");
		}
	}

	/**
	 * 处理收到的群聊系统消息：来自MT51指令推送的消息（群名被修改的通知）。
	 */
	public static void processMT51(Context context,  String content){
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

		CMDBody4GroupNameChangedNotification messageForReceived = GMessageHelper.parseResponse4GroupSysCMD4GroupNameChanged(content);
		LogUtils.d(messageForReceived == null?null:messageForReceived.toString());

		// A null parse result is only logged, as the string null, and the notice is otherwise
		// dropped.
		if(messageForReceived != null){
			String gid = messageForReceived.getGid();

			GroupEntity ge = imClientManager.getGroupsProvider().getGroupInfoByGid(gid);
			// The new name is applied before the system line is added, so the name passed to
			// addSystemInfoData is computed after the change. An empty new name leaves the old
			// name in place.
			if(ge != null){
				//##0. 先应用变更后的群名，再在界面上显示此通知语
				if(!CommonUtils.isStringEmpty(messageForReceived.getNnewGroupName(), true))
					ge.setG_name(messageForReceived.getNnewGroupName());

				//##1. 在群聊界面中显示此通知语
				String groupChatSysInfoContent = messageForReceived.getNotificationContent();
				//更新内存和界面的数据显示
				GChatDataHelper.addSystemInfoData(context, ge.getG_id(), ge.getGroupWithNoteName(), groupChatSysInfoContent, 0, true, true);
			}
			else{
				LogUtils.w("来自gid="+gid+"的群名被改通知，但ge==null，本条通知将被忽略！！");
			}
		}
	}
	/****
	 * 收到好友请求MT07
	 */
	public static void processMT07(Context context, String content) {
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		// The request sender's roster entry is parsed from the content. Its nickname and uid feed
		// the log, the notification and the unread counter.
		RosterElementEntity requestFrom = MessageHelper.parseAddFriendRequestInfo_server$to$b(content);
		LogUtils.d("收到了来自" + requestFrom.getNickname() + "(" + requestFrom.getUser_uid() + ")的加好友请求！！！");
		// The notification is shown first, then the unread friend-request count for this sender's
		// uid is incremented in memory.
		NotificationPromptHelper.showAddFriendRequestNotification(context, requestFrom);
		//更新内存缓存中好友请求的未读数
		imClientManager.getFriendsReqProvider().addUnreadCount(requestFrom.getUser_uid(), true);
	}

	/****
	 * 加好友请求被处理结果通知
	 */
	public static void processMT10(Context context, String content) {
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		RosterElementEntity aRe = MessageHelper.parseProcessAdd$Friend$Req_friend$Info$Server$To$ClientMessage(content);
		// The uid and nickname are read once and reused for the notification, the alarm and the
		// friend-flag lookup below.
		String rid = aRe.getUser_uid();
		String nickName = aRe.getNickname();
		LogUtils.d("新好友" + aRe.getNickname() + "(" + aRe.getUser_uid() + ")已成功添加在好友列表中，可以聊天了！");
		// This must run before the friend flag is set two steps later. That step fetches this same
		// uid back from the friends list and calls a method on the result without a null check.
		imClientManager.getFriendsListProvider().putFriend(aRe);
		PromptHelper.Companion.getInstance().newFriendAddSuccessPrompt();
		NotificationPromptHelper.showNewFriendAddSuccessNotification(context, nickName, rid);
		// Adds an alarm entry for the new friend, so the successful add also shows up among the
		// alarms, not only as a notification.
		imClientManager.getAlarmsProvider().addChatMsgAlarmForAddSuccess(context, rid, nickName);
		//设置好友状态为已添加
		MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(rid).setFriendFlag(true);
		// The event carries no payload; listeners only learn that friend info should be reloaded.
		BusUtils.post("REFRESH_FRIEND_INFO");
	}

	/***
	 * 语音通话电话通知
	 */
	public static void processMT17(Context context, String content) {
		// MT17 and MT31 run the same three steps: hand the raw content to ChatCallActivity, play
		// the call prompt, then show a call notification built from the same content.
		ChatCallActivity.Companion.disposeIntent(context, content);
		PromptHelper.Companion.getInstance().chatCallPrompt();
		NotificationPromptHelper.showChatCallMsgNotification(context, content);
	}

	/***
	 * 语音通话屏幕通知
	 */
	public static void processMT31(Context context, String content) {
		// Identical handling to processMT17, so a change to one call path likely needs the same
		// change here.
		ChatCallActivity.Companion.disposeIntent(context, content);
		PromptHelper.Companion.getInstance().chatCallPrompt();
		NotificationPromptHelper.showChatCallMsgNotification(context, content);
	}
	/***
	 * 好友聊天
	 */
	public static void processMT03(Context context, String srcUserUid, String fingerPrint, String content) {
		// One-to-one messages are applied only when the sender is in the friends list. The raw
		// content and the roster entry are passed on, and strangers' messages are logged and
		// ignored.
		RosterElementEntity fi = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(srcUserUid);
		if (fi != null) {
			ChatDataHelper.addChatMessageData_incoming(context, fingerPrint,fi, content, 0, true, true);
		} else {
			LogUtils.w("来自userid=" + srcUserUid + "的一对一聊天消息虽收到，但此此人不在好友列表中，本条消息处将被忽略！");
		}
	}

	/***
	 * 被好友删除通知
	 */
	public static void processMT103(String content) {
		LogUtils.d("收到我被好友删除通知");
		// The content is JSON whose fromUserId names the friend who deleted this user. That
		// friend's flag is cleared only if they are still in the list, but the event is posted
		// with the raw content either way.
		JSONObject jsonObject = JSONObject.parseObject(content);
		String fromUserId = jsonObject.getString("fromUserId");
		RosterElementEntity fi = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(fromUserId);
		if (fi != null) {
			fi.setFriendFlag(false);
		}
		BusUtils.post("FRIEND_DELETE_ME_NOTICE", content);
	}
	/***
	 * 拉黑成功或者发送失败
	 */
	public static void processMT105(Context context,String fingerPrint, String content){
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		// Looks up the fingerprint among friend messages sent but not yet confirmed received. An
		// unknown or already-confirmed fingerprint makes the handler do nothing.
		Message message = imClientManager.getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().get(fingerPrint);

		if(message != null) {
			JSONObject jsonObject1 = JSONObject.parseObject(content);
			String userId = jsonObject1.getString("userId");
			// Status 3 is set on the in-memory message, then written to storage with the same
			// value through updateForSendStatus. A single observer is notified with the recipient
			// userId in between.
			message.setSendStatus(3);
			imClientManager.getMessagesProvider().sendToFriendFailed(fingerPrint);
			imClientManager.getMessagesProvider().notifySingleMessageObserver(message, userId);
			imClientManager.getMessagesProvider().updateForSendStatus(context, fingerPrint, 3);
			// Removing the fingerprint from the QoS send daemon stops further resend attempts for
			// a message already marked as failed.
			QoS4SendDaemon.getInstance().remove(fingerPrint);
			// 显示拉黑系统消息
			String nickName = jsonObject1.getString("nickName");
			RosterElementEntity element = imClientManager.getFriendsListProvider().getFriendInfoByUid2(userId);
			// The block notice uses the roster's name with remark when the user is in the friends
			// list, and otherwise falls back to the nickName field from the JSON.
			MessageHelper.addBlackListMessage(context, userId, element!=null?element.getNickNameWithRemark():nickName);
		}
	}

	/***
	 * 收到黑名单通知
	 */
	public static void processMT101(){
		// Posts the event with an empty string as payload; the handler reads nothing from the push
		// itself.
		BusUtils.post("ADD_BLACK_LIST","");
	}
}
