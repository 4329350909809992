/*
 * Provides XML card parsers with helpers over an XmlPullParser fed from the line reader's stream
 * and charset. Errors are logged and turned into neutral results: createParser returns null,
 * nextToken returns END_DOCUMENT and getAttribute returns null, so callers' loops end instead of
 * throwing.
 */
package club.soltetro.wordex.units.content.importing.xml;

import club.brivoza.architecture.android.tools.logger.L;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

abstract class XmlParser extends CardParser {

    XmlParser(LineReader reader) {
        super(reader);
    }

    protected XmlPullParser createParser() {
        XmlPullParser result = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness, getName returns local names, so prefixed tags still match
            // the plain names callers compare.
            factory.setNamespaceAware(true);

            result = factory.newPullParser();
            result.setInput(reader.toInputStream(), reader.getCharset());
        } catch (Exception e) {
            L.e(e);
            result = null;
        }
        return result;
    }

    protected int nextToken(XmlPullParser parser) {
        int result = XmlPullParser.END_DOCUMENT;
        try {
            result = parser.next();
        } catch (Exception e) {
            L.e(e, parser);
        }
        return result;
    }

    /**
     * Matches attribute names case-insensitively and returns the first match.
     */
    protected String getAttribute(XmlPullParser parser, String name) {
        String attributeName;
        try {
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                attributeName = parser.getAttributeName(i);
                if (attributeName != null && attributeName.equalsIgnoreCase(name)) {
                    return parser.getAttributeValue(i);
                }
            }
        } catch (Exception e) {
            L.e(e);
        }
        return null;
    }

    /**
     * Call right after a START_TAG. It tracks nesting depth and consumes tokens through the
     * matching END_TAG, or stops at END_DOCUMENT.
     */
    protected void skipElement(XmlPullParser parser) {
        int level = 1;
        while (level != 0) {
            switch (nextToken(parser)) {
                case XmlPullParser.START_TAG:
                    level++;
                    break;
                case XmlPullParser.END_TAG:
                    level--;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    L.e(parser);
                    //exiting
                    level = 0;
            }
        }
    }

}
