package generated

/** Hilt's GeneratedComponentManager, as the dialogs implement it without a type argument. */
interface GeneratedComponentManager : dagger.hilt.internal.GeneratedComponentManager<Any>
