/*
 * Shows the first tutorial page in portrait orientation. It fills and styles labels from
 * GlobalVariables string resources and wires two navigation targets. The Fine controls go back to
 * the Ifootball activity, and the Avanti controls open Tutorial2. Each one finishes this activity
 * after starting the next, so the tutorial page is not left on the back stack. The back key
 * behaves like Fine.
 */
package it.football;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.football.environment.GlobalVariables;
import it.football.ifazzurrilite.R;

public class Tutorial1 extends Activity{
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the back key's down action is handled here. It returns true so the default back
		 // handling does not also run, and other keys fall through to the superclass.
		 if (event.getAction() == KeyEvent.ACTION_DOWN) {
			    switch (keyCode) {
			    case KeyEvent.KEYCODE_BACK:
			    	Intent back = new Intent(this, Ifootball.class);
			    	startActivity(back);
			    	this.finish();
			        return true;
			    }
			}
		 return super.onKeyDown(keyCode, event);
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.tutorial1);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    setTitle(GlobalVariables.APP_NAME_DB);
	    
	    TextView txtFine = (TextView) findViewById(R.id.txtFine);
	    txtFine.setTextColor(Color.WHITE);
	    // The text is set before setTextAppearance; the appearance call restyles the view but does
	    // not clear its text.
	    txtFine.setText(this.getResources().getString(GlobalVariables.R_FINE));
	    txtFine.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    // If setTypeface throws, the exception is ignored and the view keeps its current typeface.
	    try{txtFine.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);}
 		catch(Exception ex) {}
	    
	    // The label and its LinearLayout share this listener, so the whole area can be tapped.
	    OnClickListener fine = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent home = new Intent(Tutorial1.this, Ifootball.class);
		    	startActivity(home);
		    	finish();
			}
		};
	    txtFine.setOnClickListener(fine);
	    LinearLayout LLFine = (LinearLayout) findViewById(R.id.LLFine);
	    LLFine.setOnClickListener(fine);
	    
	    TextView txtAvanti = (TextView) findViewById(R.id.txtAvanti);
	    txtAvanti.setTextColor(Color.WHITE);
	    // The arrow is added in code to the resource text: a resource text X is shown as "X ->".
	    txtAvanti.setText(this.getResources().getString(GlobalVariables.R_AVANTI)+" ->");
	    txtAvanti.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    try{txtAvanti.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);}
  		catch(Exception ex) {}
	    
	    OnClickListener avanti = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once Tutorial2 has started, finish() removes this page from the back stack.
				Intent next = new Intent(Tutorial1.this, Tutorial2.class);
		    	startActivity(next);
		    	finish();
			}
		};
	    txtAvanti.setOnClickListener(avanti);
	    LinearLayout LLAvanti = (LinearLayout) findViewById(R.id.LLAvanti);
	    LLAvanti.setOnClickListener(avanti);
	    
	    // The remaining four labels only get a color, an appearance, a typeface and a resource
	    // text; none of them handles clicks.
	    TextView txtTutorial = (TextView) findViewById(R.id.txtTutorial);
	    txtTutorial.setTextColor(Color.WHITE);
	    txtTutorial.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    try{txtTutorial.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);}
   		catch(Exception ex) {}
	    txtTutorial.setText(this.getResources().getString(GlobalVariables.R_TUTORIAL));
	    
	    TextView txtRicerca = (TextView) findViewById(R.id.txtRicerca);
	    txtRicerca.setTextColor(Color.WHITE);
	    txtRicerca.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    try{txtRicerca.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);}
   		catch(Exception ex) {}
	    txtRicerca.setText(this.getResources().getString(GlobalVariables.R_RICERCA_NUOVE_DOMANDE));
	    
	    TextView txtClassifica = (TextView) findViewById(R.id.txtClassifica);
	    txtClassifica.setTextColor(Color.WHITE);
	    txtClassifica.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    try{txtClassifica.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);}
   		catch(Exception ex) {}
	    txtClassifica.setText(this.getResources().getString(GlobalVariables.R_VISUALIZZA_LA_CLASSIFICA));
	    
	    TextView txtGioca = (TextView) findViewById(R.id.txtGioca);
	    txtGioca.setTextColor(Color.WHITE);
	    txtGioca.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    try{txtGioca.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);}
   		catch(Exception ex) {}
	    txtGioca.setText(this.getResources().getString(GlobalVariables.R_GIOCA_NUOVA_PARTITA));
	}
}
