/*
 * Holds one signature, either a signature over a digest or a DSSE envelope signature, together
 * with its certificate path and the log entries and RFC 3161 timestamps that vouch for it. It also
 * converts to JSON and to and from a KeylessSignature. The annotations drive the Immutables
 * generator: both check methods run whenever a generated instance is built or copied with a
 * changed attribute, so every instance holds exactly one signature and at least one entry or
 * timestamp. from builds a message-signature bundle from a KeylessSignature, toKeylessSignature
 * reads one back, and toJson writes the JSON form; the last two are computed once, on first use,
 * and then cached.
 */
package dev.daltavel.bundle;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.io.BaseEncoding;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.daltavel.ImmutableKeylessSignature;
import dev.daltavel.KeylessSignature;
import dev.daltavel.rekor.client.RekorEntry;

import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * A signature bundle: one signature, its certificate path and the timestamps that vouch for it.
 */
public abstract class Bundle {

  /**
   * Uses the standard alphabet with '+', '/' and '=' padding, not the URL-safe one, for every byte
   * array toJson writes.
   */
  private static final BaseEncoding BASE64 = BaseEncoding.base64();

  /**
   * The media type of the bundle format.
   */
  @Value.Default
  public String getMediaType() {
    // Used only when the builder sets no media type of its own.
    return "application/vnd.dev.daltavel.bundle+json;version=0.1";
  }

  /**
   * The signature over the artifact's digest, if the bundle signs a message.
   */
  public abstract Optional<MessageSignature> getMessageSignature();

  /**
   * The DSSE envelope's signature, if the bundle signs an envelope.
   */
  public abstract Optional<DSSESignature> getDSSESignature();

  /**
   * The certificate path, signing certificate first.
   */
  public abstract CertPath getCertPath();

  /**
   * The transparency log entries that record the signature.
   */
  public abstract List<RekorEntry> getEntries();

  /**
   * The RFC 3161 timestamps of the signature.
   */
  public abstract List<Timestamp> getTimestamps();

  @Value.Check
  protected void checkOnlyOneSignature() {
    // Comparing the two presence flags with != is true only when exactly one of them is set, so a
    // bundle with both signatures or with neither fails with IllegalStateException.
    Preconditions.checkState(
        getMessageSignature().isPresent() != getDSSESignature().isPresent(),
        "A bundle must hold exactly one signature: a message signature or a DSSE signature");
  }

  @Value.Check
  protected void checkAtLeastOneTimestamp() {
    // Passes when either list is non-empty. from never adds timestamps, so a KeylessSignature
    // without a log entry makes from throw here.
    Preconditions.checkState(
        !getEntries().isEmpty() || !getTimestamps().isEmpty(),
        "A bundle must hold at least one log entry or one RFC 3161 timestamp");
  }

  /**
   * Serializes the bundle as JSON, byte arrays as standard base64.
   */
  @Value.Lazy
  public String toJson() {
    JsonObject json = new JsonObject();
    json.addProperty("mediaType", getMediaType());
    // The signature objects are written only when present, so the JSON has exactly one of
    // messageSignature and dsseSignature; the three arrays below are always written, even when
    // empty.
    getMessageSignature().ifPresent(messageSignature -> {
      JsonObject signature = new JsonObject();
      signature.addProperty("digest", BASE64.encode(messageSignature.getDigest()));
      signature.addProperty("signature", BASE64.encode(messageSignature.getSignature()));
      json.add("messageSignature", signature);
    });
    getDSSESignature().ifPresent(dsseSignature -> {
      JsonObject signature = new JsonObject();
      // The payload and its type go out as the strings held, without base64 encoding.
      signature.addProperty("payload", dsseSignature.getPayload());
      signature.addProperty("payloadType", dsseSignature.getPayloadType());
      signature.addProperty("signature", BASE64.encode(dsseSignature.getSignature()));
      json.add("dsseSignature", signature);
    });
    JsonArray certPath = new JsonArray();
    // Keeps the path's order, so the signing certificate is the first array element.
    for (Certificate certificate : getCertPath().getCertificates()) {
      try {
        certPath.add(BASE64.encode(certificate.getEncoded()));
      } catch (CertificateEncodingException e) {
        throw new IllegalStateException("Cannot encode a certificate of the bundle", e);
      }
    }
    json.add("certPath", certPath);
    JsonArray entries = new JsonArray();
    for (RekorEntry entry : getEntries()) {
      JsonObject entryJson = new JsonObject();
      // The body is already a base64 string and is written as is; the time and index go out as
      // JSON numbers.
      entryJson.addProperty("body", entry.getBody());
      entryJson.addProperty("integratedTime", entry.getIntegratedTime());
      entryJson.addProperty("logID", entry.getLogID());
      entryJson.addProperty("logIndex", entry.getLogIndex());
      entries.add(entryJson);
    }
    json.add("entries", entries);
    JsonArray timestamps = new JsonArray();
    for (Timestamp timestamp : getTimestamps()) {
      JsonObject timestampJson = new JsonObject();
      timestampJson.addProperty("rfc3161Timestamp", BASE64.encode(timestamp.getRfc3161Timestamp()));
      timestamps.add(timestampJson);
    }
    json.add("timestamps", timestamps);
    return new GsonBuilder().disableHtmlEscaping().create().toJson(json);
  }

  /**
   * Creates the bundle of a keyless signature: a message signature and its log entry, if any.
   */
  public static Bundle from(KeylessSignature keylessSignature) {
    // The optional log entry becomes a list of zero or one element. The digest and signature go
    // into a MessageSignature, and no DSSE signature or timestamp is set.
    return ImmutableBundle.builder()
        .messageSignature(
            ImmutableMessageSignature.builder()
                .digest(keylessSignature.getDigest())
                .signature(keylessSignature.getSignature())
                .build())
        .certPath(keylessSignature.getCertPath())
        .addAllEntries(keylessSignature.getEntry().map(ImmutableList::of).orElse(ImmutableList.of()))
        .build();
  }

  /**
   * Reads the bundle back as a keyless signature; a DSSE signature gives an empty digest.
   */
  @Value.Lazy
  public KeylessSignature toKeylessSignature() {
    // Keeps only the first log entry. A DSSE bundle has no digest, so it gets an empty array. When
    // the message signature is missing, the checks guarantee a DSSE signature, so get() finds a
    // value.
    return ImmutableKeylessSignature.builder()
        .certPath(getCertPath())
        .entry(getEntries().stream().findFirst())
        .digest(getMessageSignature().map(MessageSignature::getDigest).orElse(new byte[0]))
        .signature(
            getMessageSignature()
                .map(MessageSignature::getSignature)
                .orElseGet(() -> getDSSESignature().get().getSignature()))
        .build();
  }

  /**
   * A signature over the digest of an artifact.
   */
  @Value.Immutable
  public interface MessageSignature {

    /**
     * The SHA-256 digest of the artifact.
     */
    byte[] getDigest();

    /**
     * The signature over the digest.
     */
    byte[] getSignature();
  }

  /**
   * A signed DSSE envelope.
   */
  public interface DSSESignature {

    /**
     * The envelope's payload.
     */
    String getPayload();

    /**
     * The media type of the payload.
     */
    String getPayloadType();

    /**
     * The signature over the envelope.
     */
    byte[] getSignature();
  }

  /**
   * A time-stamp token from a time-stamping authority.
   */
  @Value.Immutable
  public interface Timestamp {

    /**
     * The DER-encoded RFC 3161 time-stamp token.
     */
    byte[] getRfc3161Timestamp();
  }
}
