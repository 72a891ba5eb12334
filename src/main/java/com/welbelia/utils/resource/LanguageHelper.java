package com.welbelia.utils.resource;

import java.util.Locale;

/**
 * Picks the content for a language mode.
 */
public class LanguageHelper {

    /**
     * {@code simplified} for simplified Chinese, {@code traditional} for Chinese other than
     * simplified (Hong Kong, Taiwan), {@code english} for English and {@code other} for any other
     * language.
     */
    public static <T> T chooseContentAccordingToLanguageMode(Locale languageMode, T simplified, T traditional, T english, T other) {
        if (languageMode == null) {
            return other;
        }
        if ("zh".equals(languageMode.getLanguage())) {
            boolean isSimplified = "CN".equals(languageMode.getCountry()) || "Hans".equals(languageMode.getScript());
            return isSimplified ? simplified : traditional;
        }
        return "en".equals(languageMode.getLanguage()) ? english : other;
    }
}
