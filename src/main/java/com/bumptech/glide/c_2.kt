package com.bumptech.glide

/** R8-merged statics of the Hilt fragments: A = lazy(mode, initializer); B = what is left of an injected value R8 dropped. */
object c_2 {
    @JvmStatic
    fun <T> A(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

    @JvmStatic
    fun B(value: Any): Any = value
}
