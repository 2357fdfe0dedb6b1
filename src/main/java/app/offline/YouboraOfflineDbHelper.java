/*
 * Opens a SQLite database file at schema version 1 and, when the file is first created, makes one
 * Event table whose auto-numbered rows hold JSON event text, a date_update integer and a required
 * offline id.
 */
package app.offline;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class YouboraOfflineDbHelper extends SQLiteOpenHelper
{
    public YouboraOfflineDbHelper(Context context)
    {
        super(
                context,
                "youbora-offline.db",
                null,
                1
        );
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE `Event` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json_events` TEXT, `date_update` INTEGER, `offline_id` INTEGER NOT NULL)");
    }

    /**
     * Both version hooks are empty, so a version change leaves the schema as it is; overriding
     * onDowngrade also replaces the platform default, which throws.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

}
