/*
 * Builds the load event proto on demand from an identifier, an elapsed time in milliseconds and a
 * first-load flag. zzk nests the identifier's options proto with a record holding those two values
 * and zzbd.UNKNOWN_ERROR.
 */
package app.langid;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbd;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdt;

public final class LoadEventBuilder implements zzdt {
  public final LanguageIdentifier identifier;
  public final long elapsedMillis;
  public final boolean firstLoad;

  public LoadEventBuilder(LanguageIdentifier identifier, long elapsedMillis, boolean firstLoad) {
    this.identifier = identifier;
    this.elapsedMillis = elapsedMillis;
    this.firstLoad = firstLoad;
  }

  @Override
  public final zzat.zzad.zza zzk() {
    // The status is fixed to UNKNOWN_ERROR, because the builder is given no exception to derive a
    // more specific one from.
    return zzat.zzad.zzbm()
        .zza(
            zzat.zzau.zzci()
                .zza(identifier.options.toProto())
                .zza(
                    zzat.zzaf.zzbp()
                        .zzd(elapsedMillis)
                        .zzd(firstLoad)
                        .zzb(zzbd.UNKNOWN_ERROR)));
  }
}
