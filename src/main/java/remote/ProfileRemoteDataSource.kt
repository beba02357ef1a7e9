/*
 * Passes profile calls to UserRepository. profile() gives null on failure, and changeName gives an
 * unsuccessful MessageResponse.
 */
package remote

import repository.UserRepository
import javax.inject.Inject

/** The profile on the server: its user info, and the name change. */
class ProfileRemoteDataSource @Inject constructor(private val users: UserRepository) {
    suspend fun profile() = users.getUserInfo()

    suspend fun changeName(name: String) = users.changeName(name)
}
