/*
 * Stand-in for the MobMatrix app wall, an ad service that no registry here serves: the wall it
 * hands out is an empty LinearLayout that lists no promoted app.
 */
package com.mobmatrix.mobmatrixappwall.AppWall;

import android.content.Context;
import android.widget.LinearLayout;

public class MobMatrixAppWall {

    public void MobMatrixStartAppWall(Context context, String appLink) {
    }

    public void MobMatrixExitAppWall(Context context, String appLink) {
    }

    public LinearLayout layout_recycle(Context context) {
        return new LinearLayout(context);
    }
}
