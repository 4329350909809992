/*
 * Formats a price as an HTML-marked string, with the whole units in bold and, for some currencies,
 * the cents as an underlined superscript. It returns null when the amount doesn't fit the shape
 * expected for its currency code or the code isn't listed. Every call, whether it passes or fails,
 * also increments a counter and stores the fallback text, the result and the default locale in the
 * backend database, under a path built from the code, the outcome, the price and a hash of the
 * fallback.
 */
package club.soltetro.wordex.units.services.billing2;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.database.cache.DatabaseService;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.Locale;

final class PriceFormatter {

    @SuppressLint("DefaultLocale")
    @Nullable
    static String formatPriceHtml(final double price, @Nullable final String code, @Nullable final String fallback) {
        @Nullable String result = null;
        // A price of zero or less, a NaN price or a null code skips formatting and leaves result
        // null.
        if (price > 0 && code != null) {
            // units truncates toward zero. 0.1 is added before the cents are truncated so floating
            // error can't drop a cent: 2.99 times 100 plus 0.1 truncates to 299, giving units 2
            // and fraction 99.
            final int units = (int) (price);
            final int fraction = (int) (price * 100 + 0.1) - units * 100;
            try {
                switch (code) {
                    case "EUR":
                        // EUR, GBP and UAH require a nonzero last cent digit: 4.99 passes, while
                        // 4.90 or 5.00 fails the check. If the check throws, it lands in the catch
                        // with result still null.
                        Asserts.isTrue(fraction % 10 > 0, fallback);
                        result = String.format("[HTML]<b>%s</b><sup><small> <u>%02d</u></small></sup> %s", units, fraction, "\u20AC");
                        break;
                    case "GBP":
                        Asserts.isTrue(fraction % 10 > 0, fallback);
                        result = String.format("[HTML]<b>%s%s</b><sup><small> <u>%02d</u></small></sup>", "\u00A3", units, fraction);
                        break;
                    case "INR":
                        // INR, JPY, KZT and RUB require a whole amount and show no fraction:
                        // 149.00 gives 149, while 74.50 fails the check.
                        Asserts.isTrue(fraction == 0, fallback);
                        result = String.format("[HTML]%s<b>%s</b>", "\u20B9", units);
                        break;
                    case "JPY":
                        Asserts.isTrue(fraction == 0, fallback);
                        result = String.format("[HTML]<b>%s</b> %s", units, "\u5186");
                        break;
                    case "KZT":
                        Asserts.isTrue(fraction == 0, fallback);
                        result = String.format("[HTML]<b>%s</b> %s", units, "\u20B8");
                        break;
                    case "RUB":
                        Asserts.isTrue(fraction == 0, fallback);
                        result = String.format("[HTML]<b>%s</b> %s", units, "\u20BD");
                        break;
                    case "UAH":
                        Asserts.isTrue(fraction % 10 > 0, fallback);
                        result = String.format("[HTML]<b>%s</b><sup><small> <u>%02d</u></small></sup> %s", units, fraction, "\u20B4");
                        break;
                    case "USD":
                        // USD has no check, so any positive price is shown: 0.5 gives $0 with a
                        // superscript 50. A code missing from the switch leaves result null
                        // without logging.
                        result = String.format("[HTML]<b>$%s</b><sup><small> <u>%02d</u></small></sup>", units, fraction);
                        break;
                }
            } catch (final Throwable throwable) {
                Logs.logThrown(price, code, fallback, throwable);
            }
        }

        try {
            final DatabaseService db = BackendAccess.database();
            // All four writes share one path prefix. The price segment is the price times 1000,
            // truncated, so 0.5 gives 500, and the fallback segment is the absolute value of its
            // hashCode.
            db.incrementValue(
                    "/debug/price"
                            + "/v5933"
                            + "/" + (code != null ? code : "NULL")
                            + "/" + (result != null ? "pass" : "fail")
                            + "/" + ((int)(price * 1000))
                            + "-" + (fallback != null ? Math.abs(fallback.hashCode()) : "NULL")
                            + "/count",
                    null, null);
            db.writeValue(
                    "/debug/price"
                            + "/v5933"
                            + "/" + (code != null ? code : "NULL")
                            + "/" + (result != null ? "pass" : "fail")
                            + "/" + ((int)(price * 1000))
                            + "-" + (fallback != null ? Math.abs(fallback.hashCode()) : "NULL")
                            + "/default",
                    fallback, null, null);
            db.writeValue(
                    "/debug/price"
                            + "/v5933"
                            + "/" + (code != null ? code : "NULL")
                            + "/" + (result != null ? "pass" : "fail")
                            + "/" + ((int)(price * 1000))
                            + "-" + (fallback != null ? Math.abs(fallback.hashCode()) : "NULL")
                            + "/modified",
                    result, null, null);
            final Locale locale = Locale.getDefault();
            db.writeValue(
                    "/debug/price"
                            + "/v5933"
                            + "/" + (code != null ? code : "NULL")
                            + "/" + (result != null ? "pass" : "fail")
                            + "/" + ((int)(price * 1000))
                            + "-" + (fallback != null ? Math.abs(fallback.hashCode()) : "NULL")
                            + "/locale",
                    locale != null ? locale.toString() : "NULL", null, null);
        } catch (final Exception exception) {
            // A database failure is only logged; it never changes the returned result.
            Logs.logThrown(price, code, fallback, exception);
        }

        return result;
    }
}
