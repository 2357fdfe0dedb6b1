/*
 * Describes the fixed version 1.9.23, packed into one Int that drives ordering, equality and
 * hashing.
 */
package core

public class KotlinVersion public constructor() : Comparable<KotlinVersion> {

    public val major: Int = 1
    public val minor: Int = 9
    public val patch: Int = 23

    /**
     * Version in the packed form `(MAJOR shl 16) + (MINOR shl 8) + PATCH`.
     */
    private val version: Int =
        if (major in 0..255 && minor in 0..255 && patch in 0..255) {
            // Example: 1.9.23 packs to 65536 + 2304 + 23 = 67863.
            major.shl(16) + minor.shl(8) + patch
        } else {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }

    /**
     * Subtraction cannot overflow, since every packed value fits in 24 bits.
     */
    public override fun compareTo(other: KotlinVersion): Int = this.version - other.version

    public override fun equals(other: Any?): Boolean {
        // Only the packed value is compared, so equals agrees with hashCode and compareTo.
        val otherVersion = other as? KotlinVersion ?: return false
        return this.version == otherVersion.version
    }

    public override fun hashCode(): Int = version

    public override fun toString(): String = "$major.$minor.$patch"

    public companion object {
        /** The 1.9.23 version instance. */
        public val CURRENT: KotlinVersion = KotlinVersion()
    }
}
