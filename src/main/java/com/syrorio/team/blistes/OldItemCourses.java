/*
 * Mutable holder of ten fields for one item: a product id and name, three further name Strings, a
 * qtePanier count, and the isCheckedPanier, prixProduit and isStriked Strings. The nine-argument
 * constructor fills every field except id. Getters and setters read and write each field with no
 * conversion or checking.
 */
package com.syrorio.team.blistes;

public class OldItemCourses extends Item {

    /**
     * Neither constructor sets this; it stays 0 until setId is called.
     */
    private int id;
    private int idProduit;
    private String nomProduit;
    private String nomCategorie;
    private String nomRangement;
    private String nomRayon;
    private int qtePanier;
    private String isCheckedPanier;
    /**
     * prixProduit is kept as a String, so any numeric parsing or formatting is left to callers.
     */
    private String prixProduit;
    /**
     * isStriked, like isCheckedPanier, is a String flag whose values are not checked here.
     */
    private String isStriked;

    /**
     * Leaves qtePanier and idProduit at 0 and every String field at null.
     */
    public OldItemCourses() {
    }

    /**
     * Copies the nine arguments in parameter order without validation. Several adjacent parameters
     * are Strings, so swapping two of them at a call site compiles and fills the wrong fields.
     */
    public OldItemCourses(
            int idProduit,
            String nomProduit,
            String nomCategorie,
            String nomRangement,
            String nomRayon,
            int qtePanier,
            String isCheckedPanier,
            String prixProduit,
            String isStriked
    )
    {
        this.idProduit = idProduit;
        this.nomProduit = nomProduit;
        this.nomCategorie = nomCategorie;
        this.nomRangement = nomRangement;
        this.nomRayon = nomRayon;
        this.qtePanier = qtePanier;
        this.isCheckedPanier = isCheckedPanier;
        this.prixProduit = prixProduit;
        this.isStriked = isStriked;
    }

    public int getId() {
        return id;
    }

    public int getIdProduit() {
        return idProduit;
    }

    public String getNomProduit(){
        return nomProduit;
    }

    public String getNomCategorie(){
        return nomCategorie;
    }

    public String getNomRangement(){
        return nomRangement;
    }

    public String getNomRayon(){
        return nomRayon;
    }

    /**
     * Returns the raw int; nothing prevents a negative value from being stored.
     */
    public int getQtePanier(){
        return qtePanier;
    }

    public String getIsCheckedPanier() {
        return isCheckedPanier;
    }

    public String getPrixProduit() {
        return prixProduit;
    }

    public String getIsStriked() {
        return isStriked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdProduit(int idProduit) {
        this.idProduit = idProduit;
    }

    public void setNomProduit(String nomProduit) {
        this.nomProduit = nomProduit;
    }

    public void setNomCategorie(String nomCategorie) {
        this.nomCategorie = nomCategorie;
    }

    public void setNomRangement(String nomRangement) {
        this.nomRangement = nomRangement;
    }

    public void setNomRayon(String nomRayon) {
        this.nomRayon = nomRayon;
    }

    public void setQtePanier(int qtePanier) {
        this.qtePanier = qtePanier;
    }

    public void setIsCheckedPanier(String isCheckedPanier) {
        this.isCheckedPanier = isCheckedPanier;
    }

    public void setPrixProduit(String prixProduit) {
        this.prixProduit = prixProduit;
    }

    public void setIsStriked(String isStriked) {
        this.isStriked = isStriked;
    }

}
