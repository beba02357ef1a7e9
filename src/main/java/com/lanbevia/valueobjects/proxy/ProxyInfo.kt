/*
 * Immutable proxy endpoint with credentials; the port is kept as a String, and every field
 * defaults to empty.
 */
package com.lanbevia.valueobjects.proxy

import androidx.annotation.Keep

@Keep
data class ProxyInfo(
  val id: String = "",
  val host: String = "",
  val port: String = "",
  val username: String = "",
  val password: String = ""
)
