package com.syrorio.team.congelator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.Vector;

/**
 * Main list screen: a three-page pager (stock, shopping list, reference products) with its tabs,
 * the search field in the title bar and the left drawer. It is the host the list fragments cast
 * their activity to: it refreshes their lists, forwards the results and the XML onClick handlers
 * to them, and receives the Drive callbacks of the pull-to-refresh synchronisation.
 */
public class BaseFragmentsSliderActivity extends BaseActivity implements ConstantesBDDInterface, ConstantesInterface,
		ACommonDataClass, RESTv2.ConnectCBs {

	private ViewPager myViewPager = null;
	private TabLayout myTabLayout = null;
	private FrgPageAdapter myViewPagerAdapter = null;
	private List<Fragment> myFragmentsList = null;
	private String myFragmentName = "";

	/** Widget à l'origine du lancement (vide pour un lancement normal) */
	private String myWidgetCallingIntent = "";

	private DrawerLayout myDrawerLayout = null;
	private ListView myDrawerList = null;
	// Drawer items: static because drawerUpdate is static and called from the products fragment.
	private static ArrayList<NavDrawerItem> myNavDrawerItems = null;
	private static NavDrawerListAdapter myNavDrawerListAdapter = null;
	private static Context myDrawerContext = null;
	/** Tab whose item sequence the drawer shows (c_tab_produits or c_tab_courses) */
	private static int myDrawerTabPos = 0;
	/** Lists loaded once, when the first page's view is created */
	private boolean myListesChargees = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		entry_log("");

		// sauvegarder contexte application dans widget en mémoire
		if (myAppSave == null) {
			MyApplication globalContext = (MyApplication) this.getApplicationContext();
			myAppSave = globalContext.getContext();
		}

		myContext = this.getApplicationContext();

		// Extras put by MainActivity.callSliderActivity: the fragments read them back from myAppSave.
		Intent intentThisActivity = getIntent();
		myWidgetCallingIntent = intentThisActivity.getStringExtra("widgetCalling");
		if (myWidgetCallingIntent == null) {
			myWidgetCallingIntent = "";
		}
		myAppSave.setSaveCallingApp(myWidgetCallingIntent);
		myAppSave.setSaveActionTri___(intentThisActivity.getStringExtra("actionTri"));
		myAppSave.setSaveActionFiltre(intentThisActivity.getStringExtra("actionFiltre"));

		setContentView(R.layout.activity_slider);

		// setContentView runs before super.onCreate, so the views of activity_slider already exist
		// when the base class and init_toolbar_colors look them up.
		super.onCreate(savedInstanceState);
		init_toolbar_colors();
		// A normal launch passes the action bar colour; a widget launch keeps the preferred one.
		setStatusBarColor(intentThisActivity.getIntExtra("actionBarColor", myPreferredColorActionBar));
		// This creates the three tabs before the pager is built.
		init_tabs_colors();

		myViewPager = (ViewPager) findViewById(R.id.vpgFragmentSlider);

		// Set the ViewPager's OnPageChangeListener into the TabLayout
		myViewPager
				.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
						myTabLayout));

		// Set the onTabSelectedListener for the TabLayout containing the
		// ViewPager
		myTabLayout
				.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						// Change the page on content view when tab is selected
						myViewPager.setCurrentItem(tab.getPosition());
						// The drawer shows the items of the selected tab.
						drawerUpdate(tab.getPosition(), myAppSave.getSaveActionTri());
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {
					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {
					}
				});

		myTextSearch__ = "";
		// Each creation starts with an empty search text, in the shared store as well.
		myAppSave.setSaveTextSearch(myTextSearch__);

		// Page order is fixed by FrgPageAdapter.setPrimaryItem: c_pos_frgProduits,
		// c_pos_frgCourses, c_pos_frgProduitsRef.
		myFragmentsList = new Vector<Fragment>();
		myFragmentsList.add(Fragment.instantiate(this,
				FrgViewByProduits__.class.getName()));
		myFragmentsList.add(Fragment.instantiate(this,
				FrgViewByCourses___.class.getName()));
		myFragmentsList.add(Fragment.instantiate(this,
				FrgViewByReferences.class.getName()));
		// On a besoin d'un contexte d'application
		// sinon, on n'a pas accès aux ressources de l'application : style
		// en particulier...
		myViewPagerAdapter = new FrgPageAdapter(super.getSupportFragmentManager(), myFragmentsList,
				myContext);
		myAppSave
				.setSaveSupportFragmentManager(super.getSupportFragmentManager());
		myAppSave
				.setSaveSupportFragmentManagerRef(super.getSupportFragmentManager());
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(myFirstRefresh, false);
		myViewPager.setAdapter(myViewPagerAdapter);

		// Tags follow the "android:switcher:<pager id>:<position>" form that FragmentPagerAdapter
		// gives its pages; BaseFragment.getFrgViewByInstancesAll looks the fragments up by them.
		myFragmentName = "android:switcher:"
				+ myViewPager.getId();
		myAppSave.setSaveFragmentNameTag(myFragmentName);
		myAppSave.setSaveTagFrgProduits__(myFragmentName + ":" + String.valueOf(c_pos_frgProduits));
		myAppSave.setSaveTagFrgCourses___(myFragmentName + ":" + String.valueOf(c_pos_frgCourses));
		myAppSave.setSaveFragmentNameTagRef(myFragmentName);
		myAppSave.setSaveTagFrgReferences(myFragmentName + ":" + String.valueOf(c_pos_frgProduitsRef));

		// tiroir de navigation
		myDrawerContext = myContext;
		myDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		myDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		myNavDrawerItems = new ArrayList<NavDrawerItem>();
		myNavDrawerListAdapter = new NavDrawerListAdapter(myContext, myNavDrawerItems);
		myDrawerList.setAdapter(myNavDrawerListAdapter);
		myDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onClickDrawerItem(view, position);
			}
		});
		drawerUpdate(c_tab_produits, myAppSave.getSaveActionTri());

		initNomAppli();

		initTranslatedTexts(
				myPrefDisplayCodeCouleurPolice,
				c_do_setTaillePolice,
				c_do_setItalics);

		// Lancement par le widget : liste de courses, ou recherche (saisie ou micro) une fois les
		// fragments affichés.
		switch (myWidgetCallingIntent) {
			case "widgetCourses":
				myViewPager.setCurrentItem(c_pos_frgCourses);
				break;
			case "widgetSearch":
			case "widgetMicro_":
				myViewPager.post(new Runnable() {
					@Override
					public void run() {
						launchSearch(getFrgProduits(),
								myWidgetCallingIntent.equals("widgetMicro_"));
					}
				});
				break;
		}
	}

	// initialiser le composant TextView avec le nom de l'application...
	public void initNomAppli() {
		// A tap on the right icon of the title opens the keyboard search.
		entry_log("");

		if (myTvNomappli____ == null) {
			myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
		}
		myTvNomappli____.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				entry_log("");

				if (event.getAction() == MotionEvent.ACTION_UP) {
					// clic sur l'icône à droite du titre : lancer la recherche
					if (event.getRawX() >= myTvNomappli____
							.getRight() - myTvNomappli____.getCompoundDrawables()[2].getBounds().width()) {
						launchSearch(getFrgProduits(), c_do_not_load_speech_micro);
					}
					return true;
				}
				return false;
			}
		});

	}

	// initialisation des couleurs des onglets ---
	public void init_tabs_colors() {
		entry_log("");

		if (myTabLayout == null) {
			myTabLayout = (TabLayout) findViewById(R.id.tab_layout);

			// Add Tabs: c_tab_produits, c_tab_courses, c_tab_produitsRef
			myTabLayout.addTab(myTabLayout.newTab().setText(getResources().getString(getResources().getIdentifier("@string/titreViewByProduits", "base-strings", getPackageName()))));
			myTabLayout.addTab(myTabLayout.newTab().setText(getResources().getString(getResources().getIdentifier("@string/action_gerer_courses", "base-strings", getPackageName()))));
			myTabLayout.addTab(myTabLayout.newTab().setText(getResources().getString(getResources().getIdentifier("@string/titreViewByProduitsRef", "base-strings", getPackageName()))));
			// Set TabLayout GRAVITY_FILL
			myTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		}

		myTabLayout.setBackgroundDrawable(new ColorDrawable(myPreferredColorActionBar));

	}

	// =============================================================================== DRAWER

	/**
	 * Rebuilds the drawer items for a tab: the shopping-list sequence for c_tab_courses, the
	 * products sequence otherwise. Positions are the c_drawer_item_* constants of that sequence.
	 */
	public static void drawerUpdate(int tabPos, String actionTri) {
		entry_log("tri " + actionTri);

		myDrawerTabPos = tabPos;

		String[] titres;
		int[] icones;
		if (tabPos == c_tab_courses) {
			titres = new String[]{"drawer_prix", "gerer_listeCourses", "drawer_barrer", "drawer_ajouter",
					"drawer_vider", "action_mail", "drawer_app_intro", "drawer_help", "drawer_exit"};
			icones = new int[]{R.drawable.ic_action_view_as_list, R.drawable.icon_action_edit_light,
					R.drawable.ic_action_cancel, R.drawable.icon_action_new, R.drawable.ic_menu_delete,
					R.drawable.icon_action_send_now, R.drawable.icon_action_time, R.drawable.ic_action_expand,
					R.drawable.ic_action_cancel};
		} else {
			titres = new String[]{"drawer_unites", "drawer_parts_date", "titreViewByProduitsRef", "drawer_settings",
					"drawer_evaluate", "mainComments", "drawer_app_intro", "drawer_help", "drawer_exit"};
			icones = new int[]{R.drawable.ic_action_view_as_list, R.drawable.ic_action_view_as_grid,
					R.drawable.ic_action_search_dark, R.drawable.icon_action_edit_light, R.drawable.icon_action_new,
					R.drawable.icon_action_send_now, R.drawable.icon_action_time, R.drawable.ic_action_expand,
					R.drawable.ic_action_cancel};
		}

		myNavDrawerItems.clear();
		for (int i = 0; i < titres.length; i++) {
			myNavDrawerItems.add(new NavDrawerItem(myDrawerContext.getResources().getString(myDrawerContext.getResources()
					.getIdentifier("@string/" + titres[i], "base-strings", myDrawerContext.getPackageName())), icones[i]));
		}
		myNavDrawerListAdapter.notifyDataSetChanged();
	}

	// fragment de la page produits, retrouvé par son tag même si la page n'a pas encore été affichée
	private FrgViewByProduits__ getFrgProduits() {
		entry_log("");

		return (FrgViewByProduits__) getSupportFragmentManager()
				.findFragmentByTag(myFragmentName + ":" + String.valueOf(c_pos_frgProduits));
	}

	// clic sur un élément du tiroir
	public void onClickDrawerItem(View view, int position) {
		entry_log("");

		myDrawerLayout.closeDrawer(myDrawerList);

		FrgViewByProduits__ frgProduits = getFrgProduits();

		if (myDrawerTabPos == c_tab_courses) {
			FrgViewByCourses___ frgCourses = myViewPagerAdapter.getCurrentFrgCourses();
			switch (position) {
				case c_drawer_item_prix_______:
					frgCourses.onClickButtonTotaux(view);
					break;
				case c_drawer_item_gerer_liste:
					frgCourses.onClickPopupMenuListeCourses(position, getResources().getString(getResources().getIdentifier("@string/action_gestion_labels", "base-strings", getPackageName())), 0);
					break;
				case c_drawer_item_barrer____:
					frgCourses.drawerRienBarrerPanier(frgProduits);
					break;
				case c_drawer_item_ajouter___:
					frgCourses.drawerAjouterPanierAuStock(frgProduits);
					break;
				case c_drawer_item_vider_____:
					frgCourses.drawerViderPanier(frgProduits);
					break;
				case c_drawer_item_mail______:
					frgCourses.drawerSendMailCourses(frgProduits);
					break;
				case c_drawer_item_app_intro_c:
					startActivityForResult(new Intent(this, TutoStartActivity.class), c_request_app_intro_panier_);
					break;
				case c_drawer_item_help_panier:
					startActivityForResult(new Intent(this, HelpCoursesActivity.class), c_request_help_courses);
					break;
				case c_drawer_item_exit_appli:
					exitApplication();
					break;
			}
		} else {
			switch (position) {
				case c_drawer_item_unites____:
					frgProduits.onClickSwitchViewGenericLines(view);
					break;
				case c_drawer_item_parts_date:
					frgProduits.onClickSwitchViewGenericData(view);
					break;
				case c_drawer_item_references:
					startActivityForResult(new Intent(this, ReferenceActivity.class), c_request_references);
					break;
				case c_drawer_item_settings__:
					startActivityForResult(new Intent(this, SettingsActivity.class), c_request_settings);
					break;
				case c_drawer_item_evaluate__:
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					} catch (ActivityNotFoundException a) {
						entry_log(a.toString());
					}
					break;
				case c_drawer_item_contact___:
					getComments(view);
					break;
				case c_drawer_item_app_intro_:
					startActivityForResult(new Intent(this, TutoStartActivity.class), c_request_app_intro_produit);
					break;
				case c_drawer_item_help_prod_:
					// Opened from a widget, the help is the widget's one.
					// On the references page, it is the references' one.
					if (myDrawerTabPos == c_tab_produitsRef) {
						startActivityForResult(new Intent(this, HelpProduitsRefActivity.class), c_request_help_produits_ref);
					} else if (myWidgetCallingIntent.equals("")) {
						startActivityForResult(new Intent(this, HelpProduitsActivity.class), c_request_help_produits);
					} else {
						startActivityForResult(new Intent(this, HelpWidgetActivity.class), c_request_help_widget);
					}
					break;
				case c_drawer_item_exit_appli:
					exitApplication();
					break;
			}
		}
	}

	// quitter l'application : MainActivity se termine à réception de exitApplication
	private void exitApplication() {
		entry_log("");

		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("exitApplication", true);
		startActivity(intent);
		finish();
	}

	// clic sur le bouton hamburger : fermer la recherche ou ouvrir le tiroir
	@Override
	public void onClickButtonToggleLeftDrawer(View horizontalLayout) {
		entry_log("");

		if (myTvNomappli____ == null) {
			myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
		}

		// vérifier si le titre est caché ou pas
		if (myTvNomappli____.getVisibility() == View.GONE) {
			// la recherche est active
			cancelTextSearch(true, getFrgProduits());
		} else {
			myDrawerLayout.openDrawer(myDrawerList);
		}
	}

	// =============================================================================== REFRESH

	/**
	 * Stores the list state where the fragments read it back (myAppSave), then fires the registered
	 * fragment's refresh, as RESTv2 does.
	 */
	@Override
	public void refreshDataForListes(String pWidgetCalling, boolean pRefresh, Boolean pRefreshFromDb, String pWhen,
									 String pActionFiltre, String pActionTri, String pListeCourses, String pMagasin,
									 boolean pFlag9, String pTextSearch, boolean pFlag11, boolean pSearchActive,
									 boolean pFlag13, Context pContext) {
		entry_log("REFRESH+++ " + pWhen);

		if (myAppSave == null) {
			MyApplication globalContext = (MyApplication) this.getApplicationContext();
			myAppSave = globalContext.getContext();
		}
		myAppSave.setSaveCallingApp(pWidgetCalling);
		myAppSave.setSaveActionFiltre(pActionFiltre);
		myAppSave.setSaveActionTri___(pActionTri);
		myAppSave.setSaveListeCourses(pListeCourses);
		myAppSave.setSaveMagasin(pMagasin);
		myAppSave.setSaveTextSearch(pTextSearch);

		for (FragmentRefreshListener lPageRefreshListener : myPageRefreshListeners.values()) {
			lPageRefreshListener.onRefresh(true, pContext);
		}
	}

	/** The refresh listener of each page of this screen, by page class: a refresh reaches every page. */
	private final Map<Class<?>, FragmentRefreshListener> myPageRefreshListeners = new LinkedHashMap<>();

	@Override
	public void setFragmentRefreshListener(FragmentRefreshListener pFragmentRefreshListener) {
		super.setFragmentRefreshListener(pFragmentRefreshListener);
		myPageRefreshListeners.put(pFragmentRefreshListener.getClass().getEnclosingClass(), pFragmentRefreshListener);
	}


	/**
	 * The first list page whose view is in place gets the lists loaded once, before its onResume
	 * shows them.
	 */
	private final FragmentManager.FragmentLifecycleCallbacks myFirstRefresh = new FragmentManager.FragmentLifecycleCallbacks() {
		@Override
		public void onFragmentViewCreated(FragmentManager pFm, Fragment pFragment, View pView, Bundle pSavedInstanceState) {
			if (!myListesChargees) {
				myListesChargees = true;
				refreshDataForListes(myAppSave.getSaveCallingApp(), false, true, "ONCE",
						myAppSave.getSaveActionFiltre(), myAppSave.getSaveActionTri(),
						myAppSave.getSaveListeCourses(), myAppSave.getSaveMagasin(), false,
						myAppSave.getSaveTextSearch(), false, false, true, myContext);
			}
		}
	};

	// Résultats : la saisie vocale est traitée ici, le reste va au fragment affiché
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		entry_log("REFRESH+++");

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode != c_request_speech) {

			Fragment myCurrentFragment = myViewPagerAdapter.getCurrentFragment();

			if (myCurrentFragment != null) {
				myCurrentFragment.onActivityResult(requestCode,
						resultCode, data);
			}

		} else {
			if (data != null) {
				ArrayList<String> texte = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// The recognizer's list is ranked best first, so only the top match is used.
				String result_pole_change = texte.get(0).trim();

				if (myEditTextSearch == null) {
					myEditTextSearch = (EditText) findViewById(R.id.editTextSearchProduits);
				}
				// The text is stored before setText, so the TextWatcher returns early and the
				// refresh below is the only one.
				myTextSearch__ = result_pole_change;
				myEditTextSearch.setText(result_pole_change);
				myEditTextSearch.append("");
				myEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_action_cancel), null);

				// texte dicté par l'utilisateur
				refreshDataForListes(
						myAppSave.getSaveCallingApp(), false, true, "ALWAYS",
						myAppSave.getSaveActionFiltre(), myAppSave.getSaveActionTri(),
						myAppSave.getSaveListeCourses(), myAppSave.getSaveMagasin(), false,
						myTextSearch__, false, true, true, myContext);
			}
		}
	}

	// =============================================================================== SEARCH

	// rechercher par voix champ de saisie - activer champ de saisie
	@Override
	public void launchSearch(FrgViewByProduits__ myFrgViewByProduits___H, Boolean load_speech_micro) {
		entry_log("");

		initSearch(myFrgViewByProduits___H);

		refreshDataForListes(
				myAppSave.getSaveCallingApp(), false, true, "ALWAYS",
				myAppSave.getSaveActionFiltre(), myAppSave.getSaveActionTri(),
				myAppSave.getSaveListeCourses(), myAppSave.getSaveMagasin(), false,
				myTextSearch__, false, true, true, myContext);

		// lancer la saisie micro ou bien afficher le champ de saisie
		if (load_speech_micro) {
			myFrgViewByProduits___H.promptSpeechMicroInput();
		} else {
			// placer le curseur dans le champ de saisie
			myEditTextSearch.requestFocus();
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// Waits 200 ms so the field, just switched to visible, can take focus before the
			// keyboard is asked for.
			myEditTextSearch.postDelayed(new Runnable() {

				@Override
				public void run() {
					myEditTextSearch.requestFocus();
					imm.showSoftInput(myEditTextSearch, 0);
				}
			}, 200);
		}
	}

	// initialiser le champ de saisie de la recherche
	public void initSearch(final FrgViewByProduits__ myFrgViewByProduits___H) {
		entry_log("");

		if (myAppSave == null) {
			MyApplication globalContext = (MyApplication) this.getApplicationContext();
			myAppSave = globalContext.getContext();
		}

		if (myTvNomappli____ == null) {
			myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
		}
		if (myEditTextSearch == null) {
			myEditTextSearch = (EditText) findViewById(R.id.editTextSearchProduits);
		}
		// activer la recherche
		mySearchActif = true;
		myAppSave.setSaveSearchActif(mySearchActif);
		// cacher le titre, le hamburger devient une flèche qui ferme la recherche
		myTvNomappli____.setVisibility(View.GONE);
		findViewById(R.id.btnListeCourses).setVisibility(View.GONE);
		findViewById(R.id.tvButtonLeftDrawerHamburger).setVisibility(View.GONE);
		findViewById(R.id.tvButtonLeftDrawerArrow).setVisibility(View.VISIBLE);
		myEditTextSearch.setVisibility(View.VISIBLE);
		myEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_action_mic), null);
		// cacher la barre titre des colonnes pour la page de garde produits
		myFrgViewByProduits___H.mylinearTitreViewByProduits = (LinearLayout) findViewById(R.id.linearTitreViewByProduits);
		if (myFrgViewByProduits___H.mylinearTitreViewByProduits != null) {
			myFrgViewByProduits___H.mylinearTitreViewByProduits.setVisibility(View.GONE);
		}

		// réinitialiser texte de recherche
		myTextSearch__ = "";
		myAppSave.setSaveTextSearch(myTextSearch__);
		myAppSave.setSaveCallingApp("appliSearch_");

		// clic sur l'icône à droite de la zone de saisie
		myEditTextSearch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				entry_log("");

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getRawX() >= myEditTextSearch
							.getRight() - myEditTextSearch.getCompoundDrawables()[2].getBounds().width()) {
						// l'utilisateur a-t-il saisi quelque chose ?
						if (myTextSearch__.equals("")) {
							// lancer la saisie par la voix
							myFrgViewByProduits___H.promptSpeechMicroInput();
						} else {
							// effacer le champ de saisie
							cancelTextSearch(false, myFrgViewByProduits___H);
						}
						return true;
					}
				}
				return false;
			}
		});

		// détecter les modifications de la saisie
		myEditTextSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				entry_log("");

				// aucun changement ?
				if (myTextSearch__.equals(s.toString())) {
					return;
				}

				// The icon is the microphone for an empty field and the cancel icon otherwise.
				if (s.length() == 0) {
					myEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_action_mic), null);
				} else {
					myEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_action_cancel), null);
				}

				// sauvegarder le texte saisie
				myTextSearch__ = s.toString();

				refreshDataForListes(
						myAppSave.getSaveCallingApp(), false, true, "ONCE",
						myAppSave.getSaveActionFiltre(), myAppSave.getSaveActionTri(),
						myAppSave.getSaveListeCourses(), myAppSave.getSaveMagasin(), false,
						myTextSearch__, false, true, true, myContext);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

	}

	// fonction pour effacer le texte de recherche
	@Override
	public void cancelTextSearch(Boolean is_from_hamburger, FrgViewByProduits__ myFrgViewByProduits___H) {
		entry_log("");

		if (myTvNomappli____ == null) {
			myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
		}
		if (myEditTextSearch == null) {
			myEditTextSearch = (EditText) findViewById(R.id.editTextSearchProduits);
		}

		// le champ de recherche est-il déjà caché ?
		if (myEditTextSearch.getVisibility() == View.GONE) {
			return;
		}

		// From the hamburger the whole search mode is closed. From the cancel icon only the text
		// is cleared and the bar stays open.
		if (is_from_hamburger) {

			InputMethodManager imm = (InputMethodManager) myContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(myEditTextSearch.getWindowToken(), 0);

			// cacher la barre recherche
			myTvNomappli____.setVisibility(View.VISIBLE);
			findViewById(R.id.btnListeCourses).setVisibility(View.VISIBLE);
			findViewById(R.id.tvButtonLeftDrawerHamburger).setVisibility(View.VISIBLE);
			findViewById(R.id.tvButtonLeftDrawerArrow).setVisibility(View.GONE);
			myEditTextSearch.setVisibility(View.GONE);

			if (myFrgViewByProduits___H.mylinearTitreViewByProduits != null) {
				myFrgViewByProduits___H.mylinearTitreViewByProduits.setVisibility(View.VISIBLE);
			}

			// recherche non active
			mySearchActif = false;
			myAppSave.setSaveSearchActif(mySearchActif);
			myAppSave.setSaveCallingApp("");
		}

		// réinitialiser le texte de recherche
		myTextSearch__ = "";
		myEditTextSearch.setText(myTextSearch__);
		myEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_action_mic), null);

		refreshDataForListes(
				myAppSave.getSaveCallingApp(), false, true, "ONCE",
				myAppSave.getSaveActionFiltre(), myAppSave.getSaveActionTri(),
				myAppSave.getSaveListeCourses(), myAppSave.getSaveMagasin(), false,
				myTextSearch__, false, mySearchActif, true, myContext);
	}

	// =============================================================================== GOOGLE_DRIVE

	// Pull-to-refresh (FrgViewByAFragment.refreshContent) : connexion OK, lancer la synchronisation
	@Override
	public void onConnOK(String action, String fileRemoteId, Context context, Intent intent) {
		entry_log("");

		// The import refreshes this screen's lists through runOnUiThread.
		SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, action, true, context, intent, this);
	}

	@Override
	public void onConnFail(Exception exception, Context context, Intent intent) {
		entry_log("");

		if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
			myProgressBarDialog.cancel();
		}

		Toast.makeText(this, "connFail : " + getResources().getString(getResources().getIdentifier("@string/err_auth_dono", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
	}

	// =============================================================================== XML onClick

	// Les onClick des layouts des fragments arrivent à l'activité : les transmettre au fragment affiché

	public void onClickDisplayDetailProduit(View view) {
		entry_log("");

		// The three pages are FrgViewByAFragment, which declares it.
		((FrgViewByAFragment) myViewPagerAdapter.getCurrentFragment()).onClickDisplayDetailProduit(view);
	}

	// case à cocher panier d'une ligne produit ou courses
	public void onClickCheckPanierViewBy(View view) {
		entry_log("");

		switch (myViewPagerAdapter.getCurrentFragmentPosition()) {
			case c_pos_frgProduits:
				myViewPagerAdapter.getCurrentFrgProduits().onClickCheckPanierViewBy(view, getFrgProduits());
				break;
			case c_pos_frgCourses:
				myViewPagerAdapter.getCurrentFrgCourses().onClickCheckPanierViewBy(view, getFrgProduits());
				break;
		}
	}

	// click sur le nom du produit
	public void onClickNomProduitGeneric(View view) {
		entry_log("");

		onClickDisplayDetailProduit(view);
	}

	public void onClickSwitchViewGenericLines(View view) {
		entry_log("");

		// The three pages are FrgViewByAFragment, which declares it.
		((FrgViewByAFragment) myViewPagerAdapter.getCurrentFragment()).onClickSwitchViewGenericLines(view);
	}

	public void onClickSwitchViewGenericData(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduits().onClickSwitchViewGenericData(view);
	}

	public void onClickListeAddQteProduit(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduits().onClickListeAddQteProduit(view);
	}

	public void onClickListeSubQteProduit(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduits().onClickListeSubQteProduit(view);
	}

	public void onClickButtonTotaux(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgCourses().onClickButtonTotaux(view);
	}

	public void onClickCoursesNomProduit(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgCourses().onClickCoursesNomProduit(view);
	}

	public void onClickCoursesAddQteProduit(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgCourses().onClickCoursesAddQteProduit(view);
	}

	public void onClickCoursesSubQteProduit(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgCourses().onClickCoursesSubQteProduit(view);
	}

	public void onClickCheckMyProductsItem(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduitsRef().onClickCheckMyProductsItem(view);
	}

	public void onClickCheckMyProductsGroup(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduitsRef().onClickCheckMyProductsGroup(view);
	}

	public void onClickCheckMyProductsMain(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduitsRef().onClickCheckMyProductsMain(view);
	}

	public void onClickRefGroupCollapsed(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduitsRef().onClickRefGroupExpandCollapse(view);
	}

	// Boutons flottants de la page produits
	public void onClickFabProduitsAdd(View view) {
		entry_log("");

		Intent myIntent = new Intent(this, DetailProduitActivity.class);
		myIntent.putExtra("actionListeProduit", "creation_from_produit");
		startActivityForResult(myIntent, c_request_detail);
	}

	public void onClickFabProduitsScanBarCode(View view) {
		entry_log("");

		// The scanner starts once the camera permission is granted; the user taps again then.
		if (checkPermissionCamera(c_request_CAMERA)) {
			return;
		}
		Intent myIntent = new Intent(this, ScanActivity.class);
		myIntent.putExtra("widgetCalling", c_appliMainScan);
		startActivityForResult(myIntent, c_request_scan_bar_code);
	}

	public void onClickFabProduitsExpand(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduits().expandAllGroups();
	}

	public void onClickFabProduitsCollapse(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduits().collapseAllGroups();
	}

	// Boutons flottants de la page courses
	public void onClickFabCoursesAdd(View view) {
		entry_log("");

		Intent myIntent = new Intent(this, DetailProduitActivity.class);
		myIntent.putExtra("actionListeProduit", "creation_from_courses");
		startActivityForResult(myIntent, c_request_detail);
	}

	public void onClickFabCoursesExpand(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgCourses().expandAllGroups();
	}

	public void onClickFabCoursesCollapse(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgCourses().collapseAllGroups();
	}

	// Boutons flottants de la page des produits de référence
	public void onClickFabProduitsRefExpand(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduitsRef().expandAllGroupsRef();
	}

	public void onClickFabProduitsRefCollapse(View view) {
		entry_log("");

		myViewPagerAdapter.getCurrentFrgProduitsRef().collapseAllGroupsRef();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initTranslatedTexts(int prefDisplayCodeCouleur_modifiable,
									   Boolean setTaillePolice,
									   Boolean setItalics) {
		entry_log("");

		if (myTvNomappli____ == null) {
			myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
		}
		if (myEditTextSearch == null) {
			myEditTextSearch = (EditText) findViewById(R.id.editTextSearchProduits);
		}

		// on applique la taille de police définie par l'utilisateur
		if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
			// The title is 2 sp larger than the field.
			myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					myPrefTaillePolice + 2);

			myEditTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					myPrefTaillePolice);

		}

		int couleurFond;

		if (myPrefActiverHelpTranslation) {
			// couleur signalant l'aide à la traduction
			couleurFond = 0xFFFF1744;
		} else {
			couleurFond = prefDisplayCodeCouleur_modifiable;
		}
		// couleur des textes pour les éléments traduits...
		myEditTextSearch.setTextColor(couleurFond);

		// utilisation d'une police spécifique
		if (myCommonClass == null) {
			myCommonClass = new ACommonClass();
		}

		myCustomFont = myCommonClass.setCustomFont(myApplicationContext,
				myPrefFontPos);

		// style normal
		myTextStyle = Typeface.NORMAL;

		myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
		myEditTextSearch.setTypeface(myCustomFont, myTextStyle);

	}

}
