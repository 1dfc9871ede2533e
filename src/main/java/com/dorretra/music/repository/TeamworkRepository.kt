/*
 * Fetches the teacher list and one teacher's detail from the remote API service. Each public
 * method hands its private request function to safeApiCall as a lambda. That function passes the
 * service call's response to executeResponse to build the Result.
 */
package com.dorretra.music.repository

import com.dorretra.music.model.Result
import com.dorretra.music.model.api.BaseRepository
import com.dorretra.music.model.api.RetrofitClient
import com.dorretra.music.model.bean.TeacherDetailBean
import com.dorretra.music.model.bean.TeacherItemBean

class TeamworkRepository : BaseRepository() {

    suspend fun getTeacherList(): Result<List<TeacherItemBean>> {
        return safeApiCall({ requestTeacherList() }, "")
    }

    private suspend fun requestTeacherList(): Result<List<TeacherItemBean>> = executeResponse(
        RetrofitClient.apiService.getTeacherList()
    )

    /**
     * teacherId goes to the service as given; no check is made here.
     */
    suspend fun getTeacherDetail(teacherId: String): Result<TeacherDetailBean> {
        return safeApiCall({ requestTeacherDetail(teacherId) }, "")
    }

    private suspend fun requestTeacherDetail(teacherId: String): Result<TeacherDetailBean> = executeResponse(
        RetrofitClient.apiService.getTeacherDetail(teacherId)
    )
}
