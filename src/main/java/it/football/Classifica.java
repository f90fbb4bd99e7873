/*
 * Shows a ranking screen. It styles the header, makes the menu area return to the Ifootball
 * activity, and fills a table with one row per entry returned by aggiornamenti.getClassifica. Each
 * entry row is followed by a one-pixel red divider row, and the last entry is highlighted in bold
 * yellow. The back key and the menu both start Ifootball and finish this activity instead of
 * relying on the back stack.
 */
package it.football;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import it.football.classi.aggiornamenti;
import it.football.classi.classificaDati;
import it.football.environment.GlobalVariables;
import it.football.ifazzurrilite.R;

import java.util.ArrayList;

public class Classifica extends Activity{
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back starts the Ifootball activity and finishes this one; returning true consumes the
		 // key, and any other key goes to the default handling.
		 if (event.getAction() == KeyEvent.ACTION_DOWN) {
			    switch (keyCode) {
			    case KeyEvent.KEYCODE_BACK:
			    	Intent home = new Intent(this, Ifootball.class);
			    	startActivity(home);
			    	this.finish();
			        return true;
			    }
			}
		 return super.onKeyDown(keyCode, event);
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.classifica);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    setTitle(GlobalVariables.APP_NAME_DB);
	    
	    TextView txtClassifica = (TextView) findViewById(R.id.txtClassifica);
	    txtClassifica.setTextColor(Color.BLACK);
	    txtClassifica.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_APPNAMESTYLE);
	    // Any exception from setTypeface is ignored, and the view keeps its current typeface.
	    try{txtClassifica.setTypeface(GlobalVariables.TF_APPNAME, Typeface.BOLD);}
	    catch(Exception ex) {}
	    txtClassifica.setText(this.getResources().getString(GlobalVariables.R_CLASSIFICA));
	    
	    TextView txtMenu = (TextView) findViewById(R.id.txtMenu);
	    txtMenu.setTextColor(Color.WHITE);
	    txtMenu.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
	    try{txtMenu.setTypeface(GlobalVariables.TF_MIRIAM, Typeface.NORMAL);}
	    catch(Exception ex) {}
	    txtMenu.setText(this.getResources().getString(GlobalVariables.R_MENU));
	    
	    OnClickListener onclickmenu = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent home = new Intent(Classifica.this, Ifootball.class);
		    	startActivity(home);
		    	finish();
			}
		};
		
	     // The container and its label share one listener, so a tap on either one opens the menu.
	     LinearLayout LLMenu = (LinearLayout) findViewById(R.id.LLMenu);
	   LLMenu.setOnClickListener(onclickmenu);
	   txtMenu.setOnClickListener(onclickmenu);

        aggiornamenti agg = new aggiornamenti();
        // The call passes 0, 0, 0 and an empty string. The table rows follow the order of the
        // returned list.
        ArrayList<classificaDati> classifica = agg.getClassifica(0,0, 0, "");
        // i counts rows from 1, so the last entry is the one where i equals the list size.
        int i = 0;
        TableLayout tbl=new TableLayout(this);
        for(classificaDati cla : classifica) {
        	i++;
        	TableRow tr = new TableRow(this);
        	tr.setGravity(Gravity.CENTER);
        	TextView txt = new TextView(this);
        	txt.setBackgroundColor(Color.BLACK);
        	txt.setPadding(0, 5, 0, 5);
        	// A single character built from code 186 goes right after the position number,
        	// followed by the name, " - " and the score.
        	String aChar = new Character((char)186).toString();
        	txt.setText("  "+Integer.toString(cla.posizione) + aChar + " " + cla.nome + " - " + cla.punteggio);
        	// Integer division runs first: a 480-pixel display gives 480 / 4 * 3 = 360, and a
        	// 481-pixel display also gives 360.
        	txt.setWidth(GlobalVariables.G_DISPLAY_WIDTH / 4 * 3);
            txt.setTextColor(Color.WHITE); 
            txt.setTextAppearance(this, GlobalVariables.G_TITOLOSTYLE);
            try{txt.setTypeface(GlobalVariables.TF_MIRIAM, Typeface.NORMAL);}
 		    catch(Exception ex) {}
 		    // These calls run after setTextAppearance, so the style cannot replace the yellow
 		    // color and bold face of the last row.
 		    if(i == classifica.size()) {
 		    	try{txt.setTypeface(GlobalVariables.TF_APPNAME, Typeface.BOLD);}
        		catch(Exception ex) {}
 		    	txt.setTextColor(Color.YELLOW);
 		    }
        	tr.addView(txt);
        	tbl.addView(tr);
        	// The divider row holds a red text view of height 1 under each entry, with the same
        	// width as the entry.
        	TableRow trLinea = new TableRow(this);
        	TextView txtLinea = new TextView(this);
        	trLinea.setGravity(Gravity.CENTER);
        	txtLinea.setBackgroundColor(Color.RED);
        	txtLinea.setHeight(1);
        	txtLinea.setWidth(GlobalVariables.G_DISPLAY_WIDTH / 4 * 3);
        	trLinea.addView(txtLinea);
        	tbl.addView(trLinea);
        }
        // The table is built first and attached to the layout only after all rows have been added.
        LinearLayout LLClassifica = (LinearLayout) findViewById(R.id.LLClassifica);
        LLClassifica.addView(tbl);
	}
}
