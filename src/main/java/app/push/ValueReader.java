/*
 * Declares a reader that fetches values by descriptor and element index: one read per primitive
 * type and String, nested struct cursors, and reads through a ReadStrategy that also receives a
 * previous value. attach, size, getCursor and close complete the contract; size and readString
 * take an ElementDescriptor, while the primitive and struct reads take an IndexedDescriptor.
 */
package app.push;

import app.serial.ElementDescriptor;
import app.serialization.IndexedDescriptor;
import app.strategy.ReadStrategy;

public interface ValueReader {

    void attach(ElementDescriptor descriptor);

    <T> T readWith(ElementDescriptor descriptor, int index, ReadStrategy<? extends T> strategy,
                   T previousValue);

    int size(ElementDescriptor descriptor);

    String readString(ElementDescriptor descriptor, int index);

    PushDecoder getCursor();

    void close();

    boolean readBoolean(IndexedDescriptor descriptor, int index);

    PrimitiveCursor readStruct(IndexedDescriptor descriptor, int index);


    float readFloat(IndexedDescriptor descriptor, int index);

    int readInt(IndexedDescriptor descriptor, int index);

    char readChar(IndexedDescriptor descriptor, int index);

    long readLong(IndexedDescriptor descriptor, int index);

    byte readByte(IndexedDescriptor descriptor, int index);

    double readDouble(IndexedDescriptor descriptor, int index);

    short readShort(IndexedDescriptor descriptor, int index);
}
