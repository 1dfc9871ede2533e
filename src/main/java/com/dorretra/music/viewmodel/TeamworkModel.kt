/*
 * Holds the teacher list and one teacher's detail as LiveData, filled through TeamworkRepository
 * by getTeacherList and getTeacherDetail. Only successful results are published.
 */
package com.dorretra.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorretra.music.model.Result
import com.dorretra.music.model.bean.TeacherDetailBean
import com.dorretra.music.model.bean.TeacherItemBean
import com.dorretra.music.repository.TeamworkRepository

import kotlinx.coroutines.launch

class TeamworkModel : BaseViewModel() {

    private val mRepository = TeamworkRepository()

    // 初始化为空列表，数据还未请求回来时也可直接使用
    private val mTeacherListData = MutableLiveData<List<TeacherItemBean>>(listOf())
    /**
     * Starts as null, so observers must handle the case where no detail has loaded yet.
     */
    private val mTeacherDetailData = MutableLiveData<TeacherDetailBean>(null)


    fun getMTeacherListData() = mTeacherListData

    fun getMTeacherDetailData() = mTeacherDetailData


    /**
     * 直接在viewmodel中使用当前作用域获取结果
     */
    fun getTeacherList() {
        viewModelScope.launch {
            // This call is made in viewModelScope without switching dispatcher, so any move off
            // the main thread is left to the repository.
            val result = mRepository.getTeacherList()
            if (result is Result.Success) {
                mTeacherListData.value = result.data
            }
        }
    }

    fun getTeacherDetail(teacherId: String) {
        viewModelScope.launch {
            val result = mRepository.getTeacherDetail(teacherId)
            if (result is Result.Success) {
                // Requests for different ids may finish out of order, and the last one to succeed
                // sets the detail.
                mTeacherDetailData.value = result.data
            }
        }
    }
}
