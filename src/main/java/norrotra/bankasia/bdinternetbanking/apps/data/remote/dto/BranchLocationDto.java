/*
 * Holds one branch record that is both the Gson-parsed element of the branch list and a Room row
 * of branch_location. Gson fills the private fields by their SerializedName keys. Room writes rows
 * from the getters and builds objects through the full constructor, matching each parameter name
 * to the field and column of the same name. Every value is text, coordinates included, so map code
 * must parse them itself.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * One bank branch as the branch list sends it and as LocationDatabase keeps it. The JSON keys are
 * those of entity.BranchEntity, including the "sl" and "logitude" spellings.
 */
@Entity(tableName = "branch_location")
public final class BranchLocationDto {
    @SerializedName("sl")
    @PrimaryKey
    @NonNull
    private String sl;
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
    /**
     * The key has to match the spelling the server sends. Any other key leaves the field null
     * after parsing, and the row is then stored without a longitude.
     */
    @SerializedName("logitude")
    private String logitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("opendate")
    private String opendate;

    /**
     * This is the only constructor, so Room uses it when it reads rows. Renaming a parameter
     * without renaming its field breaks Room's match between the two.
     */
    public BranchLocationDto(@NonNull String sl, String branchCode, String branchName, String branchAddress, String phone, String fax, String logitude, String latitude, String opendate) {
        this.sl = sl;
        this.branchCode = branchCode;
        this.branchName = branchName;
        this.branchAddress = branchAddress;
        this.phone = phone;
        this.fax = fax;
        this.logitude = logitude;
        this.latitude = latitude;
        this.opendate = opendate;
    }

    @NonNull
    public final String getSl() {
        return this.sl;
    }

    public final String getBranchCode() {
        return this.branchCode;
    }

    public final String getBranchName() {
        return this.branchName;
    }

    public final String getBranchAddress() {
        return this.branchAddress;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getFax() {
        return this.fax;
    }

    public final String getLogitude() {
        return this.logitude;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getOpendate() {
        return this.opendate;
    }

    public String toString() {
        return "BranchLocationDto(sl=" + this.sl + ", branchCode=" + this.branchCode + ", branchName=" + this.branchName + ", branchAddress=" + this.branchAddress + ", phone=" + this.phone + ", fax=" + this.fax + ", logitude=" + this.logitude + ", latitude=" + this.latitude + ", opendate=" + this.opendate + ')';
    }
}
