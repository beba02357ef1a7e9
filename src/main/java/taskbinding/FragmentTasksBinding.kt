package taskbinding

import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of fragment_turn_off_notification that the dialog uses. */
class FragmentTasksBinding(val root: ConstraintLayout, val materialButtonCancel: ImageButton, val materialButtonTurnOff: MaterialButton)
