/*
 * Mutable holder of nine fields for one item. They are filled either by the eight-argument
 * constructor or by the no-arg constructor and setters. Getters return each field exactly as
 * stored.
 */
package com.syrorio.team.blistes;

public class OldItemAlertes extends Item {

    /**
     * Neither constructor sets this; it stays 0 until setId is called.
     */
    private int id;
    private int idProduit;
    private String nomProduit;
    private int qteProduit;
    private int qtePortion;
    private int qtePart;
    private String uniteQteProduit;
    private String restePeremption;
    private String isCheckedPanier;

    /**
     * Leaves the int fields at 0 and the String fields at null.
     */
    public OldItemAlertes() {
    }

    /**
     * Copies the eight arguments as given, in parameter order. The int counts get no range check,
     * and uniteQteProduit, restePeremption and isCheckedPanier may be null.
     */
    public OldItemAlertes(
            int idProduit,
            String nomProduit,
            int qteProduit,

            int qtePortion,
            int qtePart,
            String uniteQteProduit,
            String restePeremption,
            String isCheckedPanier
    )
    {
        this.idProduit = idProduit;
        this.nomProduit = nomProduit;
        this.qteProduit  = qteProduit;

        this.qtePortion = qtePortion;
        this.qtePart = qtePart;
        this.uniteQteProduit = uniteQteProduit;

        this.restePeremption = restePeremption;
        this.isCheckedPanier = isCheckedPanier;
    }

    public int getId() {
        return id;
    }

    public int getIdProduit() {
        return idProduit;
    }

    public String getNomProduit(){ return nomProduit; }

    public int getQteProduit(){ return qteProduit; }

    public int getQtePortion(){ return qtePortion; }

    public int getQtePart(){ return qtePart; }

    public String getUniteQteProduit(){ return uniteQteProduit; }

    /**
     * Returns restePeremption exactly as stored, so callers must handle null and whatever text
     * format it holds.
     */
    public String getRestePeremption() {
        return restePeremption;
    }

    /**
     * isCheckedPanier is a String rather than a boolean, so interpreting its value is left to the
     * caller.
     */
    public String getIsCheckedPanier() {
        return isCheckedPanier;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdProduit(int idProduit) {
        this.idProduit = idProduit;
    }

    public void setNomProduit(String nomProduit){ this.nomProduit = nomProduit; }

    public void setQteProduit(int qteProduit){ this.qteProduit = qteProduit; }

    public void setQtePortion(int qtePortion){ this.qtePortion = qtePortion; }

    public void setQtePart(int qtePart){ this.qtePart = qtePart; }

    public void setUniteQteProduit(String uniteQteProduit){ this.uniteQteProduit = uniteQteProduit; }

    public void setRestePeremption(String restePeremption) {
        this.restePeremption = restePeremption;
    }

    public void setIsCheckedPanier(String isCheckedPanier) {
        this.isCheckedPanier = isCheckedPanier;
    }

}
