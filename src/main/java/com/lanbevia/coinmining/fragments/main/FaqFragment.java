/*
 * Shows a list of FAQ entries. onCreateView inflates fragment_faq, finds its faq_recycler child
 * and keeps both in a RecyclerFragmentBinding field. onViewCreated later reads that field to
 * attach a new FaqAdapter. The InfoViewModel is declared lazily and scoped to the host activity
 * through the two nested supplier classes, so it is fetched only on the first getValue.
 */
package com.lanbevia.coinmining.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevia.coinmining.viewModels.InfoViewModel;

import functions.Producer;

import runtime.ArityLambda;
import runtime.ClassRefs;

import adapters.FaqAdapter;

import checks.NullChecks;

import bindings.RecyclerFragmentBinding;

import base.BaseFragment;

import kotlin.Lazy;

public final class FaqFragment extends BaseFragment {

    public RecyclerFragmentBinding binding;
    /**
     * The store, the creation extras and the factory all come from the activity, not from this
     * fragment, so the InfoViewModel outlives this fragment's view and is shared across the
     * activity. Each supplier calls requireActivity, which throws if the fragment is detached when
     * the value is first read.
     */
    public final Lazy viewModel =
        FragmentViewModelLazyKt.createViewModelLazy(this, ClassRefs.kotlinClass(InfoViewModel.class),
            new ViewModelStoreSupplier(this),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            new ViewModelFactorySupplier(this));

    /**
     * Gives the lazy view model the activity's ViewModelStore; super(0) passes zero, matching an
     * invoke that takes no arguments.
     */
    public static final class ViewModelStoreSupplier extends ArityLambda implements Producer {
        public final Fragment fragment;

        public ViewModelStoreSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            ViewModelStore store = fragment.requireActivity().getViewModelStore();
            NullChecks.checkValueNotNull(store, "requireActivity().viewModelStore");
            return store;
        }
    }

    /**
     * Gives the lazy view model the activity's default factory, failing at once through NullChecks
     * if the activity returns null.
     */
    public static final class ViewModelFactorySupplier extends ArityLambda implements Producer {

        public final Fragment fragment;

        public ViewModelFactorySupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
            NullChecks.checkValueNotNull(factory, "requireActivity().defaultViewModelProviderFactory");
            return factory;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(inflater, "inflater");
        View view = inflater.inflate(com.lanbevia.coinmining.R.layout.fragment_faq, container, false);
        int recyclerId = com.lanbevia.coinmining.R.id.faq_recycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, recyclerId);
        // A layout without faq_recycler fails here, with the resource's full name in the message,
        // instead of leaving a binding with no recycler.
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(recyclerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to ConstraintLayout, so the layout's top element must be one; the third
        // argument is 0 here and 1 in NewsFragment.
        RecyclerFragmentBinding binding = new RecyclerFragmentBinding((ConstraintLayout) view, recyclerView, 0);
        this.binding = binding;
        ConstraintLayout layout = binding.getRoot();
        NullChecks.checkExpressionValue(layout, "binding.root");
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(view, "view");
        RecyclerFragmentBinding binding = this.binding;
        // binding is set only in onCreateView, which the framework runs before this method;
        // arriving here without it raises the uninitialized-property error.
        if (binding == null) {
            NullChecks.throwUninitializedProperty("binding");
            throw null;
        }
        binding.recycler.setAdapter(new FaqAdapter());
    }
}
