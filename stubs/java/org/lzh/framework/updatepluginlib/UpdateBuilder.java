/*
 * Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the app's update check. The app
 * configures no update source (no check URL, no parser), so a check finds no newer version and
 * only logs that it ran.
 */
package org.lzh.framework.updatepluginlib;

import android.util.Log;

public final class UpdateBuilder {

    private UpdateBuilder() {
    }

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    /**
     * Looks for an update; with no update source configured there is none to offer.
     */
    public void check() {
        Log.i("UpdateBuilder", "update check: no update source configured, no update offered");
    }
}
