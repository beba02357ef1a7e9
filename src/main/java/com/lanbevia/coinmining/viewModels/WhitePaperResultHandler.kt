/*
 * Forwards each progress value to the view model with postValue, which works off the main thread.
 */
package com.lanbevia.coinmining.viewModels

class WhitePaperResultHandler(private val model: InfoViewModel) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        model.mutableProgress.postValue(progress)
    }
}
