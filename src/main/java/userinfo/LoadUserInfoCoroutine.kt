/*
 * Invoking it suspends while the login view model's provider loads through that model's
 * repository.
 */
package userinfo

import com.lanbevia.coinmining.viewModels.LoginViewModel

/** Loads the signed-in user's data into the provider (see UserInfoProvider.load). */
class LoadUserInfoCoroutine(private val model: LoginViewModel) {
    suspend operator fun invoke() = model.userInfoProvider.load(model.userRepository)
}
