/*
 * Reads cards from an XML dictionary. parse scans to the first dictionary element and
 * parseDictionary reads its attributes, then hands each card element to parseCard. parseCard
 * collects a word, a transcription attribute and the joined translations. Every loop also stops on
 * END_DOCUMENT, which nextToken returns on any read error, so a malformed file ends parsing with
 * the cards already added.
 */
package club.soltetro.wordex.units.content.importing.xml;

import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.model.WordEntry;
import club.brivoza.architecture.android.tools.logger.L;

import org.xmlpull.v1.XmlPullParser;

class DictionaryXmlParser extends XmlParser {

    private int version = 0;

    /**
     * Of the attributes read, only sourceLanguageId affects how cards are built.
     */
    private int sourceLanguageId = -1;

    private int destinationLanguageId = -1;

    DictionaryXmlParser(LineReader reader) {
        super(reader);
    }

    @Override
    protected void parse() {
        // If createParser returns null, nextToken catches the failure and returns END_DOCUMENT, so
        // the loop ends with no cards.
        XmlPullParser parser = createParser();
        int token;
        do {
            token = nextToken(parser);
            if (token == XmlPullParser.START_TAG && parser.getName().equals("dictionary")) {
                parseDictionary(parser);
                return;
            }
        } while (token != XmlPullParser.END_DOCUMENT);
    }

    private void parseDictionary(XmlPullParser parser) {
        int token;

        // Dictionary properties
        try {
            // All four attributes are read in one try block. A missing or non-numeric value stops
            // there and leaves the remaining fields unchanged. It is only logged, and the cards
            // are still parsed.
            name = getAttribute(parser, "title");
            sourceLanguageId = Integer.parseInt(getAttribute(parser, "sourceLanguageId"));
            destinationLanguageId = Integer.parseInt(getAttribute(parser, "destinationLanguageId"));
            version = Integer.parseInt(getAttribute(parser, "formatVersion"));
        } catch (Exception e) {
            L.e(version, name, sourceLanguageId, destinationLanguageId, e);
        }

        do {
            token = nextToken(parser);
            if (token == XmlPullParser.START_TAG && parser.getName().equals("card")) {
                parseCard(parser);
            } else if (token == XmlPullParser.END_TAG && parser.getName().equals("dictionary")) {
                return;
            }
        } while (token != XmlPullParser.END_DOCUMENT);
    }

    /**
     * Reads one card up to its closing tag. The meanings wrapper is stepped into, so its meaning
     * and translations children are seen here. Any other unknown element is skipped whole. A card
     * is added only when both a word and translations were found.
     */
    private void parseCard(XmlPullParser parser) {
        int token;
        String transcription = null, translations = null, word = null;

        do {
            token = nextToken(parser);
            if (token == XmlPullParser.START_TAG) {
                if (parser.getName().equals("word"))
                    word = parseWord(parser);
                else if (parser.getName().equals("meanings"))
                    continue; // Skipping a part tag
                else if (parser.getName().equals("meaning")) {
                    transcription = getAttribute(parser, "transcription");
                    if (transcription != null && transcription.trim().isEmpty())
                        transcription = null; // Empty line
                } else if (parser.getName().equals("translations"))
                    translations = parseTranslations(parser);
                else
                    skipElement(parser);
            } else if (token == XmlPullParser.END_TAG && parser.getName().equals("card")) {
                break;
            }
        } while (token != XmlPullParser.END_DOCUMENT);

        if (word != null && translations != null) {
            // Minimum data is existing
            WordEntry card = new WordEntry();
            // When the pair check fails, headword and definition swap places and the transcription
            // is dropped; otherwise the transcription is stored in partOfSpeech.
            if (!isSupportedLanguagePair(Language.TARGET, sourceLanguageId)) {
                // Word and translations swap places
                card.headword = translations;
                card.definition = word;
            } else {
                card.headword = word;
                card.partOfSpeech = transcription;
                card.definition = translations;
            }
            addCard(card);
        }
    }

    private static boolean isSupportedLanguagePair(Language sourceLanguage, int destinationLanguageId) {
        return sourceLanguage == Language.ENGLISH && (destinationLanguageId == 1033 || destinationLanguageId == 2057) ||
                sourceLanguage == Language.RUSSIAN && destinationLanguageId == 1049;
    }

    /**
     * Returns the first non-blank text in a word element, trimmed, ignoring text that mentions the
     * filtered site. Nested elements are skipped, and tokens are consumed through the closing word
     * tag.
     */
    private String parseWord(XmlPullParser parser) {
        int token;
        String result = null;

        do {
            token = nextToken(parser);
            if (token == XmlPullParser.TEXT) {
                String text = parser.getText();
                if (text != null && result == null /*first hit*/ && !text.trim().isEmpty() && !text.contains("lingvotutor.ru")) // is line with translator site?
                    result = text.trim();
            } else if (token == XmlPullParser.START_TAG) {
                skipElement(parser); // Skip something inside tag
            } else if (token == XmlPullParser.END_TAG && parser.getName().equals("word")) {
                return result;
            }
        } while (token != XmlPullParser.END_DOCUMENT);
        return result;
    }

    /**
     * Joins every word child with a semicolon and a space in document order, so cat and tomcat
     * give cat; tomcat. Returns null when no word yields text.
     */
    private String parseTranslations(XmlPullParser parser) {
        int token;
        String result = null, meaning;

        do {
            token = nextToken(parser);
            if (token == XmlPullParser.START_TAG) {
                if (parser.getName().equals("word")) {
                    meaning = parseWord(parser);
                    if (meaning != null) {
                        result = (result != null) ? result + "; " + meaning : meaning;
                    }
                }
            } else if (token == XmlPullParser.END_TAG && parser.getName().equals("translations")) {
                return result;
            }
        } while (token != XmlPullParser.END_DOCUMENT);
        return result;
    }

}
