package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

/** ViewModelProvider under R8's short name; only its Factory (b_2) is named. */
class g0_2 private constructor() {
    class b_2(private val factory: ViewModelProvider.Factory) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = factory.create(modelClass, extras)
    }
}
