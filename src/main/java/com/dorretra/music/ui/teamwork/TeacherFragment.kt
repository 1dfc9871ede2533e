/*
 * Builds a TeacherFragment whose arguments bundle holds the given id, possibly null, under the key
 * "id"; the fragment declares nothing else.
 */
package com.dorretra.music.ui.teamwork

import android.os.Bundle
import androidx.fragment.app.Fragment

class TeacherFragment : Fragment() {

    companion object {
        fun newInstance(id: String?): TeacherFragment {
            val fragment = TeacherFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }
}
