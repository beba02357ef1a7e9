package changepassword

/** What is left of an injected value that R8 dropped (only index 12 is used); it does nothing. */
class InjectionCallback(val index: Int)
