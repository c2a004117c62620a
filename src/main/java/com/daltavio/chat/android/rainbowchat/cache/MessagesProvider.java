/*
 * Keeps an observable in-memory message list for each chat partner (a friend uid or a group id),
 * backed by a local SQLite chat history. getMessages fills a list from the database the first time
 * a partner is requested. putMessage appends to that list, decides whether the message shows a
 * time header, and writes it to the database. Messages that carry a protocol fingerprint are also
 * kept in a separate pending map until friendReceivedMessage or sendToFriendFailed removes them.
 * Each database helper opens and closes the history table around one operation, and it logs and
 * swallows any failure.
 */
package com.daltavio.chat.android.rainbowchat.cache;

import android.content.Context;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.sqlite.ChatHistoryTable;
import com.selsatec.android.ArrayListObservable;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class MessagesProvider {
	private final static String TAG = "MessagesProvider";

	/**
	 * 所有聊天对象（好友或群）的消息列表缓存。
	 * <p>
	 * key为好友uid或群id，value为可被observer观察的消息列表，数据变化时会通知其observer。
	 * <p>
	 * 访问前应通过getMessages(Context, String)获取，首次访问时会从本地历史库加载。
	 *
	 * @see #getMessages(Context, String)
	 */
	protected ConcurrentHashMap<String, ArrayListObservable<Message>> allFriendsMessages = new ConcurrentHashMap<String, ArrayListObservable<Message>>();

	/**
	 * 已发出但尚未收到应答的消息，key为消息的fingerPrint。
	 * <p>
	 * 收到应答或发送超时失败后，消息会被从这里移除。
	 */
	protected ConcurrentHashMap<String, Message> allFriendsMessagesGhostForNoReceived = new ConcurrentHashMap<String, Message>();
	
	/**
	 * 向指定聊天对象的消息列表中添加一条消息，并存入本地历史记录。
	 *
	 * @param friendUid
	 *            好友或群id
	 * @param message
	 *            要添加的消息对象实例
	 * @see #removeMessage(String, int)
	 */
	public void putMessage(Context context, String friendUid, Message message) {
		// Going through getMessages loads the partner's history from the database before this
		// message is appended. The time-header check therefore compares the new message against
		// the real last message.
		ArrayListObservable<Message> list = getMessages(context, friendUid);
		if (list != null) {
			Message previousMessage = null;
			if (list.getDataList().size() > 0) {
				previousMessage = list.get(list.getDataList().size() - 1);
			}
			// 设置message是否要在列表中显示时间
			MessagesProvider.setMessageShowTopTime(message, previousMessage);

			// 添加到数据源中
			list.add(message);
		}

		// 带有fingerPrint的消息同时放入ghost列表，收到应答时再从中删除
		if (message.getFingerPrintOfProtocol() != null) {
			// The message is added here even when no list was obtained. A second put with the same
			// fingerprint replaces the earlier entry.
			allFriendsMessagesGhostForNoReceived.put(message.getFingerPrintOfProtocol(), message);
			Log.w(TAG, "【QoS------------A0】fingerPrint=" + message.getFingerPrintOfProtocol()
					+ "已发出，正在放入ghost列表中哦." + allFriendsMessagesGhostForNoReceived.size());
		}
		// 消息本地历史存储功能
		saveHistory(context, friendUid, message);
	}

	/**
	 * 获得某聊天对象的消息列表数据.
	 * <p>
	 * 已缓存则直接返回；否则新建列表，从本地数据库加载历史消息后放入缓存再返回。
	 * 
	 * @param friendUid
	 *            好友或群id
	 * @return 对应的消息列表
	 */
	public ArrayListObservable<Message> getMessages(Context context, String friendUid) {
		// 尚未缓存时才从本地加载
		if (this.allFriendsMessages.get(friendUid) == null) {
			// 新建空的ArrayListObservable对象
			ArrayListObservable<Message> newInstance = new ArrayListObservable<>();

			// 加载数据（填充数据源内容）
			loadHistory(context, newInstance, friendUid);

			// Two threads can both see no entry and each load the history. putIfAbsent keeps
			// whichever list was stored first and drops the other. The re-read below then hands
			// the stored list to both threads.
			this.allFriendsMessages.putIfAbsent(friendUid, newInstance);
		}

		return allFriendsMessages.get(friendUid);
	}

	/**
	 * 根据消息的fp在消息列表中查找该消息.
	 * 
	 * @param friendUid
	 *            消息所在的聊天对话列表的唯一id，可能是朋友也可能是群
	 * @param finggerPrint
	 * @return 找到则返回该消息，没找到则返回null
	 */
	public Message findMessageByFingerPrint(String friendUid, String finggerPrint) {
		FindResult rs = findMessageByFingerPrintX(friendUid, finggerPrint);
		if (rs != null) {
			return rs.getMessage();
		}
		return null;
	}

	/**
	 * @param friendUid
	 * @param finggerPrint
	 * @return 找到则返回该消息在列表中的位置索引，没找到则返回-1
	 * @see #findMessageByFingerPrint(String, String)
	 */
	public int findIndexByFingerPrint(String friendUid, String finggerPrint) {
		FindResult rs = findMessageByFingerPrintX(friendUid, finggerPrint);
		if (rs != null) {
			return rs.getIndex();
		}
		return -1;
	}

	/**
	 * @param friendUid
	 * @param finggerPrint
	 * @return 找到则返回消息及其索引，没找到则返回null
	 * @see #findMessageByFingerPrint(String, String)
	 */
	public FindResult findMessageByFingerPrintX(String friendUid, String finggerPrint) {
		// Only lists already in the cache are searched; nothing is loaded here, so a partner whose
		// list was never requested gives null. The scan is linear and stops at the first match. A
		// null fingerprint matches nothing.
		FindResult result = null;
		if (finggerPrint != null) {
			ArrayListObservable<Message> msgArray = this.allFriendsMessages.get(friendUid);
			if (msgArray != null && msgArray.getDataList().size() > 0) {
				for (int i = 0; i < msgArray.getDataList().size(); i++) {
					Message m = msgArray.getDataList().get(i);
					if (finggerPrint.equals(m.getFingerPrintOfProtocol())) {
						result = new FindResult(m, i);
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * @see #removeMessage(String, int)
	 */
	public RemoveResult removeMessage(Context context, String friendUid, String finggerPrint, boolean removeAllHistory) {
		// An unknown fingerprint gives -1. The index overload rejects -1 with an unsuccessful
		// result, so the stored row is not deleted in that case.
		int index = findIndexByFingerPrint(friendUid, finggerPrint);

		RemoveResult removeResult = this.removeMessage(friendUid, index);

		if (removeResult.isDeletedSuccess()) {
			if (removeAllHistory) {
				// Rows are deleted by fingerprint for the current user, and only after the
				// in-memory removal succeeded.
				deleteHistoryWithFp(context, finggerPrint);
			}
		} else {
			Log.w(TAG, "removeMessage时，removeResult.isDeletedSuccess()?" + removeResult.isDeletedSuccess() + ".");
		}

		return removeResult;
	}

	/**
	 * 删除指定列表位置相对应的消息实例.
	 * 
	 * @param friendUid
	 *            消息所在的聊天对话列表的唯一id，可能是朋友也可能是群
	 * @param index
	 *            列表位置索引
	 * @see #removeMessage(Context, String, String, boolean)
	 */
	public synchronized RemoveResult removeMessage(String friendUid, int index) {
		// Valid indices are 0 to size-1; anything else returns an unsuccessful result. Example
		// with size 3: index 2 is the last item, so isLast is true and item 1 is recorded as the
		// previous message. Index 0 records item 1 as the message behind it. With size 1 and index
		// 0, the result is last and has no previous message.
		RemoveResult result = new RemoveResult();

		if (index < 0) {
			Log.w(TAG, "removeMessage时，无效的index=" + index + "，无法完成删除操作！");
		} else {
			try {
				ArrayListObservable<Message> msgArray = this.allFriendsMessages.get(friendUid);
				if (msgArray == null)
					return result;

				int msgArraySize = msgArray.getDataList().size();
				if (msgArraySize > 0) {
					if (index <= msgArraySize - 1) {
						boolean isLast = false;
						Message previousDeletedMessage = null;
						Message behindDeletingMessage = null;
						// 比较是否删除的是列表的最后一项
						if (index == msgArraySize - 1) {
							isLast = true;
							// 取被删消息的前一条消息（可能为null）
							previousDeletedMessage = index - 1 >= 0 ? msgArray.get(index - 1) : null;
						} else {
							// 取被删消息的后一条消息
							behindDeletingMessage = index + 1 <= msgArraySize - 1 ? msgArray.get(index + 1) : null;
						}

						// 从内存中删除该条数据
						Message deletedMessage = msgArray.remove(index,true);
						if (deletedMessage != null) {
							result.setDeletedSuccess(true).setDeletedMessage(deletedMessage)
									.setLast(isLast).setPreviousDeletedMessage(previousDeletedMessage)
									.setBehindDeletedMessage(behindDeletingMessage);
						}
					}
				}
			} catch (Exception e) {
				// Any exception during removal is logged and gives an unsuccessful result rather
				// than being thrown.
				Log.w(TAG, e);
			}
		}
		return result;
	}
	
	/**
	 * 清除指定id的消息list.
	 * 
	 * @param friendUid
	 * @param alsoClearDB
	 *            是否同时将这个id对应于本地数据库的历史聊天内容清空（不做处理，那么下次用户对这个人发消息时此处历史消息还会从数据库里load出来）
	 */
	public void removeMessages(Context context, String friendUid, boolean alsoClearDB, boolean notifyObservers) {
		// 清除缓存
		ArrayListObservable<Message> msgArray = this.allFriendsMessages.get(friendUid);
		// notifyObservers is passed through to the list. The database is touched only when
		// alsoClearDB is set.
		if (msgArray != null) {
			// The emptied list stays in the cache. Later getMessages calls return it as it is and
			// do not reload history from the database.
			msgArray.clear(notifyObservers);
		}

		// 本地db删除
		if (alsoClearDB) {
			deleteHistory(context, friendUid);
		}
	}
	
	public void notifyAllObserver() {
		Set<String> ketSet = this.allFriendsMessages.keySet();
		for (String friendUid : ketSet) {
			// 给obs一个对消息全部更新的回调
			ArrayListObservable<Message> array = this.allFriendsMessages.get(friendUid);
			if (array != null) {
				array.notifyObservers(new ArrayListObservable.UpdateDataToObserver<>(ArrayListObservable.UpdateTypeToObserver.unknowing, null));
			}
		}
	}
	
	public void notifySingleMessageObserver(Message m,String friendUid) {
			ArrayListObservable<Message> array = this.allFriendsMessages.get(friendUid);
			if (array != null) {
				// Sends the same unknowing update type as notifyAllObserver, but with the changed
				// message attached. Nothing happens if that partner's list is not cached.
				array.notifyObservers(new ArrayListObservable.UpdateDataToObserver<>(ArrayListObservable.UpdateTypeToObserver.unknowing, m));
			}
	}
	
	/**
	 * 根据前后消息的时间戳差来确定当前message是否需要在页面列表中顶部显示时间.
	 *
	 * @param msg
	 * @param previousMessage
	 */
	public static void setMessageShowTopTime(Message msg, Message previousMessage) {
		// This method only ever sets the flag to true and never clears it. Example: when two dates
		// are 120000 ms apart the header is not set, because the gap is not more than two minutes;
		// at 120001 ms it is set. A message with no predecessor always gets the header.
		if(msg!=null){
			if (previousMessage == null) {
				msg.setShowTopTime(true);
			}
			// 与前一条消息相差超过两分钟，则显示时间
			else if ((msg.getDate() - previousMessage.getDate()) > 2 * 60 * 1000) {
				msg.setShowTopTime(true);
			}
		}
	}
	
	// ----------------------------------------------------------------------------------------
	// SQLite Native 逻辑
	protected void saveHistory(Context context, String friendUid, Message message) {
		// Every history operation is scoped to the logged-in user's uid. When no local user is
		// known, the message exists in memory only.
		RosterElementEntity curLoginUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		// 没有本地用户信息时不做持久化
		if (curLoginUserInfo == null) {
			return;
		}

		ChatHistoryTable tb = null;
		try {
			// Every database helper follows the same pattern: get the shared table, open it, run
			// one operation, and close it in finally, where a failing close is ignored. Errors are
			// logged and not rethrown, so callers cannot tell that a write failed.
			tb = ChatHistoryTable.getInstance(context);
			tb.open();
			tb.insertHistory(curLoginUserInfo.getUser_uid(), friendUid, message);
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
	
	/**
	 * Updates only the stored send status of the row with this fingerprint. Any in-memory Message
	 * is left unchanged here.
	 */
	public void updateForSendStatus(Context context, String fingerPrint, int sendStatus) {
		RosterElementEntity curLoginUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		// 没有本地用户信息时不做持久化
		if (curLoginUserInfo == null) {
			return;
		}

		ChatHistoryTable tb = null;
		try {
			tb = ChatHistoryTable.getInstance(context);
			tb.open();
			tb.updateForSendStatus(curLoginUserInfo.getUser_uid(), fingerPrint, sendStatus);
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

	/**
	 * 从本地历史消息数据库加载指定uid的所有聊天消息.
	 * 
	 * @param sourceArray
	 *            数据源数组对象，该方法将填充其中的内容
	 * @param friendUid
	 */
	@SuppressWarnings("unused")
	protected void loadHistory(Context context, ArrayListObservable<Message> sourceArray, String friendUid) {
		if (sourceArray != null) {
			RosterElementEntity curLoginUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
			// 没有本地用户信息时不做加载
			if (curLoginUserInfo == null) {
				return;
			}

			ChatHistoryTable tb = null;
			try {
				tb = ChatHistoryTable.getInstance(context);
				tb.open();
				// Rows older than the storage period are purged for this partner each time a list
				// is first loaded, before the remaining rows are read.
				long deletedCount = tb.deleteOldHistory(curLoginUserInfo.getUser_uid(), friendUid);
				Log.i(TAG, "删除与uid:" + friendUid + "的超出存储期限的老聊天消息完成，影响的行数为：" + deletedCount);

				ArrayList<Message> result = tb.findHistory(curLoginUserInfo.getUser_uid(), friendUid);

				if (result != null && result.size() > 0) {

					// The first loop treats result[i+1] as the message shown just before
					// result[i], because the second loop inserts each row at index 0 and so
					// reverses the order. Example: rows [c, b, a] become the list [a, b, c]. Then
					// b is compared with a, and c is compared with b.
					for (int i = result.size() - 1; i >= 0; i--) {
						Message m = result.get(i);
						Message previousMessage = null;
						// 如果不是最后一行，就取后面一行数据以便判断消息时间间隔
						if (i != result.size() - 1) {
							previousMessage = result.get(i + 1);
						}
						// 设置message是否要在列表中显示时间
						MessagesProvider.setMessageShowTopTime(m, previousMessage);
					}
					// 逐条插入到index=0处（即倒序添加）
					for (Message m : result) {
						// The list is not yet in the cache while it is filled here, because
						// getMessages stores it only after loadHistory returns.
						sourceArray.add(0, m,false);
					}

					Log.i(TAG, "与uid:" + friendUid + "本地历史记录读取完成，读取的行数为：" + result.size());
				} else {
					Log.i(TAG, "与uid:" + friendUid + "本地历史记录读取完成，但没有数据记录.");
				}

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
	protected void deleteHistory(Context context, String friendUid) {
		RosterElementEntity curLoginUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		// 没有本地用户信息或未指定uid时不做处理
		if (curLoginUserInfo == null || friendUid == null) {
			return;
		}

		ChatHistoryTable tb = null;
		try {
			tb = ChatHistoryTable.getInstance(context);
			tb.open();
			tb.deleteHistory(curLoginUserInfo.getUser_uid(), friendUid);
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
	
	protected void deleteHistoryWithFp(Context context,String fingerPrint) {
		RosterElementEntity curLoginUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		// 没有本地用户信息或未指定fingerPrint时不做处理
		if (curLoginUserInfo == null || fingerPrint == null) {
			return;
		}

		ChatHistoryTable tb = null;
		try {
			tb = ChatHistoryTable.getInstance(context);
			tb.open();
			tb.deleteHistoryWithFp(curLoginUserInfo.getUser_uid(), fingerPrint);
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
	
	// ----------------------------------------------------------------------------------------
	// Friend_Uid、Messages_List映射缓存维护

	/**
	 * 收到应答后，将fingerPrint对应的消息从ghost列表中移除。
	 * 
	 * @param fingerPrint
	 */
	public void friendReceivedMessage(String fingerPrint) {
		if (fingerPrint != null) {
			// remove returns null when the fingerprint was already cleared, for example by
			// sendToFriendFailed, so the log is written only when an entry was actually removed.
			Message m = allFriendsMessagesGhostForNoReceived.remove(fingerPrint);

			if (null != m)
				Log.w(TAG, "【QoS------------R1】fingerPrint=" + fingerPrint + "已收到应答，已从ghost中删除！"
						+ allFriendsMessagesGhostForNoReceived.size());
		}
	}
	
	public ConcurrentHashMap<String, Message> getAllFriendsMessagesGhostForNoReceived() {
		// Returns the live map rather than a copy, so callers see and can change the pending
		// entries directly.
		return allFriendsMessagesGhostForNoReceived;
	}

	/**
	 * 未收到应答且超时了的消息，将其从ghost列表中移除。
	 * 
	 * @param fingerPrint
	 */
	public void sendToFriendFailed(String fingerPrint) {
		if (fingerPrint != null) {
			// Unlike friendReceivedMessage, this method writes the log whether or not an entry
			// existed.
			this.allFriendsMessagesGhostForNoReceived.remove(fingerPrint);

			Log.w(TAG, "【QoS------------R2】fingerPrint=" + fingerPrint + "未收到应答且超时了，已从ghost中删除！"
					+ allFriendsMessagesGhostForNoReceived.size());
		}
	}
	
	
	// ================ 内部类定义区
	public static class FindResult {
		/**
		 * Pairs a found message with its position in the partner's list at the time of the scan.
		 * The index no longer matches once the list changes.
		 */
		private Message message = null;
		private int index = -1;

		public FindResult(Message message, int index) {
			super();
			this.message = message;
			this.index = index;
		}

		public Message getMessage() {
			return message;
		}

		public void setMessage(Message message) {
			this.message = message;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

	/**
	 * 消息【单个】删除时返回的包装对象.
	 */
	public static class RemoveResult {
		/**
		 * 删除是否成功，true表示删除成功
		 */
		private boolean deletedSuccess = false;

		/**
		 * 是否删除的是列表的最后一个
		 * 
		 * deletedSuccess为false时此对象的值本无意义
		 */
		private boolean last = false;

		/**
		 * 本次删除的message对象实例
		 * 
		 * deletedSuccess为false时此对象的值为null
		 */
		private Message deletedMessage = null;

		/**
		 * 被删除消息的前一条消息（仅在删除的是最后一条时设置）。
		 * 
		 * deletedSuccess为false时此对象的值为null
		 */
		private Message previousDeletedMessage = null;

		/**
		 * 被删除消息的后一条消息（仅在删除的不是最后一条时设置）。
		 */
		private Message behindDeletedMessage = null;

		public boolean isDeletedSuccess() {
			return deletedSuccess;
		}

		public RemoveResult setDeletedSuccess(boolean deletedSuccess) {
			this.deletedSuccess = deletedSuccess;
			return this;
		}

		public Message getDeletedMessage() {
			return deletedMessage;
		}

		public RemoveResult setDeletedMessage(Message deletedMessage) {
			this.deletedMessage = deletedMessage;
			return this;
		}

		public Message getPreviousDeletedMessage() {
			return previousDeletedMessage;
		}

		public RemoveResult setPreviousDeletedMessage(Message previousDeletedMessage) {
			this.previousDeletedMessage = previousDeletedMessage;
			return this;
		}

		public Message getBehindDeletedMessage() {
			return behindDeletedMessage;
		}

		/**
		 * This setter returns void, unlike the others, so it has to be the last call in a setter
		 * chain, as in removeMessage.
		 */
		public void setBehindDeletedMessage(Message behindDeletedMessage) {
			this.behindDeletedMessage = behindDeletedMessage;
		}

		public boolean isLast() {
			return last;
		}

		public RemoveResult setLast(boolean last) {
			this.last = last;
			return this;
		}
	}
}
