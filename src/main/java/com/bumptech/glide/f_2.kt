package com.bumptech.glide

import dagger.hilt.internal.Preconditions

/** R8-merged statics of the Hilt fragments: k = Hilt's Preconditions.checkState. */
object f_2 {
    @JvmStatic
    fun k(condition: Boolean, message: String) = Preconditions.checkState(condition, message)
}
