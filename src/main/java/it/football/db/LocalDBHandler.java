/*
 * Rebuilds the local schema from scratch by dropping the domande and gioco tables, recreating them
 * and adding an index on each key column. createTables runs the three script arrays in that order
 * on GlobalVariables.GLOBAL_DB without opening it, so the database must already be open. The
 * column order in the create scripts is what fillData and getGioco rely on when they read by
 * position.
 */
package it.football.db;

import android.util.Log;

import it.football.environment.GlobalVariables;

public class LocalDBHandler {
	
	// DROP ALL TABELLE:
	private static final String[] DROP_SCRIPTS =
	{
		"DROP TABLE domande",
		"DROP TABLE gioco"
	};
		
	// CREATE TABELLE :
	private static final String[] CREATE_SCRIPTS =
	{
		"CREATE TABLE domande (d_id INTEGER PRIMARY KEY  NOT NULL, d_url TEXT COLLATE NOCASE, d_imagename TEXT COLLATE NOCASE, d_risposta INTEGER NOT NULL," +
		"d_opzione1 TEXT COLLATE NOCASE,d_opzione2 TEXT COLLATE NOCASE,d_opzione3 TEXT COLLATE NOCASE,d_opzione4 TEXT COLLATE NOCASE, d_idgioco INTEGER NOT NULL)",
		"CREATE TABLE gioco (g_id INTEGER PRIMARY KEY, g_name TEXT COLLATE NOCASE, g_versione NUMERIC NOT NULL DEFAULT 0, g_domande NUMERIC NOT NULL DEFAULT 0, " +
		"g_tempo NUMERIC NOT NULL DEFAULT -1, g_a50 NUMERIC NOT NULL DEFAULT 0, g_acambio NUMERIC NOT NULL DEFAULT 0, g_maxerrori INTEGER NOT NULL DEFAULT 3, " + 
		"g_nickname TEXT COLLATE NOCASE)"
	};
		
	// CREATE INDEXES
	private static final String[] CREATE_INDEXES = {
		"CREATE INDEX domande_d_id ON domande (d_id ASC)",
		"CREATE INDEX gioco_g_id ON gioco (g_id ASC)"
	};

	public LocalDBHandler() {

	}
	
	/**
	 * Each statement runs in its own try, so one failure does not stop the rest. Drop failures are
	 * only logged, since the tables may not exist yet, while any create or index failure makes the
	 * result false.
	 */
	public boolean createTables(){
	  boolean aReturnValue = true;
	  // QUI DROPPO LE TABELLE (se esistono) E RICREO LE TABELLE :
	  for (int i = 0; i < DROP_SCRIPTS.length; i++)
		try {
		  GlobalVariables.GLOBAL_DB.execSQL(DROP_SCRIPTS[i]);
		} catch(Exception ex) {
			Log.v("LocalDBHandler", "DropTables", ex);
        }
	  for (int i = 0; i < CREATE_SCRIPTS.length; i++)
		try {
		  GlobalVariables.GLOBAL_DB.execSQL(CREATE_SCRIPTS[i]);
		} catch(Exception ex) {
		  aReturnValue = false;
		  Log.v("LocalDBHandler", "CreateTables", ex);
        }
	  // CREAZIONE DEGLI INDICI DI OGNI TABELLA :
	  for (int i = 0; i < CREATE_INDEXES.length; i++)
		try {
			GlobalVariables.GLOBAL_DB.execSQL(CREATE_INDEXES[i]);
		} catch(Exception ex) {
		    aReturnValue = false;
			Log.v("LocalDBHandler", "CreateIndexes", ex);
	    }
	  return aReturnValue;
	}

}
