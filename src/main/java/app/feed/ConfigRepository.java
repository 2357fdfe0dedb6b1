/*
 * Gives the notification presenter the shared extra settings store and match store, creating each
 * store on first use.
 */
package app.feed;

import android.content.Context;

import app.data.MatchStore;

public final class ConfigRepository extends standings.NotificationPresenter {

    public final ExtraStore settings;
    public final MatchStore store;
    public static ConfigRepository instance;

    public ConfigRepository(Context context) {
        super(context);
        // Each store is created at most once under its class lock. ExtraStore is ensured before
        // MatchStore, and both run after the superclass constructor.
        if (ExtraStore.instance == null) {
            synchronized (ExtraStore.class) {
                if (ExtraStore.instance == null) {
                    ExtraStore.instance = new ExtraStore(context);
                }
            }
        }
        settings = ExtraStore.instance;
        if (MatchStore.instance == null) {
            synchronized (MatchStore.class) {
                if (MatchStore.instance == null) {
                    MatchStore.instance = new MatchStore(context);
                }
            }
        }
        store = MatchStore.instance;
    }
}
