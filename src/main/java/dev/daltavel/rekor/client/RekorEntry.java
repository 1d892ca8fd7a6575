package dev.daltavel.rekor.client;

import org.immutables.value.Value;

/**
 * An entry of the transparency log.
 */
@Value.Immutable
public interface RekorEntry {

  /**
   * The base64 of the entry's canonical body.
   */
  String getBody();

  /**
   * The time the log integrated the entry, in seconds since the epoch.
   */
  long getIntegratedTime();

  /**
   * The ID of the log that holds the entry.
   */
  String getLogID();

  /**
   * The index of the entry in the log.
   */
  long getLogIndex();
}
