// Stands in for datatransport's SQLiteEventStore (also met as kb.r) under a renamed name: events and transport contexts in an Android SQLite database.
package eventstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import db.s_2;

public final class EventStore {
    private final SQLiteOpenHelper helper;

    public interface Function {
        Object apply(Object value);
    }

    public EventStore(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, payload BLOB NOT NULL, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDb() {
        return helper.getWritableDatabase();
    }

    /** The row id of the transport context, or null when it was never stored. */
    public static Long getTransportContextId(SQLiteDatabase db, s_2 context) {
        String extras = context.extras == null ? null : Base64.encodeToString(context.extras, Base64.NO_WRAP);
        String where = "backend_name = ? AND priority = ? AND " + (extras == null ? "extras IS NULL" : "extras = ?");
        String[] args = extras == null ? new String[]{context.backendName, String.valueOf(context.priority)}
                : new String[]{context.backendName, String.valueOf(context.priority), extras};
        return (Long) tryWithCursor(db.query("transport_contexts", new String[]{"_id"}, where, args, null, null, null),
                c -> ((Cursor) c).moveToNext() ? ((Cursor) c).getLong(0) : null);
    }

    /** Applies the function to the cursor and always closes it. */
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs the function on the database in one transaction. */
    public Object inTransaction(Function function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores an event for the context (storing the context first if needed); returns the event id. */
    public long persist(s_2 context, byte[] payload) {
        return (Long) inTransaction(o -> {
            SQLiteDatabase db = (SQLiteDatabase) o;
            Long contextId = getTransportContextId(db, context);
            if (contextId == null) {
                ContentValues row = new ContentValues();
                row.put("backend_name", context.backendName);
                row.put("priority", context.priority);
                row.put("extras", context.extras == null ? null : Base64.encodeToString(context.extras, Base64.NO_WRAP));
                contextId = db.insert("transport_contexts", null, row);
            }
            ContentValues event = new ContentValues();
            event.put("context_id", contextId);
            event.put("payload", payload);
            return db.insert("events", null, event);
        });
    }

    /** Records events as sent: they are removed (recordSuccess). */
    public void removeEvents(Iterable<?> eventIds) {
        List<String> ids = new ArrayList<>();
        for (Object id : eventIds) ids.add(String.valueOf(id));
        if (ids.isEmpty()) return;
        String marks = String.join(",", java.util.Collections.nCopies(ids.size(), "?"));
        getDb().delete("events", "_id IN (" + marks + ")", ids.toArray(new String[0]));
    }
}
