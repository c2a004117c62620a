// Stand-in for the Net library (com.drake.net) Interval: a timer on the main thread. It emits count
// every period, starting at once with [start]; with an [end] it steps towards end (down when start > end)
// and calls finish one period after emitting end. Interval(period, unit) counts up from 0 without end.
package com.drake.net.time

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

class Interval(
    private val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long
) {
    constructor(period: Long, unit: TimeUnit) : this(-1, period, unit, 0)

    /** The value most recently emitted. */
    var count: Long = start

    private val subscribers = mutableListOf<Interval.(Long) -> Unit>()
    private val finishers = mutableListOf<Interval.(Long) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            subscribers.toList().forEach { it(this@Interval, count) }
            if (!running) return
            if (end != -1L && count == end) {
                handler.postDelayed(finishTask, unit.toMillis(period))
            } else {
                count += if (end != -1L && start > end) -1 else 1
                handler.postDelayed(this, unit.toMillis(period))
            }
        }
    }

    private val finishTask = Runnable {
        running = false
        finishers.toList().forEach { it(this, count) }
    }

    fun subscribe(block: Interval.(Long) -> Unit): Interval {
        subscribers.add(block)
        return this
    }

    fun finish(block: Interval.(Long) -> Unit): Interval {
        finishers.add(block)
        return this
    }

    /** Starts from [start]; does nothing while already running. */
    fun start(): Interval {
        if (running) return this
        running = true
        count = start
        handler.post(tick)
        return this
    }

    /** Stops without calling finish. */
    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
        handler.removeCallbacks(finishTask)
    }

    /** Cancels the timer when [owner] is destroyed. */
    fun life(owner: LifecycleOwner): Interval {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
        return this
    }
}
