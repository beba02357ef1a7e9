/*
 * Shows a five-tab bottom bar above a nested navigation host and tracks the selected tab as an
 * integer position. onCreateView inflates the layout and builds the binding by hand from required
 * child views. onViewCreated maps each NavItem to its views, icons and a navigation callback, then
 * wires clicks and back handling and paints the first state. A tab click or back press sets
 * selectedItem, repaints every tab through updateSelection, then navigates the nested controller
 * through selectItem. selectedItem survives recreation through the saved-instance bundle, but
 * navigationItems exists only once onViewCreated has run.
 */
package com.lanbevia.coinmining.presentation.bottomNavigation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import databinding.FragmentBottomNavigationBinding
import com.lanbevia.coinmining.R
import utils.applyInsets
import utils.setClickListener

class BottomNavigationFragment : Fragment() {

    private lateinit var binding: FragmentBottomNavigationBinding
    /**
     * Holds a NavItem.position value, so 0 means MAIN.
     */
    private var selectedItem: Int = 0
    /**
     * Built in onViewCreated; updateSelection and the click handlers read it, and reading it
     * earlier throws because it is lateinit.
     */
    private lateinit var navigationItems: Map<NavItem, NavigationItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the value written by onSaveInstanceState under the same key; a first launch
        // has no bundle and falls back to 0, the MAIN tab.
        selectedItem = savedInstanceState?.getInt("SELECTED_ITEM") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bottom_navigation, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val bottomNavigationView = requireChild<ConstraintLayout>(R.id.bottomNavigationView)
        val faq = requireChild<ImageView>(R.id.faq)
        val home = requireChild<ImageView>(R.id.home)
        val llFaq = requireChild<ConstraintLayout>(R.id.llFaq)
        val llMain = requireChild<ConstraintLayout>(R.id.llMain)
        val llProxySettings = requireChild<ConstraintLayout>(R.id.llProxySettings)
        val llSettings = requireChild<ConstraintLayout>(R.id.llSettings)
        val llSupport = requireChild<ConstraintLayout>(R.id.llSupport)
        // The host is only checked for presence and is not kept in the binding; selectItem finds
        // it again by id on each call.
        requireChild<FragmentContainerView>(R.id.nav_host_fragment1)
        val proxy = requireChild<ImageView>(R.id.proxy)
        val settings = requireChild<ImageView>(R.id.settings)
        val support = requireChild<ImageView>(R.id.support)
        val tvFaq = requireChild<TextView>(R.id.tvFaq)
        val tvMain = requireChild<TextView>(R.id.tvMain)
        val tvProxySettings = requireChild<TextView>(R.id.tvProxySettings)
        val tvSettings = requireChild<TextView>(R.id.tvSettings)
        val tvSupport = requireChild<TextView>(R.id.tvSupport)

        // Arguments must follow the binding constructor's parameter order, and the cast throws if
        // the layout's root is not a ConstraintLayout.
        binding = FragmentBottomNavigationBinding(
            view as ConstraintLayout, bottomNavigationView, faq, home, llFaq, llMain,
            llProxySettings, llSettings, llSupport, proxy, settings,
            support, tvFaq, tvMain, tvProxySettings, tvSettings,
            tvSupport
        )
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key must stay identical to the one read in onCreate, or the restored tab silently
        // falls back to MAIN.
        outState.putInt("SELECTED_ITEM", selectedItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navigationItems = mapOf(
            NavItem.MAIN to NavigationItem(
                view = binding.llMain,
                imageView = binding.home,
                textView = binding.tvMain,
                destination = TabSelectListener(NavItem.MAIN.position),
                defaultIcon = R.drawable.home,
                selectedIcon = R.drawable.choose_home
            ),
            NavItem.PROXY_SETTINGS to NavigationItem(
                view = binding.llProxySettings,
                imageView = binding.proxy,
                textView = binding.tvProxySettings,
                destination = TabSelectListener(NavItem.PROXY_SETTINGS.position),
                defaultIcon = R.drawable.white_wallet,
                selectedIcon = R.drawable.choose_wallet
            ),
            NavItem.SUPPORT to NavigationItem(
                view = binding.llSupport,
                imageView = binding.support,
                textView = binding.tvSupport,
                destination = TabSelectListener(NavItem.SUPPORT.position),
                defaultIcon = R.drawable.support,
                selectedIcon = R.drawable.choose_support
            ),
            NavItem.FAQ to NavigationItem(
                view = binding.llFaq,
                imageView = binding.faq,
                textView = binding.tvFaq,
                destination = TabSelectListener(NavItem.FAQ.position),
                defaultIcon = R.drawable.faq,
                selectedIcon = R.drawable.choose_faq
            ),
            NavItem.SETTINGS to NavigationItem(
                view = binding.llSettings,
                imageView = binding.settings,
                textView = binding.tvSettings,
                destination = TabSelectListener(NavItem.SETTINGS.position),
                defaultIcon = R.drawable.settings,
                selectedIcon = R.drawable.choose_settings
            )
        )

        // Pads the left, right and bottom edges by the system insets, leaving the top edge
        // untouched.
        applyInsets(binding.root) { insetsView, insets ->
            insetsView.updatePadding(
                left = insets.left,
                right = insets.right,
                bottom = insets.bottom
            )
        }

        // Registering with this fragment as owner ties the callback to the fragment's lifecycle,
        // so back handling stops when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, BackPressedCallback()
        )

        navigationItems.forEach { (navItem, item) ->
            item.view.setClickListener {
                // Tapping the tab that is already selected does nothing, so the same destination
                // is never pushed twice; icons are repainted before navigation starts.
                if (selectedItem != navItem.position) {
                    selectedItem = navItem.position
                    updateSelection()
                    item.destination.invoke()
                }
            }
        }

        // Paints icons and colours for the current tab without navigating, so the nested host
        // keeps whatever destination it already shows.
        updateSelection()
    }

    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Example: from SUPPORT (2), back resets to MAIN (0) and navigates to mainFragment2;
            // from MAIN, back finishes the activity instead of popping the nested back stack.
            if (selectedItem != NavItem.MAIN.position) {
                selectedItem = NavItem.MAIN.position
                updateSelection()
                selectItem(NavItem.MAIN.position)
            } else {
                requireActivity().finish()
            }
        }
    }

    private fun updateSelection() {
        navigationItems.forEach { (navItem, item) ->
            val isSelected = navItem.position == selectedItem
            // The selected tab's text uses its NavItem colour, which is "#72E8FA" for every entry;
            // other tabs get white at 0x80 alpha. Color.parseColor accepts both the #RRGGBB and
            // #AARRGGBB forms.
            val color = if (isSelected) navItem.color else "#80FFFFFF"
            item.imageView.setImageResource(if (isSelected) item.selectedIcon else item.defaultIcon)
            item.textView.setTextColor(Color.parseColor(color))
        }
    }

    /**
     * A function object that delays navigation until a click occurs; each tab gets one bound to
     * its own position.
     */
    private inner class TabSelectListener(
        private val position: Int
    ) : () -> Unit {
        override fun invoke() {
            selectItem(position)
        }
    }

    private fun selectItem(position: Int) {
        // findNavController on the container view returns the controller of the navigation host
        // inside it.
        val viewPager = binding.root.findViewById<FragmentContainerView>(R.id.nav_host_fragment1)
        // The branch is chosen by position number, so a position with no branch here leads to no
        // navigation.
        when (position) {
            NavItem.MAIN.position -> {
                viewPager.findNavController().navigate(R.id.mainFragment2)
            }

            NavItem.PROXY_SETTINGS.position -> {
                viewPager.findNavController().navigate(R.id.proxyFragment2)
            }

            NavItem.SUPPORT.position -> {
                viewPager.findNavController().navigate(R.id.supportFragment2)
            }

            NavItem.FAQ.position -> {
                viewPager.findNavController().navigate(R.id.faqFragment2)
            }

            NavItem.SETTINGS.position -> {
                viewPager.findNavController().navigate(R.id.settingsFragment2)
            }
        }
    }

    /**
     * Positions 0 to 4 are compared against selectedItem and stored in the saved bundle, so
     * renumbering them changes which tab a saved state restores.
     */
    @Keep
    enum class NavItem(val position: Int, val color: String = "#72E8FA") {
        MAIN(0),
        PROXY_SETTINGS(1),
        SUPPORT(2),
        FAQ(3),
        SETTINGS(4)
    }

    /**
     * Groups one tab's clickable row, icon, label, icon resources and navigation callback so that
     * updateSelection and the click wiring can treat all tabs the same way.
     */
    @Keep
    data class NavigationItem(
        val view: View,
        val imageView: ImageView,
        val textView: TextView,
        val destination: () -> Unit,
        @DrawableRes val defaultIcon: Int,
        @DrawableRes val selectedIcon: Int
    )

}
