/*
 * Immutable snapshot of one user's account state; every field defaults, so an instance can be
 * built with no arguments.
 */
package com.lanbevia.valueobjects.model

import androidx.annotation.Keep

@Keep
data class UserInfo(
  val id: String = "",
  val confirmed: Boolean = false,
  val balance: Double = 0.0,
  val successConnections: Int = 0,
  val failedConnections: Int = 0,
  val hasReferrer: Boolean = false,
  val name: String = "",
  val referralCode: String = "",
  val busy: Boolean = false
)
