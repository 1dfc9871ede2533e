package com.dorretra.music.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

/**
 * A bottom dialog whose views exist right after construction, so callers can wire them before
 * show().
 */
class ChooseDialog(context: Context, theme: Int, layout: Int) : Dialog(context, theme) {
    init {
        setContentView(layout)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
