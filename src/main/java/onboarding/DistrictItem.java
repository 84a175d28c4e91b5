/*
 * Immutable triple set by the constructor in the order division code, district code, district
 * name. All three are strings, so swapped arguments still compile.
 */
package onboarding;

/**
 * A district of the address form, with the code of its division.
 */
public final class DistrictItem {
    public final String divisionCode;
    public final String districtCode;
    public final String districtName;

    public DistrictItem(String divisionCode, String districtCode, String districtName) {
        this.divisionCode = divisionCode;
        this.districtCode = districtCode;
        this.districtName = districtName;
    }
}
