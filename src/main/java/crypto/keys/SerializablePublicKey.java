/*
 * Wraps a Falcon public key as a java.security.PublicKey that can be Java-serialized. The key
 * field is transient, so writeObject stores the X.509 SubjectPublicKeyInfo bytes produced by
 * getEncoded. readObject parses those bytes and rebuilds the key parameters through
 * PublicKeyFactory, as the constructor does. No attributes are kept.
 */
package crypto.keys;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.crypto.falcon.FalconPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.util.Strings;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class SerializablePublicKey implements PublicKey, Key {
   public transient FalconPublicKeyParameters publicKeyInfo;

   public SerializablePublicKey(SubjectPublicKeyInfo info) throws IOException {
      // The cast throws ClassCastException when the info describes a key that is not Falcon.
      this.publicKeyInfo = (FalconPublicKeyParameters) PublicKeyFactory.createKey(info);
   }

   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      stream.defaultReadObject();
      // Expects the SubjectPublicKeyInfo bytes that writeObject stored.
      this.publicKeyInfo = (FalconPublicKeyParameters) PublicKeyFactory.createKey(SubjectPublicKeyInfo.getInstance((byte[])stream.readObject()));
   }

   private void writeObject(ObjectOutputStream stream) throws IOException {
      stream.defaultWriteObject();
      stream.writeObject(this.getEncoded());
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof SerializablePublicKey)) {
         return false;
      } else {
         // Equality and hashCode both derive from publicKeyInfo.getH(), so they agree.
         return Arrays.equals(this.publicKeyInfo.getH(), ((SerializablePublicKey)other).publicKeyInfo.getH());
      }
   }

   public final String getAlgorithm() {
      // The algorithm name is the parameter set's name in upper case.
      return Strings.toUpperCase(this.publicKeyInfo.getParameters().getName());
   }

   public final byte[] getEncoded() {
      byte[] encoded;
      try {
         encoded = SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(this.publicKeyInfo).getEncoded();
      } catch (IOException e) {
         // Returns null when encoding fails, as the Key contract allows.
         encoded = null;
      }

      return encoded;
   }

   public final String getFormat() {
      // Names the format that getEncoded produces.
      return "X.509";
   }

   public final int hashCode() {
      return org.bouncycastle.util.Arrays.hashCode(this.publicKeyInfo.getH());
   }
}
