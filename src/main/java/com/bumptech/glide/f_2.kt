package com.bumptech.glide

import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** R8-merged statics of the Hilt fragments: k = Hilt's Preconditions.checkState; C = flow { block }. */
object f_2 {
    @JvmStatic
    fun k(condition: Boolean, message: String) = Preconditions.checkState(condition, message)

    @JvmStatic
    fun <T> C(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = flow(block)
}
