/*
 * Supplies the hosting activity's default ViewModelProvider.Factory on demand, so a view model
 * created lazily for a fragment is built by the same factory the activity uses.
 */
package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import functions.ValueProducer;

import runtime.ArityFunction;

import checks.NullChecks;

public final class CoinsFactoryProvider extends ArityFunction implements ValueProducer {

    public final Fragment fragment;

    public CoinsFactoryProvider(Fragment fragment) {
        super(0);

        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must only run while it is attached.
        ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();

        NullChecks.requireValue(factory, "requireActivity().defaultViewModelProviderFactory");

        return factory;
    }
}
