/*
 * Loads a whole input stream into memory and detects its character set with juniversalchardet,
 * using UTF-8 when nothing is detected. It decodes the bytes without a leading byte order mark,
 * then serves the text line by line or again as a byte stream. position is the only read cursor:
 * readLine advances it and reset rewinds it.
 */
package club.soltetro.wordex.units.content.importing.xml;

import club.brivoza.architecture.android.tools.logger.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader {

	private String charset;
	private String content;
	private int position;

	LineReader(InputStream input) throws UnsupportedEncodingException {
		byte[] data = new byte[0];
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];

			int len;
			// Reading stops when read returns -1 or 0. A read error is logged and leaves data
			// empty, so content becomes "" and readLine returns null at once.
			while ((len = input.read(buffer, 0, buffer.length)) > 0) {
				bos.write(buffer, 0, len);
			}

			bos.flush();
			data = bos.toByteArray();
		} catch (Exception e) {
			L.e(e, input);
		}

		final org.mozilla.universalchardet.UniversalDetector detector = new org.mozilla.universalchardet.UniversalDetector(null);
		detector.handleData(data, 0, data.length);
		detector.dataEnd();
		charset = detector.getDetectedCharset();
		if (charset == null) {
			charset = "UTF-8";
		}

		// skip the byte order mark
		int shift = 0;
		// UTF-16 variants drop two bytes without checking them, while UTF-8 drops three only when
		// they match the mark. Inputs shorter than three bytes keep every byte.
		if (data.length > 2) {
			if (charset.equals("UTF-8")) {
				if (data[0] == (byte) 0xEF && data[1] == (byte) 0xBB && data[2] == (byte) 0xBF) {
					shift = 3;
				}
			} else if (charset.equals("UTF-16LE") || charset.equals("UTF-16BE") || charset.equals("UTF-16")) {
				shift = 2;
			}
		}
		content = new String(data, shift, data.length - shift, charset);
	}

	public String getCharset() {
		return charset;
	}

	public String readLine() {
		if (content == null || position >= content.length())
			return null;
		// A line ends at \n or \r, and a directly following break character of the other kind is
		// consumed too. So "a\r\nb" yields "a" then "b", while "a\n\nb" yields "a", "", "b". Text
		// after the last break is returned as the final line, then null.
		for (int i = position; i < content.length(); i++) {
			char c = content.charAt(i);
			if (c == '\n' || c == '\r') {
				final String result = content.substring(position, i);
				position = i + 1;
				if (i + 1 < content.length()) {
					final char next = content.charAt(i + 1);
					if ((next == '\n' || next == '\r') && next != c) {
						++position;
					}
				}
				return result;
			}
		}
		final String result = content.substring(position);
		position = content.length();
		return result;
	}

	public void reset() {
		position = 0;
	}

	public InputStream toInputStream() {
		// Re-encodes the decoded text in the detected charset rather than returning the original
		// bytes.
		return content != null ? new ByteArrayInputStream(content.getBytes(Charset.forName(charset))) : null;
	}
}
