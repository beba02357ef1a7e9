package com.bumptech.glide

/** What is left of a provided value that R8 dropped from CopyFragment's injection. */
object ProvisionChecks {
    @JvmStatic
    fun checkProvided(value: Any): Any = value
}
