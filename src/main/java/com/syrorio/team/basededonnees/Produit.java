/*
 * Mutable record of 29 private fields, each with one getter and one setter and no other logic:
 * names, a bar code, int ids, several int quantities, alert thresholds, a date, a price and flags
 * kept as Strings, and three update timestamps. The 28-argument constructor copies its arguments
 * into every field except id, which stays 0 until setId; the no-argument constructor leaves ints
 * at 0 and Strings at null. Nothing here checks values or derives one field from another.
 */
package com.syrorio.team.basededonnees;

public class Produit {

    /**
     * Not a constructor argument; stays 0 until setId, so instances built by either constructor
     * share id 0 until then.
     */
    private int id;
    private String nomProduit;
    /**
     * Independent of nomProduit: setNomProduit does not copy the previous value here, so callers
     * who need the prior name must set it themselves.
     */
    private String nomProduitOld;


    /**
     * Held as a String, so leading zeros and non-digit characters survive unchanged.
     */
    private String barCode;
    /**
     * These five ids are plain ints with no check against anything else; 0 is what the no-argument
     * constructor leaves in each.
     */
    private int idCategorie;
    private int idListeCourses;
    private int idMagasin;
    private int idRangement;
    private int idRayon;
    /**
     * qteProduit and the next three quantity fields are ints, so a fractional value is truncated
     * when a caller casts it in; nothing here relates them to each other or to idUniteQte.
     */
    private int qteProduit;
    private int idUniteQte;
    private int qtePortion;
    private int qtePart;

    /**
     * qteConso is an int while frequenceConso is free text; this class never combines them, so any
     * figure built from the pair is computed by callers.
     */
    private int qteConso;
    private String frequenceConso;
    /**
     * Thresholds are only stored; no method here compares them with qteProduit or datePeremption,
     * and isAlerteActive is never derived from them.
     */
    private int seuilAlerteQte;
    private int seuilAlerteDateQte;
    /**
     * Int id paired by name with seuilAlerteDateQte; the two are kept as separate values with no
     * link enforced.
     */
    private int seuilAlerteDateUniteId;
    /**
     * Date kept as a String with no parsing, so sorting two values with String.compareTo matches
     * date order only if callers write a sortable form such as year-month-day.
     */
    private String datePeremption;

    /**
     * Price as a String: no arithmetic or rounding happens here, and a value such as 2,50 is
     * stored exactly as given.
     */
    private String prixProduit;
    private int qtePanier;
    /**
     * Like every is* field, a String rather than a boolean, so any text or null is accepted and
     * callers must agree on the values they compare against.
     */
    private String isCheckedPanier;

    private String isStriked;
    private String isDeleted;
    private String isAlerteActive;

    private String isRefUpdated;

    /**
     * The three update fields are set independently; changing one through its setter leaves the
     * other two untouched.
     */
    private String updateDate;
    private String updateTime;
    private String updateDateTime;

    public Produit() {

    }

    /**
     * Arguments map one-to-one, in order, onto the fields of the same name; long runs of adjacent
     * ints and Strings mean a swapped pair compiles and lands in the wrong field.
     */
    public Produit(String nomProduit,
                   String nomProduitOld,
                   String barCode,
                   int idCategorie,
                   int idListeCourses,
                   int idMagasin,
                   int idRangement,
                   int idRayon,
                   int qteProduit,
                   int idUniteQte,
                   int qtePortion,
                   int qtePart,
                   int qteConso,
                   String frequenceConso,
                   int seuilAlerteQte,
                   int seuilAlerteDateQte,
                   int seuilAlerteDateUniteId,
                   String datePeremption,
                   String prixProduit,
                   int qtePanier,
                   String isCheckedPanier,
                   String isStriked,
                   String isDeleted,
                   String isAlerteActive,
                   String isRefUpdated,
                   String updateDate,
                   String updateTime,
                   String updateDateTime) {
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

    public  String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    /**
     * The only method that assigns id.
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
