/*
 * Defines nine final DescriptorKind subtypes, TypeA through TypeI. Each has one shared INSTANCE,
 * created when that nested class first loads.
 */
package app.serial;

/**
 * The base class declares no members, so it only groups the nine kinds. Code can match any of them
 * with instanceof TypeDescriptor, or match one exact kind by comparing against its INSTANCE.
 */
public abstract class TypeDescriptor extends DescriptorKind {
    /**
     * Each nested class keeps the default public constructor, so other objects of the same class
     * can exist. An identity comparison with INSTANCE matches only the shared object, while
     * instanceof on the nested class matches them all.
     */
    public static final class TypeA extends TypeDescriptor {
        public static final TypeDescriptor.TypeA INSTANCE = new TypeDescriptor.TypeA();
    }

    public static final class TypeB extends TypeDescriptor {
        public static final TypeDescriptor.TypeB INSTANCE = new TypeDescriptor.TypeB();
    }

    public static final class TypeC extends TypeDescriptor {
        public static final TypeDescriptor.TypeC INSTANCE = new TypeDescriptor.TypeC();
    }

    public static final class TypeD extends TypeDescriptor {
        public static final TypeDescriptor.TypeD INSTANCE = new TypeDescriptor.TypeD();
    }

    public static final class TypeE extends TypeDescriptor {
        public static final TypeDescriptor.TypeE INSTANCE = new TypeDescriptor.TypeE();
    }

    public static final class TypeF extends TypeDescriptor {
        public static final TypeDescriptor.TypeF INSTANCE = new TypeDescriptor.TypeF();
    }

    public static final class TypeG extends TypeDescriptor {
        public static final TypeDescriptor.TypeG INSTANCE = new TypeDescriptor.TypeG();
    }

    public static final class TypeH extends TypeDescriptor {
        public static final TypeDescriptor.TypeH INSTANCE = new TypeDescriptor.TypeH();
    }

    public static final class TypeI extends TypeDescriptor {
        public static final TypeDescriptor.TypeI INSTANCE = new TypeDescriptor.TypeI();
    }
}
