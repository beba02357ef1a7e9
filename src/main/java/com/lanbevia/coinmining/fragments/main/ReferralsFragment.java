/*
 * Shows the user's referral code and referral list. onCreateView inflates the layout and builds a
 * binding by looking up each required child view, throwing if any is absent. onViewCreated fills
 * in the code text, attaches copy and invite click handlers, and observes the referrals live data
 * for as long as the view exists. Both binding and userInfoProvider are read through guarded
 * getters that throw when the field is null, so userInfoProvider must be assigned before
 * onViewCreated runs.
 */
package com.lanbevia.coinmining.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevia.coinmining.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import adapters.CopyClickListener;

import bindings.ReferralsBinding;

import checks.NullChecks;

import listeners.ButtonClickListener;
import listeners.NewsDetailObserver;

import providers.UserInfoProvider;

import ui.BaseReferralsFragment;

public final class ReferralsFragment extends BaseReferralsFragment {
    /**
     * Must be set before onViewCreated; getUserInfoProvider throws while it is null.
     */
    public UserInfoProvider userInfoProvider;
    /**
     * Null until onCreateView builds it; read only through getBinding.
     */
    public ReferralsBinding binding;
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NullChecks.checkParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_referrals, container, false);
        // missingId is advanced to each id just before its lookup, so on failure it names the
        // first view not found; e.g. if copy_button is absent, code_card_view was found, and the
        // error reports copy_button.
        int missingId = R.id.code_card_view;
        MaterialCardView materialCardView = ViewBindings.findChildViewById(view, R.id.code_card_view);
        if (materialCardView != null) {
            missingId = R.id.copy_button;
            MaterialButton materialButton = ViewBindings.findChildViewById(view, R.id.copy_button);
            if (materialButton != null) {
                missingId = R.id.invite_button;
                MaterialButton materialButton2 = ViewBindings.findChildViewById(view, R.id.invite_button);
                if (materialButton2 != null) {
                    missingId = R.id.ref_code_label;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.ref_code_label);
                    if (textView != null) {
                        missingId = R.id.ref_code_layout;
                        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, R.id.ref_code_layout);
                        if (constraintLayout != null) {
                            missingId = R.id.ref_code_text;
                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.ref_code_text);
                            if (textView2 != null) {
                                missingId = R.id.referrals_recycler;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.referrals_recycler);
                                if (recyclerView != null) {
                                    // The inflated root must itself be a ConstraintLayout,
                                    // otherwise this cast throws ClassCastException.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    this.binding = new ReferralsBinding(root, materialCardView, materialButton, materialButton2, textView, constraintLayout, textView2, recyclerView);
                                    NullChecks.checkExpressionValue(root, "binding.root");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the int id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter(view, "view");

        ((TextView) this.getBinding().refCodeText).setText(this.getUserInfoProvider().referralCode);

        // Listeners are attached to the current binding each time a view is created, so a
        // recreated view gets its own handlers.
        this.getBinding().copyButton.setOnClickListener((new CopyClickListener(view, this)));
        this.getBinding().inviteButton.setOnClickListener((new ButtonClickListener(this)));
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, even
        // though the fragment may live on, so updates never reach an old binding.
        this.getUserInfoProvider().referrals.observe(this.getViewLifecycleOwner(), (new NewsDetailObserver(this)));
    }

    /**
     * Throws an uninitialized-property error instead of returning null; the trailing throw null
     * only gives the method a terminating statement for the compiler.
     */
    private final ReferralsBinding getBinding() {
        ReferralsBinding referralsBinding = this.binding;
        if (referralsBinding != null) {
            return referralsBinding;
        } else {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
    }

    /**
     * Same guard as getBinding, for the provider that supplies the referral code and the referrals
     * live data.
     */
    public final UserInfoProvider getUserInfoProvider() {
        UserInfoProvider userInfoProvider = this.userInfoProvider;
        if (userInfoProvider != null) {
            return userInfoProvider;
        } else {
            NullChecks.throwUninitialized("userInfoProvider");
            throw null;
        }
    }
}
