// Stand-in for the quiz server, which cannot be had here (a game's server: not rebuilt, only what
// the app reads). It runs in-process on 127.0.0.1 and a free port, for the tests and the start;
// the app's own URLs reach it through the JVM's http.proxyHost/http.proxyPort (instrada()).
// It answers xmlapp.php (game data, new questions, picture sizes), xmlclassifica.php (ranking) and
// the picture URLs that it hands out, from the question set in the folder that the setting
// quizserver.domande names (default stubs/domande), read again on each request:
// gioco.properties (the game), domande.txt (one question a line) and the picture files.
// The ranking is kept in memory for the server's lifetime: each score sent is one entry, for the
// device and nickname that sent it, dated today, with
//     punteggio = corrette * 1000 - aiuti * 100 - secondi, and never less than 1,
// so that more right answers, fewer helps and less time score higher.
package it.football.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ServerQuiz {
	private final HttpServer server;
	private final List<String[]> classifica = new ArrayList<>();

	public ServerQuiz() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::rispondi);
		server.start();
	}

	/** Points the JVM's HTTP proxy at this server, so the app's URLs reach it. */
	public void instrada() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	public void ferma() {
		server.stop(0);
	}

	private void rispondi(HttpExchange scambio) throws IOException {
		try {
			String percorso = scambio.getRequestURI().getPath();
			Map<String, String> parametri = parametri(scambio.getRequestURI().getRawQuery());
			File cartella = new File(System.getProperty("quizserver.domande", "stubs/domande"));
			if (percorso.endsWith("/xmlapp.php")) {
				invia(scambio, 200, xmlApp(cartella, parametri, "http://" + scambio.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8));
			} else if (percorso.endsWith("/xmlclassifica.php")) {
				invia(scambio, 200, xmlClassifica(parametri).getBytes(StandardCharsets.UTF_8));
			} else {
				File immagine = new File(cartella, new File(percorso).getName());
				if (immagine.isFile()) {
					invia(scambio, 200, Files.readAllBytes(immagine.toPath()));
				} else {
					invia(scambio, 404, new byte[0]);
				}
			}
		} finally {
			scambio.close();
		}
	}

	/**
	 * The game's attributes; with test=1 how many questions are above lastid; with sizes=1 each
	 * question above lastid, with oldsizes=1 each up to it. Attribute names sort in document
	 * order, as the app reads some attributes by position.
	 */
	private static String xmlApp(File cartella, Map<String, String> parametri, String indirizzo) throws IOException {
		Properties gioco = new Properties();
		try (Reader lettore = new FileReader(new File(cartella, "gioco.properties"), StandardCharsets.UTF_8)) {
			gioco.load(lettore);
		}
		int ultimo = Integer.parseInt(parametri.getOrDefault("lastid", "0"));
		int totale = 0;
		int nuove = 0;
		StringBuilder domande = new StringBuilder();
		for (String riga : Files.readAllLines(new File(cartella, "domande.txt").toPath(), StandardCharsets.UTF_8)) {
			if (riga.isBlank() || riga.startsWith("#")) {
				continue;
			}
			String[] campi = riga.split(";");
			int id = Integer.parseInt(campi[0]);
			totale++;
			if (id > ultimo) {
				nuove++;
			}
			if (id > ultimo ? parametri.containsKey("sizes") : parametri.containsKey("oldsizes")) {
				domande.append("<domanda id=\"").append(id).append("\"><immagine tipo=\"v\">")
						.append(indirizzo).append("/giochi/immagini/").append(testo(campi[1])).append("</immagine>");
				for (int opzione = 1; opzione <= 4; opzione++) {
					domande.append("<opzione numero=\"").append(opzione).append("\" vera=\"")
							.append(campi[2].equals(Integer.toString(opzione))).append("\">")
							.append(testo(campi[2 + opzione])).append("</opzione>");
				}
				domande.append("<dimensione>").append(new File(cartella, campi[1]).length()).append("</dimensione></domanda>");
			}
		}
		gioco.setProperty("domande", Integer.toString(totale));
		StringBuilder xml = new StringBuilder("<gioco");
		for (String nome : new String[] {"id", "nome", "versione", "domande", "tempo", "a_50", "a_cambio", "maxerrori"}) {
			xml.append(' ').append(nome).append("=\"").append(testo(gioco.getProperty(nome))).append('"');
		}
		xml.append('>');
		if (parametri.containsKey("test")) {
			xml.append("<newimages>").append(nuove).append("</newimages>");
		}
		return xml.append(domande).append("</gioco>").toString();
	}

	/**
	 * Records a sent score, then answers with up to pos entries, best first, and the asking
	 * device's best entry as hero. Each entry is {device, nome, punteggio, esatte, aiuti, data}.
	 */
	private synchronized String xmlClassifica(Map<String, String> parametri) {
		String dispositivo = parametri.getOrDefault("device", "");
		if (parametri.containsKey("corrette")) {
			int corrette = Integer.parseInt(parametri.get("corrette"));
			int aiuti = Integer.parseInt(parametri.getOrDefault("aiuti", "0"));
			int punteggio = Math.max(1, corrette * 1000 - aiuti * 100 - Integer.parseInt(parametri.getOrDefault("secondi", "0")));
			classifica.add(new String[] {dispositivo, parametri.getOrDefault("nickname", ""), Integer.toString(punteggio),
					Integer.toString(corrette), Integer.toString(aiuti), new SimpleDateFormat("dd/MM/yyyy").format(new Date())});
			classifica.sort(Comparator.comparingInt((String[] voce) -> Integer.parseInt(voce[2])).reversed());
		}
		StringBuilder xml = new StringBuilder("<classifica>");
		int posizioni = Integer.parseInt(parametri.getOrDefault("pos", "10"));
		for (int i = 0; i < classifica.size() && i < posizioni; i++) {
			voce(xml, "posizione", i + 1, classifica.get(i));
		}
		for (int i = 0; i < classifica.size(); i++) {
			if (classifica.get(i)[0].equals(dispositivo)) {
				voce(xml, "hero", i + 1, classifica.get(i));
				break;
			}
		}
		return xml.append("</classifica>").toString();
	}

	private static void voce(StringBuilder xml, String elemento, int posizione, String[] voce) {
		xml.append('<').append(elemento).append(" n=\"").append(posizione).append("\">");
		String[] nomi = {"nome", "punteggio", "esatte", "aiuti", "data"};
		for (int i = 0; i < nomi.length; i++) {
			xml.append('<').append(nomi[i]).append('>').append(testo(voce[i + 1])).append("</").append(nomi[i]).append('>');
		}
		xml.append("</").append(elemento).append('>');
	}

	private static Map<String, String> parametri(String query) {
		Map<String, String> parametri = new HashMap<>();
		if (query != null) {
			for (String coppia : query.split("&")) {
				String[] parti = coppia.split("=", 2);
				parametri.put(parti[0], parti.length > 1 ? URLDecoder.decode(parti[1], StandardCharsets.UTF_8) : "");
			}
		}
		return parametri;
	}

	private static String testo(String valore) {
		return valore.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void invia(HttpExchange scambio, int codice, byte[] corpo) throws IOException {
		scambio.sendResponseHeaders(codice, corpo.length == 0 ? -1 : corpo.length);
		try (OutputStream uscita = scambio.getResponseBody()) {
			uscita.write(corpo);
		}
	}
}
