/*
 * Mutable holder for two strings, nomCouleur and codeCouleur, with a getter and setter for each
 * and a toString that shows only nomCouleur.
 */
package com.syrorio.team.basededonnees;

public class ChoixCouleur {

    private String nomCouleur;
    private String codeCouleur;

    public ChoixCouleur (){
    }

    /**
     * Parameter order is codeCouleur then nomCouleur, the reverse of the field order; both are
     * Strings, so swapped arguments compile unnoticed.
     */
    public ChoixCouleur (String codeCouleur, String nomCouleur){
        this.codeCouleur = codeCouleur;
        this.nomCouleur = nomCouleur;
    }

    public String getNomCouleur() {
        return nomCouleur;
    }

    public String getCodeCouleur() {
        return codeCouleur;
    }

    public void setNomCouleur(String nomCouleur) {
        this.nomCouleur = nomCouleur;
    }

    public void setCodeCouleur(String codeCouleur) {
        this.codeCouleur = codeCouleur;
    }

    @Override
    public String toString(){
        return "nomCouleur : " + nomCouleur;
    }

}
