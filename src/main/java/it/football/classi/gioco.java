/*
 * Reads and writes the game settings row in the gioco table through the shared database in
 * GlobalVariables. Each method calls openDataBase first and drops any SQL exception, so a failed
 * read returns the default giocoDati and a failed write changes nothing.
 */
package it.football.classi;

import android.database.Cursor;

import it.football.environment.GlobalVariables;

public class gioco {
	
	public gioco(){
		
	}
	
	/**
	 * Reads only the first row of gioco, by column position in the order created by
	 * LocalDBHandler; with an empty table the defaults are returned.
	 */
	public giocoDati getGioco(){
		giocoDati dati = new giocoDati();
		String query  = "SELECT * FROM gioco";
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		Cursor aCursor;
		try {
			aCursor = GlobalVariables.GLOBAL_DB.rawQuery(query, null);
			if (aCursor.moveToFirst()){
				dati.g_id 		 = aCursor.getInt(0);
				dati.g_name 	 = aCursor.getString(1);
				dati.g_versione  = aCursor.getInt(2);
				dati.g_domande	 = aCursor.getInt(3);
				dati.g_tempo	 = aCursor.getInt(4);
				dati.g_a50	 	 = aCursor.getInt(5);
				dati.g_acambio	 = aCursor.getInt(6);
				dati.g_maxerrori = aCursor.getInt(7);
				dati.g_nickname  = aCursor.getString(8);
			}	
			if (!aCursor.isClosed())
				aCursor.close();
		} catch (Exception e) {}
		return dati;
	}

	public void AddGioco(giocoDati dati){
		String query  = "INSERT INTO gioco (g_id,g_name,g_versione,g_domande,g_tempo,g_a50,g_acambio,g_maxerrori,g_nickname) VALUES (" + 
						Integer.toString(dati.g_id) 		+ ",?," +
						Integer.toString(dati.g_versione) 	+ "," +
						Integer.toString(dati.g_domande) 	+ "," +
						Integer.toString(dati.g_tempo) 		+ "," +
						Integer.toString(dati.g_a50) 	 	+ "," +
						Integer.toString(dati.g_acambio) 	+ "," +
						Integer.toString(dati.g_maxerrori) 	+ ",?)";
		// The two ? placeholders take the name and then the nickname; apostrophes are removed from
		// the nickname outright.
		Object[] valori = {dati.g_name, dati.g_nickname.replaceAll("'", "")};
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		try {
			GlobalVariables.GLOBAL_DB.execSQL(query, valori);
		} catch (Exception e) {}
	}

	/**
	 * When aggiornaNick is false, the nickname clause is left out of the SET list and valori
	 * shrinks to match, which keeps the placeholders aligned. With true the values are nick then
	 * name; with false the only value is name.
	 */
	public void EditGioco(giocoDati dati, boolean aggiornaNick){
		String nick = dati.g_nickname.replaceAll("'", "");
		String aggNick = "g_nickname=?,";
		if (!aggiornaNick)
			aggNick = "";
		String query  = "UPDATE gioco SET " + aggNick +
						"g_name=?," +
						"g_versione=" +
						Integer.toString(dati.g_versione) 	+ "," +
						"g_domande=" +
						Integer.toString(dati.g_domande) 	+ "," +
						"g_tempo=" +
						Integer.toString(dati.g_tempo) 		+ "," +
						"g_a50=" +
						Integer.toString(dati.g_a50) 		+ "," +
						"g_acambio=" +
						Integer.toString(dati.g_acambio) 	+ "," +
						"g_maxerrori=" +
						Integer.toString(dati.g_maxerrori) 	+ " WHERE g_id=" +
						Integer.toString(dati.g_id);   					
		Object[] valori;
		if (aggiornaNick)
			valori = new Object[] {nick, dati.g_name};
		else
			valori = new Object[] {dati.g_name};
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		try {
			GlobalVariables.GLOBAL_DB.execSQL(query, valori);
		} catch (Exception e) {}
	}
}
