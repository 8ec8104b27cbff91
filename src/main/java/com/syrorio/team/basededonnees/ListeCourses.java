/*
 * Label subtype that adds no state or behavior.
 */
package com.syrorio.team.basededonnees;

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
        // Passes 0 for idListeCourses because this constructor takes no such argument;
        // setIdListeCourses can still change it later.
        super(nomLabel, posLabel, nomLabelOld, isDeleted, 0, updateDate, updateTime, updateDateTime);
    }

}
