/*
 * Converts a keyless signature into a Bundle and returns that bundle's JSON text.
 */
package dev.daltavel.bundle;

import dev.daltavel.KeylessSignature;

public class BundleFactory {

  public static String createBundle(KeylessSignature keylessSignature) {
    return Bundle.from(keylessSignature).toJson();
  }
}
