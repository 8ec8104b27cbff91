/*
 * Adds nothing to Label: both constructors delegate to it, so every field, accessor and toString
 * comes from Label.
 */
package com.syrorio.team.basededonnees;

public class Categorie extends Label {

    public Categorie() {

    }

    public Categorie(String nomLabel, int posLabel, String nomLabelOld, String isDeleted, int idListeCourses, String updateDate, String updateTime, String updateDateTime) {
        super(nomLabel, posLabel, nomLabelOld, isDeleted, idListeCourses, updateDate, updateTime, updateDateTime);
    }

}
