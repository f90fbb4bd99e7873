/*
 * Fetches quiz data as XML over HTTP and keeps local state in step with it: game settings,
 * question records with their image files, and a leaderboard. Each public method lets the calling
 * thread use the network, builds a request URL from GlobalVariables (application id, language,
 * device id and, for questions, the last question id stored locally), parses the reply with a DOM
 * builder and walks its elements by tag name. ScaricaNuoveDomande and CheckImmagini both call
 * DownloadImgFromInternet, which writes into GlobalVariables.PATH_IMG, and then compare that
 * file's length with the size the server reports. I/O and parse exceptions are caught inside the
 * methods and become a log line or a default return value instead of being thrown.
 */
package it.football.classi;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import it.football.environment.GlobalVariables;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class aggiornamenti {
	/**
	 * Saves the bytes at remote_url as PATH_IMG + nomeFileLocale, creating the image folder first
	 * if it is missing. The whole body is read into memory before the output file is opened, so a
	 * failed read leaves any existing file untouched. On IOException only a log line is written;
	 * callers detect failure through the file's length instead.
	 */
	public void DownloadImgFromInternet (String remote_url, String nomeFileLocale) { 
		//Allow network access on the calling thread
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    // permitAll lifts the StrictMode network ban for the current thread only; without it,
	    // opening the connection on the UI thread throws NetworkOnMainThreadException.
	    StrictMode.setThreadPolicy(policy); 
	      
		URL imageUrl = null;
		try {
			imageUrl = new URL(remote_url);
			// The path is a plain concatenation, so PATH_IMG has to end with a separator for the
			// file to land inside the folder.
			File AppImg = new File(GlobalVariables.PATH_IMG + nomeFileLocale);
			File f = new File(GlobalVariables.PATH_IMG);
			if (f.exists() == false) {
				f.mkdirs();
			}
		//Read the remote file byte by byte
		URLConnection ucon = imageUrl.openConnection();
		InputStream is = ucon.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(is);
		// 50 is only the starting capacity; the buffer grows as bytes are appended.
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		int current = 0;
		try {
		// Reads one byte per call; the BufferedInputStream keeps this from hitting the network
		// stream for every byte.
		while ((current = bis.read()) != -1) {
			baf.append((byte) current);
			}
		} finally {
			bis.close();
		}

		//Write the downloaded bytes to the local file
		FileOutputStream fos = new FileOutputStream(AppImg);
		try {
		fos.write(baf.toByteArray());
		} finally {
		fos.close();
		}
		} catch (IOException e) {
			Log.e("DownloadImgFromInternet", "Errore:" + e.getMessage());
		}

	}
	
	/**
	 * Asks the server (with test=1) about content newer than the local last question id and
	 * returns the number in the newimages element. As a side effect it stores the game settings
	 * from the root attributes. On any exception it returns 0, or the count parsed so far.
	 */
	public int getContaNuoveDomande() {
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
		int totale = 0;
		domande d = new domande();
		String urlNuoveDomande =  "http://quiz.example/giochi/game/xmlapp.php?game=" + 
				Integer.toString(GlobalVariables.ID_APPLICAZIONE) + 
				"&lang=" + GlobalVariables.LINGUA_ISO2_LOWER +
				"&lastid=" + Integer.toString(d.getLastIdDomanda()) +
				"&device=" + GlobalVariables.ID_TERMINALE +
				"&test=1";
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			// parse(String) treats the string as a URI, so this call performs the HTTP request
			// itself.
			Document doc = db.parse(urlNuoveDomande);

			// optional, but recommended
		    doc.getDocumentElement().normalize();
		    
			//----------DATI GIOCO-------
		    gioco g = new gioco();
		    giocoDati gd = new giocoDati();
		    
		    // A missing or non-numeric root attribute makes parseInt throw, which skips the game
		    // update and the count.
		    gd.g_id = Integer.parseInt(doc.getDocumentElement().getAttribute("id"));
		    gd.g_name = doc.getDocumentElement().getAttribute("nome");
		    gd.g_versione = Integer.parseInt(doc.getDocumentElement().getAttribute("versione"));
		    gd.g_domande = Integer.parseInt(doc.getDocumentElement().getAttribute("domande"));
		    gd.g_tempo = Integer.parseInt(doc.getDocumentElement().getAttribute("tempo"));
		    gd.g_a50 = Integer.parseInt(doc.getDocumentElement().getAttribute("a_50"));
		    gd.g_acambio = Integer.parseInt(doc.getDocumentElement().getAttribute("a_cambio"));
		    gd.g_maxerrori = Integer.parseInt(doc.getDocumentElement().getAttribute("maxerrori"));
		    
		    
		    // ----- E' NUOVO DA INSTALLARE
		    if (g.getGioco().g_id == 0) {
		    	g.AddGioco(gd);
		    } else {
		    	g.EditGioco(gd,false);
		    }
		    
		    
		    NodeList nodeLst = doc.getElementsByTagName("newimages");
		    for (int s = 0; s < nodeLst.getLength(); s++) {
		          Node fstNode = nodeLst.item(s);
		          if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
		        	  // If several newimages elements exist, the last one's value wins.
		        	  totale = Integer.parseInt(fstNode.getTextContent());
		          }
		    }
		    
			return totale;
		} catch (Exception e) {}
		return totale;
	}
	
	
	/**
	 * Downloads the question elements newer than the local last id (sizes=1 adds a dimensione
	 * child to each), updates the game settings, fetches each question's image and stores a
	 * question only when the downloaded file's length matches dimensione. Returns false when an
	 * exception reaches the outer catch; questions stored before that point stay stored.
	 */
	public boolean ScaricaNuoveDomande() {
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	    
	    // The shared question list is emptied first, even when the download later fails.
	    GlobalVariables.LISTA_DOMANDE = new ArrayList<domandeDati>();

		boolean esito = true;	
		domande d = new domande();
		String urlNuoveDomande =  "http://quiz.example/giochi/game/xmlapp.php?game=" + 
									Integer.toString(GlobalVariables.ID_APPLICAZIONE) + 
									"&lang=" + GlobalVariables.LINGUA_ISO2_LOWER +
									"&lastid=" + Integer.toString(d.getLastIdDomanda()) +
									"&device=" + GlobalVariables.ID_TERMINALE +
									"&sizes=1";
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			Document doc = db.parse(urlNuoveDomande);

			// optional, but recommended
		    doc.getDocumentElement().normalize();
		    
			//----------DATI GIOCO-------
		    gioco g = new gioco();
		    giocoDati gd = new giocoDati();
		    
		    gd.g_id = Integer.parseInt(doc.getDocumentElement().getAttribute("id"));
		    gd.g_name = doc.getDocumentElement().getAttribute("nome");
		    gd.g_versione = Integer.parseInt(doc.getDocumentElement().getAttribute("versione"));
		    gd.g_domande = Integer.parseInt(doc.getDocumentElement().getAttribute("domande"));
		    gd.g_tempo = Integer.parseInt(doc.getDocumentElement().getAttribute("tempo"));
		    gd.g_a50 = Integer.parseInt(doc.getDocumentElement().getAttribute("a_50"));
		    gd.g_acambio = Integer.parseInt(doc.getDocumentElement().getAttribute("a_cambio"));
		    gd.g_maxerrori = Integer.parseInt(doc.getDocumentElement().getAttribute("maxerrori"));
		    
		    
		    // ----- E' NUOVO DA INSTALLARE
		    if (g.getGioco().g_id == 0) {
		    	g.AddGioco(gd);
		    } else {
		    	g.EditGioco(gd,false);
		    }
		    
		    
				    
		    NodeList nodeLst = doc.getElementsByTagName("domanda");
		    for (int s = 0; s < nodeLst.getLength(); s++) {
		 
		          Node fstNode = nodeLst.item(s);
		       
		          if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
		        	  
		        	  domandeDati Domanda = new domandeDati();
		        	  Domanda.d_idgioco = GlobalVariables.ID_APPLICAZIONE;
		        	  // The question id is read from the first attribute of the domanda element,
		        	  // not by attribute name.
		        	  Domanda.d_id = Integer.parseInt(fstNode.getAttributes().item(0).getTextContent());
		        	  long sizeImgScaricata = 0;
		        	  long sizeImgCorretta = 0;
		        	  
		              NodeList nodiDomanda = fstNode.getChildNodes();
		              // Counts option children in document order, so the first four fill
		              // d_opzione1 to d_opzione4 and any later ones are counted but not stored.
		              int nr_opzione = 0;
		              // Leggo i nodi appartenenti alla domanda
		              for (int n = 0; n < nodiDomanda.getLength(); n++) {
		            	  Node nodo = nodiDomanda.item(n);
		            	  if (nodo.getNodeType() == Node.ELEMENT_NODE) {
		            		  // SE IL NOME DEL NODO E' undefined ALLORA SONO IN uno DEI NODI DELL'IMMAMGINE E NON
		            		  // DEL NODO OPZIONE
		            		  
		            		  try {
		            			  // A child whose first attribute equals "v" is the image node;
		            			  // its text is the image URL.
		            			  if (nodo.getAttributes().item(0).getTextContent().equalsIgnoreCase("v")) {
		            				  Domanda.d_url = nodo.getChildNodes().item(0).getTextContent();
		            				  // CODICE PER ESTRARRE NOME DELIMMAGINE DALLA URL
		            				  String array[] = Domanda.d_url.split("/");
		            				  // The last path segment becomes the local file name, e.g. a
		            				  // URL ending in "/img/q12.jpg" gives "q12.jpg".
		            				  Domanda.d_imagename = array[array.length-1];
		            				  // Ora lo salvo in locale sulla base del nome dell'immagine
		            				  DownloadImgFromInternet(Domanda.d_url, Domanda.d_imagename);
		            				  File f = new File(GlobalVariables.PATH_IMG+Domanda.d_imagename);
		            				  // File.length() returns 0 for a file that does not exist, so
		            				  // a failed download yields 0 here.
		            				  sizeImgScaricata = f.length();

		            			  } else {
		            				  nr_opzione+=1;
		            				// controllo se la risposta è quella esatta
		            				  if (nodo.getAttributes().item(1).getTextContent().equalsIgnoreCase("true")) {
		            					   Domanda.d_risposta = Integer.parseInt(nodo.getAttributes().item(0).getTextContent());
		            				  }
		            				  switch (nr_opzione) {
		            				  	case 1:
		            				  		Domanda.d_opzione1 = nodo.getChildNodes().item(0).getTextContent();
		            				  	break;
		            				  	case 2:
		            				  		Domanda.d_opzione2 = nodo.getChildNodes().item(0).getTextContent();
		            				  	break;
		            				  	case 3:
		            				  		Domanda.d_opzione3 = nodo.getChildNodes().item(0).getTextContent();
		            				  	break;
		            				  	case 4:
		            				  		Domanda.d_opzione4 = nodo.getChildNodes().item(0).getTextContent();
		            				  	break;
		            				  }
		            			  }
		            		  } catch (Exception e) {
		            			  // SCARTO GLI errori in quanto è stata superata la sotto struttura dei nodi e siamo nella
		              			  // struttura delle proprietà
		            			  if (nodo.getNodeName().equalsIgnoreCase("dimensione")) {
		        					  // Children with no attributes, such as dimensione, make
		        					  // item(0) return null and throw, so they end up in this
		        					  // catch. Only dimensione is read here; any other child that
		        					  // lands here is ignored.
		        					  sizeImgCorretta = Long.parseLong(nodo.getTextContent());
		        				  }
		            		  }
		            	  }
		              }
		              // Solo se il controllo dimensione immagine è ok ALLORA inserisco la domanda
		              if (sizeImgCorretta == sizeImgScaricata) {
		            	  // Example: dimensione 20480 and a 20480-byte file stores the question; a
		            	  // failed download (length 0) skips it. With no image node and no
		            	  // dimensione child, both sizes stay 0 and the question is stored.
		            	  d.AddDomanda(Domanda);  
		              }
		          }
		      }
		} catch (Exception e) {
			  esito = false;
			  Log.e("ScaricaNuoveDomande", e.getMessage());
		}

		return esito;
	}
	
	/**
	 * Requests the top 10 leaderboard rows (pos=10). When secondi and corrette are both positive,
	 * the score, helps and encoded nickname are appended so the server receives them. Returns the
	 * posizione rows followed by the hero rows, leaving out any with punteggio 0. On an exception
	 * it returns the rows collected so far.
	 */
	public ArrayList<classificaDati> getClassifica(int secondi, int aiuti, int corrette, String nickname) {
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy); 
	    
	    ArrayList<classificaDati> classifica = new ArrayList<classificaDati>(); 
		
		String urlClassifica =  "http://quiz.example/giochi/game/xmlclassifica.php?game=" + 
									Integer.toString(GlobalVariables.ID_APPLICAZIONE) + 
									"&device=" + GlobalVariables.ID_TERMINALE +
									"&pos=10";
		if (nickname.equalsIgnoreCase("")) {
			// An empty nickname is replaced with the localized anonymous label before it is
			// encoded.
			nickname = GlobalVariables.APPLICATION_CONTEXT.getResources().getString(GlobalVariables.R_ANONIMO);
		}
		// ESISTE PUNTEGGIO?
		if (secondi>0 && corrette>0) {
			// Uri.encode percent-escapes the nickname so spaces or '&' cannot break the query
			// string.
			urlClassifica+=  "&corrette=" + Integer.toString(corrette) +
					"&nickname=" + Uri.encode(nickname) +
					"&aiuti=" + Integer.toString(aiuti) +
					"&secondi=" +  Integer.toString(secondi);
		}
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			Document doc = db.parse(urlClassifica);

			// optional, but recommended
		    doc.getDocumentElement().normalize();
		    
		    
		    NodeList nodeLst = doc.getElementsByTagName("posizione");
		    NodeList nodeLstHero = doc.getElementsByTagName("hero"); // Nodo per il mio punteggio
		   
		    for (int s = 0; s < nodeLst.getLength(); s++) {
		          classificaDati cDati = new classificaDati();
		          Node fstNode = nodeLst.item(s);
		          if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
		        	  // The rank comes from the first attribute of the posizione element.
		        	  cDati.posizione = Integer.parseInt(fstNode.getAttributes().item(0).getTextContent());
		              NodeList nodiPunteggi = fstNode.getChildNodes();
		              // Leggo i nodi appartenenti alla posizione
		              for (int n = 0; n < nodiPunteggi.getLength(); n++) {
		            	  Node nodo = nodiPunteggi.item(n);
		            	  
		            	  if (nodo.getNodeName().equalsIgnoreCase("nome")) {
		        			  cDati.nome = nodo.getTextContent();
		        		  }
		            	  // This check runs for every child node, so a blank nome ends up as
		            	  // "Anonimo" whether or not a nome element is present.
		            	  if (cDati.nome.equalsIgnoreCase("")) {
		            		  cDati.nome = "Anonimo";
		            	  }
		        		  if (nodo.getNodeName().equalsIgnoreCase("punteggio")) {
		        			  try{
		        				  // A non-numeric value becomes 0 instead of aborting the whole
		        				  // list.
		        				  cDati.punteggio = Integer.parseInt(nodo.getTextContent());
		        			  } catch (Exception e) {
		        				  cDati.punteggio = 0;
		        			  }
		        		  }
		        		  if (nodo.getNodeName().equalsIgnoreCase("esatte")) {
		        			  try{
		        				  cDati.esatte = Integer.parseInt(nodo.getTextContent());
		        			  } catch (Exception e) {
		        				  cDati.esatte = 0;
		        			  }
		        		  }
		        		  if (nodo.getNodeName().equalsIgnoreCase("aiuti")) {
		        			  try{
		        				  cDati.aiuti = Integer.parseInt(nodo.getTextContent());
		        			  } catch (Exception e) {
		        				  cDati.aiuti = 0;
		        			  }
		        		  }
		        		  if (nodo.getNodeName().equalsIgnoreCase("data")) {
		        			  cDati.data = nodo.getTextContent();
		        		  }

		            	  
		              }
		              
		          }
		          // Rows with punteggio 0, including rows whose punteggio was missing or
		          // unreadable, are dropped.
		          if (cDati.punteggio != 0) {
			          classifica.add(cDati);	
		          }
		    }
		    // ================================================MIO PUNTEGGIO==============================================
		    
		    for (int c = 0; c < nodeLstHero.getLength(); c++) {
		          // Same parsing as the ranking rows, applied to the player's own hero entry,
		          // which is appended after them.
		          classificaDati cDati = new classificaDati();
		          Node fstNode = nodeLstHero.item(c);
		          if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
		        	  cDati.posizione = Integer.parseInt(fstNode.getAttributes().item(0).getTextContent());
		              NodeList nodiHero = fstNode.getChildNodes();
		              // Leggo i nodi appartenenti al mio punteggio
		              for (int n = 0; n < nodiHero.getLength(); n++) {
		            	  Node nodo = nodiHero.item(n);
		            	  if (nodo.getNodeName().equalsIgnoreCase("nome")) {
		        			  cDati.nome = nodo.getTextContent();
		        		  }
		            	  if (cDati.nome.equalsIgnoreCase("")) {
		            		  cDati.nome = "Anonimo";
		            	  }
		        		  if (nodo.getNodeName().equalsIgnoreCase("punteggio")) {
		        			  try{
		        				  cDati.punteggio = Integer.parseInt(nodo.getTextContent());
		        			  } catch (Exception e) {
		        				  cDati.punteggio = 0;
		        			  }
		        			  
		        		  }
		        		  if (nodo.getNodeName().equalsIgnoreCase("esatte")) {
		        			  try{
		        				  cDati.esatte = Integer.parseInt(nodo.getTextContent());
		        			  } catch (Exception e) {
		        				  cDati.esatte = 0;
		        			  }
		        		  }
		        		  if (nodo.getNodeName().equalsIgnoreCase("aiuti")) {
		        			  try{
		        				  cDati.aiuti = Integer.parseInt(nodo.getTextContent());
		        			  } catch (Exception e) {
		        				  cDati.aiuti = 0;
		        			  }
		        		  }
		        		  if (nodo.getNodeName().equalsIgnoreCase("data")) {
		        			  cDati.data = nodo.getTextContent();
		        		  }
		            	  
		              }
		              
		          }
		          if (cDati.punteggio != 0) {
			          classifica.add(cDati);	
		          }
		    }
		} catch (Exception e) {
			Log.e("getClassifica", e.getMessage());
		}

		return classifica;
	}
	
	/**
	 * Checks questions already stored locally against the server's image sizes (sizes=1,
	 * oldsizes=1) and downloads an image again when the local file length differs. Ids not stored
	 * locally are ignored, and neither questions nor game settings are written. Returns false if
	 * an exception reaches the outer catch.
	 */
	public boolean CheckImmagini() {
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	    
	    // Empties the shared question list just as ScaricaNuoveDomande does.
	    GlobalVariables.LISTA_DOMANDE = new ArrayList<domandeDati>();

		boolean esito = true;	
		domande d = new domande();
		String urlNuoveDomande =  "http://quiz.example/giochi/game/xmlapp.php?game=" + 
									Integer.toString(GlobalVariables.ID_APPLICAZIONE) + 
									"&lang=" + GlobalVariables.LINGUA_ISO2_LOWER +
									"&lastid=" + Integer.toString(d.getLastIdDomanda()) +
									"&device=" + GlobalVariables.ID_TERMINALE +
									"&sizes=1" +
									"&oldsizes=1"; // SE SETTO oldsizes ALLORA IMPOSTO PER ESSISTENTI
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			Document doc = db.parse(urlNuoveDomande);

			// optional, but recommended
		    doc.getDocumentElement().normalize();
		    
		    
				    
		    NodeList nodeLst = doc.getElementsByTagName("domanda");
		    for (int s = 0; s < nodeLst.getLength(); s++) {
		 
		          Node fstNode = nodeLst.item(s);
		       
		          if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
		        	  
		        	  int idDomanda = Integer.parseInt(fstNode.getAttributes().item(0).getTextContent());
		        	  if (d.EsisteDomanda(idDomanda)) {
		        		  domandeDati Domanda = d.getDomanda(idDomanda);
		        		  // Se la dimensione dell'immagine è diversa allora scarico di nuovo
	            		  // QUARDO I CORRISPONDENZA DELLA DIMENSIONE DELL'IMMAGINE
		        		  File fScaricata = new File(GlobalVariables.PATH_IMG+Domanda.d_imagename);
	            		  // A missing local file has length 0, so any positive dimensione triggers
	            		  // a new download.
	            		  long sizeImgScaricata = fScaricata.length();
		        		  
		        		  NodeList nodiDomanda = fstNode.getChildNodes();
				              // Leggo i nodi appartenenti alla domanda
		        		  for (int n = 0; n < nodiDomanda.getLength(); n++) {
		            		  Node nodo = nodiDomanda.item(n);
		            		  if (nodo.getNodeType() == Node.ELEMENT_NODE) {
		            			  if (nodo.getNodeName().equalsIgnoreCase("dimensione")) {
		            				  // Example: server 20480 vs local 19000 leads to a download;
		            				  // equal sizes leave the file as it is.
		            				  if (Long.parseLong(nodo.getTextContent()) != sizeImgScaricata) {
		            					  // SCARICO LA NUOVA IMMAGINE
		            					  DownloadImgFromInternet(Domanda.d_url, Domanda.d_imagename);
		            					  
		            				  }
		            			  }
		            		  }
				          }  
		        	  }
		        	  
		          }
		          
		    }
		} catch (Exception e) {
			  esito = false;
			  Log.e("CheckImmagini", e.getMessage());
		}

		return esito;
	}
	
}
