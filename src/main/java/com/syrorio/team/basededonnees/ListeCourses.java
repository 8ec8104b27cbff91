package com.syrorio.team.basededonnees;

/**
 * Declares no fields of its own; everything it holds comes from Label.
 */
public class ListeCourses extends Label {

    public ListeCourses() {

    }

    public ListeCourses(String nomLabel,
                   int posLabel,
                   String nomLabelOld,
                   String isDeleted,
                   String updateDate,
                   String updateTime,
                   String updateDateTime) {
    }

}
