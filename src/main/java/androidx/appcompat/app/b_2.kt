package androidx.appcompat.app

import android.content.Context

/** AlertDialog under R8's short name. */
open class b_2(context: Context) : AlertDialog(context)
