/*
 * Registers exactly one native module, RNBlowfishModule, with React Native and no view managers,
 * so a host gets the module from this package.
 */
package net.galvebex.RNBlowfish;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class RNBlowfishPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call builds a new module in an immutable one-entry list, which callers read with
    // get(0).
    return Collections.<NativeModule>singletonList(new RNBlowfishModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
