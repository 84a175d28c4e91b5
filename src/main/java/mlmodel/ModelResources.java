/*
 * Pairs two resources and closes both together through Closeable, so the pair fits
 * try-with-resources.
 */
package mlmodel;

import com.google.android.gms.internal.firebase_ml.zzta;
import com.google.android.gms.internal.firebase_ml.zztc;

import java.io.Closeable;
import java.util.HashMap;

public final class ModelResources implements Closeable {

  public static final HashMap keyCache = new HashMap<>();
  public static final HashMap idCache = new HashMap<>();

  public final zztc primaryResource;
  public final zzta secondaryResource;

  public ModelResources(zztc primaryResource,
      zzta secondaryResource) {
    this.primaryResource = primaryResource;
    this.secondaryResource = secondaryResource;
  }

  @Override
  public void close() {
    // Each resource is closed only if it is non-null, primary before secondary, so either may be
    // absent.
    if (this.primaryResource != null) {
      this.primaryResource.close();
    }

    if (this.secondaryResource != null) {
      this.secondaryResource.close();
    }
  }
}
