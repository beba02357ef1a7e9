/*
 * Holds the edit-profile state. save posts Saving, then Saved with the repository's response, both
 * into uiState; ProfileViewModelAction writes any state it receives into the same live value.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanbevia.valueobjects.response.MessageResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import repository.ProfileRepository
import javax.inject.Inject
import kotlin.coroutines.Continuation

/** What the edit-profile screen shows: the name the server has, a save under way, or the server's answer to it. */
sealed interface ProfileState {
    class Loaded(val name: String?) : ProfileState
    object Saving : ProfileState
    class Saved(val response: MessageResponse) : ProfileState
}

@HiltViewModel
class ProfileViewModel @Inject constructor(val repository: ProfileRepository) : ViewModel() {
    val uiState = MutableLiveData<ProfileState>()

    fun save(name: String, gender: String) = viewModelScope.launch {
        // Saving is set before the call so the screen can show progress; viewModelScope runs on
        // the main thread, where setting value is allowed.
        uiState.value = ProfileState.Saving
        // Clearing the ViewModel cancels the job, and then no Saved state arrives.
        uiState.value = ProfileState.Saved(repository.save(name, gender))
    }
}

/** Hands each state of the profile flow to the screen (R8-merged, 1). */
class ProfileViewModelAction(private val viewModel: ProfileViewModel, continuation: Continuation<*>?, private val index: Int) :
    suspend (ProfileState) -> Unit {
    override suspend fun invoke(state: ProfileState) {
        viewModel.uiState.value = state
    }
}
