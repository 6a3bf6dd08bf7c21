package com.velrelix.app.mymoney;

import app.core2.AppSettings;
import app.core2.MoneyDatabase;
import app.database.ViewModelProvider;
import app.database.WidgetConfigDatabase;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric gives each test a new application, preferences and database files, but the app's
 * singletons outlive it in the shared sandbox: they are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void dropSingletons() throws Exception {
        AppSettings.instance = null;
        MoneyDatabase.instance = null;
        WidgetConfigDatabase.instance = null;
        Field manager = ViewModelProvider.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }
}
