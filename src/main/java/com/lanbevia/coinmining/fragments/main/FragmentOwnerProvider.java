/*
 * Wraps a fragment as a no-argument function that returns the fragment itself;
 * TransactionsFragment passes it to OwnerViewModelStore as the owner producer.
 */
package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.Fragment;

import functions.NoArgFunction;

import runtime.BaseLambda;

public final class FragmentOwnerProvider extends BaseLambda implements NoArgFunction {
    public final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment;
    }
}
