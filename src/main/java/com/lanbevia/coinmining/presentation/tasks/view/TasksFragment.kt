package com.lanbevia.coinmining.presentation.tasks.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import bindings.FragmentTasksBinding
import callbacks.IndexedAction
import callbacks.ViewClickListener
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import com.lanbevia.coinmining.R
import components.HiltFragmentEntryPoint
import handlers.ViewHandler
import injectors.TasksFragmentInjector
import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.FragmentContextWrapper
import utils.ViewUtils
import dagger.hilt.internal.GeneratedComponentManager

class TasksFragment : Fragment(), GeneratedComponentManager<Any> {

    private var componentManager: FragmentContextWrapper? = null

    @Volatile
    private var generatedComponent: FragmentComponentManager? = null

    private lateinit var binding: FragmentTasksBinding

    private var needsContextFix = false

    private val componentLock = Any()
    private var injected = false

    // Creates the component lazily, guarded by a lock.
    override fun generatedComponent(): Any {
        // Double-checked locking: the @Volatile field lets the second null check see a component
        // another thread just published, so only one FragmentComponentManager is ever built per fragment.
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = FragmentComponentManager(this)
                }
            }
        }
        // Cannot be null here: the field is set above and never reset in this class.
        return generatedComponent!!.generatedComponent()
    }

    // Wraps the base context once and reads whether the context fix is disabled.
    private fun ensureComponentManager() {
        // Only the first call builds the wrapper; later calls keep it even if the base context
        // changes.
        if (componentManager == null) {
            componentManager = FragmentContextWrapper(super.getContext(), this)
            needsContextFix = ViewUtils.isContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val manager = componentManager
        // Passes on first attach, when no manager exists yet; otherwise the manager's activity must
        // equal this activity, or the message is raised.
        Preconditions.checkState(
            manager == null || FragmentComponentManager.findActivity(manager) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        injectOnce()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        injectOnce()
    }

    // Runs member injection only once per instance.
    protected fun injectOnce() {
        // The flag is set before injecting, so both onAttach overloads calling this inject only once.
        if (injected) return
        injected = true
        (generatedComponent() as TasksFragmentInjector as HiltFragmentEntryPoint).javaClass
        UnsafeCasts.unsafeCast<Any>(IndexedAction(12))
    }

    override fun getContext(): Context? {
        // With no base context this returns null, unless the context fix was reported disabled;
        // then a wrapper is returned anyway.
        return if (super.getContext() == null && !needsContextFix) null else {
            ensureComponentManager()
            componentManager
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both back_btn and tvMedia must exist; a missing one throws naming its resource.
        val root: View = inflater.inflate(R.layout.fragment_tasks, container, false)
        val i = R.id.back_btn
        val backBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.back_btn)
        if (backBtn != null) {
            val root2 = root as ConstraintLayout
            if (ViewBindings.findChildViewById<TextView>(root, R.id.tvMedia) != null) {
                binding = FragmentTasksBinding(1, root2, backBtn)

                return root2
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvMedia))
            )
        }
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(i)))
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is lateinit and set in onCreateView; reaching this first throws.
        val root = binding.root
        ViewUtils.attachHandler(root as ConstraintLayout, ViewHandler(9))
        val backBtn = binding.backBtn
        ViewUtils.setClickListener(backBtn as ImageView, 0, ViewClickListener(this, 11), 3)
    }
}
