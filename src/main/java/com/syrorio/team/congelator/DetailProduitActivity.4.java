package com.syrorio.team.congelator;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.ListeCourses;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListener;
import java.util.List;

/**
 * Product detail screen. Each spinner ends with a label-management entry: choosing it restores the
 * previous choice and opens the label screen, while any other choice is kept in the matching
 * myCurrent...Detail field.
 */
public class DetailProduitActivity extends BaseActivity implements ConstantesBDDInterface, ConstantesInterface, ScrollViewListener{

	private SQLiteInstructions mySQLiteInstructions;
	private Typeface myCustomFont = null;
	private int myTextStyle = Typeface.NORMAL;

	private String isDeleted = "";
	
	private Spinner spinnerCategorie = null;
	private Spinner spinnerListeCourses = null;
	private Spinner spinnerMagasin = null;
	private Spinner spinnerRangement = null;
	private Spinner spinnerRayon = null;
	private Spinner spinnerUniteQte = null;
	
	private SQLiteDatabase myDataBase = null;
	
	/**
	 * Last real value chosen on each spinner, used to restore the selection when the label entry
	 * is picked. Empty until a value is chosen.
	 */
	private String myCurrentRayonDetail = "";
	private String myCurrentListeCoursesDetail = "";
	private String myCurrentMagasinDetail = "";
	private String myCurrentRangementDetail = "";
	private String myCurrentCategorieDetail = "";
	
	private List<String> listRayons;
	private List<String> listUniteQteProduitSingulier;
	private List<String> listUniteQteProduitPluriel;
	
	/**
	 * Fills the shopping-list spinner. The last label must be the label-management entry, because
	 * the listener attached here treats the last position that way.
	 */
	private void initSpinnerListeCourses( List<String> spinner_label) {
		
		entry_log("");

        // Created on demand so the font lookup below always has an instance.
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
 		
		//apply a custom font on the spinner
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		
		// Closed spinner rows take colour, size and font from the preferences; dropdown rows take
		// only size and font.
		SpinnerAdapter adapterListeCourses = new ArrayAdapter<String>(this, R.layout.spinner_item, spinner_label) {
            public View getView(int position, View cnvtView, ViewGroup prnt) {
            	View v = super.getView(position, cnvtView, prnt);
            	TextView tv = (TextView)v;
            	tv.setTextColor(BaseActivity.myPrefDisplayCodeCouleurPolice);
        		// A zero size preference keeps the size from the layout.
        		if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
        			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, BaseActivity.myPrefTaillePolice);
        		
        		// Font and style are read from the fields each time a row is drawn, so the latest
        		// init call sets them for every spinner on this screen.
        		tv.setTypeface(myCustomFont, myTextStyle);
        		
            	return v;
            }
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            	// Passing null instead of cnvtView means every dropdown row is inflated anew
            	// rather than recycled.
            	View v = super.getDropDownView(position, null, prnt);
            	
            	TextView tv = (TextView) v;
            	// The dropdown rows use the size preference minus 2sp, so 16 gives 14. No text
            	// colour is set here, unlike in getView.
            	if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
            		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, BaseActivity.myPrefTaillePolice -  (float)(2.) );
        		tv.setTypeface(myCustomFont, myTextStyle);
                
            	// Hides the scrollbar of the open dropdown list.
            	prnt.setVerticalScrollBarEnabled(false);
            	
            	return v;
            }
		};
		((ArrayAdapter<String>)adapterListeCourses).setDropDownViewResource(R.layout.spinner_dropdown_item);

		// Setting a new adapter replaces the previous list, so calling this again after a data
		// change refreshes the spinner.
		spinnerListeCourses.setAdapter(adapterListeCourses);
		
		//linking listener on spinner
		addListenerOnListeCoursesSpinnerItemSelection();

	}	

	/**
	 * Fills the store spinner; the last label must be the label-management entry.
	 */
	private void initSpinnerMagasin( List<String> spinner_label) {
		
		entry_log("");

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
		
		//apply a custom font on the spinner
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		
		SpinnerAdapter adapterMagasin = new ArrayAdapter<String>(this, R.layout.spinner_item, spinner_label) {
            public View getView(int position, View cnvtView, ViewGroup prnt) {
            	View v = super.getView(position, cnvtView, prnt);
            	TextView tv = (TextView)v;
            	tv.setTextColor(BaseActivity.myPrefDisplayCodeCouleurPolice);
        		if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
        			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, BaseActivity.myPrefTaillePolice);
        		tv.setTypeface(myCustomFont, myTextStyle);
        		
            	return v;
            }
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            	View v = super.getDropDownView(position, null, prnt);
            	
            	TextView tv = (TextView) v;
            	if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
            		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,BaseActivity.myPrefTaillePolice -  (float)(2.) );
        		tv.setTypeface(myCustomFont, myTextStyle);
                
            	prnt.setVerticalScrollBarEnabled(false);
            	
            	return v;
            }
		};
		((ArrayAdapter<String>)adapterMagasin).setDropDownViewResource(R.layout.spinner_dropdown_item);
		
		spinnerMagasin.setAdapter(adapterMagasin);
		//linking listener on spinner
		addListenerOnMagasinSpinnerItemSelection();

	}	
	
	/**
	 * Fills the storage spinner; the last label must be the label-management entry.
	 */
	private void initSpinnerRangements( List<String> spinner_label) {

		entry_log("");
		
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
		
		//apply a custom font on the spinner
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		
		SpinnerAdapter adapterRangement = new ArrayAdapter<String>(this, R.layout.spinner_item, spinner_label) {
            public View getView(int position, View cnvtView, ViewGroup prnt) {
            	View v = super.getView(position, cnvtView, prnt);
            	TextView tv = (TextView)v;
            	tv.setTextColor(BaseActivity.myPrefDisplayCodeCouleurPolice);
        		if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
        			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, BaseActivity.myPrefTaillePolice);
        		tv.setTypeface(myCustomFont, myTextStyle);
        		
            	return v;
            }
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            	View v = super.getDropDownView(position, null, prnt);
            	
            	TextView tv = (TextView) v;
            	if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
            		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,BaseActivity.myPrefTaillePolice -  (float)(2.) );
        		tv.setTypeface(myCustomFont, myTextStyle);
                
            	prnt.setVerticalScrollBarEnabled(false);
            	
            	return v;
            }
		};
		((ArrayAdapter<String>)adapterRangement).setDropDownViewResource(R.layout.spinner_dropdown_item);
		
		spinnerRangement.setAdapter(adapterRangement);
		//linking listener on spinner
		addListenerOnRangementSpinnerItemSelection();

	}	
	


	
	/**
	 * Fills the rayon spinner; called again whenever the shopping list changes. The last label
	 * must be the label-management entry.
	 */
	private void initSpinnerRayons( List<String> spinner_label) {

		entry_log("");
		
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
		
		//apply a custom font on the spinner
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		
		SpinnerAdapter adapterRayons = new ArrayAdapter<String>(this, R.layout.spinner_item, spinner_label) {
            public View getView(int position, View cnvtView, ViewGroup prnt) {
            	View v = super.getView(position, cnvtView, prnt);
            	TextView tv = (TextView)v;
            	tv.setTextColor(BaseActivity.myPrefDisplayCodeCouleurPolice);
        		if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
        			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, BaseActivity.myPrefTaillePolice);
        		tv.setTypeface(myCustomFont, myTextStyle);
        		
            	return v;
            }
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            	View v = super.getDropDownView(position, null, prnt);
            	
            	TextView tv = (TextView) v;
            	if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
            		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,BaseActivity.myPrefTaillePolice -  (float)(2.) );
        		tv.setTypeface(myCustomFont, myTextStyle);
                
            	prnt.setVerticalScrollBarEnabled(false);
            	
            
            	return v;
            }
		};
		((ArrayAdapter<String>)adapterRayons).setDropDownViewResource(R.layout.spinner_dropdown_item);

		spinnerRayon.setAdapter(adapterRayons);
		
		//linking listener on spinner
		addListenerOnRayonSpinnerItemSelection();

	}	
	
	/**
	 * Fills the quantity-unit spinner with the given labels.
	 */
	private void initSpinnerUnitesQte( List<String> spinner_label) {
		
		entry_log("");
		
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
		
		//apply a custom font on the spinner
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		
		SpinnerAdapter adapterUniteQte = new ArrayAdapter<String>(this, R.layout.spinner_item, spinner_label) {
            public View getView(int position, View cnvtView, ViewGroup prnt) {
            	View v = super.getView(position, cnvtView, prnt);
            	TextView tv = (TextView)v;
            	tv.setTextColor(BaseActivity.myPrefDisplayCodeCouleurPolice);
        		if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
        			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, BaseActivity.myPrefTaillePolice);
        		tv.setTypeface(myCustomFont, myTextStyle);
            	return v;
            }
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            	View v = super.getDropDownView(position, null, prnt);
            	
            	TextView tv = (TextView) v;
            	if (BaseActivity.myPrefTaillePolice.compareTo(c_floatZero) != 0)
            		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,BaseActivity.myPrefTaillePolice -  (float)(2.) );
        		tv.setTypeface(myCustomFont, myTextStyle);
            	prnt.setVerticalScrollBarEnabled(false);
            	
            	return v;
            }
		};
		((ArrayAdapter<String>)adapterUniteQte).setDropDownViewResource(R.layout.spinner_dropdown_item);

		spinnerUniteQte.setAdapter(adapterUniteQte);
		
		//linking listener on spinner
		addListenerOnUniteQteSpinnerItemSelection();

	}	

	private void showDetailsFromPreferences() {
		entry_log("");
		
		SharedPreferences prefs ;
		
		//récupérons l'id du produit en cours
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// 0 when no product id was saved.
		myPrefIdProduitEnCours = prefs.getInt("prefIdProduitEnCours", 0);
	}

	/**
	 * Returns the position of the unit label, compared without case, looking first in the singular
	 * list and then in the plural one. Returns 0 when neither holds it. A plural hit is a position
	 * in the plural list, so it names the same unit only when both lists share one order.
	 */
	private int getIndexSpinnerUniteQteProduit(String currentUniteQteProduit) {
		entry_log("");
		
		int myIndex=0;
		
		for ( int i = 0, size = listUniteQteProduitSingulier.size(); i< size; i++) { 
			if (listUniteQteProduitSingulier.get(i).toString().equalsIgnoreCase(currentUniteQteProduit)) {
				myIndex = i;
				break;
			}
		}
		
		//if we don't find the label in singular, find it in plural
		if (myIndex <= 0) {
			// A singular match at position 0 leaves myIndex at 0, the same as no match, so the
			// plural search runs then too. If the plural list has no match either, 0 is kept.
			for ( int i = 0, size = listUniteQteProduitPluriel.size(); i< size; i++) { 
				if (listUniteQteProduitPluriel.get(i).toString().equalsIgnoreCase(currentUniteQteProduit)) {
					myIndex = i;
					break;
				}
			}
		}
		
		return (myIndex);
	}

	/**
	 * Case-insensitive lookup of a label among the spinner items. Returns 0 when nothing matches
	 * or the spinner is empty, so callers fall back to the first item.
	 */
	private int getIndex(Spinner spinner, String myString)
	{ 
		entry_log("");
		
		int index = 0;     

		for (int i=0, size = spinner.getCount(); i<size; i++)
		{ 
			if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString))
			{ 
				index = i; 
				break;
			} 
		} 
		return index; 
	} 		
	

	public void addListenerOnCategorieSpinnerItemSelection() {
		entry_log("");
		
		spinnerCategorie.setOnItemSelectedListener(new CustomOnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Object selection = parent.getItemAtPosition(position);
				int parentSize = parent.getCount();

				if (selection != null)
				{
					// Same label-entry rule as the shopping-list spinner.
					if (position+1 == parentSize) {
						//the last item of the spinner opens the label screen
						//set the selection back to the previous value
						spinnerCategorie.setSelection(getIndex(spinnerCategorie, myCurrentCategorieDetail));
						callEcranLabel("Categorie", 1, spinnerCategorie);
					}
					else {
						myCurrentCategorieDetail = selection.toString();
					}
				}			

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}; 
		});
	}	

	public void addListenerOnListeCoursesSpinnerItemSelection() {
		entry_log("");
		
		spinnerListeCourses.setOnItemSelectedListener(new CustomOnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Object selection = parent.getItemAtPosition(position);
				int parentSize = parent.getCount();

				if (selection != null)
				{
					// The last item is the label-management entry, appended after the real values.
					// A spinner holding only that entry opens the label screen on any selection
					// and never stores a value.
					if (position+1 == parentSize) {
						//the last item of the spinner opens the label screen
						//set the selection back to the previous value
						spinnerListeCourses.setSelection(getIndex(spinnerListeCourses, myCurrentListeCoursesDetail));
						// The selection is put back before the label screen opens, so the stored
						// value stays current. An empty or unknown stored value lands on position
						// 0.
						callEcranLabel("ListeCourses", 1, spinnerListeCourses);
					}
					else {
						// Restoring the selection can fire this listener again with the same
						// value. Rebuilding only on a real change keeps the rayon list from being
						// reloaded for nothing.
						if (!myCurrentListeCoursesDetail.equals(selection.toString())) {
							myCurrentListeCoursesDetail = selection.toString();
							//les listes de rayons ne sont rattachées qu'aux listes de courses, 
							//on doit rafraichir la liste pour enlever les rayons obsoletes et en rajouter de nouveaux
							//on remet donc le spinner rayon à vide
							myCurrentRayonDetail = "";
							
				    		//open DB
				    		if (mySQLiteInstructions == null) {
				    			mySQLiteInstructions = new SQLiteInstructions(DetailProduitActivity.this);
				    		}
				        	
				    		// The rayon value was cleared above because rayons belong to a
				    		// shopping list. After the rebuild, getIndex finds no match for the
				    		// empty value and falls back to position 0.
				    		myDataBase = mySQLiteInstructions.open();		    		

				    		// Stays 0 when no list is selected or no list carries that name, and
				    		// that 0 is then passed on as the list id.
				    		int idListeCourses = 0;
				    		
				    		if (!myCurrentListeCoursesDetail.equals("")) {				    			
				    			// get the id of the current list of courses
				    			ListeCourses myCurrentListe = mySQLiteInstructions.getListeCoursesWithNom(myDataBase, myCurrentListeCoursesDetail, isDeleted);
				    			if (myCurrentListe != null) {
				    				idListeCourses = myCurrentListe.getId();
				    			}
				    		}
				    		
							// now fill the list of rayons
							listRayons = mySQLiteInstructions.getRayonsToListSpinner(myDataBase, c_do_not_order_by_pos_rayon, idListeCourses);

							//ajouter le label pour appeler le widget d'edition d'etiquettes
							listRayons.add(getResources().getString(getResources().getIdentifier("@string/action_gestion_labels", "base-strings", getPackageName())));

							// The label entry added just before must remain the last element,
							// since the rayon listener treats the last position as that entry.
							initSpinnerRayons( listRayons);
						}
					}
				}			

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}; 
		});
	}	

	public void addListenerOnMagasinSpinnerItemSelection() {
		entry_log("");
		
		spinnerMagasin.setOnItemSelectedListener(new CustomOnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Object selection = parent.getItemAtPosition(position);
				int parentSize = parent.getCount();

				if (selection != null)
				{
					// Same label-entry rule as the shopping-list spinner.
					if (position+1 == parentSize) {
						//the last item of the spinner opens the label screen
						//set the selection back to the previous value
						spinnerMagasin.setSelection(getIndex(spinnerMagasin, myCurrentMagasinDetail));
						callEcranLabel("Magasin", 1, spinnerMagasin);
					}
					else {
						myCurrentMagasinDetail = selection.toString();
					}
				}			

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}; 
		});
	}	

	public void addListenerOnRangementSpinnerItemSelection() {
		entry_log("");
		
		spinnerRangement.setOnItemSelectedListener(new CustomOnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Object selection = parent.getItemAtPosition(position);
				int parentSize = parent.getCount();

				if (selection != null)
				{
					
					// Same label-entry rule as the shopping-list spinner.
					if (position+1 == parentSize) {
						//the last item of the spinner opens the label screen
						//set the selection back to the previous value
						spinnerRangement.setSelection(getIndex(spinnerRangement, myCurrentRangementDetail));
						callEcranLabel("Rangement", 1, spinnerRangement);
					}
					else {
						myCurrentRangementDetail = selection.toString();
					}
				}			

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}; 
		});
	}	


	public void addListenerOnRayonSpinnerItemSelection() {
		entry_log("");
		
		spinnerRayon.setOnItemSelectedListener(new CustomOnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Object selection = parent.getItemAtPosition(position);
				int parentSize = parent.getCount();

				if (selection != null)
				{
					// Same label-entry rule as the shopping-list spinner.
					if (position+1 == parentSize) {
						//the last item of the spinner opens the label screen
						//set the selection back to the previous value
						spinnerRayon.setSelection(getIndex(spinnerRayon, myCurrentRayonDetail));
						callEcranLabel("Rayon", 1, spinnerRayon);
					}
					else {
						myCurrentRayonDetail = selection.toString();
					}
				}			

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}; 
		});
	}	
		

	
}
