/*
 * Fetches the coin list, turning any failure into an empty list so callers never see an error.
 */
package repository

import com.lanbevia.valueobjects.model.Coin
import javax.inject.Inject
import javax.inject.Singleton

/** The coins the wallet lists; none when the server does not answer. */
@Singleton
class ProxyRunner @Inject constructor(private val api: ApiService) {
    suspend fun fetchCoins(): List<Coin> = runCatching { api.coins() }.getOrDefault(emptyList())
}
