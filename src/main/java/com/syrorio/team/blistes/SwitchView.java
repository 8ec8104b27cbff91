/*
 * Holds seven display settings, three int counts starting at 0 and four boolean flags starting at
 * true, exposed only through getters and setters.
 */
package com.syrorio.team.blistes;

public class SwitchView {

    /**
     * nbLines, nbLinesMax and nbDataMax are independent: no setter compares nbLines with
     * nbLinesMax or rejects negative values.
     */
    private int nbLines = 0;
    private int nbLinesMax = 0;
    /**
     * The four flags default to true, so a fresh instance reports all of them as true until a
     * setter clears one.
     */
    private boolean lineAvecUnite = true;
    private boolean lineAvecData = true;
    private int nbDataMax = 0;
    private boolean lineAvecPeremption = true;
    private boolean lineAvecPortion = true;


    public int getNbLines()
    {
        return nbLines;
    }

    public int getNbLinesMax() { return nbLinesMax; }


    public boolean getLineAvecUnite()
    {
        return lineAvecUnite;
    }

    public boolean getLineAvecData()
    {
        return lineAvecData;
    }

    public int getNbDataMax()
    {
        return nbDataMax;
    }

    public boolean getLineAvecPeremption()
    {
        return  lineAvecPeremption;
    }

    public boolean getLineAvecPortion()
    {
        return lineAvecPortion;
    }



    /**
     * Stores any int, including values above nbLinesMax.
     */
    public void setNbLines(int nbLines)
    {
        this.nbLines = nbLines;
    }

    public void setNbLinesMax(int nbLinesMax)
    {
        this.nbLinesMax = nbLinesMax;
    }

    public void setLineAvecUnite(boolean lineAvecUnite)
    {
        this.lineAvecUnite = lineAvecUnite;
    }

    public void setLineAvecData(boolean lineAvecData)
    {
        this.lineAvecData = lineAvecData;
    }

    public void setNbDataMax(int nbDataMax)
    {
        this.nbDataMax = nbDataMax;
    }

    public void setLineAvecPeremption(boolean lineAvecPeremption)
    {
        this.lineAvecPeremption = lineAvecPeremption;
    }

    public void setLineAvecPortion(boolean lineAvecPortion)
    {
        this.lineAvecPortion = lineAvecPortion;
    }


}
