package crypto.keys;

import cc.e_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import x9.c0_2;

/**
 * Both fields are transient: serialization writes only the encoded PKCS#8 bytes and rebuilds both
 * fields from them.
 */
public final class SerializablePrivateKey implements PrivateKey, Key {
   public transient c0_2 parameters;
   public transient ta.c_2 privateKeyInfo;

   public SerializablePrivateKey(ca.b info) throws IOException {
      this.parameters = info.e;
      this.privateKeyInfo = (ta.c_2) jb.a_2.a(info);
   }

   /**
    * Must read in the order writeObject wrote: default fields first, then the encoded byte array.
    */
   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      stream.defaultReadObject();
      ca.b info = ca.b.l((byte[])stream.readObject());
      this.parameters = info.e;
      this.privateKeyInfo = (ta.c_2) jb.a_2.a(info);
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
         // Equality and hashCode both use privateKeyInfo's own encoding, so parameters affect
         // neither, and the two stay consistent.
         return Arrays.equals(this.privateKeyInfo.getEncoded(), ((SerializablePrivateKey)other).privateKeyInfo.getEncoded());
      }
   }

   public final String getAlgorithm() {
      return e_2.b(((ta.b) this.privateKeyInfo.c).a);
   }

   public final byte[] getEncoded() {
      byte[] encoded;
      try {
         encoded = jb.b.a(this.privateKeyInfo, this.parameters).getEncoded();
      } catch (IOException e) {
         // A failed encoding returns null here instead of throwing.
         encoded = null;
      }

      return encoded;
   }

   public final String getFormat() {
      return "PKCS#8";
   }

   public final int hashCode() {
      return cc.a_2.e(this.privateKeyInfo.getEncoded());
   }
}
