/*
 * Shows a change-password screen as a Fragment and connects it to a per-fragment injection
 * component. On attach, it wraps the host context once in a FragmentContextWrapper and then runs
 * inject(), which resolves the component through generatedComponent(). onCreateView inflates the
 * layout, checks that every expected child view exists and stores eight of them in a
 * ChangePasswordBinding. onViewCreated then reads that binding, so it depends on onCreateView
 * having returned normally. getContext() and onGetLayoutInflater both hand out the wrapper instead
 * of the raw context, so callers and inflated views share one wrapped context.
 */
package com.lanbevia.coinmining.presentation.changePassword.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import androidx.viewbinding.ViewBindings
import changepassword.InjectionCallback
import bindings.ChangePasswordBinding
import lambdas.InsetsListener
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import com.lanbevia.coinmining.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import components.HiltFragmentEntryPoint
import androidx.fragment.app.Fragment
import changepassword.ChangePasswordInjector
import changepassword.ClickListener
import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.FragmentContextWrapper
import utils.ViewUtils
import dagger.hilt.internal.GeneratedComponentManager

class ChangePasswordFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Created on the first attach by initializeComponentContext and kept afterwards. Its being
     * non-null marks the context as set up, and onAttach(Activity) compares against it on later
     * attaches.
     */
    var contextWrapper: FragmentContextWrapper? = null

    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Assigned only at the end of onCreateView, after every view lookup succeeds. Reading it
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ChangePasswordBinding

    /**
     * When true, getContext() keeps returning the wrapper even after super.getContext() has become
     * null, as after detach. When false, it returns null in that case.
     */
    var disableGetContextFix = false

    val componentManagerLock = Any()

    /**
     * Both onAttach overloads call inject(), so this flag keeps the injection step to at most one
     * run per instance.
     */
    var injected = false

    /**
     * Runs the repeated-attach identity check first, then sets up the context and injects. Both of
     * those steps do nothing after their first run.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Passes on the first attach, when no wrapper exists yet. After that it passes only if
        // the activity found from the existing wrapper is this exact activity instance (identity, not equals).
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    /**
     * Same setup as the Activity overload but without the identity check. The contextWrapper and
     * injected guards make a second call through either overload harmless.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so inflate only returns the view; the fragment machinery adds it
        // to the container.
        val view = inflater.inflate(R.layout.fragment_change_password, group, false)
        // Tracks the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.btnCancel
        // Each lookup runs only if the previous one succeeded, so the first absent view stops the
        // chain. For example, if btnSave is missing, missingId is still R.id.btnSave when control
        // reaches the throw below.
        val btnCancel = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnCancel)
        if (btnCancel != null) {
            missingId = R.id.btnMenuOpen
            // btnMenuOpen is only checked for presence and is not put in the binding. The same
            // goes for btnProfilePhoto, flRepeatPassword, flTop, ivNewCurrent, ll1,
            // llChangePassword, rl1, rl2 and tvChangePassword.
            if (ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnMenuOpen) != null) {
                missingId = R.id.btnNewPassEnter
                val btnNewPassEnter = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnNewPassEnter)
                if (btnNewPassEnter != null) {
                    missingId = R.id.btnNewPassRepeat
                    val btnNewPassRepeat = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnNewPassRepeat)
                    if (btnNewPassRepeat != null) {
                        missingId = R.id.btnProfilePhoto
                        if (ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnProfilePhoto) != null) {
                            missingId = R.id.btnSave
                            val btnSave = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnSave)
                            if (btnSave != null) {
                                // The cast expects the layout root to be a FrameLayout. Any other
                                // root type throws ClassCastException here instead of the
                                // missing-view error.
                                val root = view as FrameLayout
                                missingId = R.id.etNewPassword
                                val etNewPassword = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.etNewPassword)
                                if (etNewPassword != null) {
                                    missingId = R.id.etRepeatPassword
                                    val etRepeatPassword = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.etRepeatPassword)
                                    if (etRepeatPassword != null) {
                                        missingId = R.id.flRepeatPassword
                                        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.flRepeatPassword) != null) {
                                            missingId = R.id.flTop
                                            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.flTop) != null) {
                                                missingId = R.id.ivNewCurrent
                                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivNewCurrent) != null) {
                                                    missingId = R.id.ll1
                                                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll1) != null) {
                                                        missingId = R.id.llChangePassword
                                                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llChangePassword) != null) {
                                                            missingId = R.id.materialButtonBackToSettings
                                                            val materialButtonBackToSettings =
                                                                ViewBindings.findChildViewById<MaterialButton>(view, R.id.materialButtonBackToSettings)
                                                            if (materialButtonBackToSettings != null) {
                                                                missingId = R.id.rl1
                                                                if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl1) != null) {
                                                                    missingId = R.id.rl2
                                                                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl2) != null) {
                                                                        missingId = R.id.tvChangePassword
                                                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvChangePassword) != null) {
                                                                            // Built only after all seventeen lookups succeed. It
                                                                            // holds the root plus the seven views that
                                                                            // onViewCreated wires up.
                                                                            binding = ChangePasswordBinding(
                                                                                root,
                                                                                btnCancel,
                                                                                btnNewPassEnter,
                                                                                btnNewPassRepeat,
                                                                                btnSave,
                                                                                etNewPassword,
                                                                                etRepeatPassword,
                                                                                materialButtonBackToSettings
                                                                            )
                                                                            return root
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the FragmentContextWrapper wrapper as their context, not the plain
        // one.
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            ViewUtils.attachHandler(root, InsetsListener(10))
            // Each ClickListener gets this fragment and a distinct index, 0 to 4, one per view.
            // The other two arguments to setClickListener are the same for every call.
            ViewUtils.setClickListener(materialButtonBackToSettings, 0, ClickListener(this@ChangePasswordFragment, 0), 3)
            ViewUtils.setClickListener(btnSave, 0, ClickListener(this@ChangePasswordFragment, 1), 3)
            ViewUtils.setClickListener(btnCancel, 0, ClickListener(this@ChangePasswordFragment, 2), 3)
            ViewUtils.setClickListener(btnNewPassEnter, 0, ClickListener(this@ChangePasswordFragment, 3), 3)
            ViewUtils.setClickListener(btnNewPassRepeat, 0, ClickListener(this@ChangePasswordFragment, 4), 3)
        }
    }

    /**
     * Only the first call, made while contextWrapper is null, builds the wrapper. Later calls
     * change nothing, even if the fragment's base context has changed.
     */
    fun initializeComponentContext() {
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = FragmentContextWrapper(context, this)
            // This is read from super.getContext() once, together with the wrapper, so it reflects the
            // context at first initialization only.
            disableGetContextFix = ViewUtils.isContextFixDisabled(super.getContext())
        }
    }

    /**
     * Sets injected before resolving the component. If either cast to ChangePasswordInjector or
     * HiltFragmentEntryPoint fails, the ClassCastException propagates and the flag is already
     * true, so a later attach skips this step.
     */
    fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ChangePasswordInjector as HiltFragmentEntryPoint).javaClass
            UnsafeCasts.unsafeCast<Any>(InjectionCallback(12))
        }
    }

    // Lazily creates the component manager, guarded by a double-checked lock
    override fun generatedComponent(): Any {
        // The outer null check avoids taking the lock once the manager exists. The inner check
        // stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Non-null here because one of the checks above assigned it. The result comes from the
        // manager's own generatedComponent().
        return componentManager!!.generatedComponent()
    }

    /**
     * Passes this fragment and the default factory to DefaultViewModelFactories; the factory it
     * returns is the one ViewModelProvider uses for this fragment.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * For example, before attach super.getContext() is null and, with disableGetContextFix false,
     * the result is null. Once attached, the first call creates the wrapper, and every call
     * returns that same wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }
}
