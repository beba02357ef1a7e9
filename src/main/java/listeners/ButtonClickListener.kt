package listeners

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.ReferralsFragment

/** A screen's button (R8 merged several, one per screen): the referrals screen's invite shares the referral code. */
class ButtonClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (fragment) {
            is ReferralsFragment -> fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.invite_text, fragment.userInfoProvider.referralCode)), null))
        }
    }
}
