/*
 * Pairs a Double amount, default 0.0, with an address string, default empty.
 */
package com.lanbevia.valueobjects.request

import androidx.annotation.Keep

@Keep
data class WithdrawalRequest(
    val amount: Double = 0.0,
    val address: String = "",
)
