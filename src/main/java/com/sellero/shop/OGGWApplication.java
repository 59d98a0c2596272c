package com.sellero.shop;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ogow.libs.util.AppContext;
import com.sellero.shop.config.AppState;

import org.androidannotations.annotations.EApplication;

/**
 * The application: sets up the libraries the screens rely on (the context holder, the image
 * pipeline, the local database), the storage paths and the IM client, before the first screen
 * starts.
 */
@EApplication
public class OGGWApplication extends Application {

    private static OGGWApplication instance;

    public static OGGWApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        Fresco.initialize(this);
        ActiveAndroid.initialize(this);
        AppState.initStorage();
        ImManager_.getInstance(this).initRongIm();
    }
}
