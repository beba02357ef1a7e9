/*
 * Returns the host activity's ViewModelStore for a fragment, which scopes SettingsFragment's
 * LoginViewModel to the activity so it outlives that fragment.
 */
package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import checks.NullChecks;

import functions.NoArgFunction;

import runtime.BaseLambda;

public final class LoginViewModelStore extends BaseLambda implements NoArgFunction {
    public final Fragment fragment;

    public LoginViewModelStore(Fragment fragment) {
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
