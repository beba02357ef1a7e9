package vc

import dagger.hilt.internal.GeneratedComponentManager

/** Hilt's GeneratedComponentManager, whose generatedComponent() R8 named c(). */
interface b_2 : GeneratedComponentManager<Any> {
    fun c(): Any

    override fun generatedComponent(): Any = c()
}
