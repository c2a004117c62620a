/*
 * Bottom popup offering album, camera and cancel choices. Callers register the album and camera
 * actions through the two setters. Each action defaults to a no-op and is read when its option is
 * tapped, so it can be set any time before then. Album and camera run their action only after the
 * popup has dismissed, while cancel just dismisses.
 */
package com.daltavio.chat.module_base.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.daltavio.chat.module_base.R
import com.lxj.xpopup.core.BottomPopupView

class ChooseImageDialog(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_choose_image
    }

    private var choosePhotoCallback: () -> Unit = {}
    private var photographCallback: () -> Unit = {}

    fun setChoosePhotoCallback(choosePhotoCallback: () -> Unit) {
        this.choosePhotoCallback = choosePhotoCallback
    }

    fun setPhotographCallback(photographCallback: () -> Unit) {
        this.photographCallback = photographCallback
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv_album).let {
            // The tapped view is disabled at once so a second tap within one second does nothing.
            it.setOnClickListener { v ->
                v.isClickable = false
                // dismissWith runs the callback once the dismiss finishes, so the chosen screen
                // does not open under a closing popup.
                dismissWith {
                    choosePhotoCallback()
                }

                // Re-enables the option one second after the tap.
                v.postDelayed({
                    v.isClickable = true
                }, 1000)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_photograph).let {
            it.setOnClickListener { v ->
                v.isClickable = false
                dismissWith {
                    photographCallback()
                }
                v.postDelayed({
                    v.isClickable = true
                }, 1000)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_cancel).let {
            it.setOnClickListener { v ->
                v.isClickable = false
                // Cancel closes the popup without invoking either callback.
                dismiss()
                v.postDelayed({
                    v.isClickable = true
                }, 1000)
            }
        }
    }
}
