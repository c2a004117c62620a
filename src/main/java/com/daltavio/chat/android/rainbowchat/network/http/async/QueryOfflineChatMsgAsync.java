/*
 * Downloads the messages the server stored while the user was offline and feeds each one into the
 * local chat history for its conversation type. doInBackground needs the logged-in user's info and
 * sends its id, plus an optional sender filter, to the server. onPostExecute parses the list and
 * dispatches each item by chat type to the group, friend or temporary-chat helpers. One kind of
 * item instead closes the IM connection and raises the kick-out and link-close events.
 */
package com.daltavio.chat.android.rainbowchat.network.http.async;

import android.content.Context;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.FriendsListProvider;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper;
import com.daltavio.chat.android.rainbowchat.utils.ToolKits;
import com.selsatec.android.NewAsyncTask;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;

import java.util.ArrayList;
import java.util.Objects;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.mobileimsdk.protocal.s.PKickoutInfo;
import net.renvovan.rainbowchat.http.logic.dto.OfflineMsgDTO;
import net.renvovan.rainbowchat.im.dto.MsgBody4Group;
import net.renvovan.rainbowchat.im.dto.MsgBody4Guest;

/**
 * 离线消息的网络加载(登陆之后的消息加载)
 */
public class QueryOfflineChatMsgAsync extends NewAsyncTask<String, Integer, DataFromServer> {
	// TAG
	private final static String TAG = QueryOfflineChatMsgAsync.class.getSimpleName();

	private final Context context;

	public QueryOfflineChatMsgAsync(Context context) {
		this.context = context;
	}

	@Override
	protected DataFromServer doInBackground(String... params) {
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		// params[0], if given, limits the query to the messages from that user. With no argument,
		// null is sent.
		String fromUserUid = null;
		if (params != null && params.length > 0) {
			fromUserUid = params[0];
		}
		// With no local user info, the task has no id to ask with. It raises the fatal error alert
		// and returns a failed result, which onPostExecute then only logs as a failure.
		if (imClientManager.getLocalUserInfo() == null) {
			ToolKits.fetalErrorAlert(context);
			return DataFromServer.createDefaultFailed();
		} else {
			return HttpRestHelper.submitGetOfflineChatMessagesToServer(imClientManager.getLocalUserInfo().getUser_uid(), fromUserUid);
		}

	}

	@Override
	protected void onPostExecute(DataFromServer dfs) {
		// A null result is ignored silently and a failed one is only logged. A successful but
		// empty or unparseable list adds nothing.
		if (dfs != null) {
			if (dfs.isSuccess()) {
				IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
				String _returnValue = (String) dfs.getReturnValue();
				ArrayList<OfflineMsgDTO> chatMessagesList = HttpRestHelper.parseGetOfflineChatMessagesFromServer(_returnValue);
				if (chatMessagesList != null && chatMessagesList.size() > 0) {
					Log.d(TAG, "离线消息读取成功，共有消息条数：" + chatMessagesList.size());
					for (OfflineMsgDTO messagesDTO : chatMessagesList) {
						Log.i(TAG, "正在处理离线消息数据DTO->" + messagesDTO);
						// A missing or non-numeric chat type becomes -1, which falls to the
						// default branch and is treated like a one-to-one message.
						int type = CommonUtils.getIntValue(messagesDTO.getChat_type(), -1);
						switch (type) {
							case 2: {
								MsgBody4Group msgEntityT = MsgBody4Group.constructGroupChatMsgBody(messagesDTO.getMsg_type(), messagesDTO.getUser_uid(), messagesDTO.getNickName(), messagesDTO.getGroup_id(), messagesDTO.getMsg_content(), messagesDTO.getParent_fp());
								// Group messages are saved under the group id and name, with the
								// timestamp parsed from history_time2; both trailing flags are
								// passed as false.
								GChatDataHelper.addChatMessageData_incoming(context, messagesDTO.getMsg_content2(), messagesDTO.getGroup_id(), messagesDTO.getGroup_name(), msgEntityT, CommonUtils.getLongValue(messagesDTO.getHistory_time2()), false, false);
							}
							break;
							case 3: {
								// 被踢下线的消息
								if (Objects.equals(messagesDTO.getGroup_id(), String.valueOf(54))) {
									// The SDK is released first. Then the kick-out details,
									// followed by a link-close with code -1, are delivered to the
									// chat event listener, which is checked for null before each
									// call.
									ClientCoreSDK.getInstance().release();
									PKickoutInfo pki = new PKickoutInfo(messagesDTO.getMsg_type(), messagesDTO.getMsg_content());
									if (ClientCoreSDK.getInstance().getChatBaseEvent() != null)
										ClientCoreSDK.getInstance().getChatBaseEvent().onKickOut(pki);
									if (ClientCoreSDK.getInstance().getChatBaseEvent() != null) {
										ClientCoreSDK.getInstance().getChatBaseEvent().onLinkClose(-1);
									}
								}
								break;
							}

							case 1:
							default: {
								FriendsListProvider ds = imClientManager.getFriendsListProvider();
								// Senders in the cached roster are stored as friend messages using
								// their cached entry. Everyone else, including every sender when
								// no roster provider exists, goes into temporary chat built from
								// the DTO's sender and receiver ids.
								if (ds != null && ds.isUserInRoster2(messagesDTO.getUser_uid())) {
									ChatDataHelper.addChatMessageData_incoming(context, messagesDTO.getMsg_content2(), ds.getFriendInfoByUid2(messagesDTO.getUser_uid()), messagesDTO.getMsg_content(), CommonUtils.getLongValue(messagesDTO.getHistory_time2()), false, false, messagesDTO.getMsg_type());
								} else {
									MsgBody4Guest gmEntity = TMessageHelper.constructTempChatMsgDTO(messagesDTO.getMsg_type(), messagesDTO.getUser_uid(), messagesDTO.getNickName(), messagesDTO.getFriend_user_uid(), messagesDTO.getMsg_content());
									TChatDataHelper.addChatMessageData_incoming(context, messagesDTO.getMsg_content2(), gmEntity, CommonUtils.getLongValue(messagesDTO.getHistory_time2()), false, false);
								}
								break;
							}
						}
					}
				}
			} else {
				Log.e(TAG, "离线消息从服务端获取失败.");
			}
		}
	}
}
