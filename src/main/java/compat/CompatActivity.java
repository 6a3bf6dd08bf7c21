package compat;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import d.e_2;
import fragment.FragmentHost2;
import result.ResultLauncher;

/**
 * Joins androidx AppCompatActivity. t, fragmentHost and fragments are one host of this activity's
 * support fragment manager; m and registerForResult are registerForActivityResult with the callback
 * first; s, p and l are setSupportActionBar, getSupportActionBar and getOnBackPressedDispatcher; r is
 * called from onSupportNavigateUp.
 */
public class CompatActivity extends AppCompatActivity {

    public final FragmentHost2 fragments = new FragmentHost2(this);
    public final e1.k_2 t = fragments;
    public final fragment.FragmentHost fragmentHost = fragments;

    public final e_2 m(ActivityResultCallback callback, ActivityResultContract contract) {
        return new e_2(registerForActivityResult(contract, callback));
    }

    public final ResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return m(callback, contract);
    }

    public final ResultLauncher registerForActivityResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return m(callback, contract);
    }

    public final void s(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public final ActionBar p() {
        return getSupportActionBar();
    }

    public final OnBackPressedDispatcher l() {
        return getOnBackPressedDispatcher();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return r();
    }

    public boolean r() {
        return super.onSupportNavigateUp();
    }
}
