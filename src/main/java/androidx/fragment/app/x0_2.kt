package androidx.fragment.app

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.h0_2
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** createViewModelLazy under R8's short name: the store producer gives the owner whose store and creation extras are used. */
object x0_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(fragment: Fragment, viewModelClass: KClass<*>, storeProducer: Function0<*>, factoryProducer: Function0<*>?): Lazy<ViewModel> {
        val owner = { (storeProducer() as h0_2).owner }
        return fragment.createViewModelLazy(viewModelClass as KClass<ViewModel>, { owner().viewModelStore },
            { (owner() as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
            factoryProducer?.let { { it() as ViewModelProvider.Factory } })
    }
}
