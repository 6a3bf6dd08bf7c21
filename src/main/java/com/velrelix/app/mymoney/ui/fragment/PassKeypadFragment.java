/*
 * Shows a ten-digit keypad and does no PIN handling itself. Every click posts the fragment result
 * "e.f_pass_key.click_key" to the parent FragmentManager, carrying the digit as a string under
 * "ed.f_pass_key.key". A click from an unmatched view id posts the same result with an empty
 * bundle. Whatever listener the parent registered for that request key decides what the digits
 * mean.
 */
package com.velrelix.app.mymoney.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrelix.app.mymoney.pro.R;

import androidx.fragment.app.Fragment;

public class PassKeypadFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pass_keypad, container, false);

        // Each id must exist in fragment_pass_keypad, since the returned views are used without a
        // null check.
        View button0 = rootView.findViewById(R.id.btn_0);
        View button1 = rootView.findViewById(R.id.btn_1);
        View button2 = rootView.findViewById(R.id.btn_2);
        View button3 = rootView.findViewById(R.id.btn_3);
        View button4 = rootView.findViewById(R.id.btn_4);
        View button5 = rootView.findViewById(R.id.btn_5);
        View button6 = rootView.findViewById(R.id.btn_6);
        View button7 = rootView.findViewById(R.id.btn_7);
        View button8 = rootView.findViewById(R.id.btn_8);
        View button9 = rootView.findViewById(R.id.btn_9);

        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);

        return rootView;
    }

    @Override
    public final void onClick(View v) {
        // Created before the id check so that the unmatched branch can post it empty.
        Bundle args = new Bundle();
        String key;

        int id = v.getId();
        if (id == R.id.btn_0) {
            key = "0";
        } else if (id == R.id.btn_1) {
            key = "1";
        } else if (id ==  R.id.btn_2) {
            key = "2";
        } else if (id == R.id.btn_3) {
            key = "3";
        } else if (id == R.id.btn_4) {
            key = "4";
        } else if (id == R.id.btn_5) {
            key = "5";
        } else if (id == R.id.btn_6) {
            key = "6";
        } else if (id == R.id.btn_7) {
            key = "7";
        } else if (id == R.id.btn_8) {
            key = "8";
        } else if (id == R.id.btn_9) {
            key = "9";
        } else {
            // Receivers must allow "ed.f_pass_key.key" to be absent.
            getParentFragmentManager().setFragmentResult("e.f_pass_key.click_key", args);
            return;
        }

        args.putString("ed.f_pass_key.key", key);
        // FragmentManager delivers this to the listener registered for the request key. If none is
        // active yet, it keeps the result until one is, and a newer result for the same key
        // replaces it.
        getParentFragmentManager().setFragmentResult("e.f_pass_key.click_key", args);
    }
}
