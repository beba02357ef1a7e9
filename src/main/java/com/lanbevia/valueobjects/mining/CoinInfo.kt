package com.lanbevia.valueobjects.mining

import androidx.annotation.Keep

/** Figures of the app's own coin. */
@Keep
data class CoinInfo(
  val name: String = "",
  val price: Double = 0.0,
  val url: String = ""
)
