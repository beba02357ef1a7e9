package com.lanbevia.coinmining.presentation.tasks.view

import androidx.viewbinding.ViewBindings
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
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
import n1.t_2
import tc.f_2
import tc.j_2
import utils.ViewUtils
import vc.b_2

class TasksFragment : t_2(), b_2 {

    private var componentManager: j_2? = null

    @Volatile
    private var generatedComponent: f_2? = null

    private lateinit var binding: FragmentTasksBinding

    private var needsContextFix = false

    private val componentLock = Any()
    private var injected = false

    // Creates the component lazily, guarded by a lock.
    override fun c(): Any {
        // Double-checked locking: the @Volatile field lets the second null check see a component
        // another thread just published, so only one f_2 is ever built per fragment.
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = f_2(this)
                }
            }
        }
        // Cannot be null here: the field is set above and never reset in this class.
        return generatedComponent!!.c()
    }

    // Wraps the base context once and reads whether the context fix is disabled.
    private fun ensureComponentManager() {
        // Only the first call builds the wrapper; later calls keep it even if the base context
        // changes.
        if (componentManager == null) {
            componentManager = j_2(super.o(), this)
            needsContextFix = ViewUtils.isContextFixDisabled(super.o())
        }
    }

    override fun A(activity: Activity) {
        K = true
        val manager = componentManager
        // Passes on first attach, when no manager exists yet; otherwise f_2.b of the manager must
        // equal this activity, or the message is raised.
        Preconditions.checkState(
            manager == null || f_2.b(manager) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        injectOnce()
    }

    override fun B(context: Context) {
        super.B(context)
        ensureComponentManager()
        injectOnce()
    }

    // Runs member injection only once per instance.
    protected fun injectOnce() {
        // The flag is set before injecting, so A and B both calling this inject only once.
        if (injected) return
        injected = true
        (c() as TasksFragmentInjector as HiltFragmentEntryPoint).javaClass
        UnsafeCasts.unsafeCast<Any>(IndexedAction(12))
    }

    override fun o(): Context? {
        // With no base context this returns null, unless the context fix was reported disabled;
        // then a wrapper is returned anyway.
        return if (super.o() == null && !needsContextFix) null else {
            ensureComponentManager()
            componentManager
        }
    }

    override fun e(): ViewModelProvider.Factory {
        return DefaultViewModelFactories.getFragmentFactory(this, super.e())
    }

    override fun D(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View? {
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

    override fun H(bundle: Bundle?): LayoutInflater {
        val inflater = super.H(bundle)
        return inflater.cloneInContext(j_2(inflater, this))
    }

    override fun N(view: View) {
        // binding is lateinit and set in D; reaching this first throws.
        val root = binding.root
        ViewUtils.attachHandler(root as ConstraintLayout, ViewHandler(9))
        val backBtn = binding.backBtn
        ViewUtils.setClickListener(backBtn as ImageView, 0, ViewClickListener(this, 11), 3)
    }
}
