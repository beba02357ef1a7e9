package copybinding

import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout

/** The binding of fragment_copy (its ref_code view is only checked for). */
class CopyFragmentBinding(val root: ConstraintLayout, val confirmButton: ImageButton)
