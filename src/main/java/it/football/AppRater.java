/*
 * Decides on each app launch whether to ask the user to rate the app, and builds that prompt.
 * app_launched keeps a launch counter and a first-launch timestamp in the "apprater" shared
 * preferences. Once at least GIOCATE_MINIME_PROMPT launches and GIORNI_MINIMI_PROMPT days have
 * passed, it calls showRateDialog with the same editor. The dialog's no-thanks button writes a
 * flag through that editor, and the flag makes every later app_launched call return at once.
 */
package it.football;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.football.environment.GlobalVariables;

public class AppRater {
    private final static int GIORNI_MINIMI_PROMPT = 3;
    private final static int GIOCATE_MINIME_PROMPT = 10;
    
    public static void app_launched(Context context) {
    	 SharedPreferences prefs = context.getSharedPreferences("apprater",0);
    	 // Once the user has refused, nothing is counted or stored any more.
    	 if(prefs.getBoolean("nonmostrarlopiu", false)) return;
    	 
    	 SharedPreferences.Editor editor = prefs.edit();
    	 
    	 // Numero di giocate
    	 Long totale_giocate = prefs.getLong("totale_giocate", 0) + 1;
    	 editor.putLong("totale_giocate", totale_giocate);

    	 // DAta prima giocata
    	 Long data_primagiocata =  prefs.getLong("data_primagiocata", 0);
    	 // Zero means no launch has been recorded yet, so the current time becomes the starting
    	 // point for the day count.
    	 if(data_primagiocata == 0) {
    	        data_primagiocata = System.currentTimeMillis();
    	        editor.putLong("data_primagiocata", data_primagiocata);
    	 }

    	 // Raggiunte le condizioni per il prompt?
    	 if ( totale_giocate >= GIOCATE_MINIME_PROMPT ) {
    		 // 3 * 24 * 60 * 60 * 1000 gives 259,200,000 ms, which is three days; the L suffix
    		 // makes the last product a long.
    		 long millisecondi = GIORNI_MINIMI_PROMPT * 24 * 60 * 60 * 1000L;
    	     if ( System.currentTimeMillis() >= data_primagiocata + millisecondi ) {
    	            // show() does not wait for the user, so the commit below still saves the
    	            // counter and date. The prompt appears again on every later launch until the
    	            // refusal flag is set.
    	            showRateDialog(context, editor);
    	     }
    	 }
    	 editor.commit();
    }

    /**
     * Builds the prompt in code as a vertical list: the message text, then the rate, later and
     * no-thanks buttons. Each label comes from a string resource whose id is in GlobalVariables,
     * with a fixed Italian text used instead if the lookup throws.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
    	final Dialog dialog = new Dialog(context);
    	
    	try {
    	dialog.setTitle(context.getResources().getString(GlobalVariables.R_VOTA) + " " + context.getResources().getString(GlobalVariables.R_APP_NAME));
    	} catch(Exception ex) {
    	dialog.setTitle("Vota Ifootball");
    	}

    	LinearLayout ll = new LinearLayout(context);
    	ll.setOrientation(LinearLayout.VERTICAL);

    	TextView tv = new TextView(context);
    	try {
    	tv.setText(context.getResources().getString(GlobalVariables.R_VOTA_TESTO).replace("[APP_TITLE]", context.getResources().getString(GlobalVariables.R_APP_NAME)));
    	} catch(Exception ex) {
    	// The [APP_TITLE] placeholder is replaced here the same way as in the resource text.
    	tv.setText("Se trovi utile [APP_TITLE], perchï¿½ non spendere qualche momento per dare una valutazione? Non richiederï¿½ piï¿½ di un minuto. Grazie per il tuo supporto!".replace("[APP_TITLE]", "Ifootball"));
    	}
    	tv.setWidth(240);
    	tv.setPadding(4, 0, 4, 10);
    	ll.addView(tv);

    	Button btnVota = new Button(context);
    	try {
    	btnVota.setText(context.getResources().getString(GlobalVariables.R_VOTA) + " " + context.getResources().getString(GlobalVariables.R_APP_NAME));
    	} catch(Exception ex){
    	btnVota.setText("Valuta");
    	}
    	btnVota.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    	//Imposta qui la pagina di Market dell'applicazione...
    	String url = "market://details?id=" + GlobalVariables.APP_PACKAGE;
    	// Opens the store details page for GlobalVariables.APP_PACKAGE through an ACTION_VIEW
    	// intent; this does not set the refusal flag.
    	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    	dialog.dismiss();
    	}
    	});
    	ll.addView(btnVota);  

    	Button btnDopo = new Button(context);
    	try {
    	btnDopo.setText(context.getResources().getString(GlobalVariables.R_VOTA_DOPO));
    	} catch(Exception ex) {
    	btnDopo.setText("Ricordamelo piï¿½ tardi");
    	}
    	btnDopo.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    	// Only closes the dialog; the stored counter and date stay as they are.
    	dialog.dismiss();
    	}
    	});
    	ll.addView(btnDopo);

    	Button btnNo = new Button(context);
    	try {
    	btnNo.setText(context.getResources().getString(GlobalVariables.R_VOTA_NOGRAZIE));
    	} catch(Exception ex) {
    	btnNo.setText("No, grazie");
    	}
    	btnNo.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    	// With a null editor the refusal is not stored, so the prompt can return.
    	if (editor != null) {
    	editor.putBoolean("nonmostrarlopiu", true);
    	editor.commit();
    	}
    	dialog.dismiss();
    	}
    	});
    	ll.addView(btnNo);    
    	dialog.setContentView(ll);        
    	dialog.show();        
    }
}
