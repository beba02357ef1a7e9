/*
 * Builds the earning screen by wiring the fragment into dependency injection, inflating its
 * layout, confirming that the required child views exist, then applying window insets and a click
 * action to the profile photo button. On attach, injectIfNeeded makes the context wrapper once,
 * and inject fetches the generated component once through a component manager that is created
 * lazily under a lock. After that, getContext hands out the wrapper instead of the host context.
 * onCreateView must run before onViewCreated, because binding is a lateinit that only the
 * successful path of onCreateView assigns.
 */
package com.lanbevia.coinmining.presentation.earning.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import com.lanbevia.coinmining.R
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import databinding.FragmentEarningBinding
import earning.EarningFragmentInjector
import handlers.FragmentClickAction
import handlers.ValueInitializer
import lambdas.InsetsHandler
import util.ViewUtils
import views.ViewLookup

class EarningFragment : Fragment(), GeneratedComponentManager<Any> {
    @JvmField
    var contextWrapper: FragmentContextWrapper? = null
    /**
     * Volatile so the lock-free first check in generatedComponent sees a fully built manager that
     * another thread created.
     */
    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null
    @JvmField
    val componentLock = Object()
    /**
     * Either attach overload can run for the same attach, and this flag limits the component
     * lookup to one per fragment instance.
     */
    @JvmField
    var injected = false

    lateinit var binding: FragmentEarningBinding

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Compares the activity behind the wrapper kept from an earlier attach with the new
        // activity, and throws IllegalStateException if they differ. A first attach has a null
        // wrapper and always passes.
        Preconditions.checkState(contextWrapper == null ||
            FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        injectIfNeeded()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        inject()
    }

    fun injectIfNeeded() {
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = FragmentContextWrapper(context, this)
            // Stored for getContext, which uses it to decide whether a detached fragment still
            // returns its wrapper.
            isParentContextUsable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        if (!injected) {
            injected = true
            // The component has to be this fragment's injector
            generatedComponent() as EarningFragmentInjector
            UnsafeCasts.unsafeCast<Any>(ValueInitializer(12))
        }
    }

    @JvmField
    var isParentContextUsable: Boolean = false

    override fun getContext(): Context? {
        // When the fragment is detached and the flag is false, this returns null rather than the
        // old wrapper. Otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !isParentContextUsable) {
            return null
        }
        injectIfNeeded()
        return contextWrapper
    }

    /**
     * View models requested by this fragment go through the injection factory, which wraps the
     * default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        // The outer check skips locking once the manager exists. The inner check stops two threads
        // that both saw null from each building a manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated with the returned inflater get a FragmentContextWrapper around the
        // original inflater's context.
        return original.cloneInContext(FragmentContextWrapper(original, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_earning, container, false)
        // Every required child must be present; the first missing ID is reported
        var id = R.id.btnMenuOpen
        if ((ViewLookup.findChildViewById(view, R.id.btnMenuOpen) as MaterialButton?) != null) {
            id = R.id.btnProfilePhoto
            val btnProfilePhoto = ViewLookup.findChildViewById(view, R.id.btnProfilePhoto) as MaterialButton?
            if (btnProfilePhoto != null) {
                id = R.id.frameLayout11
                if ((ViewLookup.findChildViewById(view, R.id.frameLayout11) as FrameLayout?) != null) {
                    id = R.id.ivEarningDesign
                    if ((ViewLookup.findChildViewById(view, R.id.ivEarningDesign) as ImageView?) != null) {
                        id = R.id.materialButtonSeeAll
                        if ((ViewLookup.findChildViewById(view, R.id.materialButtonSeeAll) as MaterialButton?) != null) {
                            id = R.id.tvStatistics
                            if ((ViewLookup.findChildViewById(view, R.id.tvStatistics) as TextView?) != null) {
                                // The binding keeps only the root and the profile photo button.
                                // The other four views are checked for presence and then dropped.
                                val root = view as ConstraintLayout
                                binding = FragmentEarningBinding(root, btnProfilePhoto)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Turns the int ID into a readable name such as
        // "com.lanbevia.coinmining:id/tvStatistics" for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val root = binding.root
        // Needs binding, so this depends on onCreateView having returned normally.
        ViewUtils.applyInsets(root, InsetsHandler(14))

        // The profile photo button is the only control that gets a click action on this screen.
        ViewUtils.setOnClickListener(binding.btnProfilePhoto, 0, FragmentClickAction(this, 15), 3)
    }
}
