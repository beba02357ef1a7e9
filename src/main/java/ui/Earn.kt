/*
 * Plumbing for the earn screen. EarnObserver instances write live values into the binding,
 * EarnClickListener instances change the view model's settings or the proxy mode, and
 * EarnFocusListener hides the keyboard. Unit clicks and limit-toggle clicks end in saveSettings.
 * Saving the limit, switching the mode and opening the white paper return before that call.
 */
package ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.EarnFragment
import models.ProxyMode
import units.TrafficUnit
import utils.InputValidation

/** Base of the earn and own-proxy screens. */
abstract class BaseFragment : Fragment()

/**
 * What the earn screen shows (R8-merged): 0 the earning rate, 1 whether the limit edit can be saved, 2 the proxy mode
 * (on when SALE), 3 whether the service reaches the server, 4 successful connections, 5 all connections, 6 the delay.
 */
class EarnObserver(private val fragment: EarnFragment, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (index) {
            // The rate is shown with at most one decimal, rounded half up: 1.25 gives "1.3", so
            // the label reads "1.3 CPC/h".
            0 -> binding.earningSpeedText.text =
                fragment.getString(R.string.cpc_h_placeholder, InputValidation.formatDecimal(value as Double, 0, 1))
            1 -> binding.saveLimitBtn.isEnabled = value == true
            2 -> {
                // Selling counts as on only for SALE; WAIT or any other mode deselects the button
                // and makes the indicator INVISIBLE, which keeps its space.
                binding.earningEnabledBtn.isSelected = value == ProxyMode.SALE
                binding.miningIndicator.visibility = if (value == ProxyMode.SALE) View.VISIBLE else View.INVISIBLE
                fragment.updateEnableButton()
            }
            3 -> binding.clientConnectedText.setText(if (value == true) R.string.yes else R.string.no)
            4 -> binding.successConnectionsText.text = value.toString()
            5 -> binding.connectionsCountText.text = value.toString()
            // The delay fills the delay_ms string, so 42 shows as "42 ms".
            6 -> binding.delayText.text = fragment.getString(R.string.delay_ms, value)
        }
    }
}

/**
 * The earn screen's controls (R8-merged): 0/1 limit in GB/MB, 2/3 price per GB/MB, 4 save the limit, 5 switch selling
 * traffic (SALE) on or off, 6 "how it works" (the white paper), 7 the traffic limit on or off.
 */
class EarnClickListener(private val fragment: EarnFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = fragment.binding
        val settings = fragment.viewModel.settings
        when (index) {
            // The two boxes act as radio buttons: both are set from index, so clicking the checked
            // one leaves it checked.
            0, 1 -> {
                settings.trafficUnit = if (index == 0) TrafficUnit.GBytes else TrafficUnit.MBytes
                binding.limitGbBox.isChecked = index == 0
                binding.limitMbBox.isChecked = index == 1
                fragment.updateTrafficSuffix()
            }
            2, 3 -> {
                settings.priceUnit = if (index == 2) TrafficUnit.GBytes else TrafficUnit.MBytes
                binding.priceGbBox.isChecked = index == 2
                binding.priceMbBox.isChecked = index == 3
                fragment.updatePriceUnitText()
            }
            // saveLimit persists the limit by itself, so this case returns before saveSettings.
            4 -> {
                fragment.viewModel.saveLimit()
                binding.trafficLimitInput.editText!!.clearFocus()
                fragment.hideKeyboard(view)
                return
            }
            5 -> {
                // The new state is the opposite of the current selection: SALE when turning on,
                // WAIT when turning off.
                val on = !binding.earningEnabledBtn.isSelected
                fragment.serviceManager.setMode(if (on) ProxyMode.SALE else ProxyMode.WAIT)
                binding.earningEnabledBtn.isSelected = on
                fragment.updateEnableButton()
                return
            }
            6 -> return fragment.findNavController().navigate(R.id.whitePaperFragment)
            7 -> {
                // The CheckBox has already toggled itself when this runs, so the setting takes the
                // new state.
                settings.limitEnabled = binding.limitTrafficBox.isChecked
                fragment.updateLimitVisibility()
            }
        }
        // Reached only by cases 0, 1, 2, 3 and 7 and by unknown indexes, which persist their
        // changes here.
        fragment.viewModel.saveSettings()
    }
}

/** Hides the keyboard when the limit field loses focus. */
class EarnFocusListener(private val fragment: EarnFragment, private val view: View, private val index: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The keyboard is hidden for the view given at construction, not for the one whose focus
        // changed.
        if (!hasFocus) fragment.hideKeyboard(view)
    }
}
