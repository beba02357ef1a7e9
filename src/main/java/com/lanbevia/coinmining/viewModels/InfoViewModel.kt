/*
 * Downloads a white paper into a given file. loadWhitePaper resets the state and runs the
 * repository read on the IO dispatcher through WhitePaperLoadCoroutine. The repository reports
 * progress values through WhitePaperResultHandler into progress, and its Boolean result lands in
 * loadComplete.
 */
package com.lanbevia.coinmining.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import repository.WhitePaperRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.TransactionsLiveData
import java.io.File

@HiltViewModel
class InfoViewModel @Inject constructor(val whitePaperRepository: WhitePaperRepository) : ViewModel() {
    /**
     * This is public so WhitePaperResultHandler can post to it from the IO thread.
     */
    val mutableProgress = MutableLiveData(0)
    val progress: LiveData<Int> = mutableProgress

    val loadComplete = TransactionsLiveData<Boolean>()

    fun loadWhitePaper(file: File) {
        // A new download starts from 0 and without the last one's result.
        mutableProgress.value = 0
        loadComplete.value = null
        viewModelScope.launch {
            // The file work stays off the main thread, and the result is set back on the main
            // dispatcher.
            val result = withContext(Dispatchers.IO) {
                WhitePaperLoadCoroutine(this@InfoViewModel, file).invoke()
            }

            loadComplete.value = result
        }
    }
}
