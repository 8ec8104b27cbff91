/*
 * Mutable holder for a label name, a product count and an idLabel, plus a separate id that only
 * setId assigns.
 */
package com.syrorio.team.blistes;

public class ItemLabel {

    private int id;
    private String nomLabel = "";
    private int nbProduits = 0;
    private int idLabel = 0;

    /**
     * Overwrites the "" and 0 field initializers with the arguments, so nomLabel can end up null.
     * The id field is not a parameter and stays 0.
     */
    public ItemLabel(
            String nomLabel,
            int nbProduits,
            int idLabel
    )
    {
        this.nomLabel = nomLabel;
        this.nbProduits = nbProduits;
        this.idLabel = idLabel;
    }

    public int getId() {
        return id;
    }

    public String getNomLabel() {
        return nomLabel;
    }

    public int getNbProduits() {
        return nbProduits;
    }

    public int getIdLabel() { return idLabel; }


    public void setId(int id) {
        this.id = id;
    }

    public void setNomLabel(String nomLabel) {
        this.nomLabel = nomLabel;
    }

    public void setNbProduits(int nbProduits) {
        this.nbProduits = nbProduits;
    }

    public void setIdLabel(int idLabel) {
        this. idLabel = idLabel;
    }
}
