package com.lanbevia.coinmining.viewModels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import com.lanbevia.valueobjects.proxy.UserProxySettings;

import repository.UserRepository;

import checks.Checks;

/**
 * Edited price and limit are held apart from the stored settings until saved; each change flag
 * tells whether the edit differs from the stored value.
 */
@HiltViewModel
public final class EarnViewModel extends ViewModel {
    public final String logTag;
    public final UserProxySettings settings;
    public final UserRepository userRepository;
    public double price;
    public double limit;
    public final MutableLiveData<Boolean> priceChanged;
    public final LiveData<Boolean> priceChangedData;
    public final MutableLiveData<Boolean> limitChanged;
    public final LiveData<Boolean> limitChangedData;

    @Inject
    public EarnViewModel(UserRepository userRepository) {
        super();
        Checks.checkParameter(userRepository, "userRepository");
        this.userRepository = userRepository;
        logTag = "EarnViewModel";
        priceChanged = new MutableLiveData(false);
        priceChangedData = priceChanged;
        limitChanged = new MutableLiveData(false);
        limitChangedData = limitChanged;
        settings = userRepository.getSettings();
        price = settings.getPrice();
        limit = settings.getLimit();
    }

    /**
     * Non-numeric or negative input leaves price unchanged and passes false to priceChanged.
     */
    public final void updatePrice(String newPriceString) {
        double newPrice = 0; // Initialize newPrice before the try block
        try{
            newPrice = Double.parseDouble(newPriceString);
            if (newPrice < 0) {
                priceChanged.setValue(false);
                return;
            }
        } catch (NumberFormatException e) {
            priceChanged.setValue(false);
            return;
        }
        price=newPrice;
        // Compared with the stored value, not the last edit. Example: stored 0.5, typing "0.7"
        // then "0.5" ends with false.
        priceChanged.setValue(settings.getPrice() != newPrice);
    }

    public final void savePrice() {
        Log.d(this.logTag, Checks.concat("savePrice: newPrice ", price));
        // Only price is copied into settings here; a pending limit edit is not saved.
        settings.setPrice(price);
        this.userRepository.save(this.settings);
        priceChanged.setValue(false);
    }

    /**
     * Same rules as updatePrice, applied to limit and limitChanged.
     */
    public final void updateLimit(String newLimitString) {
        double newLimit = 0; // Initialize newLimit before the try block
        try {
            newLimit = Double.parseDouble(newLimitString);
            if (newLimit < 0) {
                limitChanged.setValue(false);
                return;
            }
        } catch (NumberFormatException e){
            limitChanged.setValue(false);
            return;
        }
        limit=newLimit;
        limitChanged.setValue(settings.getLimit() != newLimit);
    }

    public final void saveLimit() {
        Log.d(logTag, Checks.concat("saveLimit: newLimit ", limit));
        settings.setLimit(limit);
        userRepository.save(this.settings);
        limitChanged.setValue(false);
    }

    /**
     * Persists settings as they are; pending price and limit edits are not copied in.
     */
    public final void saveSettings() {
        this.userRepository.save(this.settings);
    }
}
