/*
 * Shows a screen with e-mail, password and referral-code inputs, a checkbox row, a policy text and
 * a google_btn image, with its state driven by ChooseAuthViewModel. Construction sets up a lazily
 * built view model, and attach wraps the context and resolves the injection component once.
 * onCreateView checks the layout's required views and fills a ChooseAuthTypeBinding. onViewCreated
 * wires click listeners, text watchers and a global-layout listener, observes three view-model
 * values and launches a coroutine with the activity's intent data. updateButtonState sets whether
 * the login button is clickable from the current e-mail and password text.
 */
package com.lanbevia.coinmining.presentation.chooseAuthType.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import androidx.viewbinding.ViewBindings
import bindings.ChooseAuthTypeBinding
import lambdas.InsetsListener
import chooseauth.LazyFactory
import chooseauth.LazyProducer
import chooseauth.ObserverAdapter
import chooseauth.OwnerFactory
import chooseauth.PolicyClickListener
import chooseauth.SuspendBlock
import dagger.hilt.internal.Preconditions
import com.google.android.material.textfield.TextInputEditText
import androidx.fragment.app.Fragment
import chooseauth.ChooseAuthTypeInjector
import chooseauth.ClickListener
import chooseauth.GlobalLayoutCallback
import chooseauth.InputWatcher
import chooseauth.StateCallback
import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.FragmentContextWrapper
import utils.ViewUtils
import chooseauth.ChooseAuthViewModel
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import com.lanbevia.coinmining.R

class ChooseAuthTypeFragment : Fragment(), GeneratedComponentManager<Any> {

    var contextWrapper: FragmentContextWrapper? = null

    @Volatile
    var componentManager: FragmentComponentManager? = null

    lateinit var binding: ChooseAuthTypeBinding

    var disableGetContextFix = false

    val componentManagerLock = Any()

    var injected = false

    /**
     * Set up in init, but the ViewModel itself is created only when viewModel is first read. Every
     * later read returns that same instance.
     */
    val viewModelLazy: Lazy<*>

    init {
        val ownerProducer = OwnerFactory(this, 13)
        // owner uses LazyThreadSafetyMode.NONE, so it has no locking. Its first read must
        // therefore not race across threads.
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerFactory(ownerProducer, 14))
        // createViewModelLazy takes the class, a store producer, an extras producer and a factory
        // producer. All three producers here share the same owner lazy.
        viewModelLazy = createViewModelLazy(
            ChooseAuthViewModel::class,
            LazyProducer(owner, 10),
            LazyProducer(owner, 11),
            LazyFactory(7, this, owner)
        )
    }

    /**
     * Each read goes through viewModelLazy and casts its value, so this and the view-model calls
     * in onViewCreated all reach one instance.
     */
    val viewModel: ChooseAuthViewModel
        get() = viewModelLazy.value as ChooseAuthViewModel

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        // Injection is written out inline here rather than through a separate inject() method. The
        // flag flips before the cast, so a ClassCastException still leaves the fragment marked as
        // injected.
        if (!injected) {
            injected = true
            (generatedComponent() as ChooseAuthTypeInjector).javaClass
        }
    }

    /**
     * Same steps as the Activity overload but without the identity check. contextWrapper and
     * injected make repeated calls do nothing further.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as ChooseAuthTypeInjector).javaClass
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_choose_auth_type, group, false)
        // Tracks the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.btnLogin
        // Same nested pattern as ChangePasswordFragment: missingId always holds the id of the
        // innermost lookup attempted, so the throw below names the first absent view.
        val btnLogin = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnLogin)
        if (btnLogin != null) {
            missingId = R.id.checkbox
            val checkbox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox)
            if (checkbox != null) {
                missingId = R.id.checkbox_layout
                val checkboxLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.checkbox_layout)
                if (checkboxLayout != null) {
                    // The cast expects the layout root to be a ConstraintLayout; any other type
                    // throws ClassCastException.
                    val rootLayout = view as ConstraintLayout
                    missingId = R.id.continue_card
                    // continue_card and mainContent are only checked for presence; they are not
                    // stored in the binding.
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.continue_card) != null) {
                        missingId = R.id.email_input
                        val emailInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.email_input)
                        if (emailInput != null) {
                            missingId = R.id.google_btn
                            val googleBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.google_btn)
                            if (googleBtn != null) {
                                // This lookup has no null check and does not set missingId, so
                                // inflation goes on whether or not linearLayout exists.
                                val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout)
                                missingId = R.id.mainContent
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.mainContent) != null) {
                                    missingId = R.id.password_input
                                    val passwordInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.password_input)
                                    if (passwordInput != null) {
                                        missingId = R.id.planet_icon
                                        val planetIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.planet_icon)
                                        if (planetIcon != null) {
                                            // Like linearLayout, planet_layout is optional: a null
                                            // result neither stops the chain nor changes
                                            // missingId.
                                            val planetLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.planet_layout)
                                            missingId = R.id.policy_text
                                            val policyText = ViewBindings.findChildViewById<TextView>(view, R.id.policy_text)
                                            if (policyText != null) {
                                                missingId = R.id.ref_code_input
                                                val refCodeInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.ref_code_input)
                                                if (refCodeInput != null) {
                                                    missingId = R.id.tvError
                                                    val tvError = ViewBindings.findChildViewById<TextView>(view, R.id.tvError)
                                                    if (tvError != null) {
                                                        missingId = R.id.tvSuccess
                                                        val tvSuccess = ViewBindings.findChildViewById<TextView>(view, R.id.tvSuccess)
                                                        if (tvSuccess != null) {
                                                            // Created with ChooseAuthTypeBinding(0) and then
                                                            // filled field by field. All twelve fields are set
                                                            // before it is assigned to binding, so onViewCreated
                                                            // only ever reads a fully filled one.
                                                            val chooseAuthTypeBinding = ChooseAuthTypeBinding(0)
                                                            chooseAuthTypeBinding.root = rootLayout
                                                            chooseAuthTypeBinding.btnLogin = btnLogin
                                                            chooseAuthTypeBinding.checkbox = checkbox
                                                            chooseAuthTypeBinding.checkboxLayout = checkboxLayout
                                                            chooseAuthTypeBinding.emailInput = emailInput
                                                            chooseAuthTypeBinding.googleBtn = googleBtn
                                                            chooseAuthTypeBinding.passwordInput = passwordInput
                                                            chooseAuthTypeBinding.planetIcon = planetIcon
                                                            chooseAuthTypeBinding.policyText = policyText
                                                            chooseAuthTypeBinding.refCodeInput = refCodeInput
                                                            chooseAuthTypeBinding.tvError = tvError
                                                            chooseAuthTypeBinding.tvSuccess = tvSuccess
                                                            binding = chooseAuthTypeBinding
                                                            return rootLayout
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
        // Reached only when a required lookup returned null. The message carries the
        // package:type/name form of that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            ViewUtils.attachHandler(root, InsetsListener(11))
            // ClickListener indices 0 to 3 go to btnLogin, googleBtn, checkboxLayout and checkbox,
            // in that order. The row and the checkbox inside it each get their own handler.
            ViewUtils.setClickListener(btnLogin, 0, ClickListener(this@ChooseAuthTypeFragment, 0), 3)
            ViewUtils.setClickListener(googleBtn, 0, ClickListener(this@ChooseAuthTypeFragment, 1), 3)
            ViewUtils.setClickListener(checkboxLayout, 0, ClickListener(this@ChooseAuthTypeFragment, 2), 3)
            ViewUtils.setClickListener(checkbox, 0, ClickListener(this@ChooseAuthTypeFragment, 3), 3)

            // The string template turns a null intent data Uri into the text "null" instead of
            // passing null on.
            val deepLink = "${requireActivity().intent.data}"
            val authViewModel = viewModel
            val activity = requireActivity()
            // viewModelScope is cancelled when the view model is cleared, not when this view is
            // destroyed. Each onViewCreated launches a new coroutine, and it can keep running
            // across view recreation.
            authViewModel.viewModelScope.launch(block = SuspendBlock(deepLink, authViewModel, activity, null, 8))

            // Each InputWatcher gets its field's index (0 for the referral code, 1 for the e-mail,
            // 2 for the password) and this fragment.
            refCodeInput.addTextChangedListener(InputWatcher(0, this@ChooseAuthTypeFragment))
            emailInput.addTextChangedListener(InputWatcher(1, this@ChooseAuthTypeFragment))
            passwordInput.addTextChangedListener(InputWatcher(2, this@ChooseAuthTypeFragment))

            // This listener watches the activity's android.R.id.content, not this fragment's root.
            // It reacts to layout changes anywhere in that content view, and is removed with this view.
            val rootView = requireActivity().findViewById<View>(android.R.id.content)
            val layoutCallback = GlobalLayoutCallback(rootView, this@ChooseAuthTypeFragment, 0)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutCallback)
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutCallback)
            })

            // The three observers are bound to the view lifecycle owner. StateCallback indices 0, 1 and 2 go
            // with loginEnabled, errorText and successText in that order.
            viewModel.loginEnabled.observe(viewLifecycleOwner, ObserverAdapter(StateCallback(this@ChooseAuthTypeFragment, 0), 2))
            viewModel.errorText.observe(viewLifecycleOwner, ObserverAdapter(StateCallback(this@ChooseAuthTypeFragment, 1), 2))
            viewModel.successText.observe(viewLifecycleOwner, ObserverAdapter(StateCallback(this@ChooseAuthTypeFragment, 2), 2))
            // Set with setOnClickListener directly, not through ViewUtils.setClickListener like
            // the views above.
            policyText.setOnClickListener(PolicyClickListener(this@ChooseAuthTypeFragment, 2))
        }
    }

    /**
     * Only the first call, made while contextWrapper is null, reads super.getContext() and builds
     * the wrapper. Later calls change nothing.
     */
    fun initializeComponentContext() {
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = FragmentContextWrapper(context, this)
            disableGetContextFix = ViewUtils.isContextFixDisabled(super.getContext())
        }
    }

    // Lazily creates the component manager, guarded by a double-checked lock
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Non-null once either check above has run. Both attach paths cast this result to
        // ChooseAuthTypeInjector.
        return componentManager!!.generatedComponent()
    }

    /**
     * The factory returned by DefaultViewModelFactories is what viewModelLazy's default path and
     * any ViewModelProvider for this fragment use.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Before attach, with disableGetContextFix false, this returns null. After attach, every call
     * returns the one wrapper built by initializeComponentContext.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    /**
     * The companion keeps updateButtonState callable as a static method with the fragment passed
     * in, so callers need no instance method.
     */
    companion object {
        // Login is only clickable with a well-formed e-mail and a non-empty password
        @JvmStatic
        fun updateButtonState(
            chooseAuthTypeFragment: ChooseAuthTypeFragment
        ) {
            with(chooseAuthTypeFragment) {
                // Reads the binding, so this must run only after onCreateView has assigned it.
                val loginButton: View = binding.btnLogin
                val email = binding.emailInput.text.toString()
                val pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")
                // Only isClickable changes; isEnabled and the button's look stay as they are. For
                // example, a valid e-mail with an empty password gives false.
                loginButton.isClickable =
                    pattern.matcher(email).matches() &&
                            binding.passwordInput.text.toString().isNotEmpty()
            }
        }
    }
}
