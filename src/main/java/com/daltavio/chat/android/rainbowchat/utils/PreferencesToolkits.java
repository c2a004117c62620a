/*
 * Wraps one private SharedPreferences file so that settings are kept per logged-in user. Every is,
 * get, set and remove call prepends the current user's uid to the key. The typed helpers build
 * that key from a constant plus, where needed, a chat or group id. The stored login info is the
 * exception: it sits under a fixed key with no uid prefix, as JSON from LoginInfoToSave, so it can
 * be read before anyone logs in. Writes go through apply, so they show in memory at once and reach
 * disk in the background.
 */
package com.daltavio.chat.android.rainbowchat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

// 用户信息及相应设置保存功能类，是对 {@link SharedPreferences} 的一种封装
// 每个登陆用户的设置项通过以用户uid为key值前缀的“区隔”彼此分开保存
public class PreferencesToolkits
{
    private static final String TAG = PreferencesToolkits.class.getSimpleName();

	/**
	 * Name of the single preferences file that every method here reads and writes.
	 */
	public final static String SHARED_PREFERENCES_APP = "__sharedpreferences__";

	/** 设置项数据：登录界面输入的登录名或默认进入应用后用户的登录名（key）. */
	public final static String SHARED_PREFERENCES_KEY_LOGIN$NAME = "__app_l_n__";

	/** 设置项数据：应用消息提示音设置（key）. */
	public final static String SHARED_PREFERENCES_KEY_APP_MSG_TONE = "__app_m_t__";

	/** 设置项数据：单聊（或群聊）消息提示音设置（key）. */
	public final static String SHARED_PREFERENCES_KEY_CHAT$MSG_TONE = "__g_m_t__";

	/** 设置项数据：群聊界面是否显示群昵称（key）. */
	public final static String SHARED_PREFERENCES_KEY_GROUP$IS_SHOW_NICK = "__g_i_s_n__";

	/** 设置项数据：已读的最新好友请求时间戳（key）. */
	public final static String SHARED_PREFERENCES_KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP = "__l_f_r_t__";

	/**
	 * 返回本应用默认的 {@link SharedPreferences} 实例。
	 * 
	 * @param context
	 * @return {@link SharedPreferences} 实例
	 */
	public static SharedPreferences getAppDefaultSharedPreferences(Context context)
	{
		// Context caches the SharedPreferences object per file name within the process, so calling
		// this on every access does not reload the file.
		SharedPreferences nameSetting = context.getSharedPreferences(SHARED_PREFERENCES_APP, Context.MODE_PRIVATE); // 要访问的为私有数据(仅本应用自身可以访问)

		return nameSetting;
	}

	// ---------------------------------------------------------------------------- 应用App相关设置
	public static boolean isAPPMsgToneOpen(Context context)
	{
		// Reads as on when the user has never set it.
		return is(context, SHARED_PREFERENCES_KEY_APP_MSG_TONE, true);
	}

	public static void setAPPMsgToneOpen(Context activity, boolean msgToneOpen)
	{
		set(activity, SHARED_PREFERENCES_KEY_APP_MSG_TONE, msgToneOpen);
	}


	// ---------------------------------------------------------------------------- 聊天Chat对象相关设置
	public static boolean isChatMsgToneOpen(Context context, String chatId)
	{
		// The key is the constant followed by the chat id, and is() then adds the uid in front.
		// For uid "10001" and chatId "200" the stored key is "10001__g_m_t__200".
		return is(context, SHARED_PREFERENCES_KEY_CHAT$MSG_TONE + chatId, true);
	}

	public static void setChatMsgToneOpen(Context activity, boolean msgToneOpen, String chatId)
	{
		set(activity, SHARED_PREFERENCES_KEY_CHAT$MSG_TONE + chatId, msgToneOpen);
	}


	// ---------------------------------------------------------------------------- 群聊相关设置
	public static boolean isGroupShowNick(Context context, String gid)
	{
		// Defaults to showing nicknames for a group that has no stored value.
		return is(context, SHARED_PREFERENCES_KEY_GROUP$IS_SHOW_NICK + gid, true);
	}

	public static void setGroupShowNick(Context context, boolean showNick, String gid)
	{
		set(context, SHARED_PREFERENCES_KEY_GROUP$IS_SHOW_NICK + gid, showNick);
		Log.d(TAG, "............. 正在设置 "+SHARED_PREFERENCES_KEY_GROUP$IS_SHOW_NICK + gid+"的值："+showNick);
	}

	public static long getHasReadLatestFriendReqTimestamp(Context context)
	{
		// Returns 0 when no timestamp was ever stored for this user.
		return get(context, SHARED_PREFERENCES_KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP, 0L);
	}

	public static void setHasReadLatestFriendReqTimestamp(Context context, long tm)
	{
		set(context, SHARED_PREFERENCES_KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP, tm);
		Log.d(TAG, "............. 正在设置 "+SHARED_PREFERENCES_KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP+"的值："+tm);
	}


	// ---------------------------------------------------------------------------- 底层通用key-value操作方法 start
	public static boolean is(Context context, String key, boolean defaultValue)
	{
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(context);

		// The uid prefix is added here, so callers pass only the bare key. A value stored under
		// the same full key with another type makes getBoolean throw ClassCastException.
		return nameSetting.getBoolean(getLocalUserUid() + key, defaultValue);
	}

	public static String get(Context context, String key, String defaultValue)
	{
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(context);

		return nameSetting.getString(getLocalUserUid() + key, defaultValue);
	}

	public static long get(Context context, String key, long defaultValue)
	{
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(context);

		return nameSetting.getLong(getLocalUserUid() + key, defaultValue);
	}

	public static void set(Context activity, String key, boolean is)
	{
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(activity);
		// 以下为对数据的写入操作
		SharedPreferences.Editor namePref = nameSetting.edit();

		namePref.putBoolean(getLocalUserUid() + key, is);

		// apply updates the in-memory map immediately and writes to disk asynchronously, without
		// reporting write failures.
		namePref.apply();
	}

	public static void set(Context activity, String key, String v)
	{
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(activity);
		// 以下为对数据的写入操作
		SharedPreferences.Editor namePref = nameSetting.edit();

		namePref.putString(getLocalUserUid() + key, v);

		namePref.apply();
	}

	public static void set(Context activity, String key, long v)
	{
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(activity);
		// 以下为对数据的写入操作
		SharedPreferences.Editor namePref = nameSetting.edit();

		namePref.putLong(getLocalUserUid() + key, v);

		namePref.apply();
	}

	public static void remove(Context context, String key)
	{
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(context);

		SharedPreferences.Editor namePref = nameSetting.edit();

		// Removes only the current user's copy; the same key under another uid stays untouched.
		namePref.remove(getLocalUserUid() + key);

		namePref.apply();
	}

	/**
	 * 获取登录用户信息UID，供作用户信息区隔的批次号（多用户情况下，设置变量前缀以示区隔）.
	 *
	 * @return 登录用户信息的UID，未登录时返回空字符串
	 */
	private static String getLocalUserUid()
	{
        RosterElementEntity localUserInfo =
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        // With no local user the prefix is empty, so settings written while logged out share one
        // unprefixed namespace. If getUser_uid returns null, string concatenation makes the prefix
        // the text "null".
        return localUserInfo != null ? localUserInfo.getUser_uid() : "";
	}

	// ---------------------------------------------------------------------------- 底层通用key-value操作方法 end


	// ============================================================================ 仅供登录Activity使用的设置。
    public static LoginInfoToSave getDefaultLoginName(Context context)
    {
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(context);
		// Read without a uid prefix, so the saved login is reachable before login.
		String json = nameSetting.getString(SHARED_PREFERENCES_KEY_LOGIN$NAME, null);
		if(json != null)
		{
            return LoginInfoToSave.fromJSON(json);
		}
		else
		{
    	    return null;
		}
    }
    public static void setAutoLogin(Context context, boolean autoLogin)
    {
        try
        {
            // When nothing is saved, li stays null and saveDefaultLoginName writes null, which
            // removes the key, so it stays absent. Any exception, for example from JSON parsing,
            // is only logged.
            LoginInfoToSave li = getDefaultLoginName(context);
            if(li != null)
                li.setAutoLogin(autoLogin);
            saveDefaultLoginName(context, li);
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
        }
    }
	public static void saveDefaultLoginName(Context context, LoginInfoToSave li)
	{
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(context);
		// 以下为对数据的写入操作
		SharedPreferences.Editor namePref = nameSetting.edit();

		// putString with null acts like remove on this Editor, so a null li clears the saved
		// login.
		namePref.putString(SHARED_PREFERENCES_KEY_LOGIN$NAME, li == null ? null : LoginInfoToSave.toJSON(li));

		namePref.apply();
	}
	public static void removeDefaultLoginName(Context context)
	{
		SharedPreferences nameSetting = getAppDefaultSharedPreferences(context);
		// 以下为对数据的写入操作
		SharedPreferences.Editor namePref = nameSetting.edit();

		// Clears the saved login under the same unprefixed key used by the getter.
		namePref.remove(SHARED_PREFERENCES_KEY_LOGIN$NAME);
		
		namePref.apply();
	}

}
