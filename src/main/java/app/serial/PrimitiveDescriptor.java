/*
 * A DescriptorKind subtype with one shared Default instance. The int passed to the constructor is
 * not stored.
 */
package app.serial;

public abstract class PrimitiveDescriptor extends DescriptorKind {
    public PrimitiveDescriptor(int i) {
    }

    public static final class Default extends PrimitiveDescriptor {
        public static final PrimitiveDescriptor.Default INSTANCE = new PrimitiveDescriptor.Default();

        public Default() {
            super(0);
        }
    }
}
