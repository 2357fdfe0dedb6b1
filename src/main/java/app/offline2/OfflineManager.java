/*
 * Abstract base for offline managers that holds the application context, a concurrent map of
 * active downloads and a Handler running on its own background thread.
 */
package app.offline2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.kaltura.playkit.LocalAssetsManagerExo;

import logging.Logger;

import java.util.concurrent.ConcurrentHashMap;

import managers.BaseOfflineManager;

public abstract class OfflineManager extends BaseOfflineManager {

    public static final OfflineManager$Companion Companion;
    public final ConcurrentHashMap activeDownloads = new ConcurrentHashMap<>();
    public final Context appContext;

    public Handler eventHandler;

    static {
        Logger.get("AbstractOfflineManager");
        Companion = new OfflineManager$Companion();
    }

    public OfflineManager(Context context) {
        super();

        // The application context is kept so that a short-lived Context, such as an Activity, is
        // not retained by this manager.
        this.appContext = context.getApplicationContext();
        if (this.eventHandler == null) {
            HandlerThread handlerThread = new HandlerThread("OfflineManagerEvents");
            // The thread must be started before getLooper(), which returns null for a thread that
            // is not alive.
            handlerThread.start();
            this.eventHandler = new Handler(handlerThread.getLooper());
        }
        new LocalAssetsManagerExo(context);
    }
}
