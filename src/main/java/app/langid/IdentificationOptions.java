/*
 * Options value for LanguageIdentifier. Its only field, confidenceThreshold, is always null here,
 * so every instance equals DEFAULT and has the same hash. toProto therefore always returns the
 * result of zzbu.
 */
package app.langid;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat;

import java.util.Arrays;

import objectutil.ObjectEquality;

/**
 * The options for configuring the {@link LanguageIdentifier}.
 */
@Deprecated
public final class IdentificationOptions {

  /** The default options, without a confidence threshold. */
  public static final IdentificationOptions DEFAULT = new IdentificationOptions();
  public final Float confidenceThreshold = null;

  /** Converts to proto.*/
  public zzat.zzai toProto() {
    // When there is no threshold, the prebuilt proto from zzbu is returned instead of running the
    // builder.
    if (confidenceThreshold == null) {
      return zzat.zzai.zzbu();
    }
    return (zzat.zzai) zzat.zzai.zzbt().zza(confidenceThreshold).zzfu();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof IdentificationOptions)) {
      return false;
    }
    IdentificationOptions that = (IdentificationOptions) other;
    return ObjectEquality.equal(that.confidenceThreshold, confidenceThreshold);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over a one-element array; with a null threshold the result is 31*1+0 = 31.
    return Arrays.hashCode(new Object[] {confidenceThreshold});
  }
}
