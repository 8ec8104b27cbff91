package com.syrorio.team.basededonnees;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/*#########################################################################################
	Classe de gestion des requêtes SQL
 #########################################################################################*/

public class SQLiteInstructions implements ConstantesBDDInterface, ConstantesInterface 
{
	private static String restePeremption = "";
	protected String datePeremption = "";
	protected HashMap<String, String> myMap = null;
	private Context _context;

	/**
	 * Sets IDMAGASIN to 0 on every product pointing at the deleted shop and refreshes its update
	 * stamps. The new UPDATE_DATE_TIME lets getNbProduitWithLastSynchro count these rows again.
	 * Returns the number of rows changed.
	 */
	public int resetProduitsWithIdMagasin(SQLiteDatabase db, int magasinDeleted, String updateDate, String updateTime, String updateDateTime)
	{
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("IDMAGASIN", 0);
		values.put("UPDATE_DATE", updateDate);
		values.put("UPDATE_TIME", updateTime);
		values.put("UPDATE_DATE_TIME", updateDateTime);
		ret = db.update("table_produits", values, "IDMAGASIN = \"" + magasinDeleted +"\"", null);
		return ret;
	}
	/**
	 * Same as resetProduitsWithIdMagasin, for ID_RANGEMENT.
	 */
	public int resetProduitsWithIdRangement(SQLiteDatabase db, int rangementDeleted, String updateDate, String updateTime, String updateDateTime)
	{
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("ID_RANGEMENT", 0);
		values.put("UPDATE_DATE", updateDate);
		values.put("UPDATE_TIME", updateTime);
		values.put("UPDATE_DATE_TIME", updateDateTime);
		ret = db.update("table_produits", values, "ID_RANGEMENT = \"" + rangementDeleted +"\"", null);
		return ret;
	}
	/**
	 * Same as resetProduitsWithIdMagasin, for ID_RAYON.
	 */
	public int resetProduitsWithIdRayon(SQLiteDatabase db, int rayonDeleted, String updateDate, String updateTime, String updateDateTime)
	{
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("ID_RAYON", 0);
		values.put("UPDATE_DATE", updateDate);
		values.put("UPDATE_TIME", updateTime);
		values.put("UPDATE_DATE_TIME", updateDateTime);
		ret = db.update("table_produits", values, "ID_RAYON = \"" + rayonDeleted +"\"", null);
		return ret;
	}
	/**
	 * Same as resetProduitsWithIdMagasin, for ID_UNITE_QTE.
	 */
	public int resetProduitsWithIdUniteQte(SQLiteDatabase db, int uniteQteDeleted, String updateDate, String updateTime, String updateDateTime)
	{
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("ID_UNITE_QTE", 0);
		values.put("UPDATE_DATE", updateDate);
		values.put("UPDATE_TIME", updateTime);
		values.put("UPDATE_DATE_TIME", updateDateTime);
		ret = db.update("table_produits", values, "ID_UNITE_QTE = \"" + uniteQteDeleted +"\"", null);
		return ret;
	}
	public Produit getProduitWithId(SQLiteDatabase db, int id)
	{
		Produit produit = null;
        Cursor cursor = db.rawQuery("select * from table_produits where ID = ?",
                new String[]{Integer.toString(id)});
        if (cursor != null) {
            if (cursor.getCount() == 0) return null;
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;		
	}
	public int getNbProduitWithLastSynchro(SQLiteDatabase db, String lastSynchroDate)
	{
		// The timestamp is compared as text. This follows time order only if UPDATE_DATE_TIME is
		// stored in a format that sorts the same way as the dates do.
		Cursor c = db.rawQuery("select * from table_produits where UPDATE_DATE_TIME> ?", new String[]{lastSynchroDate});
		if (c == null) { return 0; }
		return c.getCount(); 
	}
	
	/**
	 * Returns the first day of the previous month as yyyyMM01, worked out from the current date.
	 */
	public String calculateDateMinusMonth()
	{
		String rcDate = "";
		// Calcul de la date du jour
		Date date = new Date();
		// The substrings below depend on this exact pattern: characters 6 to 10 are the year and 3
		// to 5 are the month.
		SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
		String dateDuJour = sdfDateTime.format(date);
		// ## CALCUL DE LA DATE MOINS 1 MOIS
		int nbAnnee = Integer.valueOf( dateDuJour.substring(6, 10));
		int nbMois = Integer.valueOf( dateDuJour.substring(3, 5));
		// January wraps to December of the previous year. Any other month just goes back by one.
		if (nbMois == 1)
		{
			nbMois = 12;
			nbAnnee--;
		}
		else
		{
			nbMois--;
		}
		// The month is zero-padded so the result always has 8 characters, as yyyyMM01. Month 3
		// gives year + "02" + "01".
		if (nbMois < 10)
		{
			rcDate = String.valueOf(nbAnnee) + "0" + String.valueOf(nbMois) + "01";
		}
		else
		{
			rcDate = String.valueOf(nbAnnee) + String.valueOf(nbMois) + "01";
		}
		return rcDate;
	}
	
	/**
	 * Targets rows flagged IS_DELETED = 'X' whose stamp is at or before dateToDelete. The
	 * comparison is on text, the same as in the other purge methods below.
	 */
	public void deleteUnitesOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.rawQuery("delete from table_unites_qte where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new String[]{dateToDelete});
	}
	
	public void deleteListeCoursesOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.rawQuery("delete from table_listecourses where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new String[]{dateToDelete});
	}
	
	public void deleteHistoCoursesOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		// This table is filtered on DATE_TIME_COURSES rather than UPDATE_DATE_TIME.
		db.rawQuery("delete from table_histo_courses where DATE_TIME_COURSES <= ? and IS_DELETED = 'X'", new String[]{dateToDelete});
	}
	
	public void deleteMagasinOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.rawQuery("delete from table_magasins where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new String[]{dateToDelete});
	}
	
	public void deleteRangementsOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.rawQuery("delete from table_rangements where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new String[]{dateToDelete});
	}
	
	public void deleteRayonsOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.rawQuery("delete from table_rayons where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new String[]{dateToDelete});
	}
	
	public void deleteCategoriesOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.rawQuery("delete from table_categories where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new String[]{dateToDelete});
	}
	
	public void deleteProduitOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.rawQuery("delete from table_produits where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new String[]{dateToDelete});
	}
	/**
	 * Looks for another product with the same name, excluding the given id, so a renamed product
	 * does not match itself. Returns only the first match, or null when there is none.
	 */
	public Produit getProduitWithNomAndDifferentId(SQLiteDatabase db, int id, String nomProduit, String isDeleted)
	{
		Produit produit = null;
        Cursor cursor = 
        	db.query("table_produits", null, "NOM_PRODUIT=? and ID<>? and IS_DELETED=?",
        		new String[]{nomProduit, String.valueOf(id), isDeleted},
        		null, null, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) return null;
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;
	}
	
	/**
	 * Returns the first product with this name and deletion flag, or null when none matches.
	 */
	public Produit getProduitWithNom(SQLiteDatabase db, String nomProduit, String isDeleted) {
        Produit produit = null;
        Cursor cursor = 
        	db.query("table_produits", null, "NOM_PRODUIT=? and IS_DELETED=?",
        		new String[]{nomProduit, isDeleted},
        		null, null, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) return null;
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;
    }
	
	public Produit getProduitWithNomOld(SQLiteDatabase db, String nomProduitOld, String isDeleted) {
        Produit produit = null;
        Cursor cursor = 
        	db.query("table_produits", null, "NOM_PRODUIT_OLD=? and IS_DELETED=?",
			new String[] {nomProduitOld, isDeleted},
        		null, null, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) return null;
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;
    }
	
	/**
	 * Returns the first product with this barcode and deletion flag, or null when none matches.
	 */
	public Produit getProduitWithBarCode(SQLiteDatabase db, String barCode, String isDeleted) {
        Produit produit = null;
        Cursor cursor = 
        		db.query("table_produits", null, "BARCODE=? and IS_DELETED=?",
			new String[] {barCode, isDeleted},
        		null, null, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) return null;
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;
    }
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getProduitsAllCursor(SQLiteDatabase db, String tri, Boolean triPosRayon)
	{
        Cursor cursor = null;
        String posRayon = "";
    	String sqlCmdSelect = buildSelect();
    	String sqlCmdWhere = buildWhere(posRayon, "");
        String selectQuery = sqlCmdSelect + sqlCmdWhere + buildOrderBy(tri, triPosRayon);
        cursor = db.rawQuery(selectQuery, new String[]{});
        return cursor;
	}
	
	public Cursor getProduitsAllCursorSearch(SQLiteDatabase db, String tri, Boolean triPosRayon, String searchStr)
	{
		// An empty search returns null rather than a cursor, so callers must check for null. A
		// null searchStr throws here.
		if (searchStr.equals("")) return null;
        Cursor cursor = null;
        String sqlCmdSelect = buildSelect();
		String sqlCmdWhere = buildWhereSearch("", "", searchStr);
		String selectQuery = sqlCmdSelect + sqlCmdWhere + buildOrderBy(tri, triPosRayon);
        cursor = db.rawQuery(selectQuery, new String[]{});
        return cursor;
	}	
	
	// ------------------------------------------------------
	// ### getProduitsAll
	// ------------------------------------------------------
	public void getProduitsAll(SQLiteDatabase db, String tri, Boolean triPosRayon, ArrayList<HashMap<String, String>> produitsList)
	{
		entry_log("");
		// Init produitsList
		produitsList.clear();
		String sqlCmdSelect = buildSelect();
		String sqlCmdWhere = buildWhere("", "");
		String selectQuery = sqlCmdSelect + sqlCmdWhere + buildOrderBy(tri, triPosRayon);
		Cursor cursor = db.rawQuery(selectQuery, new String[] {});
		// Define date formatter
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE);
		Date dateNow = new Date();
		Date datePeremption = null;
		if (cursor != null)
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) 
			{
				myMap = new HashMap<String, String>();
				myMap = buildMapProduit(cursor, tri);
				// Reset on every row, so one row's text or "Erreur" is never carried to the next
				// row. The field is static, so it is shared by all instances.
				restePeremption = "";
				// The text checked here is the instance field this.datePeremption, not the local
				// Date of the same name declared above. An empty string leaves the remaining-time
				// text empty.
				if (!this.datePeremption.equals("") && !restePeremption.equals("Erreur"))
				{
					try
					{
						// Expects "dd.MM.yyyy". A string that does not parse gives "Erreur"
						// instead of a day count.
						datePeremption = sdf.parse(this.datePeremption);
					} 
					catch (ParseException e) 
					{
						restePeremption = "Erreur";
					}
					if (!restePeremption.equals("Erreur")) {
						restePeremption = getDateDiffString(dateNow, datePeremption);
					}
				}
				myMap.put("itemRestePeremption", restePeremption);
				produitsList.add(myMap);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		// The list is re-sorted in memory after the cursor is closed. triPosRayon must not be
		// null, because unboxing a null Boolean throws.
		if (triPosRayon)
		{
			sortProduitsByPosRayon(produitsList);
		}
		else
		{
			sortProduitsByRayon(produitsList);
		}
	}

    /**
     * Builds the remaining-time text for an expiry date, such as label + " 3 " + days label. A
     * null date gives "". The labels are read from resources through _context, so _context must be
     * set before this is called.
     */
    public String getDateDiffString(Date dateNow, Date datePeremption)
    {
    	if (datePeremption == null) return "";
    	if (datePeremption.equals("01.01.1900")) return "";
        long timeNowInMilliseconds=dateNow.getTime();
        long timePeremptionInMilliseconds=datePeremption.getTime();
    	String textPeremptionFrom = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionFrom", "base-strings", _context.getPackageName()));
    	String textPeremptionTo = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionTo", "base-strings", _context.getPackageName()));
    	String textPeremptionToday = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionToday", "base-strings", _context.getPackageName()));
    	String textPeremptionDay = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionDay", "base-strings", _context.getPackageName()));
    	String textPeremptionDays = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionDays", "base-strings", _context.getPackageName()));
    	String textPeremptionMonth = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionMonth", "base-strings", _context.getPackageName()));
    	String textPeremptionMonths = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionMonths", "base-strings", _context.getPackageName()));

        // Nombre de jours entiers entre aujourd'hui et la date de péremption, plus un
        long dayNowInMilliseconds = ((int)(timeNowInMilliseconds/86400000L))*86400000L;
        // Both instants are floored to whole 86400000 ms days counted from the epoch in UTC, so
        // the hour of day does not matter. The day counts since the epoch fit easily in an int.
        long nbDays = (int)((((int)(timePeremptionInMilliseconds/86400000L))*86400000L - dayNowInMilliseconds)/86400000L);
        // With the extra day, an expiry date equal to today's day gives 1, and an expiry one day
        // earlier gives 0, which returns the "today" label.
        nbDays++;
        String stringFrom = textPeremptionFrom;
        // Zero or more days uses the "to" label. A negative count switches to the "from" label and
        // is made positive, so the unit logic below only sees counts of 0 or more.
        if (nbDays >= 0) {
        	stringFrom = textPeremptionTo;
        }
        else {
        	nbDays = nbDays * -1;
        }
        // Months are fixed 30-day blocks. For example, 47 days gives 1 month with 17 days left
        // over.
        long nbMonths = nbDays/30;
        long nbDaysOfMonth = nbDays%30;
        long nbDaysDistantMax = 15;
        String textUnit = textPeremptionDays;
        if (nbMonths == 0) {
        	// The "today" label is only reached when the count is below 30 days. A plain 0 can't
        	// occur once months are counted.
        	if (nbDays == 0) { return textPeremptionToday; }
        	if (nbDays == 1) { textUnit = textPeremptionDay; }
        }
        else {
        	// A remainder above 15 days rounds up. So 47 days becomes 2 months, while 40 days
        	// (remainder 10) stays 1 month. From here on nbDays holds months, not days.
        	if (nbDaysOfMonth > nbDaysDistantMax) { nbDays = nbMonths + 1; }
        	else { nbDays = nbMonths; }
        	if (nbDays == 1) {
        		textUnit = textPeremptionMonth;
        	} else {
        		textUnit = textPeremptionMonths;
        	}
        }
        return stringFrom + " " + nbDays + " " + textUnit;
    }

    /**
     * Reads columns by position after "select *". The indexes must follow the column order of
     * table_produits; if a column is inserted before one of them, fields get swapped.
     */
    private Produit cursorToProduit(Cursor cursor) {
        Produit produit = new Produit();
        produit.setId(cursor.getInt(0));
        produit.setNomProduit(cursor.getString(1));
        produit.setQteProduit(cursor.getInt(6));
        produit.setIdUniteQte(cursor.getInt(7));
        produit.setIdRangement(cursor.getInt(4));
        produit.setIdListeCourses(cursor.getInt(26));
        produit.setIdMagasin(cursor.getInt(27));
        produit.setPrixProduit(cursor.getString(16));
        produit.setIdRayon(cursor.getInt(5));
        produit.setQtePanier(cursor.getInt(17));
        produit.setIsCheckedPanier(cursor.getString(18));
        produit.setIsStriked(cursor.getString(19));
        produit.setDatePeremption(cursor.getString(15));
        produit.setIdCategorie(cursor.getInt(3));
        produit.setNomProduitOld(cursor.getString(2));
        // A missing barcode becomes "" so callers never get null from this field.
        if (cursor.getString(28) == null) {
        	produit.setBarCode("");
        }
        else {
        	produit.setBarCode(cursor.getString(28));
        }
        produit.setQtePortion(cursor.getInt(8));
        produit.setQtePart(cursor.getInt(9));
        produit.setQteConso(cursor.getInt(10));
        produit.setFrequenceConso(cursor.getString(11));
        produit.setSeuilAlerteQte(cursor.getInt(12));
        produit.setSeuilAlerteDateQte(cursor.getInt(13));
        produit.setSeuilAlerteDateUniteId(cursor.getInt(14));
        produit.setIsDeleted(cursor.getString(20));
        produit.setIsAlerteActive(cursor.getString(21));
        produit.setIsRefUpdated(cursor.getString(22));
        produit.setUpdateDate(cursor.getString(23));
        produit.setUpdateTime(cursor.getString(24));
        produit.setUpdateDateTime(cursor.getString(25));
        produit.setIdMagasin(cursor.getInt(27));
        produit.setIdListeCourses(cursor.getInt(26));
        return produit;
    }
	
	// ###############################################################################################
	// METHODES PRODUITS REF
	// ###############################################################################################
    public long insertProduitRef(SQLiteDatabase db, ProduitRef produitRef) {
        long rcInsert= 0;
        ContentValues values = new ContentValues();
        values.put("NOM_PRODUIT", produitRef.getNomProduit());
        values.put("NOM_PRODUIT_OLD", produitRef.getNomProduitOld());
        values.put("BARCODE", produitRef.getBarCode());
        values.put("ID_CATEGORIE", produitRef.getIdCategorie());
        values.put("ID_RANGEMENT", produitRef.getIdRangement());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        values.put("ID_RAYON", produitRef.getIdRayon());
        values.put("QTE_PRODUIT", produitRef.getQteProduit());
        values.put("ID_UNITE_QTE", produitRef.getIdUniteQte());
        values.put("QTE_PORTION", produitRef.getQtePortion());
        values.put("QTE_PART", produitRef.getQtePart());
        values.put("QTE_CONSO", produitRef.getQteConso());
        values.put("FREQUENCE_CONSO", produitRef.getFrequenceConso());
        values.put("SEUIL_ALERTE_QTE", produitRef.getSeuilAlerteQte());
        values.put("SEUIL_ALERTE_DATE_QTE", produitRef.getSeuilAlerteDateQte());
        values.put("SEUIL_ALERTE_UNITE_ID", produitRef.getSeuilAlerteDateUniteId());
        values.put("DATE_PEREMPTION", produitRef.getDatePeremption());
        values.put("PRIX_PRODUIT", produitRef.getPrixProduit());
        values.put("QTE_PANIER", produitRef.getQtePanier());
        values.put("PANIER", produitRef.getIsCheckedPanier());
        values.put("PRODUIT_BARRE", produitRef.getIsStriked());
        values.put("IS_DELETED", produitRef.getIsDeleted());
        values.put("ALERTE_ACTIVE", produitRef.getIsAlerteActive());
        values.put("REF_UPDATED", produitRef.getIsRefUpdated());
        values.put("UPDATE_DATE", produitRef.getUpdateDate());
        values.put("UPDATE_TIME", produitRef.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produitRef.getUpdateDateTime());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        try
        {
        	rcInsert = db.insert("table_produits_ref", null, values);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            e.toString();
        }
        finally 
        {
        }
        return rcInsert;
    }
	
    /**
     * Returns the number of rows updated. It is 0 when no row has this id or when an exception was
     * caught.
     */
    public int updateProduitRef(SQLiteDatabase db, int id, ProduitRef produitRef) {
        int rcUpdate = 0;
        // Compléter values
        ContentValues values = new ContentValues();
        values.put("NOM_PRODUIT", produitRef.getNomProduit());
        values.put("NOM_PRODUIT_OLD", produitRef.getNomProduitOld());
        values.put("BARCODE", produitRef.getBarCode());
        values.put("ID_CATEGORIE", produitRef.getIdCategorie());
        values.put("ID_RANGEMENT", produitRef.getIdRangement());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        values.put("ID_RAYON", produitRef.getIdRayon());
        values.put("QTE_PRODUIT", produitRef.getQteProduit());
        values.put("ID_UNITE_QTE", produitRef.getIdUniteQte());
        values.put("QTE_PORTION", produitRef.getQtePortion());
        values.put("QTE_PART", produitRef.getQtePart());
        values.put("QTE_CONSO", produitRef.getQteConso());
        values.put("FREQUENCE_CONSO", produitRef.getFrequenceConso());
        values.put("SEUIL_ALERTE_QTE", produitRef.getSeuilAlerteQte());
        values.put("SEUIL_ALERTE_DATE_QTE", produitRef.getSeuilAlerteDateQte());
        values.put("SEUIL_ALERTE_UNITE_ID", produitRef.getSeuilAlerteDateUniteId());
        values.put("DATE_PEREMPTION", produitRef.getDatePeremption());
        values.put("PRIX_PRODUIT", produitRef.getPrixProduit());
        values.put("QTE_PANIER", produitRef.getQtePanier());
        values.put("PANIER", produitRef.getIsCheckedPanier());
        values.put("PRODUIT_BARRE", produitRef.getIsStriked());
        values.put("IS_DELETED", produitRef.getIsDeleted());
        values.put("ALERTE_ACTIVE", produitRef.getIsAlerteActive());
        values.put("REF_UPDATED", produitRef.getIsRefUpdated());
        values.put("UPDATE_DATE", produitRef.getUpdateDate());
        values.put("UPDATE_TIME", produitRef.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produitRef.getUpdateDateTime());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        // requête update
        try
        {
        	rcUpdate = db.update("table_produits_ref", values, "ID = " + id, null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            e.toString();
        }
        finally 
        {
        }
        return rcUpdate;
    }
	
    public ProduitRef getProduitRefWithId(SQLiteDatabase db, int id) {
        Cursor cursor = db.rawQuery("select * from table_produits_ref where ID = ?",
                new String[]{Integer.toString(id)});
        ProduitRef pRef = cursorToProduitRef(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return pRef;
    }
    
    public ProduitRef getProduitRefWithNomProduitOld(SQLiteDatabase db, String nomProduitOld) {
        ProduitRef pRef = null;
        // Each single quote is doubled so the name stays inside the SQL literal. For example,
        // l'ail becomes 'l''ail'.
        Cursor cursor = db.query("table_produits_ref", null, "NOM_PRODUIT_OLD == '" + nomProduitOld.replaceAll("'", "''") + "'", null, null, null, null);
        pRef = cursorToProduitRef(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return pRef;
    }
    
    /**
     * Copies a reference product's fields into a new table_produits row. Return values are the
     * same as for insertProduitRef.
     */
    public long insertProduitWithProduitRef(SQLiteDatabase db, ProduitRef produitRef) {
        long rcInsert = 0;
        // Compléter values
        ContentValues values = new ContentValues();
        values.put("NOM_PRODUIT", produitRef.getNomProduit());
        values.put("NOM_PRODUIT_OLD", produitRef.getNomProduitOld());
        values.put("BARCODE", produitRef.getBarCode());
        values.put("ID_CATEGORIE", produitRef.getIdCategorie());
        values.put("ID_RANGEMENT", produitRef.getIdRangement());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        values.put("ID_RAYON", produitRef.getIdRayon());
        values.put("QTE_PRODUIT", produitRef.getQteProduit());
        values.put("ID_UNITE_QTE", produitRef.getIdUniteQte());
        values.put("QTE_PORTION", produitRef.getQtePortion());
        values.put("QTE_PART", produitRef.getQtePart());
        values.put("QTE_CONSO", produitRef.getQteConso());
        values.put("FREQUENCE_CONSO", produitRef.getFrequenceConso());
        values.put("SEUIL_ALERTE_QTE", produitRef.getSeuilAlerteQte());
        values.put("SEUIL_ALERTE_DATE_QTE", produitRef.getSeuilAlerteDateQte());
        values.put("SEUIL_ALERTE_UNITE_ID", produitRef.getSeuilAlerteDateUniteId());
        values.put("DATE_PEREMPTION", produitRef.getDatePeremption());
        values.put("PRIX_PRODUIT", produitRef.getPrixProduit());
        values.put("QTE_PANIER", produitRef.getQtePanier());
        values.put("PANIER", produitRef.getIsCheckedPanier());
        values.put("PRODUIT_BARRE", produitRef.getIsStriked());
        values.put("IS_DELETED", produitRef.getIsDeleted());
        values.put("ALERTE_ACTIVE", produitRef.getIsAlerteActive());
        values.put("REF_UPDATED", produitRef.getIsRefUpdated());
        values.put("UPDATE_DATE", produitRef.getUpdateDate());
        values.put("UPDATE_TIME", produitRef.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produitRef.getUpdateDateTime());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        // requête insert
        try
        {
        	rcInsert = db.insert("table_produits", null, values);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            e.toString();
        }
        finally 
        {
        }
        return rcInsert;
    }
	
}
