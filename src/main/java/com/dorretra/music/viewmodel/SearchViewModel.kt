/*
 * Runs a keyword search through SearchRepository on the IO dispatcher and posts successful results
 * to mSearchData for observers. Each search call starts its own request.
 */
package com.dorretra.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorretra.music.model.Result
import com.dorretra.music.model.bean.SearchResultResponseItem
import com.dorretra.music.repository.SearchRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 搜索ViewModel
 */
class SearchViewModel : BaseViewModel() {

    private val mRepository = SearchRepository()
    val mSearchData = MutableLiveData<List<SearchResultResponseItem>>()

    fun search(keyword: String) {
        // 在主线程启动，请求放到IO线程执行
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { mRepository.search(keyword) }
            if (result is Result.Success) {
                // Assigning value directly is allowed because the coroutine resumes on Main. If
                // searches overlap, each one writes when it completes, so the one that finishes
                // last wins.
                mSearchData.value = result.data
            }
        }
    }
}
