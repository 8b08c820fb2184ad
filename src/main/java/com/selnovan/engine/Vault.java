/*
 * Seals a text secret under a password and opens it again with AES-GCM. A key of 256 bits comes
 * from PBKDF2-HMAC-SHA256 over the password and a random 16-byte salt, and a random 12-byte IV
 * drives the cipher with a 128-bit tag. encrypt joins salt, IV and ciphertext into one blob passed
 * to bo.b, and decrypt reads the same offsets back, so the two must agree on 16 and 28.
 */
package com.selnovan.engine;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.bo;
import unnamed.vg;
import kotlin.text.Charsets;

public final class Vault {
  public static final Vault INSTANCE = new Vault();

  /**
   * One SecureRandom serves every encrypt call for salts and IVs.
   */
  private static final SecureRandom random = new SecureRandom();

  private Vault() {}

  /** Null if the password does not match what locked it (a failed GCM tag, a truncated blob). */
  public static String decrypt(String password, String sealed) {
    try {
      byte[] bytes = bo.a(bo.e, sealed, 0, 6);
      // The offsets mirror encrypt's layout: bytes 0 to 15 salt, 16 to 27 IV, and from 28 the
      // ciphertext with its tag.
      byte[] salt = vg.d0(bytes, 0, 16);
      byte[] iv = vg.d0(bytes, 16, 28);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // Mode 2 is Cipher.DECRYPT_MODE; the key is rebuilt from the password and the stored salt,
      // so only the sealing password gives the same key.
      cipher.init(2, key(password, salt), new GCMParameterSpec(128, iv));
      // doFinal checks the tag and throws on a wrong password or altered bytes; that exception and
      // any other end in the null below.
      byte[] plain = cipher.doFinal(bytes, 28, bytes.length - 28);
      return new String(plain, Charsets.UTF_8);
    } catch (Exception e) {
      return null;
    }
  }

  /** Seals a secret under the password the user types. */
  public static String encrypt(String password, String secret) {
    try {
      byte[] salt = new byte[16];
      // A fresh salt and IV on each call make two seals of one secret differ; GCM must not reuse
      // an IV under the same key.
      random.nextBytes(salt);
      byte[] iv = new byte[12];
      random.nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // Mode 1 is Cipher.ENCRYPT_MODE.
      cipher.init(1, key(password, salt), new GCMParameterSpec(128, iv));
      byte[] cipherBytes = cipher.doFinal(secret.getBytes(Charsets.UTF_8));
      // Example: a 5-byte secret gives 5 + 16 tag bytes = 21 cipher bytes and a 49-byte blob.
      byte[] blob = new byte[28 + cipherBytes.length];
      System.arraycopy(salt, 0, blob, 0, 16);
      System.arraycopy(iv, 0, blob, 16, 12);
      System.arraycopy(cipherBytes, 0, blob, 28, cipherBytes.length);
      return bo.b(bo.e, blob);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static SecretKeySpec key(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
    SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
    // 60000 iterations make each password guess costly; a 256-bit output gives an AES-256 key.
    PBEKeySpec spec = new PBEKeySpec(Objects.requireNonNull(password.toCharArray()), salt, 60000, 256);
    byte[] secret = factory.generateSecret(spec).getEncoded();
    return new SecretKeySpec(secret, "AES");
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the original throwable leaves unchanged; the return type only lets encrypt
    // write throw sneakyThrow(e).
    throw (T) thrown;
  }

}
