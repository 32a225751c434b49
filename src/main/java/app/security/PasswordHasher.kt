/*
 * Returns the MD5 digest of a string's UTF-8 bytes as lowercase hex, or an empty string if MD5 is
 * unavailable.
 */
package app.security

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class PasswordHasher {
    companion object {
        fun md5Hex(text: String): String {
            return try {
                val md5 = MessageDigest.getInstance("MD5")
                val digest = md5.digest(text.toByteArray(charset("UTF-8")))
                val buffer = StringBuffer()
                for (b in digest) {
                    // Masking with 0xff maps a signed byte to 0–255, and padding keeps two digits:
                    // -1 gives ff and 5 gives 05, so the result has 32 characters.
                    var hex = Integer.toHexString(b.toInt() and 0xff)
                    if (hex.length < 2) {
                        hex = "0$hex"
                    }
                    buffer.append(hex)
                }
                buffer.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                ""
            }
        }
    }
}
