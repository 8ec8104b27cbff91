/*
 * Subclass of Label adding no fields or methods of its own.
 */
package com.syrorio.team.basededonnees;

public class Rayon extends Label {

    public Rayon(String nom, int id, String code, String description, int ordre, String icone, String couleur, String dateMaj) {
    }

    public Rayon() {
    }


}
