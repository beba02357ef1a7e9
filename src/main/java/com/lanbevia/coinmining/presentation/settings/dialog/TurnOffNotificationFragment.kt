/*
 * Shows a confirmation dialog with a cancel button and a turn-off button, built on
 * CustomDialogFragment and expecting its dialog to be a TurnOffDialog. Attachment wires Hilt by
 * hand, and the one-time injection step also creates fragmentInjector. onCreateDialog attaches a
 * show listener. onCreateView checks both buttons and builds the binding, and onViewCreated gives
 * each button its own TurnOffClickListener. getContext and the cloned layout inflater both return
 * the FragmentContextWrapper, so views see the fragment's component.
 */
package com.lanbevia.coinmining.presentation.settings.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.internal.Preconditions

import com.lanbevia.coinmining.R

import sheets.TurnOffDialog
import sheets.CustomDialogFragment

import com.google.android.material.button.MaterialButton

import component.HiltFragmentEntryPoint

import turnoff.InjectionEntryPoint
import turnoff.TurnOffClickListener

import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.FragmentContextWrapper

import generated.GeneratedComponentManager

import taskbinding.FragmentTasksBinding

import providers.FragmentInjector

import listeners.OnShowListener

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import ui.ViewUtils

import views.ViewLookup

class TurnOffNotificationFragment : CustomDialogFragment(), GeneratedComponentManager {

    var componentContext: FragmentContextWrapper? = null

    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Holds the root layout and both buttons; onCreateView sets it before onViewCreated reads it.
     */
    lateinit var binding: FragmentTasksBinding

    /**
     * Assigned only inside the one-time injection block, so it stays uninitialized until the first
     * onAttach.
     */
    lateinit var fragmentInjector: FragmentInjector

    var getContextFixDisabled = false

    val componentManagerLock = Any()

    var injected = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Stops a retained instance from attaching to a new activity while its wrapper still
        // belongs to the old one.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        // Both onAttach overloads can run, and this flag makes the component lookup and the
        // creation of fragmentInjector happen only once.
        if (!injected) {
            injected = true
            (generatedComponent() as InjectionEntryPoint as HiltFragmentEntryPoint).javaClass
            fragmentInjector = FragmentInjector(1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as InjectionEntryPoint as HiltFragmentEntryPoint).javaClass
            fragmentInjector = FragmentInjector(1)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the superclass returns any other Dialog type.
        val dialog: Dialog = super.onCreateDialog(savedInstanceState) as TurnOffDialog
        // The listener is set before the dialog is returned, so it is in place before the first
        // show.
        dialog.setOnShowListener(OnShowListener(this, 2))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_turn_off_notification, container, false).run {
            // The root is cast first, so a root that is not a ConstraintLayout fails before either
            // button is checked.
            val layout = this as ConstraintLayout
            // Id of the first required view that is missing
            var missingId = R.id.materialButtonCancel
            // Example: if materialButtonCancel exists but materialButtonTurnOff does not,
            // missingId has already moved to materialButtonTurnOff, and that name is reported.
            val cancelButton = ViewLookup.findChildViewById(this, R.id.materialButtonCancel) as ImageButton?
            if (cancelButton != null) {
                missingId = R.id.materialButtonTurnOff
                val turnOffButton =
                    ViewLookup.findChildViewById(this, R.id.materialButtonTurnOff) as MaterialButton?
                if (turnOffButton != null) {
                    binding = FragmentTasksBinding(layout, cancelButton, turnOffButton)
                    return binding.root
                }
            }
            val resourceName = this.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View) {
        // Both buttons use the same listener class, built with different second constructor
        // arguments. binding must already be set by onCreateView.
        ViewUtils.setOnClick(binding.materialButtonCancel, 0, TurnOffClickListener(this, 0), 3)
        ViewUtils.setOnClick(binding.materialButtonTurnOff, 0, TurnOffClickListener(this, 1), 3)
    }

    override fun generatedComponent(): Any {
        // Double-checked: the volatile read avoids locking on later calls, and the locked re-check
        // prevents two managers.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            // super.getContext is the raw host context; calling the override here would recurse
            // into this method.
            val context = super.getContext()
            componentContext = FragmentContextWrapper(context, this)
            getContextFixDisabled = ViewUtils.isGetContextFixDisabled(super.getContext())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        // When the host context is gone, this returns null unless getContextFixDisabled is true;
        // in that case it keeps returning the earlier wrapper.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}
