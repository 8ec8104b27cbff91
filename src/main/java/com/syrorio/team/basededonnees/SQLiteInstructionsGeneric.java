/*
 * Subclass of SQLiteInstructions that only hands the context to its parent.
 */
package com.syrorio.team.basededonnees;

import android.content.Context;

public class SQLiteInstructionsGeneric extends SQLiteInstructions {

    public SQLiteInstructionsGeneric(Context context) {
        super(context);
    }
}
