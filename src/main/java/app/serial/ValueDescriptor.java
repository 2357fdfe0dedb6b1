/*
 * Defines four DescriptorKind subtypes, ValueA through ValueD, each with one shared INSTANCE. Each
 * passes 0 to the base constructor, which does not store it.
 */
package app.serial;

/**
 * Code can match any of the four kinds with instanceof ValueDescriptor, or a single kind through
 * its INSTANCE or nested class.
 */
public abstract class ValueDescriptor extends DescriptorKind {
    public ValueDescriptor(int i) {
    }

    public static final class ValueA extends ValueDescriptor {
        public static final ValueDescriptor.ValueA INSTANCE = new ValueDescriptor.ValueA();

        public ValueA() {
            super(0);
        }
    }

    public static final class ValueB extends ValueDescriptor {
        public static final ValueDescriptor.ValueB INSTANCE = new ValueDescriptor.ValueB();

        public ValueB() {
            super(0);
        }
    }

    public static final class ValueC extends ValueDescriptor {
        public static final ValueDescriptor.ValueC INSTANCE = new ValueDescriptor.ValueC();

        public ValueC() {
            super(0);
        }
    }

    public static final class ValueD extends ValueDescriptor {
        public static final ValueDescriptor.ValueD INSTANCE = new ValueDescriptor.ValueD();

        public ValueD() {
            super(0);
        }
    }
}
