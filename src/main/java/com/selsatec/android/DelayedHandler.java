/*
 * Runs fireRun once after a configurable delay on the Handler's thread; start cancels any pending
 * run and schedules a new one, and the constructor calls start right away.
 */
package com.selsatec.android;

import android.os.Handler;

/**
 * 带时间间隔的Handler类的父类。
 *
 */
public abstract class DelayedHandler extends Handler {
    // 要执行的任务
    private final Runnable runnable = this::fireRun;

    /**
     * 时间间隔（单位：毫秒）
     */
    private int delayTimeWithMillisecond;

    public DelayedHandler(int delayTimeWithMillisecond) {
        this.delayTimeWithMillisecond = delayTimeWithMillisecond;

        // 构造时即启动
        start();
    }

    public void start() {
        // Removing first keeps at most one run pending, so calling start again restarts the
        // countdown.
        stop();
        postDelayed(runnable, delayTimeWithMillisecond);
    }

    public void stop() {
        removeCallbacks(runnable);
    }

    /**
     * @return 时间间隔（单位：毫秒）
     */
    public int getDelayTimeWithMillisecond() {
        return delayTimeWithMillisecond;
    }

    /**
     * @param delayTimeWithMillisecond 时间间隔（单位：毫秒）
     */
    public void setDelayTimeWithMillisecond(int delayTimeWithMillisecond) {
        // Affects only later start calls; a run already posted keeps its old delay.
        this.delayTimeWithMillisecond = delayTimeWithMillisecond;
    }

    /**
     * 调度器时间到后要执行的任务。
     */
    protected abstract void fireRun();
}
