package it.football.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import it.football.environment.GlobalVariables;

/**
 * Opens the local database; the tables are created by LocalDBHandler when checkDBExistence finds
 * no database file.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Kept so that checkDBExistence can look up the database file's path.
	 */
	private Context contesto;
	
	public DataBaseHelper(Context context) {
		// Version 1. Raising it runs onUpgrade, which changes nothing, so the tables stay as they
		// were.
		super(context, GlobalVariables.DB_NAME, null, 1);
		contesto = context;
	}
	
	/**
	 * Must run before the database is opened, since opening creates the file.
	 */
	public void checkDBExistence() {
		GlobalVariables.DATABASE_EXISTS = contesto.getDatabasePath(GlobalVariables.DB_NAME).exists();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
