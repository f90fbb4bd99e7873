/*
 * Shows the credits screen in portrait orientation. It styles six text views from the layout and
 * sets the text of three of them from string resources, so the other three keep the text the
 * layout gives them. The back key returns to either the Gioco or the Ifootball activity, depending
 * on the tornaGioco extra of the intent that started this screen.
 */
package it.football;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import it.football.environment.GlobalVariables;
import it.football.ifazzurrilite.R;

public class Credits extends Activity{
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (event.getAction() == KeyEvent.ACTION_DOWN) {
			    switch (keyCode) {
			    case KeyEvent.KEYCODE_BACK:
			    	Intent back;
			    	// The extra defaults to false, so an intent without it goes back to Ifootball.
			    	// In both cases this activity finishes and the key is consumed.
			    	if(this.getIntent().getBooleanExtra("tornaGioco", false) == true)
			    		back = new Intent(this, Gioco.class);
			    	else
			    		back = new Intent(this, Ifootball.class);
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
	    setContentView(R.layout.credits);
	    setTitle(GlobalVariables.APP_NAME_DB);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
	    TextView txtSviluppatoDa = (TextView) findViewById(R.id.txtSviluppatoDa);
	    txtSviluppatoDa.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    // The color is set after setTextAppearance, so a color defined in the style cannot replace
	    // it; every view below follows the same order.
	    txtSviluppatoDa.setTextColor(Color.WHITE);
	    // Any exception from setTypeface is ignored, and the view keeps its current typeface.
	    try{txtSviluppatoDa.setTypeface(GlobalVariables.TF_MIRIAM, Typeface.NORMAL);}
	    catch(Exception ex) {}
	    txtSviluppatoDa.setText(this.getResources().getString(GlobalVariables.R_SVILUPPATO_DA));
	    
	    // There is no setText here: this view, like the other red ones, shows the text from the
	    // credits layout.
	    TextView txtGiarola = (TextView) findViewById(R.id.txtGiarola);
	    txtGiarola.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    txtGiarola.setTextColor(Color.RED);
	    try{txtGiarola.setTypeface(GlobalVariables.TF_MIRIAM, Typeface.NORMAL);}
	    catch(Exception ex) {}
	    
	    // The white views get their text from resource ids in GlobalVariables, while the red views
	    // only get a color, an appearance and a typeface.
	    TextView txtE = (TextView) findViewById(R.id.txtE);
	    txtE.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    txtE.setTextColor(Color.WHITE);
	    try{txtE.setTypeface(GlobalVariables.TF_MIRIAM, Typeface.NORMAL);}
	    catch(Exception ex) {}
	    txtE.setText(this.getResources().getString(GlobalVariables.R_E));
	    
	    TextView txtAlturas = (TextView) findViewById(R.id.txtAlturas);
	    txtAlturas.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    txtAlturas.setTextColor(Color.RED);
	    try{txtAlturas.setTypeface(GlobalVariables.TF_MIRIAM, Typeface.NORMAL);}
	    catch(Exception ex) {}
	    
	    TextView txtPer = (TextView) findViewById(R.id.txtPer);
	    txtPer.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    // setText can come before setTextColor here, because the color call does not change the
	    // text.
	    txtPer.setText(this.getResources().getString(GlobalVariables.R_PER_FOOTBALL));
	    txtPer.setTextColor(Color.WHITE);
	    try{txtPer.setTypeface(GlobalVariables.TF_MIRIAM, Typeface.NORMAL);}
	    catch(Exception ex) {}
	    
	    TextView txtFootball = (TextView) findViewById(R.id.txtFootball);
	    txtFootball.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    txtFootball.setTextColor(Color.RED);
	    try{txtFootball.setTypeface(GlobalVariables.TF_MIRIAM, Typeface.NORMAL);}
	    catch(Exception ex) {}
	}
}
