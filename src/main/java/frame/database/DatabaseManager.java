/*
 * Provides one shared SQLite database handle, opened on demand through DatabaseHelper at schema
 * version 1, plus a cursor close that accepts null. getDatabase reuses the cached handle while it
 * is open and reopens it otherwise.
 */
package frame.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.db.DatabaseHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

public class DatabaseManager {

    private static final String dbName = StringDecoder.decode("");

    private static SQLiteDatabase database;

    public static SQLiteOpenHelper getHelper() {
        // Each call builds a new helper with the application instance taken from MyApplication.
        return new DatabaseHelper(MyApplication.getInstance2(), dbName, null, 1);
    }

    public static SQLiteDatabase getDatabase() {
        // Reopens when the handle was never opened or has since been closed. If the writable open
        // throws SQLiteException, it falls back to a read-only handle.
        if (database == null || !database.isOpen())
            try {
                // 尝试获得可写的 SQLiteDatabase
                database = getHelper().getWritableDatabase();
                return database;
            } catch (SQLiteException e) {
                // 失败时获得只读的 SQLiteDatabase
                database = getHelper().getReadableDatabase();
                return database;
            }
        else
            return database;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // Closing only a cursor that is still open makes repeated calls harmless.
        if (cursor.isClosed() == false) {
            cursor.close();
        }
    }
}
