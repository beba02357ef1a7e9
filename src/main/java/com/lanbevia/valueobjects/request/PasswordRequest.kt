/*
 * Immutable holder for one password string, kept through code shrinking by @Keep.
 */
package com.lanbevia.valueobjects.request

import androidx.annotation.Keep

@Keep
data class PasswordRequest(val password: String)
