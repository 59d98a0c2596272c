/*
 * Launch step with no layout: onCreate calls openMainTab, which LogoActivity_ runs on the UI
 * thread after 100 ms to start MainTabActivity_ and finish this activity.
 */
package com.sellero.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.EActivity;

@EActivity
public class LogoActivity extends AppCompatActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    openMainTab();
  }

  @UiThread(delay = 100)
  void openMainTab() {
    MainTabActivity_.builder(this).start();
    finish();
  }
}
