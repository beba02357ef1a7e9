package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.n_2;
import androidx.lifecycle.g0_2;

import functions.ValueProducer;

import runtime.ArityFunction;

import checks.NullChecks;

/**
 * Supplies the view model factory for infoViewModel. requireValue rejects a null factory. super(0)
 * declares no arguments.
 */
public final class InfoFactoryProvider extends ArityFunction implements ValueProducer {

    public final n_2 fragment;

    public InfoFactoryProvider(n_2 fragment) {
        super(0);

        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        g0_2.b_2 factory = fragment.g0().n();

        NullChecks.requireValue(factory, "requireActivity().defaultViewModelProviderFactory");

        return factory;
    }
}
