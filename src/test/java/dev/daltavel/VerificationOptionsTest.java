/*
 * Checks that the generated VerificationOptions value keeps its identities in order and compares
 * equal however it is made: by builder, by a with-copy, or by copying a plain implementation.
 */
package dev.daltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class VerificationOptionsTest {

  @Test
  void optionsHoldCertificateIdentities() {
    CertificateIdentity alice =
        ImmutableCertificateIdentity.builder()
            .issuer("https://accounts.example.com")
            .subjectAlternativeName("alice@example.com")
            .build();
    CertificateIdentity bob =
        ImmutableCertificateIdentity.builder()
            .issuer("https://token.example.org")
            .subjectAlternativeName("bob@example.org")
            .build();

    // of() takes no arguments here and starts with an empty identity list.
    assertTrue(ImmutableVerificationOptions.of().getCertificateIdentities().isEmpty());
    ImmutableVerificationOptions built =
        ImmutableVerificationOptions.builder().addCertificateIdentities(alice, bob).build();
    assertEquals(ImmutableVerificationOptions.of().withCertificateIdentities(alice, bob), built);
    // VerificationOptions has one abstract method, so a lambda implements it; copyOf turns its
    // list into a generated value equal to the built one.
    VerificationOptions other = () -> List.of(alice, bob);
    assertEquals(built, ImmutableVerificationOptions.copyOf(other));
  }
}
