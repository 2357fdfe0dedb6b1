/*
 * Keeps a Context together with a DatabaseHelper built from that same Context at construction.
 */
package app.ui2;

import android.content.Context;

import app.database.DatabaseHelper;

public final class ServiceHolder {
    public final DatabaseHelper bitmapLoader;
    public final Context context;

    public ServiceHolder(Context context) {
        this.context = context;
        this.bitmapLoader = new DatabaseHelper(context);
    }
}
