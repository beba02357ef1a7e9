/*
 * Shows a small dialog whose only control is a close button, sized to the screen width less a 16dp
 * margin on each side, with a fixed height taken from resources. It joins Hilt by hand: each
 * onAttach wraps the base context in a FragmentContextWrapper and, once per instance, resolves the
 * generated component through a lazily built FragmentComponentManager. getContext and
 * onGetLayoutInflater then hand out that wrapper, so inflation and lookups go through the
 * fragment's component. onCreateView must run before onViewCreated, because it fills the binding
 * that the click wiring reads.
 */
package com.lanbevia.coinmining.presentation.proxySettings.dialog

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
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.internal.Preconditions

import com.lanbevia.coinmining.R

import entrypoint.FragmentEntryPoint

import dialogfragment.BaseDialogFragment

import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.FragmentContextWrapper

import generated.GeneratedComponentManager

import proxybinding.OnlyOneActionBinding

import actions.ViewClickListener

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import ui.ViewUtils

import views.ViewLookup

class OnlyOneActionFragment : BaseDialogFragment(), GeneratedComponentManager {

    var componentContext: FragmentContextWrapper? = null

    /**
     * Volatile so that a thread skipping the lock in generatedComponent still sees a fully
     * constructed manager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    lateinit var binding: OnlyOneActionBinding

    /**
     * Read from ViewUtils once, when the wrapper is first built; when true, getContext keeps
     * returning the wrapper after the base context becomes null.
     */
    var getContextFixDisabled = false

    val componentManagerLock = Any()

    /**
     * Ensures the component is resolved only once, even though both onAttach overloads can run.
     */
    var injected = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Fails fast if the fragment is reattached to a different activity, because the cached
        // wrapper would still point at the old one.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Only resolves the component; this fragment has no members to inject
            (generatedComponent() as FragmentEntryPoint).javaClass
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Only resolves the component; this fragment has no members to inject
            (generatedComponent() as FragmentEntryPoint).javaClass
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_only_one_action, container, false).run {
            // A missing close_btn throws here and names the resource, instead of failing later
            // when the button is used.
            val closeButton = ViewLookup.findChildViewById(this, R.id.close_btn) as ImageView?
            if (closeButton == null) {
                val resourceName = this.resources.getResourceName(R.id.close_btn)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            binding = OnlyOneActionBinding(this as ConstraintLayout, closeButton)
            return binding.root
        }
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View) {
        dialog?.window?.let { window ->
            val displayMetrics = Resources.getSystem().displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val padding = (16 * displayMetrics.density).toInt() // 16dp in pixels
            val desiredHeight = resources.getDimensionPixelSize(R.dimen._200dp)

            val params = WindowManager.LayoutParams().apply {
                // Starts from the current window attributes, so only the width and height change.
                copyFrom(window.attributes)
                width = screenWidth - 2 * padding
                height = desiredHeight
            }

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = params
        }

        ViewUtils.setOnClick(binding.closeButton, 0, ViewClickListener(this, 4), 3)
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from creating two managers.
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
            // Uses super.getContext because the overridden getContext calls back into this method.
            val context = super.getContext()
            componentContext = FragmentContextWrapper(context, this)
            getContextFixDisabled = ViewUtils.isGetContextFixDisabled(super.getContext())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        // With no base context and getContextFixDisabled false, it behaves like a detached
        // fragment and returns null. Otherwise it returns the wrapper, building it first if
        // needed.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}
