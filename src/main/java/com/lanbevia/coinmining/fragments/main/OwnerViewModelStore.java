/*
 * Resolves a ViewModelStore by calling an owner producer and reading that owner's store, so the
 * caller chooses the scope; TransactionsFragment supplies a producer of the fragment itself.
 */
package com.lanbevia.coinmining.fragments.main;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import checks.NullChecks;

import functions.NoArgFunction;

import runtime.BaseLambda;

public final class OwnerViewModelStore extends BaseLambda implements NoArgFunction {
    public final NoArgFunction ownerProducer;

    public OwnerViewModelStore(NoArgFunction ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        // The cast throws ClassCastException if the producer returns anything that is not a
        // ViewModelStoreOwner.
        ViewModelStore store = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        NullChecks.checkReturnedValue(store, "ownerProducer().viewModelStore");
        return store;
    }
}
