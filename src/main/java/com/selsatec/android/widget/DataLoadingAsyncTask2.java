/*
 * Shows a loading dialog around a background task. When the task finishes, it passes the result to
 * a success or a failure callback. onPreExecute creates the dialog before the work runs.
 * onPostExecute dismisses it and decides which callback fires. A DataFromServer result is judged
 * by checkResultValid and unwrapped to its return value; any other result goes straight to the
 * success callback. Callbacks are skipped unless the context is an Activity that has not been
 * destroyed.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.module_base.dialog.LoadingDialog;
import com.selsatec.android.HttpServiceFactory4A;
import com.selsatec.android.NewAsyncTask;
import com.selsatec.framework.dto.DataFromServer;

/*
 * 抽象的后台加载数据的异步线程基类。包括加载前dialog的显示、加载中和加载后的前后台处理。
 * 集合了Aync Task的任务执行模式和弹出进度框事务的统一处理。
 *
 * @see NewAsyncTask
 */
public abstract class DataLoadingAsyncTask2<Params, Progress, Result> extends NewAsyncTask<Params, Progress, Result> {
    private static final String TAG = DataLoadingAsyncTask2.class.getSimpleName();

    /**
     * Set in onPreExecute and read in onPostExecute, so it is null before the task starts or if
     * creating the dialog failed.
     */
    protected LoadingDialog pd = null;
    // 是否显示进度框
    protected boolean showProgress = true;

    protected String showMessage = null;

    // 用于显示进度框及传给服务端请求使用的上下文
    protected Context context;

    /**
     * 后台加载数据的异步线程基类。
     *
     * @param context     上下文
     * @param showMessage dialog显示的提示文字
     */
    public DataLoadingAsyncTask2(Context context, String showMessage) {
        this.context = context;
        this.showMessage = showMessage;
    }

    public DataLoadingAsyncTask2(Context context) {
        // Defaults to showing the dialog with the general data-loading text.
        this(context, true);
    }

    /**
     * 建立线程。
     *
     * @param context      上下文
     * @param showProgress 是否显示进度框
     */
    public DataLoadingAsyncTask2(Context context, boolean showProgress) {
        // The message has to be given in the delegating call, so showProgress is set only after
        // the two-argument constructor returns.
        this(context, StringUtils.getString(R.string.general_data_loading));
        this.showProgress = showProgress;
    }

    public Activity getParentActivity() {
        if (this.context instanceof Activity)
            return (Activity) this.context;
        else
            return null;
    }

    /**
     * Returns this, so it can be chained before execute. It only affects the dialog if called
     * before onPreExecute.
     */
    public DataLoadingAsyncTask2<Params, Progress, Result> setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    /**
     * 创建用于显示的进度对话框。
     * <p>
     * 任何重写该类的类都可以覆写该方法，并返回自定义的Dialog对象。
     *
     * @return 用于显示的进度对话框，创建失败时返回null
     */
    protected LoadingDialog createProgressDialog() {
        try {
            // The dialog is built even when showProgress is false; it is just not shown. This
            // keeps pd non-null so the later dismiss calls have something to act on.
            LoadingDialog pd = new LoadingDialog(this.context, this.showMessage);

            // 根据showProgress来决定是否显示进度框
            if (this.showProgress) {
                pd.show();
            }

            return pd;
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * 任务执行之前调用，在这里创建并显示进度对话框。
     */
    @Override
    protected void onPreExecute() {
        pd = createProgressDialog();
    }

    @Override
    protected void onPostExecute(Result result) {
        // A null result fails the instanceof test, so it takes the last branch, and
        // onPostExecuteImpl receives null rather than the failure callback.
        if (result instanceof DataFromServer) {
            if (this.checkResultValid(result)) {
                System.out.println("--成功");
                // The success branch checks isShowing before dismissing; the other two branches
                // only check for null.
                if (this.pd != null && this.pd.isShowing()) {
                    this.pd.dismiss();
                }

                // 如果当前调用本任务的Activity已经失效，则不再回调结果
                if (checkContextValid()) {
                    // 如果返回的是业务成功，则把业务实体数据Object原始返回（由调用方去解析）
                    onPostExecuteImpl(((DataFromServer) result).getReturnValue());
                }
            } else {
                System.out.println("--失败");
                if (pd != null)
                    pd.dismiss();

                // 如果当前调用本任务的Activity已经失效，则不再回调结果
                if (checkContextValid()) {
                    // 如果返回的是业务失败，则把返回值交给调用方去处理
                    this.onPostExecuteFailImpl(((DataFromServer) result).getReturnValue());
                }
            }
        } else {
            if (pd != null)
                pd.dismiss();

            // 如果当前调用本任务的Activity已经失效，则不再回调结果
            if (checkContextValid()) {
                // 如果返回的不是DataFromServer，则表示直接走回调成功逻辑
                this.onPostExecuteImpl(result);
            }
        }
    }

    /**
     * 检查调用本任务的Activity是否仍然有效。
     *
     * @return 上下文不是Activity，或者Activity已销毁时返回false，否则返回true
     */
    private boolean checkContextValid() {
        // Starts false, so a non-Activity context, a null context or an exception all suppress the
        // callbacks.
        boolean b = false;
        try {
            Activity activity = this.getParentActivity();
            if (activity != null) {
                // Counts as invalid once the activity is destroyed. A finishing activity still gets
                // the result of a task that it started right before finish().
                if (!activity.isDestroyed()) {
                    b = true;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return b;
    }

    /**
     * 检查服务端返回的结果是否表示成功，派生类可重写本方法。
     *
     * @param returnV
     * @return
     */
    protected boolean checkResultValid(Result returnV) {
        // The cast assumes a DataFromServer. onPostExecute only calls this after that instanceof
        // check, but a subclass calling it directly must respect the same rule.
        return ((returnV != null) && HttpServiceFactory4A.isSuccess((DataFromServer) returnV, this.context));
    }

    /**
     * Receives the unwrapped return value on business success, or the raw result when it is not a
     * DataFromServer.
     */
    protected abstract void onPostExecuteImpl(Object resultObject);

    /**
     * 请求返回了业务失败时的回调，默认为空实现。
     *
     * @param resultObject 服务端返回的{@link DataFromServer#getReturnValue()}
     * @see #onPostExecuteImpl(Object)
     */
    protected void onPostExecuteFailImpl(Object resultObject) {
    }
}
