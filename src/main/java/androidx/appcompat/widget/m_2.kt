package androidx.appcompat.widget

import androidx.constraintlayout.widget.ConstraintLayout

/** Binding of the included layout_progress (its root is progressLayout itself). */
class m_2(@JvmField val root: ConstraintLayout, @JvmField val progressLayout: ConstraintLayout)
