/*
 * Declares a cursor yielding the next value as any primitive or String, with hasNext, skip, and
 * nested cursors or readers opened from an ElementDescriptor.
 */
package app.push;

import app.serial.ElementDescriptor;

public interface PrimitiveCursor {

    float nextFloat();

    ValueReader openReader(ElementDescriptor descriptor);

    double nextDouble();

    boolean nextBoolean();

    char nextChar();

    PrimitiveCursor enterNested(ElementDescriptor descriptor);

    int nextInt();

    void skip();

    String nextString();

    long nextLong();

    boolean hasNext();

    byte nextByte();

    short nextShort();
}
