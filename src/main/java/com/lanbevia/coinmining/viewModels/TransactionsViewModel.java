package com.lanbevia.coinmining.viewModels;

import userinfo.UserInfoProvider;

import androidx.lifecycle.ViewModel;

import repository.UserRepository;

import liveevents.TransactionsLiveData;

import checks.Checks;

/**
 * loadingState exists from construction, so observers can attach before anything sets it.
 */
public final class TransactionsViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final UserInfoProvider userInfoProvider;
    public final TransactionsLiveData<Boolean> loadingState = new TransactionsLiveData();

    public TransactionsViewModel(UserRepository userRepository, UserInfoProvider userInfoProvider) {
        super();
        Checks.checkParameter(userRepository, "userRepository");
        Checks.checkParameter(userInfoProvider, "userInfoProvider");
        this.userRepository = userRepository;
        this.userInfoProvider = userInfoProvider;
    }
}
