/*
 * Builds the coin list for the screen once per view model. On creation it fetches coins from the
 * repository, puts a locally made entry for the user's URL at the head, and publishes the combined
 * list through the read-only coins LiveData.
 */
package com.lanbevia.coinmining.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import providers.UserInfoProvider
import com.lanbevia.valueobjects.model.Coin
import repository.ProxyRunner
import repository.UserRepository
import kotlinx.coroutines.launch
import livedata.TransactionsLiveData

@HiltViewModel
class CoinsViewModel @Inject constructor(
        private val coinRepository: ProxyRunner,
        private val userRepository: UserRepository,
        private val userInfoProvider: UserInfoProvider) : ViewModel() {

    private val mutableCoins = MutableLiveData<List<Coin>>()
    val coins: LiveData<List<Coin>> = mutableCoins

    val isLoading = TransactionsLiveData<Boolean>()

    init {
        viewModelScope.launch {
            // The head entry has an empty second field and 0.0 as its last value, so it is never
            // one of the fetched coins.
            val crypto_proxy_coin_stub = Coin("Crypto Proxy Coin", "", userInfoProvider.url, 0.0)
            val coinsFetched = coinRepository.fetchCoins()

            val coinsList = arrayListOf<Coin>(crypto_proxy_coin_stub)
            coinsList.addAll(coinsFetched)

            // viewModelScope runs on the main dispatcher, so setting value directly is allowed,
            // and toList publishes a copy that later changes to coinsList cannot reach.
            mutableCoins.value = coinsList.toList()
        }
    }
}
