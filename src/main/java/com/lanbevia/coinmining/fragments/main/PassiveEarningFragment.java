/*
 * Builds the passive-earning screen. onCreateView inflates fragment_passive_earning, resolves each
 * required child into a PassiveEarningBinding and keeps it in binding. onViewCreated fills the
 * total rate text, hooks the invite button and subscribes to referral statistics and passive
 * earnings from the injected UserInfoProvider. onViewCreated reads binding, so it depends on
 * onCreateView having completed first.
 */
package com.lanbevia.coinmining.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbevia.coinmining.R;
import com.google.android.material.button.MaterialButton;

import utils.InputValidation;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import databinding.PassiveEarningBinding;

import listeners.ButtonClickListener;

import ui.BaseEarningFragment;
import ui.PassiveEarningObserver;

import providers.UserInfoProvider;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public final class PassiveEarningFragment extends BaseEarningFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned at the end of a successful onCreateView; onViewCreated dereferences it directly, so
     * it throws NullPointerException if run before the view exists.
     */
    public PassiveEarningBinding binding;
    /**
     * Injected by Hilt and, within this class, read only through getProvider, so a missing
     * injection fails there with the field name.
     */
    @Inject public UserInfoProvider provider;

    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        // Fails at once on a null inflater, keeping the Kotlin non-null contract for the
        // parameter.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself; container only provides layout parameters.
        View view = inflater.inflate(R.layout.fragment_passive_earning, container, false);
        // i keeps the id of the view being looked up, for the error when it is missing
        int i = R.id.active_label;
        // Lookups run in a fixed, nested order, and the first absent view ends the chain, so only
        // that one is reported even when several are missing.
        TextView activeLabel = ViewBindings.findChildViewById(view, i);
        if (activeLabel != null) {
            i = R.id.active_pioneers_text;
            TextView activePioneersText = ViewBindings.findChildViewById(view, i);
            if (activePioneersText != null) {
                i = R.id.ambassador_decs;
                TextView ambassadorDecs = ViewBindings.findChildViewById(view, i);
                if (ambassadorDecs != null) {
                    i = R.id.ambassador_label;
                    TextView ambassadorLabel = ViewBindings.findChildViewById(view, i);
                    if (ambassadorLabel != null) {
                        i = R.id.ambassador_layout;
                        ConstraintLayout ambassadorLayout =
                                ViewBindings.findChildViewById(view, i);
                        if (ambassadorLayout != null) {
                            i = R.id.ambassador_text;
                            TextView ambassadorText = ViewBindings.findChildViewById(view, i);
                            if (ambassadorText != null) {
                                i = R.id.inactive_label;
                                TextView inactiveLabel = ViewBindings.findChildViewById(view, i);
                                if (inactiveLabel != null) {
                                    i = R.id.inactive_pioneers_text;
                                    TextView inactivePioneersText = ViewBindings.findChildViewById(view, i);
                                    if (inactivePioneersText != null) {
                                        i = R.id.invite_button;
                                        MaterialButton inviteButton = ViewBindings.findChildViewById(view, i);
                                        if (inviteButton != null) {
                                            i = R.id.pioneer_decs;
                                            TextView pioneerDecs = ViewBindings.findChildViewById(view, i);
                                            if (pioneerDecs != null) {
                                                i = R.id.pioneer_label;
                                                TextView pioneerLabel = ViewBindings.findChildViewById(view, i);
                                                if (pioneerLabel != null) {
                                                    i = R.id.pioneer_layout;
                                                    ConstraintLayout pioneerLayout =
                                                            ViewBindings.findChildViewById(view, i);
                                                    if (pioneerLayout != null) {
                                                        i = R.id.pioneer_text;
                                                        TextView pioneerText = ViewBindings.findChildViewById(view, i);
                                                        if (pioneerText != null) {
                                                            i = R.id.total_layout;
                                                            ConstraintLayout totalLayout =
                                                                    ViewBindings.findChildViewById(view, i);
                                                            if (totalLayout != null) {
                                                                i = R.id.total_text;
                                                                TextView totalText = ViewBindings.findChildViewById(view, i);
                                                                if (totalText != null) {
                                                                    i = R.id.total_title;
                                                                    TextView totalTitle = ViewBindings.findChildViewById(view, i);
                                                                    if (totalTitle != null) {
                                                                        // The cast requires the layout's root element to be
                                                                        // a ConstraintLayout; any other root type throws
                                                                        // ClassCastException after all children were found.
                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                        // Arguments must follow the constructor's order,
                                                                        // root first; swapping two TextViews would still
                                                                        // build but show data in the wrong place.
                                                                        PassiveEarningBinding binding = new PassiveEarningBinding(
                                                                                root,
                                                                                activeLabel,
                                                                                activePioneersText,
                                                                                ambassadorDecs,
                                                                                ambassadorLabel,
                                                                                ambassadorLayout,
                                                                                ambassadorText,
                                                                                inactiveLabel,
                                                                                inactivePioneersText,
                                                                                inviteButton,
                                                                                pioneerDecs,
                                                                                pioneerLabel,
                                                                                pioneerLayout,
                                                                                pioneerText,
                                                                                totalLayout,
                                                                                totalText,
                                                                                totalTitle
                                                                        );
                                                                        // Stored before returning, because the framework
                                                                        // hands this root straight to onViewCreated, which
                                                                        // reads binding at once.
                                                                        this.binding = binding;
                                                                        Intrinsics.checkNotNullExpressionValue(root,
                                                                                "binding.root");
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, with invite_button absent, i
        // holds R.id.invite_button and the message ends with its full resource name in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Enforces the non-null contract of view before the binding is filled.
        Intrinsics.checkNotNullParameter(view, "view");

        // The total shows passiveEarningRate, formatted by the same InputValidation.format call
        // with 0 and 1 that OwnProxyFragment uses for its price, inside cpc_h_placeholder; it is
        // set once here and not observed.
        binding.totalText.setText(this.getString(R.string.cpc_h_placeholder, InputValidation.format(this.getProvider().passiveEarningRate, 0, 1)));
        // The two PassiveEarningObserver instances are told apart only by the integer 0 or 1
        // passed with this fragment. Both are bound to getViewLifecycleOwner, so they stop with
        // the view and are registered again when it is recreated.
        this.getProvider().referralStats.observe(getViewLifecycleOwner(), new PassiveEarningObserver(this, 0));
        // The invite button uses the same ButtonClickListener class as the own-proxy toggle, here
        // constructed with this fragment.
        binding.inviteButton.setOnClickListener(new ButtonClickListener(this));
        this.getProvider().passiveEarnings.observe(getViewLifecycleOwner(), new PassiveEarningObserver(this, 1));
    }

    /**
     * Callers use the result without a null check. When provider was never assigned, Intrinsics.throwUninitializedPropertyAccessException gets
     * the field name and the method then returns null.
     */
    public final UserInfoProvider getProvider() {
        UserInfoProvider userInfoProvider = provider;
        // Kotlin's Intrinsics throws UninitializedPropertyAccessException naming provider, so a
        // missing injection surfaces here and the null return below is never reached by a caller.
        if (userInfoProvider != null) return userInfoProvider;
        Intrinsics.throwUninitializedPropertyAccessException("provider");
        return null;
    }
}
