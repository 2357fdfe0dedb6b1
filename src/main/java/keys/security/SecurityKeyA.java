/*
 * Holds a key Bouncy Castle marks as private, accepted only at the exact byte length for its
 * category: 5224 bytes for category 5, 12392 for 6.
 */
package keys.security;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public final class SecurityKeyA extends AsymmetricKeyParameter {
    public final int category;
    public final byte[] keyBytes;

    public SecurityKeyA(int category, byte[] keyBytes) {
        super(true);
        int expectedBytesSize;

        if (category == 5) {
            expectedBytesSize = 5224;
        } else {
            if (category != 6) {
                throw new IllegalArgumentException(("unknown security category: " + category));
            }
            expectedBytesSize = 12392;
        }
        // Other categories were already rejected above. A wrong length throws, and a copy of the
        // bytes is kept.
        if (keyBytes.length != expectedBytesSize) {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.category = category;
        this.keyBytes = Arrays.clone(keyBytes);
    }
}
