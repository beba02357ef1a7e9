/*
 * Yields the host activity's ViewModelStore for a fragment as a no-argument function, so view
 * models resolved through it are shared with the activity and with any fragment using the same
 * store.
 */
package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import checks.NullChecks;

import functions.NoArgFunction;

import runtime.BaseLambda;

public final class ActivityViewModelStore extends BaseLambda implements NoArgFunction {
    public final Fragment fragment;

    public ActivityViewModelStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
        NullChecks.checkReturnedValue(store, "requireActivity().viewModelStore");
        return store;
    }
}
