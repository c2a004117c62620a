/*
 * Manages the instant-messaging client state for the application: it configures and starts the
 * MobileIMSDK core with its event listeners, and creates the local caches for friends, groups,
 * messages, alarms and friend requests plus a big-file downloader and a message-revoke manager. It
 * also tracks the logged-in user and which chat is currently open in front. A private flag makes
 * initMobileIMSDK a no-op until releaseMobileIMSDK clears it, so init and release must alternate.
 * The instance held by MyApplication is reached through getInstance2, as doLogoutIMServer does.
 * Provider getters return null after a release until the next init.
 */
package com.daltavio.chat.android.rainbowchat;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.rainbowchat.cache.AlarmsProvider;
import com.daltavio.chat.android.rainbowchat.cache.FriendsListProvider;
import com.daltavio.chat.android.rainbowchat.cache.FriendsReqProvider;
import com.daltavio.chat.android.rainbowchat.cache.GroupsMessagesProvider;
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider;
import com.daltavio.chat.android.rainbowchat.cache.MessagesProvider;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.impl.MessageRevokingManager;
import com.daltavio.chat.android.rainbowchat.network.http.BigFileDownloadManager;
import com.daltavio.chat.android.rainbowchat.network.im.ChatBaseEventListener;
import com.daltavio.chat.android.rainbowchat.network.im.ChatMessageEventListener;
import com.daltavio.chat.android.rainbowchat.network.im.MessageQoSListener;
import com.selsatec.android.NewAsyncTask;

import java.util.Observer;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.mobileimsdk.android.conf.ConfigEntity;
import net.renvovan.mobileimsdk.android.core.LocalDataSender;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class IMClientManager
{
	private final Application applicationContext;
	/**
	 * True from the end of a completed initMobileIMSDK until releaseMobileIMSDK. It keeps
	 * listeners and providers from being created twice.
	 */
	private boolean _init;
	private ChatBaseEventListener baseEventListener = null;

	private RosterElementEntity localUserInfo = null;
	private FriendsListProvider friendsListProvider = null;
	private GroupsProvider groupsProvider = null;
	private MessagesProvider messagesProvider = null;
	private GroupsMessagesProvider groupsMessagesProvider = null;
	private AlarmsProvider alarmsProvider = null;
	private FriendsReqProvider friendsReqProvider = null;

	private BigFileDownloadManager bigFileDownloadManager = null;

	private MessageRevokingManager messageRevokingManager = null;

	/**
	 * Ids of the one-to-one, temporary and group chat currently in front. They are null when none
	 * is set and reset to null by releaseMobileIMSDK.
	 */
	private String currentFrontChattingUserUID = null;
	private String currentFrontTempChattingUserUID = null;
	private String currentFrontGroupChattingGroupID = null;

	public IMClientManager(Application appContext)
	{
		this.applicationContext = appContext;
		// Runs at once, so a new manager already has the SDK initialized and all providers
		// created.
		this.init();
	}
	
	private void init()
	{
		// Server address and port are written to static ConfigEntity fields before the core SDK is
		// initialized. Being static, they apply to the whole process.
		ConfigEntity.serverIP = "im.chatservice.example";
		ConfigEntity.serverPort = 9903;

		initMobileIMSDK();
	}
	
	/**
	 * 初始化MobileIMSDK（仅在尚未初始化时执行）.
	 * 
	 * @see #releaseMobileIMSDK()
	 */
	public void initMobileIMSDK()
	{
		// A second call while initialized returns without changes, keeping the existing providers
		// and their cached data.
		if(!_init)
		{
			// 实例化消息异步监听员
			baseEventListener = new ChatBaseEventListener(applicationContext);
			ChatMessageEventListener messageEventListener = new ChatMessageEventListener(applicationContext);
			MessageQoSListener		messageQoSListener	= new MessageQoSListener();
			
			// 初始化MobileIMSDK核心引擎并设置相关事件监听器
			ClientCoreSDK.getInstance().init(applicationContext);
			ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
			ClientCoreSDK.getInstance().setChatMessageEvent(messageEventListener);
			ClientCoreSDK.getInstance().setMessageQoSEvent(messageQoSListener);
			
			// 设置心跳感应模式为30秒
			ConfigEntity.setSenseMode(ConfigEntity.SenseMode.MODE_30S);
			
			// 关闭MobileIMSDK框架中的日志输出
			ClientCoreSDK.DEBUG = false;

			// 初始化各项注册表
			friendsListProvider = new FriendsListProvider();
			groupsProvider = new GroupsProvider();
			messagesProvider = new MessagesProvider();
			groupsMessagesProvider = new GroupsMessagesProvider();
			alarmsProvider = new AlarmsProvider(applicationContext);
			friendsReqProvider = new FriendsReqProvider();
			// 初始化大文件下载器
			bigFileDownloadManager = new BigFileDownloadManager();
			// 初始化消息撤回管理器
			messageRevokingManager = new MessageRevokingManager();
			
			// Set last, so a throw in any step above leaves the flag false and a later call
			// repeats the whole setup.
			this._init = true;
		}
	}
	
	/**
	 * 释放MobileIMSDK，释放之后需要重新调用initMobileIMSDK()才能再次使用.
	 * 
	 * @see #initMobileIMSDK()
	 */
	public void releaseMobileIMSDK()
	{
		ClientCoreSDK.getInstance().release();
		// Clearing the flag right after the core release lets the next initMobileIMSDK call
		// rebuild everything.
		resetInitFlag();

		// 重置事件分发器
		ClientCoreSDK.getInstance().setChatBaseEvent(null);
		ClientCoreSDK.getInstance().setChatMessageEvent(null);
		ClientCoreSDK.getInstance().setMessageQoSEvent(null);

		localUserInfo = null;
		currentFrontGroupChattingGroupID = null;
		currentFrontTempChattingUserUID = null;
		currentFrontChattingUserUID = null;
		// 清空各项注册表
		friendsListProvider = null;
		groupsProvider = null;
		messagesProvider = null;
		groupsMessagesProvider = null;
		alarmsProvider = null;
		friendsReqProvider = null;
		// 清空消息撤回管理器的数据
		messageRevokingManager.clear();
	}
	
	private void resetInitFlag()
	{
		_init = false;
	}

	/**
	 * @return the baseEventListener
	 */
	public ChatBaseEventListener getBaseEventListener() {
		return baseEventListener;
	}

    /**
     * 获得大文件下载器.
     */
    public BigFileDownloadManager getBigFileDownloadManager()
    {
    	return this.bigFileDownloadManager;
    }
    
    /**
     * 获得消息撤回管理器引用.
     */
    public MessageRevokingManager getMessageRevokingManager()
    {
    	return this.messageRevokingManager;
    }

	public String getCurrentFrontChattingUserUID() {
		return currentFrontChattingUserUID;
	}

	public void setCurrentFrontChattingUserUID(String currentFrontChattingUserUID) {
		this.currentFrontChattingUserUID = currentFrontChattingUserUID;
	}

	public String getCurrentFrontTempChattingUserUID() {
		return currentFrontTempChattingUserUID;
	}

	public void setCurrentFrontTempChattingUserUID(String currentFrontTempChattingUserUID) {
		this.currentFrontTempChattingUserUID = currentFrontTempChattingUserUID;
	}

	public String getCurrentFrontGroupChattingGroupID() {
		return currentFrontGroupChattingGroupID;
	}

	public void setCurrentFrontGroupChattingGroupID(String currentFrontGroupChattingGroupID) {
		this.currentFrontGroupChattingGroupID = currentFrontGroupChattingGroupID;
	}

	public RosterElementEntity getLocalUserInfo()
	{
		return localUserInfo;
	}
	
	public void setLocalUserInfo(RosterElementEntity localUserInfo)
	{
		this.localUserInfo = localUserInfo;
	}
	
	public boolean isLocalUser(String fromUserUid) {
		RosterElementEntity localUserInfo = this.getLocalUserInfo();
		// False when no user is logged in or the uid is null. Otherwise it compares with equals,
		// so a local uid "1001" and fromUserUid "1001" give true, while "1001 " gives false.
		return localUserInfo != null && fromUserUid != null && fromUserUid.equals(localUserInfo.getUser_uid());
	}

	public FriendsListProvider getFriendsListProvider() {
		return friendsListProvider;
	}

	public GroupsProvider getGroupsProvider() {
		return groupsProvider;
	}

	public AlarmsProvider getAlarmsProvider() {
		return alarmsProvider;
	}

	public MessagesProvider getMessagesProvider() {
		return messagesProvider;
	}

	/**
	 * @return the groupsMessagesProvider
	 */
	public GroupsMessagesProvider getGroupsMessagesProvider() {
		return groupsMessagesProvider;
	}

	public FriendsReqProvider getFriendsReqProvider() {
		return friendsReqProvider;
	}

	/**
	 * Sends a logout request if a user is logged in, then releases the SDK and notifies the
	 * observer. The observer reaches the task as execute's argument and is kept in the task's own
	 * field.
	 */
	public static void doLogoutIMServer(final Observer obsForSuccess) {
		NewAsyncTask<Object, Integer, Integer> asyncTask = new NewAsyncTask<Object, Integer, Integer>() {
			private Observer obsForSuccess = null;
			@Override
			protected Integer doInBackground(Object... paramsO) {
				// Stays -1 when no user is logged in or sending throws. Otherwise it holds the
				// code returned by sendLoginOut, where 0 is treated as sent.
				int code = -1;
				try {
					if(paramsO != null) {
						obsForSuccess = (Observer) paramsO[0];
					}
					// 只有当本地身份信息不为null的情况下才向服务端
					// 发送注销/退出登陆请求
					if(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null) {
						// 发送注销退出登陆请求到服务端
						code = LocalDataSender.getInstance().sendLoginOut();
					}
				} catch (Exception e) {
					LogUtils.e("错误发生于doLogout:sendLogout时："+e.getMessage(), e);
				}
				return code;
			}

			@Override
			protected void onPostExecute(Integer code) {
				// 只有当本地身份信息不为null的情况下才输出注销请求的发送结果
				if(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null) {
					if (code == 0) {
						LogUtils.d("注销登陆请求已成功发出！");
					} else {
						LogUtils.w("注销登陆请求发送失败。错误码是：" + code + "！");
					}
				}

				// 本地数据清理
				try {
					// Release runs whether or not the request was sent. An exception from it is
					// logged and caught, so the observer below is still notified.
					MyApplication.getInstance2().getIMClientManager().releaseMobileIMSDK();
				} catch (Exception e) {
					LogUtils.e("错误发生于logoutMobileIMSDK:onPostExecute:releaseMobileIMSDK()时："+e.getMessage(), e);
				}

				if(obsForSuccess != null) {
					// Called with null for both the Observable and the argument. The observer
					// learns only that logout finished, not whether the request was sent.
					obsForSuccess.update(null,null);
				}
			}
		};

		asyncTask.execute(obsForSuccess);
	}
}
