/*
 * One observer type whose behaviour depends on the fragment's runtime class. A String value
 * becomes the settings screen's user name. A list of Referral becomes e-mail and formatted-time
 * pairs for TextPairAdapter.
 */
package listeners

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import adapters.TextPairAdapter
import adapters.dateTime
import com.lanbevia.coinmining.fragments.main.ReferralsFragment
import com.lanbevia.coinmining.fragments.main.SettingsFragment
import com.lanbevia.valueobjects.model.Referral

/** Observer R8 merged for several screens: the settings screen shows the user name it gets; the referrals screen lists
 * the referrals (e-mail and time). */
class NewsDetailObserver(private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Any other fragment ignores the value. The casts assume each screen observes the matching
        // LiveData; otherwise ClassCastException is thrown.
        when (fragment) {
            is SettingsFragment -> fragment.binding.usernameText.text = value as String?
            is ReferralsFragment -> fragment.binding.referralsRecycler.adapter =
                TextPairAdapter((value as List<*>).map { (it as Referral).email to dateTime(it.time) })
        }
    }
}
