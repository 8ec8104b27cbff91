/*
 * Builds the rows of the colour spinners from a list of ColorSpinnerAdapterItem. getView and
 * getDropDownView both hand over to getColorView, so the closed spinner and its open list look
 * alike. getColorView reuses a recycled row when one is given, or else inflates the layout id kept
 * by the constructor. It then paints the swatch with the item's colour and writes the item's name.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrorio.team.R;

import java.util.ArrayList;

/**
 * Adapter of the colour spinners: each row shows the colour swatch and the colour name.
 */
public class ColorSpinnerAdapter extends ArrayAdapter<ColorSpinnerAdapterItem> {

    private int myResource;

    public ColorSpinnerAdapter(Context context, int resource, ArrayList<ColorSpinnerAdapterItem> items) {
        super(context, resource, items);
        myResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        entry_log("");
        return getColorView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        entry_log("");
        return getColorView(position, convertView, parent);
    }

    private View getColorView(int position, View convertView, ViewGroup parent) {
        // The layout must hold spinner_item_color_image and spinner_item_color_text, or the
        // lookups below give null and the set calls that follow throw.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(myResource, parent, false);
        }
        ColorSpinnerAdapterItem item = getItem(position);
        View swatch = convertView.findViewById(R.id.spinner_item_color_image);
        TextView text = (TextView) convertView.findViewById(R.id.spinner_item_color_text);
        swatch.setBackgroundColor(item.getColor());
        text.setText(item.getName());
        return convertView;
    }

    public static void entry_log(String message) {
    }
}
