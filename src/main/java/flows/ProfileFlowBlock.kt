package flows

import com.lanbevia.valueobjects.model.UserInfo
import kotlinx.coroutines.flow.FlowCollector
import remote.ProfileRemoteDataSource
import kotlin.coroutines.Continuation

/** The body of the profile flow (R8-merged, 4): emits the user info the server gives, or null. */
class ProfileFlowBlock(private val dataSource: ProfileRemoteDataSource, continuation: Continuation<*>?, private val index: Int) :
    suspend (FlowCollector<UserInfo?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UserInfo?>) = collector.emit(dataSource.profile())
}
