package com.sellero.shop;

import com.facebook.soloader.SoLoader;
import com.ogow.libs.util.DisplayUtils;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric, with Fresco's native-library loader in its test mode before the app's Application
 * starts: the JVM host has no native library folder for it to scan; and the app's click throttle
 * cleared, as a new process has it.
 */
public class ShopTestRunner extends RobolectricTestRunner {

    public ShopTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(SoLoader.class).getMethod("setInTestMode").invoke(null);
        // DisplayUtils.isFastClick times taps on the clock that Robolectric sets back for each test,
        // so a tap of an earlier test would swallow this test's first one.
        Field lastClick = sandbox.bootstrappedClass(DisplayUtils.class).getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
