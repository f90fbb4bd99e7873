/*
 * Tutorial page with no forward step: it styles its labels the same way as the previous page, with
 * white text, a shared appearance and a shared typeface, and takes their text from GlobalVariables
 * resource ids. Only two labels navigate. The end label opens Ifootball, and the back label, like
 * the hardware back key, opens Tutorial2. Each move finishes this activity after starting the
 * next. The other five labels are display-only.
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

public class Tutorial3 extends Activity {

	/**
	 * A back key press opens Tutorial2 and finishes this page, returning true to mark the event
	 * handled. Tutorial2 sends its own back key to Tutorial1, so repeated presses walk the pages
	 * in reverse order.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int action = event.getAction();
		switch (action)
		{	case KeyEvent.ACTION_DOWN:
				switch (keyCode)
				{	case KeyEvent.KEYCODE_BACK:
							Intent back = new Intent(Tutorial3.this,Tutorial2.class);
							startActivity(back);
							finish();
						return (true);
				}
		}
		return (super.onKeyDown(keyCode, event));
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below; the tutorial3 layout has to contain every id looked
        // up here, or that lookup returns null and the next call on it throws.
        setContentView(R.layout.tutorial3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle(GlobalVariables.APP_NAME_DB);
        
	  //Fine
  		TextView txtFine=(TextView) findViewById(R.id.txtFine);
  		txtFine.setTextColor(Color.WHITE);
  		txtFine.setText(getResources().getString(GlobalVariables.R_FINE));
  		// Applied after the white colour and before the typeface, so the typeface overrides the
  		// style's, while a colour in the style would override the white.
  		txtFine.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
  		// An exception from setTypeface is swallowed and the label keeps the appearance's
  		// typeface.
  		try 
  		{
  			txtFine.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
  		}
  		catch (Exception e)
  		{
  		}
  		
  		// Shared by the label and its LinearLayout, so either tap area returns to Ifootball and
  		// closes this page.
  		OnClickListener fine= new OnClickListener()
  		{
  			public void onClick(View v)
  			{
  				Intent home=new Intent(Tutorial3.this, Ifootball.class);
  				startActivity(home);
  				finish();
  			}
  		};
  		txtFine.setOnClickListener(fine);
  		LinearLayout LLFine	= (LinearLayout) findViewById(R.id.LLFine);
  		LLFine.setOnClickListener(fine);
  		
  		//Indietro
  		TextView txtIndietro=(TextView) findViewById(R.id.txtIndietro);
  		txtIndietro.setTextColor(Color.WHITE);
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
  				Intent indietro=new Intent(Tutorial3.this, Tutorial2.class);
  				startActivity(indietro);
  				finish();
  			}
  		};
  		txtIndietro.setOnClickListener(indietro);
  		LinearLayout LLIndietro = (LinearLayout) findViewById(R.id.LLIndietro);
  		LLIndietro.setOnClickListener(indietro);
  		
  		//Tutorial
  		TextView txtTutorial=(TextView) findViewById(R.id.txtTutorial);
  		// From here on the labels only show text: no listener is attached to them.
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
  		
  		//ERRORI EFFETTUATI
  		TextView txtErroriFatti=(TextView) findViewById(R.id.txtErroriFatti);
  		txtErroriFatti.setTextColor(Color.WHITE);
  		txtErroriFatti.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
  		try 
  		{
  			txtErroriFatti.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
  		}
  		catch (Exception e)
  		{
  		}
  		txtErroriFatti.setText(getResources().getString(GlobalVariables.R_ERRORI_EFFETTUATI));
  		
  		//CAMBIA DOMANDA
  		TextView txtCambiaDomanda=(TextView) findViewById(R.id.txtCambiaDomanda);
  		txtCambiaDomanda.setTextColor(Color.WHITE);
  		txtCambiaDomanda.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
  		try 
  		{
  			txtCambiaDomanda.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
  		}
  		catch (Exception e)
  		{
  		}
  		txtCambiaDomanda.setText(getResources().getString(GlobalVariables.R_CAMBIA_DOMANDA_CORRENTE));
  		
  		//ESCLUDI
  		TextView txtEscludi=(TextView) findViewById(R.id.txtEscludi);
  		txtEscludi.setTextColor(Color.WHITE);
  		txtEscludi.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
  		try 
  		{
  			txtEscludi.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
  		}
  		catch (Exception e)
  		{
  		}
  		txtEscludi.setText(getResources().getString(GlobalVariables.R_ESCLUDI_DUE_RISPOSTE));
  		
  		//PAUSA
  		TextView txtPausa=(TextView) findViewById(R.id.txtPausa);
  		txtPausa.setTextColor(Color.WHITE);
  		txtPausa.setTextAppearance(GlobalVariables.APPLICATION_CONTEXT, GlobalVariables.G_TITOLOSTYLE);
  		try 
  		{
  			txtPausa.setTypeface(GlobalVariables.TF_BRADLEY, Typeface.NORMAL);
  		}
  		catch (Exception e)
  		{
  		}
  		txtPausa.setText(getResources().getString(GlobalVariables.R_METTI_IN_PAUSA));
        
    }
}
