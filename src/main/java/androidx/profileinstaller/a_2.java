/*
 * Wraps three different jobs in one Runnable so each can be posted for later execution; the opType
 * passed last to the constructor picks the job in run(). Types 0 and 1 hand the int and the
 * payload to static helpers on DeviceProfileWriter or ProfileInstaller. Any other type delivers
 * one event to every holder in a listener set.
 */
package androidx.profileinstaller;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import util.RequestHandler;

public final class a_2 implements Runnable {

    public final int a;
    public final int c;
    public final Object d;
    public final Object e;

    /**
     * Argument order differs from field order: the first argument becomes the target e, and the
     * last one becomes the selector a.
     */
    public a_2(Object requestHandler, int readDiagnosticCode, Object result, int opType) {
        this.a = opType;
        this.e = requestHandler;
        this.c = readDiagnosticCode;
        this.d = result;
    }

    @Override
    public final void run() {

        int opType = this.a;
        Object payload = this.d;
        int arg = this.c;
        Object target = this.e;
        switch (opType) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) target, arg, payload);
                return;
            case 1:
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) target, arg, payload);
                return;
            default:
                CopyOnWriteArraySet set = (CopyOnWriteArraySet) target;
                RequestHandler.Event block = (RequestHandler.Event) payload;
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    RequestHandler.Holder holder = (RequestHandler.Holder) iterator.next();
                    // Released holders are skipped and get neither the flag nor the event.
                    if (!holder.released) {
                        // An arg of -1 means there is no flag to record, but needsFinishEvent is
                        // still set and the listener still invoked.
                        if (arg != -1) {
                            holder.flagsBuilder.add(arg);
                        }
                        holder.needsFinishEvent = true;
                        block.invoke(holder.listener);
                    }
                }
                return;
        }
    }
}
