package app.core;

import config.ConfigKey;

/**
 * CONFIG is created once, when the class loads, and shared by all instances.
 */
public final class AppDefaults extends DisplayOptionsDialog {
    public static final ConfigKey CONFIG = new ConfigKey(7);

    public AppDefaults(CategoryQuery context) {
        super(context);
    }
}
