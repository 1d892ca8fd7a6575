package dev.daltavel;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
@Generated(from = "VerificationOptions", generator = "Immutables")
@Immutable
public final class ImmutableVerificationOptions implements VerificationOptions {
  private final ImmutableList<CertificateIdentity> certificateIdentities;

  private ImmutableVerificationOptions() {
    this.certificateIdentities = ImmutableList.of();
  }

  private ImmutableVerificationOptions(ImmutableList<CertificateIdentity> certificateIdentities) {
    this.certificateIdentities = certificateIdentities;
  }

  @Override
  public ImmutableList<CertificateIdentity> getCertificateIdentities() {
    return certificateIdentities;
  }

  public final ImmutableVerificationOptions withCertificateIdentities(CertificateIdentity... elements) {
    ImmutableList<CertificateIdentity> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableVerificationOptions(newValue));
  }

  public final ImmutableVerificationOptions withCertificateIdentities(Iterable<? extends CertificateIdentity> elements) {
    if (this.certificateIdentities == elements) return this;
    ImmutableList<CertificateIdentity> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableVerificationOptions(newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVerificationOptions
        && equalTo(0, (ImmutableVerificationOptions) another);
  }

  private boolean equalTo(int synthetic, ImmutableVerificationOptions another) {
    return certificateIdentities.equals(another.certificateIdentities);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + certificateIdentities.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("VerificationOptions")
        .omitNullValues()
        .add("certificateIdentities", certificateIdentities)
        .toString();
  }

  private static final ImmutableVerificationOptions INSTANCE =
      validate(new ImmutableVerificationOptions());

  public static ImmutableVerificationOptions of() {
    return INSTANCE;
  }

  private static ImmutableVerificationOptions validate(ImmutableVerificationOptions instance) {
    ImmutableVerificationOptions that = INSTANCE;
    if (that != null && that.equalTo(0, instance)) return that;
    return instance;
  }

  public static ImmutableVerificationOptions copyOf(VerificationOptions instance) {
    if (instance instanceof ImmutableVerificationOptions) {
      return (ImmutableVerificationOptions) instance;
    }
    return ImmutableVerificationOptions.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Generated(from = "VerificationOptions", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private ImmutableList.Builder<CertificateIdentity> certificateIdentities = ImmutableList.builder();

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(VerificationOptions instance) {
      Objects.requireNonNull(instance, "instance");
      addAllCertificateIdentities(instance.getCertificateIdentities());
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addCertificateIdentities(CertificateIdentity element) {
      this.certificateIdentities.add(element);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addCertificateIdentities(CertificateIdentity... elements) {
      this.certificateIdentities.add(elements);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder certificateIdentities(Iterable<? extends CertificateIdentity> elements) {
      this.certificateIdentities = ImmutableList.builder();
      return addAllCertificateIdentities(elements);
    }

    @CanIgnoreReturnValue
    public final Builder addAllCertificateIdentities(Iterable<? extends CertificateIdentity> elements) {
      this.certificateIdentities.addAll(elements);
      return this;
    }

    public ImmutableVerificationOptions build() {
      return ImmutableVerificationOptions.validate(new ImmutableVerificationOptions(certificateIdentities.build()));
    }
  }
}
