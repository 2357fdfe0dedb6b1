/*
 * Holds a private key record: a ParameterSet, a Bouncy Castle LM-OTS parameter set, a 16-byte
 * value and a salt sized by the ParameterSet. parse turns an instance, DataInputStream, byte array
 * or other InputStream into one, with the DataInputStream branch doing the reading. getEncoded
 * writes the same fields in the same order. Arrays are copied on the way in, and equals and
 * hashCode compare contents.
 */
package keys;

import app.io.StreamUtils;
import org.bouncycastle.pqc.crypto.lms.Composer;
import org.bouncycastle.pqc.crypto.lms.LMOtsParameters;
import org.bouncycastle.pqc.crypto.lms.LMSKeyParameters;
import org.bouncycastle.util.Arrays;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PrivateKeyData extends LMSKeyParameters {
    public final ParameterSet params;
    public final LMOtsParameters format;
    public final byte[] value;
    public final byte[] salt;

    /**
     * Takes salt before value, the reverse of the order parse reads them and getEncoded writes
     * them. The copies keep later changes to the caller's arrays out of this object.
     */
    public PrivateKeyData(ParameterSet params, LMOtsParameters format, byte[] salt, byte[] value) {
        super(false);
        this.params = params;
        this.format = format;


        this.value = Arrays.clone(value);
        this.salt = Arrays.clone(salt);
    }

    public static PrivateKeyData parse(Object obj) throws IOException {
        if (obj instanceof PrivateKeyData) {
            return (PrivateKeyData) obj;
        }
        if (obj instanceof DataInputStream) {
            DataInputStream inputStream = (DataInputStream) obj;
            int keyOrdinal = inputStream.readInt();
            ParameterSet param = ParameterSet.byId.get(keyOrdinal);
            int formatOrdinal = inputStream.readInt();
            // This id goes to Bouncy Castle's LM-OTS type lookup, not byId.
            LMOtsParameters format = LMOtsParameters.getParametersForType(formatOrdinal);

            // The value is fixed at 16 bytes and the salt follows at keyLength: with a 32-byte
            // set, 16 + 32 = 48 bytes follow the two ids.
            byte[] value = new byte[16];
            inputStream.readFully(value);

            byte[] salt = new byte[param.keyLength];
            inputStream.readFully(salt);

            return new PrivateKeyData(param, format, salt, value);
        }
        if (obj instanceof byte[]) {
            DataInputStream inputStream = null;

            try {
                inputStream = new DataInputStream(new ByteArrayInputStream((byte[]) obj));

                return PrivateKeyData.parse(inputStream);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
        if (obj instanceof InputStream) {
            return PrivateKeyData.parse(StreamUtils.readAll((InputStream) obj));
        }
        throw new IllegalArgumentException("cannot parse " + obj);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrivateKeyData otherData = (PrivateKeyData) obj;
        if (!params.equals(otherData.params)) {
            return false;
        }
        if (!format.equals(otherData.format)) {
            return false;
        }
        if (!Arrays.areEqual(value, otherData.value)) {
            return false;
        }
        return Arrays.areEqual(salt, otherData.salt);
    }

    @Override
    public byte[] getEncoded() throws IOException {
        Composer encodedWriter = Composer.compose();
        // u32str writes four big-endian bytes, matching readInt in parse. The arrays follow raw
        // with no length prefix, as parse knows both sizes.
        encodedWriter.u32str(params.typeId);
        encodedWriter.u32str(format.getType());
        encodedWriter.bytes(value);
        encodedWriter.bytes(salt);
        return encodedWriter.build();
    }

    @Override
    public int hashCode() {
        int result = params.hashCode();
        result = (31 * result) + format.hashCode();
        result = (31 * result) + Arrays.hashCode(value);
        result = (31 * result) + Arrays.hashCode(salt);
        return result;
    }
}
