/*
 * Defines twenty fixed key parameter sets and a lookup from numeric type id to set. Each set fixes
 * a byte length, a block count and a digest OID from Bouncy Castle's NIST identifiers.
 * EncodedKeyBlocks and PrivateKeyData read a type id from their input and use byId to learn how
 * many bytes follow. Ids run from 5 to 24 with no gaps or repeats.
 */
package keys;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;

import java.util.HashMap;

public final class ParameterSet {
    /**
     * Ids 5 to 14 pair the SHA-256 identifier with length 32 or 24 and counts 5 to 25 in steps of
     * 5. Each name spells length then count.
     */
    public static final ParameterSet PRIMARY_32_5 = new ParameterSet(
            5,
            32,
            5,
            NISTObjectIdentifiers.id_sha256
    );
    public static final ParameterSet PRIMARY_32_10 = new ParameterSet(
            6,
            32,
            10,
            NISTObjectIdentifiers.id_sha256
    );
    public static final ParameterSet PRIMARY_32_15 = new ParameterSet(
            7,
            32,
            15,
            NISTObjectIdentifiers.id_sha256
    );
    public static final ParameterSet PRIMARY_32_20 = new ParameterSet(
            8, 32,
            20,
            NISTObjectIdentifiers.id_sha256
    );
    public static final ParameterSet PRIMARY_32_25 = new ParameterSet(
            9, 32,
            25,
            NISTObjectIdentifiers.id_sha256
    );
    /**
     * Length is 24 from here: a PrivateKeyData salt is 24 bytes, and with count 5 an
     * EncodedKeyBlocks body is 5 × 24 = 120 bytes.
     */
    public static final ParameterSet PRIMARY_24_5 = new ParameterSet(
            10, 24,
            5,
            NISTObjectIdentifiers.id_sha256
    );
    public static final ParameterSet PRIMARY_24_10 = new ParameterSet(
            11,
            24,
            10,
            NISTObjectIdentifiers.id_sha256
    );
    public static final ParameterSet PRIMARY_24_15 = new ParameterSet(
            12,
            24,
            15,
            NISTObjectIdentifiers.id_sha256
    );
    public static final ParameterSet PRIMARY_24_20 = new ParameterSet(
            13,
            24,
            20,
            NISTObjectIdentifiers.id_sha256
    );
    public static final ParameterSet PRIMARY_24_25 = new ParameterSet(
            14,
            24,
            25,
            NISTObjectIdentifiers.id_sha256
    );
    /**
     * Ids 15 to 24 repeat the same length and count grid with the id_shake256_len identifier in
     * place of SHA-256.
     */
    public static final ParameterSet SECONDARY_32_5 = new ParameterSet(
            15,
            32,
            5,
            NISTObjectIdentifiers.id_shake256_len
    );
    public static final ParameterSet SECONDARY_32_10 = new ParameterSet(
            16,
            32,
            10,
            NISTObjectIdentifiers.id_shake256_len
    );
    public static final ParameterSet SECONDARY_32_15 = new ParameterSet(
            17,
            32,
            15,
            NISTObjectIdentifiers.id_shake256_len
    );
    public static final ParameterSet SECONDARY_32_20 = new ParameterSet(
            18,
            32,
            20,
            NISTObjectIdentifiers.id_shake256_len
    );
    public static final ParameterSet SECONDARY_32_25 = new ParameterSet(
            19,
            32,
            25,
            NISTObjectIdentifiers.id_shake256_len
    );
    public static final ParameterSet SECONDARY_24_5 = new ParameterSet(
            20,
            24,
            5,
            NISTObjectIdentifiers.id_shake256_len
    );
    public static final ParameterSet SECONDARY_24_10 = new ParameterSet(
            21,
            24,
            10,
            NISTObjectIdentifiers.id_shake256_len
    );
    public static final ParameterSet SECONDARY_24_15 = new ParameterSet(
            22,
            24,
            15,
            NISTObjectIdentifiers.id_shake256_len
    );
    public static final ParameterSet SECONDARY_24_20 = new ParameterSet(
            23,
            24,
            20,
            NISTObjectIdentifiers.id_shake256_len
    );
    public static final ParameterSet SECONDARY_24_25 = new ParameterSet(
            24,
            24,
            25,
            NISTObjectIdentifiers.id_shake256_len
    );
    /**
     * Declared after every constant because static fields initialise in text order. Placed
     * earlier, the first put would throw NullPointerException reading typeId of a constant not yet
     * built. Keys are boxed Integers, so get with an int autoboxes and matches, and an unknown id
     * returns null.
     */
    public static final HashMap<Object, ParameterSet> byId = new HashMap<Object, ParameterSet>() {
        {
            put(PRIMARY_32_5.typeId, PRIMARY_32_5);
            put(PRIMARY_32_10.typeId, PRIMARY_32_10);
            put(PRIMARY_32_15.typeId, PRIMARY_32_15);
            put(PRIMARY_32_20.typeId, PRIMARY_32_20);
            put(PRIMARY_32_25.typeId, PRIMARY_32_25);
            put(PRIMARY_24_5.typeId, PRIMARY_24_5);
            put(PRIMARY_24_10.typeId, PRIMARY_24_10);
            put(PRIMARY_24_15.typeId, PRIMARY_24_15);
            put(PRIMARY_24_20.typeId, PRIMARY_24_20);
            put(PRIMARY_24_25.typeId, PRIMARY_24_25);
            put(SECONDARY_32_5.typeId, SECONDARY_32_5);
            put(SECONDARY_32_10.typeId, SECONDARY_32_10);
            put(SECONDARY_32_15.typeId, SECONDARY_32_15);
            put(SECONDARY_32_20.typeId, SECONDARY_32_20);
            put(SECONDARY_32_25.typeId, SECONDARY_32_25);
            put(SECONDARY_24_5.typeId, SECONDARY_24_5);
            put(SECONDARY_24_10.typeId, SECONDARY_24_10);
            put(SECONDARY_24_15.typeId, SECONDARY_24_15);
            put(SECONDARY_24_20.typeId, SECONDARY_24_20);
            put(SECONDARY_24_25.typeId, SECONDARY_24_25);
        }
    };
    /**
     * Written to and read back from encodings. It is unique per constant, which byId needs, since
     * a repeated id would overwrite the earlier entry.
     */
    public final int typeId;
    /**
     * Byte length of each EncodedKeyBlocks block and of the PrivateKeyData salt.
     */
    public final int keyLength;
    /**
     * How many blocks EncodedKeyBlocks reads and writes.
     */
    public final int blockCount;
    public final ASN1ObjectIdentifier cipher;

    /**
     * Stores values as given without checks; only sets registered in byId can come back from
     * parse.
     */
    public ParameterSet(int typeId, int keyLength, int blockCount, ASN1ObjectIdentifier cipher) {
        this.typeId = typeId;
        this.keyLength = keyLength;
        this.blockCount = blockCount;
        this.cipher = cipher;
    }
}
