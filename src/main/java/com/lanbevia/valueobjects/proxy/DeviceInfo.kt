/*
 * Immutable value describing a device's network location; it has no defaults, so every field must
 * be supplied.
 */
package com.lanbevia.valueobjects.proxy

import androidx.annotation.Keep

@Keep
data class DeviceInfo(
  val ipAddress: String,
  val country: String,
  val city: String,
  val zip: String,
  val operator: String,
  val network: String
)
