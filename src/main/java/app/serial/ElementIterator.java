/*
 * Iterates the element descriptors of one ElementDescriptor in index order. Removal is not
 * supported.
 */
package app.serial;

import java.util.Iterator;

public final class ElementIterator implements Iterator, f8.a_2 {
    public int index;
    public final ElementDescriptor descriptor;

    public ElementIterator(ElementDescriptor elementDescriptor) {
        this.descriptor = elementDescriptor;
        // index counts the elements still to return. next returns count minus index, then
        // decrements it. Example: with 3 elements it returns indices 0, 1, 2, after which hasNext
        // is false.
        this.index = elementDescriptor.getElementsCount();
    }

    @Override
    public boolean hasNext() {
        return this.index > 0;
    }

    @Override
    public Object next() {
        return this.descriptor
                .getElementDescriptor(this.descriptor.getElementsCount() - this.index--);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
