/*
 * Static accessor that lets Java code read a ViewModel's viewModelScope extension property.
 */
package scopes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/** viewModelScope for Java callers. */
object ViewModelScopes {
    @JvmStatic
    fun scopeOf(model: ViewModel) = model.viewModelScope
}
