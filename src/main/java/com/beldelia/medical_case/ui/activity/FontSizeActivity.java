/*
 * Applies a stored font scale to this activity's resources by overriding getResources. The scale
 * is read in onCreate, and the back key resets it to 1 and recreates the activity.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import com.beldelia.medical_case.R;

import unnamed.SpUtil;

public class FontSizeActivity extends BaseActivity {

    /**
     * Kept as an int, so only whole scales such as 1 or 2 can be applied to the float fontScale.
     */
    protected int fontScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontScale = SpUtil.getInt(context, "font_scale");
        setContentView(R.layout.activity_base);
    }

    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Applied on every getResources call by changing the configuration object returned by the
        // resources and pushing it back with updateConfiguration.
        configuration.fontScale = fontScale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back resets the scale to 1 and recreates so the layout is redrawn at normal size;
            // the key event is still passed on to super afterwards.
            fontScale = 1;
            recreate();
        }
        return super.onKeyDown(keyCode, event);
    }


}
