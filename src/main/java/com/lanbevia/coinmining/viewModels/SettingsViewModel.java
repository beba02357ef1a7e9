package com.lanbevia.coinmining.viewModels;

import providers.UserInfoProvider;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import repository.UserRepository;

import proxystate.ProxyState;

import livedata.TransactionsLiveData;

import checks.Checks;

import navigation.NavigationTarget;

/**
 * Exposes the user info text and three separate event streams for the settings screen.
 */
@HiltViewModel
public final class SettingsViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final UserInfoProvider userInfoProvider;
    public final MutableLiveData<String> userInfoData;
    public final LiveData<String> userInfo;
    public final TransactionsLiveData<Boolean> booleanEvents;
    public final TransactionsLiveData<NavigationTarget> navigationEvents;
    public final TransactionsLiveData<ProxyState> messageEvents;

    @Inject
    public SettingsViewModel(UserRepository userRepository, UserInfoProvider userInfoProvider) {
        super();
        Checks.checkParameter(userRepository, "userRepository");
        Checks.checkParameter(userInfoProvider, "userInfoProvider");
        this.userRepository = userRepository;
        this.userInfoProvider = userInfoProvider;
        // The info text is read once here; a later change in the provider shows only if
        // userInfoData is set again.
        userInfoData = new MutableLiveData(userInfoProvider.infoText);
        userInfo = (LiveData)userInfoData;
        // Separate instances keep boolean, navigation and message events apart.
        booleanEvents = new TransactionsLiveData();
        navigationEvents = new TransactionsLiveData();
        messageEvents = new TransactionsLiveData();
    }
}
