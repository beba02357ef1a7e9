/*
 * Runs account actions for the login screen and reports each outcome through separate
 * TransactionsLiveData fields. Each action launches in viewModelScope and calls UserRepository. On
 * failure, the response message is matched to a LoginError constant with the same message, falling
 * back to LoginError.None. A successful login or sign-up sets loginSuccess and then runs
 * LoadUserInfoCoroutine with this view model.
 */
package com.lanbevia.coinmining.viewModels

import providers.UserInfoProvider
import com.lanbevia.proxyservice.proxy.ProxyServiceManager
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import repository.UserRepository
import repository.WhitePaperRepository
import errors.LoginError
import kotlinx.coroutines.launch
import livedata.TransactionsLiveData
import userinfo.LoadUserInfoCoroutine

@HiltViewModel
class LoginViewModel @Inject constructor(
        val userRepository: UserRepository,
        private val serviceManager: ProxyServiceManager,
        val userInfoProvider: UserInfoProvider,
        private val whitePaperRepository: WhitePaperRepository) : ViewModel() {
    val showLoading = TransactionsLiveData<Unit>()
    val loginSuccess = TransactionsLiveData<Unit?>()
    val showError = TransactionsLiveData<Unit>()
    val navigateToSignUp = TransactionsLiveData<Unit>()
    @JvmField val emailError = TransactionsLiveData<LoginError>()
    val loginError = TransactionsLiveData<LoginError>()
    val passwordError = TransactionsLiveData<LoginError>()
    val serverError = TransactionsLiveData<LoginError>()
    val passwordReset = TransactionsLiveData<Unit>()
    val referrerSaved = TransactionsLiveData<Unit>()

    /**
     * Login failures go to loginError, while sign-up, reset and referrer failures all go to
     * emailError.
     */
    fun logIn(email: String, password: String) {
        viewModelScope.launch {
            val response = userRepository.login(email, password)
            if (!response.success) {
                // Map the server message to a known error, falling back to None
                loginError.value = LoginError.values().find {
                    it.message == response.message
                } ?: LoginError.None
            } else {
                // loginSuccess holds Unit?, so null is the signal itself, and it fires before user
                // info loading starts.
                loginSuccess.value = null

                // The nested launch runs user info loading as its own child job, while signUp runs
                // it inline in the same coroutine.
                viewModelScope.launch {
                    LoadUserInfoCoroutine(this@LoginViewModel).invoke()
                }
            }
        }
    }

    fun signUp(email: String, password: String) {
        // Clearing emailError first drops an error left from an earlier action before the new
        // request runs.
        emailError.value = null
        viewModelScope.launch {
            val response = userRepository.signUp(email, password)
            if (!response.success) {
                emailError.value = errorFor(response.message)
            } else {
                loginSuccess.value = null
                LoadUserInfoCoroutine(this@LoginViewModel).invoke()
            }
        }
    }

    fun resetPassword(email: String) {
        emailError.value = null
        viewModelScope.launch {
            val response = userRepository.resetPassword(email)
            if (response.success) passwordReset.value = Unit else emailError.value = errorFor(response.message)
        }
    }

    fun setReferrer(code: String) {
        emailError.value = null
        viewModelScope.launch {
            val response = userRepository.setReferrer(code)
            if (response.success) referrerSaved.value = Unit else emailError.value = errorFor(response.message)
        }
    }

    /**
     * A message that matches no constant's message gives LoginError.None.
     */
    private fun errorFor(message: String) = LoginError.values().find { it.message == message } ?: LoginError.None
}
