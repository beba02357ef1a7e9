package navigation

/** Where the settings screen goes after an action. */
enum class NavigationTarget { LOG_IN }
