/*
 * Holds one gioco row as public fields; the constructor sets every number to 0 and both strings to
 * empty, which is what getGioco returns when nothing is read.
 */
package it.football.classi;

public class giocoDati {
	
	public int g_id;
	public String g_name;
	public int g_versione;
	public int g_domande;
	public int g_tempo;
	public int g_a50;
	public int g_acambio;
	public int g_maxerrori;
	public String g_nickname;

	public giocoDati(){
		this.g_id = 0;
		this.g_versione  = 0;
		this.g_domande	 = 0;
		this.g_tempo	 = 0;
		this.g_a50	 	 = 0;
		this.g_acambio	 = 0;
		this.g_maxerrori = 0;
		g_name = "";
		g_nickname = "";
	}

}
