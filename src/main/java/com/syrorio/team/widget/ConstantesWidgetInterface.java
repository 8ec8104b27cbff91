package com.syrorio.team.widget;

/**
 * Constants of the home-screen widget. MainWidgetSearchPanier implements it; its action names are
 * written as literals there, so nothing is declared here.
 */
public interface ConstantesWidgetInterface {
}
