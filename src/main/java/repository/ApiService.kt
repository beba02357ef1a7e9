/*
 * Declares the server's endpoints for Retrofit. Each relative path is resolved against the base
 * URL, @Body objects are serialized, and replies are parsed into the model types. Because these
 * suspend functions return bodies directly, a non-2xx reply or a network error is thrown rather
 * than returned. UserRepository therefore wraps every call.
 */
package repository

import com.lanbevia.valueobjects.model.Coin
import com.lanbevia.valueobjects.model.Referral
import com.lanbevia.valueobjects.model.EarningInfo
import com.lanbevia.valueobjects.model.Transaction
import com.lanbevia.valueobjects.model.UserInfo
import com.lanbevia.valueobjects.request.EmailRequest
import com.lanbevia.valueobjects.request.IdRequest
import com.lanbevia.valueobjects.request.NameRequest
import com.lanbevia.valueobjects.request.PasswordRequest
import com.lanbevia.valueobjects.request.PingRequest
import com.lanbevia.valueobjects.request.ReferrerRequest
import com.lanbevia.valueobjects.request.WithdrawalRequest
import com.lanbevia.valueobjects.response.FaqsResponse
import com.lanbevia.valueobjects.response.LogInResponse
import com.lanbevia.valueobjects.response.MessageResponse
import com.lanbevia.valueobjects.response.NewsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The server's JSON API. Calls after log-in carry the session token (see AppModule). */
interface ApiService {
    /**
     * signUp and logIn take the same Credentials and return LogInResponse, so
     * UserRepository.startSession handles both alike.
     */
    @POST("signup")
    suspend fun signUp(@Body credentials: Credentials): LogInResponse

    @POST("login")
    suspend fun logIn(@Body credentials: Credentials): LogInResponse

    @POST("reset-password")
    suspend fun resetPassword(@Body request: EmailRequest): MessageResponse

    /**
     * GET calls send no body.
     */
    @GET("user")
    suspend fun userInfo(): UserInfo

    @POST("referrer")
    suspend fun setReferrer(@Body request: ReferrerRequest): MessageResponse

    @POST("confirm-email")
    suspend fun confirmEmail(@Body request: EmailRequest): MessageResponse

    @POST("name")
    suspend fun changeName(@Body request: NameRequest): MessageResponse

    @POST("password")
    suspend fun changePassword(@Body request: PasswordRequest): MessageResponse

    @POST("withdraw")
    suspend fun withdraw(@Body request: WithdrawalRequest): MessageResponse

    @POST("query")
    suspend fun query(@Body request: IdRequest): MessageResponse

    /**
     * ping takes a caller-built PingRequest as it is, unlike the other calls, which UserRepository
     * builds from plain values.
     */
    @POST("ping")
    suspend fun ping(@Body request: PingRequest): MessageResponse

    @GET("earning")
    suspend fun earning(): EarningInfo

    @GET("transactions")
    suspend fun transactions(): List<Transaction>

    @GET("referrals")
    suspend fun referrals(): List<Referral>

    @GET("coins")
    suspend fun coins(): List<Coin>

    /**
     * news and faqs come wrapped in response objects; NewsRepository stores the news only when
     * success is true.
     */
    @GET("news")
    suspend fun news(): NewsResponse

    @GET("faqs")
    suspend fun faqs(): FaqsResponse
}

/** E-mail and password of a log-in or sign-up. */
data class Credentials(val email: String, val password: String)
