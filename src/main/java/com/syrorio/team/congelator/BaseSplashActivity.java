package com.syrorio.team.congelator;

/**
 * Entry of the home-screen widget. It is the launch screen itself: MainActivity.callSliderActivity
 * reads the widget's extras (widgetCalling, actionTri, actionFiltre) from the intent and opens the
 * main list screen with them.
 */
public class BaseSplashActivity extends MainActivity {
}
