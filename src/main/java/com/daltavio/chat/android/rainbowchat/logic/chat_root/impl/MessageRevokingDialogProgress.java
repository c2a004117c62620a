/*
 * Shows a modal wait indicator while one message revoke is pending, and tracks which revoke
 * fingerprint it waits for. show closes any indicator still open, records the fingerprint and
 * registers a handler that shows a failure tip and force-closes. hide either closes on demand or
 * closes only for the matching fingerprint.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.impl;

import android.app.Activity;
import android.util.Log;

import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.android.widget.ProgressDialogTimer;

public class MessageRevokingDialogProgress extends ProgressDialogTimer {
	private final static String TAG = MessageRevokingDialogProgress.class.getSimpleName();

	/**
	 * Fingerprint of the revoke the open indicator waits for; reset to null by every successful
	 * hide.
	 */
	private String fpForMessage = null;

	/**
	 * 10*1000, i.e. 10 000, handed to the base timer as its delay.
	 */
	public static final int ACK_DELAY = 10*1000;

	public MessageRevokingDialogProgress(Activity parentActivity){
		super(parentActivity, "消息撤回中", ACK_DELAY);
	}

	public void show(String fpForMessage){
		// true：说明之前show出来的等待框还没有被hide掉，注意，这里前面
		// 的动作如果由于程序bug的话会将导致等待超时后才能再次失效，用户
		// 可能已经点击无数次按钮而不得其中，特此关闭之前的并重新打开新的
		if (isShowing())
		{
			hide(true, null);
		}

		// Stored only after the forced hide above, because that hide resets this field to null.
		this.fpForMessage = fpForMessage;

		setObserver((observable, o) -> {
			AppConfigKt.showTipDialog(parentActivity,"消息撤回失败，请稍后重试！", "", null,"确定",null);
			// 取消等待提示框哦
			hide(true, null);
		});

		showProgressDialogForPairing(true);
	}

	public void hide(boolean enforce, String fpForMessage){
		try{

			Log.i(TAG, "正在hide进度提示框（enforce="+enforce+", fpForMessage="+fpForMessage+"）。。。");

			// With enforce the indicator closes whatever the fingerprint. Otherwise only a
			// non-null fingerprint equal to the stored one closes it, so a late reply for an
			// earlier revoke, or a null fingerprint, leaves a newer indicator open.
			if(enforce)
			{
				showProgressDialogForPairing(false);
				this.fpForMessage = null;
			}
			else
			{
				// hide的fp跟当前显示提示框的fp不同，说明是之前的回执结果姗姗来迟了，就不要hide当前的这个吧（因为
				// 一次只需要也只能有一个hide消息，后续再来执行hide的消息基本都失去了意义，可能当前提示框已经在显示
				// 了新消息的等待框）
				if(fpForMessage != null && fpForMessage.equals(this.fpForMessage))
				{
					Log.i(TAG, "hide进度提示框成功（fpForMessage == this.fpForMessage == "+fpForMessage+" ）。。。");
					showProgressDialogForPairing(false);
					this.fpForMessage = null;
				}
				else
				{
					Log.i(TAG, "hide进度提示框失败，（fpForMessage != this.fpForMessage，fpForMessage=>"+fpForMessage+"、this.fpForMessage=>"+this.fpForMessage+"）。。。");
				}
			}
		}
		catch (Exception e ){
			Log.w(TAG, e);
		}
	}

}
