/*
 * Wraps a single string sent under the JSON key "type", defaulting to the empty string.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class TypeRequest {
    @SerializedName("type")
    private String type = "";

    public final String getType() {
        return this.type;
    }

    public final void setType(String str) {
        this.type = str;
    }
}
