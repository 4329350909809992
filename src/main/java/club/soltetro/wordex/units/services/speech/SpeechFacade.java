/*
 * Static entry points for speech. When no speech controller is available they do nothing or report
 * not ready; otherwise the text is normalised before it is handed to the controller.
 */
package club.soltetro.wordex.units.services.speech;

import club.brivoza.architecture.java.utils.Asserts;

public final class SpeechFacade {

    public static boolean isSpeechReady() {
        final SpeechController controller = SpeechController.getCurrent();
        return (controller != null) ? controller.isReady() : false;
    }

    public static void speak(final String text) {
        final SpeechController controller = SpeechController.getCurrent();
        if (controller != null) {
            Asserts.notNull(text);

            // Collapse repeated whitespace and separators; slashes become ", ".
            final int length = text.length();
            // Example: "a/b;;  c" becomes "a, b; c". The slash turns into ", ", the second
            // semicolon is dropped, and the two blanks shrink to one.
            final StringBuilder stringBuilder = new StringBuilder(length);

            boolean whiteSpace = false;
            boolean semicolon = false;
            for (int i = 0; i < length; i++) {
                final char character = text.charAt(i);
                switch (character) {
                    case ' ':
                    case '\t':
                        // Leading blanks are dropped. A blank right after a slash is also dropped,
                        // because the slash already set whiteSpace.
                        if (stringBuilder.length() > 0) {
                            if (!whiteSpace) {
                                stringBuilder.append(' ');
                                whiteSpace = true;
                            }
                        }
                        break;

                    case '/':
                    case '\\':
                        // A slash or backslash that directly follows a slash, a semicolon or a
                        // comma adds nothing.
                        if (!semicolon) {
                            stringBuilder.append(", ");
                            semicolon = true;
                            whiteSpace = true;
                        }
                        break;

                    case ';':
                    case ',':
                        if (!semicolon) {
                            stringBuilder.append(character);
                            // Blanks do not clear semicolon, so "a, ,b" keeps only the first comma
                            // and becomes "a, b". Trailing blanks are kept as a single space.
                            semicolon = true;
                        }
                        break;

                    default:
                        stringBuilder.append(character);
                        whiteSpace = false;
                        semicolon = false;
                }
            }

            controller.speak(stringBuilder.toString());
        }
    }

}
