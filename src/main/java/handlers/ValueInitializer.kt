package handlers

/** What is left of an injected value that R8 dropped (only index 12 is used); it does nothing. */
class ValueInitializer(val index: Int)
