/*
 * Holds one referrer string that defaults to empty, so a no-argument constructor exists.
 */
package com.lanbevia.valueobjects.request

import androidx.annotation.Keep

@Keep
data class ReferrerRequest(val referrer: String = "")
