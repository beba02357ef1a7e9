/*
 * Drives the screen for sharing traffic through a proxy service: live connection figures, an
 * on/off toggle, a traffic limit and a price. onCreateView inflates the layout and wires its
 * children into FragmentEarnBinding, so binding must exist before onViewCreated or any helper
 * touches it. onViewCreated ties observers from UserInfoProvider and the view model to the view
 * lifecycle, seeds checkboxes and texts from viewModel.settings, and routes clicks to
 * EarnClickListener instances told apart by a number. The public helpers format values with
 * InputValidation.formatDecimal, push them into the view model and refresh the matching views.
 */
package com.lanbevia.coinmining.fragments.main

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanbevia.proxyservice.proxy.ProxyServiceManager
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.viewModels.EarnViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentEarnBinding
import javax.inject.Inject
import listeners.CopyClickListener
import models.ProxyMode
import units.TrafficUnit
import providers.UserInfoProvider
import ui.BaseFragment
import ui.EarnClickListener
import ui.EarnFocusListener
import ui.EarnObserver
import utils.InputValidation

@AndroidEntryPoint
class EarnFragment : BaseFragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEarnBinding

    companion object {
        /**
         * Passed as the numeric argument to the earnings observer and the traffic-limit focus
         * listener.
         */
        const val initialFlag = 0
    }

    /**
     * Scoped to this fragment, so the same instance survives configuration changes while the view
     * is rebuilt.
     */
    val viewModel: EarnViewModel by viewModels()

    /**
     * GONE, unlike INVISIBLE, drops the layout from measurement, so the cards below move up when
     * the limit is off.
     */
    fun updateLimitVisibility() {
        binding.limitTrafficLayout.visibility = if (viewModel.settings.limitEnabled) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_earn, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Assumes the layout's root element is a ConstraintLayout; any other root makes this cast
        // throw ClassCastException.
        val root = view as ConstraintLayout
        // Arguments are positional and must follow the binding constructor's parameter order; a
        // missing id throws from findRequired, naming the resource, before any view is returned.
        binding = FragmentEarnBinding(
            root,
            findRequired<TextView>(R.id.client_connected_text),
            findRequired<TextView>(R.id.client_connected_title),
            findRequired<TextView>(R.id.connections_count_text),
            findRequired<TextView>(R.id.connections_count_title),
            findRequired<TextView>(R.id.delay_text),
            findRequired<TextView>(R.id.delay_title),
            findRequired<ConstraintLayout>(R.id.earn_btn_layout),
            findRequired<Button>(R.id.earning_enabled_btn),
            findRequired<MaterialCardView>(R.id.earning_enabled_card),
            findRequired<TextView>(R.id.earning_enabled_label),
            findRequired<ConstraintLayout>(R.id.earning_enabled_layout),
            findRequired<TextView>(R.id.earning_speed_text),
            findRequired<TextView>(R.id.earning_speed_title),
            findRequired<MaterialButton>(R.id.how_it_works_btn),
            findRequired<MaterialCheckBox>(R.id.limit_gb_box),
            findRequired<MaterialCheckBox>(R.id.limit_mb_box),
            findRequired<MaterialButton>(R.id.limit_save_btn),
            findRequired<MaterialCheckBox>(R.id.limit_traffic_box),
            findRequired<ConstraintLayout>(R.id.limit_traffic_layout),
            root,
            findRequired<LinearProgressIndicator>(R.id.mining_indicator),
            findRequired<MaterialCardView>(R.id.passive_earning_card),
            findRequired<TextView>(R.id.passive_earning_title),
            findRequired<MaterialButton>(R.id.price_change_btn),
            findRequired<MaterialCheckBox>(R.id.price_gb_box),
            findRequired<ConstraintLayout>(R.id.price_layout),
            findRequired<MaterialCheckBox>(R.id.price_mb_box),
            findRequired<TextView>(R.id.price_text),
            findRequired<TextView>(R.id.price_title),
            findRequired<TextView>(R.id.price_unit),
            findRequired<MaterialCardView>(R.id.proxy_earning_card),
            findRequired<TextView>(R.id.proxy_earning_title),
            findRequired<MaterialCardView>(R.id.proxy_settings_card),
            findRequired<TextView>(R.id.proxy_settings_title),
            findRequired<ConstraintLayout>(R.id.scroll_layout),
            findRequired<TextView>(R.id.success_connections_text),
            findRequired<TextView>(R.id.success_connections_title),
            findRequired<TextInputLayout>(R.id.traffic_limit_input),
            findRequired<TextView>(R.id.unit_title)
        )
        return root
    }

    @Inject
    lateinit var provider: UserInfoProvider

    @Inject
    lateinit var serviceManager: ProxyServiceManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so none of
        // them writes to a binding from an old view.
        provider.earnings.observe(viewLifecycleOwner, EarnObserver(this, initialFlag))

        provider.proxyMode.observe(viewLifecycleOwner, EarnObserver(this, 2))

        // Selected means the service is in SALE mode; updateEnableButton must run after this
        // because it picks the ON/OFF text from isSelected.
        binding.earningEnabledBtn.setSelected(serviceManager.mode == ProxyMode.SALE)
        updateEnableButton()

        binding.earningEnabledBtn.setOnClickListener(EarnClickListener(this, 5))

        provider.clientConnected.observe(viewLifecycleOwner, EarnObserver(this, 3))
        provider.successConnections.observe(viewLifecycleOwner, EarnObserver(this, 4))
        provider.connectionsCount.observe(viewLifecycleOwner, EarnObserver(this, 5))
        provider.delay.observe(viewLifecycleOwner, EarnObserver(this, 6))
        binding.earningsText.setText(getString(R.string.cpc_end_placeholder, InputValidation.formatDecimal(viewModel.settings.price, 0, 1)))

        binding.copyButton.setOnClickListener(CopyClickListener(this, view))
        binding.howItWorksBtn.setOnClickListener(EarnClickListener(this, 6))

        // Limit settings
        updateLimitVisibility()

        // Units are compared by identity, so if a settings unit is neither GBytes nor MBytes both
        // boxes stay unchecked.
        binding.limitTrafficBox.setChecked(viewModel.settings.limitEnabled)
        binding.limitGbBox.setChecked(viewModel.settings.trafficUnit === TrafficUnit.GBytes)
        binding.limitMbBox.setChecked(viewModel.settings.trafficUnit === TrafficUnit.MBytes)
        // Must follow the setChecked calls above: it reads limitGbBox, and an unchecked GB box
        // yields the MB suffix.
        updateTrafficSuffix()
        binding.limitTrafficBox.setOnClickListener(EarnClickListener(this, 7))
        binding.limitGbBox.setOnClickListener(EarnClickListener(this, 0))
        binding.limitMbBox.setOnClickListener(EarnClickListener(this, 1))
        // Price settings
        binding.priceGbBox.setOnClickListener(EarnClickListener(this, 2))
        binding.priceMbBox.setOnClickListener(EarnClickListener(this, 3))
        binding.priceGbBox.setChecked(viewModel.settings.priceUnit === TrafficUnit.GBytes)
        binding.priceMbBox.setChecked(viewModel.settings.priceUnit === TrafficUnit.MBytes)
        // Likewise reads priceGbBox after it has been set, choosing between the 1 GB and 100 MB
        // wording.
        updatePriceUnitText()

        // Set before the watcher is attached, so this initial text does not reach updateLimit.
        binding.trafficLimitInput.editText?.setText(InputValidation.formatDecimal(viewModel.settings.limit, 0, 1))

        binding.trafficLimitInput.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Strips characters instead of rejecting input: typing "1,5 -" gives "1.5", which
            // differs, so setText rewrites the field and fires this method again with "1.5". That
            // second pass changes nothing and goes to updateLimit, which ends the cycle.
            override fun afterTextChanged(s: Editable) {
                val newValue =
                    s.toString().replace(",", ".").replace(" ", "").replace("-", "")
                if (newValue != s.toString()) {
                    binding.trafficLimitInput.editText!!.setText(newValue)
                    // setText puts the caret at the start, so it is moved back to the end of the
                    // cleaned text.
                    binding.trafficLimitInput.editText!!.setSelection(newValue.length)
                } else {
                    viewModel.updateLimit(newValue)
                }
            }
        })

        viewModel.limitChangedData.observe(viewLifecycleOwner, EarnObserver(this, 1))

        /****** Listeners ******/
        binding.trafficLimitInput.editText?.onFocusChangeListener =
            EarnFocusListener(this, view, initialFlag)
        binding.saveLimitBtn.setOnClickListener(EarnClickListener(this, 4))
    }

    /**
     * Stores the formatted string rather than the raw double, so the saved price and the displayed
     * text share one rounding.
     */
    fun setPrice(value: Double) {
        val valueStr = InputValidation.formatDecimal(value, 0, 1)

        viewModel.updatePrice(valueStr)
        // Must follow updatePrice so that the new value is the one saved.
        viewModel.savePrice()

        binding.earningsText.text = getString(R.string.cpc_end_placeholder, valueStr)
    }

    /**
     * The GB box alone decides the text: any state other than checked, including both boxes
     * unchecked, shows the 100 MB wording.
     */
    fun updatePriceUnitText() {
        binding.priceUnitText.text = if (binding.priceGbBox.isChecked) {
            getString(
                R.string.price_per,
                "1 GB"
            )
        } else {
            getString(R.string.price_per, "100 MB")
        }
    }

    fun updateTrafficSuffix() {
        binding.trafficLimitInput.suffixText = if (binding.limitGbBox.isChecked) "GB" else "MB"
    }

    /**
     * Flags 0 hides the keyboard however it was opened; the view only supplies the window token
     * the keyboard is attached to.
     */
    fun hideKeyboard(view: View) {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Reads only isSelected, so any code that toggles the button's selection has to call this
     * afterwards to keep the label in step.
     */
    fun updateEnableButton() {
        binding.earningEnabledBtn.setText(
            getString(
                if (binding.earningEnabledBtn.isSelected) R.string.on
                else R.string.off
            )
        )
    }

    /**
     * Saves first, then writes the field; that setText fires the text watcher, which normalizes
     * the string and hands it to updateLimit a second time.
     */
    fun setTrafficLimit(value: Double) {
        val valueStr = InputValidation.formatDecimal(value, 0, 1)

        viewModel.updateLimit(valueStr)
        viewModel.saveLimit()

        binding.trafficLimitInput.editText!!.setText(valueStr)
    }
}
