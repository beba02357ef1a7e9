/*
 * At attach, after super.onAttach, the ReferralsFragment receives the app-wide UserInfoProvider
 * from the Singletons entry point on the application component; the cast rejects any other
 * subclass.
 */
package ui

import android.content.Context
import androidx.fragment.app.Fragment
import com.lanbevia.coinmining.fragments.main.ReferralsFragment
import dagger.hilt.android.EntryPointAccessors

/** The referrals screen's base (its Hilt base, written out): fills the provider. */
abstract class BaseReferralsFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as ReferralsFragment).userInfoProvider =
            EntryPointAccessors.fromApplication(context, BaseSettingsFragment.Singletons::class.java).provider()
    }
}
