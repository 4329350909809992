/*
 * Reads word cards from XML with a cardlist element. The list's name attribute becomes name. Each
 * card with at least two side elements becomes a WordEntry of the first side, null, and the last
 * side. Parsing descends through one loop per element level, and each loop returns at its own end
 * tag or at the end of the document. Truncated input therefore stops with the cards read so far.
 */
package club.soltetro.wordex.units.content.importing.xml;

import club.soltetro.wordex.model.WordEntry;

import org.xmlpull.v1.XmlPullParser;

class CardListParser extends XmlParser {

	CardListParser(LineReader input) {
		super(input);
	}

	@Override
	protected void parse() {
		// Anything before the first cardlist start tag is ignored, and only that first list is
		// read.
		XmlPullParser parser = createParser();
		while (true) {
			final int eventType = nextToken(parser);
			if (eventType == XmlPullParser.START_TAG && parser.getName().equals("cardlist")) {
				parseCardList(parser);
				break;
			}
			else if (eventType == XmlPullParser.END_DOCUMENT) break;
		}
	}

	private void parseCardList(XmlPullParser parser) {
		name = getAttribute(parser, "name");
		while (true) {
			final int eventType = nextToken(parser);
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("card")) {
					parseCard(parser);
				}
			}
			else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("cardlist")) {
					break;
				}
			}
			else if (eventType == XmlPullParser.END_DOCUMENT) break;
		}
	}

	private void parseCard(XmlPullParser parser) {
		String side1 = null;
		String side2 = null;
		while (true) {
			final int eventType = nextToken(parser);
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("side")) {
					final String value = parseSide(parser);
					// A third or later side overwrites side2, so a card with sides A, B and C
					// becomes A and C.
					if (side1 == null) side1 = value;
					else side2 = value;
				}
				else skipElement(parser);
			}
			else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("card")) {
					break;
				}
			}
			else if (eventType == XmlPullParser.END_DOCUMENT) break;
		}

		// Cards missing either side are dropped.
		if (side1 != null && side2 != null) {
			addCard(new WordEntry(side1, null, side2));
		}
	}

	private String parseSide(XmlPullParser parser) {
		String result = null;
		while (true) {
			final int eventType = nextToken(parser);
			if (eventType == XmlPullParser.TEXT) {
				final String value = parser.getText();
				// Only the first non-empty text counts, and it is trimmed. Nested elements are
				// handed to skipElement. Whitespace-only text such as a newline becomes "" and
				// keeps any later text from being used.
				if (value != null && result == null && !value.isEmpty()) {
					result = value.trim();
				}
			}
			else if (eventType == XmlPullParser.START_TAG) {
				skipElement(parser);
			}
			else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("side")) {
					break;
				}
			}
			else if (eventType == XmlPullParser.END_DOCUMENT) break;
		}
		return result;
	}

}
