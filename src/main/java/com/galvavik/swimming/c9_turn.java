/*
 * Taps land in itemOnClick, which forwards the view id to toSubScreen. The id chooses one action:
 * write the turn title and asset name into MyConfig and start common, open the turn video link, or
 * finish. Other ids fall through unused.
 */
package com.galvavik.swimming;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Turn menu. Each tile opens the common screen with its own title and picture,
 * and the video tile opens an external viewer.
 */
public class c9_turn extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c9_turn);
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
                MyConfig.sTitle = "Turn - Notice";
                MyConfig.picName = "turn_note.jpg";
                intent = new Intent(this, common.class);
                startActivity(intent);
                break;

            case R.id.pic_vid:
                Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                openURL.setData(Uri.parse(MyConfig.link_turn_0));
                startActivity(openURL);
                break;
            case R.id.ic_back:
                // finish closes this menu, and back returns to the screen that opened it.
                finish();
                break;
            default:
                break;
        }
    }
}
