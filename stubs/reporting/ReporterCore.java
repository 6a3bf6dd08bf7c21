package reporting;

import platform.AppComponents;

/**
 * Stand-in for a crash-reporting SDK's core: holds the data collection settings.
 */
public final class ReporterCore {

    public final CollectionSettings collectionSettings;

    public ReporterCore(AppComponents components) {
        this.collectionSettings = new CollectionSettings(components);
    }
}
