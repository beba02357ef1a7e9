/*
 * Renders the white paper download. The observer with index 1 mirrors progress into the bar and
 * its label, and any other index handles the Boolean outcome. The listener with index 0 opens the
 * file. Any other index restarts the download: it hides the pressed button, shows the downloading
 * layout and asks the info view model to load into downloadedFile.
 */
package screens

import android.view.View
import androidx.lifecycle.Observer
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.WhitePaperFragment
import helpers.Messages

/**
 * What the white paper screen shows (R8-merged): 0 the end of the download (success opens the file; failure tells so
 * and offers the download again), 1 its progress in percent. A result is taken only while the download shows.
 */
class WhitePaperObserver(private val fragment: WhitePaperFragment, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        if (index == 1) {
            // The percent must be an Int; a value of 100 fills the bar and goes into the
            // downloading text.
            binding.progressIndicator.progress = value as Int
            binding.downloadText.text = fragment.getString(R.string.downloading, value)
        } else if (value != null && binding.downloadingLayout.visibility == View.VISIBLE) {
            if (value == true) {
                fragment.showOpenLayout()
                fragment.openFile()
            } else {
                binding.downloadBtn.visibility = View.VISIBLE
                Messages.show(fragment.requireContext(), fragment.getString(R.string.download_failed))
            }
        }
    }
}

/** The white paper screen's buttons (R8-merged): 0 open the file, 1 download it again. */
class WhitePaperClickListener(private val fragment: WhitePaperFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (index == 0) return fragment.openFile()
        view.visibility = View.GONE
        fragment.showDownloading()
        fragment.getInfoViewModel().loadWhitePaper(fragment.downloadedFile)
    }
}
