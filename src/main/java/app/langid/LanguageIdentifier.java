/*
 * Factory and wrapper around the native language identification model.
 * LanguageIdentifierFactory.create builds an identifier from IdentificationOptions and a new
 * LanguageIdentificationJni. It then logs a creation event that carries the options proto and
 * passes the identifier's TrackedLoader to logger.zza. TrackedLoader forwards zzl and release to
 * the JNI object. When zzl throws ModelLoadException, it logs a load event with the elapsed time
 * and the first-load flag before rethrowing. close passes the same loader to logger.zzd.
 */
package app.langid;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbe;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdc;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdj;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdm;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdu;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdv;
import com.google.firebase.ml.naturallanguage.languageid.internal.LanguageIdentificationJni;

import mlerrors.ModelLoadException;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Identifies languages with the native language identification model and logs its load events.
 */
@Deprecated
public final class LanguageIdentifier implements Closeable {

  /**
   * Static, so all identifiers in the process share one flag; zzl reads it to tag each load event.
   */
  public static final AtomicBoolean firstLoadPending = new AtomicBoolean(true);
  public final IdentificationOptions options;
  public final zzdu logger;
  public final zzdm eventLogger;
  public final LanguageIdentifier.TrackedLoader trackedLoader;

  public LanguageIdentifier(
      IdentificationOptions options,
      LanguageIdentificationJni languageIdentificationJni,
      zzdm eventLogger,
      zzdu logger) {
    this.options = options;
    this.logger = logger;
    this.eventLogger = eventLogger;
    // The JNI object becomes the loader's zzdv delegate, so model loading reached through
    // trackedLoader is timed by the wrapper.
    this.trackedLoader = new LanguageIdentifier.TrackedLoader(languageIdentificationJni);
  }

  /** Unregisters the tracked loader of this {@link LanguageIdentifier}. */
  @Override
  public final void close() {
    logger.zzd(this.trackedLoader);
  }

  public static final class LanguageIdentifierFactory extends zzdc {

    public final Context context;
    public final zzdm eventLogger;
    public final zzdu logger;
    public final zzdj modelManager;

    public LanguageIdentifierFactory(Context context, zzdm eventLogger, zzdu logger,
        zzdj modelManager) {
      this.context = context;
      this.eventLogger = eventLogger;
      this.logger = logger;
      this.modelManager = modelManager;
    }

    @Override
    public final Object create(Object o) {
      // The argument must be IdentificationOptions, or this cast throws ClassCastException.
      IdentificationOptions options = (IdentificationOptions) o;
      LanguageIdentifier languageIdentifier =
          new LanguageIdentifier(
              options,
              new LanguageIdentificationJni(context),
              eventLogger,
              logger);

      // The creation event carries the same options proto that toProto produces for this
      // identifier.
      eventLogger.zza(
          zzat.zzad.zzbm().zza(zzat.zzau.zzci().zza(options.toProto())),
          zzbe.ON_DEVICE_LANGUAGE_IDENTIFICATION_CREATE);
      // The loader is handed to logger.zza only after the creation event is logged; close later
      // passes this same loader to logger.zzd.
      logger.zza(languageIdentifier.trackedLoader);

      return languageIdentifier;
    }
  }

  public final class TrackedLoader implements zzdv {
    public final zzdv delegate;

    public TrackedLoader(zzdv delegate) {
      this.delegate = delegate;
    }

    @Override
    public final void zzl() throws ModelLoadException {
      // Read before the load starts, so the event records the flag as it was when this attempt
      // began.
      boolean firstLoad = firstLoadPending.get();
      // elapsedRealtime is monotonic, so wall-clock changes during the load do not distort the
      // measured duration.
      long startTimeMillis = SystemClock.elapsedRealtime();
      try {
        this.delegate.zzl();
      } catch (ModelLoadException exception) {
        // Only failures create an event here; a zzl call that succeeds returns without logging.
        // LanguageIdentifier.this gives the builder the options.
        LoadEventBuilder eventBuilder = new LoadEventBuilder(LanguageIdentifier.this, SystemClock.elapsedRealtime() - startTimeMillis, firstLoad);
        eventLogger.zza(eventBuilder, zzbe.ON_DEVICE_LANGUAGE_IDENTIFICATION_LOAD);
        // Rethrows the same exception so callers still see the original load failure.
        throw exception;
      }
    }

    @Override
    public final void release() {
      this.delegate.release();
    }
  }
}
