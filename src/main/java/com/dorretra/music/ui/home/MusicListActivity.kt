/*
 * Music list screen launched with a directory id, which the companion stores in the intent under
 * DIR_ID_KEY. onCreate inflates the view binding and sets it as the content view. The afreshFetch
 * hook, which BaseActivity calls after the login dialog closes, has no body here.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorretra.music.databinding.ActivityMusicListBinding
import com.dorretra.music.ui.base.BaseActivity

class MusicListActivity : BaseActivity() {

    companion object {
        const val DIR_ID_KEY = "dir_id"

        fun startActivity(context: Context, dirId: String?) {
            val intent = Intent(context, MusicListActivity::class.java)
            // A null dirId is accepted, and the extra is then stored as null.
            intent.putExtra(DIR_ID_KEY, dirId)
            context.startActivity(intent)
        }
    }


    private var mViewBinding: ActivityMusicListBinding? = null
    private var mDirId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMusicListBinding.inflate(layoutInflater)
        setContentView(mViewBinding?.root)
    }

    override fun afreshFetch() {

    }
}
