/*
 * Keeps one SQLiteDatabase behind the static instance that sharedInstance sets. Both getAllEntity
 * forms hand their cursor to entities, which builds one object per row by reflection. deleteObject
 * goes the other way, taking the table from the object's class and the row from its rowid field.
 * Every failure is caught and logged, never thrown.
 */
package IOS.NSFoundation;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one database. Query rows come back as new instances of a model class, each column put
 * into the public field of the same name. A statement that fails is logged: a query then gives an
 * empty list.
 */
public class NSSQLiteManager {

	/**
	 * Null until sharedInstance first runs; each later call closes the database that an older
	 * reference still points at.
	 */
	public static NSSQLiteManager instance;
	private final SQLiteDatabase database;

	private NSSQLiteManager(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Opens the database at path (an absolute path, or a bare name in the app's database folder,
	 * created if missing) and makes it the shared instance in place of the one before.
	 */
	public static NSSQLiteManager sharedInstance(Context context, String path) {
		// The new database is opened before the old one is closed, so if this throws, instance
		// keeps the previous database.
		SQLiteDatabase database = new File(path).isAbsolute()
				? SQLiteDatabase.openOrCreateDatabase(path, null)
				: context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
		if (instance != null) {
			instance.database.close();
		}
		instance = new NSSQLiteManager(database);
		return instance;
	}

	public List<Object> getAllEntity(String sql, Class cls) {
		try (Cursor cursor = database.rawQuery(sql, null)) {
			return entities(cursor, cls);
		} catch (Exception e) {
			Log.e("NSSQLiteManager", sql, e);
			return new ArrayList<>();
		}
	}

	/** Every row of table, rowid included; where and orderBy may be null. */
	public List<Object> getAllEntity(String table, String where, String orderBy, Class cls) {
		// rowid is asked for by name because "*" does not include it; it fills the model's public
		// rowid field.
		try (Cursor cursor = database.query(table, new String[]{"rowid", "*"}, where, null, null, null, orderBy)) {
			return entities(cursor, cls);
		} catch (Exception e) {
			Log.e("NSSQLiteManager", table, e);
			return new ArrayList<>();
		}
	}

	public void excuteQuery(String sql) {
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			Log.e("NSSQLiteManager", sql, e);
		}
	}

	/** Deletes the object's row, by its rowid, from the table named after its class. */
	public void deleteObject(Object object) {
		try {
			// The table name comes from the class, so a Note object deletes from note. A class
			// with no public rowid field throws here, and that is only logged.
			Object rowid = object.getClass().getField("rowid").get(object);
			database.delete(object.getClass().getSimpleName().toLowerCase(), "rowid = ?",
					new String[]{String.valueOf(rowid)});
		} catch (Exception e) {
			Log.e("NSSQLiteManager", "delete", e);
		}
	}

	private static List<Object> entities(Cursor cursor, Class cls) throws ReflectiveOperationException {
		List<Object> list = new ArrayList<>();
		while (cursor.moveToNext()) {
			Object entity = cls.newInstance();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				Field field;
				try {
					field = cls.getField(cursor.getColumnName(i));
				} catch (NoSuchFieldException e) {
					continue;
				}
				// int fields get getInt and every other field gets the column's text, so a field
				// of any other type makes set throw and the whole query returns an empty list.
				field.set(entity, field.getType() == int.class ? cursor.getInt(i) : cursor.getString(i));
			}
			list.add(entity);
		}
		return list;
	}
}
