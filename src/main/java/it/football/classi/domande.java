/*
 * Reads and writes quiz questions in the domande table through the shared database held in
 * GlobalVariables, and reorders them for play. Each query method calls openDataBase before running
 * its SQL. The SQL runs inside a try whose exceptions are dropped, so the method falls back to an
 * empty domandeDati, an empty list, zero or false when nothing is read. fillData maps one cursor
 * row by column position, so it depends on the column order created in LocalDBHandler.
 * disordinaArrayDomande swaps questions at random and reorders the options of each swapped
 * question through disordinaOpzioni, while isRispostaCorretta rereads the stored row and compares
 * option text.
 */
package it.football.classi;

import android.database.Cursor;

import it.football.environment.GlobalVariables;

import java.util.ArrayList;
import java.util.Random;

public class domande {
	
	/**
	 * Reads the current row by index: 0 id, 1 url, 2 image name, 3 answer number, 4 to 7 the four
	 * options, 8 game id. If one read throws, the fields after it keep their constructor defaults.
	 */
	public domandeDati fillData(Cursor aCursor){
		domandeDati dati = new domandeDati();
		try {
			dati.d_id 			= aCursor.getInt(0);
			dati.d_url			= aCursor.getString(1);
			dati.d_imagename 	= aCursor.getString(2);
			dati.d_risposta 	= aCursor.getInt(3);
			dati.d_opzione1 	= aCursor.getString(4);
			dati.d_opzione2 	= aCursor.getString(5);
			dati.d_opzione3 	= aCursor.getString(6);
			dati.d_opzione4 	= aCursor.getString(7);
			dati.d_idgioco 		= aCursor.getInt(8);
		} catch (Exception e) {}
		return dati;
	}
	
	public boolean EsisteDomanda(int idDomanda){
		boolean esiste = false;
		// The id is an int, so concatenating it adds no quoting; moveToFirst is true only when a
		// matching row exists.
		String query  = "SELECT d_id FROM domande WHERE d_id=" + Integer.toString(idDomanda);
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		Cursor aCursor;
		try {
			aCursor = GlobalVariables.GLOBAL_DB.rawQuery(query, null);
			if (aCursor.moveToFirst())
				esiste = true;
			if (!aCursor.isClosed())
				aCursor.close();
		} catch (Exception e) {}
		return esiste;
	}
	
	public domandeDati getDomanda(int idDomanda){
		domandeDati dati = new domandeDati();
		// SELECT * lets fillData read columns by position; with no matching row the fresh
		// domandeDati, with id 0 and empty strings, is returned.
		String query  = "SELECT * FROM domande WHERE d_id=" + Integer.toString(idDomanda);
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		Cursor aCursor;
		try {
			aCursor = GlobalVariables.GLOBAL_DB.rawQuery(query, null);
			if (aCursor.moveToFirst())
				dati = fillData(aCursor);
			if (!aCursor.isClosed())
				aCursor.close();
		} catch (Exception e) {}
		return dati;
	}
	
	public int getTotDomande(){
		int totale = 0;
		// Returns 0 when the query fails or yields no row.
		String query  = "SELECT COUNT(d_id) FROM domande";
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		Cursor aCursor;
		try {
			aCursor = GlobalVariables.GLOBAL_DB.rawQuery(query, null);
			if (aCursor.moveToFirst())
				totale = aCursor.getInt(0);
			if (!aCursor.isClosed())
				aCursor.close();
		} catch (Exception e) {}
		return totale;
	}
	
	public int getLastIdDomanda(){
		int ultimoId = 0;
		// On an empty table MAX still returns one row, whose value is NULL rather than a number.
		String query  = "SELECT MAX(d_id) FROM domande";
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		Cursor aCursor;
		try {
			aCursor = GlobalVariables.GLOBAL_DB.rawQuery(query, null);
			if (aCursor.moveToFirst())
				ultimoId = aCursor.getInt(0);
			if (!aCursor.isClosed())
				aCursor.close();
		} catch (Exception e) {}
		return ultimoId;
	}
	
	public void AddDomanda(domandeDati dati){
		// Integer fields are concatenated into the SQL, while text fields go through the six ?
		// placeholders, filled in order from valori: url, image name, then options 1 to 4.
		String query  = "INSERT INTO domande (d_id,d_url,d_imagename,d_risposta,d_opzione1,d_opzione2,d_opzione3,d_opzione4,d_idgioco) VALUES (" + 
						Integer.toString(dati.d_id) + ",?,?," +
						Integer.toString(dati.d_risposta) + ",?,?,?,?," +
                        Integer.toString(dati.d_idgioco) + ")";
		// Apostrophes in option text are replaced by spaces before storing, so "l'arbitro" is
		// saved as "l arbitro".
		Object[] valori = {
						dati.d_url,
						dati.d_imagename,
						dati.d_opzione1.replaceAll("'", " "),
                        dati.d_opzione2.replaceAll("'", " "),
                        dati.d_opzione3.replaceAll("'", " "),
                        dati.d_opzione4.replaceAll("'", " ")};
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		try {
			GlobalVariables.GLOBAL_DB.execSQL(query, valori);
		} catch (Exception e) {}
	}
	
	public void EditDomanda(domandeDati dati){
		// Uses the same split as AddDomanda: the placeholders take url, image name and the four
		// options in that order, and d_id selects the row; the options here are stored exactly as
		// given.
		String query  = "UPDATE domande SET d_url=?,d_imagename=?,d_risposta=" +
						Integer.toString(dati.d_risposta) + ",d_opzione1=?,d_opzione2=?,d_opzione3=?,d_opzione4=?,d_idgioco=" +
                        Integer.toString(dati.d_idgioco) + " WHERE d_id=" +
						Integer.toString(dati.d_id);
		Object[] valori = {
						dati.d_url,
						dati.d_imagename,
						dati.d_opzione1,
						dati.d_opzione2,
						dati.d_opzione3,
						dati.d_opzione4};
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		try {
			GlobalVariables.GLOBAL_DB.execSQL(query, valori);
		} catch (Exception e) {}
	}
	
	public ArrayList<domandeDati> getAllDomande(){
		ArrayList<domandeDati> lista = new ArrayList<domandeDati>();
		String query  = "SELECT * FROM domande";
		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		Cursor aCursor;
		try {
			aCursor = GlobalVariables.GLOBAL_DB.rawQuery(query, null);
			// moveToNext starts from before the first row, so it visits each row once; an empty
			// table gives an empty list.
			while (aCursor.moveToNext()) {
				lista.add(fillData(aCursor));
			}
			if (!aCursor.isClosed())
				aCursor.close();
		} catch (Exception e) {}
		return lista;
	}
	
	/**
	 * Shuffles the list in place and returns the same list object; the size check keeps the reroll
	 * loop below from running forever on a single element.
	 */
	public ArrayList<domandeDati> disordinaArrayDomande(ArrayList<domandeDati> lista){
		// with fewer than two elements there is nothing to swap with
		if (lista.size() < 2)
			return lista;
		domandeDati dAttuale;
		domandeDati dRnd;
		// random
		int volte;
		int min;
		int max;
		Random r;
		int iRandom;
		// Makes ten passes; each pass swaps every position i with a randomly chosen different
		// position.
		for (volte=0; volte<10; volte++){		
			for (int i = 0; i < lista.size(); i++) {
				min = 0;
				max = lista.size()-1;
				r = new Random();
				// nextInt(max-min+1)+min yields an index from 0 to size-1; for a list of 5 this is
				// nextInt(5), giving 0 to 4, and the while loop rerolls any value equal to i.
				iRandom = r.nextInt(max-min+1) + min;		
				while(iRandom == i)
					iRandom = r.nextInt(max-min+1) + min;
				// prima memorizzo quelli in posizione corrente :
				dAttuale = disordinaOpzioni(lista.get(i));
				// Both swapped questions get their options reordered, in place on the same objects
				// held in the list. A question can take part in several swaps per pass, so its
				// options are reshuffled each time.
				dRnd = disordinaOpzioni(lista.get(iRandom));
				// poi faccio lo scambio :
				lista.set(i, dRnd);
				lista.set(iRandom, dAttuale);
	        }
		}	
		return lista;
	}
	
	/**
	 * Reorders the four option strings of dDati with the same ten-pass swap scheme and returns the
	 * same object.
	 */
	private domandeDati disordinaOpzioni(domandeDati dDati){
		// netto le 4 possibili risposte :
		String[] opzioni = {dDati.d_opzione1, dDati.d_opzione2, dDati.d_opzione3, dDati.d_opzione4};
		int volte;
		int min;
		int max;
		Random r;
		int iRandom;
		String strAttuale;
        String strRandom;
		for (volte=0; volte<10; volte++){		
			for (int i = 0; i < opzioni.length; i++) {
				min = 0;
				max = opzioni.length-1;
				r = new Random();
				// With four options this is nextInt(4), and the reroll loop ends because three
				// other indices are always available.
				iRandom = r.nextInt(max-min+1) + min;		
				while(iRandom == i)
					iRandom = r.nextInt(max-min+1) + min;
				// prima memorizzo quelli in posizione corrente :
				strAttuale = opzioni[i];
				strRandom = opzioni[iRandom];
				// poi faccio lo scambio :
				opzioni[i] = strRandom;
				opzioni[iRandom] = strAttuale;
	        }
		}
		// Writing the array back into the fields is what makes the new order visible in the
		// object.
		dDati.d_opzione1 = opzioni[0];
		dDati.d_opzione2 = opzioni[1];
		dDati.d_opzione3 = opzioni[2];
		dDati.d_opzione4 = opzioni[3];
		return dDati;
	}
	
	/**
	 * Rereads the question from the database, then compares the given text, ignoring case, with
	 * the option numbered by d_risposta. For example, d_risposta 3 with opzione3 "Roma" accepts
	 * "roma". An unknown id leaves d_risposta at 0, which matches no branch, so the result is
	 * false.
	 */
	public boolean isRispostaCorretta(int idDomanda, String opzione){
		boolean isEsatta = false;
		domandeDati dati = getDomanda(idDomanda);
		if (dati.d_risposta == 1)
			if (dati.d_opzione1.equalsIgnoreCase(opzione))
				isEsatta = true;
		if (dati.d_risposta == 2)
			if (dati.d_opzione2.equalsIgnoreCase(opzione))
				isEsatta = true;
		if (dati.d_risposta == 3)
			if (dati.d_opzione3.equalsIgnoreCase(opzione))
				isEsatta = true;
		if (dati.d_risposta == 4)
			if (dati.d_opzione4.equalsIgnoreCase(opzione))
				isEsatta = true;
		return isEsatta;
	}	
}
