/*
 * Keeps one process-wide SQLiteOpenHelper for the chat database behind a reference count. Each
 * open() returns the shared instance and adds one, and each close() subtracts one. When the count
 * reaches zero, the helper is closed and the instance dropped. Table objects get their
 * SQLiteDatabase through getDb. The helper creates all tables on first use and, on any version
 * change, drops and recreates them.
 */
package com.daltavio.chat.android.rainbowchat.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDataBase
{
	public static final String TAG = MyDataBase.class.getSimpleName();

	private static final String DB_NAME = "rainbowchat_pro.db";
	
	/**
	 * 数据库版本号
	 */
    private static final int DB_VERSION = 12;

    /**
	 * 当前打开数据库的引用计数
	 */
	private static int current = 0;
	
	/**
	 * 实体数据库类 (单例)
	 */
	private static MyDataBase sInstance = null;
	
	private DatabaseHelper mOpenHelper = null;
	
	
	/**
	 * 
	 * @param context
	 */
	private MyDataBase(Context context)
	{
		mOpenHelper = new DatabaseHelper(context);
	}
	
	public static synchronized MyDataBase open(Context context) 
	{
		if(sInstance == null)
		{
			sInstance = new MyDataBase(context);
		}
		//每次递增引用计数
		current ++;
		
		return sInstance;
		
	}
	
	public void close()
	{
		synchronized (MyDataBase.class) {
		//每次递减引用计数，小于等于0时关闭数据库
		current--;
		// An extra close beyond the matching opens also lands here; the finally resets the count
		// to 0 so it never stays negative.
		if(current <= 0)
		{
			try 
			{
				if(sInstance != null)
				{
					mOpenHelper.close();
					sInstance = null;
				}
				
			} catch (Exception e) {
				Log.w(TAG, e);
			}
			finally
			{
				current = 0;
			}
		}
		}
	}
	
	/**
	 * 获取SQLiteOpenHelper
	 * @return
	 */
	public SQLiteOpenHelper getSQLiteOpenHelper()
	{
		return mOpenHelper;
	}
	
	/**
	 * 获取数据库
	 * @param write 是否获取可写数据库
	 * @return
	 */
	public SQLiteDatabase getDb(boolean write)
	{
		SQLiteDatabase sqLiteDatabase = null;
		if(write)
		{
			// The first call on a new helper opens the file and can run onCreate or onUpgrade
			// before returning.
			sqLiteDatabase = mOpenHelper.getWritableDatabase();
		}
		else 
		{
			sqLiteDatabase = mOpenHelper.getReadableDatabase();
		}
		return sqLiteDatabase;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		public DatabaseHelper(Context context) 
		{
			super(context, DB_NAME, null, DB_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			Log.d(TAG, "Create Database.");
			
			//建表
			createAllTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			// Both version numbers are ignored: upgrading from any older version drops all three
			// tables and recreates them empty.
			Log.d(TAG, "Upgrade Database.");
			
			//删表
			dropAllTables(db, oldVersion, newVersion);
			
			//建表
			onCreate(db);
		}
	}
	
	/**
	 * SQLite数据库表创建
	 * @param database
	 */
	public static void createAllTables(SQLiteDatabase database)
	{
		Log.d(TAG, "新建数据库表结构.");
		
		database.execSQL("CREATE TABLE chat_msg ( _id INTEGER PRIMARY KEY AUTOINCREMENT,_acount_uid TEXT  ,_uid TEXT  ,senderId TEXT,senderDisplayName TEXT,date INTEGER,msgType TEXT,finger_print_of_protocal TEXT,sendStatus TEXT,text TEXT,_update_time TIMESTAMP default (datetime('now', 'localtime')))");
		database.execSQL("CREATE TABLE alarms_history ( _id INTEGER PRIMARY KEY AUTOINCREMENT,_acount_uid TEXT  ,alarmType TEXT,dataId TEXT  ,title TEXT,alarm_content TEXT,date INTEGER,flag_num TEXT,extra_string1 TEXT,is_always_top TEXT,_update_time TIMESTAMP default (datetime('now', 'localtime')))");
		database.execSQL(GroupChatHistoryTable.DB_CREATE);
	}
	
	/**
	 * SQLite数据库表删除
	 * @param database
	 * @param oldVersion
	 * @param newVersion
	 */
	public static void dropAllTables(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		// The table list must match createAllTables; IF EXISTS keeps a table that was never
		// created from failing the drop.
		Log.d(TAG, "开始删除之前的数据库表结构.");
        database.execSQL("DROP TABLE IF EXISTS chat_msg");
        database.execSQL("DROP TABLE IF EXISTS alarms_history");
        database.execSQL("DROP TABLE IF EXISTS " + GroupChatHistoryTable.TABLE_NAME);
	}
}
