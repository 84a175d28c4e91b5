package fragment.flags;

import android.content.Context;

import app.hilt.entrypoint.ApplicationEntryPoints;

import java.util.Set;

import t1.x_2;

public final class FragmentContextFixFlag {

  public interface FlagSource {

    Set<Boolean> getFlags();
  }

  public static boolean isContextFixEnabled(Context context) {
    FlagSource flagSource =
        ApplicationEntryPoints.fromApplication(context, FlagSource.class);
    Set<Boolean> flags = flagSource.getFlags();
    x_2.m(
        flags.size() <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    // With no binding, the fix defaults to enabled. Otherwise the single bound value decides.
    return flags.isEmpty() ? true : flags.iterator().next();
  }
}
