/*
 * Subclass of Label that adds no fields or methods of its own.
 */
package com.syrorio.team.basededonnees;

public class Rangement extends Label {

    public Rangement(String nom, int id, String code, String description, int ordre, String icone, String couleur, String dateMaj) {
    }

    public Rangement() {
    }
}
