package crypto.keys;

import cc.e_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import ta.d;

/**
 * publicKeyInfo is transient; only the X.509 encoded bytes are serialized, and the field is
 * rebuilt from them on read.
 */
public final class SerializablePublicKey implements PublicKey, Key {
   public transient d publicKeyInfo;

   public SerializablePublicKey(da.b info) throws IOException {
      this.publicKeyInfo = (d) jb.c_2.a(info);
   }

   /**
    * Must mirror writeObject's order: default fields, then the byte array.
    */
   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      stream.defaultReadObject();
      this.publicKeyInfo = (d) jb.c_2.a(da.b.l((byte[])stream.readObject()));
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
         // Equality and hashCode both derive from publicKeyInfo.d through cc.a_2.a, so they agree.
         return Arrays.equals(cc.a_2.a(this.publicKeyInfo.d), cc.a_2.a(((SerializablePublicKey)other).publicKeyInfo.d));
      }
   }

   public final String getAlgorithm() {
      return e_2.b(((ta.b) this.publicKeyInfo.c).a);
   }

   public final byte[] getEncoded() {
      byte[] encoded;
      try {
         encoded = jb.d.a(this.publicKeyInfo).getEncoded();
      } catch (IOException e) {
         // A failed encoding returns null instead of throwing.
         encoded = null;
      }

      return encoded;
   }

   public final String getFormat() {
      return "X.509";
   }

   public final int hashCode() {
      return cc.a_2.e(cc.a_2.a(this.publicKeyInfo.d));
   }
}
