package com.bumptech.glide

/** Hilt's Preconditions.checkState under the name the dialogs import. */
object Preconditions {
    @JvmStatic
    fun checkState(condition: Boolean, message: String) = dagger.hilt.internal.Preconditions.checkState(condition, message)
}
