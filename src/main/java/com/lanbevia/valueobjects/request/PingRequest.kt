/*
 * Groups a proxy mode, a Double price and a connection type, and every field must be given.
 */
package com.lanbevia.valueobjects.request

import androidx.annotation.Keep

@Keep
data class PingRequest(
    val proxyMode: String,
    val price: Double,
    val connectionType: String
)
