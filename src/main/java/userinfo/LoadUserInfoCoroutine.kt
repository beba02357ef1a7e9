package userinfo

import com.lanbevia.coinmining.viewModels.LoginViewModel

/** Loads the signed-in user's info, earning figures, transactions and referrals into the provider; a failed load leaves it as it was. */
class LoadUserInfoCoroutine(private val model: LoginViewModel) {
    suspend operator fun invoke() {
        model.userRepository.getUserInfo()?.let { model.userInfoProvider.update(it) }
        model.userRepository.getEarningInfo()?.let { model.userInfoProvider.update(it) }
        model.userRepository.getTransactions()?.let { model.userInfoProvider.transactions.postValue(it) }
        model.userRepository.getReferrals()?.let { model.userInfoProvider.referrals.postValue(it) }
    }
}
