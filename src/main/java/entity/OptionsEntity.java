/*
 * A Room table row for one app option, fixed after construction because it has no setters. The
 * code, name and type describe the option, while status and date are stored as plain text.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored app option, e.g. the chosen language: code "ENG", name "English", type "LAN".
 */
@Entity(tableName = "options")
public final class OptionsEntity {
    /**
     * Room assigns the id on insert when it is 0, so a new row passes 0 to the constructor.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String optionCode;
    private String optionName;
    private String optionType;
    private String status;
    private String date;

    /**
     * With no setters, Room reads rows through this constructor, matching its parameters to the
     * fields by name.
     */
    public OptionsEntity(int id, String optionCode, String optionName, String optionType, String status, String date) {
        this.id = id;
        this.optionCode = optionCode;
        this.optionName = optionName;
        this.optionType = optionType;
        this.status = status;
        this.date = date;
    }

    public final int getId() {
        return this.id;
    }

    public final String getOptionCode() {
        return this.optionCode;
    }

    public final String getOptionName() {
        return this.optionName;
    }

    public final String getOptionType() {
        return this.optionType;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getDate() {
        return this.date;
    }

    /**
     * Prints every column, id included, which is useful when logging rows read back from Room.
     */
    public String toString() {
        return "OptionsEntity(id=" + this.id + ", optionCode=" + this.optionCode + ", optionName=" + this.optionName + ", optionType=" + this.optionType + ", status=" + this.status + ", date=" + this.date + ')';
    }
}
