/*
 * Lists the user's transactions in a RecyclerView. onViewCreated starts the adapter with an empty
 * list, observes the provider's transactions with an observer holding that adapter, and observes
 * the view model's result with an observer holding the view. The view model is scoped to this
 * fragment through FragmentOwnerProvider and OwnerViewModelStore, with no custom factory. A
 * clicked item's string goes to ItemClickHandler, which launches SendQueryCoroutine in the view
 * model's scope.
 */
package com.lanbevia.coinmining.fragments.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevia.coinmining.R;
import com.lanbevia.coinmining.viewModels.TransactionsViewModel;

import java.util.Objects;

import adapters.TransactionsAdapter;

import bindings.RecyclerFragmentBinding;

import checks.NullChecks;

import collections.EmptyItems;

import kotlin.Lazy;
import core.UnitValue;

import coroutines.Launcher;

import functions.OneArgFunction;

import observers.NewsObserver;
import livedata.TransactionsLiveData;

import providers.UserInfoProvider;

import runtime.BaseLambda;
import runtime.ClassReferences;

import scopes.ViewModelScopes;

import tasks.SendQueryCoroutine;

import ui.BaseTransactionsFragment;

public final class TransactionsFragment extends BaseTransactionsFragment {
    /**
     * Must be set before onViewCreated; getUserInfoProvider throws while it is null.
     */
    public UserInfoProvider userInfoProvider;
    /**
     * Set in onCreateView; onViewCreated throws if it is still null.
     */
    public RecyclerFragmentBinding binding;
    /**
     * Fragment-scoped because the store comes from the fragment itself, so the view model is
     * cleared when this fragment is destroyed, not merely when its view is.
     */
    public final Lazy viewModelLazy;
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    public TransactionsFragment() {
        super();
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
        // A null factory producer makes the lazy fall back to the fragment's default factory; the
        // creation extras also come from the fragment, matching the fragment-owned store.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, ClassReferences.classOf(TransactionsViewModel.class), new OwnerViewModelStore(ownerProducer), () -> getDefaultViewModelCreationExtras(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NullChecks.checkParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_transactions, container, false);
        // Only one child view is required, so missingId never changes from this id.
        int missingId = R.id.transactions_recycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.transactions_recycler);
        if (recyclerView != null) {
            // The inflated root is cast to ConstraintLayout, so the layout's root must be one.
            this.binding = new RecyclerFragmentBinding((ConstraintLayout) view, recyclerView, 2);
            ConstraintLayout root = this.binding.getRoot();
            NullChecks.checkExpressionValue(root, "binding.root");

            return root;
        } else {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter(view, "view");

        // Starting from EmptyItems lets the list render empty until the first transactions update
        // reaches the observer.
        TransactionsAdapter adapter = new TransactionsAdapter(EmptyItems.INSTANCE);
        RecyclerFragmentBinding currentBinding = this.binding;
        if (currentBinding != null) {
            currentBinding.recycler.setAdapter(adapter);
            // The click handler is installed before any data is observed, so rows bound from later
            // updates already have it.
            adapter.onItemClick = new ItemClickHandler();
            // Both observers use the view lifecycle owner, so they detach when the view is
            // destroyed, and a recreated view registers fresh ones against its new adapter.
            this.getUserInfoProvider().transactions.observe(this.getViewLifecycleOwner(), (new NewsObserver(adapter, this)));
            // getViewModel forces the fragment-scoped lazy on the first view creation; later views
            // reuse the same instance and its result live data.
            TransactionsLiveData result = this.getViewModel().result;
            LifecycleOwner owner = this.getViewLifecycleOwner();
            NullChecks.checkExpressionValue(owner, "viewLifecycleOwner");
            result.observe(owner, (new NewsObserver(view, this)));
        } else {
            // Reached only if onCreateView did not build the binding.
            NullChecks.throwUninitialized("binding");
            throw null;
        }
    }

    /**
     * Creates the view model on the first call and returns that same instance afterwards.
     */
    private final TransactionsViewModel getViewModel() {
        return (TransactionsViewModel) this.viewModelLazy.getValue();
    }

    public final UserInfoProvider getUserInfoProvider() {
        UserInfoProvider userInfoProvider = this.userInfoProvider;
        if (userInfoProvider != null) {
            return userInfoProvider;
        } else {
            NullChecks.throwUninitialized("userInfoProvider");
            throw null;
        }
    }

    /**
     * An inner class, so it can call the enclosing fragment's getViewModel; the adapter invokes it
     * through onItemClick.
     */
    final class ItemClickHandler extends BaseLambda implements OneArgFunction {
        ItemClickHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object item) {
            // The argument must be a non-null String: another type fails the cast, and null fails
            // the check.
            String it = (String) item;
            NullChecks.checkParameter(it, "it");
            TransactionsViewModel viewModel = getViewModel();
            Objects.requireNonNull(viewModel);
            // The coroutine runs in the view model's scope, so it is tied to the view model's
            // lifetime rather than to the view's.
            Launcher.launch(ViewModelScopes.scopeOf(viewModel), null, null, new SendQueryCoroutine(viewModel, it, null), 3, null);
            // Returns the unit value because the function interface must return an Object.
            return UnitValue.INSTANCE;
        }
    }
}
