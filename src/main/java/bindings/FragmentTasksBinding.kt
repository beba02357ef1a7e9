package bindings

import android.view.View

/** Views of fragment_tasks (index 1 of the bindings R8 merged under this name). */
class FragmentTasksBinding(val index: Int, val root: View, val backBtn: View)
