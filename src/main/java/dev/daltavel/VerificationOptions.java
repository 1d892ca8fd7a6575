package dev.daltavel;

import java.util.List;

/**
 * Options for verifying a keyless signature.
 */
public interface VerificationOptions {

  /**
   * The identities that the signing certificate may name; empty accepts any identity.
   */
  List<CertificateIdentity> getCertificateIdentities();
}
