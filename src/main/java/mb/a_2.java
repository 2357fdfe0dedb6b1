/*
 * Holds a private key as two fields rebuilt from a parsed ca.b structure and reports PKCS#8
 * format. Java serialization stores only the getEncoded bytes. readObject parses them back with
 * ca.b.l and repeats the constructor's steps, which is why both fields are transient.
 */
package mb;

import cc.e_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import x9.c0_2;

public final class a_2 implements PrivateKey, Key {

	public transient c0_2 c;

	public transient ua.c_2 a;

	public a_2(final ca.b pkc) throws IOException {
		c = pkc.e;
		a = (ua.c_2) jb.a_2.a(pkc);
	}

	private void readObject(final ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		byte[] encoded = (byte[]) in.readObject();
		ca.b pkc = ca.b.l(encoded);
		c = pkc.e;
		a = (ua.c_2) jb.a_2.a(pkc);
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
		if (that instanceof a_2) {
			return Arrays.equals(cc.a_2.a(a.d), cc.a_2.a(((a_2) that).a
					.d));
		}
		return false;
	}

	@Override
	public final String getAlgorithm() {
		return e_2.b(((ua.b) a.c).a);
	}

	@Override
	public final byte[] getEncoded() {
		// An IOException during encoding yields null instead of propagating, and writeObject then
		// writes that null.
		try {
			return jb.b.a(a, c).getEncoded();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public final String getFormat() {
		return "PKCS#8";
	}

	@Override
	public final int hashCode() {
		// Hashes the same cc.a_2.a bytes of a.d that equals compares, so equal keys hash alike;
		// field c plays no part in either.
		return cc.a_2.e(cc.a_2.a(a.d));
	}
}
