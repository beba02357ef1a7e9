/*
 * Lazily yields the host activity's default ViewModel factory for a fragment, wrapped as a
 * no-argument function that a view-model lazy can call.
 */
package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import checks.NullChecks;

import functions.NoArgFunction;

import runtime.BaseLambda;

public final class ActivityViewModelFactory extends BaseLambda implements NoArgFunction {
    public final Fragment fragment;

    public ActivityViewModelFactory(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // requireActivity throws if the fragment is not yet attached, so invoke must run only
        // after attachment.
        ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        NullChecks.checkReturnedValue(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
