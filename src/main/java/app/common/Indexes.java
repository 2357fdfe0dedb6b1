package app.common;

/**
 * Index values shared by the list screens.
 */
public final class Indexes {
    /** The index of an item that is not in its list. */
    public static final int NOT_FOUND = -1;

    private Indexes() {
    }
}
