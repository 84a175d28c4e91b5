/*
 * SQLiteOpenHelper builds the three tables and loads the shipped rows the first time the database
 * is opened, inside the transaction it opens for onCreate, and rebuilds them whenever
 * DATABASE_VERSION rises. The three getters are independent. Each one opens the readable database,
 * reads one table sorted by _id into entity objects, and closes both the cursor and the database,
 * so callers may use them in any order.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The local store of the loan scoring slabs: the components, the variables of each component and
 * the values of each variable (a named answer or a min/max slab, each with its score and flag).
 * The scoring models read the three tables whole, each in the order its rows were stored, and
 * fill their slots in that order. The scoring table ships with the app (res/raw/loan_scoring_table.txt)
 * and is stored when the database is created: one row a line, the table's name, then the row's
 * columns in the table's order, separated by '|'.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "loan_scoring.db";
    /**
     * Raising this number on an installed app makes onUpgrade drop the tables and reload them from
     * the raw file.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_COMPONENT = "component";
    private static final String TABLE_VARIABLE = "variable";
    private static final String TABLE_VALUE = "value";

    private static final String KEY_ID = "_id";
    private static final String KEY_NAME = "_name";
    private static final String KEY_COMPONENT_ID = "_component_id";
    private static final String KEY_VALUE_VARIABLE_ID = "_value_variable_id";
    private static final String KEY_VALUE_NAME = "_value_name";
    private static final String KEY_VALUE_SCORE = "_value_score";
    private static final String KEY_FLAG = "_flag";
    private static final String KEY_MIN_VALUE = "_min_value";
    private static final String KEY_MAX_VALUE = "_max_value";

    /**
     * This is kept for onCreate, which runs lazily on the first getReadableDatabase call rather
     * than in the constructor and needs it to open the raw resource.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Component and variable ids come from the file, so these tables take _id as given.
        db.execSQL("CREATE TABLE " + TABLE_COMPONENT + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_VARIABLE + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_COMPONENT_ID + " INTEGER, "
                + KEY_NAME + " TEXT)");
        // Values have no id of their own; the row id keeps the order in which they were stored.
        db.execSQL("CREATE TABLE " + TABLE_VALUE + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_VALUE_VARIABLE_ID
                + " INTEGER, " + KEY_VALUE_NAME + " TEXT, " + KEY_VALUE_SCORE + " TEXT, " + KEY_FLAG + " TEXT, "
                + KEY_MIN_VALUE + " TEXT, " + KEY_MAX_VALUE + " TEXT)");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.loan_scoring_table), StandardCharsets.UTF_8))) {
            // Every line read becomes a row, blank ones included. Each line needs at least as many
            // fields after the name as its table has keys, or row[i + 1] throws.
            for (String line; (line = in.readLine()) != null; ) {
                // The -1 limit keeps trailing empty fields, so "value|3|a|1|0|5|" still yields six
                // columns after the name, with an empty max.
                String[] row = line.split("\\|", -1);
                // Lines naming neither component nor variable take the value columns. The value
                // row's _id is left out so that AUTOINCREMENT assigns it.
                String[] keys = TABLE_COMPONENT.equals(row[0]) ? new String[]{KEY_ID, KEY_NAME}
                        : TABLE_VARIABLE.equals(row[0]) ? new String[]{KEY_ID, KEY_COMPONENT_ID, KEY_NAME}
                        : new String[]{KEY_VALUE_VARIABLE_ID, KEY_VALUE_NAME, KEY_VALUE_SCORE, KEY_FLAG, KEY_MIN_VALUE, KEY_MAX_VALUE};
                ContentValues values = new ContentValues();
                for (int i = 0; i < keys.length; i++) {
                    // Every field goes in as text; SQLite's INTEGER affinity stores numeric text
                    // such as "5" as an integer in the id columns.
                    values.put(keys[i], row[i + 1]);
                }
                // row[0] doubles as the table name, so a line's first field must match a created
                // table exactly.
                db.insert(row[0], null, values);
            }
        } catch (IOException e) {
            // Rethrowing aborts onCreate, so its transaction rolls back and the next open attempts
            // the whole creation again.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All three tables are dropped because onCreate rebuilds them from the raw file alone.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMPONENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VARIABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VALUE);
        onCreate(db);
    }

    public List<Component> getAllComponents() {
        List<Component> componentList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Sorting by _id returns components in id order, whatever their order in the file.
        Cursor cursor = db.query(TABLE_COMPONENT, new String[]{KEY_ID, KEY_NAME}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            componentList.add(new Component(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        // Closing here means each getter reopens the database through getReadableDatabase.
        db.close();
        return componentList;
    }

    public List<Variable> getAllVariables() {
        List<Variable> variableList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_VARIABLE, new String[]{KEY_ID, KEY_COMPONENT_ID, KEY_NAME}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            variableList.add(new Variable(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return variableList;
    }

    public List<Value> getAllValues() {
        List<Value> valueList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_VALUE, new String[]{KEY_VALUE_VARIABLE_ID, KEY_VALUE_NAME, KEY_VALUE_SCORE, KEY_FLAG,
                KEY_MIN_VALUE, KEY_MAX_VALUE}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            // The column indexes follow the projection array, so reordering that array means
            // reordering these reads.
            valueList.add(new Value(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        db.close();
        return valueList;
    }
}
