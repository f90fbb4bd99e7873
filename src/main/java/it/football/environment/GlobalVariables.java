/*
 * Holds process-wide static state: fixed identifiers and storage paths, mutable flags, fonts,
 * display sizes, string and style resource IDs, and the shared database helper and connection. All
 * fields are static, so a value set anywhere is seen by every caller until the process restarts.
 * openDataBase builds the helper and opens a readable database only on first use or when
 * DBH_REINIZIALIZZA is true.
 */
package it.football.environment;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import it.football.classi.domandeDati;
import it.football.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.UUID;

public class GlobalVariables {

    public static final int ID_APPLICAZIONE = 22;

    public static boolean IS_VERSIONE_LITE = true;
    public static String PATH_IMG = "/data/data/it.football.ifazzurrilite/images/";

    public static String ID_EDITORE_GOOGLE = "YOUR_PUBLISHER_ID";

    public static String APP_PACKAGE = "";
    public static String APP_NAME_DB = "";
    /**
     * Like PATH_IMG, this is fixed to the lite package's data directory, so it is correct only
     * while the installed package name matches.
     */
    public static final String DB_PATH = "/data/data/it.football.ifazzurrilite/databases/";
    public static final String DB_NAME = "ifazzurrilite.db";

    /**
     * One list instance lives for the whole process, so code that refills it must clear it first
     * or entries accumulate.
     */
    public static ArrayList<domandeDati> LISTA_DOMANDE = new ArrayList<domandeDati>();

    public static boolean HO_AVVISATO = true;
    public static boolean HO_AGGIORNATO = false; //Indica se l'aggiornamento è stato effettuato

    public static String ID_TERMINALE = "";

    public static String LINGUA_ISO3_LOWER = "";
    public static String LINGUA_ISO2_LOWER = ""; // it - en

    // Global Font Typeface
    public static Typeface TF_BRADLEY;
    public static Typeface TF_MIRIAM;
    public static Typeface TF_APPNAME;

    // ID delle risorse stringa
    public static int R_AVVISO_PRIVACY = 0;
    public static int R_AVVISO_NUOVE_DOMANDE = 0; //Ci sono nuove domande, scaricarle ?
    public static int R_DOWNLOAD_DOMANDE = 0; // Download delle domande
    public static int R_NO = 0;
    public static int R_SI = 0;
    public static int R_AVANTI  = 0;
    public static int R_INDIETRO = 0;
    public static int R_FINE = 0;
    public static int R_TUTORIAL  = 0;
    public static int R_SVILUPPATO_DA = 0;
    public static int R_PER_FOOTBALL = 0;

    public static int R_CAMBIA_DOMANDA_CORRENTE = 0;
    public static int R_DOMANDA_CORRENTE = 0;
    public static int R_ERRORI_EFFETTUATI = 0;
    public static int R_ESCLUDI_DUE_RISPOSTE  = 0;
    public static int R_METTI_IN_PAUSA = 0;
    public static int R_PROSSIMA_DOMANDA = 0;
    public static int R_RISPOSTE = 0;

    public static int R_VISUALIZZA_TUTTE_DOMANDE = 0;
    public static int R_VISUALIZZA_LA_CLASSIFICA = 0;
    public static int R_GIOCA_NUOVA_PARTITA = 0;
    public static int R_RICERCA_NUOVE_DOMANDE = 0;
    public static int R_MENU = 0;

    public static int R_ACQUISTA = 0;
    public static int R_AGGIORNA = 0;
    public static int R_GIOCA = 0;
    public static int R_CLASSIFICA = 0;

    public static int R_DOMANDE_SCARICATE = 0;

    public static int R_ERRORI = 0;

    public static int R_CARICAMENTO_DOMANDE = 0;
    public static int R_ANNULLA_PARTITA = 0;
    public static int R_FINE_PARTITA = 0;
    public static int R_INSERISCI_NICKNAME = 0;
    public static int R_ANNULLA = 0;
    public static int R_USCITA = 0;
    public static int R_NODOMANDE = 0;
    public static int R_ACQUISTA_FULL = 0;
    public static int R_TESTO_PROMO = 0;
    public static int R_APP_NAME = 0;
    public static int R_VOTA = 0;
    public static int R_VOTA_TESTO = 0;
    public static int R_VOTA_DOPO = 0;
    public static int R_VOTA_NOGRAZIE = 0;

    public static int R_CORRETTE = 0;
    public static int R_E = 0;
    public static int R_ANONIMO = 0;


    public static int G_TESTOSTYLE = 0;
    public static int G_TESTOMINISTYLE = 0;
    public static int G_TITOLOSTYLE = 0;
    public static int G_TITOLOMAXSTYLE = 0;
    public static int G_APPNAMESTYLE = 0;

    // Global Display properties
    public static int G_DISPLAY_WIDTH = 0;
    public static int G_DISPLAY_HEIGTH = 0;

    public static final UUID UUID_RFCOMM_GENERIC = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static boolean DATABASE_EXISTS = true;

    // Database
    public static DataBaseHelper GLOBAL_DBH = null;
    public static SQLiteDatabase GLOBAL_DB = null;

    public static Context APPLICATION_CONTEXT = null;
    public static Application APPLICATION = null;

    // DataBase
    public static boolean DBH_REINIZIALIZZA = false;

    /**
     * Returns an empty string on success or the exception message on failure, so callers check the
     * text instead of catching. If GLOBAL_DBH is already set and the flag is false, nothing runs
     * and the existing GLOBAL_DB stays in use.
     */
    public static String openDataBase(Context context) {
        String RitornoString = "";
        try {
            // The flag is not cleared here, so while it stays true every call builds a new helper
            // and reopens the database.
            if (GlobalVariables.GLOBAL_DBH == null || DBH_REINIZIALIZZA == true) {
                GlobalVariables.GLOBAL_DBH = new DataBaseHelper(context);
                // If this throws, GLOBAL_DBH already holds the new helper while GLOBAL_DB keeps
                // its old value, and a later call with the flag false will not retry.
                GlobalVariables.GLOBAL_DBH.checkDBExistence();
                GlobalVariables.GLOBAL_DB = GlobalVariables.GLOBAL_DBH.getReadableDatabase();
            }
        } catch (Exception e) {
            // getMessage can return null, in which case the caller receives null instead of text.
            RitornoString = e.getMessage();
        }
        return RitornoString;
    }

}
