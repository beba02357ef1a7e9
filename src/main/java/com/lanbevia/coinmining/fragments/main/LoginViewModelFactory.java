/*
 * Yields the host activity's default ViewModel factory for a fragment, paired in SettingsFragment
 * with the activity-scoped LoginViewModel lazy.
 */
package com.lanbevia.coinmining.fragments.main;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import checks.NullChecks;

import functions.NoArgFunction;

import runtime.BaseLambda;

public final class LoginViewModelFactory extends BaseLambda implements NoArgFunction {
    public final Fragment fragment;

    public LoginViewModelFactory(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // requireActivity throws when the fragment is detached, so this must run only after
        // attachment.
        ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        NullChecks.checkReturnedValue(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
