/*
 * Shows the referral-code dialog with a confirm button. Its window is stretched to the screen
 * width minus 16dp per side, and the height is left as the window had it. Both onAttach overloads
 * build the context wrapper and call inject, which resolves the generated component once.
 * onCreateView checks the inflated layout before any binding exists, and onViewCreated relies on
 * that binding to wire the confirm button's click.
 */
package com.lanbevia.coinmining.presentation.referralProgram.dialog

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.lanbevia.coinmining.R

import copybinding.CopyFragmentBinding

import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts

import component.HiltFragmentEntryPoint

import injector.CopyFragmentInjector

import dialogfragment.BaseDialogFragment

import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.FragmentContextWrapper

import generated.GeneratedComponentManager

import actions.ProvidedInstance

import actions.ViewClickListener

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import ui.ViewUtils

import views.ViewLookup

class CopyFragment : BaseDialogFragment(), GeneratedComponentManager {

    /**
     * Created lazily from the base context. getContext returns it, and the Activity overload of
     * onAttach compares its activity against the new one.
     */
    var componentContext: FragmentContextWrapper? = null

    @Volatile
    var componentManager: FragmentComponentManager? = null

    lateinit var binding: CopyFragmentBinding

    var getContextFixDisabled = false

    /**
     * Lock for creating componentManager; the volatile field alone would not stop two threads from
     * building two managers.
     */
    val componentManagerLock = Any()

    /**
     * Set before resolution, so a second onAttach call for the same attach skips the work in
     * inject.
     */
    var injected = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Only the Activity overload runs this check, because it knows which activity it is
        // joining. A mismatch means a retained instance is moving to another activity.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_copy, container, false).run {
            // Id of the first required view that is missing
            var missingId = R.id.confirm_btn
            // Checks the required views in order and moves missingId forward after each hit.
            // Example: if confirm_btn is found but ref_code is absent, missingId is left at
            // ref_code, so the exception names ref_code.
            val confirmButton = ViewLookup.findChildViewById(this, R.id.confirm_btn) as ImageButton?
            if (confirmButton != null) {
                missingId = R.id.ref_code
                // ref_code must exist, but it is not kept: only the root and the confirm button go
                // into the binding.
                if (ViewLookup.findChildViewById(this, R.id.ref_code) as TextView? != null) {
                    binding = CopyFragmentBinding(this as ConstraintLayout, confirmButton)
                    return binding.root
                }
            }
            val resourceName = this.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Cloning the inflater with the wrapper gives views inflated by this fragment the wrapped
        // context.
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View) {
        dialog?.window?.let { window ->
            val displayMetrics = Resources.getSystem().displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // Example: a 720px screen at density 2.0 gives a padding of 32 and a width of 720 - 64
            // = 656px.
            val padding = (16 * displayMetrics.density).toInt() // 16dp in pixels

            val params = WindowManager.LayoutParams().apply {
                copyFrom(window.attributes)
                width = screenWidth - 2 * padding
            }

            // A transparent window background leaves only the layout's own drawing visible around
            // its content.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = params
        }

        // binding is assigned in onCreateView; if this runs without it, reading the uninitialized
        // lateinit throws.
        ViewUtils.setOnClick(binding.confirmButton, 0, ViewClickListener(this, 6), 3)
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Non-null here, because the block above assigns it and nothing in this class resets it.
        return componentManager!!.generatedComponent()
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = FragmentContextWrapper(context, this)
            getContextFixDisabled = ViewUtils.isGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as CopyFragmentInjector as HiltFragmentEntryPoint).javaClass
            UnsafeCasts.unsafeCast<Any>(ProvidedInstance(12))
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * When the host context is gone, this returns null unless getContextFixDisabled is true; in
     * that case the wrapper built earlier is still returned.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}
