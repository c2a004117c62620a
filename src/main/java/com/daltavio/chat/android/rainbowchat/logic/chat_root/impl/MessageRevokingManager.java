/*
 * Tracks revoke commands this client has sent, keyed by each command's fingerprint, and applies
 * the revoke locally once the reply for that fingerprint arrives. revokeStart must register an
 * entry before its reply is handled. revokeCmdBeReceived then removes the entry and hands it to a
 * background task. That task builds the revoke payload and rewrites the stored chat record, then
 * switches to the main thread to rewrite the in-memory Message and post a UI event. The static
 * helpers perform the same database and model rewrites on their own.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.impl;

import android.util.Log;

import com.blankj.utilcode.util.BusUtils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.sqlite.ChatHistoryTable;
import com.daltavio.chat.android.rainbowchat.sqlite.GroupChatHistoryTable;

import java.util.concurrent.ConcurrentHashMap;

import net.renvovan.mobileimsdk.android.utils.MBThreadPoolExecutor;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.im.dto.RevokedMeta;

public class MessageRevokingManager
{
	private final static String TAG = MessageRevokingManager.class.getSimpleName();

	/**
	 * A ConcurrentHashMap, so puts, lookups and removals from different threads need no extra
	 * locking.
	 */
	private final ConcurrentHashMap<String, MessageBeRevoke> beRevokingMessages = new ConcurrentHashMap<String, MessageBeRevoke>();

	public void revokeStart(String fpForRevokeCmd, MessageBeRevoke messageBeRevoke)
	{
		Log.i(TAG, "【消息撤回】[revokeStart]fpForRevokeCmd="+fpForRevokeCmd+", messageBeRevoke="+messageBeRevoke);

		// A null key or value is refused here instead of reaching the map, which would throw; a
		// repeated fingerprint replaces the earlier entry.
		if(fpForRevokeCmd != null && messageBeRevoke != null)
		{
			this.beRevokingMessages.put(fpForRevokeCmd, messageBeRevoke);
		}
		else
		{
			Log.w(TAG, "【消息撤回】无效的参数，revokeStart无法继续，fpForRevokeCmd="+
					fpForRevokeCmd+"、messageBeRevoke="+messageBeRevoke);
		}
	}

	public boolean revokeCmdBeReceived(String fpForRevokeCmd)
	{
		MessageRevokingManager.MessageBeRevoke mbr = this.beRevokingMessages.get(fpForRevokeCmd);
		// Unknown fingerprints, including a second reply for one already handled, return false and
		// change nothing.
		boolean r = (mbr != null);
		if(r)
		{
			Log.i(TAG, "【消息撤回】[revokeCmdBeReceived]收到fpForRevokeCmd="+fpForRevokeCmd+"的应答，且查【有】此fp，将继续往下执行消息撤回功能的余下逻辑.....");

			try
			{
				fireRevokeSuccess(fpForRevokeCmd, mbr);
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
			finally
			{
				// Removed in finally, so a failing fireRevokeSuccess cannot leave the entry to be
				// handled again; removal happens right after the background task is queued, not
				// after it finishes.
				this.beRevokingMessages.remove(fpForRevokeCmd);
			}

			return true;
		}
		else
		{
			Log.i(TAG, "【消息撤回】[revokeCmdBeReceived]收到fpForRevokeCmd="+fpForRevokeCmd+"的应答，且查【无!】此fp，此条应答将被忽额。");
			return false;
		}
	}

	private void fireRevokeSuccess(final String fpForRevokeCmd, final MessageBeRevoke messageBeRevoke)
	{
		Log.i(TAG, "【消息撤回】消息撤回成功，马上开始执行真正的撤回逻辑 ==> messageBeRevoke = "+messageBeRevoke);
		if(messageBeRevoke == null)
		{
			Log.w(TAG, "【消息撤回】messageBeRevoke == null！");
			return;
		}

		MBThreadPoolExecutor.runInBackground(() -> {
			final int chatType = messageBeRevoke.getChatType();
			// The sender's id and name go into the payload only for someone else's group message;
			// own messages and one-to-one chats pass null for both.
			final Message message = messageBeRevoke.getMessage();
			// chatType 为 2 时表示群聊
			boolean isGroupMessage = chatType == 2;
			// Group messages (chatType 2) are matched by the parent fingerprint, others by the
			// protocol fingerprint; the same value keys the database update and the UI event.
			final String fingerPrint = isGroupMessage ? message.getFingerPrintOfParent() : message.getFingerPrintOfProtocol();

			// 生成消息撤回消息的内容
			RevokedMeta rm = constructRevokedMetaForOperator(fingerPrint
					,(isGroupMessage && !message.isOutgoing()) ? message.getSenderId() : null  /* 群聊时，自发消息亦不需要 */
					, (isGroupMessage && !message.isOutgoing() ? message.getSenderDisplayName() : null/* 群聊时，自发消息亦不需要 */));

			// 在SQLite中将该条消息记录更新为撤回效果
			updateSQLiteForMessage(chatType, fingerPrint, rm);

			// rm is null when no local user is logged in; the database write then returns -1 and
			// the model update returns false. The model rewrite starts only after the database
			// write has returned, on the main thread as updateModelForMessage requires.
			MBThreadPoolExecutor.runOnMainThread(() -> {
				// 修改底层的message模型（用于立即显示撤回特征消息的界面效果）
				final boolean updateModelForMessageOk = updateModelForMessage(rm, message, fingerPrint);

				if(updateModelForMessageOk)
					Log.i(TAG, "【消息撤回】主动撤回消息时，updateModelForMessage成功了。(content="+rm+"，message="+message+"，fpForRevokeCmd="+fpForRevokeCmd+")");
				else
					Log.w(TAG, "【消息撤回】主动撤回消息时，updateModelForMessage失败了！(content="+rm+"，message="+message+"，fpForRevokeCmd="+fpForRevokeCmd+")");
			});

		});
	}

	/**
	 * 请在主线程中运行！
	 * @param content
	 * @param message
	 * @param fingPrint
	 */
	public static boolean updateModelForMessage(RevokedMeta content, Message message, String fingPrint)
	{
		// A null payload leaves the message unchanged and returns false. For msgType 0 the current
		// text is saved into the payload before setText overwrites it, so a text "hi" ends up
		// inside the JSON as the original content.
		if(content != null)
		{
			// 0 为普通文本消息
			if(message.getMsgType() == 0)
				content.setOriginalContent(message.getText());

			// 更新底层model
			message.setText(RevokedMeta.toJSON(content));
			// 更新普通消息为撤回消息（91）
			message.setMsgType(91);

			// 成功撤回了消息，现在马当先执行ui的同步更新逻辑吧
			BusUtils.post("REVOKE_MESSAGE_SUCCESS", fingPrint);

			return true;
		}
		return false;
	}

	/**
	 * 构造一个目标已为操作者自己的消息撤回实体。
	 *
	 * @param fingerPrint
	 * @param beUid
	 * @param beNickName
	 * @return null将被返回表示构造失败
	 */
	public static RevokedMeta constructRevokedMetaForOperator(String fingerPrint, String beUid, String beNickName)
	{
		RosterElementEntity localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		if(localUserInfo == null)
			return null;
		// The local user is recorded as the one revoking; beUid and beNickName name whose message
		// was revoked and may be null.
		RevokedMeta tm = new RevokedMeta(localUserInfo.getUser_uid(), localUserInfo.getNickname(), fingerPrint);
		tm.setBeUid(beUid);
		tm.setBeNickName(beNickName);
		return tm;
	}

	/**
	 * 根据撤回时传来的消息进行SQLite中的消息记录修改
	 *
	 * @param chatType
	 * @param fingerPrint
	 * @param content
	 * @return
	 */
	public static long updateSQLiteForMessage(int chatType, String fingerPrint, RevokedMeta content)
	{
		// Stays -1 for no local user, null content, an unknown chatType or any exception;
		// otherwise holds the table's own update result.
		long resultUpdate = -1;

		// 本地用户信息
		RosterElementEntity localRee = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		if(localRee == null)
		{
			Log.w(TAG, "【消息撤回】localRee == null，updateSQLiteForMessage不能继续！");
			return resultUpdate;
		}

		if(content == null)
		{
			Log.w(TAG, "【消息撤回】textObj == null，updateSQLiteForMessage不能继续！");
			return resultUpdate;
		}


		// 单聊时（chatType 为 0 或 1）
		if (chatType == 0 || chatType == 1)
		{
			ChatHistoryTable cht = null;
			try
			{
				cht = ChatHistoryTable.getInstance(MyApplication.getInstance2());
				// The table is opened per call and closed in finally; errors while closing are
				// swallowed so they cannot replace the result.
				cht.open();
				// 更新本条消息记录的显示内容为撤回效果
				resultUpdate = cht.updateForRevoke(localRee.getUser_uid(), fingerPrint, content);
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
			finally
			{
				if(cht != null)
				{
					try {cht.close();}catch (Exception e){}
				}
			}
		}
		// 群聊时（chatType 为 2）
		else if (chatType == 2)
		{
			GroupChatHistoryTable ght = null;
			try
			{
				ght = GroupChatHistoryTable.getInstance(MyApplication.getInstance2());
				ght.open();
				// 更新本条消息记录的显示内容为撤回效果
				resultUpdate = ght.updateForRevoke(localRee.getUser_uid(), fingerPrint, content);
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
			finally
			{
				if(ght != null)
				{
					try {ght.close();}catch (Exception e){}
				}
			}
		}
		// 未知的消息类型
		else
		{
			Log.w(TAG, "【消息撤回】未知的chatType="+chatType+"，updateSQLiteForMessage无法继续！");
		}

		return resultUpdate;
	}

	/**
	 * Drops all pending entries; replies that arrive afterwards are ignored by
	 * revokeCmdBeReceived.
	 */
	public void clear()
	{
		this.beRevokingMessages.clear();
	}

	/**
	 * Immutable pair of chat type and message, built only through create.
	 */
	public static class MessageBeRevoke
	{
		private final int chatType;
		private final Message message;

		private MessageBeRevoke(int chatType, Message message)
		{
			this.chatType = chatType;
			this.message = message;
		}

		public int getChatType()
		{
			return chatType;
		}

		public Message getMessage()
		{
			return message;
		}

		@Override
		public String toString()
		{
			// message is never null here, because create refuses a null message.
			return "[chatType = "+this.chatType+", message="+this.message.toString()+"]";
		}

		/**
		 * 创建一个对象实例。任何参数无效时本方法将返回null。
		 *
		 * @param chatType 必须大于或等于0
		 * @param message 必须不为null
		 * @return
		 */
		public static MessageBeRevoke create(int chatType, Message message)
		{
			// Returns null for a negative chatType or a null message, which revokeStart then
			// refuses. A chatType above 2 passes here, but updateSQLiteForMessage updates nothing
			// for it.
			MessageBeRevoke mbr = null;
			if(chatType >= 0 && message != null)
				mbr = new MessageBeRevoke(chatType, message);
			return mbr;
		}

	}
}
