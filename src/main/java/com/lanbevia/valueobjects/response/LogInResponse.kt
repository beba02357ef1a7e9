/*
 * Carries success, message and token without extending BaseResponse, and success has no default,
 * so callers must always pass it.
 */
package com.lanbevia.valueobjects.response

import androidx.annotation.Keep

@Keep
data class LogInResponse(
    val success: Boolean,
    val message: String = "",
    val token: String = ""
)
