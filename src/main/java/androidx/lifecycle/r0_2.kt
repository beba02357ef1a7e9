package androidx.lifecycle

/** R8's short name for the viewModelScope getter. */
object r0_2 {
    @JvmStatic
    fun g(model: ViewModel) = model.viewModelScope
}
