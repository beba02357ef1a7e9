package listeners

import android.graphics.Color
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lanbevia.coinmining.presentation.editProfile.view.EditProfileFragment

/** The gender choice (R8-merged, 1): the chosen radio's text is white, the other's half-transparent white. */
class CheckedChangeHandler(private val index: Int, private val fragment: EditProfileFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        for (radio in listOf(fragment.binding.radioMale, fragment.binding.radioFemale))
            radio.setTextColor(Color.parseColor(if (radio.id == checkedId) "#FFFFFF" else "#80FFFFFF"))
    }
}
