/*
 * Immutable log record whose text form puts the time of day before the level and message.
 */
package com.lanbevia.valueobjects.proxy

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
data class LogEntry(
  val timestamp: Long,
  val level: String,
  val message: String
) {
  override fun toString(): String {
    // Formats the epoch-millisecond timestamp as 24-hour HH:mm:ss in the default time zone,
    // dropping the date, e.g. "14:05:09: INFO - started".
    return "${SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(Date(timestamp))}: $level - $message"
  }
}
