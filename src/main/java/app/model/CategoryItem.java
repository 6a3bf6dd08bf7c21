package app.model;

/**
 * One entry of the icon table: its id (stored in the database), its drawable, its name and
 * whether only the pro build may choose it.
 */
public class CategoryItem {

    public int id;
    public int icon;
    public String name;
    public boolean pro;

    public CategoryItem(int id, int icon, String name, boolean pro) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.pro = pro;
    }
}
