package bindings

import androidx.constraintlayout.widget.ConstraintLayout

/** Binding of the included layout_progress (its root is progressLayout itself). */
class LayoutProgressBinding(@JvmField val root: ConstraintLayout, @JvmField val progressLayout: ConstraintLayout)
