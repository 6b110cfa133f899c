/*
 * Checks the module's name, hex output, round trip and error reporting, reaching the module
 * through the package as a host would. Both callbacks append to one list, so the tests read
 * outcomes by index and rely on each callback running before its call returns.
 */
package net.galvebex.RNBlowfish;

import static org.junit.Assert.*;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNBlowfishPackageTest {
  /**
   * JUnit makes a new instance for each test, so this list starts empty in every test.
   */
  private final List<Object> results = new ArrayList<>();
  private final Callback success = args -> results.add(args[0]);
  private final Callback error = args -> results.add("error: " + args[0]);
  private final List<NativeModule> modules = new RNBlowfishPackage().createNativeModules(
    new ReactApplicationContext(RuntimeEnvironment.getApplication())
  );
  private final RNBlowfishModule module = (RNBlowfishModule) modules.get(0);

  @Test
  public void packageRegistersModuleThatEncryptsToHex() {
    assertEquals(1, modules.size());
    assertEquals("RNBlowfish", module.getName());
    module.encrypt("secretkey", "12345678", "hello world", success, error);
    // Whole groups of 16 lowercase hex digits, which is 8 bytes per group.
    assertTrue(results.get(0).toString().matches("([0-9a-f]{16})+"));
  }

  @Test
  public void decryptGivesBackPrintableText() {
    module.encrypt("secretkey", "12345678", "h\u00e9llo\tworld", success, error);
    module.decrypt("secretkey", "12345678", (String) results.get(0), success, error);
    // The é and the tab are expected to be dropped.
    assertEquals("hlloworld", results.get(1));
  }

  @Test
  public void errorsReachErrorCallback() {
    module.encrypt("secretkey", "12345", "hello", success, error);
    module.decrypt("secretkey", "12345678", "abcd", success, error);
    // The five-byte IV makes encrypt fail, and "abcd" does not fill an 8-byte block, so the list
    // holds both errors in call order.
    assertEquals("[error: Wrong IV length: must be 8 bytes long, error: Input length must be"
      + " multiple of 8 when decrypting with padded cipher]", results.toString());
  }
}
