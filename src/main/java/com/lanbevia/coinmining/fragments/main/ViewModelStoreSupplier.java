package com.lanbevia.coinmining.fragments.main;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import c8.a_2;

import d8.g_2;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreSupplier extends g_2 implements a_2 {
    public final a_2 ownerProducer;

    @Override
    public Object a() {
        // The producer's result must be a ViewModelStoreOwner or this cast throws. A Fragment must
        // be attached before its store is read, or getViewModelStore throws IllegalStateException.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerProducer.a();
        ViewModelStore viewModelStore = owner.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreSupplier(a_2 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }
}
