/*
 * Fetches one book's chapters from LibriVox when invoked, returned untyped as Any?.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Audiobook
import com.selnovan.engine.LibriVox

internal class BooksChaptersLoader(
    private val book: Audiobook,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = LibriVox.chapters(book)
}
