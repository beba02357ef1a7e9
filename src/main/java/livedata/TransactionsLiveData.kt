package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** The app's MutableLiveData; e() is observe() under its short name. */
open class TransactionsLiveData<T> : MutableLiveData<T>() {
    fun e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
}
