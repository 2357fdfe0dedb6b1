/*
 * Describes a serializable type: its kind, serial name, nullability, inline flag and annotations.
 * For each element index it gives the element's name, descriptor, annotations and optionality, and
 * it can look up an index by name.
 */
package app.serial;

import java.lang.annotation.Annotation;
import java.util.List;

public interface ElementDescriptor {
    String getElementName(int index);

    List<Annotation> getAnnotations();

    ElementDescriptor getElementDescriptor(int index);

    List<Annotation> getElementAnnotations(int index);

    boolean isElementOptional(int index);

    int getElementsCount();

    int getElementIndex(String name);

    DescriptorKind getKind();

    boolean isNullable();

    boolean isInline();

    String getSerialName();
}
