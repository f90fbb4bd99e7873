/*
 * Runs one quiz match on a single screen. onCreate binds the views and wires the help buttons,
 * then shows a blocking progress dialog and starts run() on a worker thread. run() shuffles the
 * shared question list, builds one small tile per question and posts message 100. The handler then
 * attaches the tiles, shows the first question through CaricaDomanda and starts the clock. Each
 * answer click updates the counters, marks its tile and either loads the next question or calls
 * FinePartita, which leads to a restart or to AggiornaClassifica. The instance fields and
 * GlobalVariables.LISTA_DOMANDE carry the state between these steps, and the change-question help
 * reorders that list in place.
 */
package it.football;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import it.football.classi.aggiornamenti;
import it.football.classi.domande;
import it.football.classi.domandeDati;
import it.football.classi.gioco;
import it.football.classi.giocoDati;
import it.football.classi.utility;
import it.football.environment.GlobalVariables;
import it.football.google.TrackedActivity;
import it.football.ifazzurrilite.R;

import java.util.Calendar;
import java.util.Random;

/**
 * Implements Runnable so that onCreate can pass this activity to a Thread and do the question
 * loading in run() off the main thread.
 */
public class Gioco extends TrackedActivity implements Runnable {
	gioco gestoreGioco = new gioco();
	/**
	 * Overwritten in onCreate by gestoreGioco.getGioco(); from then on it supplies the nickname,
	 * the error limit g_maxerrori and the help limits g_a50 and g_acambio.
	 */
	giocoDati gDati = new giocoDati();
	
	/**
	 * Position in LISTA_DOMANDE of the question on screen, and also the index of its tile inside
	 * the strip built by run().
	 */
	int INDEX_DOMANDA = 0;
	int erroriEffettuati = 0;
	/**
	 * Incremented together with nrRisposteCorrette on each correct answer; this one feeds the
	 * on-screen label, the other feeds the end message and the ranking.
	 */
	int risposteCorrette = 0;
	/**
	 * Help usage counters, compared with g_a50 and g_acambio to disable each button, and summed
	 * when the ranking is sent.
	 */
	int nrAiuto5050 = 0;
	int nrAiutoCambia = 0;
	int nrRisposteCorrette = 0;
	
	TextView txtOpzione1;
	TextView txtOpzione2;
	TextView txtOpzione3;
	TextView txtOpzione4;
	TextView txtStato;
	TextView txtTotCorrette;
	
	LinearLayout LLDomande;
	LinearLayout LLOpzione1;
	LinearLayout LLOpzione2;
	LinearLayout LLOpzione3;
	LinearLayout LLOpzione4;
	/**
	 * Built on the worker thread in run(); child i is the tile for question i, and each tile holds
	 * the result ImageView as child 0 and its number as child 1.
	 */
	LinearLayout LLDomandeDyn;
	
	ImageView img5050;
	ImageView imgCambia;
	ImageView imgPausa;
	ImageView imgCalciatore;
	ImageView imgCalciatoreNext;
	
	/**
	 * calInizio is set when the first question appears and calFine in FinePartita; their
	 * difference in seconds goes to the ranking.
	 */
	Calendar calInizio;
	Calendar calFine;
	ProgressDialog pd;
	
	domande gestoreDomande = new domande();
	
	private AdView adView;
	
	/** riempio i campi */
	private Handler handler = new Handler(){
		// Only message 100 is handled, sent once by run() after every tile exists; attaching
		// LLDomandeDyn here keeps the view change on the main thread, and INDEX_DOMANDA must be
		// reset before CaricaDomanda reads it.
		public void handleMessage(Message msg) {	
			switch (msg.what) {
			case 100:
				LLDomande.removeAllViews();
				LLDomande.addView(LLDomandeDyn);
				INDEX_DOMANDA = 0;
				CaricaDomanda();
				// The clock starts only after loading, so the time spent behind the progress
				// dialog is not counted in the ranking time.
				calInizio = Calendar.getInstance();
				pd.dismiss();
				break;
			}
		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			
		// Back is intercepted only on ACTION_DOWN and returns true, so the activity is not closed
		// directly; the player has to confirm through the quit dialog instead.
		if (event.getAction() == KeyEvent.ACTION_DOWN) 
		{

			switch (keyCode) {				
				case KeyEvent.KEYCODE_BACK: //esci da gioco
					ConfermaEsciGioco() ;
					return true;	    	   			
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() {
	    // adView is created in onCreate, so the null check only matters if the activity is
	    // destroyed before that point.
	    if (adView != null) {
	        adView.destroy();
	    }
	    super.onDestroy();
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.gioco);
	    
	    //Disabilita modalita orizzontale
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
	    
	    setTitle(GlobalVariables.APP_NAME_DB);

	    
    	// pubblicita
		LinearLayout parentLayout = (LinearLayout)findViewById(R.id.LL_Main);
		
		// Create the adView
		adView = new AdView(this, AdSize.BANNER, GlobalVariables.ID_EDITORE_GOOGLE);

		// Add the adView to it
		if (GlobalVariables.IS_VERSIONE_LITE)
			parentLayout.addView(adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
	    
		//richiesta voto
		AppRater.app_launched(this);   
		
		LLDomande = (LinearLayout)findViewById(R.id.LLDomande);
		imgCalciatore = (ImageView)findViewById(R.id.imgCalciatore);	
		imgCalciatoreNext = (ImageView)findViewById(R.id.imgCalciatoreNext);

		txtOpzione1 = (TextView)findViewById(R.id.txtOpzione1);
		txtOpzione1.setTextColor(Color.WHITE);	
		// Any exception while applying the shared style or typeface is swallowed, leaving the view
		// with its default look; every label below follows the same pattern.
		try{
			txtOpzione1.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		}catch(Exception e){}
		try{
			txtOpzione1.setTypeface(GlobalVariables.TF_MIRIAM,Typeface.NORMAL);
		}catch(Exception e){}
		
		txtOpzione2 = (TextView)findViewById(R.id.txtOpzione2);
		txtOpzione2.setTextColor(Color.WHITE);	
		try{
			txtOpzione2.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		}catch(Exception e){}
		try{
			txtOpzione2.setTypeface(GlobalVariables.TF_MIRIAM,Typeface.NORMAL);
		}catch(Exception e){}
		
		txtOpzione3 = (TextView)findViewById(R.id.txtOpzione3);
		txtOpzione3.setTextColor(Color.WHITE);	
		try{
			txtOpzione3.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		}catch(Exception e){}
		try{
			txtOpzione3.setTypeface(GlobalVariables.TF_MIRIAM,Typeface.NORMAL);
		}catch(Exception e){}
		
		txtOpzione4 = (TextView)findViewById(R.id.txtOpzione4);
		txtOpzione4.setTextColor(Color.WHITE);	
		try{
			txtOpzione4.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		}catch(Exception e){}
		try{
			txtOpzione4.setTypeface(GlobalVariables.TF_MIRIAM,Typeface.NORMAL);
		}catch(Exception e){}
		
		LLOpzione1 = (LinearLayout)findViewById(R.id.LLOpzione1);
		LLOpzione2 = (LinearLayout)findViewById(R.id.LLOpzione2);
		LLOpzione3 = (LinearLayout)findViewById(R.id.LLOpzione3);
		LLOpzione4 = (LinearLayout)findViewById(R.id.LLOpzione4);
		
		//inizializzo i dati di gioco
		gDati = gestoreGioco.getGioco();
		
		// Full version only: with an empty nickname the options are disabled until the prompt
		// closes, and either button re-enables them. The nickname is what AggiornaClassifica sends
		// with the ranking.
		if (!GlobalVariables.IS_VERSIONE_LITE) {
			if (gDati.g_nickname.equalsIgnoreCase("")) {
				LLOpzione1.setEnabled(false);
				LLOpzione2.setEnabled(false);
				LLOpzione3.setEnabled(false);
				LLOpzione4.setEnabled(false);
				
				AlertDialog.Builder alertNick = new AlertDialog.Builder(this);

				alertNick.setMessage(getResources().getString(GlobalVariables.R_INSERISCI_NICKNAME));

				final EditText input = new EditText(this);
				input.setText("");
				input.setInputType(InputType.TYPE_CLASS_TEXT);
				alertNick.setView(input);

				alertNick.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Single quotes are removed and the text is trimmed before
						// parseSpecialChars, then the value is saved with EditGioco(gDati, true).
						// Cancel saves nothing, so the nickname stays empty.
						gDati.g_nickname = utility.parseSpecialChars(input.getText().toString().replace("'", "").trim());
						
						gestoreGioco.EditGioco(gDati, true);
						dialog.dismiss();
						
						LLOpzione1.setEnabled(true);
						LLOpzione2.setEnabled(true);
						LLOpzione3.setEnabled(true);
						LLOpzione4.setEnabled(true);
					}
				});

				alertNick.setNegativeButton(getResources().getString(GlobalVariables.R_ANNULLA), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();			
						
						LLOpzione1.setEnabled(true);
						LLOpzione2.setEnabled(true);
						LLOpzione3.setEnabled(true);
						LLOpzione4.setEnabled(true);
					}
				});
				alertNick.show();
			}
		}
		
		ImageView imgCredits = (ImageView) findViewById(R.id.imgCredits);
        imgCredits.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {		
            	// finish() is not called, so this match stays on the back stack underneath
            	// Credits.
            	Intent credits = new Intent(Gioco.this, Credits.class);
            	credits.putExtra("tornaGioco", true);
    			startActivity(credits);	
            }
        });
		
		

		TextView txtErrori = (TextView)findViewById(R.id.txtErrori);
		txtErrori.setTextColor(Color.RED);	
		txtErrori.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try{
			txtErrori.setTypeface(GlobalVariables.TF_APPNAME,Typeface.NORMAL);
		}catch(Exception e){}
		
		txtErrori.setText(getResources().getString(GlobalVariables.R_ERRORI));
		
		TextView txtCorrette = (TextView)findViewById(R.id.txtCorrette);
		txtCorrette.setTextColor(Color.GREEN);	
		txtCorrette.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try{
			txtCorrette.setTypeface(GlobalVariables.TF_APPNAME,Typeface.NORMAL);
		}catch(Exception e){}
		
		txtCorrette.setText(getResources().getString(GlobalVariables.R_CORRETTE));
		
		txtStato = (TextView)findViewById(R.id.txtStato);
		txtStato.setTextColor(Color.RED);	
		txtStato.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try{
			txtStato.setTypeface(GlobalVariables.TF_APPNAME,Typeface.NORMAL);
		}catch(Exception e){}
		
		// Error label in the form made/allowed, e.g. "0/3" when g_maxerrori is 3.
		txtStato.setText(Integer.toString(erroriEffettuati) + "/" + Integer.toString(gDati.g_maxerrori));
			
		txtTotCorrette = (TextView)findViewById(R.id.txtTotCorrette);
		txtTotCorrette.setTextColor(Color.GREEN);	
		txtTotCorrette.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try{
			txtTotCorrette.setTypeface(GlobalVariables.TF_APPNAME,Typeface.NORMAL);
		}catch(Exception e){}
		
		// The starting total comes from getTotDomande(), while each correct answer later rewrites
		// the label using LISTA_DOMANDE.size().
		txtTotCorrette.setText(Integer.toString(risposteCorrette) + "/" + Integer.toString(gestoreDomande.getTotDomande()));
		
		
		img5050 = (ImageView)findViewById(R.id.btn5050);
		// 50/50 help: hides two options that are still visible and not the correct answer, or the
		// only one left when it is used again on the same question. Already hidden options are
		// skipped by the visibility check, so repeated draws of the same number do not count twice.
		img5050.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {		
            	// The use is counted before any option is hidden, and the counter is then compared
            	// with g_a50 at the end of the handler.
            	nrAiuto5050++;
            	int risposteSbagliate = 0;
            	int min = 1;
            	Random r = new Random();
            	
            	int sbagliateVisibili = 0;
            	for (LinearLayout LLVisibile : new LinearLayout[] {LLOpzione1, LLOpzione2, LLOpzione3, LLOpzione4}) {
            		// Tags have the form "id;option text" and are set by CaricaDomanda, so this
            		// handler relies on a question already being loaded.
            		String[] tag = LLVisibile.getTag().toString().split(";");
            		if (LLVisibile.getVisibility() != View.INVISIBLE && !gestoreDomande.isRispostaCorretta(Integer.parseInt(tag[0]), tag[1]))
            			sbagliateVisibili++;
            	}
            	
            	// Random draws 1 to 4 until the target number of wrong options has been hidden.
            	// With zero wrong options still visible the target is 0 and the loop does not run.
            	while (risposteSbagliate != Math.min(2, sbagliateVisibili)) {
            		int iRandom = r.nextInt(4)+ min;
            		
                	int id = 0;
                	String opzione = "";
                	LinearLayout LL = null;
                	
                	switch (iRandom) {
					case 1:
						id = Integer.parseInt(LLOpzione1.getTag().toString().split(";")[0]);
						opzione = LLOpzione1.getTag().toString().split(";")[1];
						LL = LLOpzione1;
						break;
					case 2:
						id = Integer.parseInt(LLOpzione2.getTag().toString().split(";")[0]);
						opzione = LLOpzione2.getTag().toString().split(";")[1];
						LL = LLOpzione2;
						break;
					case 3:
						id = Integer.parseInt(LLOpzione3.getTag().toString().split(";")[0]);
						opzione = LLOpzione3.getTag().toString().split(";")[1];
						LL = LLOpzione3;
						break;
					case 4:
						id = Integer.parseInt(LLOpzione4.getTag().toString().split(";")[0]);
						opzione = LLOpzione4.getTag().toString().split(";")[1];
						LL = LLOpzione4;
						break;
					}
                	
                	if (LL.getVisibility() != View.INVISIBLE && !gestoreDomande.isRispostaCorretta(id, opzione)) {
                		risposteSbagliate++;
                		LL.setVisibility(View.INVISIBLE);
                	}
            	}
            	
                // After the g_a50-th use the button is disabled and dimmed; setAlpha takes 0 to
                // 255, so 50 gives a faded look.
                if (nrAiuto5050 >= gDati.g_a50) {
                	v.setEnabled(false);
                	img5050.setAlpha(50);
                }           
            }
        });
		
		imgCambia = (ImageView)findViewById(R.id.btnCambia);
		// Change-question help: swaps the current question with one near the end of the list, then
		// reloads. Each use takes a slot one step further from the end, so a question swapped away
		// is not brought back. Example: with 20 questions, the first use swaps with index 19, the
		// second with index 18. With no such slot after the current question the help is not spent.
		imgCambia.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {					
            	// Example: with 20 questions and no swaps yet, being on index 19 gives 19 >= 19,
            	// so the handler returns before the counter moves.
            	if (INDEX_DOMANDA >= GlobalVariables.LISTA_DOMANDE.size()-1 - nrAiutoCambia)
            		return;
            	//scambio l'elemento con uno degli ultimi della lista
            	domandeDati dAttuale = GlobalVariables.LISTA_DOMANDE.get(INDEX_DOMANDA);
            	
            	// The same index, size-1-nrAiutoCambia, is used for the read and the write, so the
            	// two questions simply trade places.
            	domandeDati dUltima = GlobalVariables.LISTA_DOMANDE.get(GlobalVariables.LISTA_DOMANDE.size()-1 - nrAiutoCambia);
            	GlobalVariables.LISTA_DOMANDE.set(INDEX_DOMANDA, dUltima);
            	GlobalVariables.LISTA_DOMANDE.set((GlobalVariables.LISTA_DOMANDE.size()-1 - nrAiutoCambia), dAttuale);
            	
            	// Only the current tile is redrawn with the incoming question's image.
            	// CaricaDomanda then reloads the texts, tags and pictures.
            	LinearLayout LLNext = (LinearLayout)((LinearLayout)LLDomande.getChildAt(0)).getChildAt(INDEX_DOMANDA);
            	LLNext.setBackgroundDrawable(Drawable.createFromPath(GlobalVariables.PATH_IMG + GlobalVariables.LISTA_DOMANDE.get(INDEX_DOMANDA).d_imagename));
            	
            	CaricaDomanda();
            	
            	// Incremented after the swap so that the next use takes the slot one step nearer
            	// the front.
            	nrAiutoCambia++;
                if (nrAiutoCambia >= gDati.g_acambio) {
                	v.setEnabled(false);
                	imgCambia.setAlpha(50);
                }
            }
        });
		
		
		imgPausa = (ImageView)findViewById(R.id.btnPausa);
		// This button does not pause the match; it opens the same quit confirmation as the back
		// key.
		imgPausa.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {					
            	ConfermaEsciGioco();
            }
        });
		

		//start partita
		pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(GlobalVariables.R_CARICAMENTO_DOMANDE) + "...");
		// The dialog cannot be dismissed, so the player cannot touch the options before any
		// question is loaded; the handler dismisses it.
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		// The thread starts last because the handler it triggers uses views bound earlier in this
		// method.
		Thread t = new Thread(this);
		t.start();
	}

	
	/**
	 * Only a wrong answer vibrates, once with no delay, 200 ms on and 500 ms off; -1 means no
	 * repeat. A correct answer plays the ding sound, and the player releases itself when it
	 * finishes.
	 */
	void VibrazioneESuono(boolean corretta){
		Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		
		long[] patternSbagliata = {
				0,    // Non attendere
				200, 
				500,
			};
		long[] patternCorretta = {
				0,    // Non attendere
				200, 
				10,
				200,
				10,
			};
		long[] pattern = patternSbagliata;
		
		if (corretta) {
			pattern = patternCorretta;
			
			//riproduco suono
			MediaPlayer mp = MediaPlayer.create(this, R.raw.ding);
			mp.start();

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {       
				public void onCompletion(MediaPlayer mp) {                
					mp.release();            
				}        
			});
		}
		
		if (!corretta) {
			v.vibrate(pattern, -1);
		}
	}
	
	/**
	 * Restores all four options, undoing any 50/50 hiding, then shows LISTA_DOMANDE[INDEX_DOMANDA]
	 * and binds one shared click listener to the four text views and the four layouts.
	 */
	void CaricaDomanda(){
		
		//resetto le opzioni
		LLOpzione1.setVisibility(View.VISIBLE);
		LLOpzione2.setVisibility(View.VISIBLE);
		LLOpzione3.setVisibility(View.VISIBLE);
		LLOpzione4.setVisibility(View.VISIBLE);
		
		//reimposto la prima immagine
    	if (INDEX_DOMANDA == GlobalVariables.LISTA_DOMANDE.size() -1) {
    		imgCalciatoreNext.setImageURI(Uri.parse(GlobalVariables.PATH_IMG + GlobalVariables.LISTA_DOMANDE.get(0).d_imagename));
    	}
		
		if (INDEX_DOMANDA < GlobalVariables.LISTA_DOMANDE.size()) {
			domandeDati domanda = GlobalVariables.LISTA_DOMANDE.get(INDEX_DOMANDA);
			
			imgCalciatore.setImageURI(Uri.parse(GlobalVariables.PATH_IMG + domanda.d_imagename));
			
			OnClickListener click = new OnClickListener()
	        {
	            public void onClick(View v)
	            {	
	            	// A fresh domande instance checks the answer using the id and option text
	            	// taken from the clicked view's tag.
	            	domande d = new domande();
	                int id =  Integer.parseInt(v.getTag().toString().split(";")[0]);
	                String opzione = v.getTag().toString().split(";")[1];
	                
	                int R_risposta = R.drawable.r_correct;
	                
	                if (!d.isRispostaCorretta(id, opzione)) { 
	                	VibrazioneESuono(false);
	                	R_risposta = R.drawable.r_wrong;
	                	
	                	erroriEffettuati++;
	                	
	                	txtStato.setText(Integer.toString(erroriEffettuati) + "/" + Integer.toString(gDati.g_maxerrori));
	                } else {	   
	                	risposteCorrette++;  	
		              	txtTotCorrette.setText(Integer.toString(risposteCorrette) + "/" + Integer.toString(GlobalVariables.LISTA_DOMANDE.size()));
	                	
	                	VibrazioneESuono(true);
	                	
	                	nrRisposteCorrette++;
	                }	                
	               
	                
	                // A g_maxerrori of 0 means unlimited errors. Example: with a limit of 3, the
	                // third wrong answer ends the match without marking its tile.
	                if (erroriEffettuati >= gDati.g_maxerrori && gDati.g_maxerrori != 0){
		            	FinePartita(true);
		            } else {	                	
		            	// run() drew pictures only on tiles 0 and 1, so after answering question k
		            	// the image of tile k+2 is revealed. Example: with 10 questions, answering
		            	// index 7 fills tile 9, and from index 8 onward nothing is left to reveal.
		            	if (INDEX_DOMANDA < GlobalVariables.LISTA_DOMANDE.size() -2){
	  		            	LinearLayout LLNext = (LinearLayout)((LinearLayout)LLDomande.getChildAt(0)).getChildAt(INDEX_DOMANDA+2);
	  		            	LLNext.setBackgroundDrawable(Drawable.createFromPath(GlobalVariables.PATH_IMG + GlobalVariables.LISTA_DOMANDE.get(INDEX_DOMANDA+2).d_imagename));
		            	}
		            	
		            	//imposto l'image di risposta
	 		            LinearLayout LLD = (LinearLayout)((LinearLayout)LLDomande.getChildAt(0)).getChildAt(INDEX_DOMANDA);
	 		            ImageView imgRisp = (ImageView)LLD.getChildAt(0);
	 		            
	 		            imgRisp.setImageResource(R_risposta);
	 		            	                	                    
	 		        	// The index advances before the recursive reload; when it passes the last
	 		        	// question the match ends with the summary dialog.
	 		        	INDEX_DOMANDA++;
	 		        	
	 		        	if (INDEX_DOMANDA < GlobalVariables.LISTA_DOMANDE.size())
	 		        		CaricaDomanda();
	 		        	else
		 		        	FinePartita(true);	 		        	
		            	}
	            }
	        };
	        
			//setto opzione 1
	        txtOpzione1.setText(domanda.d_opzione1);	
	        // The text view and its layout carry the same tag, so a tap on either one reaches the
	        // listener with the same id and option.
	        txtOpzione1.setTag(Integer.toString(domanda.d_id) + ";" + domanda.d_opzione1);
	        txtOpzione1.setTextColor(Color.WHITE);	
	        txtOpzione1.setOnClickListener(click);
			
	        LLOpzione1.setTag(Integer.toString(domanda.d_id) + ";" + domanda.d_opzione1);
	        LLOpzione1.setOnClickListener(click);
	        
	        //setto opzione 2
	        txtOpzione2.setText(domanda.d_opzione2);	
	        txtOpzione2.setTag(Integer.toString(domanda.d_id) + ";" + domanda.d_opzione2);
	        txtOpzione2.setTextColor(Color.WHITE);	
	        txtOpzione2.setOnClickListener(click);
			
	        LLOpzione2.setTag(Integer.toString(domanda.d_id) + ";" + domanda.d_opzione2);
	        LLOpzione2.setOnClickListener(click);
	        
	        //setto opzione 3
	        txtOpzione3.setText(domanda.d_opzione3);	
	        txtOpzione3.setTag(Integer.toString(domanda.d_id) + ";" + domanda.d_opzione3);
	        txtOpzione3.setTextColor(Color.WHITE);	
	        txtOpzione3.setOnClickListener(click);
			
	        LLOpzione3.setTag(Integer.toString(domanda.d_id) + ";" + domanda.d_opzione3);
	        LLOpzione3.setOnClickListener(click);
	        
	        //setto opzione 4
	        txtOpzione4.setText(domanda.d_opzione4);	
	        txtOpzione4.setTag(Integer.toString(domanda.d_id) + ";" + domanda.d_opzione4);
	        txtOpzione4.setTextColor(Color.WHITE);	
	        txtOpzione4.setOnClickListener(click);
			
	        LLOpzione4.setTag(Integer.toString(domanda.d_id) + ";" + domanda.d_opzione4);
	        LLOpzione4.setOnClickListener(click);
	        
	        // Preview of the next question's picture, shown only when a next question exists.
	        if (INDEX_DOMANDA < GlobalVariables.LISTA_DOMANDE.size() -1)
	        	imgCalciatoreNext.setImageURI(Uri.parse(GlobalVariables.PATH_IMG + GlobalVariables.LISTA_DOMANDE.get(INDEX_DOMANDA + 1).d_imagename));
	        
		}
	}
	
	void FinePartita(boolean visualizzaDialog) {		
		// Every option and help button is disabled so that no click can change the counters after
		// the match ends.
		LLOpzione1.setEnabled(false);
		LLOpzione2.setEnabled(false);
		LLOpzione3.setEnabled(false);
		LLOpzione4.setEnabled(false);
		img5050.setEnabled(false);
		imgCambia.setEnabled(false);
		imgPausa.setEnabled(false);		
		imgPausa.setAlpha(50);
		imgCambia.setAlpha(50);
		img5050.setAlpha(50);
		
		calFine = Calendar.getInstance();
		
		AlertDialog.Builder alertFinePartita = new AlertDialog.Builder(this);
		String msg = getResources().getString(GlobalVariables.R_FINE_PARTITA);
		// The [valore1] and [valore2] placeholders in the resource text are replaced by the
		// correct count and the number of questions.
		msg = msg.replace("[valore1]", Integer.toString(nrRisposteCorrette));
		msg = msg.replace("[valore2]", Integer.toString(GlobalVariables.LISTA_DOMANDE.size()));
		alertFinePartita.setMessage(msg);

		alertFinePartita.setPositiveButton(getResources().getString(GlobalVariables.R_SI), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				
				// Restarting relaunches this activity with its own intent. LISTA_DOMANDE is still
				// filled, so run() reshuffles it without reloading it from the store.
				startActivity(getIntent());
				finish();
			}
		});

		alertFinePartita.setNegativeButton(getResources().getString(GlobalVariables.R_NO), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				
				AggiornaClassifica();
			}
		});
		
		// The quit path passes false and goes straight to the ranking step without the restart
		// question.
		if (visualizzaDialog)
			alertFinePartita.show();
		else
			AggiornaClassifica();
	}
	
	/**
	 * Lite version: goes back to Ifootball. Full version: sends the elapsed time, total helps
	 * used, correct answers and nickname, then opens Classifica. Both branches finish this
	 * activity.
	 */
	void AggiornaClassifica() {
		if (GlobalVariables.IS_VERSIONE_LITE) {
			Intent main = new Intent(Gioco.this, Ifootball.class);
			startActivity(main);
		} else {
			// abs makes the order of subtraction irrelevant. Example: from 12:00:00 to 12:03:05
			// the result is 185 seconds.
			int secondi = Math.abs((int)((calInizio.getTimeInMillis() - calFine.getTimeInMillis()) / 1000));

			aggiornamenti agg = new aggiornamenti();
			agg.getClassifica(secondi, (nrAiuto5050+nrAiutoCambia), nrRisposteCorrette, gDati.g_nickname);
			Intent cla = new Intent(Gioco.this, Classifica.class);
			startActivity(cla);
		}
		
		finish();
	}
	
	/**
	 * Yes ends the match through FinePartita(false); No only closes the dialog and play continues.
	 */
	void ConfermaEsciGioco(){
		AlertDialog.Builder alertEsci = new AlertDialog.Builder(this);

		alertEsci.setMessage(getResources().getString(GlobalVariables.R_ANNULLA_PARTITA));

		alertEsci.setPositiveButton(getResources().getString(GlobalVariables.R_SI), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				FinePartita(false);
			}
		});

		alertEsci.setNegativeButton(getResources().getString(GlobalVariables.R_NO), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		alertEsci.show();
	}
	
	public void run()
    {	
		// Prepares a Looper for this worker thread before views are created on it.
		Looper.prepare();
		LLDomandeDyn = new LinearLayout(this);
		
		// The store is read only when the shared list is empty, so a restarted match reuses the
		// list already in memory.
		if(GlobalVariables.LISTA_DOMANDE.size() == 0)
			GlobalVariables.LISTA_DOMANDE = gestoreDomande.getAllDomande();		
		
		// The list is reshuffled on every match, so question order and tile order change each
		// time.
		GlobalVariables.LISTA_DOMANDE = gestoreDomande.disordinaArrayDomande(GlobalVariables.LISTA_DOMANDE);
		
		int i = -1;
		for(domandeDati dDati : GlobalVariables.LISTA_DOMANDE){
			i++;
			LinearLayout LLDomanda = new LinearLayout(this);
			
			// Only the first two tiles get their question picture; the others keep the
			// empty_player image until the answer listener reveals them two ahead.
			if (i < 2) {
				LLDomanda.setBackgroundDrawable(Drawable.createFromPath(GlobalVariables.PATH_IMG + dDati.d_imagename));
			} else {
				LLDomanda.setBackgroundResource(R.drawable.empty_player);
			}
									
			LinearLayout.LayoutParams lp;
			// LayoutParams sizes are in pixels, so each tile is 50x50 px with a 5 px gap on its
			// right.
			lp = new LinearLayout.LayoutParams(50,50);
			lp.setMargins(0, 0, 5, 0);
			LLDomanda.setLayoutParams(lp);
			LLDomanda.setPadding(0, 0, 5, 0);

			LLDomanda.setGravity(Gravity.TOP|Gravity.RIGHT);
						
			ImageView imgRisposta = new ImageView(this);
			TextView txtNr = new TextView(this);
						
			txtNr.setTextColor(Color.BLACK);	
			txtNr.setTextAppearance(this, GlobalVariables.G_TESTOMINISTYLE);
			// Tiles are numbered from 1, so tile i shows i+1.
			txtNr.setText(Integer.toString(i+1));
							
			LLDomanda.addView(imgRisposta);
			LLDomanda.addView(txtNr);
			
			LLDomandeDyn.addView(LLDomanda);
		}
		
		// Hands control back to the main thread, where the handler attaches the strip and shows
		// the first question.
		handler.sendEmptyMessage(100);	    
    }
}
