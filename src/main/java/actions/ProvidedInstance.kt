package actions

/** What is left of a provided value that R8 dropped (index 12: CopyFragment's). */
class ProvidedInstance(val index: Int)
