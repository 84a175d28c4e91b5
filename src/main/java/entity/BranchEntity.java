/*
 * Holds one row of the Room table "branch", whose fields Gson fills from the JSON keys named by
 * each @SerializedName, so the JSON key "sl" lands in serial. Callers build an object in one of
 * three ways: with the nine-argument constructor; with the mask constructor, which swaps chosen
 * arguments for 0 or an empty string; or with the no-argument constructor, which routes through
 * the mask constructor with every bit set. equals compares all nine fields in order and hashCode
 * folds them the same way, so two rows match only when every field matches.
 */
package entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "branch")
public final class BranchEntity {
    @SerializedName("sl")
    @PrimaryKey
    private int serial;
    @SerializedName("branchCode")
    private String branchCode;
    @SerializedName("branchName")
    private String branchName;
    @SerializedName("branchAddress")
    private String branchAddress;
    @SerializedName("phone")
    private String phone;
    @SerializedName("fax")
    private String fax;
    @SerializedName("logitude")
    private String logitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("opendate")
    private String opendate;


    public BranchEntity(int serial, String branchCode, String branchName, String branchAddress, String phone, String fax, String logitude, String latitude, String opendate) {
        this.serial = serial;
        this.branchCode = branchCode;
        this.branchName = branchName;
        this.branchAddress = branchAddress;
        this.phone = phone;
        this.fax = fax;
        this.logitude = logitude;
        this.latitude = latitude;
        this.opendate = opendate;
    }

    // Uses the default of each parameter whose bit is set in mask.
    public BranchEntity(int sl, String branchCode, String branchName, String branchAddress, String phone, String fax, String logitude,String latitude,String opendate,int mask, DefaultConstructorMarker marker) {
        // Bit n of mask (1, 2, 4, ... 256) picks parameter n+1 in declared order; for example,
        // mask 6 keeps sl and replaces branchCode and branchName with empty strings.
        this((mask & 1) != 0 ? 0 : sl,
                (mask & 2) != 0 ? "" : branchCode,
                (mask & 4) != 0 ? "" : branchName,
                (mask & 8) != 0 ? "" : branchAddress,
                (mask & 16) != 0 ? "" : phone,
                (mask & 32) != 0 ? "" : fax,
                (mask & 64) != 0 ? "" : logitude,
                (mask & 128) != 0 ? "" : latitude,
                (mask & 256) != 0 ? "" : opendate);
    }

    public final String getBranchAddress() {
        return this.branchAddress;
    }

    public final String getBranchCode() {
        return this.branchCode;
    }

    public final String getBranchName() {
        return this.branchName;
    }

    public final String getFax() {
        return this.fax;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLogitude() {
        return this.logitude;
    }

    public final String getOpendate() {
        return this.opendate;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final int getSerial() {
        return this.serial;
    }

    public String toString() {
        // The serial appears as "sl=", matching its JSON key rather than the field name.
        return "BranchEntity(sl=" + this.serial + ", branchCode=" + this.branchCode + ", branchName=" + this.branchName + ", branchAddress=" + this.branchAddress + ", phone=" + this.phone + ", fax=" + this.fax+ ", logitude=" + this.logitude+ ", latitude=" + this.latitude+ ", opendate=" + this.opendate+ ')';
    }

    public int hashCode() {
        // Starts from serial itself, then multiplies by 31 before adding each string's hash, so
        // field order changes the result. Every string field must be non-null here; the
        // no-argument constructor sets them all to empty strings.
        int result = Integer.hashCode(this.serial);
        result = result * 31 + this.branchCode.hashCode();
        result = result * 31 + this.branchName.hashCode();
        result = result * 31 + this.branchAddress.hashCode();
        result = result * 31 + this.phone.hashCode();
        result = result * 31 + this.fax.hashCode();
        result = result * 31 + this.logitude.hashCode();
        result = result * 31 + this.latitude.hashCode();
        result = result * 31 + this.opendate.hashCode();
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BranchEntity)) {
            return false;
        } else {
            BranchEntity that = (BranchEntity)other;
            // Compares serial first as an int, then each string with Intrinsics.areEqual, which
            // treats two nulls as equal, stopping at the first mismatch.
            if (this.serial != that.serial) {
                return false;
            } else if (!Intrinsics.areEqual(this.branchCode, that.branchCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.branchName, that.branchName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.branchAddress, that.branchAddress)) {
                return false;
            } else if (!Intrinsics.areEqual(this.phone, that.phone)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fax, that.fax)) {
                return false;
            } else if (!Intrinsics.areEqual(this.logitude, that.logitude)) {
                return false;
            } else if (!Intrinsics.areEqual(this.latitude, that.latitude)) {
                return false;
            } else if (!Intrinsics.areEqual(this.opendate, that.opendate)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Ignore
    public BranchEntity() {
        this(0, null, null,null, null, null,null,null,null, 511, null);
    }
}
