/*
 * Declares the two refresh calls that list hosts answer. BaseActivity implements both by passing
 * them to its registered fragment refresh listener, so a caller sends the whole list state
 * (filter, sort, search, list, store, context) in one call.
 */
package com.syrorio.team.congelator;

import android.content.Context;

/**
 * Rafraichissement des listes : implemente par les activites hotes des fragments (BaseActivity)
 * et par RESTv2.
 */
public interface ACommonDataClass {

    /**
     * BaseActivity's version uses only pActionTri and pContext from these arguments.
     */
    void refreshDataForListes(String pWidgetCalling, boolean pRefresh, Boolean pRefreshFromDb, String pWhen,
                              String pActionFiltre, String pActionTri, String pListeCourses, String pMagasin,
                              boolean pFlag9, String pTextSearch, boolean pFlag11, boolean pSearchActive,
                              boolean pFlag13, Context pContext);

    void refreshDataForListesRef(String pWidgetCalling, boolean pRefresh, String pWhen, String pActionFiltre,
                                 String pActionTri, boolean pFlag6, String pTextSearch, boolean pFlag8,
                                 boolean pFlag9, boolean pFlag10, Context pContext);
}
