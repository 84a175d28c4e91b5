package entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "user_finger")
public final class UserFingerEntity{
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    private int id;
    @SerializedName("userid")
    private String userid;
    @SerializedName("fingerStatus")
    private String fingerStatus;
    @SerializedName("password")
    private String password;
    @SerializedName("expiryDate")
    private String expiryDate;


    public UserFingerEntity(int id, String userid, String fingerStatus, String password, String expiryDate) {
        this.id = id;
        this.userid = userid;
        this.fingerStatus = fingerStatus;
        this.password = password;
        this.expiryDate = expiryDate;
    }

    // Uses the default of each parameter whose bit is set in mask.
    public UserFingerEntity(int id, String userid,String fingerStatus, String password, String expiryDate, int mask, DefaultConstructorMarker marker) {
        // Bit values 1 to 16 select id, userid, fingerStatus, password and expiryDate, in that
        // order; mask 10, for example, blanks userid and password.
        this((mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? "" : userid,
                (mask & 4) != 0 ? "" : fingerStatus,
                (mask & 8) != 0 ? "" : password,
                (mask & 16) != 0 ? "" : expiryDate);
    }

    public final String getExpiryDate() {
        return this.expiryDate;
    }

    public final String getFingerStatus() {
        return this.fingerStatus;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getUserid() {
        return this.userid;
    }

    public String toString() {
        return "UserFingerEntity(id=" + this.id + ", userid=" + this.userid + ", fingerStatus=" + this.fingerStatus + ", password=" + this.password + ", expiryDate="+ this.expiryDate+ ')';
    }

    public int hashCode() {
        int result = Integer.hashCode(this.id);
        // A null string adds 0 instead of its hash; for example, id 2 with all strings null gives
        // 2, 62, 1922, 59582 and 1847042 after each step.
        result = result * 31 + (this.userid == null ? 0 : this.userid.hashCode());
        result = result * 31 + (this.fingerStatus == null ? 0 : this.fingerStatus.hashCode());
        result = result * 31 + (this.password == null ? 0 : this.password.hashCode());
        result = result * 31 + (this.expiryDate == null ? 0 : this.expiryDate.hashCode());
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserFingerEntity)) {
            return false;
        } else {
            UserFingerEntity that = (UserFingerEntity)other;
            if (this.id != that.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.userid, that.userid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fingerStatus, that.fingerStatus)) {
                return false;
            } else if (!Intrinsics.areEqual(this.password, that.password)) {
                return false;
            } else if (!Intrinsics.areEqual(this.expiryDate, that.expiryDate)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Ignore
    public UserFingerEntity() {
        // @Ignore hides this constructor from Room; mask 31 sets all five bits, so every string is
        // empty.
        this(0, null, null,null, null, 31, null);
    }
}
