/*
 * Compares two packed colours by red, green and blue, ignoring alpha: they match only when each
 * channel differs by at most Tolerance, inclusive.
 */
package com.cysanix.jobsinethiopia;

import android.graphics.Color;

public class ColorTool {

    public boolean closeMatch(int Color1, int color2, int Tolerance) {

        if ((Math.abs(Color.red(Color1) - Color.red(color2)) > Tolerance)) {
            return false;
        } else if ((Math.abs(Color.green(Color1) - Color.green(color2)) > Tolerance)) {
            return false;
        } else if ((Math.abs(Color.blue(Color1) - Color.blue(color2)) > Tolerance)) {
            return false;
        } else {
            return true;
        }
    }
}
