/*
 * Holds one ATM record that is both the Gson-parsed element of the ATM list and a Room row of
 * atm_location. It follows the same pattern as BranchLocationDto: SerializedName keys for parsing,
 * the constructor for Room reads and getters for Room writes. Position stays text.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * One ATM as the ATM list sends it and as LocationDatabase keeps it: serial, name, address and
 * position, with the "logitude" spelling of the branch list.
 */
@Entity(tableName = "atm_location")
public final class DrabeRenDto {
    @SerializedName("sl")
    @PrimaryKey
    @NonNull
    private String sl;
    @SerializedName("atmName")
    private String atmName;
    @SerializedName("atmAddress")
    private String atmAddress;
    @SerializedName("logitude")
    private String logitude;
    @SerializedName("latitude")
    private String latitude;

    /**
     * Room pairs each parameter name with the column of the same name when it builds an object
     * from a row.
     */
    public DrabeRenDto(@NonNull String sl, String atmName, String atmAddress, String logitude, String latitude) {
        this.sl = sl;
        this.atmName = atmName;
        this.atmAddress = atmAddress;
        this.logitude = logitude;
        this.latitude = latitude;
    }

    @NonNull
    public final String getSl() {
        return this.sl;
    }

    public final String getAtmName() {
        return this.atmName;
    }

    public final String getAtmAddress() {
        return this.atmAddress;
    }

    public final String getLogitude() {
        return this.logitude;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public String toString() {
        return "DrabeRenDto(sl=" + this.sl + ", atmName=" + this.atmName + ", atmAddress=" + this.atmAddress + ", logitude=" + this.logitude + ", latitude=" + this.latitude + ')';
    }
}
