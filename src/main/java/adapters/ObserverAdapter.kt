package adapters

import androidx.lifecycle.Observer

/** A function as a LiveData observer (R8-merged, 4: the edit-profile state). */
class ObserverAdapter<T>(private val block: (T) -> Unit, private val index: Int) : Observer<T> {
    override fun onChanged(value: T) = block(value)
}
