package com.dorretra.music.dialog

import android.app.Activity
import android.content.Intent
import com.dorretra.music.ui.LoginActivity

/**
 * The login dialog is LoginActivity opened over the given screen; it posts LoginDialogCloseEvent
 * when closed or logged in.
 */
class LoginDialog(private val activity: Activity) {

    companion object {
        private const val REQUEST_LOGIN = 0x10a
    }

    fun show() {
        activity.startActivityForResult(Intent(activity, LoginActivity::class.java), REQUEST_LOGIN)
    }

    /**
     * Closes every login screen this screen has opened.
     */
    fun dismiss() {
        activity.finishActivity(REQUEST_LOGIN)
    }
}
