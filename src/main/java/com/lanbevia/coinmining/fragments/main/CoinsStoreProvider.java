/*
 * Supplies the hosting activity's ViewModelStore on demand, so view models created through it are
 * kept in the activity's store and shared by fragments of that activity.
 */
package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import functions.ValueProducer;

import runtime.ArityFunction;

import checks.NullChecks;

public final class CoinsStoreProvider extends ArityFunction implements ValueProducer {

    public final Fragment fragment;

    @Override
    public Object invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must only run while it is attached.
        ViewModelStore store = fragment.requireActivity().getViewModelStore();

        NullChecks.requireValue(store, "requireActivity().viewModelStore");

        return store;
    }

    public CoinsStoreProvider(Fragment fragment) {
        super(0);

        this.fragment = fragment;
    }
}
