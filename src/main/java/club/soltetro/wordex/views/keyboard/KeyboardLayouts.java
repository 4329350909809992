/*
 * Defines the static key tables for the two supported alphabets and hands them to keyboards as a
 * two-layer array. Layer 0 holds rows of key symbol strings and layer 1 the matching rows of
 * labels. Each symbol string lists every character the key stands for, such as the upper and lower
 * case, so matching works by substring. Both alphabets share one bottom row of special keys.
 * maxRowLength and hasKeyContaining read the same tables that keyboards are built from.
 */
package club.soltetro.wordex.views.keyboard;

import club.soltetro.wordex.model.Language;
import club.brivoza.architecture.java.utils.Asserts;

public final class KeyboardLayouts {
    /**
     * Marks a placeholder key; KeyButton skips drawing it, but it still takes up one width unit.
     */
    static final String EMPTY = "❐";

    static final int LAYER_SYMBOLS = 0;
    static final int LAYER_LABELS = 1;

    /**
     * Bottom row shared by both alphabets. Placeholders surround a dash key, the whitespace key
     * that KeyButton widens to four units, and a question-mark key, so the row spans ten units.
     */
    private static final String[] specialSymbols = {
            EMPTY, EMPTY,
            "-–—", " " + "\t" + "\n" + "\r",
            EMPTY, EMPTY,
            "\u2754" // question mark '❔'
    };

    /**
     * Paired with specialSymbols by index: placeholders get empty labels and the whitespace key
     * gets a run of underscores.
     */
    private static final String[] specialLabels = {
            "", "",
            "–", "_______",
            "", "",
            "?"
    };

    private static final String[] latinRow1Pairs = {
            "Qq", "Ww", "Ee", "Rr", "Tt", "Yy", "Uu", "Ii", "Oo", "Pp",
    };

    private static final String[] latinRow1Labels = {
            "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P",
    };

    private static final String[] latinRow2Pairs = {
            "Aa", "Ss", "Dd", "Ff", "Gg", "Hh", "Jj", "Kk", "Ll"
    };

    private static final String[] latinRow2Labels = {
            "A", "S", "D", "F", "G", "H", "J", "K", "L"
    };

    private static final String[] latinRow3Pairs = {
            "Zz", "Xx", "Cc", "Vv", "Bb", "Nn", "Mm"
    };

    private static final String[] latinRow3Labels = {
            "Z", "X", "C", "V", "B", "N", "M"
    };

    private static final String[][] latinPairs = {
            latinRow1Pairs,
            latinRow2Pairs,
            latinRow3Pairs,
            specialSymbols,
    };

    private static final String[][] latinLabels = {
            latinRow1Labels,
            latinRow2Labels,
            latinRow3Labels,
            specialLabels,
    };

    private static final String[][][] latinLayouts = {
            latinPairs,
            latinLabels,
    };

    /**
     * Some keys cover extra letters: one stands for both Е and Ё and another, in row 3, for Ь and
     * Ъ, and each shows only its first letter as the label. The Cyrillic rows have 11, 11 and 9
     * keys.
     */
    private static final String[] cyrillicRow1Pairs = {
            "Йй", "Цц", "Уу", "Кк", "ЕеЁё",
            "Нн", "Гг", "Шш", "Щщ", "Зз",
            "Хх",
    };

    private static final String[] cyrillicRow1Labels = {
            "Й", "Ц", "У", "К", "Е", "Н", "Г", "Ш",
            "Щ", "З", "Х",
    };

    private static final String[] cyrillicRow2Pairs = {
            "Фф", "Ыы", "Вв", "Аа", "Пп",
            "Рр", "Оо", "Лл", "Дд", "Жж",
            "Ээ",
    };

    private static final String[] cyrillicRow2Labels = {
            "Ф", "Ы", "В", "А", "П", "Р", "О", "Л",
            "Д", "Ж", "Э"
    };

    private static final String[] cyrillicRow3Pairs = {
            "Яя", "Чч", "Сс", "Мм", "Ии",
            "Тт", "ЬьЪъ", "Бб", "Юю"
    };

    private static final String[] cyrillicRow3Labels = {
            "Я", "Ч", "С", "М", "И", "Т", "Ь", "Б",
            "Ю"
    };

    private static final String[][] cyrillicPairs = {
            cyrillicRow1Pairs,
            cyrillicRow2Pairs,
            cyrillicRow3Pairs,
            specialSymbols,
    };

    private static final String[][] cyrillicLabels = {
            cyrillicRow1Labels,
            cyrillicRow2Labels,
            cyrillicRow3Labels,
            specialLabels
    };

    private static final String[][][] cyrillicLayouts = {
            cyrillicPairs,
            cyrillicLabels,
    };

    /**
     * Returns the shared static arrays themselves rather than copies. Any other language goes to
     * Asserts.fail.
     */
    static String[][][] layoutsFor(Language language) {
        Asserts.notNull(language);

        if (language == Language.LATIN) {
            return latinLayouts;
        } else if (language == Language.CYRILLIC) {
            return cyrillicLayouts;
        } else {
            Asserts.fail("Unsupported language", language);
            return null;
        }
    }

    /**
     * Expects exactly two layers with equal row counts and returns the largest number of entries
     * in any row. It counts entries, not width units, so the wide whitespace key counts as one.
     * The Latin tables give 10 and the Cyrillic tables 11.
     */
    static int maxRowLength(String[][][] layouts) {
        Asserts.notNull(layouts);
        Asserts.equal(2, layouts.length);
        Asserts.equal(layouts[LAYER_SYMBOLS].length, layouts[LAYER_LABELS].length);
        int max = 0;
        String[][] rows = layouts[LAYER_SYMBOLS];
        for (String[] row : rows) {
            max = Math.max(max, row.length);
        }
        return max;
    }

    /**
     * True if any key's symbol string contains chars as a substring; e.g. "ё" matches the "ЕеЁё"
     * key in the Cyrillic layout.
     */
    public static boolean hasKeyContaining(Language language,
                                           String chars)
    {
        Asserts.notNull(language);
        Asserts.notNull(chars);

        String[][][] layouts = layoutsFor(language);
        for (String[] row : layouts[LAYER_SYMBOLS]) {
            for (String key : row) {
                if (key.contains(chars)) {
                    return true;
                }
            }
        }

        return false;
    }
}
