package entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "user_id")
public final class UserIdEntity {
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    private int id;
    @SerializedName("userid")
    private String userid;

    public UserIdEntity(int id, String userid) {
        this.id = id;
        this.userid = userid;
    }

    // Uses the default of each parameter whose bit is set in mask.
    public UserIdEntity(int id, String userid, int mask, DefaultConstructorMarker marker) {
        // Bit 1 resets id to 0 and bit 2 replaces userid with an empty string.
        this((mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? "" : userid);
    }

    public final int getId() {
        return this.id;
    }

    public final String getUserid() {
        return this.userid;
    }

    public String toString() {
        return "UserIdEntity(id=" + this.id + ", userid=" + this.userid+  ')';
    }

    public int hashCode() {
        int result = Integer.hashCode(this.id);
        // userid must be non-null here; for example, id 2 and userid "a" give 2 * 31 + 97 = 159.
        result = result * 31 + this.userid.hashCode();
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserIdEntity)) {
            return false;
        } else {
            UserIdEntity that = (UserIdEntity)other;
            // The int id is compared first, then userid with the null-tolerant
            // Intrinsics.areEqual.
            if (this.id != that.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.userid, that.userid)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Ignore
    public UserIdEntity() {
        this(0, (String)null, 3, (DefaultConstructorMarker)null);
    }
}
