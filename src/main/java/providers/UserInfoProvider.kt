package providers

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.lanbevia.valueobjects.model.Referral
import com.lanbevia.valueobjects.model.Transaction
import com.lanbevia.valueobjects.model.UserInfo
import livedata.TransactionsLiveData
import models.ProxyMode
import okhttp3.HttpUrl
import javax.inject.Inject
import javax.inject.Singleton

/** The signed-in user's data, shared by the screens, the view models and the proxy service. */
@Singleton
class UserInfoProvider @Inject constructor(preferences: SharedPreferences, serverUrl: HttpUrl) {
    @JvmField var url: String = serverUrl.toString()
    @JvmField var infoText: String = ""
    @JvmField var emailConfirmed: Boolean = false
    @JvmField var referralCode: String = ""
    @JvmField val userInfo = TransactionsLiveData<UserInfo>()
    @JvmField val balance = TransactionsLiveData<Double>()
    @JvmField val transactions = TransactionsLiveData<List<Transaction>>()
    @JvmField val referrals = TransactionsLiveData<List<Referral>>()
    @JvmField val successConnections = MutableLiveData<Int>()
    @JvmField val proxyMode = MutableLiveData(ProxyMode.valueOf(preferences.getString(MODE_KEY, null) ?: ProxyMode.WAIT.name))

    /** Takes the user info from the server; may be called from any thread. */
    fun update(info: UserInfo) {
        infoText = info.name
        emailConfirmed = info.confirmed
        referralCode = info.referralCode
        userInfo.postValue(info)
        balance.postValue(info.balance)
        successConnections.postValue(info.successConnections)
    }

    companion object {
        const val MODE_KEY = "proxy_mode"
    }
}
