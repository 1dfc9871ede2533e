/*
 * Loads music and video catalogue data and toggles favorites through a repository, exposing each
 * result as LiveData for the UI to observe. Every public method launches a coroutine in
 * viewModelScope and runs the repository call on the IO dispatcher. It then assigns the result
 * back on the main dispatcher, because setting a LiveData value is only allowed there. Only
 * Result.Success results are published. Any other result is dropped, and observers keep the
 * previous value. Several methods share one LiveData, so whichever of those requests completes
 * last determines what observers see.
 */
package com.dorretra.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorretra.music.model.Result
import com.dorretra.music.model.bean.AddFavoritesRequest
import com.dorretra.music.model.bean.MusicClassDirItemData
import com.dorretra.music.model.bean.MusicClassItemData
import com.dorretra.music.model.bean.MusicListData
import com.dorretra.music.model.bean.MusicResponse
import com.dorretra.music.model.bean.VideoDetailData
import com.dorretra.music.repository.MusicClassRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MusicClassModel: BaseViewModel(){
  /**
   * Each ViewModel instance builds its own repository. All requests below go through it.
   */
  private val mMusicClassRepository = MusicClassRepository()

  /**
   * Written by both getMusicClassList and getVideoClassList. A screen observing it cannot tell
   * which kind of list arrived, except by the order of its own calls.
   */
  val mMusicClassListData = MutableLiveData<List<MusicClassItemData>?>()
  /**
   * Shared by getMusicClassDirList, getVideoClassDirList and getMusicSingleList. Two overlapping
   * requests race, and the later completion overwrites the earlier one.
   */
  val mMusicClassDirListData = MutableLiveData<List<MusicClassDirItemData>?>()
  val mMusicListData = MutableLiveData<MusicListData>()
  val mVideoDetailData = MutableLiveData<VideoDetailData>()
  val mVideoUrl = MutableLiveData<String>()
  /**
   * Set only by addFavorites and cancelFavorites on success. A failed request leaves the last
   * known state in place.
   */
  val collectState = MutableLiveData<CollectState>()
  /**
   * Same state values as collectState, but kept separate so a book screen's favorite toggle does
   * not update observers of collectState.
   */
  val bookCollectState = MutableLiveData<CollectState>()
  val musicDetailData = MutableLiveData<MusicResponse>()

  fun getMusicClassList(moduleId: String?) {
    viewModelScope.launch {
      // The null check runs inside the coroutine here, so a coroutine is still launched for a null
      // id. It simply ends without touching the repository or LiveData.
      if (moduleId == null) return@launch
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.getMusicClassList(moduleId)
      }
      if (result is Result.Success) {
        mMusicClassListData.value = result.data
      }
    }
  }

  fun getVideoClassList(moduleId: String?) {
    if (moduleId == null) return
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.getVideoClassList(moduleId)
      }
      if (result is Result.Success) {
        mMusicClassListData.value = result.data
      }
    }
  }


  fun getMusicClassDirList(classId: String?) {
    if (classId == null) return
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.getMusicClassDirList(classId)
      }
      if (result is Result.Success) {
        mMusicClassDirListData.value = result.data
      }
    }
  }
  fun getVideoClassDirList(classId: String?) {
    if (classId == null) return
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.getVideoClassDirList(classId)
      }
      if (result is Result.Success) {
        mMusicClassDirListData.value = result.data
      }
    }
  }
  fun getMusicList(dirId: String?) {
    if (dirId == null) return
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.getMusicList(dirId)
      }
      if (result is Result.Success) {
        mMusicListData.value = result.data
      }
    }
  }
  fun getVideoDetail(videoId: String?) {
    if (videoId == null) return
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.getVideoDetail(videoId)
      }
      if (result is Result.Success) {
        mVideoDetailData.value = result.data
      }
    }
  }

  fun getVideoUrl(moduleId: String?, videoId: String?) {
    // Unlike the other loaders, empty strings are rejected here as well as nulls. For example,
    // getVideoUrl("", "v1") returns without any request.
    if (moduleId.isNullOrEmpty() || videoId.isNullOrEmpty()) return
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.getVideoUrl(moduleId, videoId)
      }
      if (result is Result.Success) {
        mVideoUrl.value = result.data
      }
    }
  }

  /**
   * Uses the same repository call as addBookFavorites. The only difference is which LiveData
   * receives COLLECTED.
   */
  fun addFavorites(request: AddFavoritesRequest) {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.addFavorites(request)
      }
      if (result is Result.Success) {
        collectState.value = CollectState.COLLECTED
      }
    }
  }

  /**
   * Uses the same repository call as cancelBookFavorites. Only collectState is updated here.
   */
  fun cancelFavorites(request: AddFavoritesRequest) {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.cancelFavorites(request)
      }
      if (result is Result.Success) {
        collectState.value = CollectState.UNCOLLECTED
      }
    }
  }

  /**
   * Publishes to bookCollectState instead of collectState.
   */
  fun addBookFavorites(request: AddFavoritesRequest) {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.addFavorites(request)
      }
      if (result is Result.Success) {
        bookCollectState.value = CollectState.COLLECTED
      }
    }
  }

  /**
   * Publishes UNCOLLECTED to bookCollectState only.
   */
  fun cancelBookFavorites(request: AddFavoritesRequest) {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.cancelFavorites(request)
      }
      if (result is Result.Success) {
        bookCollectState.value = CollectState.UNCOLLECTED
      }
    }
  }

  /*获取详情数据*/
  fun getMusicDetail(music_id: String,module_id: String) {
    // The parameters are non-null types, so there is no early return here. The ids go straight to
    // the repository.
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.getMusicDetail(music_id,module_id)
      }
      if (result is Result.Success) {
        musicDetailData.value = result.data
      }
    }
  }

  /**
   * The result lands in mMusicClassDirListData, the same LiveData used by the directory loaders.
   * Observers of directory lists therefore also receive this single-music list.
   */
  fun getMusicSingleList(class_id: String) {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        mMusicClassRepository.getSingleMusicList(class_id)
      }
      if (result is Result.Success) {
        mMusicClassDirListData.value = result.data
      }
    }
  }
}
