/*
 * Stores alarm (system notice) records for the signed-in account in SQLite and maps them to and
 * from AlarmDto. Every public method first asks TableRoot for the local user uid and limits its
 * SQL to rows whose _acount_uid matches it. When there is no uid, the method returns an empty
 * list, -1 or 0. Updates and deletes find rows by alarmType plus dataId. is_always_top holds "1"
 * or NULL, which splits reads into pinned and unpinned sets. insertHistory never writes that
 * column, so new rows start unpinned.
 */
package com.daltavio.chat.android.rainbowchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.daltavio.chat.android.rainbowchat.logic.alarm.model.AlarmDto;
import com.selsatec.epc.common.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 系统提示信息（公告消息）历史表。
 */
public class AlarmsHistoryTable extends TableRoot
{
	/**
	 * SQLite expression used as the _update_time default in DB_CREATE, so inserted rows get a
	 * local-time stamp without the code setting the column.
	 */
	public final static String DEFAULT_UPDATE_TIME_FUNCTION = "(datetime('now', 'localtime'))";
	/**
	 * Pattern updateAlwaysTop uses to format _update_time by hand, the same layout that
	 * datetime('now','localtime') writes for the column default.
	 */
	public final static String UPDATE_TIME_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public final static String TABLE_NAME = "alarms_history";
	
	private static final String COLUMN_KEY_ID = "_id";
	private static final String COLUMN_KEY_ACOUNT$UID = "_acount_uid";
	public final static String COLUMN_KEY_DATA$ID = "dataId";
    public final static String COLUMN_KEY_ALARM$TYPE = "alarmType";
	public final static String COLUMN_KEY_TITLE = "title";
	public final static String COLUMN_ALARM$CONTENT = "alarm_content";
	public final static String COLUMN_DATE = "date";
    public final static String COLUMN_FLAG$NUM = "flag_num";
    public final static String COLUMN_EXTRA$STRING1 = "extra_string1";
    public final static String COLUMN_IS$ALWAYS$TOP = "is_always_top";

	private static final String COLUMN_KEY_UPDATE$TIME = "_update_time";



	private static final String TAG =  AlarmsHistoryTable.class.getSimpleName();

	/**
	 * alarmType, flag_num and is_always_top are TEXT, so numbers are written as strings and parsed
	 * back on read. date is INTEGER and holds the AlarmDto date as a long.
	 */
	public static final String DB_CREATE = "CREATE TABLE " + TABLE_NAME + " ("
			+ " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "_acount_uid TEXT  ," //本人的user_uid
			+ "alarmType TEXT"
			+ ","
			+ "dataId TEXT  "
			+ "," + "title TEXT"
			+ "," + "alarm_content TEXT"
			+ "," + "date INTEGER"
			+ "," + "flag_num TEXT"
			+ "," + "extra_string1 TEXT"
			+ "," + "is_always_top TEXT"
			+ "," + "_update_time TIMESTAMP default "+DEFAULT_UPDATE_TIME_FUNCTION+""
			+ ")";

	private static AlarmsHistoryTable instance = null;
	
	public enum FindHistotyType{
		OnlyAlwaysTopRecords,
		OnlyNotAlwaysTopRecords,
		IncludeAll
	}

	/**
	 * Created lazily on the first call. Later calls return the same instance and ignore the
	 * context passed in.
	 */
	public static AlarmsHistoryTable getInstance(Context context){
		if(instance == null){
			instance = new AlarmsHistoryTable(context);
		}
		
		return instance;
	}
	
	private AlarmsHistoryTable(Context context) {
		super(context);
	}
	
	@Override
	public String getTableName(){
		return TABLE_NAME;
	}
	
	/**
	 * The projection order fixes the column indexes that findHistory reads by position. conditions
	 * is appended after " and ", so it may carry a trailing order by clause.
	 */
	private Cursor queryHistoryImpl(String acountUid, String conditions){
		return query(new String[]{COLUMN_KEY_ALARM$TYPE, COLUMN_KEY_DATA$ID, COLUMN_KEY_TITLE, COLUMN_ALARM$CONTENT, COLUMN_DATE, COLUMN_FLAG$NUM, COLUMN_EXTRA$STRING1, COLUMN_IS$ALWAYS$TOP}, COLUMN_KEY_ACOUNT$UID+"="+sqlValue(acountUid)+(conditions == null ? "" : " and "+conditions));
	}

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any quote inside it.
	 * String.valueOf turns null into the text null, so a null value matches the string 'null', not
	 * SQL NULL.
	 */
	private static String sqlValue(Object value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	public ArrayList<AlarmDto> findHistory(FindHistotyType findHistotyType){
		ArrayList<AlarmDto> result = new ArrayList<AlarmDto>();
		
		String acountUid = getLocalUserUid();
		if(acountUid == null)
			return result;
		
		// Each condition ends in an order by, which works only because queryHistoryImpl places it
		// last in the where text. For example, OnlyNotAlwaysTopRecords with uid u1 gives
		// "_acount_uid='u1' and  is_always_top is null order by date asc".
		String maincondition = "";
		switch(findHistotyType){
			case OnlyAlwaysTopRecords:
				maincondition = " "+COLUMN_IS$ALWAYS$TOP+" is not null order by "+COLUMN_DATE+" asc";
				break;
			case OnlyNotAlwaysTopRecords:
				maincondition = " "+COLUMN_IS$ALWAYS$TOP+" is null order by "+COLUMN_DATE+" asc";
				break;
			case IncludeAll:
				maincondition = " 1=1 order by "+COLUMN_DATE+" asc";
				break;
		}
		
		Cursor c = queryHistoryImpl(acountUid, maincondition);
		c.moveToFirst();
		while(!c.isAfterLast()){
			try
			{
				AlarmDto ce = new AlarmDto();
				// Indexes advance in the projection order of queryHistoryImpl; reordering either
				// side shifts every field.
				int columnIdx = 0;
				// alarmType is stored as text, and a value that cannot be parsed becomes 0.
				int alarmType = CommonUtils.getIntValue(c.getString(columnIdx++), 0);
				ce.setAlarmType(alarmType);
				ce.setDataId(c.getString(columnIdx++));
				ce.setTitle(c.getString(columnIdx++));
				ce.setAlarmContent(c.getString(columnIdx++));
				ce.setDate(c.getLong(columnIdx++));
				ce.setFlagNum(c.getString(columnIdx++));
				// Read and dropped only to step past extra_string1.
				c.getString(columnIdx++);//extra_string1
				// Only the exact text 1 counts as pinned; NULL or any other value reads as false.
				ce.setAlwaysTop("1".equals(c.getString(columnIdx++)));

				result.add(ce);
				Log.i(TAG, ce.toString());
			}
			catch (Exception e)
			{
				// A row that fails is logged and skipped, so the rest of the list still loads.
				Log.e(TAG, e.getMessage(), e);
			}
			
			c.moveToNext();
		}
		c.close();
		
		return result;
	}

	public long insertHistory(AlarmDto m){
		String acountUid = getLocalUserUid();
		if(acountUid == null)
			return -1;
		
		if(m != null){
			// alarmType is stored as the decimal text of the int. The pin flag and extra_string1
			// are not written, so they stay NULL.
			return insertHistory(acountUid, String.valueOf(m.getAlarmType()), m.getDataId(), m.getTitle(), m.getAlarmContent(), m.getDate(), m.getFlagNum());
		}
		else
			return -1;
	}
	
	private long insertHistory(String acountUid, String alarmType, String dataId, String title, String content, long date, String flagNum){
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_KEY_ACOUNT$UID, acountUid);
		initialValues.put(COLUMN_KEY_ALARM$TYPE, alarmType);
		initialValues.put(COLUMN_KEY_DATA$ID, dataId);
		initialValues.put(COLUMN_KEY_TITLE, title);
		initialValues.put(COLUMN_ALARM$CONTENT, content);
		initialValues.put(COLUMN_DATE, date);
		initialValues.put(COLUMN_FLAG$NUM, flagNum);
		
		return super.insert(TABLE_NAME, null, initialValues);
	}
	
	public long updateHistory(AlarmDto m){
		String acountUid = getLocalUserUid();
		if(acountUid == null)
			return -1;
		
		if(m != null){
			return updateHistory(acountUid, m.getTitle(), m.getAlarmContent(), m.getDate(), m.getFlagNum(), m.isAlwaysTop(), String.valueOf(m.getAlarmType()), m.getDataId());
		}
		else
			return -1;
	}
	
	/**
	 * @return the number of rows affected
	 */
	private long updateHistory(String acountUid, String title, String content, long date, String flagNum, boolean isTop, String alarmType, String dataId)
	{
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_KEY_TITLE, title);
		cv.put(COLUMN_ALARM$CONTENT, content);
		cv.put(COLUMN_DATE, date);
		cv.put(COLUMN_FLAG$NUM, flagNum);
        // Pinning writes "1" and unpinning writes NULL, matching the is null / is not null tests
        // in findHistory.
        cv.put(COLUMN_IS$ALWAYS$TOP, isTop?"1":null);
		// _update_time is set by hand here because the column default applies only on insert.
		cv.put(COLUMN_KEY_UPDATE$TIME, TimeUtils.millis2String(System.currentTimeMillis()));
		// alarmType and dataId pick the rows. A null dataId drops that test and updates every row
		// of that type for the account.
		return super.update(TABLE_NAME, cv, constructUpdateCondition(acountUid, alarmType, dataId));
	}

	/**
	 * @return the number of rows affected
	 */
	public long updateAlarmType(int alarmType, String dataId)
	{
		String acountUid = getLocalUserUid();
		if (acountUid == null)
		{
			return -1;
		}
		
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_KEY_ALARM$TYPE, String.valueOf(alarmType));
		
		// With a null dataId, every row of the account gets the new type.
		String where = COLUMN_KEY_ACOUNT$UID + "=" + sqlValue(acountUid)
		               + ((dataId == null) ? "" : (" and " + COLUMN_KEY_DATA$ID + "=" + sqlValue(dataId)));
		
		return super.update(TABLE_NAME, cv, where);
	}
	
	/**
	 * A null alarmType or dataId leaves out its test. clearAllUnread passes both as null, so its
	 * where is just the account match.
	 */
	private String constructUpdateCondition(String acountUid, String alarmType, String dataId){
		return COLUMN_KEY_ACOUNT$UID+"="+sqlValue(acountUid)+((alarmType == null)?"":(" and "+COLUMN_KEY_ALARM$TYPE+"="+sqlValue(alarmType)))+(dataId != null ? (" and "+COLUMN_KEY_DATA$ID+"="+sqlValue(dataId)) : "");
	}

	public long updateAlwaysTop(AlarmDto m){
		String acountUid = getLocalUserUid();
		if(acountUid == null)
			return -1;
		
		if(m != null){
			return updateAlwaysTop(acountUid, m.isAlwaysTop(), String.valueOf(m.getAlarmType()), m.getDataId());
		}
		else
			return -1;
	}
	
	private long updateAlwaysTop(String acountUid, boolean isTop, String alarmType, String dataId)
	{
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_IS$ALWAYS$TOP, isTop?"1":null);
		// Formatted in the device time zone with UPDATE_TIME_DATE_PATTERN, the same layout as the
		// column default.
		cv.put(COLUMN_KEY_UPDATE$TIME, new SimpleDateFormat(AlarmsHistoryTable.UPDATE_TIME_DATE_PATTERN).format(new Date()));
		
		return super.update(TABLE_NAME, cv, constructUpdateCondition(acountUid, alarmType, dataId));
	}
	
	public long clearAllUnread()
	{
		String acountUid = getLocalUserUid();
		if(acountUid == null)
			return -1;

		ContentValues cv = new ContentValues();
		// Sets flag_num to the text 0 on every row of the account in one update.
		cv.put(COLUMN_FLAG$NUM, "0");

		return super.update(TABLE_NAME, cv, constructUpdateCondition(acountUid, null, null));
	}
	
	public long deleteHistory(int alarmType, String dataId)
	{
		String acountUid = getLocalUserUid();
		if (acountUid == null)
		{
			return 0;
		}
		
		// All three tests are required. alarmType goes through sqlValue as its decimal text,
		// matching how insertHistory stored it. Returns 0, not -1, when there is no local uid.
		String where = (COLUMN_KEY_ACOUNT$UID + "=" + sqlValue(acountUid) + " and " 
		               + COLUMN_KEY_ALARM$TYPE + "=" + sqlValue(alarmType) + " and " 
					   + COLUMN_KEY_DATA$ID + "=" + sqlValue(dataId));
		
		return super.delete(TABLE_NAME, where);
	}
}
