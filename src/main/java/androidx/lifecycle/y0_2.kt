package androidx.lifecycle

/** R8's short name for ViewModelProvider.Factory. */
typealias y0_2 = ViewModelProvider.Factory
