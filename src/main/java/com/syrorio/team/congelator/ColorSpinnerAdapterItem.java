package com.syrorio.team.congelator;

/**
 * One entry of the colour spinners: the colour value and its name.
 */
public class ColorSpinnerAdapterItem {

    private int color;
    private String name;

    public ColorSpinnerAdapterItem(int color, String name) {
        this.color = color;
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
}
