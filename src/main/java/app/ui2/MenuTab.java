package app.ui2;

/**
 * Ordinals follow declaration order, so reordering changes any value based on ordinal.
 */
public enum MenuTab {
    More,
    MyAlbion;

    private static final y7.a_2 $ENTRIES = b9.r0_2.r(values());
}
