/*
 * Stores and reads the logged-in account's group chat messages in one SQLite table, one row per
 * message keyed by account uid, group id and two fingerprints. Callers get the shared instance and
 * call the inherited open() before any method here. They then insert messages, read one group's
 * recent history, and prune, delete or rewrite rows. Every statement filters on the account uid
 * column, so accounts on one device keep separate rows. Most string values are inlined into where
 * clauses after escape() doubles their single quotes; only updateNickname binds a value as an
 * argument.
 */
package com.daltavio.chat.android.rainbowchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.utils.ToolKits;
import com.selsatec.epc.common.util.CommonUtils;

import java.util.ArrayList;

import net.renvovan.rainbowchat.im.dto.RevokedMeta;

/**
 * 用于保存群聊聊天记录的SQLite数据库表对象
 * <br>
 * 注意，此表对聊天记录的保留周期比较短，只查询15天内的记录。
 */
public class GroupChatHistoryTable extends TableRoot
{
    private static final String TAG = GroupChatHistoryTable.class.getSimpleName();

    private static final String COLUMN_KEY_ACOUNT$UID = "_acount_uid";// 存进数据库时为当前登录用户自己的uid
    private static final String COLUMN_KEY_ID = "_id";
    public static final String COLUMN_KEY_GID = "_gid";
    public static final String COLUMN_KEY_UID = "senderId";
    public static final String COLUMN_KEY_DATE = "date";
    public static final String COLUMN_KEY_MSG$TYPE = "msgType";
    public static final String COLUMN_KEY_TEXT = "text";
    public static final String COLUMN_KEY_SENDER_DISPLAY_NAME = "senderDisplayName";
    public static final String COLUMN_FINGER$PRINT$OF$PROTOCAL = "finger_print_of_protocal";
    public static final String COLUMN_FINGER$PRINT$OF$PARENT = "finger_print_of_parent";
    public static final String COLUMN_KEY_UPDATE$TIME = "_update_time";

    public static final String TABLE_NAME = "groupchat_msg";
    /**
     * _update_time is filled by SQLite with the local time of the insert, and it, not the message
     * date, decides the 15-day window in findHistory and deleteOldHistory.
     */
    public static final String DB_CREATE = "CREATE TABLE "
            + TABLE_NAME
            + " ( "
            + COLUMN_KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_KEY_ACOUNT$UID
            + " TEXT  ,"
            + COLUMN_KEY_GID
            + " TEXT ,"
            + COLUMN_KEY_UID
            + " TEXT ,"
            + COLUMN_KEY_SENDER_DISPLAY_NAME
            + " TEXT,"
            + COLUMN_KEY_DATE
            + " INTEGER,"
            + COLUMN_KEY_MSG$TYPE
            + " TEXT,"
            + COLUMN_FINGER$PRINT$OF$PROTOCAL
            + " TEXT,"
            + COLUMN_FINGER$PRINT$OF$PARENT
            + " TEXT,"
            + COLUMN_KEY_TEXT
            + " TEXT,"
            + COLUMN_KEY_UPDATE$TIME
            + " TIMESTAMP default (datetime('now', 'localtime')))";

    /**
     * Created by the first getInstance call with that call's context; later calls return it and
     * ignore their own context argument.
     */
    private static GroupChatHistoryTable instance = null;

    public String getTableName()
    {
        return TABLE_NAME;
    }

    private GroupChatHistoryTable(Context context)
    {
        super(context);
    }

    public static GroupChatHistoryTable getInstance(Context context)
    {
        if (instance == null)
            instance = new GroupChatHistoryTable(context);

        return instance;
    }

    /**
     * 转义SQL字符串字面量中的单引号（null时原样返回）。
     */
    private static String escape(String value)
    {
        // Doubling quotes lets a value sit inside a '...' literal, so O'Neil becomes O''Neil. A
        // null comes back as null, and string concatenation then writes it as the text null, so
        // the where clause compares the column with 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * @param acount_uid
     *            当前登录用户自己的uid
     * @param whereAnd
     *            where的and之后的参数
     * @return
     */
    private Cursor queryHistoryImpl(String acount_uid, String whereAnd)
    {
        // Projection order fixes the cursor indexes findHistory reads: 0 sender id, 1 display
        // name, 2 date, 3 text, 4 protocol fingerprint, 5 parent fingerprint, 6 message type. The
        // account filter always comes first, and whereAnd is appended verbatim after ' and '.
        return query(new String[] { COLUMN_KEY_UID, COLUMN_KEY_SENDER_DISPLAY_NAME, COLUMN_KEY_DATE, COLUMN_KEY_TEXT, COLUMN_FINGER$PRINT$OF$PROTOCAL, COLUMN_FINGER$PRINT$OF$PARENT, COLUMN_KEY_MSG$TYPE },
                COLUMN_KEY_ACOUNT$UID + "='" + escape(acount_uid) + "'"
                        + (whereAnd == null ? "" : " and " + whereAnd));
    }

    public ArrayList<Message> findHistory(String acount_uid, String gid)
    {
        ArrayList<Message> list = new ArrayList<Message>();

        // Keeps this group's rows whose insert time is later than 15 days before
        // ToolKits.getDate(), newest first by message date. The order by text rides inside the
        // selection string because query() takes no separate ordering.
        Cursor c = queryHistoryImpl(acount_uid, COLUMN_KEY_GID + "='" + escape(gid) + "'" + " and " + COLUMN_KEY_UPDATE$TIME + ">datetime('" + ToolKits.getDate() + "','-15 day')" + "" + " " + " order by " + COLUMN_KEY_DATE + " desc");
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        c.moveToFirst();
        while (c.isAfterLast() == false)
        {
            Message msg = new Message();

            msg.setSenderId(c.getString(0));
            msg.setSenderDisplayName(c.getString(1));
            msg.setDate(c.getLong(2));
            msg.setText(c.getString(3));
            msg.setFingerPrintOfProtocol(c.getString(4));
            msg.setFingerPrintOfParent(c.getString(5));
            // Message type is stored as text and parsed back here, with -1 passed as the fallback
            // value.
            msg.setMsgType(CommonUtils.getIntValue(c.getString(6), -1));
            msg.setSendStatus(1); // 数据库中的消息均为成功
            msg.setSendStatusSecondary(0);// 数据库中的消息没有二级状态
            msg.getDownloadStatus().setStatus(0);// 数据库中的消息均为不需要下载的消息

            list.add(msg);

            c.moveToNext();
        }
        c.close();
        return list;
    }

    public long insertHistory(String acount_uid, String gid, Message msg)
    {
        // Only non-null messages whose text is null or a String are saved; anything else is logged
        // and -1 returned, the same value SQLiteDatabase.insert gives on failure.
        if (msg != null && (msg.getText() == null || msg.getText() instanceof String))// 只支持文本这种
            return insertHistory(acount_uid, gid, msg.getSenderId(), msg.getSenderDisplayName(), msg.getDate(), msg.getText(), String.valueOf(msg.getMsgType()), msg.getFingerPrintOfProtocol(), msg.getFingerPrintOfParent());
        else
        {
            Log.w(TAG, "未知的text类型：" + (msg == null ? null : msg.getText()));
            return -1;
        }
    }

    /**
     * @param acount_uid
     *            当前登录用户自己的uid
     * @param _gid
     * @param senderId
     * @param date
     */
    private long insertHistory(String acount_uid, String _gid, String senderId, String senderDisplayName, long date, String text, String msgType, String fingerPrintOfProtocal, String fingerPrintOfParent)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_KEY_ACOUNT$UID, acount_uid);
        initialValues.put(COLUMN_KEY_GID, _gid);
        initialValues.put(COLUMN_KEY_UID, senderId);
        initialValues.put(COLUMN_KEY_SENDER_DISPLAY_NAME, senderDisplayName);
        initialValues.put(COLUMN_KEY_DATE, date);
        initialValues.put(COLUMN_KEY_TEXT, text);
        initialValues.put(COLUMN_KEY_MSG$TYPE, msgType);
        initialValues.put(COLUMN_FINGER$PRINT$OF$PROTOCAL, fingerPrintOfProtocal);
        initialValues.put(COLUMN_FINGER$PRINT$OF$PARENT, fingerPrintOfParent);
        return insert(TABLE_NAME, null, initialValues);
    }

    /**
     * 删除15天前的群聊消息记录。
     * @param acount_uid
     * @param _gid
     * @return
     */
    public long deleteOldHistory(String acount_uid, String _gid)
    {
        // Uses <= on the same cutoff that findHistory tests with >, so every row of this group
        // falls in exactly one of the two: returned there or pruned here.
        String whereStr = COLUMN_KEY_ACOUNT$UID + "='" + escape(acount_uid) + "'" + " and " + COLUMN_KEY_GID + "='" + escape(_gid) + "'" + " and " + COLUMN_KEY_UPDATE$TIME + "<=datetime('" + ToolKits.getDate() + "','-15 day')";

        return delete(TABLE_NAME, whereStr);
    }

    public long deleteHistory(String acount_uid, String _gid)
    {
        String whereStr = COLUMN_KEY_ACOUNT$UID + "='" + escape(acount_uid) + "'" + " and " + COLUMN_KEY_GID + "='" + escape(_gid) + "'";
        return delete(TABLE_NAME, whereStr);
    }

    /**
     * 精准删除指定消息。
     *
     * @param acount_uid 数据库中原始登录uid
     * @param fingerPrintOfProtocal 要删除的消息的指纹（原始协议指纹）
     * @return
     */
    public long deleteHistoryWithFp(String acount_uid, String fingerPrintOfProtocal)
    {
        // Not limited to one group: any of the account's rows with this protocol fingerprint is
        // removed, whichever group it belongs to.
        String whereStr = COLUMN_KEY_ACOUNT$UID + "='" + escape(acount_uid) + "'" + " and " + COLUMN_FINGER$PRINT$OF$PROTOCAL + "='" + escape(fingerPrintOfProtocal) + "'";
        return delete(TABLE_NAME, whereStr);
    }

    /**
     * 在本地把对某条消息的撤回操作“持久化”到本地。
     *
     * @param acount_uid
     * @param fingerPrintOfParent
     *            被撤回消息的指纹（父消息指纹），用于直接定位被撤回消息
     * @return
     */
    //-----------------------------------《消息撤回/编辑》Starts
    public long updateForRevoke(String acount_uid, String fingerPrintOfParent, RevokedMeta revoked)
    {
        ContentValues _initialValues = new ContentValues();
        _initialValues.put(COLUMN_KEY_MSG$TYPE, String.valueOf(91));// 消息类型设置为：《消息撤回》的消息类型
        _initialValues.put(COLUMN_KEY_TEXT, RevokedMeta.toJSON(revoked));// 消息内容替换为撤回信息

        // Rows are matched on their stored parent fingerprint column, not the protocol
        // fingerprint. The result is the number of rows changed, 0 when none match.
        String andStr = COLUMN_FINGER$PRINT$OF$PARENT + "='" + escape(fingerPrintOfParent) + "'";
        String whereStr = COLUMN_KEY_ACOUNT$UID + "='" + escape(acount_uid) + "'" + " and " + andStr;
        Log.i(TAG, "【消息撤回-群聊】updateForRevoke时where=" + whereStr);

        return super.update(TABLE_NAME, _initialValues, whereStr);
    }
    //-----------------------------------《消息撤回/编辑》Ends

    /**
     * 在本地把自己在群里的群昵称持久化到对应群的聊天消息中。
     *
     * @param acount_uid
     * @param nikename16 新昵称（被改的群里的昵称）
     * @param gid
     * @return
     */
    public long updateNickname(String acount_uid, String nikename16, String gid)
    {
        ContentValues _initialValues = new ContentValues();
        _initialValues.put(COLUMN_KEY_SENDER_DISPLAY_NAME, nikename16);// 把群聊消息更新为新的群昵称
        // The where clause limits the update to rows of this group sent by the current user, so
        // only those rows get the new display name.
        String whereStr = COLUMN_KEY_ACOUNT$UID + "='" + escape(acount_uid) + "'" + " and " + COLUMN_KEY_GID + "='" + escape(gid) + "'" + " and " + COLUMN_KEY_UID + "=?";
        Log.i(TAG, "【修改我在群内昵称-群聊】updateNickname时where=" + whereStr);
        // Calls SQLiteDatabase directly instead of the inherited update(), which passes no where
        // arguments, so the single ? can be bound to the account uid as the sender id.
        return db.getDb(true).update(TABLE_NAME, _initialValues, whereStr, new String[]{acount_uid});
    }
}
