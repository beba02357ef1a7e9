/*
 * Invoking this reads the white paper into the file, reports progress through a handler, and
 * returns the read's Boolean.
 */
package com.lanbevia.coinmining.viewModels

import java.io.File

class WhitePaperLoadCoroutine(private val model: InfoViewModel, private val file: File) {
    suspend operator fun invoke(): Boolean =
        model.whitePaperRepository.readWhitePaper(
            file,
            WhitePaperResultHandler(model)
        )
}
