/*
 * Reads delimited word lists into cards in three passes over the same reader, and each pass starts
 * with reset(). detectDelimiter chooses comma, semicolon or tab. detectColumnLayout then uses that
 * delimiter through splitFields to decide which columns hold the term, transcription and
 * definition. The last pass turns each record into a WordEntry. readRecord serves every pass and
 * joins physical lines, so a quoted field can span a line break.
 */
package club.soltetro.wordex.units.content.importing.xml;

import android.util.SparseIntArray;

import club.soltetro.wordex.model.WordEntry;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Strings;

class CsvParser extends CardParser {

    private int columnLayout = -1; // -1 - undetected, 0 - two columns only, 1 - three columns with transcription, 2 - four columns with transcription, 3 - no transcription

    /**
     * Always one character, as set by guessDelimiter. splitFields steps past a closing quote and
     * its delimiter as exactly two characters.
     */
    private String delimiter;

    CsvParser(LineReader reader) {
        super(reader);
        name = null; // No predefined name
    }

    @Override
    protected void parse() {
        // guessDelimiter never returns null. When nothing is detected it returns a fallback
        // character; if that character is absent from the first record, detectColumnLayout yields
        // -1 and no cards are read.
        delimiter = guessDelimiter();
        if (delimiter != null) {
            columnLayout = detectColumnLayout();
            if (columnLayout != -1) { // Detection was successful
                // Start parsing from beginning
                reader.reset();
                String line;
                while ((line = readRecord()) != null) {
                    if (!line.isEmpty()) {
                        WordEntry card = parseLine(line);
                        if (card != null)
                            addCard(card);
                    }
                }
            }
        }
    }

    /**
     * Returns one logical record. Physical lines are joined with a newline until the total count
     * of double quotes is even; for example, a line with one quote and a following line with one
     * quote become a single record. At end of input it returns whatever was gathered, or null if
     * nothing was read.
     */
    private String readRecord() {
        int quotes;
        String result = null;
        String line;
        while ((line = reader.readLine()) != null) {
            if (result != null)
                result = String.format("%s\n%s", result, line);
            else
                result = line;

            // An escaped quote pair adds two to the count, so it never changes the parity.
            quotes = Strings.count(result, '\"');
            if (quotes % 2 == 0)
                break;
        }
        return result;
    }

    /**
     * Builds a card from the split fields according to columnLayout. Layouts 1 and 2 take term,
     * transcription and definition from columns 0 to 2, so a fourth column is ignored. Layouts 0
     * and 3 take term and definition from columns 0 and 1, with no transcription.
     */
    private WordEntry parseLine(String line) {
        WordEntry word = null;
        String term, transcription = null, definition;
        String[] fields = splitFields(line);
        // The highest column that the layout needs must be present; splitFields leaves missing
        // columns null.
        if (fields[(columnLayout == 1 || columnLayout == 2) ? 2 : 1] == null)
            return null; // Record has fewer fields than the detected layout
        term = fields[0].trim();
        if (columnLayout == 1 || columnLayout == 2) {
            // Clearing transcription from excessive symbols
            fields[1] = fields[1].replaceAll("\\[", "");
            fields[1] = fields[1].replaceAll("\\]", "");
            fields[1] = fields[1].replaceAll("['\u02C8]", "`");
            fields[1] = fields[1].replaceAll("\u02CC", ",");
            fields[1] = fields[1].replaceAll("\u02D0", ":");
            fields[1] = fields[1].replaceAll("\u028A", "u");
            transcription = fields[1].trim();
            definition = fields[2].trim();
        } else
            definition = fields[1].trim();
        if (term != null && definition != null)
            word = new WordEntry(term, transcription, definition);
        return word;
    }

    /**
     * Returns 0 for comma, 1 for semicolon, 2 for tab, or -1. Records are read from the start. A
     * record that contains a quote decides at once, from the character next to its first quoted
     * field. Each unquoted record is checked against every remaining candidate, and a record
     * containing none of the three characters ends the scan. A candidate keeps the first nonzero
     * count it sees and is dropped when a later record's count differs, so a real delimiter must
     * appear equally often in every record.
     */
    private int detectDelimiter() {
        String line = null;
        SparseIntArray results = null;
        int i, commas, semicolons, tabs, quotePos, closingQuotePos, result = -1;
        char symbol = 0;
        reader.reset();
        try {
            // Target data structure
            results = new SparseIntArray();
            results.put(0, 0);
            results.put(1, 0);
            results.put(2, 0);
            while ((line = readRecord()) != null) {
                if (line.isEmpty())
                    continue;
                quotePos = line.indexOf('\"');
                if (quotePos < 0) {
                    // There is no quotes in this record
                    commas = semicolons = tabs = 0;

                    // Example: records a,b and c,d both count 1 comma; a third record e,f,g counts
                    // 2 and removes the comma candidate.
                    if (results.indexOfKey(0) >= 0) { // Still available
                        commas = Strings.count(line, ',');
                        i = results.get(0);
                        if (i > 0 && i != commas) {
                            results.delete(0);
                        } else if (i == 0) {
                            results.put(0, commas);
                        }
                    }

                    if (results.indexOfKey(1) >= 0) { // Still available
                        semicolons = Strings.count(line, ';');
                        i = results.get(1);
                        if (i > 0 && i != semicolons) {
                            results.delete(1);
                        } else if (i == 0) {
                            results.put(1, semicolons);
                        }
                    }

                    if (results.indexOfKey(2) >= 0) { // Still available
                        tabs = Strings.count(line, '\t');
                        i = results.get(2);
                        if (i > 0 && i != tabs) {
                            results.delete(2);
                        } else if (i == 0) {
                            results.put(2, tabs);
                        }
                    }

                    // In this case all symbols must have same counts
                    if ((commas + semicolons + tabs) != 0)
                        continue; // Delimiters found, checking next record
                } else {
                    // Delimiter is the symbol next to a quoted field
                    if (quotePos > 0) {
                        // The character just before the first quote is taken as the delimiter; for
                        // example, a,"b" gives a comma.
                        symbol = line.charAt(quotePos - 1);
                    } else {
                        // Delimiter symbols in double quotes should be ignored
                        String rest = line.substring(1);
                        // Escaped quote pairs are collapsed to one character so that the next
                        // quote found closes the leading field, and the character after it is the
                        // delimiter. Example: "x, y";z gives a semicolon.
                        rest = rest.replaceAll("\"\"", "x");
                        closingQuotePos = rest.indexOf('\"');
                        if (closingQuotePos >= 0)
                            symbol = rest.charAt(closingQuotePos + 1);
                        else
                            symbol = 0;
                    }
                    if (symbol == ',')
                        result = 0;
                    else if (symbol == ';')
                        result = 1;
                    else if (symbol == '\t')
                        result = 2;
                    else
                        result = -1;
                }
                break;
            }
            // Last check if delimiter is unavailable
            if (result == -1) {
                // Without a quoted record to decide, surviving candidates with a positive count
                // win in the order semicolon, tab, comma. Deleted keys read as 0 here.
                if (results.get(1, 0) > 0)
                    result = 1; // Semicolon is a winner
                else if (results.get(2, 0) > 0)
                    result = 2; // Tab is a winner
                else if (results.get(0, 0) > 0)
                    result = 0; // Comma is a winner
            }

        } catch (Exception e) {
            L.e(e, line);
            result = -1;
        }
        return result;
    }

    private String guessDelimiter() {
        int pos = detectDelimiter();
        return (pos == 0) ? "," : ((pos == 1) ? ";" : ((pos == 2) ? "\t" : "Ъ"));
    }

    /**
     * Finds the column layout from records read from the start. The scan stops at the first record
     * that has fewer than two fields, keeping the result found so far. It also stops at a record
     * with exactly two fields, which gives 0. A record whose second field contains a listed IPA
     * character stops it too, giving 2 if a fourth field exists and 1 otherwise. A record with
     * three or more fields and no IPA character sets 3, and the scan continues, so a later record
     * can still change the result.
     */
    private int detectColumnLayout() {
        String line = null;
        int result = -1;
        reader.reset();
        try {
            while ((line = readRecord()) != null) {
                if (!line.isEmpty()) {
                    String[] fields = splitFields(line);
                    if (fields[1] == null)
                        break; // There is less than 2 columns - useless
                    else if (fields[2] == null) {
                        result = 0; // Two columns only
                        break;
                    } else {
                        // Detection of IPA symbols in transcription entry in the second column
                        char[] fragments = fields[1].toCharArray();
                        char[] ipaSymbols = {'[', 'æ', 'ɔ', 'ə', 'ʊ', 'θ', 'ð', 'ŋ', 'ʃ', 'ː', 'œ', 'ʌ', 'ɪ', 'ʒ', ']'};
                        for (int i = 0; i < fragments.length; i++) {
                            boolean stop = false;
                            for (int j = 0; j < ipaSymbols.length; j++) {
                                if (fragments[i] == ipaSymbols[j]) {
                                    stop = true;
                                    result = (fields[3] != null) ? 2 : 1;
                                    break;
                                }
                            }
                            if (stop || (result != -1 && result != 3))
                                break; // Detection stops with success
                        }
                        if (result == 1 || result == 2)
                            break;
                        else
                            result = 3;
                        // No transcription found, checking next records
                    }
                }
            }
        } catch (Exception e) {
            L.e(e, line, delimiter);
            result = -1;
        }
        return result;
    }

    /**
     * Splits a record into at most four fields; unused slots stay null, and callers test them to
     * count columns. A field that starts with a quote runs to the next quote followed by the
     * delimiter. If no such pair follows, the field takes the rest of the line minus its last
     * character. Example with a comma: cat,"a, b",x gives cat, the unquoted text a, b, and x, and
     * the fourth slot stays null.
     */
    private String[] splitFields(String line) {
        String[] result = new String[4]; // Maximum 4 possible fields in a line
        int i = 0, start = 0, pos, len = line.length(), count = result.length;
        while ((start < len) && (i < count)) {
            if (line.charAt(start) == '\"') {
                // Delimiter is located inside quoted string
                start++;
                pos = line.indexOf('\"' + delimiter, start + 1);
                if (pos <= start) {
                    result[i] = line.substring(start, len - 1);
                    i++;
                    break;
                } else {
                    result[i] = line.substring(start, pos);
                    start = pos + 2; // Quote + delimiter symbols are skipped
                }
            } else {
                // Unquoted field
                pos = line.indexOf(delimiter, start);
                if (pos < start) { // Delimiter is absent
                    result[i] = line.substring(start);
                    i++;
                    break;
                } else if (pos == start) {
                    // Two adjacent delimiters give an empty string, not null, so the column still
                    // counts as present.
                    result[i] = ""; // Empty field
                    start++;
                } else {
                    result[i] = line.substring(start, pos);
                    start = pos + delimiter.length();
                }
            }
            i++;
            // A trailing delimiter adds one empty field, so a,b, counts as three columns.
            if (start == len) {
                // Last field is empty
                if (i < count) {
                    result[i] = "";
                    i++;
                }
                break;
            }
        }
        // Escaped quote pairs are turned into single quotes only after the line has been split.
        for (i = 0; i < result.length; i++) {
            if (result[i] != null)
                result[i] = result[i].replaceAll("\"\"", "\""); // Double quotes should be replaced
        }
        return result;
    }

}
