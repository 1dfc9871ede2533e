/*
 * Loads home-screen data through HomeRepository and publishes it as LiveData for the UI to
 * observe. Each public method launches a coroutine in viewModelScope, runs one repository call on
 * the IO dispatcher, then resumes on the main thread to write the result into its LiveData. Only a
 * Result.Success changes anything; any other result leaves the previous value in place. The
 * methods share no state, so they can be called in any order.
 */
package com.dorretra.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorretra.music.model.Result
import com.dorretra.music.model.bean.BannerItemData
import com.dorretra.music.model.bean.ModuleItemData
import com.dorretra.music.model.bean.RecommendItemData
import com.dorretra.music.model.bean.RecommendMusicItemBean
import com.dorretra.music.repository.HomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : BaseViewModel() {
  private val mHomeRepository = HomeRepository()

  val mBanners = MutableLiveData<List<BannerItemData>>()

  val mModules = MutableLiveData<List<ModuleItemData>>()

  var recommendMusicAllList = MutableLiveData<List<RecommendMusicItemBean>>()
  var textBookAllList = MutableLiveData<List<RecommendMusicItemBean>>()
  var videoAllList = MutableLiveData<List<RecommendMusicItemBean>>()

  /**
   * These three hold null until getRecommendList succeeds with an item of the matching type.
   */
  var recommendMusicList = MutableLiveData<RecommendItemData>(null) //为你推荐
  val selectedTextbooksData = MutableLiveData<RecommendItemData>(null) //选选课本
  val selectedVideosData = MutableLiveData<RecommendItemData>(null) //精选视频

  //获取广告轮播栏数据
  fun getBanners() {
    viewModelScope.launch {
      // withContext returns to viewModelScope's main dispatcher, so setting value below happens on
      // the main thread, as LiveData requires.
      val result = withContext(Dispatchers.IO) { mHomeRepository.getBanners("index") }
      if (result is Result.Success) {
        mBanners.value = result.data
      }
    }
  }

  fun getModules() {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) { mHomeRepository.getModules() }
      if (result is Result.Success) {
        mModules.value = result.data
      }
    }
  }

  fun getRecommendList() {
    viewModelScope.launch(Dispatchers.Main) {
      val result = withContext(Dispatchers.IO) { mHomeRepository.getRecommendList() }
      if (result is Result.Success) {
        result.data.forEach{
          // Items are routed by their type string. Any type other than "1", "2" or "3" is dropped.
          // If two items share a type, the later one wins, so a list of types 1, 3, 1 leaves the
          // second type-1 item in recommendMusicList.
          when(it.type){
            "1" ->recommendMusicList.value = it
            "2" ->selectedTextbooksData.value = it
            "3" ->selectedVideosData.value = it
          }
        }
      }
    }
  }

  //获取推荐音乐列表
  fun getRecommendMusicList() {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) { mHomeRepository.getRecommendMusicList() }
      if (result is Result.Success) {
        recommendMusicAllList.value = result.data
      }
    }
  }

  //获取更多课本列表
  fun getMoreTextbookList() {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) { mHomeRepository.getTextbookList() }
      if (result is Result.Success) {
        textBookAllList.value = result.data
      }
    }
  }

  //获取更多视频列表
  fun getMoreVideoList() {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) { mHomeRepository.getMoreVideoList() }
      if (result is Result.Success) {
        videoAllList.value = result.data
      }
    }
  }
}
