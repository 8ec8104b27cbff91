/*
 * Attaches launch intents to three buttons of the widget_search_panier layout for every placed
 * instance of this widget. On each update, every widget id gets a fresh view whose actionSearch
 * and actionPanier buttons open BaseSplashActivity, with extras naming the caller, a sort
 * ("viewByProduit" or "viewByRayon") and the "filtreTousProduits" filter, while actionSynchroDrive
 * opens SettingsActivity. onReceive hands every broadcast to the base class, which routes update
 * broadcasts to onUpdate.
 */
package com.syrorio.team.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.syrorio.team.R;
import com.syrorio.team.Utils.Util;
import com.syrorio.team.congelator.BaseSplashActivity;
import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;
import com.syrorio.team.congelator.SettingsActivity;

public class MainWidgetSearchPanier extends AppWidgetProvider implements ConstantesInterface, ConstantesWidgetInterface, ConstantesBDDInterface {
    public static void entry_log(String str) {
    }

    /**********************************************************************************************/
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        entry_log("");
        final int N = appWidgetIds.length;
        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i = 0; i < N; i++) {
            // A new RemoteViews is built on each pass because updateAppWidget replaces the
            // widget's whole view with it, so every click handler must be set again here.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_search_panier);
            // Handle Search actions
            Bundle extras = new Bundle();
            extras.putString("widgetCalling", "widgetSearch");
            extras.putString("actionTri", "viewByProduit");
            extras.putString("actionFiltre", "filtreTousProduits");
            Intent widgetLauncherSearch = new Intent(context, BaseSplashActivity.class);
            widgetLauncherSearch.setAction("widgetSearch");
            widgetLauncherSearch.putExtras(extras);
            // The request code and action are the same on every pass, so all widget instances
            // share one PendingIntent per button, and FLAG_UPDATE_CURRENT refreshes its extras
            // with the ones built here.
            PendingIntent pendingLaunchSearch = PendingIntent.getActivity(context, 0, widgetLauncherSearch, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.actionSearch, pendingLaunchSearch);

            // Handle panier actions
            Bundle extrasPanier = new Bundle();
            Intent widgetLauncherPanier = new Intent(context, BaseSplashActivity.class);
            widgetLauncherPanier.setAction("widgetCourses");
            extrasPanier.putString("widgetCalling", "widgetCourses");
            extrasPanier.putString("actionTri", "viewByRayon");
            extrasPanier.putString("actionFiltre", "filtreTousProduits");
            widgetLauncherPanier.putExtras(extrasPanier);
            // Request codes 0, 3 and 4 differ, and so do the three actions, so the three buttons
            // never resolve to the same PendingIntent and cannot overwrite one another's extras.
            PendingIntent pendingLaunchPanier = PendingIntent.getActivity(context, 3, widgetLauncherPanier, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.actionPanier, pendingLaunchPanier);

            // Handle synchro actions
            Intent widgetLauncherRemPlat = new Intent(context, SettingsActivity.class);
            widgetLauncherRemPlat.setAction("widgetSynchro");
            // extrasPanier is reused after putExtras has already copied its entries into the
            // panier intent, so that intent keeps "widgetCourses". The synchro intent gets
            // widgetCalling "widgetSynchro" plus the leftover actionTri "viewByRayon" and
            // actionFiltre "filtreTousProduits".
            extrasPanier.putString("widgetCalling", "widgetSynchro");
            widgetLauncherRemPlat.putExtras(extrasPanier);
            PendingIntent pendingLaunchRemPlat = PendingIntent.getActivity(context, 4, widgetLauncherRemPlat, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.actionSynchroDrive, pendingLaunchRemPlat);

            // Logs the instance count and the current id; for example, with two placed widgets
            // this writes ">> 2  --  " followed by each id in turn.
            entry_log(">> " + String.valueOf(N) + "  --  " + String.valueOf(appWidgetIds[i]));
            // Tell the AppWidgetManager to perform an update on the current App Widget

            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
    }

    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        entry_log("");
        // The base AppWidgetProvider dispatches ACTION_APPWIDGET_UPDATE to onUpdate, so without
        // this call the buttons would never be bound.
        super.onReceive(context, intent);
    }

    private void myColorTint(Context context, int picture) {
        entry_log("");
        ImageView img = null;
        int myColor = Color.parseColor("#388E3C");
        img.setImageBitmap(Util.changeImageColor(Util.convertDrawableToBitmap(context.getResources().getDrawable(picture)), myColor));
    }

    private RemoteViews setBtnRcv(Context context, RemoteViews remoteViews, int[] appWidgetIds, int REQUEST_CODE, String action, int RcvButton) {
        /**
         Set Intent to Button Receiver
         */
        Intent intentClick = new Intent(context, MainWidgetSearchPanier.class);
        intentClick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intentClick.putExtra("ACTION", action);
        // The data Uri ends with the button's view id, which keeps intents for different buttons
        // distinct, because PendingIntent matching ignores extras.
        intentClick.setData(Uri.withAppendedPath(Uri.parse("WIDGET://" + "widget_main" + "/id/"), String.valueOf(RcvButton)));
        PendingIntent pendingIntentSearch = PendingIntent.getBroadcast(context, REQUEST_CODE, intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(RcvButton, pendingIntentSearch);

        return remoteViews;
    }


}
