/*
 * Builds bundles from a fixed digest, signature, log entry and DSSE envelope over a certificate
 * chain read from the /chain.pem test resource. It then checks the JSON written, the
 * KeylessSignature read back and the checks that refuse invalid bundles. The byte arrays are small
 * so that the expected base64 can be traced by hand.
 */
package dev.daltavel.bundle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.daltavel.ImmutableKeylessSignature;
import dev.daltavel.KeylessSignature;
import dev.daltavel.rekor.client.ImmutableRekorEntry;
import dev.daltavel.rekor.client.RekorEntry;

import java.io.InputStream;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class BundleTest {

  /**
   * 0xfb 0xff splits into the 6-bit groups 62, 63 and 60 (with two zero bits added), which
   * standard base64 writes as '+', '/' and '8' plus one pad, giving "+/8="; this exercises the two
   * characters where the URL-safe alphabet differs.
   */
  private static final byte[] DIGEST = {(byte) 0xfb, (byte) 0xff};
  /**
   * Bytes 01 02 03 encode as "AQID" and the last byte 04 as "BA" with two pads, giving "AQIDBA==".
   */
  private static final byte[] SIGNATURE = {1, 2, 3, 4};
  private static final RekorEntry ENTRY =
      ImmutableRekorEntry.builder()
          .body("eyJraW5kIjoiaGFzaGVkcmVrb3JkIn0=")
          .integratedTime(1765843200L)
          .logID("c0d23d6ad406973f")
          .logIndex(42L)
          .build();
  /**
   * Reuses SIGNATURE, so the DSSE signature also encodes as "AQIDBA==".
   */
  private static final Bundle.DSSESignature DSSE =
      ImmutableDSSESignature.builder()
          .payload("eyJfdHlwZSI6InN0YXRlbWVudCJ9")
          .payloadType("application/vnd.in-toto+json")
          .signature(SIGNATURE)
          .build();

  /**
   * generateCertificates reads the resource's certificates in file order, and generateCertPath
   * keeps that order; the first test expects two of them.
   */
  private static CertPath chain() throws Exception {
    CertificateFactory factory = CertificateFactory.getInstance("X.509");
    try (InputStream in = BundleTest.class.getResourceAsStream("/chain.pem")) {
      return factory.generateCertPath(new ArrayList<>(factory.generateCertificates(in)));
    }
  }

  /**
   * Carries a log entry, so Bundle.from passes the entry-or-timestamp check.
   */
  private static KeylessSignature keylessSignature() throws Exception {
    return ImmutableKeylessSignature.builder()
        .digest(DIGEST)
        .certPath(chain())
        .signature(SIGNATURE)
        .entry(ENTRY)
        .build();
  }

  @Test
  void createBundleWritesKeylessSignatureAsJson() throws Exception {
    KeylessSignature signature = keylessSignature();
    String json = BundleFactory.createBundle(signature);

    // Matched as raw text because parsing would hide whether the '=' in the media type was
    // escaped.
    assertTrue(json.contains("\"mediaType\":\"application/vnd.dev.daltavel.bundle+json;version=0.1\""), json);
    JsonObject bundle = JsonParser.parseString(json).getAsJsonObject();
    JsonObject messageSignature = bundle.getAsJsonObject("messageSignature");
    assertEquals("+/8=", messageSignature.get("digest").getAsString());
    assertEquals("AQIDBA==", messageSignature.get("signature").getAsString());
    assertFalse(bundle.has("dsseSignature"));
    JsonArray certPath = bundle.getAsJsonArray("certPath");
    assertEquals(2, certPath.size());
    // Each certificate must appear in path order as the standard base64 of its DER encoding.
    for (int i = 0; i < 2; i++) {
      byte[] encoded = signature.getCertPath().getCertificates().get(i).getEncoded();
      assertEquals(Base64.getEncoder().encodeToString(encoded), certPath.get(i).getAsString());
    }
    JsonObject entry = bundle.getAsJsonArray("entries").get(0).getAsJsonObject();
    assertEquals(ENTRY.getBody(), entry.get("body").getAsString());
    assertEquals(1765843200L, entry.get("integratedTime").getAsLong());
    assertEquals("c0d23d6ad406973f", entry.get("logID").getAsString());
    assertEquals(42L, entry.get("logIndex").getAsLong());
    // The timestamps array is written even when empty.
    assertEquals(0, bundle.getAsJsonArray("timestamps").size());
  }

  @Test
  void dsseBundleWithTimestampSerializesBothAndReadsBackWithoutDigest() throws Exception {
    // This bundle has no log entry, so its one timestamp is what lets it pass the checks; the
    // timestamp reuses DIGEST's bytes as its token.
    ImmutableBundle bundle =
        ImmutableBundle.builder()
            .dSSESignature(DSSE)
            .certPath(chain())
            .addTimestamps(ImmutableTimestamp.builder().rfc3161Timestamp(DIGEST).build())
            .build();

    JsonObject json = JsonParser.parseString(bundle.toJson()).getAsJsonObject();
    JsonObject dsse = json.getAsJsonObject("dsseSignature");
    assertEquals(DSSE.getPayload(), dsse.get("payload").getAsString());
    assertEquals("application/vnd.in-toto+json", dsse.get("payloadType").getAsString());
    assertEquals("AQIDBA==", dsse.get("signature").getAsString());
    assertFalse(json.has("messageSignature"));
    JsonObject timestamp = json.getAsJsonArray("timestamps").get(0).getAsJsonObject();
    assertEquals("+/8=", timestamp.get("rfc3161Timestamp").getAsString());

    // With no message signature and no entries, the read-back digest is empty, the signature comes
    // from the envelope and the entry is absent.
    KeylessSignature signature = bundle.toKeylessSignature();
    assertArrayEquals(new byte[0], signature.getDigest());
    assertArrayEquals(SIGNATURE, signature.getSignature());
    assertEquals(Optional.empty(), signature.getEntry());
  }

  @Test
  void checksRefuseTwoOrNoSignaturesAndNoTimestamp() throws Exception {
    // Starts from a valid bundle with a message signature, one entry and no timestamp; each
    // with-copy below runs the checks again.
    ImmutableBundle bundle = ImmutableBundle.copyOf(Bundle.from(keylessSignature()));

    // Adding a DSSE signature leaves two signatures, emptying the message signature leaves none,
    // and emptying the entries leaves neither an entry nor a timestamp.
    Exception both = assertThrows(IllegalStateException.class, () -> bundle.withDSSESignature(DSSE));
    assertTrue(both.getMessage().contains("exactly one signature"));
    assertThrows(IllegalStateException.class, () -> bundle.withMessageSignature(Optional.empty()));
    Exception none = assertThrows(IllegalStateException.class, () -> bundle.withEntries());
    assertTrue(none.getMessage().contains("timestamp"));
  }

  @Test
  void bundleReadsBackAsTheSameKeylessSignature() throws Exception {
    KeylessSignature signature = keylessSignature();

    // The round trip keeps the digest, signature, certificate path and the single entry, since
    // from writes exactly those and toKeylessSignature reads them back.
    assertEquals(signature, Bundle.from(signature).toKeylessSignature());
  }
}
