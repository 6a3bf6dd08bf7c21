/*
 * Searches records as the user types and returns the chosen one to the caller. onCreate wires the
 * input's text watcher and editor-action listener, the list's scroll listener and the view model's
 * results observer. recordClickListener is set as the adapter's host. returnSelectedRecord builds
 * the activity result, and onCreate calls it with null first so that a plain exit already reports
 * 41. onDestroy undoes each wiring and drops the views.
 */
package com.velrelix.app.mymoney.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.RecordClickListener;
import app.callback.SearchEditorListener;
import app.callback.SearchTextWatcher;
import app.callback.ThemedActivity;
import app.core.AppSettings;
import app.ui.list.BundleUtils;
import app.ui.list.FileListAdapter;
import app.viewmodel.SearchViewModel;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.LoadingAnim;

import app.decoration.SpacingDecoration;

import recycler.SearchScrollListener;



public class SearchActivity extends ThemedActivity {

    public SearchViewModel searchViewModel;
    public EditText searchInput;
    public RecyclerView recordList;
    public LoadingAnim loadingAnim;
    public FileListAdapter recordAdapter;
    public View divider;
    public TextView countView;
    public final RecordClickListener recordClickListener = new RecordClickListener(this);
    public final SearchTextWatcher searchTextWatcher = new SearchTextWatcher(this);
    public final SearchScrollListener scrollListener = new SearchScrollListener(1, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!BundleUtils.isInternalCall(intent)) {
            finish();
            return;
        }
        this.searchViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(SearchViewModel.class);

        setContentView(R.layout.activity_search);
        this.searchInput = (EditText) findViewById(R.id.et_search);
        this.recordList = (RecyclerView) findViewById(R.id.rv);
        this.loadingAnim = (LoadingAnim) findViewById(R.id.loading_anim);
        this.recordAdapter = new FileListAdapter(1);
        this.divider = findViewById(R.id.divider);
        this.countView = (TextView) findViewById(R.id.tv_count);
        this.recordAdapter.host = this.recordClickListener;
        this.recordList.setAdapter(this.recordAdapter);
        this.recordList.setLayoutManager(new LinearLayoutManager(this));
        this.recordList.addItemDecoration(new SpacingDecoration(this, 2));
        this.recordList.addOnScrollListener(this.scrollListener);
        this.searchInput.addTextChangedListener(this.searchTextWatcher);
        this.searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        this.searchInput.requestFocus();
        // A separate RecordClickListener instance observes results, while the field instance
        // serves as the adapter host.
        this.searchViewModel.results.observe(this, new RecordClickListener(this));
        // Presets result 41 with no data and does not finish, so Back or any exit before a choice
        // returns 41.
        returnSelectedRecord(null, false);
    }

    @Override
    public final void onDestroy() {
        // Each release is null-guarded because onCreate returns early for non-internal calls and
        // leaves these fields unset.
        super.onDestroy();
        FileListAdapter fileListAdapter = this.recordAdapter;
        if (fileListAdapter != null) {
            // Clearing host removes the adapter's reference to this activity's listener before the
            // adapter is dropped.
            fileListAdapter.host = null;
            this.recordAdapter = null;
        }
        RecyclerView recyclerView = this.recordList;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(this.scrollListener);
            this.recordList.setAdapter(null);
            this.recordList = null;
        }
        EditText editText = this.searchInput;
        if (editText != null) {
            editText.removeTextChangedListener(this.searchTextWatcher);
            this.searchInput.setOnEditorActionListener(null);
            this.searchInput = null;
        }
        this.countView = null;
        this.divider = null;
        this.loadingAnim = null;
    }

    @Override
    public final void initLayout() {
    }

    @Override
    public final boolean isPassRequired() {
        return false;
    }

    /**
     * A non-null record gives result 53 with the internal-call flag, the current query and the
     * record. A null record gives 41 and no data. Each call replaces the result, and finish only
     * decides whether the activity closes now. For example, (record, true) returns 53 and closes,
     * while (null, false) only resets the result to 41.
     */
    public final void returnSelectedRecord(Record record, boolean finish) {
        Intent intent;
        int resultCode;
        if (record != null) {
            intent = new Intent();
            intent.putExtra("key_internal_call", true);
            intent.putExtra("search_query", this.searchViewModel.query);
            intent.putExtra("selected_record", record);
            resultCode = 53;
        } else {
            resultCode = 41;
            intent = null;
        }
        setResult(resultCode, intent);
        if (finish) {
            finish();
        }
    }

    @Override
    public final int getThemeResId() {
        return AppSettings.mainThemeRes;
    }
}
