/*
 * Exposes Blowfish CBC encryption to React Native JavaScript as a native module named RNBlowfish.
 * encrypt filters the text, runs _encrypt, and returns lowercase hex through successCallback.
 * decrypt reverses this by parsing hex with hexToBytes and passing the bytes to _decrypt. Each
 * call builds a fresh Cipher from the UTF-8 bytes of the caller's key and IV, so calls share no
 * cipher state. Security and encoding exceptions are reported as their message through
 * errorCallback.
 */
package net.galvebex.RNBlowfish;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RNBlowfishModule extends ReactContextBaseJavaModule {
  ReactApplicationContext reactContext;
  /**
   * CBC needs an IV as long as Blowfish's 8-byte block, so iv must encode to exactly 8 UTF-8 bytes
   * or init throws a GeneralSecurityException.
   */
  private static final String ALGORITM = "Blowfish/CBC/PKCS5Padding";

  public RNBlowfishModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "RNBlowfish";
  }

  @ReactMethod
  public void encrypt(
    String key,
    String iv,
    String plainText,
    Callback successCallback,
    Callback errorCallback
  ) {
    try {
      // Keep only printable ASCII characters
      String finalPlainText = plainText.replaceAll("[^ -~]", "");
      final byte[] finalMessageBytes = _encrypt(
        key,
        iv,
        finalPlainText
      );
      successCallback.invoke(bytesToHex(finalMessageBytes));
    } catch (GeneralSecurityException e) {
      errorCallback.invoke(e.getMessage());
    } catch (UnsupportedEncodingException e) {
      errorCallback.invoke(e.getMessage());
    }
  }

  @ReactMethod
  public void decrypt(
    String key,
    String iv,
    String cipheredHex,
    Callback successCallback,
    Callback errorCallback
  ) {
    try {
      final byte[] cipherBytes = hexToBytes(cipheredHex);
      final String finalMessage = _decrypt(
        key,
        iv,
        cipherBytes
      );

      successCallback.invoke(finalMessage);
    } catch (GeneralSecurityException e) {
      errorCallback.invoke(e.getMessage());
    } catch (UnsupportedEncodingException e) {
      errorCallback.invoke(e.getMessage());
    }
  }

  private byte[] _encrypt(
    String key,
    String iv,
    String plainText
  ) throws GeneralSecurityException, UnsupportedEncodingException {
    final SecretKeySpec keySpec = new SecretKeySpec(
      key.getBytes("UTF-8"),
      "Blowfish"
    );
    final Cipher cipher = Cipher.getInstance(ALGORITM);
    cipher.init(
      Cipher.ENCRYPT_MODE,
      keySpec,
      new IvParameterSpec(iv.getBytes("UTF-8"))
    );
    return cipher.doFinal(plainText.getBytes("UTF-8"));
  }

  private String _decrypt(
    String key,
    String iv,
    byte[] cipherText
  ) throws GeneralSecurityException, UnsupportedEncodingException {
    final SecretKeySpec keySpec = new SecretKeySpec(
      key.getBytes("UTF-8"),
      "Blowfish"
    );
    final Cipher cipher = Cipher.getInstance(ALGORITM);
    cipher.init(
      Cipher.DECRYPT_MODE,
      keySpec,
      new IvParameterSpec(iv.getBytes("UTF-8"))
    );
    final byte[] plainTextBytes = cipher.doFinal(cipherText);
    return new String(plainTextBytes, "UTF-8");
  }

  public static String bytesToHex(byte[] b) {
    if (b == null) {
      return null;
    }
    String result = "";
    for (int i = 0; i < b.length; i++) {
      // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"), and values below 16
      // get a leading zero, so 10 yields "0a" and every byte takes two characters.
      if ((b[i] & 0xFF) < 0x10) result += "0" +
      Integer.toHexString(b[i] & 0xFF);
      else result += Integer.toHexString(b[i] & 0xFF);
    }
    return result;
  }

  public static byte[] hexToBytes(String s) {
    // Integer division drops an odd trailing digit, so "abc" gives the single byte 0xab and
    // ignores "c".
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++) {
      b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    }
    return b;
  }
}
