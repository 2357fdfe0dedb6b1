/*
 * Keeps a random 128-bit AES key in private preferences, created on first construction and reused
 * afterwards. encrypt seals a string with AES-GCM under a fresh 12-byte IV and returns the IV plus
 * the ciphertext in Base64; decrypt takes those bytes after they are Base64-decoded. keyFor turns
 * a name into a fixed preference key.
 */
package oe

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The push registration's private store: values are kept AES-encrypted under hashed keys, with a
 * key made for this install on first use.
 */
class SsoStore(context: Context) {

    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("sso_store", Context.MODE_PRIVATE)

    val secret: SecretKey

    init {
        var encoded = preferences.getString("k", null)
        if (encoded == null) {
            val bytes = ByteArray(16)
            SecureRandom().nextBytes(bytes)
            encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
            // commit writes the key at once, so it is on disk before the store is used.
            preferences.edit().putString("k", encoded).commit()
        }
        secret = SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES")
    }

    /**
     * SHA-256 of the UTF-8 name is always 32 bytes, so every key is 44 Base64 characters.
     */
    fun keyFor(name: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(name.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }

    /** A stored value that cannot be read back. */
    class StorageException(cause: Throwable) : RuntimeException(cause)

    companion object {
        @JvmStatic
        fun decrypt(secret: SecretKey, sealed: ByteArray): ByteArray {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // Bytes 0 to 11 are the IV. With a 128-bit tag, the last 16 bytes are checked, and
            // doFinal throws on any mismatch.
            cipher.init(Cipher.DECRYPT_MODE, secret, GCMParameterSpec(128, sealed, 0, 12))
            return cipher.doFinal(sealed, 12, sealed.size - 12)
        }

        @JvmStatic
        fun encrypt(value: String, secret: SecretKey): String {
            val iv = ByteArray(12)
            SecureRandom().nextBytes(iv)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secret, GCMParameterSpec(128, iv))
            val sealed = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
            // For example, a 5-byte value gives 12 IV + 5 + 16 tag = 33 bytes, which is 44 Base64
            // characters.
            return Base64.encodeToString(iv + sealed, Base64.NO_WRAP)
        }
    }
}
