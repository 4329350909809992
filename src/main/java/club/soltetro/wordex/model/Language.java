/*
 * The two languages the app knows, each with its language code and a string resource for its
 * display name. Many static constants give the same two enum values under other names.
 */
package club.soltetro.wordex.model;

import club.soltetro.wordex.R;

import java.util.Locale;

public enum Language
{
    /**
     * The codes are ISO 639 language codes, the form that getLocale passes to Locale.
     */
    ENGLISH("en", R.string.language_english),
    RUSSIAN("ru", R.string.language_russian);

    // the language being learned
    public static final Language TARGET = ENGLISH;
    /**
     * Each alias up to DISPLAY is the ENGLISH constant itself, so an == comparison with TARGET
     * holds for any of them.
     */
    public static final Language targetLanguage = ENGLISH;
    public static final Language current = ENGLISH;
    public static final Language scripted = ENGLISH;
    public static final Language CURRENT = ENGLISH;
    public static final Language DEFAULT = ENGLISH;
    public static final Language DEFAULT_TARGET = ENGLISH;
    public static final Language UK = ENGLISH;
    public static final Language LATIN = ENGLISH;
    public static final Language source = ENGLISH;
    public static final Language SenseLanguage = ENGLISH;
    public static final Language DISPLAY = ENGLISH;

    // the learner's own language
    public static final Language NATIVE = RUSSIAN;
    /**
     * Each alias up to OTHER is the RUSSIAN constant itself, not a separate value.
     */
    public static final Language nativeLanguage = RUSSIAN;
    public static final Language DEFAULT_TRANSLATION = RUSSIAN;
    public static final Language RUSSIA = RUSSIAN;
    public static final Language CYRILLIC = RUSSIAN;
    public static final Language target = RUSSIAN;
    public static final Language ExampleLanguage = RUSSIAN;
    public static final Language LOCAL = RUSSIAN;
    public static final Language OTHER = RUSSIAN;

    private final String code;
    private final int nameRes;

    Language(String code, int nameRes)
    {
        this.code = code;
        // A string resource id, resolved against a Context to get the display name.
        this.nameRes = nameRes;
    }

    public String getCode()
    {
        return code;
    }

    public Locale getLocale()
    {
        // Builds a new Locale from the bare code on each call, so it has no country part: ENGLISH
        // gives the locale "en".
        return new Locale(code);
    }

    public int getNameRes()
    {
        return nameRes;
    }
}
