package com.lanbevia.valueobjects.proxy

import androidx.annotation.Keep
import units.TrafficUnit

/**
 * correctPrice is recomputed on every read, e.g. price 10.24 in GBytes gives 1.0.
 */
@Keep
data class UserProxySettings(
  var price: Double = 0.0,
  var limitEnabled: Boolean = false,
  var trafficUnit: TrafficUnit = TrafficUnit.GBytes,
  var limit: Double = 0.0,
  var priceUnit: TrafficUnit = TrafficUnit.GBytes,
) {
  // Price scaled by 10.24 unless it is already given per megabyte
  val correctPrice: Double
    get() = if (priceUnit == TrafficUnit.MBytes) price else (price / 10.24)
}
