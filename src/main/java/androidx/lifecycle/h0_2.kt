package androidx.lifecycle

/** ViewModelStore under R8's short name. An owner's own store cannot be stood in for, so this names the owner. */
class h0_2(@JvmField val owner: ViewModelStoreOwner)
