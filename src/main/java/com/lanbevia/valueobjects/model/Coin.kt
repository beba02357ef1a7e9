package com.lanbevia.valueobjects.model

import androidx.annotation.Keep

/** A coin in the wallet's list: its name, icon address, link and rate. */
@Keep
data class Coin(
  val name: String = "",
  val icon: String = "",
  val url: String = "",
  val price: Double = 0.0
)
