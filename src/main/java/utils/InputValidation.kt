/*
 * One formatter backs both methods; formatDecimal simply delegates to format.
 */
package utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Numbers as the input fields read them back: '.' as the decimal point, no grouping, in any locale. */
object InputValidation {
    @JvmStatic
    fun format(value: Double, minFractionDigits: Int, maxFractionDigits: Int): String =
        DecimalFormat("0", DecimalFormatSymbols(Locale.ROOT)).apply {
            minimumFractionDigits = minFractionDigits
            maximumFractionDigits = maxFractionDigits
            roundingMode = RoundingMode.HALF_UP
        }.format(value)

    @JvmStatic
    fun formatDecimal(value: Double, minFractionDigits: Int, maxFractionDigits: Int) =
        format(value, minFractionDigits, maxFractionDigits)
}
