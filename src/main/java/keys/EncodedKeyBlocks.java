/*
 * Holds a versioned key record: a header, a ParameterSet, and fixed-size byte blocks whose count
 * and length come from that set. parse turns each accepted input form into a DataInputStream, and
 * that branch alone does the reading. getEncoded writes the fields back in the same order parse
 * reads them. equals and hashCode compare contents, block bytes included.
 */
package keys;

import encoding.EncodedWriter;
import app.io.StreamUtils;
import util.Encodable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class EncodedKeyBlocks implements Encodable {
    public final int version;
    public final KeyHeader header;
    public final ParameterSet parameters;
    public final byte[][] blocks;

    public EncodedKeyBlocks(int version, KeyHeader header, ParameterSet parameters, byte[][] blocks) {
        this.version = version;
        this.header = header;
        this.parameters = parameters;
        this.blocks = blocks;
    }

    /**
     * DataInputStream is tested before InputStream so an open data stream is read in place,
     * consuming only this record. Any other InputStream is read to its end and parsed as bytes.
     * Other input, null included, throws IllegalArgumentException.
     */
    public static EncodedKeyBlocks parse(Object obj) throws IOException {
        if (obj instanceof EncodedKeyBlocks) {
            return (EncodedKeyBlocks) obj;
        }
        if (obj instanceof DataInputStream) {
            DataInputStream inputStream = (DataInputStream) obj;
            int version = inputStream.readInt();
            // KeyHeader.parse reads from the same stream, so the id and blocks start wherever it
            // stops.
            KeyHeader header = KeyHeader.parse(obj);

            final int paramId = inputStream.readInt();
            ParameterSet parameters = ParameterSet.byId.get(paramId);

            // Layout comes wholly from the set: PRIMARY_32_10 gives 10 blocks of 32 bytes, 320
            // bytes in all. An id absent from byId leaves parameters null, and this line then
            // throws.
            byte[][] blocks = new byte[parameters.blockCount][];
            for (int i = 0; i < blocks.length; i++) {
                blocks[i] = new byte[parameters.keyLength];
                inputStream.readFully(blocks[i]);
            }
            return new EncodedKeyBlocks(version, header, parameters, blocks);
        }
        if (obj instanceof byte[]) {
            DataInputStream inputStream = null;

            try {
                inputStream = new DataInputStream(new ByteArrayInputStream((byte[]) obj));

                return EncodedKeyBlocks.parse(inputStream);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
        if (obj instanceof InputStream) {
            return EncodedKeyBlocks.parse(StreamUtils.readAll((InputStream) obj));
        }
        throw new IllegalArgumentException("cannot parse " + obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EncodedKeyBlocks keyBlocks = (EncodedKeyBlocks) obj;

        if (version != keyBlocks.version)
            return false;
        if (header != null ? !header.equals(keyBlocks.header) : keyBlocks.header != null)
            return false;
        // ParameterSet does not override equals, so this compares identity. parse returns the
        // shared byId constants, so parsed records with equal ids still match.
        if (parameters != null ? !parameters.equals(keyBlocks.parameters) : keyBlocks.parameters != null)
            return false;
        return Arrays.deepEquals(blocks, keyBlocks.blocks);
    }

    @Override
    public byte[] getEncoded() throws IOException {
        EncodedWriter encodedWriter = new EncodedWriter();

        encodedWriter.writeInt(version);
        encodedWriter.writeBytes(header.getEncoded());
        encodedWriter.writeInt(parameters.typeId);

        try {
            // Blocks go out raw with no count or lengths, since parse derives both from the type
            // id. Write failures are rethrown unchecked.
            for (byte[] block : blocks) {
                ((ByteArrayOutputStream) encodedWriter.out).write(block);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return encodedWriter.toByteArray();
    }

    @Override
    public int hashCode() {
        int result = version;
        result = 31 * result + (header != null ? header.hashCode() : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        result = 31 * result + Arrays.deepHashCode(blocks);
        return result;
    }
}
