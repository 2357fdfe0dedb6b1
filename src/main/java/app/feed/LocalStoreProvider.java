/*
 * Exposes the shared match repository. The repository is created once, with double-checked locking
 * on its class, when the first provider is built.
 */
package app.feed;

import android.content.Context;

import app.feed2.MatchRepository;

public final class LocalStoreProvider {
    public final MatchRepository store;
    public static LocalStoreProvider instance;

    public LocalStoreProvider(Context context) {
        if (MatchRepository.instance == null) {
            synchronized (MatchRepository.class) {
                if (MatchRepository.instance == null) {
                    MatchRepository.instance = new MatchRepository(context);
                }
            }
        }
        store = MatchRepository.instance;
    }
}
