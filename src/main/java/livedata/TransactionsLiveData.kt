package livedata

import androidx.lifecycle.MutableLiveData

/** The app's MutableLiveData. */
open class TransactionsLiveData<T> : MutableLiveData<T>()
