package util;

import helpcontent.HelpContent;
import helpcontent.HelpRepository;

import java.util.concurrent.Callable;

/**
 * Loads the images and linked topics of one help topic; the result is the loaded copy.
 */
public final class SectionDownloader implements Callable<HelpContent> {
    public final HelpContent content;
    public final HelpRepository repository;

    public SectionDownloader(HelpContent content, HelpRepository repository) {
        this.content = content;
        this.repository = repository;
    }

    @Override
    public HelpContent call() throws Exception {
        return repository.load(content);
    }
}
