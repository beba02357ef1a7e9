package proxybinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of fragment_only_one_action that the dialog uses. */
class OnlyOneActionBinding(val root: ConstraintLayout, val closeButton: ImageView)
