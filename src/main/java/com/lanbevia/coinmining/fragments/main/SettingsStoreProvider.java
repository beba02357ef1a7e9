package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.n_2;
import androidx.lifecycle.h0_2;

import functions.ValueProducer;

import runtime.ArityFunction;

import checks.NullChecks;

/**
 * Supplies the view model store for settingsViewModel. requireValue rejects a null store. super(0)
 * declares no arguments.
 */
public final class SettingsStoreProvider extends ArityFunction implements ValueProducer {

    public final n_2 fragment;

    public SettingsStoreProvider(n_2 fragment) {
        super(0);

        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        h0_2 store = fragment.g0().i();

        NullChecks.requireValue(store, "requireActivity().viewModelStore");

        return store;
    }
}
