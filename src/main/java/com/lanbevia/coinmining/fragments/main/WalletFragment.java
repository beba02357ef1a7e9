/*
 * Builds the wallet screen. onCreateView inflates the layout and binds its child views into a
 * ReferralsBinding, and onViewCreated then attaches observers and click listeners to that binding.
 * Coin data and a loading flag come from a CoinsViewModel, and settings come from a
 * SettingsViewModel. Both view models are fetched lazily from the activity's store, so other
 * fragments of that activity share them. User info comes from the provider field. The binding must
 * exist before onViewCreated runs, and provider and alert must be assigned before their getters
 * are called.
 */
package com.lanbevia.coinmining.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanbevia.coinmining.R;
import com.lanbevia.coinmining.viewModels.CoinsViewModel;
import com.lanbevia.coinmining.viewModels.SettingsViewModel;
import com.google.android.material.button.MaterialButton;

import runtime.ClassReferences;

import checks.NullChecks;

import databinding.ReferralsBinding;

import providers.UserInfoProvider;

import kotlin.Lazy;

import screens.WalletClickListener;
import screens.StatelessClickListener;
import screens.WalletObserver;
import screens.BaseWalletFragment;

public final class WalletFragment extends BaseWalletFragment {

    public static final int initialIndex = 0;

    public AlertDialog alert;
    public UserInfoProvider provider;
    public ReferralsBinding binding;

    /**
     * The value is resolved on the first getValue through the activity's store, default factory
     * and default creation extras. Reading it before the fragment is attached throws from
     * requireActivity.
     */
    public final Lazy coinsViewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            ClassReferences.of(CoinsViewModel.class),
            new CoinsStoreProvider(this),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            new CoinsFactoryProvider(this)
    );

    public final Lazy settingsViewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            ClassReferences.of(SettingsViewModel.class),
            new SettingsStoreProvider(this),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            new SettingsFactoryProvider(this)
    );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.requireParameter(inflater, "inflater");

        View root = inflater.inflate(R.layout.fragment_wallet, container, false);

        // id always holds the view currently being looked up, so when a lookup returns null the
        // chain falls through and the exception names that view; for example, a missing
        // coins_recycler leaves id at R.id.coins_recycler.
        int id = R.id.balance_text;
        TextView balance = ViewBindings.findChildViewById(root, R.id.balance_text);

        if (balance != null) {
            id = R.id.btn_layout;
            ConstraintLayout btnLayout = ViewBindings.findChildViewById(root, R.id.btn_layout);

            if (btnLayout != null) {
                id = R.id.coins_recycler;
                RecyclerView coinsRecycler = ViewBindings.findChildViewById(root, R.id.coins_recycler);

                if (coinsRecycler != null) {
                    id = R.id.dark_bg;
                    ImageView darkBg = ViewBindings.findChildViewById(root, R.id.dark_bg);

                    if (darkBg != null) {
                        id = R.id.earn_btn;
                        MaterialButton earnBtn = ViewBindings.findChildViewById(root, R.id.earn_btn);

                        if (earnBtn != null) {
                            id = R.id.top_up_btn;
                            MaterialButton topUpBtn = ViewBindings.findChildViewById(root, R.id.top_up_btn);

                            if (topUpBtn != null) {
                                id = R.id.withdraw_btn;
                                MaterialButton withdrawBtn = ViewBindings.findChildViewById(root, R.id.withdraw_btn);

                                if (withdrawBtn != null) {
                                    // The cast assumes the layout's root is a ConstraintLayout;
                                    // any other root type throws ClassCastException.
                                    ConstraintLayout rootLayout = (ConstraintLayout) root;

                                    binding = new ReferralsBinding(
                                            rootLayout,
                                            balance, btnLayout,
                                            coinsRecycler, darkBg,
                                            earnBtn, topUpBtn, withdrawBtn
                                    );

                                    return rootLayout;
                                }
                            }
                        }
                    }
                }
            }
        }

        // This line is reached only when one of the seven lookups returned null; getResourceName
        // turns id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        NullChecks.requireParameter(view, "view");

        // All three observers use the view lifecycle owner, so they are removed with the view
        // rather than piling up when the view is recreated. Each WalletObserver and
        // WalletClickListener gets the fragment plus a distinct integer.
        getCoinsViewModel().getCoins().observe(getViewLifecycleOwner(), new WalletObserver(this, 0));

        // getProvider throws if provider has not been assigned by this point.
        getProvider().userInfo.observe(getViewLifecycleOwner(), new WalletObserver(this, 1));

        binding.topUpBtn.setOnClickListener(new WalletClickListener(this, 0));

        binding.withdrawBtn.setOnClickListener(new WalletClickListener(this, 1));

        // The earn button shares one stateless listener instance instead of a listener bound to
        // this fragment.
        binding.earnBtn.setOnClickListener(StatelessClickListener.INSTANCE);

        getCoinsViewModel().isLoading().observe(getViewLifecycleOwner(), new WalletObserver(this, 2));
    }

    @NonNull
    public final UserInfoProvider getProvider() {
        // The field is read once into a local, so the null check and the return see the same
        // value. When it is unset, throwUninitialized is called with the field's name, and throw
        // null ends the method without a return value.
        UserInfoProvider userInfoProvider = provider;

        if (userInfoProvider != null) {
            return userInfoProvider;
        }

        NullChecks.throwUninitialized("provider");

        throw null;
    }

    @NonNull
    public final AlertDialog getAlert() {
        // This follows the same pattern as getProvider, labelled alert.
        AlertDialog currentAlert = alert;

        if (currentAlert != null) {
            return currentAlert;
        }

        NullChecks.throwUninitialized("alert");

        throw null;
    }

    public final CoinsViewModel getCoinsViewModel() {
        return (CoinsViewModel) coinsViewModel.getValue();
    }
}
