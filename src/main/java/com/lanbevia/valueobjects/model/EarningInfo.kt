package com.lanbevia.valueobjects.model

import androidx.annotation.Keep
import com.lanbevia.valueobjects.proxy.ProxyInfo

/** The account's earning, own-proxy and referral figures as the server keeps them; rates in CPC per hour. */
@Keep
data class EarningInfo(
    val earnings: Double = 0.0,
    val ownProxyPrice: Double = 0.0,
    val ownProxyState: Boolean = false,
    val ownProxy: ProxyInfo = ProxyInfo(),
    val ownProxies: List<ProxyInfo> = emptyList(),
    val referralStats: ReferralStats = ReferralStats(),
    val passiveEarnings: PassiveEarnings = PassiveEarnings(),
    val passiveEarningRate: Double = 0.0
)

/** Accounts that used the user's code (pioneers), by whether their proxy runs. */
@Keep
data class ReferralStats(val activePioneers: Int = 0, val inactivePioneers: Int = 0)

/** The user's share of what the pioneers and their own referrals (ambassadors) earn. */
@Keep
data class PassiveEarnings(val pioneers: Double = 0.0, val ambassadors: Double = 0.0)
