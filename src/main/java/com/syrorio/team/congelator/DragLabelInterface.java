/*
 * Two callbacks an implementer provides: one shows a label popup at a given pixel width, one saves
 * label text.
 */
package com.syrorio.team.congelator;

public interface DragLabelInterface {
    public abstract void displayPopupLabel(String pFamilage, String pLabel, String pKeyID, int DialogWidthPix, String pLabelText, String EAN);
    public abstract void savePopupLabel(String pFamilage, String pLabel, String pKeyID, String pLabelText);
}
