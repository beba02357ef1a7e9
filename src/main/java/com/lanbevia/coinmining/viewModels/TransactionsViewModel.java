package com.lanbevia.coinmining.viewModels;

import providers.UserInfoProvider;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import repository.UserRepository;

import livedata.TransactionsLiveData;

import com.lanbevia.valueobjects.response.MessageResponse;

import checks.Checks;

/**
 * result (the answer to the last query) exists from construction, so observers can attach before anything sets it.
 */
@HiltViewModel
public final class TransactionsViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final UserInfoProvider userInfoProvider;
    public final TransactionsLiveData<MessageResponse> result = new TransactionsLiveData();

    @Inject
    public TransactionsViewModel(UserRepository userRepository, UserInfoProvider userInfoProvider) {
        super();
        Checks.checkParameter(userRepository, "userRepository");
        Checks.checkParameter(userInfoProvider, "userInfoProvider");
        this.userRepository = userRepository;
        this.userInfoProvider = userInfoProvider;
    }
}
