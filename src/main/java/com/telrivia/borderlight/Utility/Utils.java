/*
 * Static helpers that set up two separate app-wall objects, one for the start wall and one for the
 * exit wall. Each is given the app's store page link. The layouts they build go into the shared
 * static fields start and exit, which stay null until StartAppWall or ExitAppWall runs.
 */
package com.telrivia.borderlight.Utility;

import android.content.Context;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;

public class Utils {

    public static MobMatrixAppWall mobMatrixAppWall = new MobMatrixAppWall();
    public static MobMatrixAppWall mobMatrixAppWall1 = new MobMatrixAppWall();

    public static LinearLayout start = null, exit;

    public static void StartAppWall(Context con) {
        mobMatrixAppWall.MobMatrixStartAppWall(con, StoreLink(con));
        start = mobMatrixAppWall.layout_recycle(con);
    }

    public static void ExitAppWall(Context con) {
        mobMatrixAppWall1.MobMatrixExitAppWall(con, StoreLink(con));
        exit = mobMatrixAppWall1.layout_recycle(con);
    }

    /**
     * Appends the application's package name to a fixed store-page prefix, so the link follows
     * whichever package is installed.
     */
    public static String StoreLink(Context con) {
        return "https://play.google.com/store/apps/details?id=" + con.getApplicationContext().getPackageName();
    }


}
