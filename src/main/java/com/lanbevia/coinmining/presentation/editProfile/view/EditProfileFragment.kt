/*
 * Runs the edit-profile screen: it inflates and checks ten child views, fills the name field and
 * gender buttons from local preferences, starts loading the profile in the view model's scope, and
 * observes the view model's UI state. Injection follows the same pattern as the earning screen,
 * with one context wrapper, one component manager created under a lock, and a single inject pass
 * guarded by a flag. That inject pass is also the only place profileLocalDataSource is assigned.
 * The required order is attach, then onCreateView, then onViewCreated, because the last step reads
 * both lateinit fields.
 */
package com.lanbevia.coinmining.presentation.editProfile.view

import adapters.ObserverAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import com.lanbevia.coinmining.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.flow
import coroutines.FlowLaunch
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import databinding.FragmentEditProfileBinding
import editprofile.EditProfileClickAction
import editprofile.EditProfileFragmentInjector
import flowops.OnEachFlow
import flows.ProfileFlowBlock
import handlers.ValueInitializer
import lambdas.InsetsHandler
import listeners.CheckedChangeHandler
import local.ProfileLocalDataSource
import mapping.ProfileResultFlow
import observers.FragmentStateHandler
import remote.ProfileRemoteDataSource
import util.ViewUtils
import viewmodel.ProfileViewModel
import viewmodel.ProfileViewModelAction
import views.ViewLookup

class EditProfileFragment : Fragment(), GeneratedComponentManager<Any> {
    @JvmField
    var contextWrapper: FragmentContextWrapper? = null
    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null
    @JvmField
    val componentLock = Object()
    @JvmField
    var injected = false
    @JvmField
    var isParentContextUsable: Boolean = false

    lateinit var binding: FragmentEditProfileBinding
    /**
     * Assigned only in inject, so any read before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profileLocalDataSource: ProfileLocalDataSource

    /**
     * Created lazily through the overridden defaultViewModelProviderFactory on first access, which
     * happens in onViewCreated after attach.
     */
    val viewModel: ProfileViewModel by viewModels()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // A fragment attached again to a different activity fails here with IllegalStateException.
        Preconditions.checkState(contextWrapper == null ||
            FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        injectIfNeeded()
        inject()
    }

    /**
     * Repeated calls are harmless, because injectIfNeeded and inject both return early once they
     * have run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_profile, container, false)
        // Every required child must be present; the first missing ID is reported
        var id = R.id.back_layout
        // Each view that is kept for the binding is held in a local so it can be passed to the
        // binding constructor at the end.
        val backLayout = ViewLookup.findChildViewById(view, R.id.back_layout) as FrameLayout?
        if (backLayout != null) {
            id = R.id.cancel_btn
            val cancelBtn = ViewLookup.findChildViewById(view, R.id.cancel_btn) as TextView?
            if (cancelBtn != null) {
                id = R.id.choose_group
                val chooseGroup = ViewLookup.findChildViewById(view, R.id.choose_group) as RadioGroup?
                if (chooseGroup != null) {
                    // The cast to LinearLayout happens only after three lookups succeed. A layout
                    // whose root is a different view type fails with ClassCastException, not the
                    // missing-view message.
                    val root = view as LinearLayout
                    id = R.id.llEditText
                    // llEditText and the back-to-settings image are checked for presence only and
                    // are not kept.
                    if ((ViewLookup.findChildViewById(view, R.id.llEditText) as LinearLayout?) != null) {
                        id = R.id.materialButtonBackToSettings
                        if ((ViewLookup.findChildViewById(view, R.id.materialButtonBackToSettings) as ImageView?)
                            != null) {
                            id = R.id.materialButtonSaveChangeProfile
                            val saveButton = ViewLookup.findChildViewById(view,
                                R.id.materialButtonSaveChangeProfile) as MaterialButton?
                            if (saveButton != null) {
                                id = R.id.radio_female
                                val radioFemale = ViewLookup.findChildViewById(view,
                                    R.id.radio_female) as RadioButton?
                                if (radioFemale != null) {
                                    id = R.id.radio_male
                                    val radioMale = ViewLookup.findChildViewById(view,
                                        R.id.radio_male) as RadioButton?
                                    if (radioMale != null) {
                                        id = R.id.save_progress
                                        val saveProgress = ViewLookup.findChildViewById(view,
                                            R.id.save_progress) as ProgressBar?
                                        if (saveProgress != null) {
                                            id = R.id.username_input
                                            val usernameInput = ViewLookup.findChildViewById(view,
                                                R.id.username_input) as TextInputEditText?
                                            if (usernameInput != null) {
                                                // The root plus eight child views make up the
                                                // binding. llEditText and
                                                // materialButtonBackToSettings are left out.
                                                binding = FragmentEditProfileBinding(root, backLayout, cancelBtn,
                                                    chooseGroup, saveButton, radioFemale, radioMale,
                                                    saveProgress, usernameInput)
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
        // id still holds the ID of the lookup that failed, because each assignment comes just
        // before its lookup.
        val resourceName = view.resources.getResourceName(id)
        // Example message: "Missing required view with ID:
        // com.lanbevia.coinmining:id/cancel_btn".
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        return original.cloneInContext(FragmentContextWrapper(original, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets are applied to the root before any listener or data is set.
        val root = binding.root as LinearLayout
        ViewUtils.applyInsets(root, InsetsHandler(15))

        // The back layout, save button and cancel text each get an EditProfileClickAction with a
        // different second argument: 0, 1 and 2.
        ViewUtils.setOnClickListener(binding.backLayout as FrameLayout, 0, EditProfileClickAction(this, 0), 3)
        ViewUtils.setOnClickListener(binding.materialButtonSaveChangeProfile as MaterialButton, 0,
            EditProfileClickAction(this, 1), 3)
        ViewUtils.setOnClickListener(binding.cancelBtn as TextView, 0, EditProfileClickAction(this, 2), 3)

        // Both values come from the same preferences. Only the name decides whether the form is
        // pre-filled.
        val name = profileLocalDataSource.preferences().getString("name")
        val gender = profileLocalDataSource.preferences().getString("gender")

        // The stored gender is only shown when a name has been saved
        if (name != null) {
            (binding.usernameInput as TextInputEditText).setText(name)
            // Only the exact string "MALE" selects the male button. Any other stored gender,
            // including null, selects female. The checked button gets opaque white "#FFFFFF" and
            // the other gets "#80FFFFFF", white at alpha 0x80, about half opacity.
            if (gender == "MALE") {
                (binding.radioMale as RadioButton).isChecked = true
                (binding.radioFemale as RadioButton).isChecked = false
                (binding.radioMale as RadioButton).setTextColor(Color.parseColor("#FFFFFF"))
                (binding.radioFemale as RadioButton).setTextColor(Color.parseColor("#80FFFFFF"))
            } else {
                (binding.radioMale as RadioButton).isChecked = false
                (binding.radioFemale as RadioButton).isChecked = true
                (binding.radioFemale as RadioButton).setTextColor(Color.parseColor("#FFFFFF"))
                (binding.radioMale as RadioButton).setTextColor(Color.parseColor("#80FFFFFF"))
            }
        }

        // Load the profile and hand each result to the view model, in the view model's scope
        val profileViewModel = viewModel
        // The view model's repository supplies both the data source and the mapping step below.
        val repository = profileViewModel.repository
        // The cast throws ClassCastException if the repository holds some other data source type.
        val dataSource = repository.dataSource as ProfileRemoteDataSource
        // The flow builder is cold, so nothing is fetched until launchIn starts collecting below.
        val profileFlow = flow(ProfileFlowBlock(dataSource, null, 4))
        // The chain runs from the raw profile flow, through ProfileResultFlow with the repository,
        // to OnEachFlow, which passes each result to the view model action.
        val resultFlow = ProfileResultFlow(profileFlow, repository, 0)
        val action = ProfileViewModelAction(profileViewModel, null, 1)
        // Collection runs in viewModelScope, not in the view's lifecycle, so it continues after
        // the view is destroyed until the view model is cleared. Every onViewCreated call starts
        // another collection.
        FlowLaunch.launchIn(OnEachFlow(resultFlow, action), profileViewModel.viewModelScope)

        (binding.chooseGroup as RadioGroup).setOnCheckedChangeListener(CheckedChangeHandler(1, this))

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view registers a fresh observer without keeping the old one.
        val uiState = viewModel.uiState
        uiState.observe(viewLifecycleOwner, ObserverAdapter(FragmentStateHandler(this, 6), 4))
    }

    fun injectIfNeeded() {
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = FragmentContextWrapper(context, this)
            // Read by getContext to decide whether a detached fragment still hands out its
            // wrapper.
            isParentContextUsable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        if (!injected) {
            injected = true
            // The component has to be this fragment's injector
            generatedComponent() as EditProfileFragmentInjector
            UnsafeCasts.unsafeCast<Any>(ValueInitializer(12))
            // Because of the injected flag, this data source is created once per fragment
            // instance, not once per attach.
            profileLocalDataSource = ProfileLocalDataSource(2)
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    // This runs only inside the lock after a second null check, so at most one
                    // manager is ever created per fragment.
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * This is the factory that viewModels() uses, so the view model is built through the
     * injection-aware factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        // A detached fragment returns null here unless the stored flag is true. Otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !isParentContextUsable) {
            return null
        }
        injectIfNeeded()
        return contextWrapper
    }
}
