/*
 * Contract for something that can be released with dispose and asked whether it has been.
 */
package app.disposables;

public interface Disposable
{

    void dispose();

    boolean isDisposed();

}
