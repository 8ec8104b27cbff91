/*
 * Plain mutable holder for one product reference record. It holds a name and its previous name, a
 * barcode, and integer ids for the categorie, liste courses, magasin, rangement, rayon and unite
 * records. It also holds quantities, alert thresholds, and text fields for expiry, price, flags
 * and update stamps. The full constructor copies every value except the id. Each field has a plain
 * getter and setter that neither validates nor converts the value. Instances share no state and no
 * call order is required, but the id gets a value only through setId.
 */
package com.syrorio.team.basededonnees;

public class ProduitRef {
    /**
     * Stays 0 after either constructor because only setId assigns it, so a record built from
     * values has no id until one is set.
     */
    private int id;
    private String nomProduit;
    /**
     * Kept apart from nomProduit: setting either one never touches the other, so keeping the
     * earlier name is up to the caller.
     */
    private String nomProduitOld;
    private String barCode;
    /**
     * The five ids from here to idRayon are plain ints that are never checked against any table,
     * and they default to 0 with the no-argument constructor.
     */
    private int idCategorie;
    private int idListeCourses;
    private int idMagasin;
    private int idRangement;
    private int idRayon;
    /**
     * Quantities are unbounded ints with no range check, so negative values, or values below
     * seuilAlerteQte, are stored as given.
     */
    private int qteProduit;
    private int idUniteQte;
    private int qtePortion;
    private int qtePart;
    private int qteConso;
    /**
     * Free text stored exactly as supplied, with no parsing.
     */
    private String frequenceConso;
    /**
     * The three alert values are independent ints, and nothing here compares them with qteProduit
     * or datePeremption.
     */
    private int seuilAlerteQte;
    private int seuilAlerteDateQte;
    private int seuilAlerteDateUniteId;
    /**
     * Expiry date and price are kept as text, so their format is whatever the caller supplies and
     * no parsing or ordering happens here.
     */
    private String datePeremption;
    private String prixProduit;
    private int qtePanier;
    /**
     * The flags are Strings rather than booleans, so null, empty or unexpected text passes through
     * unchanged, and callers decide which text means set.
     */
    private String isCheckedPanier;
    private String isStriked;
    private String isDeleted;
    private String isAlerteActive;
    private String isRefUpdated;
    /**
     * Three separate update stamps with none derived from another, so changing one leaves the
     * other two as they were unless they are set too.
     */
    private String updateDate;
    private String updateTime;
    private String updateDateTime;


    /**
     * Leaves every int at 0 and every String at null, for callers that fill the record through
     * setters.
     */
    public ProduitRef() {
    }

    /**
     * Takes the 28 non-id values in field order. Runs of same-typed arguments, such as the five
     * ids or the five flags, mean a swapped position still compiles and stores a value in the
     * wrong field.
     */
    public ProduitRef(String nomProduit, String nomProduitOld, String barCode, int idCategorie, int idListeCourses, int idMagasin, int idRangement, int idRayon, int qteProduit, int idUniteQte, int qtePortion, int qtePart, int qteConso, String frequenceConso, int seuilAlerteQte, int seuilAlerteDateQte, int seuilAlerteDateUniteId, String datePeremption, String prixProduit, int qtePanier, String isCheckedPanier, String isStriked, String isDeleted, String isAlerteActive, String isRefUpdated, String updateDate, String updateTime, String updateDateTime) {
        this.nomProduit = nomProduit;
        this.nomProduitOld = nomProduitOld;
        this.barCode = barCode;
        this.idCategorie = idCategorie;
        this.idListeCourses = idListeCourses;
        this.idMagasin = idMagasin;
        this.idRangement = idRangement;
        this.idRayon = idRayon;
        this.qteProduit = qteProduit;
        this.idUniteQte = idUniteQte;
        this.qtePortion = qtePortion;
        this.qtePart = qtePart;
        this.qteConso = qteConso;
        this.frequenceConso = frequenceConso;
        this.seuilAlerteQte = seuilAlerteQte;
        this.seuilAlerteDateQte = seuilAlerteDateQte;
        this.seuilAlerteDateUniteId = seuilAlerteDateUniteId;
        this.datePeremption = datePeremption;
        this.prixProduit = prixProduit;
        this.qtePanier = qtePanier;
        this.isCheckedPanier = isCheckedPanier;
        this.isStriked = isStriked;
        this.isDeleted = isDeleted;
        this.isAlerteActive = isAlerteActive;
        this.isRefUpdated = isRefUpdated;
        this.updateDate = updateDate;
        this.updateTime = updateTime;
        this.updateDateTime = updateDateTime;
    }

    public int getId() {
        return id;
    }

    public String getNomProduit() {
        return nomProduit;
    }

    public String getNomProduitOld() {
        return nomProduitOld;
    }

    public String getBarCode() {
        return barCode;
    }

    public int getIdCategorie() {
        return idCategorie;
    }

    public int getIdListeCourses() {
        return idListeCourses;
    }

    public int getIdMagasin() {
        return idMagasin;
    }

    public int getIdRangement() {
        return idRangement;
    }

    public int getIdRayon() {
        return idRayon;
    }

    public int getQteProduit() {
        return qteProduit;
    }

    public int getIdUniteQte() {
        return idUniteQte;
    }

    public int getQtePortion() {
        return qtePortion;
    }

    public int getQtePart() {
        return qtePart;
    }

    public int getQteConso() {
        return qteConso;
    }

    public String getFrequenceConso() {
        return frequenceConso;
    }

    public int getSeuilAlerteQte() {
        return seuilAlerteQte;
    }

    public int getSeuilAlerteDateQte() {
        return seuilAlerteDateQte;
    }

    public int getSeuilAlerteDateUniteId() {
        return seuilAlerteDateUniteId;
    }

    public String getDatePeremption() {
        return datePeremption;
    }

    public String getPrixProduit() {
        return prixProduit;
    }

    public int getQtePanier() {
        return qtePanier;
    }

    public String getIsCheckedPanier() {
        return isCheckedPanier;
    }

    public String getIsStriked() {
        return isStriked;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsAlerteActive() {
        return isAlerteActive;
    }

    public String getIsRefUpdated() {
        return isRefUpdated;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    /**
     * The only way id gets a value, since neither constructor nor any other setter writes it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setNomProduit(String nomProduit) {
        this.nomProduit = nomProduit;
    }

    public void setNomProduitOld(String nomProduitOld) {
        this.nomProduitOld = nomProduitOld;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setIdCategorie(int idCategorie) {
        this.idCategorie = idCategorie;
    }

    public void setIdListeCourses(int idListeCourses) {
        this.idListeCourses = idListeCourses;
    }

    public void setIdMagasin(int idMagasin) {
        this.idMagasin = idMagasin;
    }

    public void setIdRangement(int idRangement) {
        this.idRangement = idRangement;
    }

    public void setIdRayon(int idRayon) {
        this.idRayon = idRayon;
    }

    public void setQteProduit(int qteProduit) {
        this.qteProduit = qteProduit;
    }

    public void setIdUniteQte(int idUniteQte) {
        this.idUniteQte = idUniteQte;
    }

    public void setQtePortion(int qtePortion) {
        this.qtePortion = qtePortion;
    }

    public void setQtePart(int qtePart) {
        this.qtePart = qtePart;
    }

    public void setQteConso(int qteConso) {
        this.qteConso = qteConso;
    }

    public void setFrequenceConso(String frequenceConso) {
        this.frequenceConso = frequenceConso;
    }

    public void setSeuilAlerteQte(int seuilAlerteQte) {
        this.seuilAlerteQte = seuilAlerteQte;
    }

    public void setSeuilAlerteDateQte(int seuilAlerteDateQte) {
        this.seuilAlerteDateQte = seuilAlerteDateQte;
    }

    public void setSeuilAlerteDateUniteId(int seuilAlerteDateUniteId) {
        this.seuilAlerteDateUniteId = seuilAlerteDateUniteId;
    }

    public void setDatePeremption(String datePeremption) {
        this.datePeremption = datePeremption;
    }

    public void setPrixProduit(String prixProduit) {
        this.prixProduit = prixProduit;
    }

    public void setQtePanier(int qtePanier) {
        this.qtePanier = qtePanier;
    }

    public void setIsCheckedPanier(String isCheckedPanier) {
        this.isCheckedPanier = isCheckedPanier;
    }

    public void setIsStriked(String isStriked) {
        this.isStriked = isStriked;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsAlerteActive(String isAlerteActive) {
        this.isAlerteActive = isAlerteActive;
    }

    public void setIsRefUpdated(String isRefUpdated) {
        this.isRefUpdated = isRefUpdated;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
