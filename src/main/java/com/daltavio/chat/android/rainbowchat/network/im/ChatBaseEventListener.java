/*
 * Handles the IM SDK's connection-level events: link loss, the login result and a kick-out from
 * the server. Each link close and each login response, success or failure, calls the optional
 * network-status observer with null arguments, so that observer must query the current state
 * itself. A login with code 0 fires the launch observer once, clears it, and then starts the group
 * and roster refreshes. Offline messages and friend requests are queried only after the roster
 * refresh calls back. On a kick-out a message is chosen by code and shown in a dialog on the top
 * activity; if there is none, only a toast is shown.
 */
package com.daltavio.chat.android.rainbowchat.network.im;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryOfflineChatMsgAsync;
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryOfflineFriendsReqAsync;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.daltavio.chat.android.rainbowchat.utils.ToolKits;
import com.daltavio.chat.module_base.dialog.TitleTipDialog;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.lxj.xpopup.XPopup;

import java.text.MessageFormat;
import java.util.Observer;

import net.renvovan.mobileimsdk.android.event.ChatBaseEvent;
import net.renvovan.mobileimsdk.protocal.s.PKickoutInfo;

/**
 * 基础信息监听者类：用于接收IM框架的最基础事件通知。
 */
public class ChatBaseEventListener implements ChatBaseEvent
{
	private static final String TAG = "ChatBaseEventListener";

    /**
     * Cleared right after its first notification on a successful login, so it fires at most once
     * for each call to setLoginOkForLaunchObserver.
     */
    private Observer loginOkForLaunchObserver = null;
    /**
     * Called with (null, null) on every login response and every link close, so it carries no
     * payload.
     */
    private Observer networkStatusObserver = null;

    private final Context context;

	public ChatBaseEventListener(Context context){
	    this.context = context;
    }

    @Override
    public void onLinkClose(int errorCode) {
        Log.e(TAG, "服务器连接已断开，error：" + errorCode);
        // 连接断开时通知网络状态观察者
        if(this.networkStatusObserver != null)
            this.networkStatusObserver.update(null, null);

        // 连接断开时需要将缓存在内存中的好友状态设置为离线
        MyApplication.getInstance2()
                .getIMClientManager().getFriendsListProvider().offlineAll();
    }

    @Override
	public void onLoginResponse(int code)
	{
		// 如果登录成功
		if(code == 0) {
			Log.i(TAG, "连接IM服务器成功！" + "服务端响应码=" + code);
			// 登陆成功后通知一次性的登录观察者
			if (loginOkForLaunchObserver != null) {
				// The success code 0 is passed as the argument, and the field is nulled straight
				// away so a later reconnect login does not notify it again.
				loginOkForLaunchObserver.update(null, code);
				loginOkForLaunchObserver = null;
			}
			// Refreshing and offline queries run only on code 0, so a failed login leaves the
			// cached lists untouched.
			this.afterLinkSuccess();
		}
		// 登录失败
		else {
			// 登录失败了就将原因提示出来
			AppConfigKt.showErrorToast(MessageFormat.format(StringUtils.getString(R.string.login_failure_by_code), code));
			Log.e(TAG, "与IM服务器连接失败，错误代码："+code);
		}

		// 通知网络状态观察者
		if(this.networkStatusObserver != null) {
			this.networkStatusObserver.update(null, null);
		}
	}

    @Override
    public void onKickOut(PKickoutInfo kickoutInfo)
    {
        Log.e(TAG, "【DEBUG_UI】已收到服务端的\"被踢\"指令，kickOutInfo.code："+kickoutInfo.getCode());

        String dialogMessage;
        // Codes 1 and 2 get fixed texts. Any other code formats the server's reason into the
        // template; for example, code 3 with reason "x" puts "x" into the text.
        if(kickoutInfo.getCode() == 1){
            // 提示信息：同账号重复登陆
            dialogMessage = StringUtils.getString(R.string.kickout_prompt_comtent_duplicate_login);
        } else if (kickoutInfo.getCode() == 2) {
            // 提示信息：服务端主动退出
            dialogMessage = StringUtils.getString(R.string.kickout_prompt_comtent_for_admin);
        } else {
            // 其它原因：显示服务端提供的原因信息
            dialogMessage = MessageFormat.format(StringUtils.getString(R.string.kickout_prompt_comtent_others), kickoutInfo.getReason());
        }

        //提示框
        final Activity activity = ActivityUtils.getTopActivity();
        // With no foreground activity only a toast appears, and because this return comes before
        // setAutoLogin, auto-login stays as it was on this path.
        if(activity == null){
            AppConfigKt.showErrorToast(dialogMessage);
            return;
        }
        SPManageKt.setAutoLogin(false);
        // UI弹出提示
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new TitleTipDialog(activity
                        , StringUtils.getString(R.string.kickout_prompt_title)
                        , dialogMessage
                        , ""
                        , null
                        , "知道了"
                        , v -> {
                    // Back press and outside touches are disabled, so this button is the only way
                    // the dialog leads to exitAndGotoLogin.
                    ToolKits.exitAndGotoLogin();
                }))
                .show();
    }

	/**
	 * 网络连接成功后的事情：刷新好友与群列表，并在好友列表刷新后查询离线消息与离线好友请求。
	 */
	private void afterLinkSuccess()
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

        // 刷新好友与群列表数据
        imClientManager.getGroupsProvider().refreshGroupsListAsync(context);
        // Both offline queries are started inside the roster callback, so they begin only after
        // the roster refresh reports back. The group refresh above runs on its own and is not
        // awaited.
        imClientManager.getFriendsListProvider().refreshRosterAsync(context, (observable, data) -> {
            // 查询离线消息
            new QueryOfflineChatMsgAsync(context).execute();
            // 查询离线好友请求信息
            new QueryOfflineFriendsReqAsync(context).execute();
        });
    }

    public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver) {
        this.loginOkForLaunchObserver = loginOkForLaunchObserver;
    }

    /**
     * 用于实现网络状态的更新。
     *
     * @param networkStatusObserver 网络状态变化时被通知的观察者
     */
    public void setNetworkStatusObserver(Observer networkStatusObserver) {
        this.networkStatusObserver = networkStatusObserver;
    }

}
