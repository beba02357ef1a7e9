/*
 * Joins the remote and local profile sources. Loading maps server info to a Loaded state. Saving
 * goes to the server first, and to the device only after the server accepts.
 */
package repository

import com.lanbevia.valueobjects.model.UserInfo
import com.lanbevia.valueobjects.response.MessageResponse
import local.ProfileLocalDataSource
import remote.ProfileRemoteDataSource
import viewmodel.ProfileState
import javax.inject.Inject

/** The profile: loaded from the server; a name the server accepts is kept on the device with the gender. */
class ProfileRepository @Inject constructor(val dataSource: ProfileRemoteDataSource) {
    private val local = ProfileLocalDataSource(2)

    /**
     * Missing info gives Loaded(null), which leaves an empty name field empty.
     */
    fun loaded(info: UserInfo?): ProfileState = ProfileState.Loaded(info?.name)

    /**
     * If the server refuses or fails, nothing is written locally and the response still goes back
     * for display.
     */
    suspend fun save(name: String, gender: String): MessageResponse =
        dataSource.changeName(name).also { if (it.success) local.save(name, gender) }
}
