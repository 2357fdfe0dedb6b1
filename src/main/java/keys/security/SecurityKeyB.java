/*
 * Holds a key Bouncy Castle marks as public, accepted only at the exact byte length for its
 * category: 14880 bytes for category 5, 38432 for 6.
 */
package keys.security;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public final class SecurityKeyB extends AsymmetricKeyParameter {
    public final int category;
    public final byte[] keyBytes;

    public SecurityKeyB(int category, byte[] keyBytes) {
        super(false);
        int expectedBytesSize;

        if (category == 5) {
            expectedBytesSize = 14880;
        } else {
            if (category != 6) {
                throw new IllegalArgumentException(("unknown security category: " + category));
            }
            expectedBytesSize = 38432;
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
