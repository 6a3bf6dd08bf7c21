package com.velrelix.app.mymoney;

import app.core.AppSettings;
import app.core.MoneyDatabase;
import app.database.DataManager;
import app.database.WidgetConfigDatabase;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric gives each test a new application, preferences and database files, but the app's
 * singletons outlive it in the shared sandbox: they are dropped after each test, and so are
 * AppCompat's list of live activities (a night mode change would recreate earlier tests' ones) and
 * FileProvider's cache of each authority's folders.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void dropSingletons() throws Exception {
        AppSettings.instance = null;
        MoneyDatabase.instance = null;
        WidgetConfigDatabase.instance = null;
        Field manager = DataManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        Field active = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        active.setAccessible(true);
        ((Collection<?>) active.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
