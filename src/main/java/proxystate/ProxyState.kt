package proxystate

/** State of a proxy as the settings screen reports it. */
enum class ProxyState { STOPPED, RUNNING }
