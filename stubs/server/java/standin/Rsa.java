// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;

/**
 * Decrypts the request fields the app encrypts with its public key (RSA/ECB/PKCS1Padding, Base64).
 * The private key is a PKCS#8 PEM file: the path in the system property {@code standin.privateKey}
 * if set, else {@code stubs/server/rsa-private.pem} under the working directory (the project root
 * when run by Maven).
 */
public final class Rsa {
    public static final String KEY_FILE = "stubs/server/rsa-private.pem";
    public static final String KEY_PROPERTY = "standin.privateKey";

    private static PrivateKey key;

    private Rsa() {
    }

    /** The plain text of one encrypted field; "" stays "". */
    public static String decrypt(String base64) throws Exception {
        if (base64 == null || base64.isEmpty()) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key());
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64));
        return new String(plain, StandardCharsets.UTF_8);
    }

    static synchronized PrivateKey key() throws Exception {
        if (key == null) {
            key = load(keyPath());
        }
        return key;
    }

    static Path keyPath() {
        String configured = System.getProperty(KEY_PROPERTY);
        if (configured != null && !configured.isEmpty()) {
            return Paths.get(configured);
        }
        return Paths.get(KEY_FILE);
    }

    /** Reads a PKCS#8 PEM ("-----BEGIN PRIVATE KEY-----") file. */
    public static PrivateKey load(Path pem) throws Exception {
        if (!Files.isRegularFile(pem)) {
            throw new IllegalStateException("RSA private key not found: " + pem.toAbsolutePath()
                    + " (set -D" + KEY_PROPERTY + "=<path> or run from the project root)");
        }
        String text = new String(Files.readAllBytes(pem), StandardCharsets.US_ASCII);
        String body = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] der = Base64.getDecoder().decode(body);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }
}
