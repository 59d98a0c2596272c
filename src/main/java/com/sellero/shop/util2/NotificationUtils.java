/*
 * Reports whether the app may show notifications by calling hidden platform methods through
 * reflection. On Android O and up, areNotificationsEnabled delegates to
 * areNotificationsEnabledViaService, which queries the notification service's internal interface.
 * Below O, it asks AppOpsManager.checkOpNoThrow about the OP_POST_NOTIFICATION operation and
 * compares the mode with MODE_ALLOWED. A failed lookup or call gives false on the older path but
 * true on the newer one, because the two methods start from different defaults.
 */
package com.sellero.shop.util2;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {


    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_FIELD = "OP_POST_NOTIFICATION";

    /**
     * 判断手机是否可以显示通知
     */
    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled(Context context) {
        boolean isNotification = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isNotification = areNotificationsEnabledViaService(context);
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_FIELD);

                // The field is static, so the object passed to get is ignored and the op code is
                // read from the class.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // The op code, the app's uid and its package name say what is checked; any mode
                // other than MODE_ALLOWED counts as disabled.
                isNotification = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager
                        .MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return isNotification;
    }

    public static boolean areNotificationsEnabledViaService(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        // Starts as true, so an exception anywhere below leaves notifications reported as enabled.
        boolean isOpen = true;

        try {
            NotificationManager mNoMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Class[] noParameterTypes = null;
            // A null parameter-type array is treated as empty, so this looks up the no-argument
            // getService.
            Method getServiceMethod = mNoMan.getClass().getDeclaredMethod("getService", noParameterTypes);
            getServiceMethod.setAccessible(true);
            // getService returns the service's interface object, and its runtime class is searched
            // for areNotificationsEnabledForPackage(String, int).
            Object iNoMan = getServiceMethod.invoke(mNoMan);
            Class iNoManClass = iNoMan.getClass();
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = String.class;
            parameterTypes[1] = Integer.TYPE;
            Method areEnabledMethod = iNoManClass.getDeclaredMethod("areNotificationsEnabledForPackage", parameterTypes);
            areEnabledMethod.setAccessible(true);
            Object[] arguments = new Object[2];
            arguments[0] = pkg;
            // uid is boxed to Integer here; invoke unboxes it for the int parameter.
            arguments[1] = uid;
            isOpen = (boolean) areEnabledMethod.invoke(iNoMan, arguments);

        } catch (Exception e) {

        }
        return isOpen;
    }
}
