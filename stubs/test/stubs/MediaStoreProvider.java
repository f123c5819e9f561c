// Stand-in for Android's media store, which Robolectric lacks: a content provider for authority
// "media" that keeps video rows in a real SQLite table. Whoever runs the app registers it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.mx.calmebex.play.Util.AppConstants;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private static final String TABELA = "video";
    private SQLiteDatabase db;

    /** Adds one video row: the display name from the path, the size from the file. */
    public static Uri adicionarVideo(Context context, String path, int duracaoMs) {
        ContentValues valores = new ContentValues();
        valores.put(AppConstants.VIDEO_DATA, path);
        valores.put(AppConstants.VIDEO_DISPLAY_NAME, new File(path).getName());
        valores.put(AppConstants.VIDEO_SIZE, new File(path).length());
        valores.put(AppConstants.VIDEO_DURATION, duracaoMs);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, valores);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABELA + " (" + AppConstants.VIDEO_ID + " INTEGER PRIMARY KEY, "
                + AppConstants.VIDEO_DATA + " TEXT, " + AppConstants.VIDEO_DISPLAY_NAME + " TEXT, "
                + AppConstants.VIDEO_SIZE + " INTEGER, " + AppConstants.VIDEO_DURATION + " INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores the uri: any uri reads video rows, unlike Android's media store.
        return db.query(TABELA, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(TABELA, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABELA, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Android's media store allows updates; this one always throws.
        throw new UnsupportedOperationException("update");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
