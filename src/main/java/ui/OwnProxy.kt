/*
 * Covers the own-proxy and passive-earning screens. OwnProxyObserver shows whether the own proxy
 * is on, a low-balance warning measured against the provider's ownProxyPrice, and one text row per
 * own proxy. EmptyClickListener opens the server_url resource. PassiveEarningObserver shows
 * referral counts for index 0 and earnings per level for any other index.
 */
package ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.OwnProxyFragment
import com.lanbevia.coinmining.fragments.main.PassiveEarningFragment
import com.lanbevia.valueobjects.model.PassiveEarnings
import com.lanbevia.valueobjects.model.ReferralStats
import com.lanbevia.valueobjects.proxy.ProxyInfo
import utils.InputValidation

/** What the own-proxy screen shows (R8-merged): 0 whether the own proxy is on, 1 the low-balance warning, 2 the list of own proxies. */
class OwnProxyObserver(private val fragment: OwnProxyFragment, private val index: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (index) {
            0 -> {
                // Only Boolean true selects the button; updateToggleText runs after the selection
                // is set.
                binding.ownProxyEnabledBtn.isSelected = value == true
                fragment.updateToggleText()
            }
            1 -> binding.lowBalanceLayout.visibility =
                if ((value as Double) < fragment.getProvider().ownProxyPrice) View.VISIBLE else View.GONE
            2 -> {
                val proxies = value as List<ProxyInfo>
                // Rows are rebuilt from scratch on each change; each row reads host:port, then two
                // spaces, then the username.
                binding.ownProxiesLayout.removeAllViews()
                for (proxy in proxies) {
                    binding.ownProxiesLayout.addView(TextView(fragment.requireContext()).apply { text = "${proxy.host}:${proxy.port}  ${proxy.username}" })
                }
                // An empty list hides the whole card.
                binding.ownProxiesCard.visibility = if (proxies.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}

/** The own-proxy screen's top-up: like the wallet's, it opens the app's own coin's page. */
object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // The address comes from the server_url string, not from the provider, and is opened with
        // the clicked view's context.
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(view.context.getString(R.string.server_url))))
    }
}

/** Base of the passive-earning screen. */
abstract class BaseEarningFragment : Fragment()

/** What the passive-earning screen shows (R8-merged): 0 the counts of active and inactive pioneers, 1 the earnings from each level. */
class PassiveEarningObserver(private val fragment: PassiveEarningFragment, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        if (index == 0) {
            val stats = value as ReferralStats
            binding.activePioneersText.text = stats.activePioneers.toString()
            binding.inactivePioneersText.text = stats.inactivePioneers.toString()
        } else {
            // Any index but 0 lands here, so the value must be PassiveEarnings.
            val earnings = value as PassiveEarnings
            binding.pioneerText.text = rate(earnings.pioneers)
            binding.ambassadorText.text = rate(earnings.ambassadors)
        }
    }

    /**
     * At most one decimal, rounded half up: 0.0 shows "0", so the label reads "0 CPC/h".
     */
    private fun rate(value: Double) = fragment.getString(R.string.cpc_h_placeholder, InputValidation.format(value, 0, 1))
}
