/*
 * Checks the translation helper under Robolectric: after AppLang is given a language, tr returns
 * the translated text when one exists and the English text otherwise, keeping leading marks and
 * names set inside a phrase.
 */
package com.selnovan.mobile.ui

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class I18nTest {
    @Test
    fun textsFollowThePickedLanguageAndFallBackToEnglish() {
        // AppLang needs the Application before set, since choices are made on the shared INSTANCE.
        AppLang.INSTANCE.init(RuntimeEnvironment.getApplication())
        AppLang.INSTANCE.set("uk")
        assertEquals("Скасувати", I18nKt.tr("Cancel"))
        // Text with no translation comes back unchanged.
        assertEquals("Season 2", I18nKt.tr("Season 2"))
        AppLang.INSTANCE.set("it")
        // The leading "✓ " is kept and only the words after it are translated.
        assertEquals("✓ Annulla", I18nKt.tr("✓ Cancel"))
        // The names inside the phrase stay as given while the phrase around them is translated.
        assertEquals("Eliminare Bambini, Film?", I18nKt.tr("Delete Kids, Movies?"))
        AppLang.INSTANCE.set("es")
        // A language with no translation for this text falls back to the English.
        assertEquals("Cancel", I18nKt.tr("Cancel"))
    }
}
