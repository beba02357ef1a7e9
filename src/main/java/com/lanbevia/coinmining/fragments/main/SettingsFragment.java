/*
 * Settings screen that manages username, password, email confirmation and log-out. The constructor
 * sets up two view models that are created lazily and scoped to the host activity. onCreateView
 * builds the binding from ten required child views. onViewCreated wires four buttons to
 * SettingsClickListener instances that differ only by an int and observes the settings view
 * model's user info. showEmailState switches the email status text and the confirm button's
 * visibility on the provider's emailConfirmed flag. binding and provider are read through checks
 * that throw when unset, so onCreateView must run before onViewCreated or showEmailState.
 */
package com.lanbevia.coinmining.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.lanbevia.coinmining.R;
import com.lanbevia.coinmining.viewModels.LoginViewModel;
import com.lanbevia.coinmining.viewModels.SettingsViewModel;
import com.google.android.material.button.MaterialButton;

import bindings.SettingsBinding;

import checks.NullChecks;

import kotlin.Lazy;

import listeners.NewsDetailObserver;

import providers.UserInfoProvider;

import runtime.ClassReferences;

import ui.BaseSettingsFragment;
import ui.SettingsClickListener;

public final class SettingsFragment extends BaseSettingsFragment {
    /**
     * Source of the emailConfirmed flag; showEmailState throws while it is null.
     */
    public UserInfoProvider provider;
    /**
     * Null until onCreateView; getBinding throws before then.
     */
    public SettingsBinding binding;
    /**
     * Built on the first getValue through the activity's store and default factory, so the same
     * SettingsViewModel instance is shared with the activity and with any fragment using that
     * store.
     */
    public final Lazy settingsViewModelLazy;
    /**
     * Activity-scoped in the same way as settingsViewModelLazy, but for LoginViewModel.
     */
    public final Lazy loginViewModelLazy;
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    public SettingsFragment() {
        super();
        // Creating the lazies in the constructor is allowed because no activity is touched yet.
        // requireActivity, including in the creation-extras lambda, runs only when a value is
        // first requested, which must be after attachment.
        this.settingsViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, ClassReferences.classOf(SettingsViewModel.class), new ActivityViewModelStore(this), () -> requireActivity().getDefaultViewModelCreationExtras(), new ActivityViewModelFactory(this));
        this.loginViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, ClassReferences.classOf(LoginViewModel.class), new LoginViewModelStore(this), () -> requireActivity().getDefaultViewModelCreationExtras(), new LoginViewModelFactory(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NullChecks.checkParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // missingId holds the id being looked up; e.g. if change_username_btn is absent, it
        // already holds that id when the lookup returns null, and the exception names it.
        int missingId = R.id.change_password_btn;
        Button button = ViewBindings.findChildViewById(view, R.id.change_password_btn);
        if (button != null) {
            missingId = R.id.change_username_btn;
            MaterialButton materialButton = ViewBindings.findChildViewById(view, R.id.change_username_btn);
            if (materialButton != null) {
                missingId = R.id.confirm_email_btn;
                MaterialButton materialButton2 = ViewBindings.findChildViewById(view, R.id.confirm_email_btn);
                if (materialButton2 != null) {
                    missingId = R.id.email_confirm_label;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.email_confirm_label);
                    if (textView != null) {
                        missingId = R.id.email_confirm_layout;
                        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, R.id.email_confirm_layout);
                        if (constraintLayout != null) {
                            missingId = R.id.email_confirm_text;
                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.email_confirm_text);
                            if (textView2 != null) {
                                missingId = R.id.log_out_btn;
                                Button button2 = ViewBindings.findChildViewById(view, R.id.log_out_btn);
                                if (button2 != null) {
                                    missingId = R.id.username_label;
                                    TextView textView3 = ViewBindings.findChildViewById(view, R.id.username_label);
                                    if (textView3 != null) {
                                        missingId = R.id.username_layout;
                                        ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, R.id.username_layout);
                                        if (constraintLayout2 != null) {
                                            missingId = R.id.username_text;
                                            TextView textView4 = ViewBindings.findChildViewById(view, R.id.username_text);
                                            if (textView4 != null) {
                                                // The layout root must itself be a ConstraintLayout
                                                // for this cast to succeed.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                this.binding = new SettingsBinding(root, button, materialButton, materialButton2, textView, constraintLayout, textView2, button2, textView3, constraintLayout2, textView4);
                                                NullChecks.checkExpressionValue(root, "binding.root");
                                                return root;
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

        // Reached only after a failed lookup; the message uses the resource name instead of the
        // raw int id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter(view, "view");

        // Each SettingsClickListener gets this fragment and a distinct int, 0 here for log out and
        // 1 to 3 below for the username, password and email buttons. The int is the only thing
        // that differs between them.
        this.getBinding().logOutButton.setOnClickListener((new SettingsClickListener(this, 0)));
        // getSettingsViewModel forces the activity-scoped lazy here, so the fragment must be
        // attached; the view lifecycle owner stops delivery once the view is destroyed.
        this.getSettingsViewModel().userInfo.observe(this.getViewLifecycleOwner(), (new NewsDetailObserver(this)));

        this.getBinding().changeUsernameButton.setOnClickListener(new SettingsClickListener(this, 1));
        this.getBinding().changePasswordButton.setOnClickListener(new SettingsClickListener(this, 2));
        this.getBinding().confirmEmailButton.setOnClickListener(new SettingsClickListener(this, 3));
    }

    @Override
    public void showEmailState() {
        Button confirmEmailBtn;
        // A null provider ends in an uninitialized-property error rather than showing any default
        // state.
        if (this.provider != null) {
            // GONE hides the button without leaving layout space; the VISIBLE in the other branch
            // restores it if a later call sees the flag as false.
            if (this.provider.emailConfirmed) {
                this.getBinding().emailConfirmText.setText(this.getString(R.string.confirmed));
                confirmEmailBtn = this.getBinding().confirmEmailButton;
                confirmEmailBtn.setVisibility(View.GONE);
            } else {
                this.getBinding().emailConfirmText.setText(this.getString(R.string.not_confirmed));
                confirmEmailBtn = this.getBinding().confirmEmailButton;
                confirmEmailBtn.setVisibility(View.VISIBLE);
            }
        } else {
            NullChecks.throwUninitialized("provider");
            throw null;
        }
    }

    /**
     * Guards every read of binding; throws if onCreateView has not yet built it.
     */
    private final SettingsBinding getBinding() {
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            return settingsBinding;
        } else {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
    }

    /**
     * The first call creates the activity-scoped view model; later calls return the same instance.
     */
    public final SettingsViewModel getSettingsViewModel() {
        return (SettingsViewModel) this.settingsViewModelLazy.getValue();
    }
}
