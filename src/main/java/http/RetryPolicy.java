/*
 * Holds a retry limit as a mutable public field that starts at 4.
 */
package http;

public final class RetryPolicy {
    public int maxRetries = 4;
}
