/*
 * Immutable holder for one id string; @Keep stops shrinking from stripping or renaming it.
 */
package com.lanbevia.valueobjects.request

import androidx.annotation.Keep

@Keep
data class IdRequest(val id: String)
