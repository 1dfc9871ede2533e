/*
 * Keeps one dialog reference in a lazily created singleton. showDialog builds and shows a new
 * dialog, updateDialogProgress writes to its progress bar, and closeDialog dismisses and forgets
 * it.
 */
package com.dorretra.music.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.dorretra.music.R

/**
 * The one download-progress dialog of the app.
 */
class LoadDialogMgr private constructor() {

    companion object {
        private val sInstance by lazy { LoadDialogMgr() }

        fun instance() = sInstance
    }

    private var mDialog: Dialog? = null

    fun showDialog(context: Context, cancelable: Boolean) {
        mDialog = Dialog(context).apply {
            setContentView(R.layout.dialog_load_tip)
            setCancelable(cancelable)
            show()
        }
    }

    /**
     * progress is a percentage, 0 to 100.
     */
    fun updateDialogProgress(progress: Int) {
        // Does nothing when no dialog is held or its layout lacks the bar.
        mDialog?.findViewById<ProgressBar>(R.id.progressBar_download)?.progress = progress
    }

    fun closeDialog(activity: Activity) {
        // Posting to the UI thread lets a worker thread close the dialog.
        activity.runOnUiThread {
            mDialog?.dismiss()
            mDialog = null
        }
    }
}
