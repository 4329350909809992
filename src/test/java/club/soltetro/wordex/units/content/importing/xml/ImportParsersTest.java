/*
 * Feeds the import parsers with strings encoded to bytes and read through LineReader, then
 * compares each card list by its toString form: the word, the transcription in brackets or [null],
 * then the translation. LineReader is the shared input; it detects the charset, drops a byte order
 * mark and splits records. The card-list test shows that one reader can be handed to one parser
 * and then to another, and both read the whole input.
 */
package club.soltetro.wordex.units.content.importing.xml;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parsers on file contents as the import reads them: line ends, delimiters, transcriptions, Lingvo XML, card lists, charsets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImportParsersTest {

    private static LineReader read(String text, Charset charset) throws Exception {
        // Encoding first means the reader has to work out the charset from raw bytes.
        return new LineReader(new ByteArrayInputStream(text.getBytes(charset)));
    }

    private static LineReader read(String text) throws Exception {
        return read(text, StandardCharsets.UTF_8);
    }

    @Test
    public void csvRecordsEndAtLfCrlfAndCr() throws Exception {
        // Each line ending, used for every record, has to give the same three cards. The ending
        // itself is passed as the assertion message.
        for (String end : new String[]{"\n", "\r\n", "\r"}) {
            CsvParser csv = new CsvParser(read("cat,кошка" + end + "dog,собака" + end + "cow,корова" + end));
            assertEquals(end, "[cat [null] кошка, dog [null] собака, cow [null] корова]", csv.getCards().toString());
        }
    }

    @Test
    public void csvQuotedFieldsAndTranscriptionColumn() throws Exception {
        // A bracketed second column is taken as the transcription; in the output, ʊ prints as u
        // and the stress mark ˈ prints as `. The quoted field keeps its semicolon, and doubled
        // quotes become single ones.
        CsvParser csv = new CsvParser(read("house;[haʊs];дом\n\"big; old\";[ˈbɪɡ];\"большой \"\"старый\"\"\"\n"));
        assertEquals("[house [haus] дом, big; old [`bɪɡ] большой \"старый\"]", csv.getCards().toString());

        // without IPA in column 2 the third column is ignored; a header row is a card like any other
        csv = new CsvParser(read("word\ttranslation\tnote\nsun\tсолнце\tsky\n"));
        // Three columns without a transcription give word and translation from the first two
        // columns.
        assertEquals("[word [null] translation, sun [null] солнце]", csv.getCards().toString());

        // a later record short of the detected columns is skipped
        csv = new CsvParser(read("\"cat\";кошка\ndog\ncow;корова\n"));
        // The first record sets two columns; dog has only one and is dropped, while the quotes
        // around cat are removed.
        assertEquals("[cat [null] кошка, cow [null] корова]", csv.getCards().toString());

        // no delimiter at all: nothing imports
        assertEquals(0, new CsvParser(read("one\ntwo\n")).getCardCount());
    }

    @Test
    public void lingvoCardsAreSwappedOnlyWhenTheHeadwordIsNotEnglish() throws Exception {
        // The template fills the headword, the transcription and two translations; the statistics
        // element is passed over.
        String card = "<card><word>%s</word><meanings><meaning transcription=\"%s\"><statistics/>"
                + "<translations><word>%s</word><word>%s</word></translations></meaning></meanings></card>";
        String english = "<dictionary title=\"Animals\" sourceLanguageId=\"1033\" destinationLanguageId=\"1049\" formatVersion=\"4\">"
                + String.format(card, "cat", "kæt", "кошка", "кот") + "</dictionary>";
        DictionaryXmlParser xml = new DictionaryXmlParser(read(english));
        assertEquals("Animals", xml.getName());
        // The translations are joined with "; ", and the transcription is kept.
        assertEquals("[cat [kæt] кошка; кот]", xml.getCards().toString());

        String russian = "<dictionary title=\"Звери\" sourceLanguageId=\"1049\" destinationLanguageId=\"1033\" formatVersion=\"4\">"
                + String.format(card, "кошка", "", "cat", "kitty") + "</dictionary>";
        // With the language ids reversed, the card is swapped: the translations become the word
        // and the headword becomes the translation. The empty transcription prints as null.
        assertEquals("[cat; kitty [null] кошка]", new DictionaryXmlParser(read(russian)).getCards().toString());
    }

    @Test
    public void cardListTakesFirstSideAsWordAndLastAsDefinition() throws Exception {
        String text = "<?xml version=\"1.0\"?><cardlist name=\"Fruit\"><card><side>apple</side><note>x</note>"
                + "<side>яблоко</side></card><card><side>pear</side><side>груша</side><side>груша (плод)</side></card></cardlist>";
        // The same reader is handed to both parsers in turn.
        LineReader reader = read(text);
        // The dictionary parser finds no cards in a card list; reading the input with it first
        // does not stop the card-list parser from reading it afterwards.
        assertEquals(0, new DictionaryXmlParser(reader).getCardCount());
        CardListParser cards = new CardListParser(reader);
        assertEquals("Fruit", cards.getName());
        // The note element is skipped. With three sides, the middle side is dropped and the last
        // one becomes the definition.
        assertEquals("[apple [null] яблоко, pear [null] груша (плод)]", cards.getCards().toString());
    }

    @Test
    public void charsetIsDetectedAndByteOrderMarkSkipped() throws Exception {
        // Sixteen Cyrillic lines are encoded without any marker, so the charset has to be judged
        // from the byte values alone.
        String text = "дом;house\nкошка;cat\nсобака;dog\nмолоко;milk\nхлеб;bread\nвода;water\nокно;window\nдверь;door\n"
                + "солнце;sun\nдерево;tree\nгород;city\nдорога;road\nрека;river\nпесня;song\nкнига;book\nшкола;school\n";
        LineReader cp1251 = read(text, Charset.forName("windows-1251"));
        // The detected charset name comes back in upper case.
        assertEquals("WINDOWS-1251", cp1251.getCharset());
        assertEquals("дом;house", cp1251.readLine());

        // The mark is encoded as the three UTF-8 bytes EF BB BF, and it does not appear in the
        // first line that is read.
        LineReader utf8 = read("\uFEFFдом;house\n");
        assertEquals("UTF-8", utf8.getCharset());
        assertEquals("дом;house", utf8.readLine());

        // In UTF-16LE the mark is the two bytes FF FE, which select this charset.
        LineReader utf16 = read("\uFEFFдом;house\n", StandardCharsets.UTF_16LE);
        assertEquals("UTF-16LE", utf16.getCharset());
        assertEquals("дом;house", utf16.readLine());
    }
}
