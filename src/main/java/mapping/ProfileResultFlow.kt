package mapping

import com.lanbevia.valueobjects.model.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.ProfileRepository
import viewmodel.ProfileState

/** The profile flow mapped to what the screen shows (R8-merged, 0). */
class ProfileResultFlow(upstream: Flow<UserInfo?>, repository: ProfileRepository, private val index: Int) :
    Flow<ProfileState> by upstream.map(repository::loaded)
