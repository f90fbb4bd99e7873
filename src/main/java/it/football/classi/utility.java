package it.football.classi;

public class utility {
	
	/**
	 * Keeps only letters, digits and spaces: the nickname travels in the ranking URL and comes
	 * back inside the server's XML.
	 */
	public static String parseSpecialChars(String testo) {
		// Only the outer spaces are kept: " Mar'io <99>! " gives " Mario 99 ".
		return testo.replaceAll("[^\\p{L}\\p{N} ]", "");
	}
}
