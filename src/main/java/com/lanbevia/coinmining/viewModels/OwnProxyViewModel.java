package com.lanbevia.coinmining.viewModels;

import userinfo.UserInfoProvider;

import androidx.lifecycle.ViewModel;

import repository.UserRepository;

import checks.Checks;

/**
 * Holds the user repository and user info provider; constructing without either one fails
 * immediately.
 */
public final class OwnProxyViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final UserInfoProvider userInfoProvider;

    public OwnProxyViewModel(UserRepository userRepository, UserInfoProvider userInfoProvider) {
        super();
        Checks.checkParameter(userRepository, "userRepository");
        Checks.checkParameter(userInfoProvider, "userInfoProvider");
        this.userRepository = userRepository;
        this.userInfoProvider = userInfoProvider;
    }
}
