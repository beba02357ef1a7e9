/*
 * Attach gives the TransactionsFragment the app-wide UserInfoProvider, as the other bases do.
 */
package ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanbevia.coinmining.fragments.main.TransactionsFragment
import dagger.hilt.android.EntryPointAccessors

/** The transactions screen's base (its Hilt base, written out): fills the provider; view models come from Hilt's factory. */
abstract class BaseTransactionsFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as TransactionsFragment).userInfoProvider =
            EntryPointAccessors.fromApplication(context, BaseSettingsFragment.Singletons::class.java).provider()
    }

    /**
     * Returns the activity's factory instead of the fragment's own, so view models requested
     * through this fragment's default factory are built by the activity's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
