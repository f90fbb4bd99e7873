/*
 * Holds one leaderboard row, with empty and zero defaults.
 */
package it.football.classi;

public class classificaDati {
	public String nome="";
    public int punteggio=0;
    public int esatte=0;
    public int aiuti=0;
    public String data="";
    public int posizione=0;
}
