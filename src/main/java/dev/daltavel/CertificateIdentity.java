package dev.daltavel;

import org.immutables.value.Value;

/**
 * An identity that a signing certificate must name.
 */
@Value.Immutable
public interface CertificateIdentity {

  /**
   * The OIDC issuer that vouched for the signer.
   */
  String getIssuer();

  /**
   * The subject alternative name of the signing certificate, such as an email address.
   */
  String getSubjectAlternativeName();
}
