/*
 * Loads the video list for a class id from VideoRepository on the IO dispatcher and publishes a
 * successful result to mVideoListData.
 */
package com.dorretra.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorretra.music.model.Result
import com.dorretra.music.model.bean.MusicClassDirItemData
import com.dorretra.music.repository.VideoRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoModel() : BaseViewModel() {

    private val mRepository = VideoRepository()
    var mVideoListData = MutableLiveData<List<MusicClassDirItemData>>()

    fun getVideoList(class_id: String) {
        // No dispatcher is given, so the launch uses viewModelScope's main dispatcher. That is why
        // assigning value after withContext is allowed.
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { mRepository.getVideoList(class_id) }
            if (result is Result.Success) {
                mVideoListData.value = result.data
            }
        }
    }
}
