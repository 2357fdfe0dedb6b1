/*
 * Holds a public key in one field rebuilt from a parsed da.b structure and reports X.509 format.
 * Serialization writes only the getEncoded bytes, and readObject parses them with da.b.l and
 * rebuilds the transient field as the constructor does.
 */
package mb;

import cc.e_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import ua.d;

public final class b implements PublicKey, Key {

	public transient d a;

	public b(final da.b pkc) throws IOException {
		a = (d) jb.c_2.a(pkc);
	}

	private void readObject(final ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		byte[] encoded = (byte[]) in.readObject();
		da.b pkc = da.b.l(encoded);
		a = (d) jb.c_2.a(pkc);
	}

	private void writeObject(final ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(getEncoded());
	}

	@Override
	public final boolean equals(final Object that) {
		if (that == this) {
			return true;
		}
		if (that instanceof b) {
			return Arrays.equals(cc.a_2.a(a.d),
					cc.a_2.a(((b) that).a.d));
		}
		return false;
	}

	@Override
	public final String getAlgorithm() {
		return e_2.b(((ua.b) a.c).a);
	}

	@Override
	public final byte[] getEncoded() {
		// Encoding failures return null instead of throwing, and writeObject then writes that null
		// as the serialized value.
		try {
			return jb.d.a(a).getEncoded();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public final String getFormat() {
		return "X.509";
	}

	@Override
	public final int hashCode() {
		// Hashes the same bytes that equals compares, keeping the two consistent.
		return cc.a_2.e(cc.a_2.a(a.d));
	}
}
