/*
 * Runs the main menu screen of a question game and fills the process-wide state that other screens
 * read through GlobalVariables. onCreate stores the contexts, device id and device language, then
 * RecuperaRisorse fills display size, styles, fonts, ad id and localized string ids, which every
 * later getString call here depends on. The menu then opens or creates the database, builds its
 * buttons and an ad banner for the lite build, and may show a privacy notice or start an update
 * check. ControllaAggiornamenti asks before downloading new questions, run downloads them on a
 * worker thread, and the handler, back on the main thread, reports the count and recreates this
 * screen.
 */
package it.football;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import it.football.classi.aggiornamenti;
import it.football.classi.domande;
import it.football.classi.gioco;
import it.football.db.LocalDBHandler;
import it.football.environment.GlobalVariables;
import it.football.google.TrackedActivity;
import it.football.ifazzurrilite.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Acts as its own Runnable so the download started from ControllaAggiornamenti can run on a plain
 * Thread with access to agg and handler. Views may only be touched on the main thread, so run ends
 * by posting message 100 rather than changing the screen itself.
 */
public class Ifootball extends TrackedActivity implements Runnable  {
	/**
	 * Created in onCreate for both builds but attached to the layout only in the lite build; kept
	 * in a field so onDestroy can release it.
	 */
	private AdView adView;
	/**
	 * Created only in the confirm button of ControllaAggiornamenti and dismissed by the handler,
	 * so message 100 is expected only after this dialog exists.
	 */
	ProgressDialog pd;
	/**
	 * Used by the main thread, which asks it for the count of new questions, and by the worker
	 * thread in run, which downloads them and checks images.
	 */
	aggiornamenti agg = new aggiornamenti();
	/**
	 * Supplies the stored question total used for the Gioca label and for the lite-build update
	 * condition.
	 */
	domande gestoreDomande = new domande();
	/**
	 * Source of the game name stored as APP_NAME_DB in RecuperaRisorse.
	 */
	gioco gestoreGioco = new gioco();
	/**
	 * Count of questions offered for download, set on the main thread before the worker starts and
	 * read again by the handler for the completion toast; for example 15 turns the [valore]
	 * placeholder into 15.
	 */
	int nuoveDomande =0;
	
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and handleMessage runs there even though run posts from a worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
	public void handleMessage(Message msg) {
			switch(msg.what) {
			// Code 100 is the only message handled; run sends it once the download and image check
			// are done.
			case 100:
				pd.dismiss();
				// The toast uses the application context because this activity finishes right
				// after, so the toast outlives the screen that raised it.
				Toast.makeText(GlobalVariables.APPLICATION_CONTEXT, getResources().getString(GlobalVariables.R_DOMANDE_SCARICATE).replace("[valore]", Integer.toString(nuoveDomande)), Toast.LENGTH_LONG).show();
				// Starting the same intent and then finishing recreates the menu, so onCreate runs
				// again and the Gioca button shows the new total. HO_AGGIORNATO is already true by
				// then, so no second automatic check starts.
				Intent aggiorna = getIntent();
				startActivity(aggiorna);
				finish();
				break;
			}
		}
	};
	
	
	/**
	 * Fills GlobalVariables with values every screen reads: display size, game name, text styles,
	 * fonts, the ad publisher id and the resource ids of the localized strings. It must run after
	 * LINGUA_ISO3_LOWER is set, because each string id is found by appending that language code to
	 * a base key. It must also run before any getString on an R_ field, since getString with id 0
	 * throws.
	 */
	public void RecuperaRisorse() {
	
		Display display = getWindowManager().getDefaultDisplay();// mettere display come globale
	    
		// Raw pixel size of the default display at the moment of the call.
		GlobalVariables.G_DISPLAY_WIDTH = display.getWidth();
		GlobalVariables.G_DISPLAY_HEIGTH = display.getHeight();
		
		
		// The game name read from gestoreGioco becomes the window title in onCreate.
		GlobalVariables.APP_NAME_DB = gestoreGioco.getGioco().g_name;
				
		// START - CHIAMATE GLOBALI DA SPOSTARE E CENTRALIZZARE
		// TODO - SPOTARE TUTTE QUESTE CHIAMATE LANCIATE TUTTE LE VOLTE
		GlobalVariables.G_APPNAMESTYLE = R.style.AppNameMedium;
		GlobalVariables.G_TITOLOMAXSTYLE = R.style.TitoloMaxSizeMedium;
		GlobalVariables.G_TITOLOSTYLE = R.style.TitoloSizeMedium;
		GlobalVariables.G_TESTOSTYLE = R.style.TestoSizeMedium;
		GlobalVariables.G_TESTOMINISTYLE = R.style.TestoMiniSizeMedium;
		// Fonts are loaded from the app's assets folder; createFromAsset throws here if a file is
		// absent, and the try blocks in onCreate guard only the later setTypeface calls.
		GlobalVariables.TF_BRADLEY = Typeface.createFromAsset(getAssets(), "fonts/BRADLEY.TTF");
		GlobalVariables.TF_APPNAME = Typeface.createFromAsset(getAssets(), "fonts/ARIBLK.TTF");
		GlobalVariables.TF_MIRIAM = Typeface.createFromAsset(getAssets(), "fonts/FNMIRIAM.TTF");
		// END - CHIAMATE GLOBALI
		
		
		PackageManager manager = getPackageManager();
		// If the package lookup fails, the exception is swallowed and APP_PACKAGE keeps whatever
		// value it already had, which the comparisons below then use.
		PackageInfo info = null;
		try {
			// Flag 0 asks for no extra package details; only the package name is copied into
			// APP_PACKAGE.
			info = manager.getPackageInfo(getPackageName(), 0);
			GlobalVariables.APP_PACKAGE = info.packageName;
		} catch (Exception e) {
		}
		
		// recupero id pubblicità google
		
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifmilanlite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFMILANLITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifinterlite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFINTERLITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifchampions1213lite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFCHAMPIONS1213LITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifserieb1213lite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFSERIEB1213LITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifseriea1213lite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFSERIEA1213LITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifbianconeristorylite")){
			GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFBIANCONERISTORYLITE";
			}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifserieblite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFSERIEBLITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifseriealite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFSERIEALITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifeuropeilite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFEUROPEILITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifeurohistorylite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFEUROHISTORYLITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifchampionshiplite")){
		GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFCHAMPIONSHIPLITE";
		}
		if(GlobalVariables.APP_PACKAGE.equalsIgnoreCase("it.football.ifazzurrilite")){
			GlobalVariables.ID_EDITORE_GOOGLE = "ADMOB_PUBLISHER_ID_IFAZZURRILITE";
			}
		
		// START - RECUPERO STRINGHE LINGUA
		// ACQUISTA //
		try {
			// Each string below follows one pattern: look up the base key plus underscore plus the
			// device's three-letter language, e.g. acquista_eng on an English device.
			// getIdentifier returns 0 when no such resource exists, and the zero test after the
			// catch then falls back to the _ita key, so languages without their own entry show the
			// Italian text.
			GlobalVariables.R_ACQUISTA = getResources().getIdentifier("acquista" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			// The catch retries with the Italian key directly; the zero test that follows still
			// runs and repeats the same lookup if this one also yields 0.
			GlobalVariables.R_ACQUISTA = getResources().getIdentifier("acquista" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_ACQUISTA == 0){
			GlobalVariables.R_ACQUISTA = getResources().getIdentifier("acquista" + "_ita", "string", this.getPackageName());	
		}
		
		//ACQUISTA_FULL //
		try {
			GlobalVariables.R_ACQUISTA_FULL = getResources().getIdentifier("acquista_full" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_ACQUISTA_FULL = getResources().getIdentifier("acquista_full" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_ACQUISTA_FULL == 0){
			GlobalVariables.R_ACQUISTA_FULL = getResources().getIdentifier("acquista_full" + "_ita", "string", this.getPackageName());	
		}
		//AGGIORNA //
		try {
			GlobalVariables.R_AGGIORNA = getResources().getIdentifier("aggiorna" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_AGGIORNA = getResources().getIdentifier("aggiorna" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_AGGIORNA == 0){
			GlobalVariables.R_AGGIORNA = getResources().getIdentifier("aggiorna" + "_ita", "string", this.getPackageName());	
		}
		// ANONIMO //
		try {
			GlobalVariables.R_ANONIMO = getResources().getIdentifier("anonimo" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_ANONIMO = getResources().getIdentifier("anonimo" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_ANONIMO == 0){
			GlobalVariables.R_ANONIMO = getResources().getIdentifier("anonimo" + "_ita", "string", this.getPackageName());	
		}
		// ANNULLA //
		try {
			GlobalVariables.R_ANNULLA = getResources().getIdentifier("annulla" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_ANNULLA = getResources().getIdentifier("annulla" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_ANNULLA == 0){
			GlobalVariables.R_ANNULLA = getResources().getIdentifier("annulla" + "_ita", "string", this.getPackageName());	
		}
		// ANNULLA_PARTITA //
		try {
			GlobalVariables.R_ANNULLA_PARTITA = getResources().getIdentifier("annulla_partita" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_ANNULLA_PARTITA = getResources().getIdentifier("annulla_partita" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_ANNULLA_PARTITA == 0){
			GlobalVariables.R_ANNULLA_PARTITA = getResources().getIdentifier("annulla_partita" + "_ita", "string", this.getPackageName());	
		}
		// APP_NAME //
		try {
			GlobalVariables.R_APP_NAME = getResources().getIdentifier("app_name" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_APP_NAME = getResources().getIdentifier("app_name" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_APP_NAME == 0){
			GlobalVariables.R_APP_NAME = getResources().getIdentifier("app_name" + "_ita", "string", this.getPackageName());	
		}
		// AVANTI //
		try {
			GlobalVariables.R_AVANTI = getResources().getIdentifier("avanti" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_AVANTI = getResources().getIdentifier("avanti" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_AVANTI == 0){
			GlobalVariables.R_AVANTI = getResources().getIdentifier("avanti" + "_ita", "string", this.getPackageName());	
		}
		// AVVISO_PRIVACY //
		try {
			GlobalVariables.R_AVVISO_PRIVACY = getResources().getIdentifier("avviso_privacy" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_AVVISO_PRIVACY = getResources().getIdentifier("avviso_privacy" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_AVVISO_PRIVACY == 0){
			GlobalVariables.R_AVVISO_PRIVACY = getResources().getIdentifier("avviso_privacy" + "_ita", "string", this.getPackageName());	
		}
		// AVVISO_NUOVE_DOMANDE
		try {
			// The string behind R_AVVISO_NUOVE_DOMANDE carries a [valore] placeholder that
			// ControllaAggiornamenti replaces with the count of new questions.
			GlobalVariables.R_AVVISO_NUOVE_DOMANDE = getResources().getIdentifier("avviso_nuove_domande" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_AVVISO_NUOVE_DOMANDE = getResources().getIdentifier("avviso_nuove_domande" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_AVVISO_NUOVE_DOMANDE == 0){
			GlobalVariables.R_AVVISO_NUOVE_DOMANDE = getResources().getIdentifier("avviso_nuove_domande" + "_ita", "string", this.getPackageName());	
		}
		// CAMBIA_DOMANDA_CORRENTE
		try {
			GlobalVariables.R_CAMBIA_DOMANDA_CORRENTE = getResources().getIdentifier("cambia_domanda_corrente" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_CAMBIA_DOMANDA_CORRENTE = getResources().getIdentifier("cambia_domanda_corrente" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_CAMBIA_DOMANDA_CORRENTE == 0){
			GlobalVariables.R_CAMBIA_DOMANDA_CORRENTE = getResources().getIdentifier("cambia_domanda_corrente" + "_ita", "string", this.getPackageName());	
		}
		// CARICAMENTO_DOMANDE
		try {
			GlobalVariables.R_CARICAMENTO_DOMANDE = getResources().getIdentifier("caricamento_domande" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_CARICAMENTO_DOMANDE = getResources().getIdentifier("caricamento_domande" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_CARICAMENTO_DOMANDE == 0){
			GlobalVariables.R_CARICAMENTO_DOMANDE = getResources().getIdentifier("caricamento_domande" + "_ita", "string", this.getPackageName());	
		}
		// CLASSIFICA //
		try {
			GlobalVariables.R_CLASSIFICA = getResources().getIdentifier("classifica" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_CLASSIFICA = getResources().getIdentifier("classifica" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_CLASSIFICA == 0){
			GlobalVariables.R_CLASSIFICA = getResources().getIdentifier("classifica" + "_ita", "string", this.getPackageName());	
		}
		// CORRETTE //
		try {
			GlobalVariables.R_CORRETTE = getResources().getIdentifier("corrette" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_CORRETTE = getResources().getIdentifier("corrette" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_CORRETTE == 0){
			GlobalVariables.R_CORRETTE = getResources().getIdentifier("corrette" + "_ita", "string", this.getPackageName());	
		}
		// DOMANDA_CORRENTE //
		try {
			GlobalVariables.R_DOMANDA_CORRENTE = getResources().getIdentifier("domanda_corrente" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_DOMANDA_CORRENTE = getResources().getIdentifier("domanda_corrente" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_DOMANDA_CORRENTE == 0){
			GlobalVariables.R_DOMANDA_CORRENTE = getResources().getIdentifier("domanda_corrente" + "_ita", "string", this.getPackageName());	
		}
		// DOMANDE_SCARICATE //
		try {
			// The key used for R_DOMANDE_SCARICATE is domanda_scaricate; its string carries
			// [valore], which the handler replaces with the downloaded count.
			GlobalVariables.R_DOMANDE_SCARICATE = getResources().getIdentifier("domanda_scaricate" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_DOMANDE_SCARICATE = getResources().getIdentifier("domanda_scaricate" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_DOMANDE_SCARICATE == 0){
			GlobalVariables.R_DOMANDE_SCARICATE = getResources().getIdentifier("domanda_scaricate" + "_ita", "string", this.getPackageName());	
		}
		// DOWNNLOAD_DOMANDE //
		try {
			GlobalVariables.R_DOWNLOAD_DOMANDE = getResources().getIdentifier("download_domande" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_DOWNLOAD_DOMANDE = getResources().getIdentifier("download_domande" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_DOWNLOAD_DOMANDE == 0){
			GlobalVariables.R_DOWNLOAD_DOMANDE = getResources().getIdentifier("download_domande" + "_ita", "string", this.getPackageName());	
		}
		// E //
		try {
			// Even a single-letter key such as e follows the same suffix rule, giving e_ita as the
			// fallback.
			GlobalVariables.R_E= getResources().getIdentifier("e" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_E = getResources().getIdentifier("e" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_E == 0){
			GlobalVariables.R_E = getResources().getIdentifier("e" + "_ita", "string", this.getPackageName());	
		}
		// ERRORI //
		try {
			GlobalVariables.R_ERRORI= getResources().getIdentifier("errori" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_ERRORI = getResources().getIdentifier("errori" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_ERRORI == 0){
			GlobalVariables.R_ERRORI = getResources().getIdentifier("errori" + "_ita", "string", this.getPackageName());	
		}
		// ERRORI_EFFETTUATI //
		try {
			GlobalVariables.R_ERRORI_EFFETTUATI= getResources().getIdentifier("errori_effettuati" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_ERRORI_EFFETTUATI = getResources().getIdentifier("errori_effettuati" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_ERRORI_EFFETTUATI == 0){
			GlobalVariables.R_ERRORI_EFFETTUATI = getResources().getIdentifier("errori_effettuati" + "_ita", "string", this.getPackageName());	
		}
		// ESCLUDI_DUE_RISPOSTE //
		try {
			GlobalVariables.R_ESCLUDI_DUE_RISPOSTE= getResources().getIdentifier("escludi_due_risposte" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_ESCLUDI_DUE_RISPOSTE = getResources().getIdentifier("escludi_due_risposte" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_ESCLUDI_DUE_RISPOSTE == 0){
			GlobalVariables.R_ESCLUDI_DUE_RISPOSTE = getResources().getIdentifier("escludi_due_risposte" + "_ita", "string", this.getPackageName());	
		}
		// GIOCA //
		try {
			// The gioca string carries [domande], which onCreate replaces with the total number of
			// stored questions.
			GlobalVariables.R_GIOCA= getResources().getIdentifier("gioca" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_GIOCA = getResources().getIdentifier("gioca" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_GIOCA == 0){
			GlobalVariables.R_GIOCA = getResources().getIdentifier("gioca" + "_ita", "string", this.getPackageName());	
		}
		// GIOCA_NUOVA_PARTITA //
		try {
			GlobalVariables.R_GIOCA_NUOVA_PARTITA= getResources().getIdentifier("gioca_nuova_partita" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_GIOCA_NUOVA_PARTITA = getResources().getIdentifier("gioca_nuova_partita" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_GIOCA_NUOVA_PARTITA == 0){
			GlobalVariables.R_GIOCA_NUOVA_PARTITA = getResources().getIdentifier("gioca_nuova_partita" + "_ita", "string", this.getPackageName());	
		}
		// FINE //
		try {
			GlobalVariables.R_FINE= getResources().getIdentifier("fine" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_FINE = getResources().getIdentifier("fine" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_FINE == 0){
			GlobalVariables.R_FINE = getResources().getIdentifier("fine" + "_ita", "string", this.getPackageName());	
		}
		// FINE_PARTITA //
		try {
			GlobalVariables.R_FINE_PARTITA= getResources().getIdentifier("fine_partita" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_FINE_PARTITA = getResources().getIdentifier("fine_partita" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_FINE_PARTITA == 0){
			GlobalVariables.R_FINE_PARTITA = getResources().getIdentifier("fine_partita" + "_ita", "string", this.getPackageName());	
		}
		// INDIETRO //
		try {
			GlobalVariables.R_INDIETRO= getResources().getIdentifier("indietro" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_INDIETRO = getResources().getIdentifier("indietro" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_INDIETRO == 0){
			GlobalVariables.R_INDIETRO = getResources().getIdentifier("indietro" + "_ita", "string", this.getPackageName());	
		}
		// INSERISCI_NICKNAME //
		try {
			GlobalVariables.R_INSERISCI_NICKNAME= getResources().getIdentifier("inserisci_nickname" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_INSERISCI_NICKNAME = getResources().getIdentifier("inserisci_nickname" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_INSERISCI_NICKNAME == 0){
			GlobalVariables.R_INSERISCI_NICKNAME = getResources().getIdentifier("inserisci_nickname" + "_ita", "string", this.getPackageName());	
		}

		// MENU //
		try {
			GlobalVariables.R_MENU= getResources().getIdentifier("menu" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_MENU = getResources().getIdentifier("menu" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_MENU == 0){
			GlobalVariables.R_MENU = getResources().getIdentifier("menu" + "_ita", "string", this.getPackageName());	
		}
		// METTI_IN_PAUSA //
		try {
			GlobalVariables.R_METTI_IN_PAUSA= getResources().getIdentifier("metti_in_pausa" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_METTI_IN_PAUSA = getResources().getIdentifier("metti_in_pausa" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_METTI_IN_PAUSA == 0){
			GlobalVariables.R_METTI_IN_PAUSA = getResources().getIdentifier("metti_in_pausa" + "_ita", "string", this.getPackageName());	
		}
		// NO //
		try {
			GlobalVariables.R_NO= getResources().getIdentifier("no" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_NO = getResources().getIdentifier("no" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_NO == 0){
			GlobalVariables.R_NO = getResources().getIdentifier("no" + "_ita", "string", this.getPackageName());	
		}
		// NODOMANDE //
		try {
			// nodomande is the toast text ControllaAggiornamenti shows when a repeated check finds
			// nothing new.
			GlobalVariables.R_NODOMANDE= getResources().getIdentifier("nodomande" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_NODOMANDE = getResources().getIdentifier("nodomande" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_NODOMANDE == 0){
			GlobalVariables.R_NODOMANDE = getResources().getIdentifier("nodomande" + "_ita", "string", this.getPackageName());	
		}
		//PER_FOOTBALL
		try {
			GlobalVariables.R_PER_FOOTBALL= getResources().getIdentifier("per_football" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_PER_FOOTBALL = getResources().getIdentifier("per_football" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_PER_FOOTBALL == 0){
			GlobalVariables.R_PER_FOOTBALL = getResources().getIdentifier("per_football" + "_ita", "string", this.getPackageName());	
		}
		//PROSSIMA_DOMANDA
		try {
			GlobalVariables.R_PROSSIMA_DOMANDA= getResources().getIdentifier("prossima_domanda" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_PROSSIMA_DOMANDA = getResources().getIdentifier("prossima_domanda" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_PROSSIMA_DOMANDA == 0){
			GlobalVariables.R_PROSSIMA_DOMANDA = getResources().getIdentifier("prossima_domanda" + "_ita", "string", this.getPackageName());	
		}
		//RICERCA_NUOVE_DOMANDE
		try {
			GlobalVariables.R_RICERCA_NUOVE_DOMANDE= getResources().getIdentifier("ricerca_nuove_domande" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_RICERCA_NUOVE_DOMANDE = getResources().getIdentifier("ricerca_nuove_domande" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_RICERCA_NUOVE_DOMANDE == 0){
			GlobalVariables.R_RICERCA_NUOVE_DOMANDE = getResources().getIdentifier("ricerca_nuove_domande" + "_ita", "string", this.getPackageName());	
		}
		//RISPOSTE //
		try {
			GlobalVariables.R_RISPOSTE= getResources().getIdentifier("risposte" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_RISPOSTE = getResources().getIdentifier("risposte" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_RISPOSTE == 0){
			GlobalVariables.R_RISPOSTE = getResources().getIdentifier("risposte" + "_ita", "string", this.getPackageName());	
		}
		// SI //
		try {
			GlobalVariables.R_SI= getResources().getIdentifier("si" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_SI = getResources().getIdentifier("si" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_SI == 0){
			GlobalVariables.R_SI = getResources().getIdentifier("si" + "_ita", "string", this.getPackageName());	
		}
		// SVILUPPATO_DA //
		try {
			GlobalVariables.R_SVILUPPATO_DA= getResources().getIdentifier("sviluppato_da" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_SVILUPPATO_DA = getResources().getIdentifier("sviluppato_da" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_SVILUPPATO_DA == 0){
			GlobalVariables.R_SVILUPPATO_DA = getResources().getIdentifier("sviluppato_da" + "_ita", "string", this.getPackageName());	
		}
		// TESTO_PROMO_LITE //
		try {
			// The resource key is testo_promo_lite while the field is R_TESTO_PROMO; the text
			// appears in the lite promo dialog opened from the Gioca button.
			GlobalVariables.R_TESTO_PROMO= getResources().getIdentifier("testo_promo_lite" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_TESTO_PROMO = getResources().getIdentifier("testo_promo_lite" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_TESTO_PROMO == 0){
			GlobalVariables.R_TESTO_PROMO = getResources().getIdentifier("testo_promo_lite" + "_ita", "string", this.getPackageName());	
		}
		// TUTORIAL //
		try {
			GlobalVariables.R_TUTORIAL= getResources().getIdentifier("tutorial" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_TUTORIAL = getResources().getIdentifier("tutorial" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_TUTORIAL == 0){
			GlobalVariables.R_TUTORIAL = getResources().getIdentifier("tutorial" + "_ita", "string", this.getPackageName());	
		}
		// USCITA //
		try {
			// uscita is the confirmation text onKeyDown shows when Back is pressed.
			GlobalVariables.R_USCITA= getResources().getIdentifier("uscita" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_USCITA = getResources().getIdentifier("uscita" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_USCITA == 0){
			GlobalVariables.R_USCITA = getResources().getIdentifier("uscita" + "_ita", "string", this.getPackageName());	
		}
		//VISUALIZZA_TUTTE_DOMANDE //
		try {
			GlobalVariables.R_VISUALIZZA_TUTTE_DOMANDE= getResources().getIdentifier("visualizza_tutte_domande" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_VISUALIZZA_TUTTE_DOMANDE = getResources().getIdentifier("visualizza_tutte_domande" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_VISUALIZZA_TUTTE_DOMANDE == 0){
			GlobalVariables.R_VISUALIZZA_TUTTE_DOMANDE = getResources().getIdentifier("visualizza_tutte_domande" + "_ita", "string", this.getPackageName());	
		}	
		//VISUALIZZA_LA_CLASSIFICA //
		try {
			GlobalVariables.R_VISUALIZZA_LA_CLASSIFICA= getResources().getIdentifier("visualizza_la_classifica" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_VISUALIZZA_LA_CLASSIFICA = getResources().getIdentifier("visualizza_la_classifica" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_VISUALIZZA_LA_CLASSIFICA == 0){
			GlobalVariables.R_VISUALIZZA_LA_CLASSIFICA = getResources().getIdentifier("visualizza_la_classifica" + "_ita", "string", this.getPackageName());	
		}	
		//VOTA //
		try {
			GlobalVariables.R_VOTA= getResources().getIdentifier("vota" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_VOTA = getResources().getIdentifier("vota" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_VOTA == 0){
			GlobalVariables.R_VOTA = getResources().getIdentifier("vota" + "_ita", "string", this.getPackageName());	
		}
		//VOTA_DOPO //
		try {
			GlobalVariables.R_VOTA_DOPO= getResources().getIdentifier("vota_dopo" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_VOTA_DOPO = getResources().getIdentifier("vota_dopo" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_VOTA_DOPO == 0){
			GlobalVariables.R_VOTA_DOPO = getResources().getIdentifier("vota_dopo" + "_ita", "string", this.getPackageName());	
		}	
		//VOTA_NOGRAZIE //
		try {
			GlobalVariables.R_VOTA_NOGRAZIE= getResources().getIdentifier("vota_nograzie" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
		} catch (Exception ex) {
			GlobalVariables.R_VOTA_NOGRAZIE = getResources().getIdentifier("vota_nograzie" + "_ita", "string", this.getPackageName());
		}
		if(GlobalVariables.R_VOTA_NOGRAZIE == 0){
			GlobalVariables.R_VOTA_NOGRAZIE = getResources().getIdentifier("vota_nograzie" + "_ita", "string", this.getPackageName());	
		}	
		//VOTA_TESTO //
		try {
			GlobalVariables.R_VOTA_TESTO= getResources().getIdentifier("vota_testo" + "_" + GlobalVariables.LINGUA_ISO3_LOWER, "string", this.getPackageName());
			} catch (Exception ex) {
			GlobalVariables.R_VOTA_TESTO = getResources().getIdentifier("vota_testo" + "_ita", "string", this.getPackageName());
			}
			// After this last lookup, each R_ field used in this activity holds either the
			// localized id, the Italian id, or 0 if even the Italian key is absent.
			if(GlobalVariables.R_VOTA_TESTO == 0){
				GlobalVariables.R_VOTA_TESTO = getResources().getIdentifier("vota_testo" + "_ita", "string", this.getPackageName());	
				}	
		// END - RECUPERO STRINGHE LINGUA
	}	
	
	/**
	 * Alla pressione del tasto back chiedo conferma prima di uscire.
	 */	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
		 // Only the press of Back is intercepted, not its release; other keys and actions fall
		 // through to the default handling at the end.
		 if (event.getAction()==KeyEvent.ACTION_DOWN){
			 switch (keyCode){
			 	case KeyEvent.KEYCODE_BACK://viene premuto il pulsante back
			 		AlertDialog.Builder alertUscita = new AlertDialog.Builder(this);
		        
			 		alertUscita.setMessage(getResources().getString(GlobalVariables.R_USCITA));
			 		// Yes dismisses the dialog and finishes this activity; No only dismisses it,
			 		// leaving the menu open.
			 		alertUscita.setPositiveButton(getResources().getString(GlobalVariables.R_SI), new DialogInterface.OnClickListener() {
			 			public void onClick(DialogInterface dialog, int whichButton) {
			 				dialog.dismiss();
			 				finish();
			 			}
			 		});
			 		alertUscita.setNegativeButton(getResources().getString(GlobalVariables.R_NO), new DialogInterface.OnClickListener() {
			 			public void onClick(DialogInterface dialog, int whichButton) {
			 				dialog.dismiss();
			 			}
			 		});
			 		
			 		alertUscita.show();
			 		// Returning true consumes the key, so the system does not also close the
			 		// activity before the user answers.
			 		return true;//fine di questo evento
			 	}
		 }
		 //altrimenti esco dall'evento
		 return super.onKeyDown(keyCode, event);
	 }

	@Override
     public void onDestroy() {
		 // The banner is created in onCreate, but the null check covers a destroy that happens
		 // before that assignment is reached.
		 if (adView != null) {
             adView.destroy();
         }
         super.onDestroy();
	 }
	
	
	/**
	 * Chiamato la prima volta che l'attività viene inizializzata
	 */
	@Override
	public void onCreate(Bundle icicle) { 
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		super.onCreate(icicle);
		setContentView(R.layout.main);
		
		// BLOCCA ORIENTAZIONE
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
		// These globals are set before RecuperaRisorse and the database open, which read them;
		// APPLICATION_CONTEXT is also used by the later toasts and text styles.
		GlobalVariables.APPLICATION_CONTEXT = this.getApplicationContext();
		GlobalVariables.APPLICATION = this.getApplication();
		// findDeviceId reads the telephony device id, which on this platform needs the phone-state
		// permission.
		GlobalVariables.ID_TERMINALE= findDeviceId();
		// verifico la lingua del device
		
		GlobalVariables.LINGUA_ISO3_LOWER = Locale.getDefault().getISO3Language().toLowerCase();
		// Holds the lower-case country code of the locale, e.g. it for an Italian locale; the
		// three-letter language stored just before is what drives the string lookups.
		GlobalVariables.LINGUA_ISO2_LOWER = Locale.getDefault().getCountry().toLowerCase();
		// Must come after the language is stored and before the ad banner, the title and the
		// button labels below, since all of them read values it fills.
		RecuperaRisorse();
		// BANNER  PUBBLICITARIO	
		LinearLayout layout	= (LinearLayout)findViewById(R.id.LL_Bottom);
        // Create the adView
        adView = new AdView(this, AdSize.BANNER, GlobalVariables.ID_EDITORE_GOOGLE);
        // Lite builds add the banner to the bottom bar; other builds remove the whole bar from its
        // parent so it takes no space. The ad request below runs in both cases, even when the view
        // is never attached.
        if (GlobalVariables.IS_VERSIONE_LITE){
        	 layout.addView(adView);
        }else {
        	((LinearLayout) layout.getParent()).removeView(layout);
        }
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
		
		// APP_NAME_DB was filled by RecuperaRisorse from the game data.
		setTitle(GlobalVariables.APP_NAME_DB);

		GlobalVariables.openDataBase(GlobalVariables.APPLICATION_CONTEXT);
		// DATABASE_EXISTS is read right after openDataBase. When it is false the tables are
		// created and HO_AVVISATO is reset, so the privacy notice further down is shown on this
		// run.
		if (!GlobalVariables.DATABASE_EXISTS){
			// le tabelle non esistono, le creo
			GlobalVariables.DATABASE_EXISTS = true; 
			// DATABASE_EXISTS is already true before the tables are built, so a later onCreate in
			// the same run does not try to create them again.
			LocalDBHandler dbHandler = new LocalDBHandler();
			GlobalVariables.HO_AVVISATO = false;
			dbHandler.createTables();
		}
		// INIZIO - TITOLO DELL'APPLICAZIONE
		TextView txtAppName = (TextView) findViewById(R.id.txtAppName);
		// A separate gioco instance supplies the name shown in the header.
		txtAppName.setText((new gioco()).getGioco().g_name);
		txtAppName.setTextColor(Color.BLACK);
		txtAppName.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_APPNAMESTYLE);
		// Font errors are ignored, leaving the text with the font set by its style.
		try {
			txtAppName.setTypeface(GlobalVariables.TF_APPNAME,Typeface.BOLD);
		} catch (Exception ex){

		}
		// FINE - TITOLO DELL'APPLICAZIONE
		
		//INIZIO - TUTORIAL BUTTON
			TextView txtTutorial = (TextView) findViewById(R.id.txtTutorial);
			txtTutorial.setTextColor(Color.WHITE);
			txtTutorial.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
			try {
				txtTutorial.setTypeface(GlobalVariables.TF_BRADLEY,Typeface.NORMAL);
			} catch (Exception ex){

			}
			txtTutorial.setText(getResources().getString(GlobalVariables.R_TUTORIAL));
			 // The tutorial replaces the menu: this activity finishes after starting Tutorial1, so
			 // it is no longer on the back stack behind the tutorial.
			 txtTutorial.setOnClickListener( new View.OnClickListener() {// aggiungo l'evento on click al bottone "vero"

		        	 @Override
		        	 public void onClick(View v) {

		        		 Intent tutorial = new Intent(Ifootball.this, Tutorial1.class);
		         	    
		        		 startActivity(tutorial);
		        		 finish();
		        	 }
		         });
			
		// FINE - TUTORIAL BUTTON
			// INIZIO - CREDITS BUTTON
			ImageView imgCredits = (ImageView) findViewById(R.id.imgCredits);
			imgCredits.setOnClickListener( new View.OnClickListener() {// aggiungo l'evento on click al bottone "vero"

		        	 @Override
		        	 public void onClick(View v) {

		        		 Intent crediti = new Intent(Ifootball.this, Credits.class);
		        		 // Credits receives tornaGioco set to false, and the menu finishes here in
		        		 // the same way as with the other navigation buttons.
		        		 crediti.putExtra("tornaGioco", false);
		         	     startActivity(crediti);
		        		 finish();
		        	 }
		         });
			
		// FINE - CREDITS BUTTON
			
		//INIZIO - AGGIORNA LE DOMANDE
		
		LinearLayout LLAggiorna = (LinearLayout) findViewById(R.id.LLAggiorna);
		// Shared listener for the update action. It is attached to the Aggiorna row only in the
		// full build, and to the Gioca row when no questions are stored.
		View.OnClickListener onclickAgg = new View.OnClickListener() {// aggiungo l'evento on click al bottone "vero"

	        	 @Override
	        	 public void onClick(View v) {
	        		ControllaAggiornamenti();
	        	 }
	         };
		
			TextView txtAggiorna = (TextView) findViewById(R.id.txtAggiorna);
			txtAggiorna.setTextColor(Color.WHITE);
			txtAggiorna.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
			try {
				txtAggiorna.setTypeface(GlobalVariables.TF_MIRIAM,Typeface.NORMAL);
			} catch (Exception ex){
	
			}
			
			txtAggiorna.setText(getResources().getString(GlobalVariables.R_AGGIORNA));
			// END - AGGIORNA LE DOMANDE
					
		//INIZIO - CLASSIFICA
			LinearLayout LLClassifica = (LinearLayout) findViewById(R.id.LLClassifica);
			// Opens the ranking screen and finishes the menu; it is attached only in the full
			// build, near the end of onCreate.
			View.OnClickListener onclickCla = new View.OnClickListener() {// aggiungo l'evento on click al bottone "vero"

	        	 @Override
	        	 public void onClick(View v) {
	        		 	
	        		 	Intent cla = new Intent(Ifootball.this, Classifica.class);
		         	    
		        		 startActivity(cla);
		        		 finish();
	        	 }
	         };
			TextView txtClassifica = (TextView) findViewById(R.id.txtClassifica);
			txtClassifica.setTextColor(Color.WHITE);
			txtClassifica.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
			try {
				txtClassifica.setTypeface(GlobalVariables.TF_MIRIAM,Typeface.NORMAL);
			} catch (Exception ex){
	
			}
			txtClassifica.setText(getResources().getString(GlobalVariables.R_CLASSIFICA));
			 
		// FINE - CLASSIFICA
			
		// INIZIO - GIOCA
			LinearLayout LLGioca = (LinearLayout) findViewById(R.id.LLGioca);
			
			// Lite builds first show a promo dialog whose No button still starts the game, while
			// full builds start Gioco directly; in both paths the menu finishes once Gioco is
			// started.
			View.OnClickListener onclickGio = new View.OnClickListener() {// aggiungo l'evento on click al bottone "vero"

	        	 @Override
	        	 public void onClick(View v) {
	        		// IS_VERSIONE_LITE is read at click time, not when the listener is built.
	        		if (GlobalVariables.IS_VERSIONE_LITE){
	        			AlertDialog.Builder alertPromo = new AlertDialog.Builder(Ifootball.this);
	        			
		        		alertPromo.setMessage(getResources().getString(GlobalVariables.R_TESTO_PROMO));
		        		alertPromo.setPositiveButton(getResources().getString(GlobalVariables.R_ACQUISTA_FULL), new DialogInterface.OnClickListener() {
		        			public void onClick(DialogInterface dialog, int whichButton) {
		        				
		        				// Buying only opens the store page of the full edition; the menu
		        				// stays open behind it.
		        				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=it.football.ifazzurri")));
		        			}
		        		});
		        		// In lite, the No answer is the way to play: it starts Gioco and finishes
		        		// the menu.
		        		alertPromo.setNegativeButton(getResources().getString(GlobalVariables.R_NO), new DialogInterface.OnClickListener() {
		        			public void onClick(DialogInterface dialog, int whichButton) {
		        				
		        				Intent gioca = new Intent(Ifootball.this, Gioco.class);
		        		         	    
		        		        		 startActivity(gioca);
		        		        		 finish();
		        				
		        			}
		        		});
		        		alertPromo.show();
		        		
	        		}else {
	        		 	Intent gioca = new Intent(Ifootball.this, Gioco.class);
		         	    
		        		 startActivity(gioca);
		        		 finish();
	        		}
	        	 }
	         };
	         
	        // The same listener goes on both the row and its text, so a tap on either starts the
	        // same flow.
	        LLGioca.setOnClickListener(onclickGio);  
			
			TextView txtGioca = (TextView) findViewById(R.id.txtGioca);
			txtGioca.setOnClickListener(onclickGio);
			txtGioca.setTextColor(Color.WHITE);
			txtGioca.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
			try {
				txtGioca.setTypeface(GlobalVariables.TF_MIRIAM,Typeface.NORMAL);
			} catch (Exception ex){
	
			}
			// The total is read once, at creation; after a download the handler recreates the
			// activity, which is how this number and the label are refreshed.
			int totDomande = gestoreDomande.getTotDomande();
			String testoGioca = getResources().getString(GlobalVariables.R_GIOCA);
			// For example, 120 stored questions turn the [domande] placeholder into 120 in the
			// button text.
			testoGioca = testoGioca.replace("[domande]", Integer.toString(totDomande));
			txtGioca.setText(testoGioca);
			// With no questions there is nothing to play, so both Gioca views are rewired to the
			// update check, replacing the listeners set just above.
			if(totDomande == 0){
				LLGioca.setOnClickListener(onclickAgg);
				txtGioca.setOnClickListener(onclickAgg);
			}
			
			// FINE - GIOCA
			
			// INIZIO - ACQUISTA
			LinearLayout LLAcquista = (LinearLayout) findViewById(R.id.LLAcquista);
			
			View.OnClickListener onclickAcq = new View.OnClickListener() {// aggiungo l'evento on click al bottone "vero"

	        	 @Override
	        	 public void onClick(View v) {
	        		 gioco g = new gioco();
	        		 // The game id from gioco and a fixed store value go into the query string of
	        		 // a web page opened in the browser. The listener is set in both builds, but
	        		 // in full builds the row is hidden further down.
	        		 Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://games.example/giochi/game/gotostore.php?game=" + Integer.toString(g.getGioco().g_id) + "&store=android"));
		        	 startActivity(viewIntent);
	        	 }
	         };
	         
	        LLAcquista.setOnClickListener(onclickAcq);  
			
			TextView txtAcquista = (TextView) findViewById(R.id.txtAcquista);
			txtAcquista.setOnClickListener(onclickAcq);
			txtAcquista.setTextColor(Color.WHITE);
			txtAcquista.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
			try {
				txtAcquista.setTypeface(GlobalVariables.TF_MIRIAM,Typeface.NORMAL);
			} catch (Exception ex){
	
			}
			txtAcquista.setText(getResources().getString(GlobalVariables.R_ACQUISTA));
			
			// FINE - ACQUISTA
			
		
			
			// INIZIO - AVVISO PRIVACY
			if(!GlobalVariables.HO_AVVISATO){
				// visualizzo l'avviso di privacy
			
				AlertDialog.Builder alertPrivacy = new AlertDialog.Builder(this);
				alertPrivacy.setMessage(getResources().getString(GlobalVariables.R_AVVISO_PRIVACY));
				// OK starts the first update check only after the notice is acknowledged; closing
				// the dialog another way leaves HO_AGGIORNATO false, so the check runs the next
				// time onCreate takes the else branch.
				alertPrivacy.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        
					public void onClick(DialogInterface dialog, int whichButton) {
							
						// On the run that shows the notice, this callback is the only route to the
						// update check, since the else branch below is skipped.
						ControllaAggiornamenti();
					}
				});
				
				alertPrivacy.show();
					
				// Set as soon as the dialog is shown, not when OK is pressed, so recreating the
				// menu does not show the notice again.
				GlobalVariables.HO_AVVISATO = true;
			}else{
				
				// Once the notice has been seen, the automatic check runs only while HO_AGGIORNATO
				// is false, and ControllaAggiornamenti sets that flag on every call.
				if(!GlobalVariables.HO_AGGIORNATO){
					ControllaAggiornamenti();
				}
			}
			// FINE - AVVISO PRIVACY 
		
			
			if (!GlobalVariables.IS_VERSIONE_LITE){
				// nascondo il bottone acquista e attivo i bottoni aggiorna e classifica
				LLAcquista.setVisibility(View.GONE);
				// Only the full build wires the Aggiorna and Classifica rows; in lite they get no
				// listener and are greyed out below.
				LLAggiorna.setOnClickListener(onclickAgg);
				txtAggiorna.setOnClickListener(onclickAgg);
				LLClassifica.setOnClickListener(onclickCla);  
				txtClassifica.setOnClickListener(onclickCla);
			}else {
				// versione LITE: classifica e aggiorna restano disattivati
				txtClassifica.setTextColor(Color.GRAY);
				// Grey text is the only visual cue in lite; the rows stay visible, but taps on
				// them do nothing.
				txtAggiorna.setTextColor(Color.GRAY);
			}
	}

	/**
	 * Checks for downloadable questions and asks before fetching them. The count comes from agg on
	 * the main thread; only the download itself runs on the worker thread. Full builds always
	 * check, while lite builds check only when no questions are stored, so a lite install with 40
	 * questions skips the check entirely.
	 */
	public void ControllaAggiornamenti() {
		if( !GlobalVariables.IS_VERSIONE_LITE || ( GlobalVariables.IS_VERSIONE_LITE && gestoreDomande.getTotDomande() == 0 ) ) {
			nuoveDomande = agg.getContaNuoveDomande();
			// A count of 0 or less means there is nothing to offer.
			if(nuoveDomande > 0) {
				AlertDialog.Builder alertNuoveDomande = new AlertDialog.Builder(this);
				alertNuoveDomande.setMessage(getResources().getString(GlobalVariables.R_AVVISO_NUOVE_DOMANDE).replace("[valore]", Integer.toString(nuoveDomande) ));
				// Yes swaps the question dialog for a progress dialog, then starts a Thread on
				// this activity's run method; the progress dialog stays up until message 100
				// arrives.
				alertNuoveDomande.setPositiveButton(getResources().getString(GlobalVariables.R_SI), new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton) {
		        		 dialog.dismiss();
		        		 pd = new ProgressDialog(Ifootball.this);
		        		 pd.setMessage(getResources().getString(GlobalVariables.R_DOWNLOAD_DOMANDE) + "...");
		        		 // Neither Back nor a touch outside can close it, so the user waits for
		        		 // the handler to dismiss it.
		        		 pd.setCancelable(false);
		        		 pd.setCanceledOnTouchOutside(false);
		        		 pd.show();
		        		 // The thread is not kept; progress and completion are tracked only
		        		 // through pd and the handler message.
		        		 Thread t =  new Thread(Ifootball.this); 
		        		 t.start();
					}
				});
				alertNuoveDomande.setNegativeButton(getResources().getString(GlobalVariables.R_NO), new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
		           }
		        });
		
				alertNuoveDomande.show();					
			}else{
				// The no-new-questions toast appears only when HO_AGGIORNATO was already true. The
				// first automatic check after launch therefore stays silent, while later taps on
				// Aggiorna get feedback.
				if(GlobalVariables.HO_AGGIORNATO){
					Toast.makeText(GlobalVariables.APPLICATION_CONTEXT, getResources().getString(GlobalVariables.R_NODOMANDE), Toast.LENGTH_LONG).show();
				}
			}
		}
		// Set after the branch, so the flag changes even when the lite condition skipped the check
		// or the user declined the download.
		GlobalVariables.HO_AGGIORNATO = true;
	}
	
	
	  /**
	   * Copies the app database file from its private data path to a debug folder on external
	   * storage. It runs only if that storage is writable, replaces any earlier backup, and copies
	   * only when the source file exists; copy errors are logged, not rethrown.
	   */
	  private void backupDB(){
		File sd = Environment.getExternalStorageDirectory();
	
		if (sd.canWrite()) {
			String backupDBPath = "/debug/BCKifseriea.db";
			File currentDB = new File("/data/data/it.football.ifazzurrilite/databases/ifazzurrilite.db");
			File backupDB = new File(sd, backupDBPath);
	
			// The old backup is deleted before the source is checked, so a missing database leaves
			// no backup file at all.
			if (backupDB.exists()){
				backupDB.delete();
			}
	
			if (currentDB.exists()) {
				try{
					makeLogsFolder();
					copyFile(currentDB, backupDB);
				}catch(Exception ex){
					Log.v("BackupDB", "Error", ex);
				}
			}
		}
	}

    /**
     * Creates the debug folder under external storage, including any parents. mkdirs does nothing
     * if the folder already exists, and any error is ignored, so the copy attempt still runs.
     */
    private void makeLogsFolder()
    {
            try{
                File sdFolder = new File(Environment.getExternalStorageDirectory(), "/debug/");
                sdFolder.mkdirs();
            }catch(Exception e){}
    }

    /**
     * Copies src to dst in 1 KB chunks until read reports end of stream. A 2500-byte file takes
     * reads of 1024, 1024 and 452 bytes. Exceptions from opening, reading or writing propagate to
     * the caller, which in backupDB logs them.
     */
    private void copyFile(File src, File dst) throws Exception
    {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        // Both streams are closed only after the loop completes.
        in.close();
        out.close();
    }
    
    /**
     * Returns the telephony device id whatever the phone type, since the switch has only a default
     * branch; the platform may return null on devices that have no such id.
     */
    public String findDeviceId() {        
        TelephonyManager m_telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int deviceType = m_telephonyManager.getPhoneType();

            switch(deviceType) {
            default: return m_telephonyManager.getDeviceId();
            }
    }

	/**
	 * Runs on the worker thread started from the confirm button in ControllaAggiornamenti, and
	 * does no UI work itself.
	 */
	@Override
	public void run() {
		// The download and the image check both finish before the message is sent, because the
		// handler recreates the activity, which rereads the question total.
		agg.ScaricaNuoveDomande();
		agg.CheckImmagini();
		// sendEmptyMessage queues code 100 on the main looper; the handler then dismisses pd,
		// shows the count and recreates the menu.
		handler.sendEmptyMessage(100);
	}
    
}
