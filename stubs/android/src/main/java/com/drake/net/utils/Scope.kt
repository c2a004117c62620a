// Stand-in for the Net library (com.drake.net): the scope builders the app uses.
package com.drake.net.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.drake.net.NetConfig
import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs [block] on the main thread; cancelled when the activity is destroyed. */
fun FragmentActivity.scopeNetLife(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    AndroidScope(this).apply { launch(block = block) }

/** Runs [block] on the main thread; cancelled when the fragment is destroyed. */
fun Fragment.scopeNetLife(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    AndroidScope(this).apply { launch(block = block) }

/** Shows NetConfig's loading dialog while [block] runs; cancelled when the activity is destroyed. */
fun FragmentActivity.scopeDialog(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope {
    val dialog = NetConfig.dialogFactory.onCreate(this)
    dialog.show()
    return AndroidScope(this, dispatcher = dispatcher).apply {
        launch {
            try {
                block()
            } finally {
                withContext(NonCancellable + Dispatchers.Main) { dialog.dismiss() }
            }
        }
    }
}

/** Runs [block] in a scope bound to no lifecycle. */
fun scopeNet(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = AndroidScope(dispatcher = dispatcher).apply { launch(block = block) }

suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
