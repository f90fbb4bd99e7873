/*
 * Second page of a tutorial sequence: a portrait-locked screen whose labels all get white text, a
 * shared text appearance and a shared typeface, with text taken from string resource ids held in
 * GlobalVariables. Three labels navigate: the end label goes to Ifootball, the forward label to
 * Tutorial3 and the back label to Tutorial1. The hardware back key also goes to Tutorial1. Each
 * move starts the target activity and then finishes this one, so tutorial pages do not pile up on
 * the back stack.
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

public class Tutorial2 extends Activity {

	/**
	 * A back key press explicitly starts Tutorial1 instead of returning to whatever activity lies
	 * below, and returning true marks the event as handled. Any other key or action goes to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int action = event.getAction();
		switch (action)
		{	case KeyEvent.ACTION_DOWN:
				switch (keyCode)
				{	case KeyEvent.KEYCODE_BACK:
							Intent back = new Intent(Tutorial2.this,Tutorial1.class);
							startActivity(back);
							// Finishing after startActivity keeps this page from staying on the
							// back stack under Tutorial1.
							finish();
						return (true);
				}
		}
		return (super.onKeyDown(keyCode, event));
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	//settaggi
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, since each lookup searches
        // this content view; an id absent from it gives null and the next call on that label
        // throws.
        setContentView(R.layout.tutorial2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle(GlobalVariables.APP_NAME_DB);
		
	    //Fine
		TextView txtFine=(TextView) findViewById(R.id.txtFine);
		txtFine.setTextColor(Color.WHITE);
		txtFine.setText(getResources().getString(GlobalVariables.R_FINE));
		// The appearance is applied after setTextColor, so a text colour defined in that style
		// would replace the white; the typeface is set after it so the shared typeface wins over
		// any typeface in the style.
		txtFine.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		// Any exception from setTypeface is caught and ignored, leaving the label with the
		// typeface the appearance gave it; every label repeats this guard.
		try 
		{
			// The typeface keeps the normal style: G_TITOLOSTYLE is a style resource, not a
			// typeface style.
			txtFine.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
		}
		catch (Exception e)
		{
		}
		
		// One listener instance is shared by the label and its surrounding LinearLayout, so a tap
		// on either the text or the area around it opens Ifootball and closes this page.
		OnClickListener fine= new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent home=new Intent(Tutorial2.this, Ifootball.class);
				startActivity(home);
				finish();
			}
		};
		txtFine.setOnClickListener(fine);
		LinearLayout LLFine	= (LinearLayout) findViewById(R.id.LLFine);
		LLFine.setOnClickListener(fine);
		
		//Avanti
		TextView txtAvanti=(TextView) findViewById(R.id.txtAvanti);
		txtAvanti.setTextColor(Color.WHITE);
		// The arrow is appended to the localized string, so the forward label reads as the text
		// followed by " ->".
		txtAvanti.setText(getResources().getString(GlobalVariables.R_AVANTI)+" ->");
		txtAvanti.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try 
		{
			txtAvanti.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
		}
		catch (Exception e)
		{
		}
		
		OnClickListener avanti= new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent avanti=new Intent(Tutorial2.this, Tutorial3.class);
				startActivity(avanti);
				finish();
			}
		};
		txtAvanti.setOnClickListener(avanti);
		LinearLayout LLAvanti = (LinearLayout) findViewById(R.id.LLAvanti);
		LLAvanti.setOnClickListener(avanti);
		
		//Indietro
		TextView txtIndietro=(TextView) findViewById(R.id.txtIndietro);
		txtIndietro.setTextColor(Color.WHITE);
		// The arrow prefix mirrors the suffix on the forward label.
		txtIndietro.setText("<- "+getResources().getString(GlobalVariables.R_INDIETRO));
		txtIndietro.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try 
		{
			txtIndietro.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
		}
		catch (Exception e)
		{
		}
		
		OnClickListener indietro= new OnClickListener()
		{
			public void onClick(View v)
			{
				// Same target as the hardware back key handler in onKeyDown.
				Intent indietro=new Intent(Tutorial2.this, Tutorial1.class);
				startActivity(indietro);
				finish();
			}
		};
		txtIndietro.setOnClickListener(indietro);
		LinearLayout LLIndietro = (LinearLayout) findViewById(R.id.LLIndietro);
		LLIndietro.setOnClickListener(indietro);
		
		//Tutorial
		TextView txtTutorial=(TextView) findViewById(R.id.txtTutorial);
		// From here on the labels only show text: they get the same styling but no click listener.
		txtTutorial.setTextColor(Color.WHITE);
		txtTutorial.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try 
		{
			txtTutorial.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
		}
		catch (Exception e)
		{
		}
		txtTutorial.setText(getResources().getString(GlobalVariables.R_TUTORIAL));
		
		//Tutte le domande
		TextView txtTutteDomande=(TextView) findViewById(R.id.txtTutteDomande);
		txtTutteDomande.setTextColor(Color.WHITE);
		txtTutteDomande.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try 
		{
			txtTutteDomande.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
		}
		catch (Exception e)
		{
		}
		txtTutteDomande.setText(getResources().getString(GlobalVariables.R_VISUALIZZA_TUTTE_DOMANDE));
		
		//Domanda Corrente
		TextView txtDomandaCorrente=(TextView) findViewById(R.id.txtDomandaCorrente);
		txtDomandaCorrente.setTextColor(Color.WHITE);
		txtDomandaCorrente.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try 
		{
			txtDomandaCorrente.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
		}
		catch (Exception e)
		{
		}
		txtDomandaCorrente.setText(getResources().getString(GlobalVariables.R_DOMANDA_CORRENTE));
		
		//Prossima domanda
		TextView txtProssimaDomanda=(TextView) findViewById(R.id.txtProssimaDomanda);
		txtProssimaDomanda.setTextColor(Color.WHITE);
		txtProssimaDomanda.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try 
		{
			txtProssimaDomanda.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
		}
		catch (Exception e)
		{
		}
		txtProssimaDomanda.setText(getResources().getString(GlobalVariables.R_PROSSIMA_DOMANDA));
		
		//Risposte
		TextView txtRisposte=(TextView) findViewById(R.id.txtRisposte);
		txtRisposte.setTextColor(Color.WHITE);
		txtRisposte.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
		try 
		{
			txtRisposte.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
		}
		catch (Exception e)
		{
		}
		txtRisposte.setText(getResources().getString(GlobalVariables.R_RISPOSTE));
    }
}
