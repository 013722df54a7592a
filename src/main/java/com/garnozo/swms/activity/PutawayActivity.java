/*
 * Shows the putaway layout and colours the status bar yellowGold; the getColor overload with a
 * null theme needs API 23.
 */
package com.garnozo.swms.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.R;

public class PutawayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_putaway);
        Window window = this.getWindow();
        window.setStatusBarColor(this.getResources().getColor(R.color.yellowGold,null));
    }
}
