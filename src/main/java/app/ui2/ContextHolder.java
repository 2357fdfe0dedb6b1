/*
 * Base type that keeps the Context given at construction in a final field for subclasses.
 */
package app.ui2;

import android.content.Context;

public abstract class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
