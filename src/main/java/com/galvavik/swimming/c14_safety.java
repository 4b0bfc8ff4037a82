/*
 * Taps reach itemOnClick and then toSubScreen, where only two ids act. The note tile writes the
 * safety title and asset name into MyConfig and starts common, and the back icon finishes. Every
 * other id is ignored.
 */
package com.galvavik.swimming;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Safety menu. Each tile opens the common screen with its own title and picture.
 * MyConfig has no video link for this topic, so there is no video tile.
 */
public class c14_safety extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c14_safety);
    }

    //-------------CLICK-------------
    public void itemOnClick(final View v) {
        toSubScreen(v.getId());
    }

    /**
     * MyConfig fields are written before startActivity, since the intent carries no extras.
     */
    public void toSubScreen(Integer Id) {
        Intent intent;
        // The switch unboxes Id, so a null Id would throw; itemOnClick always passes a primitive
        // view id.
        switch (Id) {
            case R.id.pic_note:
                MyConfig.sTitle = "Safety - Notice";
                // common opens this exact asset name, so it must match an asset file or no picture
                // appears.
                MyConfig.picName = "safety_note.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;
            case R.id.ic_back:
                finish();
                break;
            default:
                break;
        }
    }
}
