package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of fragment_earning that the screen uses. */
class FragmentEarningBinding(val root: ConstraintLayout, val btnProfilePhoto: MaterialButton)
