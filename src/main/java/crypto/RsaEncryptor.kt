/*
 * Turns one text value into the Base64 RSA cipher text the requests carry, using a key read once
 * from settings.
 */
package crypto

import config.setting
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/**
 * Encrypts request fields for the server: RSA with PKCS#1 v1.5 padding under the public key held
 * in the `rsa.publicKey` setting (Base64 of the X.509 key), returned as one line of Base64. The
 * server decrypts with the matching private key.
 *
 * Every value is encrypted, the empty string included, so a field the screens leave empty still
 * reaches the server as an encrypted empty value. A null value is sent the same way as "".
 */
object RsaEncryptor {

    /**
     * Decoded on the first encryption and then kept; a missing setting throws
     * IllegalStateException at that point, not when the object loads. trim drops a trailing
     * newline or spaces, which the Base64 decoder would reject.
     */
    private val publicKey: PublicKey by lazy {
        val encoded = checkNotNull(setting("rsa.publicKey")) { "rsa.publicKey is not set" }
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(encoded.trim())))
    }

    @JvmStatic
    fun getRsa_encrypt(value: String?): String {
        // A Cipher is not thread-safe, so each call gets its own.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // PKCS#1 v1.5 limits the input to the key length in bytes minus 11; a 2048-bit key takes
        // at most 245 bytes of UTF-8, and doFinal throws on anything longer.
        val encrypted = cipher.doFinal((value ?: "").toByteArray(Charsets.UTF_8))
        return Base64.getEncoder().encodeToString(encrypted)
    }

    @JvmStatic
    fun encrypt(value: String?): String = getRsa_encrypt(value)
}
