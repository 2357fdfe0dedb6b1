/*
 * EMPTY can be passed wherever a Runnable is required but nothing should happen. Its toString
 * returns a fixed name.
 */
package app.util;

/**
 * Holds a no-op {@link Runnable}.
 */
public final class Noop {

    public static final class EmptyRunnable implements Runnable {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }

    public static final EmptyRunnable EMPTY = new EmptyRunnable();
}
