/*
 * Signals that a null value was cast to the non-null Args type.
 */
package core

internal class ClassCastNullException : ClassCastException("null cannot be cast to non-null type Args")
