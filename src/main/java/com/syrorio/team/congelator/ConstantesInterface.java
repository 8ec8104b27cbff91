/*
 * Holds the constant values shared across the app: debug switches, preference key strings, date
 * patterns and sentinel strings, request, tab, drawer and column position codes, default colors,
 * and named true/false flag values. Every field is implicitly public, static and final, so any
 * class that implements or names the interface reads the same values, and none of them changes at
 * run time. Several constants are built from others, such as default positions taken from the
 * color position strings and one list layout code taken from another. Renumbering one group can
 * therefore shift values in another. Many numeric groups reuse the same numbers, so a code is only
 * distinct within its own group.
 */
package com.syrorio.team.congelator;

import android.graphics.Color;

/**
 * The single import, android.graphics.Color, is needed only for Color.WHITE in the default color
 * block. The int, boolean and String fields set from literals or from other such fields are
 * constant expressions, so they can serve as switch case labels. The Boolean and Float fields are
 * objects, so they cannot.
 */
public interface ConstantesInterface {

    /**
     * Each of the twenty-three debug switches in the blocks down to c_debug_install holds 0.
     * Because they are int constants rather than booleans, a test on one must compare it with a
     * number.
     */
    int c_debug_activated=0;
    int c_debug_adMob=0;
    int c_debug_MainWidget=0;
    int c_debug_error_reporter=0;
    int c_debug_drag_fragment_label=0;

    /**
     * These switches are named after fragment, adapter and activity base classes; each holds 0
     * like the ones above.
     */
    int c_debug_FrgPageAdapter=0;
    int c_debug_baseFragment=0;
    /**
     * Each _detail switch sits beside a base switch of the same stem (baseFragment,
     * baseFragmentSliderActivity, baseActivity, baseDriveActivity), so the detailed level and the
     * basic level can be set apart; all hold 0 here.
     */
    int c_debug_baseFragment_detail=0;
    int c_debug_baseFragmentSliderActivity=0;
    int c_debug_baseFragmentSliderActivity_detail=0;
    int c_debug_baseActivity=0;
    int c_debug_baseActivity_detail=0;
    int c_debug_baseDriveActivity=0;
    int c_debug_baseDriveActivity_detail=0;
    int c_debug_SQLiteBaseActivity=0;
    int c_debug_RestActivity=0;
    int c_debug_baseSplashActivity=0;
    /**
     * c_debug_TimeTrace belongs to no class-named group; it holds 0 like the rest.
     */
    int c_debug_TimeTrace=0;

    /**
     * There is one switch for each expandable list adapter named after products, reference
     * products and shopping lists; all are 0.
     */
    int c_debug_ExpandableListAdapterProduits=0;
    int c_debug_ExpandableListAdapterProduitsRef=0;
    int c_debug_ExpandableListAdapterCourses=0;

    /**
     * The last two debug switches, for the widget and for installation, are also 0.
     */
    int c_debug_widget=0;
    int c_debug_install=0;

    /**************************
     * Background Window
     **************************/

    String c_prefScreenHeight="prefScreenHeight";
    /**
     * Each screen preference key string is its constant name without the c_ prefix, so the name
     * shows the stored text.
     */
    String c_prefScreenWidth="prefScreenWidth" ;
    String c_prefScreenDensity="prefScreenDensity" ;
    String c_prefScreenDensityString="prefScreenDensityString" ;
    String c_prefScreenMode="prefScreenMode" ;
    /**
     * The three screen mode values are capitalised words; a comparison with String.equals is case
     * sensitive, so a lower-case word would match none of them.
     */
    String c_ScreenModeSmall="Small" ;
    String c_ScreenModeMedium="Medium" ;
    String c_ScreenModeLarge="Large" ;
    /**************************
     * API and Version
     **************************/
    int c_min_api_version_with_popup_drive = 16; //Jelly Bean
    /**
     * Android grants dangerous permissions at run time from API level 23 on, so below this level
     * there is no runtime permission check to request.
     */
    int c_min_api_version_with_check_permission = 23; //Marshmallow

    /**************************
     * Floating Action Button
     **************************/
    int c_timer_in_ms_to_hide_floating_buttons = 3000;
    /**
     * The floating action button strings come in six Show_/Hide_ pairs sharing a suffix (switch,
     * save, search, activate, expand, add). The declaration order inside a pair varies, but the
     * values do not depend on it.
     */
    String c_floating_Action_button_switch_show = "Show_switch";
    String c_floating_Action_button_switch_hide = "Hide_switch";
    String c_floating_Action_button_save_hide = "Hide_save";
    String c_floating_Action_button_save_show = "Show_save";
    String c_floating_Action_button_search_hide = "Hide_search";
    String c_floating_Action_button_search_show = "Show_search";
    String c_floating_Action_button_activate_hide = "Hide_activate";
    String c_floating_Action_button_activate_show = "Show_activate";
    String c_floating_Action_button_expand_hide = "Hide_expand";
    String c_floating_Action_button_expand_show = "Show_expand";
    String c_floating_Action_button_add_hide = "Hide_add";
    String c_floating_Action_button_add_show = "Show_add";


    /**************************
     * Format de date
     **************************/
    String c_formatDate = "dd.MM.yyyy";
    /**
     * MM is the month and HH the 24-hour clock, so a value looks like two-digit day, month and
     * four-digit year, an underscore, then hours, minutes and seconds.
     */
    String c_formatDateTime = "dd.MM.yyyy_HH:mm:ss";
    /**
     * Because the year comes first and every field is zero-padded, sorting these strings as text
     * gives the same order as sorting them by time.
     */
    String c_formatDateTime_file = "yyyy-MM-dd_HH:mm:ss";
    /**
     * c_dateZero and c_date9999 have the ten-character dd.MM.yyyy shape of c_formatDate.
     * c_dateTimeZero and c_defaultDateInstallation are fourteen bare digits with no separators, so
     * they do not match c_formatDateTime. The three c_blanks_ strings are also ten characters
     * long, and c_doubleZero keeps two decimals after the "." of c_decimalSeparator.
     */
    String c_dateZero = "01.01.1900",
            c_defaultDateInstallation = "19020101000000",
            c_date9999 = "31.12.9999",
            c_blanks_10_zeros = "0000000000",
            c_blanks_05_nines = "0000099999",
            c_blanks_10_nines = "9999999999",
            c_dateTimeZero="19000101000000",
    c_doubleZero = "0.00";


    /**
     * This is the plain dot used when building or showing a number as text; it is not suited to
     * splitting.
     */
    String c_decimalSeparator=".";
    /**
     * String.split takes a regular expression, where a lone dot matches any character. For example
     * "1.50".split(".") yields an empty array, while "1.50".split("\\.") yields "1" and "50".
     */
    String c_decimalSeparatorSplit="\\.";

    /**
     * Built by parsing text: String.valueOf(0) gives "0" and Float.valueOf turns that into the
     * boxed 0.0f. Being an object, it is not a constant expression.
     */
    Float c_floatZero= Float.valueOf(String.valueOf(0));
    /**
     * The same path turns "2" into the boxed 2.0f.
     */
    Float c_floatTwo= Float.valueOf(String.valueOf(2));


    /**************************
     * BBD
     *************************/
    String
            c_encodage_file = "ISO-8859-15"
            ,c_nomBdd="ShopStore.db", c_pathFile="/ShopStore", c_pathFile_old="/CongelaTor"
            ,c_txtFilePanier="ShopStore.txt"
            ,c_ctlFile_prefix="ShopStore", c_ctlfile_extension=".ctl"
            ,c_exportFile_Prefix="ShopStore_by_", c_exportFile_Extension=".csv"
            ,c_driveRep_Name="ShopStore_by_"
            ,c_csvFileByLocal="ShopStore_by_Local.csv"
            ,c_csvFileBySystem="ShopStore_by_System.csv"
            ,c_csvFileByGoogle= "ShopStore_by_Drive.csv"
            ,c_csvFileTranslation= "ShopStoreTranslations.csv"
            ,c_csvFileByLocal_old="ShopStore.csv"
            ,c_csvFileBdd_old="CongelaTor.csv"
            ,c_error_mess_sign_in="ConnectionResult{statusCode=SIGN_IN_REQUIRED"
            ;


    /**
     * The value 10 equals the ten-character length of the c_blanks_ strings above.
     */
    int  c_nb_car_pos_group=10;


    /**
     * Most of these values repeat their constant name without the c_ prefix. The mode and label
     * entries at the end do not: c_list_mode holds "list" and c_label_uniteqte holds "UniteQte".
     * Item and group action codes each come as an add, update and remove triple.
     */
    String c_itemId="itemId", c_itemPos="itemPos", c_itemNom="itemNom", c_itemMagasin="itemMagasin"
            , c_itemRayon="itemRayon", c_itemCatProduit = "itemCatProduit", c_itemRangement= "itemRangement", c_itemUniteQteProduit="itemUniteQteProduit"
            , c_itemIsAlerteActive="itemIsAlerteActive", c_itemNomProduit="itemNomProduit",c_itemNomProduitOld="itemNomProduitOld", c_itemPrixProduit="itemPrixProduit"
            , c_itemDatePeremption= "itemDatePeremption", c_itemBarCode="itemBarCode", c_itemQteProduit= "itemQteProduit", c_itemRestePeremption= "itemRestePeremption"
            , c_itemNomProduitCourses="itemNomProduitCourses", c_itemPrixProduitCourses="itemPrixProduitCourses"
            , c_itemGroupe="itemGroupe",c_itemQtePanier="itemQtePanier"
            , c_itemIsCheckedPanier="itemIsCheckedPanier",c_itemIsStriked="itemIsStriked",c_itemIsDeleted="itemIsDeleted"
            , c_itemNbProduits="itemNbProduits",c_itemMyProducts="itemMyProducts"
            , c_itemQtePart="itemQtePart", c_itemQtePortion="itemQtePortion", c_itemSel="itemSel"
            , c_itemUpdateDate="itemUpdateDate", c_itemUpdateTime="itemUpdateTime", c_itemUpdateDateTime="itemUpdateDateTime"
            , c_itemIsRefUpdated="itemIsRefUpdated"
            , c_intentBarCode="intentBarCode",  c_intentNomProduit="intentNomProduit"
            , c_itemSeuilAlerteQte="itemSeuilAlerteQte", c_itemSeuilAlerteDateQte="itemSeuilAlerteDateQte",c_itemSeuilAlerteDateUniteId="itemSeuilAlerteDateUniteId"
            , c_itemNomListe="itemNomListe", c_itemPosListe="itemPosListe"
            , c_itemIdProduit="itemIdProduit", c_itemListeCourses="itemListeCourses", c_itemPosListeCourses="itemPosListeCourses", c_itemPosMagasin="itemPosMagasin"
            , c_itemPosRayon="itemPosRayon", c_itemPosCategorie="itemPosCategorie", c_itemPosRangement="itemPosRangement"
            , c_ItemAction_add ="ItemAction_add",c_ItemAction_update ="ItemAction_update",c_ItemAction_remove ="ItemAction_remove"
            , c_GroupAction_add ="GroupAction_add" ,c_GroupAction_update ="GroupAction_update" ,c_GroupAction_remove ="GroupAction_remove"
            , c_list_mode="list",c_grid_mode="grid"
            , c_label_current="CurrentLabel"
            , c_label_uniteqte="UniteQte"
            , c_label_listecourses="ListeCourses"
            , c_label_magasin="Magasin"
            , c_label_rayon="Rayon"
            , c_label_categorie="Categorie"
            , c_label_rangement="Rangement"
    ;

    /**
     * These are boxed Boolean objects, not compile-time constants, so callers read them at run
     * time instead of inlining them.
     */
    Boolean c_get_spinner = true
            , c_do_not_get_spinner = false
            , c_label_update_deleted = true
            , c_label_do_not_update_deleted = false
            , c_on_upgrade = true
            , c_not_on_upgrade = false
            , c_load_label_ref = true
            , c_do_not_load_label_ref = false
            , c_delete_produit_ref = true
            , c_do_not_delete_produit_ref = false
            , c_setCursorPrixTrue=true
            , c_setCursorPrixFalse=false
            , c_do_setTaillePolice=true
            , c_do_not_setTaillePolice=false
            , c_do_setItalics=true
            , c_do_not_setItalics=false
            , c_do_export_csv=true
            , c_do_not_export_csv=false
            , c_do_display_error_message=true
            , c_do_not_display_error_message=false
            , c_load_speech_micro=true
            , c_do_not_load_speech_micro=false


    ;


    /**
     * With parts is 1 and with peremption is 0, so each of the two list variants has its own
     * value.
     */
    int c_current_liste_with_parts = 1;
    /**
     * This value, 0, also equals c_current_liste_with_1_line.
     */
    int c_current_liste_with_peremption = 0;
    int c_current_liste_with_1_line = 0;
    /**
     * Defined as c_current_liste_with_parts rather than a literal, so it is 1 now and follows any
     * change to that constant.
     */
    int c_current_liste_with_2_lines = c_current_liste_with_parts;

    /**
     * These fourteen boxed Booleans pair six true ordering flags with six false ones, plus one
     * true/false pair for showing the label without a list.
     */
    Boolean c_order_by_pos_unite = true
            , c_order_by_pos_listecourses = true
            , c_order_by_pos_magasin = true
            , c_order_by_pos_rangement = true
            , c_order_by_pos_rayon = true
            , c_order_by_pos_categorie = true
            , c_show_label_sansliste = true
            , c_do_not_show_label_sansliste = false
            , c_do_not_order_by_pos_unite = false
            , c_do_not_order_by_pos_listecourses = false
            , c_do_not_order_by_pos_magasin = false
            , c_do_not_order_by_pos_rangement = false
            , c_do_not_order_by_pos_rayon = false
            , c_do_not_order_by_pos_categorie = false
    ;

    /**
     * Unlike the boxed blocks above, these are primitive booleans and so are constant expressions.
     * Here false means get and true means update for the all-list-data flag.
     */
    boolean c_do_save_groups = true
            , c_do_not_save_groups = false
            , c_clear_saved_groups = true
            , c_do_not_clear_saved_groups = false
            , c_alllistdata_get = false
            , c_alllistdata_update = true
    ;

    // Codes Request retournant une valeur
    int c_request_settings = 0
            ,
            c_liste_no_change = 0, c_liste_add_qte = 1, c_liste_sub_qte = -1, c_liste_detail = 2, c_liste_check_panier = 3, c_liste_uncheck_panier = 4
            , c_liste_barrer_on = 5, c_liste_barrer_off = 6
            , c_error_pas_d_erreur = 0, c_error_nom_obligatoire = 4, c_error_nom_unique = 5, c_error_emoji_interdit = 8
            , c_request_detail = 1, c_request_label = 2, c_request_drive = 3, c_request_references = 4, c_request_detail_activate = 5
            , c_request_scan_bar_code = 6, c_request_openfood_url = 7, c_request_openfood_url_and_create = 8
            , c_request_scan_and_return = 9, c_request_help_produits = 10, c_request_help_courses = 11
            , c_request_help_produits_ref = 12, c_request_help_detail = 13, c_request_help_settings = 14
            , c_request_help_labels = 15, c_request_help_widget = 16, c_request_code_open = 17
            , c_request_app_intro_produit = 20, c_request_app_intro_panier_ =21
            , c_request_speech=100; //pour le micro

    /**
     * Two numbering runs share this declaration: the first three positions count 0 to 2, and the
     * last four restart at 0 and run to 3. c_pos_frgProduits and c_pos_frgUniteQte_ are therefore
     * both 0.
     */
    int
            c_pos_frgProduits = 0, c_pos_frgCourses = 1, c_pos_frgProduitsRef = 2, c_pos_frgUniteQte_ = 0
            , c_pos_frgRangement = 1, c_pos_frgRayon____ = 2, c_pos_frgCategorie = 3;

    /**
     * The first three tab numbers equal c_pos_frgProduits, c_pos_frgCourses and
     * c_pos_frgProduitsRef (0, 1, 2), and the label tab adds 3.
     */
    int c_tab_produits = 0, c_tab_courses = 1, c_tab_produitsRef = 2, c_tab_labels = 3;

    /**
     * Two drawer numberings are interleaved. Every value from 1 to 7 appears twice and 0 appears
     * three times, while 8 is used only by c_drawer_item_exit_appli, so a number alone does not
     * name one item.
     */
    int c_drawer_item_prix_______ = 0, c_drawer_item_unites____ = 0, c_drawer_item_quit_ref__ = 0
            , c_drawer_item_parts_date = 1
            , c_drawer_item_gerer_liste = 1
            , c_drawer_item_barrer____ = 2
            , c_drawer_item_references = 2
            , c_drawer_item_ajouter___ = 3
            , c_drawer_item_settings__ = 3
            , c_drawer_item_vider_____ = 4
            , c_drawer_item_evaluate__ = 4
            , c_drawer_item_mail______ = 5
            , c_drawer_item_contact___ = 5
            , c_drawer_item_app_intro_ = 6
            , c_drawer_item_app_intro_c = 6
            , c_drawer_item_help_prod_ = 7
            , c_drawer_item_help_panier = 7
            , c_drawer_item_exit_appli = 8
    ;

    // positions des couleurs dans la liste de choix
    String
            c_pos_black = "0", c_pos_deep_purple_500 = "1", c_pos_light_blue_500 = "2", c_pos_grey_500 = "3"
            , c_pos_blue_grey_500 = "4", c_pos_teal_500 = "5", c_pos_cyan_500 = "6"
            , c_pos_blue_500 = "7", c_pos_indigo_500 = "8", c_pos_lime_500 = "9"
            , c_pos_light_green_500 = "10", c_pos_green_500 = "11"
            , c_pos_yellow_500 = "12", c_pos_amber_500 = "13"
            , c_pos_orange_500 = "14", c_pos_pink_500 = "15"
            , c_pos_deep_orange_500 = "16", c_pos_red_500 = "17"
            , c_pos_purple_500 = "18", c_pos_brown_500 = "19"

    ;


    //Codes Action
    String c_creation = "creation", c_modification = "modification", c_modifier = "modifier",
            c_supprimer = "supprimer", c_creer = "creer", c_update = "update", c_create = "create", c_delete = "delete"
            , c_ajouter = "ajouter", c_edit = "edit", c_init = "init"
            , c_creation_from_courses = "creation_from_courses", c_creation_from_details = "creation_from_detail", c_creation_from_produit = "creation_from_produit"
            , c_modification_from_courses = "modification_from_courses", c_modification_from_produit = "modification_from_produit"
            , c_detail_from_courses = "from_courses", c_detail_from_produit = "from_produit";

    /**
     * There are eight reference table names, each built from a label word plus the _Ref suffix.
     */
    String c_categorie_ref = "Categorie_Ref", c_rayon_ref = "Rayon_Ref", c_rangement_ref = "Rangement_Ref"
            , c_magasin_ref = "Magasin_Ref", c_uniteqte_ref = "UniteQte_Ref"
            , c_produit_ref = "Produit_Ref", c_prix_ref = "Prix_Ref",c_listecourses_ref = "ListeCourses_Ref";

    /**
     * Counts are given for six of the reference kinds above; the product and price references have
     * none here. c_nb_label_per_line is a separate layout count of three.
     */
    int c_nb_categorie_ref = 11, c_nb_rayon_ref = 25, c_nb_rangement_ref = 9
            , c_nb_magasin_ref = 5, c_nb_uniteqte_ref = 8, c_nb_listecourses_ref = 5
            , c_nb_label_per_line = 3;


    /**
     * One-line and two-line percentage sets, with every value between 15 and 80. In each set the
     * SansUnite and AvecUnite variants of a group share a value (80/80, 45/45, 40/40 in one line;
     * 65 for all four in two lines). The two-line set has a single name percentage instead of a
     * pair.
     */
    int c_perc_GroupeNomProduitSansUnite = 80, c_perc_GroupeNomProduitAvecUnite = 80
            , c_perc_GroupeQteProduitSansUnite = 45, c_perc_GroupeQteProduitAvecUnite = 45
            , c_perc_GroupePrix = 20, c_perc_GroupePeremption = 20
            , c_perc_GroupeQtePanierSansUnite = 40, c_perc_GroupeQtePanierAvecUnite = 40
            , c_perc_GroupePanier = 15, c_perc_GroupePortion = 20, c_perc_GroupeMyProducts = 15

            , c_perc_2ln_GroupeNomProduit = 80, c_perc_2ln_GroupeQteProduitSansUnite = 65, c_perc_2ln_GroupeQteProduitAvecUnite = 65
            , c_perc_2ln_GroupePrix = 20, c_perc_2ln_GroupePeremption = 20
            , c_perc_2ln_GroupeQtePanierSansUnite = 65, c_perc_2ln_GroupeQtePanierAvecUnite = 65
            , c_perc_2ln_GroupePanier = 15, c_perc_2ln_GroupePortion = 20, c_perc_2ln_GroupeMyProducts = 15
    ;


    /**
     * The eleven one-line positions are the numbers 0 to 10, each used once, so they order the
     * groups without gaps or collisions. For example, name is 0, quantity with unit 1 and the
     * hidden group 10.
     */
    int c_pos_GroupeNomProduit = 0, c_pos_GroupePanier = 8, c_pos_GroupeHidden = 10, c_pos_GroupeMyProducts = 9
            , c_pos_GroupeQteProduitSansUnite = 2, c_pos_GroupeQteProduitAvecUnite = 1
            , c_pos_GroupePrix = 5, c_pos_GroupePeremption = 6, c_pos_GroupeQtePanierAvecUnite = 3
            , c_pos_GroupeQtePanierSansUnite = 4, c_pos_GroupePortion = 7;

    /**
     * The two-line positions run 0 to 7 but repeat. Name and quantity with unit share 0, basket
     * and quantity without unit share 1, and my-products and basket quantity with unit share 2, so
     * several groups map to the same slot number.
     */
    int c_pos_2ln_GroupeNomProduit = 0, c_pos_2ln_GroupePanier = 1, c_pos_2ln_GroupeHidden = 7, c_pos_2ln_GroupeMyProducts = 2
            , c_pos_2ln_GroupeQteProduitSansUnite = 1, c_pos_2ln_GroupeQteProduitAvecUnite = 0
            , c_pos_2ln_GroupePrix = 4, c_pos_2ln_GroupePeremption = 5, c_pos_2ln_GroupeQtePanierAvecUnite = 2
            , c_pos_2ln_GroupeQtePanierSansUnite = 3, c_pos_2ln_GroupePortion = 6;

    /**
     * c_lastPos_frg_Label is 3, the same as c_pos_frgCategorie, the highest of the label
     * positions.
     */
    int c_lastPos_frg=1, c_lastPos_frg_Label=3;



    /******** Alertes **************/
    final String
            c_filtreTousProduits = "filtreTousProduits"
            ,c_filtreAlertes = "filtreAlertes"
            ,c_filtreStock = "filtreStock"
            ;




    /************************Strings ************************************/
    String
            c_activity_should_finish = "activity_should_finish"

            ,  c_webMode="webMode"
            ,  c_myIdLabel="myIdLabel", c_myNomLabel="myNomLabelOld"
            ,  c_tv="tv"
            ,  c_btn="btn"
            , c_actionLabel = "actionLabel", c_idLabel = "idLabel"
            , c_actionBarColor = "actionBarColor", c_actionFiltre = "actionFiltre", c_actionTri = "actionTri"
            , c_actionListeProduit = "actionListeProduit"
            , c_nomLabel = "nomLabel", c_popupLabel = "popupLabel"
            , c_idProduit = "idProduit", c_gererProduitPopup = "GererProduitPopup"
            , c_boutonPlus = "boutonPlus", c_boutonMoins = "boutonMoins"
            , c_icon = "icon", c_spinner = "spinner", c_switch = "switch"
            , c_textDatePeremption = "textDatePeremption", c_firstVisiblePos = "firstVisiblePos"
            , c_nb_produits = "Nb produits = ", c_nb_produits_updated = "Nb produits updated = "
            , c_info_sync_limit = "Sync request rate limit exceeded."
            ,  c_exitApplication = "exitApplication"
            ,  c_FileErrorLog = "ShopStoreErrorLog.txt"
            , c_btnProduits="btnProduits", c_btnProduitsRef="btnProduitsRef", c_btnCourses="btnCourses", c_btnComments="btnComments"
            , c_btnSettings="btnSettings", c_btnExport="btnExport", c_en="en"
            , c_prefDisplayFontPos = "prefDisplayFontPos"
            , c_defaultFontPos = "0"
            , c_prefDisplayTaillePolice = "prefDisplayTaillePolice"
            , c_android_switcher_tag = "android:switcher:"
            , c_prefDisplayLangueCode = "prefDisplayLangueCode", c_defaultLangueApplicationCode = "en", c_defaultLangueApplicationPos = "3"

            , c_prefDisplayLanguePos_ = "prefDisplayLanguePos_"
            , c_prefDisplayFormatDateCode = "prefDisplayFormatDateCode"
            , c_prefDisplayFormatDatePos_ = "prefDisplayFormatDatePos_"
            , c_prefFiltreParDefautCode = "prefDisplayFiltreParDefautCode"
            , c_prefFiltreParDefautPos = "prefDisplayFiltreParDefautPos"
            , c_defaultFiltreParDefautCode = c_filtreTousProduits
            , c_defaultFiltreParDefautPos= "2"
            , c_prefTriParDefautCode = "prefDisplayTriParDefautCode"
            , c_prefTriParDefautPos = "prefDisplayTriParDefautPos"
            , c_defaultTriParDefautCode = "viewByRayon"
            , c_defaultTriParDefautPos = "2"
            , c_prefTotauxParDefautCode = "prefDisplayTotauxParDefautCode"
            , c_prefTotauxParDefautPos = "prefDisplayTotauxParDefautPos"
            , c_defaultTotauxParDefautCode = "viewByNbProduits"
            , c_defaultTotauxParDefautPos = "0"
            , c_prefDisplayCouleurFondCode = "prefDisplayCouleurFondCode"
            , c_prefDisplayCouleurFondPos = "prefDisplayCouleurFondPos"
            , c_prefDisplayThemePos = "prefDisplayThemePos"
            , c_defaultThemePos = "0"
            , c_prefDisplayCouleurPoliceCode = "prefDisplayCouleurPoliceCode"
            , c_defaultCouleurPolicePos = c_pos_blue_500
            , c_prefDisplayCouleurPolicePos = "prefDisplayCouleurPolicePos"
            , c_prefDisplayCouleurBarreActionCode = "prefDisplayCouleurBarreActionCode"
            , c_defaultCouleurBarreActionPos = c_pos_blue_grey_500
            , c_prefDisplayCouleurBarreActionPos = "prefDisplayCouleurBarreActionPos"
            , c_prefDisplayCouleurListeProduitsCode = "prefDisplayCouleurListeProduitsCode"
            , c_defaultCouleurListeProduitsPos = c_pos_blue_500
            , c_prefDisplayCouleurListeProduitsPos = "prefDisplayCouleurListeProduitsPos"
            , c_prefDisplayCouleurListeEnStockCode = "prefDisplayCouleurListeEnStockCode"
            , c_defaultCouleurListeEnStockPos = c_pos_green_500 //Green
            , c_prefDisplayCouleurListeEnStockPos = "prefDisplayCouleurListeEnStockPos"
            , c_prefDisplayCouleurListeProduitsRefCode = "prefDisplayCouleurListeProduitsRefCode"
            , c_defaultCouleurListeProduitsRefPos = c_pos_brown_500
            , c_prefDisplayCouleurListeProduitsRefPos = "prefDisplayCouleurListeProduitsRefPos"
            , c_prefDisplayCouleurListePanierCode = "prefDisplayCouleurListePanierCode"
            , c_prefDisplayCouleurListePanierPos = "prefDisplayCouleurListePanierPos"
            , c_defaultCouleurListePanierPos = c_pos_purple_500
            , c_prefDisplayCouleurListeAlertesCode = "prefDisplayCouleurListeAlertesCode"
            ,  c_defaultCouleurListeAlertesPos = c_pos_amber_500
            , c_prefDisplayCouleurListeAlertesPos = "prefDisplayCouleurListeAlertesPos"
            , c_appliSearch_ = "appliSearch_", c_appProCalling_ = "appProCalling_", c_appFreeCalling="appFreeCalling"
            , c_appliDetailScan = "appliDetailScan", c_appliReferences = "appliReferences", c_appliMainScan = "appliMainScan"
            , c_widgetCalling = "widgetCalling", c_widgetHome__ = "widgetHome___", c_widgetScan = "widgetScan"
            , c_widgetMicro_ = "widgetMicro_", c_widgetSearch = "widgetSearch", c_widgetSynchro = "widgetSynchro", c_widgetCourses = "widgetCourses"
            , c_callingApp = "callingApp"

            //***********************
            //Progress Bar
            //***********************
    ,    c_progress_bar_rectangular="progbar_rect"
            , c_progress_bar_circular="progbar_circ"

            //***********************
            //Save preferences
            //***********************
            , c_boxPref = "boxPref", c_linearPref = "linearPref", c_stockerParLabel = "stockerParLabel"
            , c_viewByCategorie = "viewByCategorie", c_prefTextTitre = "prefTextTitre", c_prefTextSummary = "prefTextSummary"
            , c_viewByPrix = "viewByPrix", c_viewByPeremption = "viewByPeremption", c_viewByRayon = "viewByRayon"
            ,c_viewByProduit="viewByProduit", c_viewByRangement = "viewByRangement", c_viewByNbProduits = "viewByNbProduits"
            ,c_viewByDateCourses="viewByDateCourses"
            , c_prefSwitchCategorie = "prefSwitchCategorie", c_prefSwitchMagasin = "prefSwitchMagasin", c_prefSwitchRayon = "prefSwitchRayon", c_prefSwitchRangement = "prefSwitchRangement", c_prefSwitchPrixProduit = "prefSwitchPrixProduit", c_prefSwitchIsAlerteActive = "prefSwitchIsAlerteActive"
            , c_prefSwitchDateSeuil = "prefSwitchDateSeuil", c_prefSwitchQteSeuil = "prefSwitchQteSeuil", c_prefSwitchQteProduit = "prefSwitchQteProduit", c_prefSwitchUniteQte = "prefSwitchUniteQte"
            , c_prefSwitchPeremptionProduit = "prefSwitchPeremptionProduit", c_prefSwitchQteConso = "prefSwitchQteConso", c_prefSwitchIsCheckedPanier = "prefSwitchIsCheckedPanier", c_prefSwitchQtePanier = "prefSwitchQtePanier"
            , c_prefSwitchQtePart = "prefSwitchQtePart", c_prefSwitchQtePortion = "prefSwitchQtePortion"
            , c_prefSwitchViewPosProduitsLines = "prefSwitchViewPosProduitsLines"
            , c_prefSwitchViewMaxProduitsLines = "prefSwitchViewMaxProduitsLines"
            , c_prefSwitchViewPosProduitsData = "prefSwitchViewPosProduitsData"
            , c_prefSwitchViewMaxProduitsData = "prefSwitchViewMaxProduitsData"

            , c_prefSwitchViewMaxProduitsRefLines = "prefSwitchViewMaxProduitsRefLines"
            , c_prefSwitchViewPosProduitsRefLines = "prefSwitchViewPosProduitsRefLines"
            , c_prefSwitchViewMaxProduitsRefData = "prefSwitchViewMaxProduitsRefData"
            , c_prefSwitchViewPosProduitsRefData = "prefSwitchViewPosProduitsRefData"

            , c_prefSwitchViewPosCoursesLines = "prefSwitchViewPosCoursesLines"
            , c_prefSwitchViewMaxCoursesLines = "prefSwitchViewMaxCoursesLines"
            , c_prefSwitchViewPosCoursesData = "prefSwitchViewPosCoursesData"
            , c_prefSwitchViewMaxCoursesData = "prefSwitchViewMaxCoursesData"

            , c_prefDisplayDevisePos_ = "prefDisplayDevisePos_"
            , c_prefDisplayDeviseCode = "prefDisplayDeviseCode", c_prefShowPopupTranslationOnce = "prefShowPopupTranslationOnce"
            , c_prefFlashOnByDefault = "prefFlashOnByDefault"
            , c_prefFirstInstall = "prefFirstInstall", c_defaultPrefFirstInstall = "Y", c_prefFirstAppIntro = "prefFirstAppIntro_v105_002", c_defaultPrefFirstAppIntro = "Y"
            , c_prefFirstInstallEmoji = "prefFirstInstallEmoji", c_defaultPrefFirstInstallEmoji = "Y", c_prefEmojiInstalled="prefEmojiInstalled"
            , c_prefNbProduits = "prefNbProduits"
            , c_prefActiverHelpTranslation = "prefActiverHelpTranslation", c_prefActiverSynchroAuDemarrage = "prefActiverSynchroAuDemarrage"
            , c_prefIdProduitEnCours = "prefIdProduitEnCours"
            , c_prefFirstVisiblePositionProduits = "prefFirstVisiblePositionProduits", c_prefFirstVisiblePositionCourses = "prefFirstVisiblePositionCourses"
            , c_prefFirstVisiblePositionProduitsRef = "prefFirstVisiblePositionProduitsRef", c_prefFirstVisiblePositionLabel = "prefFirstVisiblePositionLabel"
            , c_prefLastSynchro = "prefLastSynchro", c_defaultLastSynchro = c_dateTimeZero
            , c_prefDriveAccountConnexion = "prefDriveAccountConnexion", c_prefDirectoryIdConnexion = "prefDirectoryIdConnexion"
            , c_prefCurrentListeCoursesCode = "prefCurrentListeCoursesCode", c_prefCurrentListeCoursesPos = "prefCurrentListeCoursesPos"
            , c_prefCurrentMagasinCode = "prefCurrentMagasinCode", c_prefCurrentMagasinPos = "prefCurrentMagasinPos"
            , c_prefDirectoryIdShared__00 = "prefDirectoryIdShared__00", c_prefDriveAccountShared_00 = "prefDriveAccountShared_00"
            , c_prefDirectoryIdShared__01 = "prefDirectoryIdShared__01", c_prefDriveAccountShared_01 = "prefDriveAccountShared_01"
            , c_prefDirectoryIdShared__02 = "prefDirectoryIdShared__02", c_prefDriveAccountShared_02 = "prefDriveAccountShared_02"
            , c_prefDirectoryIdShared__03 = "prefDirectoryIdShared__03", c_prefDriveAccountShared_03 = "prefDriveAccountShared_03"
            , c_prefDirectoryIdShared__04 = "prefDirectoryIdShared__04", c_prefDriveAccountShared_04 = "prefDriveAccountShared_04"
            , c_prefDirectoryIdShared__05 = "prefDirectoryIdShared__05", c_prefDriveAccountShared_05 = "prefDriveAccountShared_05"


            ,  c_positionFrg = "positionFrg", c_positionLabel = "positionLabel"
            , c_refreshScreen="RefreshScreen"

            , c_setCursorPrix="setCursorPrix"



    //***********************
    //Alertes par labels
    //***********************
    ,  c_ligne = "Ligne", c_alerterStock = "alerterStock"
            ;

    /**
     * Each color is a 32-bit ARGB int whose high byte ff makes it fully opaque. Such literals are
     * negative as Java ints, which does not change the color. The font and product list defaults
     * hold the same value.
     */
    int
            c_defaultCouleurFondCode = Color.WHITE
            , c_defaultCouleurPoliceCode = 0xff2196F3 //Blue
            , c_defaultCouleurPoliceTranslation = 0xffFF1744
            , c_defaultCouleurBarreActionCode = 0xff607D8B
            , c_defaultCouleurListeProduitsCode = 0xff2196F3 //Blue
            , c_defaultCouleurListeEnStockCode = 0xff4CAF50 //Green
            , c_defaultCouleurListeProduitsRefCode = 0xff795548 //Brown
            , c_defaultCouleurListePanierCode = 0xff9C27B0 //Purple
            , c_defaultCouleurListeAlertesCode =  0xffFFC107 //Amber
    ;

    /**
     * All eight view defaults and maxima hold 1.
     */
    int
            c_prefSwitchViewPosProduitsLinesDefaut = 1
            , c_switchViewMaxProduitsLines = 1
            , c_switchViewMaxProduitsData = 1
            , c_switchViewMaxProduitsRefLines = 1
            , c_switchViewMaxProduitsRefData = 1
            , c_switchViewMaxCoursesLines = 1
            , c_switchViewMaxCoursesData = 1
            , c_prefSwitchViewPosCoursesLinesDefaut = 1
    ;


    /**************************
     * Les drives
     **************************/

    String
            c_mode_local_restore = "RESTORE_LOCAL"
            , c_mode_drive_restore = "RESTORE"
            , c_mode_local_save = "SAVE_LOCAL"
            , c_mode_drive_save = "SAVE"
            , c_mode_drive_list_rep = "LISTE_REP"
            , c_verif_shared_mode = "VERIF_SHARED"
            , c_mode_drive_synchro_auto_out = "SYNCHRO_AUTO_OUT"
            , c_mode_drive_synchro_auto_in = "SYNCHRO_AUTO_IN"
            , c_mode_drive_synchro = "SYNCHRO"
            , c_mode_drive_connect = "CONNECT"
            , c_mode_drive_set_permission = "SET_PERMISSION"
    ;
    /**
     * The value 11 equals the number of one-line group positions, 0 to 10, declared in
     * c_pos_Groupe*.
     */
    int c_nb_fields_1ln = 11;



    /**************************
     * Divers
     **************************/

    String
            c_delta_mode="DELTA", c_full_mode="FULL";

    /**
     * Ten primitive flag pairs, each a false do_not_ name and a true name, so a call can pass for
     * example c_refresh_fragment instead of a bare true.
     */
    boolean
            c_do_not_force_synchro =false, c_force_synchro = true
            , c_do_not_expand_all=false, c_expand_all=true
            , c_do_not_refresh_fragment = false, c_refresh_fragment = true
            , c_do_not_refresh_from_db = false, c_refresh_from_db = true
            , c_do_not_open_database = false, c_open_database = true
            , c_do_not_exit_search = false, c_exit_search = true
            , c_do_not_griser_ligne = false, c_griser_ligne = true
            , c_do_not_update_for_emoji = false, c_update_for_emoji = true
            , c_do_not_refresh_references = false, c_refresh_references = true
            , c_do_not_show_toast_nbProduitsUpdated = false, c_show_toast_nbProduitsUpdated = true
            ;


    /**************************
     * 	Taille de police
     **************************/
    int
            c_max_font_size = 20, c_min_font_size = 13;


    /**************************
     * AdMob
     **************************/

    String
            c_admob_mode = "0"
            ,c_admob_test_enabled = "1"
            ,c_admob_prod_enabled = "0"
    ;
    /**************************
     * Contact
     **************************/

    String
            c_mail_ShopStore = "support@mail.example"
            ,c_url = "url"
            , c_getAllList_never = "NEVER", c_getAllList_once = "ONCE", c_getAllList_always = "ALWAYS";


    /**************************
     * Permissions
     **************************/

    int c_request_READ_CONTACTS = 24601
            , c_request_READ_CONTACTS_and_AUTOMATIC = 24602
            , c_request_READ_CONTACTS_and_LIST_REP = 24603
            , c_request_READ_CONTACTS_and_SYNCHRO = 24604
            , c_request_READ_CONTACTS_and_STOP = 24605
            , c_request_READ_CONTACTS_and_PICKER = 24606
            , c_request_RECORD_AUDIO = 24607
            , c_request_WRITE_EXTERNAL_STORAGE_and_SAVE = 24608
            , c_request_WRITE_EXTERNAL_STORAGE_and_RESTORE = 24609
            , c_request_WRITE_EXTERNAL_STORAGE_and_SYNCHRO = 24610
            , c_request_CAMERA = 24611


    ;


}
