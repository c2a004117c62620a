/*
 * Reuses MessagesProvider's per-id message lists for group chats, keyed by group id, and overrides
 * its storage hooks to save, load and delete rows in the group chat history table. Every hook goes
 * through withTable, which opens the table for the current login uid, runs one piece of work, logs
 * any exception and closes the table. With no local user, nothing is read or written.
 * findMessageByParentFingerPrint looks only at the cached list of one group, not at the table.
 */
package com.daltavio.chat.android.rainbowchat.cache;

import android.content.Context;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.sqlite.GroupChatHistoryTable;
import com.selsatec.android.ArrayListObservable;

import java.util.ArrayList;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 群聊消息缓存：与MessagesProvider相同，只是以群id为key、存取本地群聊历史表.
 */
public class GroupsMessagesProvider extends MessagesProvider {
	private final static String TAG = "GroupsMessagesProvider";

	/**
	 * 根据父消息指纹（群消息扩散前的原始消息指纹）在该群的消息列表中查找消息.
	 *
	 * @return 找到则返回该消息，没找到则返回null
	 */
	public Message findMessageByParentFingerPrint(String gid, String fingerPrintOfParent) {
		if (fingerPrintOfParent != null) {
			// allFriendsMessages is the inherited map from id to list, and here its keys are group
			// ids; a group with no cached list gives null.
			ArrayListObservable<Message> msgArray = this.allFriendsMessages.get(gid);
			if (msgArray != null) {
				for (Message m : msgArray.getDataList()) {
					if (fingerPrintOfParent.equals(m.getFingerPrintOfParent()))
						return m;
				}
			}
		}
		return null;
	}

	// ----------------------------------------------------------------------------------------
	// SQLite Native 逻辑（群聊历史表）
	@Override
	protected void saveHistory(Context context, String gid, Message message) {
		withTable(context, (tb, uid) -> tb.insertHistory(uid, gid, message));
	}

	@Override
	protected void loadHistory(Context context, ArrayListObservable<Message> sourceArray, String gid) {
		if (sourceArray != null) {
			withTable(context, (tb, uid) -> {
				// Expired rows are removed before the read, so they are never loaded into the
				// list.
				long deletedCount = tb.deleteOldHistory(uid, gid);
				Log.i(TAG, "删除群" + gid + "的超出存储期限的老聊天消息完成，影响的行数为：" + deletedCount);

				// 结果按时间倒序，逐条插入到index=0处即成为正序
				ArrayList<Message> result = tb.findHistory(uid, gid);
				// Walks from the oldest row (the last index) toward the newest, so each message's
				// show-time flag is set against the message just before it in time. With 3 rows,
				// index 2 is compared with null, index 1 with index 2, and index 0 with index 1.
				for (int i = result.size() - 1; i >= 0; i--) {
					Message previousMessage = (i != result.size() - 1) ? result.get(i + 1) : null;
					MessagesProvider.setMessageShowTopTime(result.get(i), previousMessage);
				}
				for (Message m : result) {
					// The rows end up oldest first, ahead of anything already in sourceArray.
					sourceArray.add(0, m, false);
				}
				Log.i(TAG, "群" + gid + "本地历史记录读取完成，读取的行数为：" + result.size());
			});
		}
	}

	@Override
	protected void deleteHistory(Context context, String gid) {
		if (gid != null) {
			withTable(context, (tb, uid) -> tb.deleteHistory(uid, gid));
		}
	}

	@Override
	protected void deleteHistoryWithFp(Context context, String fingerPrint) {
		if (fingerPrint != null) {
			withTable(context, (tb, uid) -> tb.deleteHistoryWithFp(uid, fingerPrint));
		}
	}

	private interface TableWork {
		void run(GroupChatHistoryTable tb, String uid) throws Exception;
	}

	/** 以当前登录用户打开群聊历史表做一件事，出错只记日志；未登录时什么也不做. */
	private static void withTable(Context context, TableWork work) {
		RosterElementEntity curLoginUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		if (curLoginUserInfo == null) {
			return;
		}

		// tb stays null if getInstance throws, so finally closes only a table that was actually
		// obtained; an exception from close is swallowed.
		GroupChatHistoryTable tb = null;
		try {
			tb = GroupChatHistoryTable.getInstance(context);
			tb.open();
			work.run(tb, curLoginUserInfo.getUser_uid());
		} catch (Exception e) {
			Log.w(TAG, e);
		} finally {
			if (tb != null)
				try {
					tb.close();
				} catch (Exception e2) {
				}
		}
	}
}
