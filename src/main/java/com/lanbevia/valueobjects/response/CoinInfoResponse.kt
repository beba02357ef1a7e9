/*
 * Adds a CoinInfo to the success and message fields it overrides from BaseResponse, and every
 * field has a default.
 */
package com.lanbevia.valueobjects.response

import androidx.annotation.Keep
import com.lanbevia.valueobjects.mining.CoinInfo

@Keep
data class CoinInfoResponse(
    override val success: Boolean = false,
    override val message: String = "",
    val info: CoinInfo = CoinInfo()
) : BaseResponse()
