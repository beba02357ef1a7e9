package models

/** What the proxy service does: sells the device's traffic, serves the user's own proxy, or waits. */
enum class ProxyMode { WAIT, SALE, OWN }
