/*
 * Wraps a Falcon private key from Bouncy Castle as a java.security.PrivateKey that survives Java
 * serialization. Both fields are transient. writeObject stores the key as the PKCS#8 bytes that
 * getEncoded builds from the key parameters plus attributes. readObject parses those bytes back
 * through PrivateKeyInfo and PrivateKeyFactory, taking the same steps as the constructor, so a
 * round trip restores both fields.
 */
package crypto.keys;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.pqc.crypto.falcon.FalconPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.util.Strings;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class SerializablePrivateKey implements PrivateKey, Key {
   public transient ASN1Set parameters;
   public transient FalconPrivateKeyParameters privateKeyInfo;

   public SerializablePrivateKey(PrivateKeyInfo info) throws IOException {
      this.parameters = info.getAttributes();
      // createKey returns a general key parameter type; the cast throws ClassCastException if the
      // info holds a key that is not Falcon.
      this.privateKeyInfo = (FalconPrivateKeyParameters) PrivateKeyFactory.createKey(info);
   }

   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      stream.defaultReadObject();
      // The bytes must be those written by writeObject: a PKCS#8 PrivateKeyInfo encoding.
      PrivateKeyInfo info = PrivateKeyInfo.getInstance((byte[])stream.readObject());
      this.parameters = info.getAttributes();
      this.privateKeyInfo = (FalconPrivateKeyParameters) PrivateKeyFactory.createKey(info);
   }

   private void writeObject(ObjectOutputStream stream) throws IOException {
      stream.defaultWriteObject();
      stream.writeObject(this.getEncoded());
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof SerializablePrivateKey)) {
         return false;
      } else {
         // Compares the Falcon parameters' own encoding rather than the PKCS#8 form, so attributes
         // do not affect equality; hashCode uses the same bytes, so the two agree.
         return Arrays.equals(this.privateKeyInfo.getEncoded(), ((SerializablePrivateKey)other).privateKeyInfo.getEncoded());
      }
   }

   public final String getAlgorithm() {
      // The algorithm name is the parameter set's name in upper case.
      return Strings.toUpperCase(this.privateKeyInfo.getParameters().getName());
   }

   public final byte[] getEncoded() {
      byte[] encoded;
      try {
         encoded = PrivateKeyInfoFactory.createPrivateKeyInfo(this.privateKeyInfo, this.parameters).getEncoded();
      } catch (IOException e) {
         // On an encoding failure this returns null, which the Key contract allows for keys
         // without an encoding.
         encoded = null;
      }

      return encoded;
   }

   public final String getFormat() {
      return "PKCS#8";
   }

   public final int hashCode() {
      return org.bouncycastle.util.Arrays.hashCode(this.privateKeyInfo.getEncoded());
   }
}
