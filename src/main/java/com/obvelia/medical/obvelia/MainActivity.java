package com.obvelia.medical.obvelia;

import android.os.Bundle;

/** Home. */
public class MainActivity extends CommonActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
    }
}
