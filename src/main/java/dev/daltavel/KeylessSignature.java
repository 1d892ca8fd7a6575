package dev.daltavel;

import dev.daltavel.rekor.client.RekorEntry;

import java.security.cert.CertPath;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * A signature made with a short-lived certificate, and the log entry that records it.
 */
@Value.Immutable
public interface KeylessSignature {

  /**
   * The SHA-256 digest of the signed artifact.
   */
  byte[] getDigest();

  /**
   * The certificate path, signing certificate first.
   */
  CertPath getCertPath();

  /**
   * The signature over the artifact.
   */
  byte[] getSignature();

  /**
   * The transparency log entry that records the signature, if any.
   */
  Optional<RekorEntry> getEntry();
}
