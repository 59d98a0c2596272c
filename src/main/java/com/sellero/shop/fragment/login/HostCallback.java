/*
 * Declares the callbacks a hosting fragment implements; ResetPasswordFragment casts its parent
 * fragment to this type and calls setMenuVisible(false) when it is shown.
 */
package com.sellero.shop.fragment.login;

public interface HostCallback {
    void onBackPressed2();
    void setTitle(String title);

    void setTitleRes(int titleRes);

    void onRegister(String launchType, String mobile);

    void onResetPassword(String mobile, String verified, String verifyCode);

    void setMenuVisible(boolean visible);

    void showAgreement(String url, String agreement);

    void openPage(String type, String data);
    void handleBackPressed();
}
