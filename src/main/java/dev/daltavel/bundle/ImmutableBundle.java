package dev.daltavel.bundle;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dev.daltavel.KeylessSignature;
import dev.daltavel.rekor.client.RekorEntry;

import java.security.cert.CertPath;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressWarnings({"all"})
@Generated(from = "Bundle", generator = "Immutables")
@Immutable
public final class ImmutableBundle extends Bundle {
  private final String mediaType;
  @Nullable private final MessageSignature messageSignature;
  @Nullable private final DSSESignature dSSESignature;
  private final CertPath certPath;
  private final ImmutableList<RekorEntry> entries;
  private final ImmutableList<Timestamp> timestamps;
  private transient volatile long lazyInitBitmap;

  private ImmutableBundle(Builder builder) {
    this.messageSignature = builder.messageSignature;
    this.dSSESignature = builder.dSSESignature;
    this.certPath = builder.certPath;
    this.entries = builder.entries.build();
    this.timestamps = builder.timestamps.build();
    this.mediaType = builder.mediaType != null
        ? builder.mediaType
        : Objects.requireNonNull(super.getMediaType(), "mediaType");
  }

  private ImmutableBundle(
      String mediaType,
      @Nullable MessageSignature messageSignature,
      @Nullable DSSESignature dSSESignature,
      CertPath certPath,
      ImmutableList<RekorEntry> entries,
      ImmutableList<Timestamp> timestamps) {
    this.mediaType = mediaType;
    this.messageSignature = messageSignature;
    this.dSSESignature = dSSESignature;
    this.certPath = certPath;
    this.entries = entries;
    this.timestamps = timestamps;
  }

  /**
   * @return The computed-at-construction value of {@code mediaType}.
   */
  @Override
  public String getMediaType() {
    return mediaType;
  }

  /**
   * @return The value of the {@code messageSignature} attribute
   */
  @Override
  public Optional<MessageSignature> getMessageSignature() {
    return Optional.ofNullable(messageSignature);
  }

  /**
   * @return The value of the {@code dSSESignature} attribute
   */
  @Override
  public Optional<DSSESignature> getDSSESignature() {
    return Optional.ofNullable(dSSESignature);
  }

  /**
   * @return The value of the {@code certPath} attribute
   */
  @Override
  public CertPath getCertPath() {
    return certPath;
  }

  /**
   * @return The value of the {@code entries} attribute
   */
  @Override
  public ImmutableList<RekorEntry> getEntries() {
    return entries;
  }

  /**
   * @return The value of the {@code timestamps} attribute
   */
  @Override
  public ImmutableList<Timestamp> getTimestamps() {
    return timestamps;
  }

  /**
   * Copy current immutable object by setting a value for the {@link Bundle#getMediaType() mediaType} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mediaType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBundle withMediaType(String value) {
    String newValue = Objects.requireNonNull(value, "mediaType");
    if (this.mediaType.equals(newValue)) return this;
    return validate(new ImmutableBundle(newValue, this.messageSignature, this.dSSESignature, this.certPath, this.entries, this.timestamps));
  }

  /**
   * Copy current immutable object by setting a <i>present</i> value for the optional {@link Bundle#getMessageSignature() messageSignature} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for messageSignature
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBundle withMessageSignature(MessageSignature value) {
    MessageSignature newValue = Objects.requireNonNull(value, "messageSignature");
    if (this.messageSignature == newValue) return this;
    return validate(new ImmutableBundle(this.mediaType, newValue, this.dSSESignature, this.certPath, this.entries, this.timestamps));
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link Bundle#getMessageSignature() messageSignature} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for messageSignature
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBundle withMessageSignature(Optional<? extends MessageSignature> optional) {
    MessageSignature value = optional.orElse(null);
    if (this.messageSignature == value) return this;
    return validate(new ImmutableBundle(this.mediaType, value, this.dSSESignature, this.certPath, this.entries, this.timestamps));
  }

  /**
   * Copy current immutable object by setting a <i>present</i> value for the optional {@link Bundle#getDSSESignature() dSSESignature} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for dSSESignature
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBundle withDSSESignature(DSSESignature value) {
    DSSESignature newValue = Objects.requireNonNull(value, "dSSESignature");
    if (this.dSSESignature == newValue) return this;
    return validate(new ImmutableBundle(this.mediaType, this.messageSignature, newValue, this.certPath, this.entries, this.timestamps));
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link Bundle#getDSSESignature() dSSESignature} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for dSSESignature
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBundle withDSSESignature(Optional<? extends DSSESignature> optional) {
    DSSESignature value = optional.orElse(null);
    if (this.dSSESignature == value) return this;
    return validate(new ImmutableBundle(this.mediaType, this.messageSignature, value, this.certPath, this.entries, this.timestamps));
  }

  /**
   * Copy current immutable object by setting a value for the {@link Bundle#getCertPath() certPath} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for certPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBundle withCertPath(CertPath value) {
    if (this.certPath == value) return this;
    CertPath newValue = Objects.requireNonNull(value, "certPath");
    return validate(new ImmutableBundle(this.mediaType, this.messageSignature, this.dSSESignature, newValue, this.entries, this.timestamps));
  }

  /**
   * Copy current immutable object with elements that replace the content of {@link Bundle#getEntries() entries}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBundle withEntries(RekorEntry... elements) {
    ImmutableList<RekorEntry> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableBundle(this.mediaType, this.messageSignature, this.dSSESignature, this.certPath, newValue, this.timestamps));
  }

  /**
   * Copy current immutable object with elements that replace the content of {@link Bundle#getEntries() entries}.
   * A shallow reference equality check on the collection is used to prevent copy.
   * @param elements An iterable of entries elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBundle withEntries(Iterable<? extends RekorEntry> elements) {
    if (this.entries == elements) return this;
    ImmutableList<RekorEntry> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableBundle(this.mediaType, this.messageSignature, this.dSSESignature, this.certPath, newValue, this.timestamps));
  }

  /**
   * Copy current immutable object with elements that replace the content of {@link Bundle#getTimestamps() timestamps}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBundle withTimestamps(Timestamp... elements) {
    ImmutableList<Timestamp> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableBundle(this.mediaType, this.messageSignature, this.dSSESignature, this.certPath, this.entries, newValue));
  }

  /**
   * Copy current immutable object with elements that replace the content of {@link Bundle#getTimestamps() timestamps}.
   * A shallow reference equality check on the collection is used to prevent copy.
   * @param elements An iterable of timestamps elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBundle withTimestamps(Iterable<? extends Timestamp> elements) {
    if (this.timestamps == elements) return this;
    ImmutableList<Timestamp> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableBundle(this.mediaType, this.messageSignature, this.dSSESignature, this.certPath, this.entries, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBundle} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBundle
        && equalTo(0, (ImmutableBundle) another);
  }

  private boolean equalTo(int synthetic, ImmutableBundle another) {
    return mediaType.equals(another.mediaType)
        && Objects.equals(messageSignature, another.messageSignature)
        && Objects.equals(dSSESignature, another.dSSESignature)
        && certPath.equals(another.certPath)
        && entries.equals(another.entries)
        && timestamps.equals(another.timestamps);
  }

  /**
   * Computes a hash code from attributes: {@code mediaType}, {@code messageSignature}, {@code dSSESignature}, {@code certPath}, {@code entries}, {@code timestamps}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + mediaType.hashCode();
    h += (h << 5) + Objects.hashCode(messageSignature);
    h += (h << 5) + Objects.hashCode(dSSESignature);
    h += (h << 5) + certPath.hashCode();
    h += (h << 5) + entries.hashCode();
    h += (h << 5) + timestamps.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Bundle} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Bundle")
        .omitNullValues()
        .add("mediaType", mediaType)
        .add("messageSignature", messageSignature)
        .add("dSSESignature", dSSESignature)
        .add("certPath", certPath)
        .add("entries", entries)
        .add("timestamps", timestamps)
        .toString();
  }

  private static final long TO_JSON_LAZY_INIT_BIT = 0x1L;
  private transient String toJson;

  @Override
  public String toJson() {
    if ((lazyInitBitmap & TO_JSON_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TO_JSON_LAZY_INIT_BIT) == 0) {
          this.toJson = Objects.requireNonNull(super.toJson(), "toJson");
          lazyInitBitmap |= TO_JSON_LAZY_INIT_BIT;
        }
      }
    }
    return toJson;
  }

  private static final long TO_KEYLESS_SIGNATURE_LAZY_INIT_BIT = 0x2L;
  private transient KeylessSignature toKeylessSignature;

  @Override
  public KeylessSignature toKeylessSignature() {
    if ((lazyInitBitmap & TO_KEYLESS_SIGNATURE_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TO_KEYLESS_SIGNATURE_LAZY_INIT_BIT) == 0) {
          this.toKeylessSignature = Objects.requireNonNull(super.toKeylessSignature(), "toKeylessSignature");
          lazyInitBitmap |= TO_KEYLESS_SIGNATURE_LAZY_INIT_BIT;
        }
      }
    }
    return toKeylessSignature;
  }

  private static ImmutableBundle validate(ImmutableBundle instance) {
    instance.checkAtLeastOneTimestamp();
    instance.checkOnlyOneSignature();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link Bundle} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Bundle instance
   */
  public static ImmutableBundle copyOf(Bundle instance) {
    if (instance instanceof ImmutableBundle) {
      return (ImmutableBundle) instance;
    }
    return ImmutableBundle.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBundle ImmutableBundle}.
   * <pre>
   * ImmutableBundle.builder()
   *    .mediaType(String) // optional {@link Bundle#getMediaType() mediaType}
   *    .messageSignature(dev.daltavel.bundle.Bundle.MessageSignature) // optional {@link Bundle#getMessageSignature() messageSignature}
   *    .dSSESignature(dev.daltavel.bundle.Bundle.DSSESignature) // optional {@link Bundle#getDSSESignature() dSSESignature}
   *    .certPath(java.security.cert.CertPath) // required {@link Bundle#getCertPath() certPath}
   *    .addEntries|addAllEntries(dev.daltavel.rekor.client.RekorEntry) // {@link Bundle#getEntries() entries} elements
   *    .addTimestamps|addAllTimestamps(dev.daltavel.bundle.Bundle.Timestamp) // {@link Bundle#getTimestamps() timestamps} elements
   *    .build();
   * </pre>
   * @return A new ImmutableBundle builder
   */
  public static ImmutableBundle.Builder builder() {
    return new ImmutableBundle.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableBundle ImmutableBundle}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Bundle", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_CERT_PATH = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String mediaType;
    private @Nullable MessageSignature messageSignature;
    private @Nullable DSSESignature dSSESignature;
    private @Nullable CertPath certPath;
    private ImmutableList.Builder<RekorEntry> entries = ImmutableList.builder();
    private ImmutableList.Builder<Timestamp> timestamps = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Bundle} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(Bundle instance) {
      Objects.requireNonNull(instance, "instance");
      mediaType(instance.getMediaType());
      Optional<MessageSignature> messageSignatureOptional = instance.getMessageSignature();
      if (messageSignatureOptional.isPresent()) {
        messageSignature(messageSignatureOptional);
      }
      Optional<DSSESignature> dSSESignatureOptional = instance.getDSSESignature();
      if (dSSESignatureOptional.isPresent()) {
        dSSESignature(dSSESignatureOptional);
      }
      certPath(instance.getCertPath());
      addAllEntries(instance.getEntries());
      addAllTimestamps(instance.getTimestamps());
      return this;
    }

    /**
     * Initializes the value for the {@link Bundle#getMediaType() mediaType} attribute.
     * @param mediaType The value for mediaType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder mediaType(String mediaType) {
      this.mediaType = Objects.requireNonNull(mediaType, "mediaType");
      return this;
    }

    /**
     * Initializes the optional value {@link Bundle#getMessageSignature() messageSignature} to messageSignature.
     * @param messageSignature The value for messageSignature
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder messageSignature(MessageSignature messageSignature) {
      this.messageSignature = Objects.requireNonNull(messageSignature, "messageSignature");
      return this;
    }

    /**
     * Initializes the optional value {@link Bundle#getMessageSignature() messageSignature} to messageSignature.
     * @param messageSignature The value for messageSignature
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder messageSignature(Optional<? extends MessageSignature> messageSignature) {
      this.messageSignature = messageSignature.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link Bundle#getDSSESignature() dSSESignature} to dSSESignature.
     * @param dSSESignature The value for dSSESignature
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder dSSESignature(DSSESignature dSSESignature) {
      this.dSSESignature = Objects.requireNonNull(dSSESignature, "dSSESignature");
      return this;
    }

    /**
     * Initializes the optional value {@link Bundle#getDSSESignature() dSSESignature} to dSSESignature.
     * @param dSSESignature The value for dSSESignature
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder dSSESignature(Optional<? extends DSSESignature> dSSESignature) {
      this.dSSESignature = dSSESignature.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Bundle#getCertPath() certPath} attribute.
     * @param certPath The value for certPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder certPath(CertPath certPath) {
      this.certPath = Objects.requireNonNull(certPath, "certPath");
      initBits &= ~INIT_BIT_CERT_PATH;
      return this;
    }

    /**
     * Adds one element to {@link Bundle#getEntries() entries} list.
     * @param element A entries element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addEntries(RekorEntry element) {
      this.entries.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Bundle#getEntries() entries} list.
     * @param elements An array of entries elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addEntries(RekorEntry... elements) {
      this.entries.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Bundle#getEntries() entries} list.
     * @param elements An iterable of entries elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder entries(Iterable<? extends RekorEntry> elements) {
      this.entries = ImmutableList.builder();
      return addAllEntries(elements);
    }

    /**
     * Adds elements to {@link Bundle#getEntries() entries} list.
     * @param elements An iterable of entries elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllEntries(Iterable<? extends RekorEntry> elements) {
      this.entries.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link Bundle#getTimestamps() timestamps} list.
     * @param element A timestamps element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addTimestamps(Timestamp element) {
      this.timestamps.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Bundle#getTimestamps() timestamps} list.
     * @param elements An array of timestamps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addTimestamps(Timestamp... elements) {
      this.timestamps.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Bundle#getTimestamps() timestamps} list.
     * @param elements An iterable of timestamps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timestamps(Iterable<? extends Timestamp> elements) {
      this.timestamps = ImmutableList.builder();
      return addAllTimestamps(elements);
    }

    /**
     * Adds elements to {@link Bundle#getTimestamps() timestamps} list.
     * @param elements An iterable of timestamps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllTimestamps(Iterable<? extends Timestamp> elements) {
      this.timestamps.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableBundle ImmutableBundle}.
     * @return An immutable instance of Bundle
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableBundle build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return ImmutableBundle.validate(new ImmutableBundle(this));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CERT_PATH) != 0) attributes.add("certPath");
      return "Cannot build Bundle, some of required attributes are not set " + attributes;
    }
  }
}
