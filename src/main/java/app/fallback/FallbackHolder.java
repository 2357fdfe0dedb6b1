package app.fallback;

import tracking.FirebaseHolder;

/**
 * Final subclass whose only constructor passes null to the FirebaseHolder constructor.
 */
public final class FallbackHolder extends FirebaseHolder {
    protected FallbackHolder() {
        super(null);
    }
}
