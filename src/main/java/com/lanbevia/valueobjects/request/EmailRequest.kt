/*
 * Immutable holder for one email string, kept through code shrinking by @Keep.
 */
package com.lanbevia.valueobjects.request

import androidx.annotation.Keep

@Keep
data class EmailRequest(val email: String)
