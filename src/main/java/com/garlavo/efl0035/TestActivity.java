/*
 * Minimal activity that only inflates the lineup predictor item layout as its whole screen, with
 * nothing bound to it.
 */
package com.garlavo.efl0035;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("CheckResult")
public final class TestActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_lineup_predictor_item);
    }
}
