/*
 * Saves each ColorScheme as Gson JSON in the data column of color_schemes, next to its name in the
 * scheme column, and reads every row back by parsing that JSON.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores layout colour schemes, one row per scheme name; a later insert of the same name replaces
 * the row. Calls block.
 */
public class LayoutSchemeDao {
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    public LayoutSchemeDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(ColorScheme colorScheme) {
        ContentValues values = new ContentValues();
        values.put("scheme", colorScheme.getScheme());
        values.put("data", gson.toJson(colorScheme));
        helper.getWritableDatabase().insertWithOnConflict("color_schemes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<ColorScheme> getLayoutScheme() {
        List<ColorScheme> rows = new ArrayList<>();
        // There is no where clause or ordering: every scheme is returned in the order the database
        // yields, and an empty table gives an empty list.
        try (Cursor cursor = helper.getReadableDatabase().query("color_schemes", new String[]{"data"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(gson.fromJson(cursor.getString(0), ColorScheme.class));
            }
        }
        return rows;
    }
}
