/*
 * Groups the proxy's timing, retry, buffer and connection-limit values into one immutable data
 * class where every parameter has a default, so callers override only what they need with named
 * arguments or copy().
 */
package com.lanbevia.valueobjects.proxy

import androidx.annotation.Keep

@Keep
data class ProxyOptions(
  val pingInterval: Int = DEFAULT_PING_INTERVAL,
  val registerRetryIntervalMin: Int = 1000,
  val registerRetryIntervalMax: Int = 60000,
  val registerRetryIntervalIncrement: Int = 1000,
  val relayConnectionRetryIntervalMin: Int = 1000,
  val relayConnectionRetryIntervalMax: Int = 60000,
  val relayConnectionRetryIntervalIncrement: Int = 1000,
  val relayConnectionTimeout: Int = 1000,
  val relaySocketReadTimeout: Int = 200,
  val targetServerSocketReadTimeout: Int = 200,
  val pipeBufferSize: Int = 100 * 1024,
  val maxProxyConnections: Int = 1000,
  val maxProxyWaitingConnections: Int = 1,
  val handleNextClientSleepTimeout: Int = 100,
  val optionsUpdateInterval: Int = 600000,
) {
  companion object {
    /**
     * Only the ping interval's default is a named constant; every other default is a literal in
     * the constructor.
     */
    private const val DEFAULT_PING_INTERVAL = 60000
  }
}
