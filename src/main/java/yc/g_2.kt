package yc

/** R8's short name for LazyThreadSafetyMode. */
typealias g_2 = LazyThreadSafetyMode
