package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Hilt's view-model factory for a fragment, under the name the dialogs import. */
object DefaultViewModelFactories {
    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(fragment, delegate)
}
