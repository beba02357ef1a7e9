package listeners

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.OwnProxyFragment
import com.lanbevia.coinmining.fragments.main.PassiveEarningFragment
import com.lanbevia.coinmining.fragments.main.ReferralsFragment
import models.ProxyMode

/**
 * Buttons under one R8-merged name, told apart by their screen: the own proxy's on/off switch (OWN; not switched on
 * while the balance is below the hourly price); passive earning's and the referrals screen's invite (shares the
 * referral code).
 */
class ButtonClickListener private constructor(private val fragment: Fragment) : View.OnClickListener {
    constructor(fragment: OwnProxyFragment) : this(fragment as Fragment)
    constructor(fragment: PassiveEarningFragment) : this(fragment as Fragment)
    constructor(fragment: ReferralsFragment) : this(fragment as Fragment)

    override fun onClick(view: View) {
        when (val screen = fragment) {
            is OwnProxyFragment -> {
                val button = screen.binding.ownProxyEnabledBtn
                val provider = screen.getProvider()
                val on = !button.isSelected
                if (on && (provider.balance.value ?: 0.0) < provider.ownProxyPrice) return
                screen.getServiceManager().setMode(if (on) ProxyMode.OWN else ProxyMode.WAIT)
                button.isSelected = on
                screen.updateToggleText()
            }
            is PassiveEarningFragment -> invite(screen, screen.getProvider().referralCode)
            is ReferralsFragment -> invite(screen, screen.userInfoProvider.referralCode)
        }
    }

    private fun invite(screen: Fragment, code: String) {
        val text = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, screen.getString(R.string.invite_text, code))
        screen.startActivity(Intent.createChooser(text, screen.getString(R.string.invite)))
    }
}
