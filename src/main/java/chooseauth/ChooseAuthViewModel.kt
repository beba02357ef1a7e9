/*
 * Keeps the log-in screen's state and runs the log-in. logIn refuses while a request runs or
 * before the policy is accepted. It then works in order: login, then setReferrer only for a
 * non-empty code after a good login, then loading the user info. The first refusal's message ends
 * the chain.
 */
package chooseauth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanbevia.coinmining.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.launch
import livedata.TransactionsLiveData
import providers.UserInfoProvider
import repository.UserRepository
import javax.inject.Inject

/**
 * The log-in screen's state: log-in with the accepted policy, then the referral code if one was given, then the user
 * info; the server's refusal goes to errorText, a good log-in to successText. loginEnabled is false while a request runs.
 */
@HiltViewModel
class ChooseAuthViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userRepository: UserRepository,
    private val userInfoProvider: UserInfoProvider
) : ViewModel() {
    /**
     * Starts true so that the first tap can log in.
     */
    val loginEnabled = TransactionsLiveData<Boolean>().apply { value = true }
    val errorText = TransactionsLiveData<String?>()
    val successText = TransactionsLiveData<String?>()
    var referralCode = ""
    private var policyAccepted = false

    fun acceptPolicy(accepted: Boolean) {
        policyAccepted = accepted
        // Accepting clears whatever error is shown, not only the policy message.
        if (accepted) errorText.value = null
    }

    fun logIn(email: String, password: String) {
        // A second tap while a request runs is ignored.
        if (loginEnabled.value != true) return
        if (!policyAccepted) {
            errorText.value = context.getString(R.string.accept_policy)
            return
        }
        errorText.value = null
        loginEnabled.value = false
        viewModelScope.launch {
            val login = userRepository.login(email, password)
            val refusal = when {
                !login.success -> login.message
                referralCode.isEmpty() -> null
                else -> userRepository.setReferrer(referralCode).takeUnless { it.success }?.message
            }
            if (refusal == null) {
                // The user info is loaded before successText is set, since that value sends the
                // screen onward.
                userInfoProvider.load(userRepository)
                successText.value = context.getString(R.string.login_success)
            } else {
                errorText.value = refusal
            }
            // Re-enabled after either outcome, so a refused log-in can be retried.
            loginEnabled.value = true
        }
    }

    /** Google sign-in is a service this build does not have: its stand-in only reports that it is unavailable. */
    fun signInWithGoogle() {
        errorText.value = context.getString(R.string.google_unavailable)
    }
}
