/*
 * Serializable class with no fields, so its instances carry no state when serialized.
 */
package util.serial;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {
}
