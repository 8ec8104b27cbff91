/*
 * Mutable holder of 28 private fields for one entry, running from id and NomProduit through the
 * quantity, threshold and position fields to UpdateDateTime. Values arrive either through the
 * 28-argument constructor, which copies each argument into the field it matches, or through the
 * no-arg constructor followed by setters. Nothing is computed, converted or checked on the way in
 * or out. Only two getters substitute a value for null, and one of them unboxes a Double.
 */
package com.syrorio.team.blistes;

public class ItemGeneric extends Item {

    /**
     * Set by the full constructor or through setId. The no-arg constructor leaves it at 0 until
     * setId is called.
     */
    private int id;
    private String NomProduit;
    /**
     * IsCheckedPanier, IsCheckedMyProducts, IsStriked and IsAlerteActive are Strings rather than
     * booleans, and nothing here checks or converts their text, so comparing them is left to
     * callers.
     */
    private String IsCheckedPanier;
    private String IsCheckedMyProducts;
    /**
     * Peremption and Prix are also kept as raw Strings, so any date or number parsing happens
     * outside this class.
     */
    private String Peremption;
    private String Prix;
    private int QtePanierAvec;
    /**
     * Each Avec count is paired with a String field whose name starts with Unite, while the Sans
     * counts have no such partner field.
     */
    private String UniteQtePanierAvec;
    private int QtePanierSans;
    private int QteProduitAvec;
    private String UniteQteProduitAvec;
    private int QteProduitSans;
    private int IdProduit;
    private String NomListeCourses;
    private String NomMagasin;
    private String IsStriked;
    /**
     * Portion is a boxed Double, so unlike the int fields it starts as null under the no-arg
     * constructor; see getPortion.
     */
    private Double Portion;
    private int QtePortion;
    private int QtePart;
    private int SeuilAlerteQte;
    private int SeuilAlerteDateQte;
    private int SeuilAlerteDateUniteId;
    private String IsAlerteActive;
    private int PosCategorie;
    private int PosRangement;
    private int PosRayon;
    private String PosPeremption;
    private String UpdateDateTime;

    /**
     * Leaves every int at 0 and every String, as well as Portion, at null until setters run.
     */
    public ItemGeneric() {
    }

    /**
     * Copies each argument unchanged into its field, in the same order as the field declarations.
     * Many neighbouring parameters share a type (int or String), so swapping two of them at a call
     * site still compiles and stores the values in the wrong fields.
     */
    public ItemGeneric(
            int id,
            String nomProduit,
            String isCheckedPanier,
            String isCheckedMyProducts,
            String peremption,
            String prix,
            int qtePanierAvec,
            String uniteQtePanierAvec,
            int qtePanierSans,
            int qteProduitAvec,
            String uniteQteProduitAvec,
            int qteProduitSans,
            int idProduit,
            String nomListeCourses,
            String nomMagasin,
            String isStriked,
            Double portion,
            int qtePortion,
            int qtePart,
            int seuilAlerteQte,
            int seuilAlerteDateQte,
            int seuilAlerteDateUniteId,
            String isAlerteActive,
            int posCategorie,
            int posRangement,
            int posRayon,
            String posPeremption,
            String updateDateTime
    ) {
        this.id = id;
        this.NomProduit = nomProduit;
        this.IsCheckedPanier = isCheckedPanier;
        this.IsCheckedMyProducts = isCheckedMyProducts;
        this.Peremption = peremption;
        this.Prix = prix;
        this.QtePanierAvec = qtePanierAvec;
        this.UniteQtePanierAvec = uniteQtePanierAvec;
        this.QtePanierSans = qtePanierSans;
        this.QteProduitAvec = qteProduitAvec;
        this.UniteQteProduitAvec = uniteQteProduitAvec;
        this.QteProduitSans = qteProduitSans;
        this.IdProduit = idProduit;
        this.NomListeCourses = nomListeCourses;
        this.NomMagasin = nomMagasin;
        this.IsStriked = isStriked;
        this.Portion = portion;
        this.QtePortion = qtePortion;
        this.QtePart = qtePart;
        this.SeuilAlerteQte = seuilAlerteQte;
        this. SeuilAlerteDateQte = seuilAlerteDateQte;
        this.SeuilAlerteDateUniteId = seuilAlerteDateUniteId;
        this.IsAlerteActive = isAlerteActive;
        this.PosCategorie = posCategorie;
        this.PosRangement = posRangement;
        this.PosRayon = posRayon;
        this.PosPeremption = posPeremption;
        this.UpdateDateTime = updateDateTime;
    }

    /**
     * These getters return their fields exactly as stored; only the two getters below replace a
     * null.
     */
    public int getId() { return id; }
    public String getNomProduit() { return NomProduit; }
    public String getIsCheckedPanier() { return IsCheckedPanier; }
    public String getIsCheckedMyProducts() { return IsCheckedMyProducts; }
    public String getPeremption() { return Peremption; }
    public String getPrix() { return Prix; }
    public int getQtePanierAvec() { return QtePanierAvec; }
    public String getUniteQtePanierAvec() { return UniteQtePanierAvec; }
    public int getQtePanierSans() { return QtePanierSans; }
    public int getQteProduitAvec() { return QteProduitAvec; }
    public String getUniteQteProduitAvec() { return UniteQteProduitAvec; }
    public int getQteProduitSans() { return QteProduitSans; }
    public int getIdProduit() { return IdProduit; }
    /**
     * Returns "" instead of null so callers can use the value without a null check; as a result, a
     * stored empty string and a null field read back the same.
     */
    public String getNomListeCourses() { return (NomListeCourses==null)?"":NomListeCourses; }
    /**
     * Same null-to-"" rule as getNomListeCourses, for NomMagasin.
     */
    public String getNomMagasin() { return (NomMagasin==null)?"":NomMagasin; }
    public String getIsStriked() { return IsStriked; }
    /**
     * Returns a primitive double by unboxing Portion, so it throws NullPointerException whenever
     * Portion is null. That happens after the no-arg constructor until setPortion is called, or
     * after setPortion(null).
     */
    public double getPortion() { return Portion; }
    public int getQtePortion() { return QtePortion; }
    public int getQtePart() { return QtePart; }
    public int getSeuilAlerteQte() { return SeuilAlerteQte; }
    public int getSeuilAlerteDateQte() { return SeuilAlerteDateQte; }
    public int getSeuilAlerteDateUniteId() { return SeuilAlerteDateUniteId; }
    public String getIsAlerteActive() { return IsAlerteActive; }
    public int getPosCategorie() { return PosCategorie; }
    public int getPosRangement() { return PosRangement; }
    public int getPosRayon() { return PosRayon; }
    public String getPosPeremption() { return PosPeremption; }
    public String getUpdateDateTime() { return UpdateDateTime; }

    /**
     * Assigns the id after construction.
     */
    public void setId(int id) { this.id = id; }
    /**
     * Setters store their argument as given, with no validation and no null substitution. A null
     * stored in NomListeCourses or NomMagasin still reads back as "" through the getters.
     */
    public void setNomProduit(String nomProduit) { this.NomProduit = nomProduit; }
    public void setIsCheckedPanier(String isCheckedPanier) { this.IsCheckedPanier = isCheckedPanier; }
    public void setIsCheckedMyProducts(String isCheckedMyProducts) { this.IsCheckedMyProducts = isCheckedMyProducts; }
    public void setPeremption(String peremption) { this.Peremption = peremption; }
    public void setPrix(String prix) { this.Prix = prix; }
    public void setQtePanierAvec(int qtePanierAvec) { this.QtePanierAvec = qtePanierAvec; }
    public void setUniteQtePanierAvec(String uniteQtePanierAvec) { this.UniteQtePanierAvec = uniteQtePanierAvec; }
    public void setQtePanierSans(int qtePanierSans) { this.QtePanierSans = qtePanierSans; }
    public void setQteProduitAvec(int qteProduitAvec) { this.QteProduitAvec = qteProduitAvec; }
    public void setUniteQteProduitAvec(String uniteQteProduitAvec) { this.UniteQteProduitAvec = uniteQteProduitAvec; }
    public void setQteProduitSans(int qteProduitSans) { this.QteProduitSans = qteProduitSans; }
    public void setIdProduit(int idProduit) { this.IdProduit = idProduit; }
    public void setNomListeCourses(String nomListeCourses) { this.NomListeCourses = nomListeCourses; }
    public void setNomMagasin(String nomMagasin) { this.NomMagasin = nomMagasin; }
    public void setIsStriked(String isStriked) { this.IsStriked = isStriked; }
    /**
     * Accepts null, which getPortion cannot then unbox.
     */
    public void setPortion(Double portion) { this.Portion = portion; }
    public void setQtePortion(int qtePortion) { this.QtePortion = qtePortion; }
    public void setQtePart(int qtePart) { this.QtePart = qtePart; }
    public void setSeuilAlerteQte(int seuilAlerteQte) { this.SeuilAlerteQte = seuilAlerteQte; }
    public void setSeuilAlerteDateQte(int seuilAlerteDateQte) { this.SeuilAlerteDateQte = seuilAlerteDateQte; }
    public void setSeuilAlerteDateUniteId(int seuilAlerteDateUniteId) { this.SeuilAlerteDateUniteId = seuilAlerteDateUniteId; }
    public void setIsAlerteActive(String isAlerteActive) { this.IsAlerteActive = isAlerteActive; }
    public void setPosCategorie(int posCategorie) { this.PosCategorie = posCategorie; }
    public void setPosRangement(int posRangement) { this.PosRangement = posRangement; }
    public void setPosRayon(int posRayon) { this.PosRayon = posRayon; }
    public void setPosPeremption(String posPeremption) { this.PosPeremption = posPeremption; }
    /**
     * UpdateDateTime changes only when the caller sets it; no other setter here refreshes it when
     * another field changes.
     */
    public void setUpdateDateTime(String updateDateTime) { this.UpdateDateTime = updateDateTime; }

}
