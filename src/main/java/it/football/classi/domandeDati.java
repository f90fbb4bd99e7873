/*
 * Holds one domande row as public fields; the constructor sets numbers to 0 and text to empty
 * strings, which are the values callers get when no row is read.
 */
package it.football.classi;

public class domandeDati {
	
	public int        d_id;
	public String     d_url;
	public String 	  d_imagename;
	public int        d_risposta;
	public String     d_opzione1;
	public String     d_opzione2;
	public String     d_opzione3;
	public String     d_opzione4;
	public int        d_idgioco;
	
	public domandeDati(){
		this.d_id = 0;
		this.d_risposta = 0;
		this.d_idgioco = 0;
		this.d_url = "";
		this.d_imagename = "";
		this.d_opzione1 = "";
		this.d_opzione2 = "";
		this.d_opzione3 = "";
		this.d_opzione4 = "";
	}

}
