/*
 * Base class for table objects: a subclass names its table and uses these helpers, which fetch a
 * readable or writable SQLiteDatabase from the shared MyDataBase on each call. open() must run
 * before any helper, since it sets the db field they all use, and close() releases that reference.
 * Selections are passed with no bound arguments, so subclasses inline their values.
 */
package com.daltavio.chat.android.rainbowchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.daltavio.chat.android.rainbowchat.MyApplication;

import java.util.Iterator;
import java.util.Vector;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 所有SQLite数据库底层封装的基类。
 *
 */
public abstract class TableRoot
{
	/**
	 * SQLite操作入口
	 */
	protected MyDataBase db;
	
	/**
	 * 上下文（activity或Application的引用）
	 */
	protected Context context;

	/**
	 * 本基类的构造方法.
	 * 
	 * @param context 
	 */
	public TableRoot(Context context)
	{
		this.context = context;
	}
	
	/**
	 * 获得当前操作的表名.
	 * 
	 * @return
	 */
	abstract public String getTableName();
	
	/**
	 * 往当前的表中插入一行数据.
	 * 
	 * 注意：此方法在本基类中只有一个默认实现，直接返回-1而不做任何insert操作，
	 * 子类需要override本方法。
	 * 
	 * @param v
	 */
	public long insertRow(Vector v)
    {
        // A subclass that does not override this makes insertRows write nothing, inside an
        // otherwise empty transaction.
        return -1;
    }

	/**
	 * 批量保存数据
	 * 
	 * @param datas
	 */
	public void insertRows(Vector<Vector> datas)
	{
		// All rows commit together; if insertRow throws, setTransactionSuccessful is skipped and
		// endTransaction rolls back every insert.
		SQLiteDatabase db = this.db.getDb(true);
		db.beginTransaction();// 手动设置开始事务
		try
		{
			Iterator<Vector> it = datas.iterator();
			while(it.hasNext())
			{
				Vector data = it.next();
				insertRow(data);
			}

			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		}
		finally
		{
			db.endTransaction(); // 处理完成
		}
	}
	
	/**
	 * 清空本类中的数据（即清空数据库中对应的table表）.
	 * 
	 * @return
	 */
	public boolean deleteData()
	{
		// Returns false for an already empty table, since it reports true only when at least one
		// row was deleted.
		return db.getDb(true).delete(this.getTableName(), null, null) > 0;
	}
	
	/**
	 * 打开数据库
	 * 
	 * @throws SQLException
	 */
	public void open() throws SQLException 
	{
		db = MyDataBase.open(context);
	}

	/**
	 * 关闭数据库
	 */
	public void close() 
	{
		// Does nothing if open() was never called; otherwise it releases one reference, so each
		// open() needs one matching close().
		if(db != null)
			db.close();
	}
	
	/**
	 * 本类的通用select接口实现.
	 * 
	 * @param projection
	 * @param selection
	 * @return
	 */
	public Cursor query(String[] projection, String selection)
	{
		SQLiteDatabase db = this.db.getDb(false);
		return db.query(this.getTableName(), projection, selection, null, null,
				null, null);
	}
	
	/**
	 * 本类的通用insert操作接口实现.
	 * 
	 * @param tableName
	 * @param nullColumn
	 * @param values
	 * @return
	 */
	public long insert(String tableName, String nullColumn, ContentValues values)
	{
		SQLiteDatabase db = this.db.getDb(true);
		return db.insert(tableName, nullColumn, values);
	}
	
	/**
	 * 本类的通用delete操作接口实现.
	 * 
	 * @param tableName
	 * @param where
	 * @return
	 */
	public long delete(String tableName, String where)
	{
		SQLiteDatabase db = this.db.getDb(true);
		return db.delete(tableName, where, null);
	}
	
	/**
	 * 本类的通用update操作接口实现.
	 * 
	 * @param tableName
	 * @param values
	 * @param where
	 * @return
	 */
	public long update(String tableName, ContentValues values, String where)
	{
		SQLiteDatabase db = this.db.getDb(true);
		return db.update(tableName, values, where, null);
	}
	
	/**
	 * 返回当前登录用户的uid.
	 * 
	 * @return
	 */
	public String getLocalUserUid()
	{
		RosterElementEntity local = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		if(local != null)
			return local.getUser_uid();
		return null;
	}
	
}
