package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.Fragment;

import c8.a_2;

import d8.g_2;

/**
 * Returns the given fragment itself, not a parent. ViewModelStoreSupplier uses it as the owner.
 */
public final class ParentOwnerSupplier extends g_2 implements a_2 {
    public final Fragment fragment;

    @Override
    public Object a() {
        return fragment;
    }

    public ParentOwnerSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
