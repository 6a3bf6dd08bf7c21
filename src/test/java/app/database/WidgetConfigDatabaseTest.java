/*
 * Checks that WidgetConfigDatabase keeps the four flags of each widget id apart, and that saving
 * an id again makes the later values win.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;



import app.model.WidgetConfig;

import com.velrelix.app.mymoney.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WidgetConfigDatabaseTest extends AppTestCase {

    @Test
    public void keepsEachWidgetsFlagsAndReplacesOnSave() {
        WidgetConfigDatabase db = WidgetConfigDatabase.getInstance(RuntimeEnvironment.getApplication());
        // An id that was never saved reads back as null.
        assertNull(db.getWidgetConfig(7));

        db.saveWidgetConfig(new WidgetConfig(7, true, false, true, false));
        db.saveWidgetConfig(new WidgetConfig(8, false, true, false, true));
        // A second save of id 7 with other flags must replace the first one, and id 8, saved in
        // between, must keep its own flags.
        db.saveWidgetConfig(new WidgetConfig(7, false, true, true, true));

        WidgetConfig seven = db.getWidgetConfig(7);
        assertEquals(7, seven.id);
        assertFalse(seven.total);
        assertTrue(seven.smart && seven.dark && seven.pass);
        WidgetConfig eight = db.getWidgetConfig(8);
        assertFalse(eight.total || eight.dark);
        assertTrue(eight.smart && eight.pass);
    }
}
