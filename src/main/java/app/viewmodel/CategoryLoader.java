/*
 * Loads the categories of one type from MoneyDatabase and returns them in a new list, in the order
 * the database gives them. Each category for which Category.isIgnored is true is dropped.
 */
package app.viewmodel;

import com.velrelix.app.mymoney.model.Category;

import app.core.MoneyDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class CategoryLoader implements Callable {

    public final MoneyDatabase db;
    public final int type;

    public CategoryLoader(int type, MoneyDatabase moneyDatabase) {
        this.type = type;
        this.db = moneyDatabase;
    }

    @Override
    public final Object call(){
        ArrayList categories = new ArrayList();
        Iterator it = this.db.getCategoriesByType(this.type).iterator();
        while (it.hasNext()) {
            Category category = (Category) it.next();
            if (!Category.isIgnored(category)) {
                categories.add(category);
            }
        }
        // An empty database result gives an empty list, not null.
        return categories;
    }
}
