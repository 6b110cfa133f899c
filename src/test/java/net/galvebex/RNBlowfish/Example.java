/*
 * Runs one encrypt-then-decrypt round trip under Robolectric, taking the key, IV and plaintext
 * from system properties and printing each callback's result instead of asserting on it.
 */
package net.galvebex.RNBlowfish;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The host's part: takes the package's module and calls it as JavaScript would.
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() {
    // Unset properties come through as null and are passed to the module as they are.
    String key = System.getProperty("key"), iv = System.getProperty("iv");
    RNBlowfishModule module = (RNBlowfishModule) new RNBlowfishPackage().createNativeModules(
      new ReactApplicationContext(RuntimeEnvironment.getApplication())
    ).get(0);
    String name = module.getName();
    module.encrypt(key, iv, System.getProperty("text"), hex -> {
      System.out.println(name + ".encrypt: " + hex[0]);
      // Decryption is nested in the encrypt success callback so that it works on the hex just
      // produced; an encrypt error skips it.
      module.decrypt(key, iv, (String) hex[0],
        text -> System.out.println(name + ".decrypt: " + text[0]),
        e -> System.out.println(name + ".decrypt error: " + e[0]));
    }, e -> System.out.println(name + ".encrypt error: " + e[0]));
  }
}
