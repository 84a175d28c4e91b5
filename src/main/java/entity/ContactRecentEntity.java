package entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "contact_recent")
public final class ContactRecentEntity {
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("photoUri")
    private String photoUri;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getPhotoUri() {
        return this.photoUri;
    }

    public ContactRecentEntity(int id, String name, String phone, String photoUri) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.photoUri = photoUri;
    }

    // Uses the default of each parameter whose bit is set in mask.
    public ContactRecentEntity(int id, String name, String phone,String photoUri, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 map to id, name, phone and photoUri, in that order.
        this((mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? "" : name,
                (mask & 4) != 0 ? "" : phone,
                (mask & 8) != 0 ? "" : photoUri);
    }

    @Ignore
    public ContactRecentEntity() {
        // @Ignore hides this constructor from Room; mask 15 sets all four bits.
        this(0, null, null, null, 15, null);
    }

    public String toString() {
        return new StringBuilder("ContactRecentEntity(id=").append(this.id).append(", name=").append(this.name).append(", phone=").append(this.phone).append(", photoUri=").append(photoUri).append(')').toString();
    }

    public int hashCode() {
        int result = Integer.hashCode(this.id);
        // Calls hashCode on each string directly, so name, phone and photoUri must be non-null;
        // equals, by contrast, accepts nulls through Intrinsics.areEqual.
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.phone.hashCode();
        result = result * 31 + this.photoUri.hashCode();
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ContactRecentEntity)) {
            return false;
        } else {
            ContactRecentEntity that = (ContactRecentEntity)other;
            if (this.id != that.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.phone, that.phone)) {
                return false;
            } else if (!Intrinsics.areEqual(this.photoUri, that.photoUri)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
