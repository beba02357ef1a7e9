/*
 * Holds the signed-in user's data as LiveData for observers, plus a few plain fields read
 * directly. load pulls everything from UserRepository, and the two update overloads copy server
 * objects into the fields. Updates use postValue, so they may come from any thread, while
 * observers receive values on the main thread.
 */
package providers

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.lanbevia.valueobjects.model.Referral
import com.lanbevia.valueobjects.model.Transaction
import com.lanbevia.valueobjects.model.EarningInfo
import com.lanbevia.valueobjects.model.PassiveEarnings
import com.lanbevia.valueobjects.model.ReferralStats
import com.lanbevia.valueobjects.model.UserInfo
import com.lanbevia.valueobjects.proxy.ProxyInfo
import livedata.TransactionsLiveData
import models.ProxyMode
import okhttp3.HttpUrl
import repository.UserRepository
import javax.inject.Inject
import javax.inject.Singleton

/** The signed-in user's data, shared by the screens, the view models and the proxy service. */
@Singleton
class UserInfoProvider @Inject constructor(preferences: SharedPreferences, serverUrl: HttpUrl) {
    /**
     * Starts as the text of the injected server URL.
     */
    @JvmField var url: String = serverUrl.toString()
    /**
     * infoText, emailConfirmed and referralCode are plain fields copied by update(UserInfo). They
     * are written on the caller's thread, unlike the LiveData values.
     */
    @JvmField var infoText: String = ""
    @JvmField var emailConfirmed: Boolean = false
    @JvmField var referralCode: String = ""
    @JvmField val userInfo = TransactionsLiveData<UserInfo>()
    @JvmField val balance = TransactionsLiveData<Double>()
    @JvmField val transactions = TransactionsLiveData<List<Transaction>>()
    @JvmField val referrals = TransactionsLiveData<List<Referral>>()
    @JvmField val successConnections = MutableLiveData<Int>()
    /**
     * The mode saved under MODE_KEY is restored at start, or WAIT when nothing is saved. A saved
     * name that isn't a ProxyMode constant makes valueOf throw.
     */
    @JvmField val proxyMode = MutableLiveData(ProxyMode.valueOf(preferences.getString(MODE_KEY, null) ?: ProxyMode.WAIT.name))

    /** Successful plus failed connections, from the user info. */
    @JvmField val connectionsCount = TransactionsLiveData<Int>()

    /** Set by the proxy service: whether its last report reached the server, and how long that took (ms). */
    @JvmField val clientConnected = TransactionsLiveData<Boolean>()
    @JvmField val delay = TransactionsLiveData<Long>()

    /** From the server's earning figures (see update(EarningInfo)); the own proxy's state also follows the mode. */
    @JvmField val earnings = TransactionsLiveData<Double>()
    @JvmField var ownProxyPrice = 0.0
    @JvmField val ownProxyState = TransactionsLiveData<Boolean>()
    @JvmField val ownProxyCredentials = TransactionsLiveData<ProxyInfo>()
    @JvmField val ownProxies = TransactionsLiveData<List<ProxyInfo>>()
    @JvmField val referralStats = TransactionsLiveData<ReferralStats>()
    @JvmField val passiveEarnings = TransactionsLiveData<PassiveEarnings>()
    @JvmField var passiveEarningRate = 0.0

    /** Loads the signed-in user's info, earning figures, transactions and referrals; a failed load leaves them as they were. */
    suspend fun load(repository: UserRepository) {
        // Each call is separate, so one failed request skips only its own data.
        repository.getUserInfo()?.let { update(it) }
        repository.getEarningInfo()?.let { update(it) }
        repository.getTransactions()?.let { transactions.postValue(it) }
        repository.getReferrals()?.let { referrals.postValue(it) }
    }

    /** Takes the user info from the server; may be called from any thread. */
    fun update(info: UserInfo) {
        infoText = info.name
        emailConfirmed = info.confirmed
        referralCode = info.referralCode
        // postValue delivers later on the main thread. If several posts arrive before delivery,
        // observers see only the last one.
        userInfo.postValue(info)
        balance.postValue(info.balance)
        successConnections.postValue(info.successConnections)
        // For example, 7 successful and 3 failed connections give 10.
        connectionsCount.postValue(info.successConnections + info.failedConnections)
    }

    fun update(info: EarningInfo) {
        earnings.postValue(info.earnings)
        // ownProxyPrice and passiveEarningRate are plain fields, set at once and read directly
        // rather than observed.
        ownProxyPrice = info.ownProxyPrice
        ownProxyState.postValue(info.ownProxyState)
        ownProxyCredentials.postValue(info.ownProxy)
        ownProxies.postValue(info.ownProxies)
        referralStats.postValue(info.referralStats)
        passiveEarnings.postValue(info.passiveEarnings)
        passiveEarningRate = info.passiveEarningRate
    }

    companion object {
        const val MODE_KEY = "proxy_mode"
    }
}
