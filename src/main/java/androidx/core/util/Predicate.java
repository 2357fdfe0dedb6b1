package androidx.core.util;

import android.annotation.SuppressLint;

import androidx.core.content.d;
import androidx.core.content.i_2;
import androidx.core.content.k_2;

import java.util.Objects;

/**
 * Represents a predicate (boolean-valued function) of one argument.This is a functional
 * interface whose functional method is test(Object).
 *
 * @param <T> The type of the input to the predicate
 * @see androidx.core.util.Predicate
 */
@SuppressLint("UnknownNullness")
public interface Predicate<T> {
    // Entry points used by the generated lambda classes.
    static boolean b(Predicate predicate, Predicate other, Object obj) {
        // Forwards to the or-lambda. The other predicate is evaluated only when this one returns
        // false.
        return predicate._lambda$or$2(other, obj);
    }

    /**
     * Forwards to the null-target isEqual check. It returns true only for a null argument.
     */
    static boolean d(Object obj) {
        return _lambda$isEqual$3(obj);
    }

    /**
     * Forwards to the negation lambda for the given predicate.
     */
    static boolean e(Predicate predicate, Object obj) {
        return predicate._lambda$negate$1(obj);
    }

    /**
     * Returns a predicate that represents the logical negation of this predicate.
     *
     * @return a predicate that represents the logical negation of this predicate
     */
    @SuppressLint("MissingNullability")
    default Predicate<T> negate() {
        return new i_2(this, 2);
    }

    private boolean _lambda$negate$1(Object obj) {
        // The cast to T is unchecked. A wrongly typed argument fails only inside test, if it fails
        // at all.
        return !test((T) obj);
    }

    /**
     * Evaluates this {@code sPredicate} on the given argument.
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
     */
    boolean test(T t);

    /**
     * Returns a predicate that represents the logical and of this predicate and
     * another.When evaluating the composed predicate, if this predicate is {@code false}, then
     * the other predicate is not evaluated.Any exceptions thrown during evaluation of either
     * predicate are relayed to the caller; if evaluation of this predicate throws an exception,
     * the other predicate will not be evaluated.
     *
     * @param other a predicate that will be logically-anded with this predicate
     * @return a composed predicate
     * @throws NullPointerException if other is null
     */
    @SuppressLint("MissingNullability")
    default Predicate<T> and(@SuppressLint("MissingNullability") Predicate<? super T> other) {
        // Rejects a null other when the predicate is composed, rather than on its first test call.
        Objects.requireNonNull(other);

        // The && short-circuits. When this test is false or throws, other.test is never called.
        return (t) -> test(t) && other.test(t);
    }

    /**
     * Returns a predicate that represents the logical or of this predicate and
     * another.When evaluating the composed predicate, if this predicate is true, then the
     * other predicate is not evaluated.Any exceptions thrown during evaluation of either
     * predicate are relayed to the caller; if evaluation of this predicate throws an exception,
     * the other predicate will not be evaluated.
     *
     * @param other a predicate that will be logically-ored with this predicate
     * @return a composed predicate
     * @throws NullPointerException if other is null
     */
    @SuppressLint("MissingNullability")
    default Predicate<T> or(@SuppressLint("MissingNullability") Predicate<? super T> other) {
        // Rejects a null other when the predicate is composed, rather than on its first test call.
        Objects.requireNonNull(other);

        return new k_2(this, other);
    }

    private boolean _lambda$or$2(Predicate predicate, Object obj) {
        // The || short-circuits. When this test is true or throws, other is never evaluated.
        return test((T) obj) || predicate.test(obj);
    }

    /**
     * Returns an sPredicate that tests if two arguments are equal according to {@link
     * Object#equals(Object)}.
     *
     * @param <T>       the type of arguments to the predicate
     * @param targetRef the object reference with which to compare for equality, which may be {@code
     *                  null}
     * @return a predicate that tests if two arguments are equal according to {@link
     * Object#equals(Object)}
     */
    @SuppressLint("MissingNullability")
    static <T> Predicate<T> isEqual(
            @SuppressLint("MissingNullability") Object targetRef) {
        // A null target cannot receive equals, so that case uses a separate predicate. A non-null
        // target calls its own equals, which decides how a null argument is handled.
        return (null == targetRef)
                ? new d(3)
                : object -> targetRef.equals(object);
    }

    private static boolean _lambda$isEqual$3(Object value) {
        // This is the null-target form of isEqual. Only a null value matches.
        return Objects.isNull(value);
    }

    /**
     * Returns a predicate that represents the logical negation of an existing predicate.
     *
     * @param target Predicate to negate.
     * @param <T>    input type to the predicate
     * @return A predicate which represents the logical negation of an existing predicate.
     * @see androidx.core.util.Predicate#negate()
     */
    @SuppressLint("MissingNullability")

    static <T> Predicate<T> not(@SuppressLint("MissingNullability") Predicate<? super T> target) {
        Objects.requireNonNull(target);
        // The cast narrows the type. A predicate that accepts a supertype of T accepts every T.
        return (Predicate<T>) target.negate();
    }
}
