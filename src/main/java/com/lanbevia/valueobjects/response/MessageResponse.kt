/*
 * Has only the success and message fields overridden from BaseResponse, with defaults false and
 * empty.
 */
package com.lanbevia.valueobjects.response

import androidx.annotation.Keep

@Keep
data class MessageResponse(
    override val success: Boolean = false,
    override val message: String = "",
) : BaseResponse()
