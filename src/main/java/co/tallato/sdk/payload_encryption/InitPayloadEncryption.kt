package co.tallato.sdk.payload_encryption

import android.content.Context
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The barcode of a fare medium with an "INIT Payload": the card's payload and the current time
 * window (the refresh rate in seconds), encrypted with AES-GCM under a key derived from this
 * installation's id ("aii"), so a screenshot stops working once the window is over. The result is
 * the 12-byte nonce followed by the ciphertext.
 */
class InitPayloadEncryption {

    fun getEncryptedPayload(context: Context, payload: String, refreshRate: Long,
                            identifiersRepository: IdentifiersRepository): ByteArray {
        val installationId = identifiersRepository.getAttribute("aii") ?: context.packageName
        val window = System.currentTimeMillis() / 1000 / maxOf(refreshRate, 1L)
        val plain = "$payload|$window".toByteArray(Charsets.UTF_8)
        val key = MessageDigest.getInstance("SHA-256").digest(installationId.toByteArray(Charsets.UTF_8)).copyOf(16)
        val nonce = ByteArray(NONCE_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        val sealed = cipher.doFinal(plain)
        return ByteBuffer.allocate(NONCE_SIZE + sealed.size).put(nonce).put(sealed).array()
    }

    companion object {
        private const val NONCE_SIZE = 12
    }
}
