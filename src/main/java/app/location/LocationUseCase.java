/*
 * Value holder for a single GetLocations dependency, with equality, hash code and text form all
 * derived from that one field.
 */
package app.location;

import kotlin.jvm.internal.Intrinsics;

public final class LocationUseCase {

    private final GetLocations getLocations;

    public LocationUseCase(GetLocations getLocations) {
        // A null argument makes throw null raise NullPointerException, so the field is never null.
        if (getLocations == null) {
            throw null;
        } else {
            this.getLocations = getLocations;
        }
    }

    public final GetLocations getGetLocations() {
        return getLocations;
    }

    @Override
    public int hashCode() {
        return getLocations.hashCode();
    }

    @Override
    public String toString() {
        return "LocationUseCase(getLocations=" + getLocations + ')';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof LocationUseCase)) {
            return false;
        }

        LocationUseCase other = (LocationUseCase) o;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(getLocations, other.getLocations)) {
            return false;
        }
        return true;
    }
}
