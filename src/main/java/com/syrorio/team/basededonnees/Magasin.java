/*
 * Adds nothing to Label; both constructors delegate to it, the full one passing all eight values
 * through unchanged.
 */
package com.syrorio.team.basededonnees;

public class Magasin extends Label {

    public Magasin() {

    }

    public Magasin(String nomLabel, int posLabel, String nomLabelOld, String isDeleted, int idListeCourses, String updateDate, String updateTime, String updateDateTime) {
        super(nomLabel, posLabel, nomLabelOld, isDeleted, idListeCourses, updateDate, updateTime, updateDateTime);
    }

}
