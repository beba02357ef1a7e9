/*
 * A launch block in Function2 form. invoke wraps two steps into a suspend lambda: sending query
 * through the view model's repository, then storing the answer in model.result. It starts that
 * lambda on the given continuation and returns either the suspension marker or the lambda's
 * result.
 */
package tasks

import com.lanbevia.coinmining.viewModels.TransactionsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The coroutine of a transaction query: sends it and gives the server's answer to the view model's result. */
class SendQueryCoroutine(private val model: TransactionsViewModel, private val query: String, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        suspend { model.result.value = model.userRepository.sendQuery(query) }.startCoroutineUninterceptedOrReturn(completion)
}
