/*
 * Immutable record of one transaction; every field has a default, so it can be built with no
 * arguments.
 */
package com.lanbevia.valueobjects.model

import androidx.annotation.Keep

@Keep
data class Transaction(
  val id: String = "",
  val amount: Double = 0.0,
  val address: String = "",
  val hash: String = "",
  val completed: Boolean = false,
  val withdraw: Boolean = false,
  val time: Long = 0L
)
