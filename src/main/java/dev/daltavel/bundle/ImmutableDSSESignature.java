package dev.daltavel.bundle;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressWarnings({"all"})
@Generated(from = "Bundle.DSSESignature", generator = "Immutables")
@Immutable
public final class ImmutableDSSESignature implements Bundle.DSSESignature {
  private final String payload;
  private final String payloadType;
  private final byte[] signature;

  private ImmutableDSSESignature(String payload, String payloadType, byte[] signature) {
    this.payload = payload;
    this.payloadType = payloadType;
    this.signature = signature;
  }

  /**
   * @return The value of the {@code payload} attribute
   */
  @Override
  public String getPayload() {
    return payload;
  }

  /**
   * @return The value of the {@code payloadType} attribute
   */
  @Override
  public String getPayloadType() {
    return payloadType;
  }

  /**
   * @return A cloned {@code byte[]} array
   */
  @Override
  public byte[] getSignature() {
    return signature.clone();
  }

  /**
   * Copy current immutable object by setting a value for the {@link Bundle.DSSESignature#getPayload() payload} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for payload
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDSSESignature withPayload(String value) {
    String newValue = Objects.requireNonNull(value, "payload");
    if (this.payload.equals(newValue)) return this;
    return new ImmutableDSSESignature(newValue, this.payloadType, this.signature);
  }

  /**
   * Copy current immutable object by setting a value for the {@link Bundle.DSSESignature#getPayloadType() payloadType} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for payloadType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDSSESignature withPayloadType(String value) {
    String newValue = Objects.requireNonNull(value, "payloadType");
    if (this.payloadType.equals(newValue)) return this;
    return new ImmutableDSSESignature(this.payload, newValue, this.signature);
  }

  /**
   * Copy current immutable object with a value for {@link Bundle.DSSESignature#getSignature() signature}, which can be retrieved from {@link #getSignature getSignature} later.
   * The array is cloned, and is checked for null.
   * @param elements Elements for signature
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDSSESignature withSignature(byte... elements) {
    byte[] newValue = elements.clone();
    return new ImmutableDSSESignature(this.payload, this.payloadType, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDSSESignature} that have equal attribute values.
   * The array is compared using the equal method.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDSSESignature
        && equalTo(0, (ImmutableDSSESignature) another);
  }

  private boolean equalTo(int synthetic, ImmutableDSSESignature another) {
    return payload.equals(another.payload)
        && payloadType.equals(another.payloadType)
        && Arrays.equals(signature, another.signature);
  }

  /**
   * Computes a hash code from attributes: {@code payload}, {@code payloadType}, {@code signature}.
   * The array is hashed using the hashCode method.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + payload.hashCode();
    h += (h << 5) + payloadType.hashCode();
    h += (h << 5) + Arrays.hashCode(signature);
    return h;
  }

  /**
   * Prints the immutable value {@code DSSESignature} with attribute values.
   * The array is printed using the toString method.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DSSESignature")
        .omitNullValues()
        .add("payload", payload)
        .add("payloadType", payloadType)
        .add("signature", Arrays.toString(signature))
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Bundle.DSSESignature} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DSSESignature instance
   */
  public static ImmutableDSSESignature copyOf(Bundle.DSSESignature instance) {
    if (instance instanceof ImmutableDSSESignature) {
      return (ImmutableDSSESignature) instance;
    }
    return ImmutableDSSESignature.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDSSESignature ImmutableDSSESignature}.
   * <pre>
   * ImmutableDSSESignature.builder()
   *    .payload(String) // required {@link Bundle.DSSESignature#getPayload() payload}
   *    .payloadType(String) // required {@link Bundle.DSSESignature#getPayloadType() payloadType}
   *    .signature(byte[]) // required {@link Bundle.DSSESignature#getSignature() signature}
   *    .build();
   * </pre>
   * @return A new ImmutableDSSESignature builder
   */
  public static ImmutableDSSESignature.Builder builder() {
    return new ImmutableDSSESignature.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDSSESignature ImmutableDSSESignature}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Bundle.DSSESignature", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PAYLOAD = 0x1L;
    private static final long INIT_BIT_PAYLOAD_TYPE = 0x2L;
    private static final long INIT_BIT_SIGNATURE = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String payload;
    private @Nullable String payloadType;
    private @Nullable byte[] signature;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DSSESignature} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(Bundle.DSSESignature instance) {
      Objects.requireNonNull(instance, "instance");
      payload(instance.getPayload());
      payloadType(instance.getPayloadType());
      signature(instance.getSignature());
      return this;
    }

    /**
     * Initializes the value for the {@link Bundle.DSSESignature#getPayload() payload} attribute.
     * @param payload The value for payload 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder payload(String payload) {
      this.payload = Objects.requireNonNull(payload, "payload");
      initBits &= ~INIT_BIT_PAYLOAD;
      return this;
    }

    /**
     * Initializes the value for the {@link Bundle.DSSESignature#getPayloadType() payloadType} attribute.
     * @param payloadType The value for payloadType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder payloadType(String payloadType) {
      this.payloadType = Objects.requireNonNull(payloadType, "payloadType");
      initBits &= ~INIT_BIT_PAYLOAD_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link Bundle.DSSESignature#getSignature() signature} attribute.
     * The array is firstly cloned, and then checked to not be {@code null}.
     * @param signature The elements for signature
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder signature(byte... signature) {
      this.signature = signature.clone();
      initBits &= ~INIT_BIT_SIGNATURE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDSSESignature ImmutableDSSESignature}.
     * @return An immutable instance of DSSESignature
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableDSSESignature build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDSSESignature(payload, payloadType, signature);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PAYLOAD) != 0) attributes.add("payload");
      if ((initBits & INIT_BIT_PAYLOAD_TYPE) != 0) attributes.add("payloadType");
      if ((initBits & INIT_BIT_SIGNATURE) != 0) attributes.add("signature");
      return "Cannot build DSSESignature, some of required attributes are not set " + attributes;
    }
  }
}
