/*
 * Gives tests a content provider that hands out numbered image URIs and keeps each image as a file
 * in a private temporary directory. A screen first calls insert to get a URI, then opens that URI
 * through openFile to write the bytes; inserted counts the URIs handed out.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The device's media store, which Robolectric does not have: each inserted image is a file, read
 * and written through its content URI. Registered for the authority "media" by the tests whose
 * screens save pictures to the gallery.
 */
public final class MediaStoreProvider extends ContentProvider {
    private File dir;
    private long next = 1;

    @Override
    public boolean onCreate() {
        try {
            // createTempFile reserves a unique name; deleting that file and making a directory in
            // its place turns the name into the folder for the images.
            dir = File.createTempFile("media", "");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        dir.delete();
        dir.mkdirs();
        return true;
    }

    /** How many images were put in the gallery. */
    int inserted() {
        // next starts at 1 and grows by one per insert, so after three inserts it is 4 and this
        // returns 3.
        return (int) (next - 1);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No file exists yet; one appears, named by the appended id, when openFile is called on
        // this URI in a writing mode.
        return ContentUris.withAppendedId(uri, next++);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI's last segment names the file, so opening an id for reading before anything was
        // written to it throws FileNotFoundException.
        return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return new File(dir, uri.getLastPathSegment()).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
