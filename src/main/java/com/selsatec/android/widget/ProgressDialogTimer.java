/*
 * Shows a non-cancelable loading dialog and, after a set delay, calls the observer once with null
 * arguments, for example to handle a timeout. Showing the dialog posts the delayed runnable.
 * Hiding it, whether by a call or by the back key, removes the pending runnable, clears the
 * observer, dismisses the dialog and drops the references this object holds.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.daltavio.chat.module_base.dialog.LoadingDialog;

import java.util.Observer;

/**
 * 显示进度框并在指定的延迟后通知观察者的计时器。
 */
public class ProgressDialogTimer {
    
    private static final String TAG = "OnLoginIMServerDialogProgress";
    
    private Handler handler = null;
	private Runnable runnable = null;
	
	private Observer observer = null;
	
	private LoadingDialog progressDialogForPairing = null;
	
	protected Activity parentActivity = null;
	protected String content = null;
	/**
	 * A delay in milliseconds, passed to Handler.postDelayed.
	 */
	protected int delay = 0;
	
	public ProgressDialogTimer(Activity parentActivity, String content, int delay){
	   this.parentActivity = parentActivity;
	   this.content = content;
	   this.delay = delay;
	   
		init();
    }
	
	protected void init() {
	  progressDialogForPairing = new LoadingDialog(parentActivity, content);
    progressDialogForPairing.setTitle(null);
    progressDialogForPairing.setCanceledOnTouchOutside(false);
    // The back key ends the wait just like a hide call. Checking the repeat count ignores
    // auto-repeat, so a held key only acts once.
    progressDialogForPairing.setOnKeyListener(new DialogInterface.OnKeyListener()
    {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
				{
					ProgressDialogTimer.this.backPressed();
				}
				// Returning false lets the dialog still handle the key itself as well.
				return false;
			}
		});
    
    // The handler is created on the thread that builds this object, so that thread needs a Looper.
    handler = new Handler();
    
    runnable = new Runnable()
  	{
  		@Override
  		public void run() 
  		{	
  			if(observer != null)
  				observer.update(null, null);
  		}
  	};
	}
	
	public void showProgressDialogForPairing(boolean flag) {
		if(flag) {
			try {
				if (parentActivity != null && !parentActivity.isFinishing())
					progressDialogForPairing.show();
			
				// The timeout is posted even when the activity is finishing and the dialog was not
				// shown, so the observer can still be called.
				handler.postDelayed(runnable, delay);
			} catch (WindowManager.BadTokenException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		else {
			// Removing the runnable and clearing the observer first means no timeout call happens
			// after hiding.
			handler.removeCallbacks(runnable);
			
			observer = null;
			
			if (parentActivity != null && !parentActivity.isFinishing())
				progressDialogForPairing.dismiss();
			
			// After this, the dialog and activity references are null, so this instance should not
			// be shown again.
			this.tryClearForWeak();
		}
	}
	
	
	/**
	 * 释放本对象持有的引用。
	 */
	protected void tryClearForWeak(){
		if(this.observer != null)
			this.observer = null;
		
		if(this.handler != null)
			this.handler.removeCallbacks(runnable);
		
		if(this.progressDialogForPairing != null)
			this.progressDialogForPairing = null;
		
		if(this.parentActivity != null)
			this.parentActivity = null;
	}
	
	
	protected void backPressed()
	{
		this.showProgressDialogForPairing(false);
	}
	
	public void setObserver(Observer observer){
		this.observer = observer;
	}
	
	public boolean isShowing(){
		// Returns false once the references have been cleared.
		return (this.progressDialogForPairing != null && this.progressDialogForPairing.isShowing());
	}
}
