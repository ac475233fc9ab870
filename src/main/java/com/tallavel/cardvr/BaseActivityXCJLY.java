/*
 * Fixes the start-up order for every screen that extends it: the platform's onCreate runs first,
 * then the subclass sets up its views, then it loads its data, so the data code can use the views.
 */
package com.tallavel.cardvr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen that sets up its views in init() and then loads its data in initBaseData().
 */
public abstract class BaseActivityXCJLY extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initBaseData();
    }

    public abstract void init();

    public abstract void initBaseData();
}
