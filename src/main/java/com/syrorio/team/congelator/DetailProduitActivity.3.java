package com.syrorio.team.congelator;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.ListeCourses;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetailProduitActivity extends BaseActivity implements
		ConstantesBDDInterface, ConstantesInterface, ScrollViewListener {


	protected FloatingActionButton myFloatingButtonDetailSave____ = null;
	protected FloatingActionButton myFloatingButtonDetailExpand__ = null;
	protected FloatingActionButton myFloatingButtonDetailCollapse = null;
	protected FloatingActionButton myFloatingButtonDetailActivate = null;

	private List<String> listUnitesQte = null;
	private List<String> listListeCourses = null;
	private List<String> listMagasin = null;
	private List<String> listRangements = null;
	private List<String> listRayons = null;
	private List<String> listCategories = null;

	private SQLiteInstructions mySQLiteInstructions;

	public MyApplicationContext myAppSave = null;

	private boolean myExitApplication = false;

	private String actionPopupProduit = "";

	private Typeface myCustomFont = null;
	private int myTextStyle = 0;

	private String isDeleted = "";
	private int seuilAlerteDateQte = 0;

	private Spinner spinnerCategorie = null;
	private Spinner spinnerListeCourses = null;

	private TextView buttonAddPrixProduit = null;
	private TextView buttonSubPrixProduit = null;
	private TextView buttonAddQteProduit = null;
	private TextView buttonSubQteProduit = null;
	private TextView buttonAddQtePanier = null;
	private TextView buttonSubQtePanier = null;
	private TextView buttonAddQtePortion = null;
	private TextView buttonSubQtePortion = null;
	private TextView buttonAddQtePart = null;
	private TextView buttonSubQtePart = null;
	private TextView buttonAddQteConso = null;
	private TextView buttonSubQteConso = null;
	private TextView buttonAddQteSeuil = null;
	private TextView buttonSubQteseuil = null;

	private SQLiteDatabase myDataBase = null;

	public void initNomAppli() {
		entry_log("scan");
		if (myTvNomappli____ == null) {
			myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
		}
		myTvNomappli____.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				entry_log("");

				boolean retourpopup = false;
				final int DRAWABLE_RIGHT = 2;

				if (event.getAction() == MotionEvent.ACTION_UP) {
					Toast toastinfo;
					if (myAppSave == null) {
						myAppSave = ((MyApplication) getApplicationContext())
								.getContext();
					}
					myWidgetCalling = myAppSave.getSaveCallingApp();
					if (myWidgetCalling == null) {
						myWidgetCalling = "";
					}

					// The touch counts only when it lands within the width of the right compound
					// drawable, measured back from the view's right edge. Other touches return
					// false and are left to the view.
					if (event.getRawX() >= (myTvNomappli____.getRight() - myTvNomappli____
							.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds()
							.width())) {
						// appui sur l'icone de droite
						retourpopup = true;

						// Sauver/effacer le produit
						actionPopupProduit = "supprimer";
						// A return value of 0 means the save succeeded. Any other value is treated
						// as a missing product name.
						if (saveDetailProduit(actionPopupProduit) == 0) {
							// Sauvegarde OK
							setPrefIdProduitEnCours(0);
							// When opened from the scan widget, the activity closes back to the
							// widget instead of going back through the product table.
							if (myWidgetCalling.equals("widgetScan")) {
								// Revenir au widget
								finish();
							} else {
								// Revenir au tableau des produits
								onBackPressed();
							}
						} else {
							// informer utilisateur que le nom produit est
							// obligatoire
							toastinfo = Toast.makeText(
									DetailProduitActivity.this,
									getResources()
											.getIdentifier(
													"@string/infoNomProduitObligatoire",
													"base-strings", getPackageName()),
									Toast.LENGTH_LONG);
							toastinfo.show();

						}

					} else {
						retourpopup = false;
					}
				}
				return retourpopup;
			}
		});

	}

	protected void setVisibilityForFloatingActionButtonDetail(String showSave,
			String showSwitch, String showActivate) {
		entry_log("");

		if (myFloatingButtonDetailSave____ == null) {
			myFloatingButtonDetailSave____ = (FloatingActionButton) findViewById(R.id.fabDetailSave);
		}
		if (myFloatingButtonDetailExpand__ == null) {
			myFloatingButtonDetailExpand__ = (FloatingActionButton) findViewById(R.id.fabDetailExpand);
		}
		if (myFloatingButtonDetailCollapse == null) {
			myFloatingButtonDetailCollapse = (FloatingActionButton) findViewById(R.id.fabDetailCollapse);
		}
		if (myFloatingButtonDetailActivate == null) {
			myFloatingButtonDetailActivate = (FloatingActionButton) findViewById(R.id.fabDetailActivate);
		}
		// If any of the four buttons is missing from the current layout, nothing changes.
		if (myFloatingButtonDetailSave____ == null
				|| myFloatingButtonDetailExpand__ == null
				|| myFloatingButtonDetailCollapse == null
				|| myFloatingButtonDetailActivate == null) {
			return;
		}

		if (showSave.equals("Show_save")) {
			myFloatingButtonDetailSave____.show();
		} else {
			myFloatingButtonDetailSave____.hide();
		}
		// The switch toggles, leaving exactly one of expand or collapse visible. Both
		// setVisibility and show/hide are applied to each button.
		if (showSwitch.equals("Show_switch")) {
			// bascule entre expand et collapse
			if (myFloatingButtonDetailExpand__.getVisibility() == View.VISIBLE) {
				myFloatingButtonDetailExpand__.setVisibility(FloatingActionButton.GONE);
				myFloatingButtonDetailCollapse.setVisibility(FloatingActionButton.VISIBLE);
				myFloatingButtonDetailExpand__.hide();
				myFloatingButtonDetailCollapse.show();
			} else {
				myFloatingButtonDetailExpand__.setVisibility(FloatingActionButton.VISIBLE);
				myFloatingButtonDetailCollapse.setVisibility(FloatingActionButton.GONE);
				myFloatingButtonDetailExpand__.show();
				myFloatingButtonDetailCollapse.hide();
			}
		} else {
			// expand/collapse may not always be visible
			myFloatingButtonDetailExpand__.setVisibility(FloatingActionButton.GONE);
			myFloatingButtonDetailCollapse.setVisibility(FloatingActionButton.GONE);
			myFloatingButtonDetailExpand__.hide();
			myFloatingButtonDetailCollapse.hide();
		}
		if (showActivate.equals("Show_activate")) {
			// activate may not always be visible
			myFloatingButtonDetailActivate.show();
		} else {
			// activate may not always be visible
			myFloatingButtonDetailActivate.hide();
		}
	}

	@Override
	public String formatDateMMDDYYYY(String dateFromView) {
		// par defaut on renvoie tout de suite la date demandee comme etant la
		// meme
		String dateDDMMYYYY = dateFromView;
		if (dateFromView.equals("")) {
			return dateDDMMYYYY;
		}

		// formatage date selon preferences
		// a partir d'une date au format interne jj.mm.aaaa : mettre au
		// format des preferences via substring
		switch (myPrefFormatDateCode) {
		case "31/12/2099":
			dateDDMMYYYY = dateFromView.substring(0, 2) + "/"
					+ dateFromView.substring(3, 5) + "/"
					+ dateFromView.substring(6, 10);
			break;
		case "12/31/2099":
			dateDDMMYYYY = dateFromView.substring(3, 5) + "/"
					+ dateFromView.substring(0, 2) + "/"
					+ dateFromView.substring(6, 10);
			break;
		case "2099/12/31":
			dateDDMMYYYY = dateFromView.substring(6, 10) + "/"
					+ dateFromView.substring(3, 5) + "/"
					+ dateFromView.substring(0, 2);
			break;
		case "31-12-2099":
			dateDDMMYYYY = dateFromView.substring(0, 2) + "-"
					+ dateFromView.substring(3, 5) + "-"
					+ dateFromView.substring(6, 10);
			break;
		case "12-31-2099":
			dateDDMMYYYY = dateFromView.substring(3, 5) + "-"
					+ dateFromView.substring(0, 2) + "-"
					+ dateFromView.substring(6, 10);
			break;
		case "2099-12-31":
			dateDDMMYYYY = dateFromView.substring(6, 10) + "-"
					+ dateFromView.substring(3, 5) + "-"
					+ dateFromView.substring(0, 2);
			break;
		case "31.12.2099":
			dateDDMMYYYY = dateFromView;
			break;
		case "12.31.2099":
			dateDDMMYYYY = dateFromView.substring(3, 5) + "."
					+ dateFromView.substring(0, 2) + "."
					+ dateFromView.substring(6, 10);
			break;
		case "2099.12.31":
			dateDDMMYYYY = dateFromView.substring(6, 10) + "."
					+ dateFromView.substring(3, 5) + "."
					+ dateFromView.substring(0, 2);
			break;
		default:
			dateDDMMYYYY = dateFromView;
			break;
		}

		return dateDDMMYYYY;
	}

	public String formatDateInterne(String dateFromView) {
		// par defaut on renvoie tout de suite la date demandee comme etant la
		// meme
		String dateDDMMYYYY = dateFromView;
		if (dateFromView.equals("")) {
			return dateDDMMYYYY;
		}

		// a partir d'une date au format des preferences : remettre au
		// format interne jj.mm.aaaa via substring
		switch (myPrefFormatDateCode) {
		case "31/12/2099":
			dateDDMMYYYY = dateFromView.substring(0, 2) + "."
					+ dateFromView.substring(3, 5) + "."
					+ dateFromView.substring(6, 10);
			break;
		case "12/31/2099":
			dateDDMMYYYY = dateFromView.substring(3, 5) + "."
					+ dateFromView.substring(0, 2) + "."
					+ dateFromView.substring(6, 10);
			break;
		case "2099/12/31":
			// Year-first formats keep the year at 0-4, the month at 5-7 and the day at 8-10. For
			// example, "2099/12/31" becomes "31.12.2099".
			dateDDMMYYYY = dateFromView.substring(8, 10) + "."
					+ dateFromView.substring(5, 7) + "."
					+ dateFromView.substring(0, 4);
			break;
		case "31-12-2099":
			dateDDMMYYYY = dateFromView.substring(0, 2) + "."
					+ dateFromView.substring(3, 5) + "."
					+ dateFromView.substring(6, 10);
			break;
		case "12-31-2099":
			dateDDMMYYYY = dateFromView.substring(3, 5) + "."
					+ dateFromView.substring(0, 2) + "."
					+ dateFromView.substring(6, 10);
			break;
		case "2099-12-31":
			dateDDMMYYYY = dateFromView.substring(8, 10) + "."
					+ dateFromView.substring(5, 7) + "."
					+ dateFromView.substring(0, 4);
			break;
		case "31.12.2099":
			dateDDMMYYYY = dateFromView;
			break;
		case "12.31.2099":
			dateDDMMYYYY = dateFromView.substring(3, 5) + "."
					+ dateFromView.substring(0, 2) + "."
					+ dateFromView.substring(6, 10);
			break;
		case "2099.12.31":
			dateDDMMYYYY = dateFromView.substring(8, 10) + "."
					+ dateFromView.substring(5, 7) + "."
					+ dateFromView.substring(0, 4);
			break;
		default:
			dateDDMMYYYY = dateFromView;
			break;
		}

		return dateDDMMYYYY;
	}

	private int getDetailColor(Produit produitAvecSesValeurs) {
		int mycolor = 0;
		Boolean checkAlerte = false;
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		Date date_traitement;
		Calendar cal = Calendar.getInstance();
		Date date_ref = cal.getTime();
		Date datePeremption;
		int seuilAlerteDateDays;
		int seuilAlerteDateUniteId;
		// Colour priority: a product in the basket always gets the basket colour, even when it is
		// below a threshold. Then come alert, in stock, and plain product.
		if (produitAvecSesValeurs.getIsCheckedPanier().equals("X")) {
			// produit deja selectionne
			mycolor = myPrefDisplayCodeCouleurListePanier;

		} else {
			// a partir d'ici le produit n'est pas dans le panier

			// controle des seuils : date et qte
			checkAlerte = false;
			// controle seuil de quantite
			checkAlerte = produitAvecSesValeurs.getIsAlerteActive().equals("X");
			if (checkAlerte) {
				// The quantity threshold is inclusive: a quantity equal to the threshold already
				// alerts. The date check runs only when this one does not fire.
				if (produitAvecSesValeurs.getQteProduit() <= produitAvecSesValeurs
						.getSeuilAlerteQte()) {
					checkAlerte = true;
				} else {
					checkAlerte = false;
				}
				if (!checkAlerte) {
					// controle seuil de date interval
					if (!produitAvecSesValeurs.getDatePeremption().equals("")) {
						{
							seuilAlerteDateDays = produitAvecSesValeurs
									.getSeuilAlerteDateQte();
							seuilAlerteDateUniteId = produitAvecSesValeurs
									.getSeuilAlerteDateUniteId();
							// conversion du seuil en jours : semaines, mois, annees
							switch (seuilAlerteDateUniteId) {
							case 1:
								seuilAlerteDateDays = seuilAlerteDateDays * 7;
								break;
							case 2:
								seuilAlerteDateDays = seuilAlerteDateDays * 30;
								break;
							case 3:
								seuilAlerteDateDays = seuilAlerteDateDays * 365;
								break;
							default:
								break;
							}
							// date limite d'alerte : aujourd'hui + seuil
							cal.setTime(date_ref);
							cal.add(Calendar.DATE, seuilAlerteDateDays);
							datePeremption = cal.getTime();

							try {
								// The expiry date is parsed in the internal dd.MM.yyyy format. An
								// unparsable date means no date alert rather than an error.
								date_traitement = sdf.parse(produitAvecSesValeurs
										.getDatePeremption());
								// The alert fires only when the expiry date is strictly before
								// today plus the threshold. With a threshold of 2 weeks (14 days),
								// a product expiring on day 13 alerts, and one expiring on day 14
								// does not.
								checkAlerte = date_traitement.before(datePeremption);
							} catch (ParseException e) {
								checkAlerte = false;
							}
						}
					}
				}
			}
			if (checkAlerte) {
				mycolor = myPrefDisplayCodeCouleurListeAlertes;
			} else {
				// Any non-zero quantity counts as in stock, negatives included.
				if (produitAvecSesValeurs.getQteProduit() != 0) {
					// produit en stock et non encore selectionne
					mycolor = myPrefDisplayCodeCouleurListeEnStock;
				} else {
					// produit non en stock et non selectionne
					mycolor = myPrefDisplayCodeCouleurListeProduits;
				}
			}
		}
		return mycolor;
	}

	@Override
	public void onResume() {
		super.onResume();
		// pub
		if (myAdViewDetailProduit!=null)
		{myAdViewDetailProduit.resume();}
	}

	@Override
	public void onPause() {
		entry_log("scan");
		super.onPause();
		// pub
		if (myAdViewDetailProduit!=null)
		{myAdViewDetailProduit.pause();}
		
		if (myExitApplication) {
			Intent i3 = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TASK takes effect only together with NEW_TASK. Together they wipe the task so
			// MainActivity starts alone and can act on the exitApplication extra.
			i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);

			Bundle b3 = new Bundle();
			b3.putBoolean("exitApplication", true);
			i3.putExtras(b3);

			startActivity(i3);
			// This activity finishes itself after the restart is requested, so it does not come
			// back on Back.
			finish();
		}

	}

	@Override
	public void onDestroy() {
		// pub
		if (myAdViewDetailProduit!=null)
		{myAdViewDetailProduit.destroy();}
		super.onDestroy();
	}

	public void initAllLongPress() {
		entry_log("");

		buttonAddPrixProduit = (TextView) findViewById(R.id.itemAddPrixProduit);
		buttonSubPrixProduit = (TextView) findViewById(R.id.itemSubPrixProduit);
		buttonAddQteProduit = (TextView) findViewById(R.id.itemAddQteProduit);
		buttonSubQteProduit = (TextView) findViewById(R.id.itemSubQteProduit);
		buttonAddQtePanier = (TextView) findViewById(R.id.itemAddQtePanier);
		buttonSubQtePanier = (TextView) findViewById(R.id.itemSubQtePanier);
		buttonAddQtePortion = (TextView) findViewById(R.id.itemAddQtePortion);
		buttonSubQtePortion = (TextView) findViewById(R.id.itemSubQtePortion);
		buttonAddQtePart = (TextView) findViewById(R.id.itemAddQtePart);
		buttonSubQtePart = (TextView) findViewById(R.id.itemSubQtePart);
		buttonAddQteConso = (TextView) findViewById(R.id.itemAddQteConso);
		buttonSubQteConso = (TextView) findViewById(R.id.itemSubQteConso);
		buttonAddQteSeuil = (TextView) findViewById(R.id.itemAddQteSeuil);
		buttonSubQteseuil = (TextView) findViewById(R.id.itemSubQteSeuil);

		buttonAddPrixProduit
				.setOnTouchListener(increaseDecimalesEditTextOntouchListener);
		buttonSubPrixProduit
				.setOnTouchListener(decreaseDecimalesEditTextOntouchListener);
		buttonAddQteProduit.setOnTouchListener(increaseEditTextOntouchListener);
		buttonSubQteProduit.setOnTouchListener(decreaseEditTextOntouchListener);
		buttonAddQtePanier.setOnTouchListener(increaseEditTextOntouchListener);
		buttonSubQtePanier.setOnTouchListener(decreaseEditTextOntouchListener);
		buttonAddQtePortion.setOnTouchListener(increaseEditTextOntouchListener);
		buttonSubQtePortion.setOnTouchListener(decreaseEditTextOntouchListener);
		buttonAddQtePart.setOnTouchListener(increaseEditTextOntouchListener);
		buttonSubQtePart.setOnTouchListener(decreaseEditTextOntouchListener);
		buttonAddQteConso.setOnTouchListener(increaseEditTextOntouchListener);
		buttonSubQteConso.setOnTouchListener(decreaseEditTextOntouchListener);
		buttonAddQteSeuil.setOnTouchListener(increaseEditTextOntouchListener);
		buttonSubQteseuil.setOnTouchListener(decreaseEditTextOntouchListener);

	}

	public void onClickIncreaseDecimalesEditText(View v) {
		entry_log("");
		// The expected layout is: the button's grandparent holds, at index 1, a LinearLayout whose
		// first child is the EditText. Any other structure makes these casts throw.
		LinearLayout tvincrementDecimales = (LinearLayout) v.getParent()
				.getParent();
		LinearLayout tvClone = (LinearLayout) tvincrementDecimales
				.getChildAt(1);
		EditText etClone = (EditText) tvClone.getChildAt(0);
		addSubEditText(etClone, 1);
	}

	public void onClickDecreaseDecimalesEditText(View v) {
		entry_log("");
		LinearLayout tvdecrementDecimales = (LinearLayout) v.getParent()
				.getParent();
		LinearLayout tvClone = (LinearLayout) tvdecrementDecimales
				.getChildAt(1);
		EditText etClone = (EditText) tvClone.getChildAt(0);
		addSubEditText(etClone, -1);
	}

	public void onClickIncreaseEditText(View v) {
		entry_log("");
		LinearLayout tvincrement = (LinearLayout) v.getParent().getParent();
		LinearLayout tvClone = (LinearLayout) tvincrement.getChildAt(1);
		EditText etClone = (EditText) tvClone.getChildAt(0);
		// The step here is 100, against 1 in the decimal handlers. addSubEditText interprets the
		// step.
		addSubEditText(etClone, 100);
	}

	public void onClickDecreaseEditText(View v) {
		entry_log("");
		LinearLayout tvdecrement = (LinearLayout) v.getParent().getParent();
		LinearLayout tvClone = (LinearLayout) tvdecrement.getChildAt(1);
		EditText etClone = (EditText) tvClone.getChildAt(0);
		addSubEditText(etClone, -100);
	}

	private void refreshAllSpinnersFromDb() {
		entry_log("");
		mySQLiteInstructions = new SQLiteInstructions(DetailProduitActivity.this);
		myDataBase = mySQLiteInstructions.open();

		// initAllSpinnersFromDb needs both mySQLiteInstructions and myDataBase open. It is called
		// only between open and close.
		initAllSpinnersFromDb();
		mySQLiteInstructions.close(myDataBase);
	}

	private void initAllSpinnersFromDb() {
		entry_log("");
		int myListeCoursesId = 0;

		listUnitesQte = mySQLiteInstructions.getUnitesQteToListSpinner(
				myDataBase, c_order_by_pos_unite);
		// Every spinner list gets the label-management entry appended as its last item.
		listUnitesQte.add(getResources().getString(
				getResources().getIdentifier("@string/action_gestion_labels",
						"base-strings", getPackageName())));
		initSpinnerUnitesQte(listUnitesQte);

		listListeCourses = mySQLiteInstructions.getListeCoursesToListSpinner(
				myDataBase, c_order_by_pos_listecourses, c_do_not_show_label_sansliste);
		listListeCourses.add(getResources().getString(
				getResources().getIdentifier("@string/action_gestion_labels",
						"base-strings", getPackageName())));
		initSpinnerListeCourses(listListeCourses);

		listMagasin = mySQLiteInstructions.getMagasinToListSpinner(myDataBase,
				c_order_by_pos_magasin, c_do_not_show_label_sansliste, 0);
		listMagasin.add(getResources().getString(
				getResources().getIdentifier("@string/action_gestion_labels",
						"base-strings", getPackageName())));
		initSpinnerMagasin(listMagasin);

		listRangements = mySQLiteInstructions.getRangementsToListSpinner(
				myDataBase, c_order_by_pos_rangement);
		listRangements.add(getResources().getString(
				getResources().getIdentifier("@string/action_gestion_labels",
						"base-strings", getPackageName())));
		initSpinnerRangements(listRangements);

		// rayons filtres selon la liste de courses en cours
		if (spinnerListeCourses != null && (spinnerListeCourses.getPrompt() != null)
				&& (!spinnerListeCourses.getPrompt().equals(""))) {
			ListeCourses myListeCoursesEncours = mySQLiteInstructions.getListeCoursesWithNom(
					myDataBase, spinnerListeCourses.getPrompt().toString(), isDeleted);
			if (myListeCoursesEncours != null) {
				myListeCoursesId = myListeCoursesEncours.getId();
			}
		}

		listRayons = mySQLiteInstructions.getRayonsToListSpinner(myDataBase,
				c_do_not_order_by_pos_rayon, myListeCoursesId);
		listRayons.add(getResources().getString(
				getResources().getIdentifier("@string/action_gestion_labels",
						"base-strings", getPackageName())));
		initSpinnerRayons(listRayons);

		listCategories = mySQLiteInstructions.getCategoriesToListSpinner(
				myDataBase, c_order_by_pos_categorie);
		listCategories.add(getResources().getString(
				getResources().getIdentifier("@string/action_gestion_labels",
						"base-strings", getPackageName())));
		initSpinnerCategories(listCategories);
	}

	
	private void initSpinnerCategories(List<String> listCategories) {
		entry_log("");
		final List<String> tempcategories = listCategories;
		if (myCommonClass == null) {
			myCommonClass = new ACommonClass();
		}

		myCustomFont = myCommonClass.setCustomFont(myApplicationContext,
				myPrefFontPos);
		myTextStyle = Typeface.NORMAL;

		ArrayAdapter<String> spinnerCategorieAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item,
				tempcategories) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// applique couleur, taille et police des preferences
				View v = super.getView(position, convertView, parent);
				TextView vtv = (TextView) v;
				vtv.setTextColor(myPrefDisplayCodeCouleurPolice);
				// Text size is applied only when the preference is non-zero. The dropdown uses
				// that size minus 2 sp.
				if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
					vtv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							myPrefTaillePolice);
				}
				vtv.setTypeface(myCustomFont, myTextStyle);
				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				// applique taille et police des preferences
				View v = super.getDropDownView(position, null, parent);
				TextView vtv = (TextView) v;
				if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
					vtv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							myPrefTaillePolice - 2);
				}
				vtv.setTypeface(myCustomFont, myTextStyle);
				parent.setVerticalScrollBarEnabled(false);
				return v;
			}
		};

		spinnerCategorieAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		// spinnerCategorie must already be set before this call, since nothing here assigns it.
		spinnerCategorie.setAdapter(spinnerCategorieAdapter);
		addListenerOnCategorieSpinnerItemSelection();

	}

}
