package com.lanbevia.coinmining.viewModels;

import providers.UserInfoProvider;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import repository.UserRepository;

import checks.Checks;

/**
 * Holds the user repository and user info provider; constructing without either one fails
 * immediately.
 */
@HiltViewModel
public final class OwnProxyViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final UserInfoProvider userInfoProvider;

    @Inject
    public OwnProxyViewModel(UserRepository userRepository, UserInfoProvider userInfoProvider) {
        super();
        Checks.checkParameter(userRepository, "userRepository");
        Checks.checkParameter(userInfoProvider, "userInfoProvider");
        this.userRepository = userRepository;
        this.userInfoProvider = userInfoProvider;
    }
}
