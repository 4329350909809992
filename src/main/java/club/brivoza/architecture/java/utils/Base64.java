package club.brivoza.architecture.java.utils;

import java.nio.charset.StandardCharsets;

public final class Base64
{
    private static final int FLAGS = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP;


    /**
     * Encodes the UTF-8 bytes of the text, URL safe and without line breaks
     */
    public static String encode(String text)
    {
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }


    /**
     * Decodes a text made by {@link #encode(String)}
     *
     * @throws IllegalArgumentException on bad input
     */
    public static String decodeString(String encoded)
    {
        return new String(android.util.Base64.decode(encoded, FLAGS), StandardCharsets.UTF_8);
    }
}
