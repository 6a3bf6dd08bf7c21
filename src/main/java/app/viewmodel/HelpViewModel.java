/*
 * Holds the state of the help screen: sections is the list of help contents, selected is the
 * section shown, and backStack keeps copies of sections left behind. The constructor gets the
 * shared HelpRepository and starts loading the list through a mode 1 BackupFileLister with a kind
 * 0 HelpCallback. openSection shows a section at once. If any element still lacks its data, it
 * runs a SectionDownloader whose kind 1 callback replaces selected with the loaded content.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import database.TaskRunner;

import com.velrelix.app.mymoney.application.App;

import helpcontent.BodyElement;
import helpcontent.HelpContent;
import helpcontent.HelpRepository;

import util.SectionDownloader;

import java.util.Stack;

public final class HelpViewModel extends AndroidViewModel {

    public final MutableLiveData selected = new MutableLiveData(null);
    public final MutableLiveData sections = new MutableLiveData(null);
    public final Stack backStack = new Stack();
    public final HelpRepository repository;

    public final void openSection(HelpContent helpContent) {
        MutableLiveData current = this.selected;
        if (current == null) {
            return;
        }
        // Nothing is pushed while selected is empty, so the first section opened leaves the stack
        // empty.
        if (current.getValue() != null) {
            Stack stack = this.backStack;
            stack.push(HelpContent.deepCopy((HelpContent) current.getValue()));
            Log.d("HelpViewModel", "after push, count=" + stack.size());
        }
        // setValue must run on the main thread, so openSection has to be called there.
        current.setValue(helpContent);
        // load the section when any of its elements has no content yet
        for (BodyElement element : helpContent.elements) {
            int type = element.type;
            // Type 1 needs a bitmap, type 2 content and type 0 textValue. The first element
            // missing its value starts one download and ends the method. Elements of any other
            // type never start one.
            if (type == 1 && element.bitmap == null || type == 2 && element.content == null || type == 0 && element.textValue == null) {
                TaskRunner taskQueue = App.taskQueue;
                SectionDownloader task = new SectionDownloader(helpContent, this.repository);
                taskQueue.execute(new HelpCallback(this, 1), task);
                return;
            }
        }
    }

    public HelpViewModel(Application application) {
        super(application);
        Context applicationContext = application.getApplicationContext();
        HelpRepository helpRepository;
        // The check and the creation happen under one lock on HelpRepository.class, so concurrent
        // calls of this constructor end up with one shared instance.
        synchronized (HelpRepository.class) {
            if (HelpRepository.instance == null) {
                HelpRepository.instance = new HelpRepository(applicationContext);
            }
            helpRepository = HelpRepository.instance;
        }
        this.repository = helpRepository;
        TaskRunner taskQueue = App.taskQueue;
        BackupFileLister task = new BackupFileLister(1, this.repository);
        taskQueue.execute(new HelpCallback(this, 0), task);
    }
}
