package flowops

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** upstream.onEach(action), as the class R8 inlined it into. */
class OnEachFlow<T>(upstream: Flow<T>, action: suspend (T) -> Unit) : Flow<T> by upstream.onEach(action)
