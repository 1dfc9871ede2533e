/*
 * Fetches the collection list from CollectRepository off the main thread and publishes it to
 * mCollectListData for observers to read. Each call to getCollectList triggers a new load.
 */
package com.dorretra.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorretra.music.model.Result
import com.dorretra.music.model.bean.CollectData
import com.dorretra.music.repository.CollectRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 我的收藏Model
 */
class CollectViewModel : BaseViewModel() {

    private val mRepository = CollectRepository()
    val mCollectListData = MutableLiveData<List<CollectData>>()

    // 使用协程进行结果的处理
    fun getCollectList() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { mRepository.getCollectList() }
            if (result is Result.Success) {
                // Only a Success updates the LiveData. Any other result is dropped, and observers
                // keep the previous list, or none if nothing has loaded yet.
                mCollectListData.value = result.data
            }
        }
    }
}
