/*
 * Wraps a fragment as a no-argument Kotlin function that returns it, so OwnProxyFragment can hand
 * itself in as the ViewModel store owner.
 */
package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParentOwnerSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment;
    }

    public ParentOwnerSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
