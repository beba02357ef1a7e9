/*
 * Builds and wires the screen for the user's own proxy. onCreateView inflates fragment_own_proxy,
 * resolves each required child view into an OwnProxyBinding and stores it in binding.
 * onViewCreated then fills the price texts, sets the on/off toggle from the proxy service mode and
 * subscribes to the injected UserInfoProvider's state, balance, credentials and proxy list.
 * Because onViewCreated and updateToggleText read binding, they depend on onCreateView having
 * completed first. The OwnProxyViewModel is obtained lazily and scoped to this fragment's own
 * ViewModelStore.
 */
package com.lanbevia.coinmining.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import com.lanbevia.proxyservice.proxy.ProxyServiceManager;

import com.lanbevia.coinmining.R;
import com.lanbevia.coinmining.viewModels.OwnProxyViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.internal.Reflection;

import utils.InputValidation;

import observers.NewsObserver;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import databinding.OwnProxyBinding;

import listeners.ButtonClickListener;

import ui.BaseFragment;
import ui.EmptyClickListener;
import ui.OwnProxyObserver;

import providers.UserInfoProvider;

import models.ProxyMode;

import actions.CopyClickListener;

import kotlin.Lazy;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public final class OwnProxyFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the ViewModel lazily: nothing is created in the constructor, and the store and extras
     * suppliers below run only on the first getValue().
     */
    public final Lazy viewModel;
    /**
     * Assigned at the end of a successful onCreateView; onViewCreated and updateToggleText
     * dereference it directly, so calling either before the view exists throws
     * NullPointerException.
     */
    public OwnProxyBinding binding;
    public String lastQuery = "";
    /**
     * Injected by Hilt and, within this class, read only through getProvider, so a missing
     * injection fails there with the field name.
     */
    @Inject public UserInfoProvider provider;
    /**
     * Injected by Hilt and, within this class, read only through getServiceManager, which is
     * called once in onViewCreated to set the toggle.
     */
    @Inject public ProxyServiceManager serviceManager;

    /**
     * Runs before the fragment is attached, so it only sets up the lazy; nothing that needs a
     * context, store or extras is touched until the ViewModel is first requested.
     */
    public OwnProxyFragment() {
        super();
        // The owner producer returns this fragment itself, so the ViewModel is kept in this
        // fragment's own ViewModelStore and lives as long as the fragment does, across
        // configuration changes.
        ParentOwnerSupplier fragmentSupplier = new ParentOwnerSupplier(this);
        // A null factory producer makes createViewModelLazy fall back to the fragment's default
        // ViewModel factory, and the creation-extras lambda runs only when the lazy is first
        // resolved, not here.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(OwnProxyViewModel.class),
                new ViewModelStoreSupplier(fragmentSupplier),
                () -> getDefaultViewModelCreationExtras(),
                null
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        // Fails at once on a null inflater instead of inside inflate, keeping the Kotlin non-null
        // contract for the parameter.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies the layout parameters.
        View view = inflater.inflate(R.layout.fragment_own_proxy, container, false);
        // i keeps the id of the view being looked up, for the error when it is missing
        int i = R.id.all_own_proxies_title;
        // The nesting makes the lookups run in a fixed order, and the first absent view ends the
        // chain, so only that one is reported even when several are missing.
        TextView allOwnProxiesTitle = ViewBindings.findChildViewById(view, i);
        if (allOwnProxiesTitle != null) {
            i = R.id.copy_button;
            MaterialButton copyButton = ViewBindings.findChildViewById(view, i);
            if (copyButton != null) {
                i = R.id.host_text;
                TextView hostText = ViewBindings.findChildViewById(view, i);
                if (hostText != null) {
                    i = R.id.host_title;
                    TextView hostTitle = ViewBindings.findChildViewById(view, i);
                    if (hostTitle != null) {
                        i = R.id.low_balance_layout;
                        ConstraintLayout lowBalanceLayout =
                                ViewBindings.findChildViewById(view, i);
                        if (lowBalanceLayout != null) {
                            i = R.id.low_balance_text;
                            TextView lowBalanceText = ViewBindings.findChildViewById(view, i);
                            if (lowBalanceText != null) {
                                i = R.id.oen_proxy_enabled_layout;
                                ConstraintLayout oenProxyEnabledLayout =
                                        ViewBindings.findChildViewById(view, i);
                                if (oenProxyEnabledLayout != null) {
                                    i = R.id.own_proxies_card;
                                    MaterialCardView ownProxiesCard =
                                            ViewBindings.findChildViewById(view, i);
                                    if (ownProxiesCard != null) {
                                        i = R.id.own_proxies_layout;
                                        LinearLayout ownProxiesLayout =
                                                ViewBindings.findChildViewById(view, i);
                                        if (ownProxiesLayout != null) {
                                            i = R.id.own_proxy_enabled_btn;
                                            Button ownProxyEnabledBtn =
                                                    ViewBindings.findChildViewById(view, i);
                                            if (ownProxyEnabledBtn != null) {
                                                i = R.id.own_proxy_enabled_card;
                                                MaterialCardView ownProxyEnabledCard =
                                                        ViewBindings.findChildViewById(view, i);
                                                if (ownProxyEnabledCard != null) {
                                                    i = R.id.own_proxy_enabled_title;
                                                    TextView ownProxyEnabledTitle =
                                                            ViewBindings.findChildViewById(view, i);
                                                    if (ownProxyEnabledTitle != null) {
                                                        i = R.id.password_text;
                                                        TextView passwordText = ViewBindings.findChildViewById(view, i);
                                                        if (passwordText != null) {
                                                            i = R.id.password_title;
                                                            TextView passwordTitle = ViewBindings.findChildViewById(view, i);
                                                            if (passwordTitle != null) {
                                                                i = R.id.port_text;
                                                                TextView portText = ViewBindings.findChildViewById(view, i);
                                                                if (portText != null) {
                                                                    i = R.id.port_title;
                                                                    TextView portTitle = ViewBindings.findChildViewById(view, i);
                                                                    if (portTitle != null) {
                                                                        i = R.id.price_text;
                                                                        TextView priceText = ViewBindings.findChildViewById(view, i);
                                                                        if (priceText != null) {
                                                                            i = R.id.price_title;
                                                                            TextView priceTitle = ViewBindings.findChildViewById(view, i);
                                                                            if (priceTitle != null) {
                                                                                i = R.id.proxy_info_card;
                                                                                MaterialCardView proxyInfoCard =
                                                                                        ViewBindings.findChildViewById(view, i);
                                                                                if (proxyInfoCard != null) {
                                                                                    i = R.id.proxy_info_layout;
                                                                                    ConstraintLayout proxyInfoLayout =
                                                                                            ViewBindings.findChildViewById(view, i);
                                                                                    if (proxyInfoLayout != null) {
                                                                                        i = R.id.proxy_info_title;
                                                                                        TextView proxyInfoTitle =
                                                                                                ViewBindings.findChildViewById(view, i);
                                                                                        if (proxyInfoTitle != null) {
                                                                                            i = R.id.scroll_layout;
                                                                                            ConstraintLayout scrollLayout =
                                                                                                    ViewBindings.findChildViewById(view, i);
                                                                                            if (scrollLayout != null) {
                                                                                                i = R.id.top_up_btn;
                                                                                                MaterialButton topUpBtn =
                                                                                                        ViewBindings.findChildViewById(view, i);
                                                                                                if (topUpBtn != null) {
                                                                                                    i = R.id.username_text;
                                                                                                    TextView usernameText =
                                                                                                            ViewBindings.findChildViewById(view, i);
                                                                                                    if (usernameText != null) {
                                                                                                        i = R.id.username_title;
                                                                                                        TextView usernameTitle =
                                                                                                                ViewBindings.findChildViewById(view, i);
                                                                                                        if (usernameTitle != null) {
                                                                                                            // The cast requires the layout's root element to be
                                                                                                            // a ConstraintLayout; any other root type throws
                                                                                                            // ClassCastException here, after all children were
                                                                                                            // found.
                                                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                                                            // Arguments must follow the constructor's order,
                                                                                                            // root first; swapping two views of the same type
                                                                                                            // would still build but bind the wrong widgets.
                                                                                                            OwnProxyBinding binding = new OwnProxyBinding(
                                                                                                                    root,
                                                                                                                    allOwnProxiesTitle,
                                                                                                                    copyButton,
                                                                                                                    hostText,
                                                                                                                    hostTitle,
                                                                                                                    lowBalanceLayout,
                                                                                                                    lowBalanceText,
                                                                                                                    oenProxyEnabledLayout,
                                                                                                                    ownProxiesCard,
                                                                                                                    ownProxiesLayout,
                                                                                                                    ownProxyEnabledBtn,
                                                                                                                    ownProxyEnabledCard,
                                                                                                                    ownProxyEnabledTitle,
                                                                                                                    passwordText,
                                                                                                                    passwordTitle,
                                                                                                                    portText,
                                                                                                                    portTitle,
                                                                                                                    priceText,
                                                                                                                    priceTitle,
                                                                                                                    proxyInfoCard,
                                                                                                                    proxyInfoLayout,
                                                                                                                    proxyInfoTitle,
                                                                                                                    scrollLayout,
                                                                                                                    topUpBtn,
                                                                                                                    usernameText,
                                                                                                                    usernameTitle
                                                                                                            );
                                                                                                            // Stored before returning, because the framework
                                                                                                            // passes this root straight to onViewCreated, which
                                                                                                            // reads binding right away.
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, with copy_button absent, i still
        // holds R.id.copy_button and the message ends with its full resource name in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Enforces the non-null contract of view before it is handed to NewsObserver and
        // CopyClickListener below.
        Intrinsics.checkNotNullParameter(view, "view");

        // The low-balance notice embeds the provider's ownProxyPrice, formatted by
        // InputValidation.format with the arguments 0 and 1; it is set once here and not observed.
        binding.lowBalanceText.setText(
                this.getString(
                        R.string.low_balance_text,
                        InputValidation.format(this.getProvider().ownProxyPrice, 0, 1)
                )
        );

        // cpc_h_placeholder gets the same formatted ownProxyPrice as the low-balance text; change
        // the formatting in both calls together so the two texts agree.
        binding.priceText.setText(
                this.getString(
                        R.string.cpc_h_placeholder,
                        InputValidation.format(this.getProvider().ownProxyPrice, 0, 1)
                )
        );

        // The toggle's selected state is true only when the service manager reports ProxyMode.OWN;
        // the mode is read once here, not observed, so later mode changes are not reflected
        // automatically.
        binding.ownProxyEnabledBtn.setSelected(this.getServiceManager().getMode() == ProxyMode.OWN);
        // Must come after setSelected, because updateToggleText derives the label from isSelected.
        updateToggleText();

        binding.ownProxyEnabledBtn.setOnClickListener(new ButtonClickListener(this));

        // The three OwnProxyObserver instances share one class and are told apart only by the
        // integer 0, 1 or 2 passed with this fragment. All observers are bound to
        // getViewLifecycleOwner, so they stop with the view and a fresh set is registered whenever
        // the view is recreated.
        this.getProvider().ownProxyState.observe(getViewLifecycleOwner(), new OwnProxyObserver(this, 0));

        this.getProvider().balance.observe(getViewLifecycleOwner(), new OwnProxyObserver(this, 1));

        // Credentials use a NewsObserver that, unlike the others, also receives the root view
        // given to onViewCreated.
        this.getProvider().ownProxyCredentials.observe(getViewLifecycleOwner(), new NewsObserver(this, view));

        // The top-up button gets the shared singleton EmptyClickListener.INSTANCE rather than a
        // listener built for this fragment.
        binding.topUpBtn.setOnClickListener(EmptyClickListener.INSTANCE);

        // CopyClickListener receives both this fragment and the root view.
        binding.copyButton.setOnClickListener(new CopyClickListener(this, view));

        this.getProvider().ownProxies.observe(getViewLifecycleOwner(), new OwnProxyObserver(this, 2));
    }

    /**
     * Callers use the result without a null check. When provider was never assigned, Intrinsics.throwUninitializedPropertyAccessException gets
     * the field name and the method then returns null.
     */
    public final UserInfoProvider getProvider() {
        UserInfoProvider userInfoProvider = provider;
        if (userInfoProvider != null) return userInfoProvider;
        // Kotlin's Intrinsics throws UninitializedPropertyAccessException naming the field, so a
        // missing injection surfaces here rather than as a later NullPointerException in a caller.
        Intrinsics.throwUninitializedPropertyAccessException("provider");
        return null;
    }

    /**
     * Same pattern as getProvider. When serviceManager was never assigned, Intrinsics.throwUninitializedPropertyAccessException gets the field
     * name and null is returned.
     */
    public final ProxyServiceManager getServiceManager() {
        ProxyServiceManager serviceManager = this.serviceManager;
        if (serviceManager != null) return serviceManager;
        // Throws UninitializedPropertyAccessException naming serviceManager, so the null return
        // below is never reached by a caller.
        Intrinsics.throwUninitializedPropertyAccessException("serviceManager");
        return null;
    }

    /**
     * Call this after every change to the toggle's selected state, because setSelected alone
     * leaves the label untouched; selected shows R.string.on, otherwise R.string.off.
     */
    public final void updateToggleText() {
        binding.ownProxyEnabledBtn.setText(
                getString(binding.ownProxyEnabledBtn.isSelected() ? R.string.on : R.string.off)
        );
    }
}
