/*
 * Holds one of two deferred calls, fixed by which constructor ran. The callback form sets a to 0
 * and forwards the code and diagnostic to ProfileInstaller.a. The entry form sets a to 1 and calls
 * the dispatcher's l with the entry's a and b fields and the code.
 */
package androidx.profileinstaller;

public final class d implements Runnable {

    public final int a;
    public final int c;
    /**
     * Fields d and e swap roles between constructors: d holds the callback or the entry, and e
     * holds the diagnostic or the dispatcher.
     */
    public final Object e;
    public final Object d;

    public d(ProfileInstaller.DiagnosticsCallback callback, int code, Object diagnostic) {
        a = 0;
        this.d = callback;
        this.c = code;
        this.e = diagnostic;
    }

    public d(com.kaltura.android.exoplayer2.drm.e_2.a_2 entry, com.kaltura.android.exoplayer2.drm.e_2 dispatcher, int code) {
        this.a = 1;
        this.d = entry;
        this.e = dispatcher;
        this.c = code;
    }

    @Override
    public final void run() {

        // Any value other than 0 takes the second branch, so its casts only hold for objects set
        // by the second constructor.
        switch (this.a) {
            case 0:
                ProfileInstaller.a((ProfileInstaller.DiagnosticsCallback) this.d, c, e);
                return;
            default:
                com.kaltura.android.exoplayer2.drm.e_2.a_2 entry = (com.kaltura.android.exoplayer2.drm.e_2.a_2) this.d;
                com.kaltura.android.exoplayer2.drm.e_2 dispatcher = (com.kaltura.android.exoplayer2.drm.e_2) this.e;
                int index = entry.a;
                dispatcher.l(index, entry.b, c);
        }
    }
}
