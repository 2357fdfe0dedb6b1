/*
 * Two menu tabs; the Kotlin entries list is built once from values() in declaration order.
 */
package app.ui2;

public enum MenuTab {
    More,
    MyAlbion;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
