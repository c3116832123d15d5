// Stand-in for the product's pac1.Bean.AESencrp: AES-GCM with a key made from the setting
// LICENSE_AES_KEY; the random IV leads the cipher text, and the whole is Base64 (never an '@').
package pac1.Bean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESencrp
{
  private static final int IV_LENGTH = 12;

  public static String encrypt(String text) throws Exception
  {
    byte[] iv = new byte[IV_LENGTH];
    new SecureRandom().nextBytes(iv);
    byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
    byte[] out = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
    System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
    return Base64.getEncoder().encodeToString(out);
  }

  public static String decrypt(String text) throws Exception
  {
    byte[] in = Base64.getDecoder().decode(text);
    byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, IV_LENGTH)).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
    return new String(plain, StandardCharsets.UTF_8);
  }

  private static Cipher cipher(int mode, byte[] iv) throws Exception
  {
    byte[] key = MessageDigest.getInstance("SHA-256").digest(Config.getValue("LICENSE_AES_KEY").getBytes(StandardCharsets.UTF_8));
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
    return cipher;
  }
}
