/*
 * Hides the title bar before setting the warning layout and has no other behaviour, so back simply
 * closes the screen.
 */
package com.galvavik.swimming;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * A page of swimming safety warnings. The text is in strings.xml.
 */
public class WarningActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.warning);
    }
}
