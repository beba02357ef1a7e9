/*
 * Wraps ApiService for the account and keeps the session token, e-mail and proxy settings in
 * SharedPreferences. Log-in and sign-up go through startSession, other writes through call, and
 * reads through runCatching returning null. No method here throws on network or server errors;
 * callers check success or null.
 */
package repository

import android.content.SharedPreferences
import com.google.gson.Gson
import com.lanbevia.valueobjects.model.Referral
import com.lanbevia.valueobjects.model.EarningInfo
import com.lanbevia.valueobjects.model.Transaction
import com.lanbevia.valueobjects.model.UserInfo
import com.lanbevia.valueobjects.proxy.UserProxySettings
import com.lanbevia.valueobjects.request.EmailRequest
import com.lanbevia.valueobjects.request.IdRequest
import com.lanbevia.valueobjects.request.NameRequest
import com.lanbevia.valueobjects.request.PasswordRequest
import com.lanbevia.valueobjects.request.PingRequest
import com.lanbevia.valueobjects.request.ReferrerRequest
import com.lanbevia.valueobjects.request.WithdrawalRequest
import com.lanbevia.valueobjects.response.LogInResponse
import com.lanbevia.valueobjects.response.MessageResponse
import errors.LoginError
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The account on the server and the local proxy settings. A session token is stored at log-in;
 * a call the server cannot answer gives success = false with LoginError.ServerError's message.
 */
@Singleton
class UserRepository @Inject constructor(private val api: ApiService, private val preferences: SharedPreferences) {
    private val gson = Gson()

    /**
     * Being logged in only means a token is stored; the server is not asked.
     */
    val isLoggedIn: Boolean get() = preferences.getString(TOKEN, null) != null
    /**
     * Gives an empty string when no e-mail is stored.
     */
    val email: String get() = preferences.getString(EMAIL, "")!!

    /**
     * Gives a default UserProxySettings until one is saved. Each call parses anew, so changes must
     * be passed back to save.
     */
    fun getSettings(): UserProxySettings =
        preferences.getString(SETTINGS, null)?.let { gson.fromJson(it, UserProxySettings::class.java) } ?: UserProxySettings()

    fun save(settings: UserProxySettings) {
        preferences.edit().putString(SETTINGS, gson.toJson(settings)).apply()
    }

    suspend fun login(email: String, password: String): LogInResponse =
        startSession(email) { api.logIn(Credentials(email, password)) }

    suspend fun signUp(email: String, password: String): LogInResponse =
        startSession(email) { api.signUp(Credentials(email, password)) }

    fun logout() {
        // Removes only the session keys; the saved proxy settings stay.
        preferences.edit().remove(TOKEN).remove(EMAIL).apply()
    }

    /**
     * These reads give null on any failure, which UserInfoProvider.load treats as "keep the old
     * value".
     */
    suspend fun getUserInfo(): UserInfo? = runCatching { api.userInfo() }.getOrNull()

    suspend fun getEarningInfo(): EarningInfo? = runCatching { api.earning() }.getOrNull()

    suspend fun getTransactions(): List<Transaction>? = runCatching { api.transactions() }.getOrNull()

    suspend fun getReferrals(): List<Referral>? = runCatching { api.referrals() }.getOrNull()

    suspend fun resetPassword(email: String) = call { api.resetPassword(EmailRequest(email)) }

    suspend fun setReferrer(code: String) = call { api.setReferrer(ReferrerRequest(code)) }

    /**
     * Sends the stored e-mail, so it needs an earlier log-in or sign-up; otherwise an empty e-mail
     * is sent.
     */
    suspend fun confirmEmail() = call { api.confirmEmail(EmailRequest(email)) }

    suspend fun changeName(name: String) = call { api.changeName(NameRequest(name)) }

    suspend fun changePassword(password: String) = call { api.changePassword(PasswordRequest(password)) }

    suspend fun withdraw(amount: Double, address: String) = call { api.withdraw(WithdrawalRequest(amount, address)) }

    suspend fun sendQuery(id: String) = call { api.query(IdRequest(id)) }

    suspend fun ping(request: PingRequest) = call { api.ping(request) }

    private suspend fun startSession(email: String, request: suspend () -> LogInResponse): LogInResponse {
        val response = try {
            request()
        } catch (e: Exception) {
            // A thrown call becomes an unsuccessful response with ServerError's message, so the UI
            // shows it like any refusal.
            LogInResponse(false, LoginError.ServerError.message)
        }
        // The token and e-mail are saved only on success. A failed attempt leaves any earlier
        // session in place.
        if (response.success) preferences.edit().putString(TOKEN, response.token).putString(EMAIL, email).apply()
        return response
    }

    private suspend fun call(request: suspend () -> MessageResponse): MessageResponse = try {
        request()
    } catch (e: Exception) {
        // Every write call fails the same way, with success false and ServerError's message.
        MessageResponse(false, LoginError.ServerError.message)
    }

    companion object {
        const val TOKEN = "token"
        const val EMAIL = "email"
        const val SETTINGS = "proxy_settings"
    }
}
