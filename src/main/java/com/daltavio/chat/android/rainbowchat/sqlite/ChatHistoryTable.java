/*
 * Keeps one-to-one chat messages for the signed-in account in SQLite, one row per message, tagged
 * with the owner uid and the friend uid. Writes take Message objects and flatten them to TEXT
 * columns. Reads rebuild Message objects and reset their transient states. A single message is
 * found by its protocol fingerprint for revoke, send-status updates and deletes. The two search
 * methods query this table and groupchat_msg directly: one groups text matches per friend or group
 * for a summary list, and the other lists up to 100 matches inside one chat.
 */
package com.daltavio.chat.android.rainbowchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgDetailSearchResult;
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgSummarySearchResult;
import com.daltavio.chat.android.rainbowchat.utils.ToolKits;
import com.selsatec.epc.common.util.CommonUtils;

import java.util.ArrayList;

import net.renvovan.rainbowchat.im.dto.RevokedMeta;

/**
 * 聊天消息记录表。
 */
public class ChatHistoryTable extends TableRoot
{
	/**
	 * Holds the decimal text of the int send status; findHistory parses it back with 1 as the
	 * default.
	 */
	public final static String COLUMN_KEY_SEND$STATUS = "sendStatus";
	/**
	 * Protocol fingerprint of a message. The revoke, send-status and single-delete methods find a
	 * row by it together with the owner uid.
	 */
	public final static String COLUMN_FINGER$PRINT$OF$PROTOCAL = "finger_print_of_protocal";
	
    //数据库字段定义
	private static final String COLUMN_KEY_ID = "_id";
	private static final String COLUMN_KEY_ACOUNT$UID = "_acount_uid";
	public static final String COLUMN_KEY_UID = "_uid";
	/**
	 * Filled by the column default on insert and not updated by any method here, so it marks when
	 * the row was written. The 15-day window in findHistory and deleteOldHistory is measured on
	 * this column, not on date.
	 */
	public static final String COLUMN_KEY_UPDATE$TIME = "_update_time";
	
	public static final String COLUMN_KEY_SENDER_ID = "senderId";
	public static final String COLUMN_KEY_SENDER_DISPLAY_NAME = "senderDisplayName";
	public static final String COLUMN_KEY_DATE = "date";
	public static final String COLUMN_KEY_TEXT = "text";
	public static final String COLUMN_KEY_MSG$TYPE = "msgType";
	
	public static final String TABLE_NAME = "chat_msg";
	private static final String TAG = ChatHistoryTable.class.getSimpleName();
	
	//数据库表创建数据
	public static final String DB_CREATE = "CREATE TABLE " + TABLE_NAME + " ("
								+ " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
								+ "_acount_uid TEXT  " //本人的user_uid
								+","+COLUMN_KEY_UID+" TEXT  " //好友uid
								+","+COLUMN_KEY_SENDER_ID+" TEXT"
								+","+COLUMN_KEY_SENDER_DISPLAY_NAME+" TEXT"
								+","+COLUMN_KEY_DATE+" INTEGER"
								+","+COLUMN_KEY_MSG$TYPE+" TEXT"
								+","+COLUMN_FINGER$PRINT$OF$PROTOCAL+" TEXT"
								+","+COLUMN_KEY_SEND$STATUS+" TEXT"
								+","+COLUMN_KEY_TEXT+" TEXT"
								+","+COLUMN_KEY_UPDATE$TIME+" TIMESTAMP default (datetime('now', 'localtime'))"
						+")";

	//数据库管理对象
	private static ChatHistoryTable instance = null;
	
	/**
	 * Created lazily on the first call. Later calls return the same instance and ignore the
	 * context passed in.
	 */
	public static ChatHistoryTable getInstance(Context context){
		if(instance == null){
			instance = new ChatHistoryTable(context);
		}
		
		return instance;
	}
	
	private ChatHistoryTable(Context context) {
		super(context);
	}
	
	@Override
	public String getTableName(){
		return TABLE_NAME;
	}

    /**
     * 查询聊天本地信息。
     * @param uid 当前用户uid
     * @param maincondition 附加查询条件
     * @return
     */
	private Cursor queryHistoryImpl(String uid, String maincondition){
		// The column order is the read order findHistory relies on. maincondition follows " and ",
		// so it may end with an order by clause.
		return query(new String[]{COLUMN_KEY_SENDER_ID
				, COLUMN_KEY_SENDER_DISPLAY_NAME, COLUMN_KEY_DATE, COLUMN_KEY_TEXT
                , COLUMN_FINGER$PRINT$OF$PROTOCAL, COLUMN_KEY_MSG$TYPE, COLUMN_KEY_SEND$STATUS}, COLUMN_KEY_ACOUNT$UID+"="+sqlValue(uid)+ (maincondition == null ? "" : " and "+maincondition));
	}

	/**
	 * sqlEscapeString quotes the text and doubles inner quotes. String.valueOf turns null into the
	 * text null, so null matches the string 'null', not SQL NULL.
	 */
	private static String sqlValue(String value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

    /**
     * 查询本地最近15天的聊天信息。
     * @param acountUid 当前用户uid
     * @param uid 好友uid
     * @return
     */
	public ArrayList<Message> findHistory(String acountUid, String uid){
		ArrayList<Message> result = new ArrayList<Message>();
		
		// Keeps this friend's rows whose _update_time is later than the ToolKits.getDate() value
		// minus 15 days, with the newest date first. The order by works only because it sits last
		// in the where text.
		Cursor c = queryHistoryImpl(acountUid, COLUMN_KEY_UID+"="+sqlValue(uid)+" and "+COLUMN_KEY_UPDATE$TIME +">datetime('"+ToolKits.getDate()+"','-15 day')"+"  order by "+COLUMN_KEY_DATE+" desc");
		c.moveToFirst();
		while(!c.isAfterLast()){
			Message me = new Message();
			int columnIdx = 0;
			// Indexes follow the projection in queryHistoryImpl, so the two must change together.
			me.setSenderId(c.getString(columnIdx++));
			me.setSenderDisplayName(c.getString(columnIdx++));
			me.setDate(c.getLong(columnIdx++));
			me.setText(c.getString(columnIdx++));
			me.setFingerPrintOfProtocol(c.getString(columnIdx++));
			// A msgType that cannot be parsed becomes -1, and a sendStatus that cannot be parsed
			// becomes 1.
			me.setMsgType(CommonUtils.getIntValue(c.getString(columnIdx++), -1));
			me.setSendStatus(CommonUtils.getIntValue(c.getString(columnIdx++), 1));

			// 从本地记录重新加载的消息，发送状态0一律按1处理
			if(me.getSendStatus() == 0)
				me.setSendStatus(1);
			// 重置消息的二次发送状态
			me.setSendStatusSecondary(0);
			// 设定默认的下载状态
			me.getDownloadStatus().setStatus(0);

			result.add(me);
			
			c.moveToNext();
		}
		c.close();
		
		return result;
	}

    /**
     * 插入信息
     * @param acountUid 当前用户uid
     * @param strUid    好友uid
     * @param m     消息实体
     * @return 新行的id，失败时为-1
     */
	public long insertHistory(String acountUid, String strUid, Message m){
		if(m != null){
			// msgType and sendStatus are stored as their decimal text. A null message writes
			// nothing.
			return insertHistory(acountUid, strUid
					, m.getSenderId(), m.getSenderDisplayName(), m.getDate(), m.getText(), String.valueOf(m.getMsgType())
					, m.getFingerPrintOfProtocol(), String.valueOf(m.getSendStatus()));
		}
		else
			return -1;
	}
	
	private long insertHistory(String acountUid, String strUid
			, String senderId, String senderDisplayName, long date, String text, String msgType
			, String fingerPrintOfProtocal, String sendStatus){
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_KEY_ACOUNT$UID, acountUid);//本人的uid
			
		initialValues.put(COLUMN_KEY_UID, strUid);//好友的uid
		initialValues.put(COLUMN_KEY_SENDER_ID, senderId);
		initialValues.put(COLUMN_KEY_SENDER_DISPLAY_NAME, senderDisplayName);
		initialValues.put(COLUMN_KEY_DATE, date);
		initialValues.put(COLUMN_KEY_TEXT, text);
		initialValues.put(COLUMN_KEY_MSG$TYPE, msgType);
		initialValues.put(COLUMN_FINGER$PRINT$OF$PROTOCAL, fingerPrintOfProtocal);
		
		initialValues.put(COLUMN_KEY_SEND$STATUS, sendStatus);
		
		// _update_time is not set here, so the column default stamps local time, and that stamp
		// starts the 15-day window.
		return super.insert(TABLE_NAME, null, initialValues);
	}
	
	public long deleteOldHistory(String acountUid, String uid){
			// Uses <= against the same boundary that findHistory tests with >, so each row of the
			// chat is either returned there or removed here, never both.
			return super.delete(TABLE_NAME, //删除15天以前的
					COLUMN_KEY_ACOUNT$UID+"="+sqlValue(acountUid)+" and "+COLUMN_KEY_UID+"="+sqlValue(uid)
					+" and "+COLUMN_KEY_UPDATE$TIME +"<=datetime('"+ToolKits.getDate()+"','-15 day')");
	}
	
	public void deleteHistory(String acountUid, String uid){
		// Removes every row for this friend, regardless of age.
		super.delete(TABLE_NAME, //删除与该好友的全部聊天记录
				COLUMN_KEY_ACOUNT$UID+"="+sqlValue(acountUid)+" and "+COLUMN_KEY_UID+"="+sqlValue(uid));
	}
	
	public void deleteHistoryWithFp(String acountUid, String fp){
		// There is no friend test, so any row of the account with this fingerprint is removed.
		super.delete(TABLE_NAME,
				COLUMN_KEY_ACOUNT$UID+"="+sqlValue(acountUid)+" and "+COLUMN_FINGER$PRINT$OF$PROTOCAL+"="+sqlValue(fp));
	}
	
	/**
	 * 从本地db中更新一个消息记录（单聊）。
	 * @param acountUid 当前用户uid
	 * @param fp 消息指纹
	 * @param revokedMeta 消息撤回meta对象
	 * @return
	 */
	public long updateForRevoke(String acountUid, String fp, RevokedMeta revokedMeta) {
		// 要更新掉的字段数据
		ContentValues cv = new ContentValues();
		// After this update, findHistory returns the message with msgType 91 and the RevokedMeta
		// JSON as its text.
		cv.put(COLUMN_KEY_MSG$TYPE, String.valueOf(91));
		cv.put(COLUMN_KEY_TEXT, RevokedMeta.toJSON(revokedMeta));

		// 按fp(finger_print_of_protocal)定位要更新的消息
		String where = COLUMN_FINGER$PRINT$OF$PROTOCAL + "=" + sqlValue(fp);
		where = COLUMN_KEY_ACOUNT$UID + "=" + sqlValue(acountUid) + " and " + where;
		Log.i(TAG, "【消息撤回】updateForRevoke时where=" + where);

		return super.update(TABLE_NAME, cv, where);
	}
	
	/**
	 * 用新的值更新sendStatus字段。
	 * @param acountUid 当前用户uid
	 * @param fp 消息指纹
	 * @param newSendStatus 新的sendStatus
	 * @return
	 */
	public long updateForSendStatus(String acountUid, String fp, int newSendStatus) {
		// 要更新掉的字段数据
		ContentValues cv = new ContentValues();
		// Only sendStatus changes. On reload, findHistory still turns a stored 0 into 1.
		cv.put(COLUMN_KEY_SEND$STATUS, String.valueOf(newSendStatus));

		// 按fp(finger_print_of_protocal)定位要更新的消息
		String where = COLUMN_FINGER$PRINT$OF$PROTOCAL + "=" + sqlValue(fp);
		where = COLUMN_KEY_ACOUNT$UID + "=" + sqlValue(acountUid) + " and " + where;
		Log.i(TAG, "【消息撤回】updateForRevoke时where=" + where);

		return super.update(TABLE_NAME, cv, where);
	}
	
	/**
	 * 查询本地单聊和群聊文本消息记录的摘要（按消息记录的时间降序）。
	 * 
	 * @param searchKeyWord 搜索关键词
	 * @return
	 */
	public ArrayList<MsgSummarySearchResult> searchMessagesSummery(String searchKeyWord) {
		// 结果列表
		ArrayList<MsgSummarySearchResult> result = new ArrayList<MsgSummarySearchResult>();

		// 必须要有当前用户的uid
		String localUid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo()
				.getUser_uid();
		// 校验参数有效性
		if (CommonUtils.isStringEmpty(searchKeyWord, true) || localUid == null) 
			Log.w(TAG, "searchAllMessagesSummery()时，无效的参数：keyword=" + searchKeyWord
					+ ", localUid=" + localUid);
		else {
			// 转义单引号，避免关键词破坏SQL语句
			String escapedKeyWord = searchKeyWord.replace("'", "''");
			// 字段显示顺序
			String[] columns = new String[] { "chatType", "cnt", "dataId", "date", "text", "fp" };
			// 参与检索的聊天消息记录的SQL
			String chat_msg_sql = "\t\tSELECT 0 as chatType, count(_uid) AS cnt, _uid as dataId, date, text, finger_print_of_protocal as fp"
					+ "\t\tFROM " + ChatHistoryTable.TABLE_NAME + " "
					+ "\t\tWHERE " + ChatHistoryTable.COLUMN_KEY_ACOUNT$UID + "=" + sqlValue(localUid) 
					    + " AND " + ChatHistoryTable.COLUMN_KEY_MSG$TYPE + "=0"
					    + " AND " + ChatHistoryTable.COLUMN_KEY_TEXT + " like '%" + escapedKeyWord + "%' " 
					+ "\t\tGROUP BY _uid ";
			// 参与检索的群聊消息记录的SQL
			String groupchat_msg_sql = "\t\tSELECT 1 as chatType, count(_gid) AS cnt, _gid as dataId, date, text, finger_print_of_protocal as fp"
					+ "\t\tFROM groupchat_msg "
					+ "\t\tWHERE _acount_uid=" + sqlValue(localUid) 
					    + " AND msgType=0"
					    + " AND text like '%" + escapedKeyWord + "%' " 
					+ "\t\tGROUP BY _gid ";
			// 参与检索的所有消息记录的SQL
			String sql = "(" + chat_msg_sql + "\t\tUNION all " + groupchat_msg_sql + ")";
			// 组织完整的查询SQL（仅用于日志输出）
			String querySql = SQLiteQueryBuilder.buildQueryString(false, sql, columns, null,
					null, null, "date DESC", null);
			// The summary SQL unions chat_msg rows (chatType 0, grouped by _uid) with
			// groupchat_msg rows (chatType 1, grouped by _gid). It keeps only msgType 0 rows whose
			// text contains the keyword. The parenthesised union is passed as the table of the
			// query below, which sorts it by date descending. Doubling single quotes keeps the
			// keyword inside its literal, but % and _ in it still act as LIKE wildcards.
			Log.i(TAG, "本次searchAllMessagesSummery()方法内组织完成的SQL=" + querySql);
			// 查询结果
			Cursor cursor = db
					.getDb(false)
					.query(sql, columns, null, null, null, null, "date DESC");
			// 组织成本次查询的结果集
			cursor.moveToFirst();
			// Next to count, the date, text and fp columns are bare, so SQLite takes them from one
			// row of each group rather than a chosen one.
			while (!cursor.isAfterLast()) {
				MsgSummarySearchResult cp = new MsgSummarySearchResult();
				
				int columnIdx = 0;
				// Indexes follow the columns array: chatType, cnt, dataId, date, text, fp.
				cp.setChatType(cursor.getInt(columnIdx++));
				cp.setResultCount(cursor.getInt(columnIdx++));
				cp.setDataId(cursor.getString(columnIdx++));
				cp.setDate(cursor.getLong(columnIdx++));
				cp.setText(cursor.getString(columnIdx++));
				cp.setFp(cursor.getString(columnIdx++));
				Log.w(TAG, "** cp.toString()=" + cp);
				
				result.add(cp);
				cursor.moveToNext();
			}
			cursor.close();
		}

		// An empty keyword or missing uid gives the empty list after the warning.
		return result;
	}


    /**
     * 查询本地与某个好友或某个群的文本聊天信息。
     * @param searchResultChatType 聊天类型：0 单聊，1群聊
     * @param otherUid 好友uid或群gid
     * @param keyword 搜索关键词
     * @return
     */
	public ArrayList<MsgDetailSearchResult> searchMessagesDetail(int searchResultChatType, String otherUid, String keyword) {
		ArrayList<MsgDetailSearchResult> result = new ArrayList<MsgDetailSearchResult>();

		// 必须要有当前用户的uid
		String localUid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();
		// 校验参数有效性
		if (CommonUtils.isStringEmpty(keyword, true) || localUid == null) 
			Log.w(TAG, "searchSomeoneMessages()时，无效的参数：keyword=" + keyword + ", uidOrGid=" + otherUid + ", localUid=" + localUid);
		else
		{
			// 转义单引号，避免关键词破坏SQL语句
			String escapedKeyword = keyword.replace("'", "''");
			// Filled by the branch below. An unknown chat type returns the still-empty list before
			// any query runs.
			String tableName = null;
			String[] columns = null;
			String where = null;
			// 单聊
			if (searchResultChatType == 0) {
				// 要搜索的字段（数据库中字段的名）
				columns = new String[]{
						ChatHistoryTable.COLUMN_KEY_UID 
						, ChatHistoryTable.COLUMN_KEY_SENDER_ID 
						, ChatHistoryTable.COLUMN_KEY_SENDER_DISPLAY_NAME
						, ChatHistoryTable.COLUMN_KEY_DATE
						, ChatHistoryTable.COLUMN_KEY_TEXT
						, ChatHistoryTable.COLUMN_FINGER$PRINT$OF$PROTOCAL
						};
				where = ChatHistoryTable.COLUMN_KEY_ACOUNT$UID + "=" + sqlValue(localUid) 
					    + " and " + ChatHistoryTable.COLUMN_KEY_UID + "=" + sqlValue(otherUid)
						+ " AND " + ChatHistoryTable.COLUMN_KEY_MSG$TYPE + "=0"
						+ " AND " + ChatHistoryTable.COLUMN_KEY_TEXT + " like '%" + escapedKeyword + "%'";
				// One-to-one search: rows for this friend with msgType 0 whose text contains the
				// keyword.
				tableName = ChatHistoryTable.TABLE_NAME;
			}
			// 群聊
			else if (searchResultChatType == 1) {
				// 要搜索的字段（数据库中字段的名）
				columns = new String[]{
						"_gid" 
						, "senderId" 
						, "senderDisplayName"
						, "date"
						, "text"
						, "finger_print_of_protocal"
						};
				where = "_acount_uid=" + sqlValue(localUid) 
					    + " and _gid=" + sqlValue(otherUid)
						+ " AND msgType=0"
						+ " AND text like '%" + escapedKeyword + "%'";
				// The group search names groupchat_msg columns literally, in the same order as the
				// one-to-one columns, so one read loop serves both.
				tableName = "groupchat_msg";
			}else {
				Log.w(TAG, "searchSomeoneMessages()时，无效的searchResultChatType=" + searchResultChatType);
				return result;
			}

			// 组织完整的查询SQL（仅用于日志输出）
			String querySql = SQLiteQueryBuilder.buildQueryString(false, tableName, columns, where, null, null, "date DESC", "100");
			Log.i(TAG, "searchSomeoneMessages()方法内组织完成的SQL=" + querySql);
			// Newest first and capped at 100 rows. The keyword is inline in where, so no selection
			// arguments are passed.
			Cursor cursor = db.getDb(false).query(tableName, columns, where, null, null, null, "date DESC", "100");
			
			// 组织成本次查询的结果集
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				MsgDetailSearchResult cp = new MsgDetailSearchResult();

				// 因为搜索的是某一好友的消息记录，所以这里的chatType也是知道的
				cp.setChatType(searchResultChatType);
				// 因为搜索的是某一好友的消息记录，所以这里的resultCount固定为1即可
				cp.setResultCount(1);
				// 这个要从数据库中的_uid、或者_gid去读取
				int columnIdx = 0;
				// The first column is _uid or _gid, depending on the branch taken.
				cp.setDataId(cursor.getString(columnIdx++));
				cp.setSenderId(cursor.getString(columnIdx++));
				cp.setSenderDisplayName(cursor.getString(columnIdx++));
				cp.setDate(cursor.getLong(columnIdx++));
				cp.setText(cursor.getString(columnIdx++));
				cp.setFp(cursor.getString(columnIdx++));
				Log.w(TAG, "** cp.toString()=" + cp);

				result.add(cp);
				
				cursor.moveToNext();
			}
			cursor.close();
		}

		// Empty when the keyword is empty, the uid is missing, the chat type is unknown or nothing
		// matches.
		return result;
	}

}
