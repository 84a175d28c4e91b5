/*
 * Decides whether the fragment getContext fix is on, from an optional Boolean bound into the
 * application's entry point.
 */
package fragment.flags;

import android.content.Context;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Set;

import dagger.hilt.internal.Preconditions;

public final class FragmentContextFixFlag {

  public interface FlagSource {

    Set<Boolean> getFlags();
  }

  public static boolean isContextFixEnabled(Context context) {
    FlagSource flagSource =
        EntryPointAccessors.fromApplication(context, FlagSource.class);
    Set<Boolean> flags = flagSource.getFlags();
    Preconditions.checkState(
        flags.size() <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    // No binding means enabled; a single bound value is inverted, so {true} gives false and
    // {false} gives true.
    return flags.isEmpty() ? true : !flags.iterator().next();
  }
}
