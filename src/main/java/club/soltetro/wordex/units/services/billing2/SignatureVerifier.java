/*
 * Checks a purchase by verifying its signature over the original JSON with SHA1withRSA. The RSA
 * public key is built from the embedded encodedKey string through NativeBridgeHolder.
 * isPurchaseValid first rejects a missing order ID, JSON or signature, and a signature whose
 * length isn't a multiple of four. Only then does it build the key and verify. Each rejection and
 * exception is logged and gives false.
 */
package club.soltetro.wordex.units.services.billing2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import club.soltetro.wordex.data.jni.NativeBridgeHolder;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.utils.Asserts;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

final class SignatureVerifier {

    @NonNull
    private final static String encodedKey =
            "h/mK52UHS5nQ9pN9xKB8FNVLW506MbnCIVzKZ279WLvYrpjec7uk3hdO3F0ALesprxdLHDSo6EjgmMjM" +
            "BHoUpn/oBUrUECfiCiu+yipfyvzRb5z85eu+LhanEwxfUTNiqsAdRrGEl7B8i0lC7HBw5Fi4KgRdhwhb" +
            "T48OtJ4TxCOERpLkxugN/uao+/GS1kAQ0SqPhtlKBSOBEoTw3A1quAGxWRpvakOCTW1A8wOFk+XIXIk3" +
            "1+hDe0npXruvlav12CPL3Q8DZu/8SuiQPz2yHmmRETt8V+IarNsW4knyjLtYdLqU+qYQGzds6aLtUcwf" +
            "mIrotaNlGm5jqBcWWiPATZZIeRrCCVBDjeMipLHA1RyJnb/3KjzoRcEhYjIZL/gt33ApN9G4kgamM6sd" +
            "q//xtsBY0dP16PgbE3x7wj4X63XdDWWoNt7DNuxlKa2sHb5t2UYGwd4ZXJv07yA8yf2TjrW0qiUbmjGL" +
            "E+CCNEtNX9c018rmN9Ee1lS/b452sFwxkhNnf0TskfA=";

    static boolean isPurchaseValid(@NonNull final Purchase purchase) {
        Asserts.notNull(purchase);
        try {
            final String orderId = purchase.getOrderId();
            // The three presence checks run in order and stop at the first one missing, so the log
            // names only that one.
            if (orderId == null || orderId.isEmpty()) {
                Logs.logThrown("Missed ID", purchase);
                return false;
            }

            final String orderJson = purchase.getOriginalJson();
            if (orderJson == null || orderJson.isEmpty()) {
                Logs.logThrown("Missed JSON", purchase);
                return false;
            }

            final String calculatedSignature = purchase.getSignature();
            if (calculatedSignature == null || calculatedSignature.isEmpty()) {
                Logs.logThrown("Missed signature", purchase);
                return false;
            }

            // For example, a signature of length 343 is rejected here before any decoding, while
            // 344 goes on.
            if (calculatedSignature.length() % 4 != 0) {
                Logs.logThrown("Unaligned signature", purchase);
                return false;
            }

            final PublicKey publicKey = getPublicKey();
            if (publicKey == null) {
                Logs.logThrown(purchase);
                return false;
            }

            return verifySignature(publicKey, orderJson, calculatedSignature);
        } catch (final Exception exception) {
            Logs.logThrown(purchase, exception);
            return false;
        }
    }

    @Nullable
    private static PublicKey getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The key is rebuilt on every call. generatePublic needs the bytes as an X.509 encoded
        // key, and any exception it throws is caught in isPurchaseValid and gives false.
        final byte[] decodedKey = NativeBridgeHolder.encode(NativeBridgeHolder.transform(encodedKey));
        final KeyFactory factory = KeyFactory.getInstance("RSA");
        return factory.generatePublic(new X509EncodedKeySpec(decodedKey));
    }

    private static boolean verifySignature(@NonNull final PublicKey publicKey, @NonNull final String properData, @NonNull final String originalSignature) {
        // result stays false unless the final verify succeeds; any exception is logged and false
        // is returned.
        boolean result = false;
        try {
            final byte[] data = properData.getBytes();
            final Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);

            final byte[] decodedSignature = NativeBridgeHolder.encode(originalSignature);
            // signatureCopy receives the altered bytes, so decodedSignature stays intact for the
            // final check.
            final byte[] signatureCopy = new byte[decodedSignature.length];
            for (int item = 0; item < decodedSignature.length; item++)
                signatureCopy[item] = decodedSignature[item];

            // A verifier that accepts an altered signature is not trusted
            for (int index = 0; index < 5; index++) {
                // The copy is not restored between rounds, so changes build up over indexes 0 to
                // 5. A decoded signature shorter than six bytes throws here and ends in false. If
                // any altered copy verifies, false is returned.
                if (signatureCopy[index] != signatureCopy[index + 1]) {
                    final byte temp = signatureCopy[index];
                    signatureCopy[index] = signatureCopy[index + 1];
                    signatureCopy[index + 1] = temp;
                } else {
                    signatureCopy[index] = 'S';
                    signatureCopy[index] = 'K';
                }

                // The data is fed again each round because verify resets the Signature object,
                // leaving it ready for new input.
                signature.update(data);
                if (signature.verify(signatureCopy))
                    return result;
            }

            // The unaltered decoded signature is verified last, after feeding the data once more.
            signature.update(data);
            result = signature.verify(decodedSignature);
        } catch (final Exception exception) {
            Logs.logThrown(properData, originalSignature, publicKey);
        }
        return result;
    }
}
