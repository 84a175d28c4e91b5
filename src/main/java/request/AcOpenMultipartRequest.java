/*
 * Collects an OkHttp multipart request in two insertion-ordered maps: text RequestBody values and
 * MultipartBody.Part files, both keyed by form name. The named setters and putField/putFile write
 * into the same maps, so setting a name twice replaces the earlier value. A caller then reads
 * getFields for the text parts and getFiles for the file parts.
 */
package request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart body of the account-opening calls that upload images (live photo, photo match,
 * submission): text fields by name and image parts. Each call sets only what it sends.
 */
public final class AcOpenMultipartRequest {
    /**
     * LinkedHashMap keeps entries in the order first put. Replacing an existing key keeps its
     * original position.
     */
    private final Map<String, RequestBody> fields = new LinkedHashMap<>();
    private final Map<String, MultipartBody.Part> files = new LinkedHashMap<>();

    public final RequestBody getRequestType() {
        return fields.get("requestType");
    }

    public final void setRequestType(RequestBody body) {
        fields.put("requestType", body);
    }

    public final RequestBody getServiceCode() {
        return fields.get("serviceCode");
    }

    public final void setServiceCode(RequestBody body) {
        fields.put("serviceCode", body);
    }

    public final RequestBody getToken() {
        return fields.get("token");
    }

    public final void setToken(RequestBody body) {
        fields.put("token", body);
    }

    public final RequestBody getNidNumber() {
        return fields.get("nidNumber");
    }

    public final void setNidNumber(RequestBody body) {
        fields.put("nidNumber", body);
    }

    public final MultipartBody.Part getNidPhoto() {
        return files.get("nidPhoto");
    }

    public final void setNidPhoto(MultipartBody.Part part) {
        files.put("nidPhoto", part);
    }

    public final MultipartBody.Part getLivePhoto() {
        return files.get("livePhoto");
    }

    public final void setLivePhoto(MultipartBody.Part part) {
        files.put("livePhoto", part);
    }

    public final MultipartBody.Part getPhoto() {
        return files.get("photo");
    }

    public final void setPhoto(MultipartBody.Part part) {
        files.put("photo", part);
    }

    /** A text field; a null value is sent as "". */
    public final void putField(String name, String value) {
        // The body gets a text/plain content type. For example, putField("nidNumber", null)
        // replaces any body set by setNidNumber with an empty one.
        fields.put(name, RequestBody.create(value == null ? "" : value, MediaType.parse("text/plain")));
    }

    /** An image part under its own form name; a null part is left out. */
    public final void putFile(String name, MultipartBody.Part part) {
        if (part != null) {
            files.put(name, part);
        }
    }

    /**
     * Returns the live map, so changes made through it alter this request.
     */
    public final Map<String, RequestBody> getFields() {
        return fields;
    }

    /**
     * Returns a new list on each call, so adding to or removing from it does not change this
     * request. The parts themselves are shared.
     */
    public final List<MultipartBody.Part> getFiles() {
        return new ArrayList<>(files.values());
    }
}
