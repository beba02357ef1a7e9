/*
 * Holds one name string, which defaults to empty when the constructor omits it.
 */
package com.lanbevia.valueobjects.request

import androidx.annotation.Keep

@Keep
data class NameRequest(val name: String = "")
