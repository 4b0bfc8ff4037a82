/*
 * Shows a fixed layout without a title bar and turns a tap on any of its thirteen video rows into
 * a view intent for the matching MyConfig link. The layout supplies the rows, while itemOnClick
 * only maps a clicked view id to a link string and hands it to the system.
 */
package com.galvavik.swimming;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Lists the video links of MyConfig, one row per topic. A tap opens that video in an external
 * viewer.
 */
public class ReferenceVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because the framework throws if a
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reference_video);
    }

    //-------------CLICK-------------
    public void itemOnClick(View v) {
        String link;
        switch (v.getId()) {
            case R.id.vid_warmup:
                link = MyConfig.link_warmup_0;
                break;
            case R.id.vid_breathe:
                link = MyConfig.link_breathe_0;
                break;
            case R.id.vid_float:
                link = MyConfig.link_float_0;
                break;
            case R.id.vid_breast:
                link = MyConfig.link_breast_0;
                break;
            case R.id.vid_free:
                link = MyConfig.link_free_0;
                break;
            case R.id.vid_back:
                link = MyConfig.link_back_0;
                break;
            case R.id.vid_tread:
                link = MyConfig.link_tread_0;
                break;
            case R.id.vid_start:
                link = MyConfig.link_start_0;
                break;
            case R.id.vid_turn:
                link = MyConfig.link_turn_0;
                break;
            case R.id.vid_elementary:
                link = MyConfig.link_elementary_0;
                break;
            case R.id.vid_side:
                link = MyConfig.link_side_0;
                break;
            case R.id.vid_dolphin:
                link = MyConfig.link_dolphin_0;
                break;
            case R.id.vid_butterfly:
                link = MyConfig.link_butterfly_0;
                break;
            // Ids outside the thirteen rows return early, and this branch is also what leaves link
            // definitely assigned before it is used below.
            default:
                return;
        }
        // Uri.parse does not validate the link, and if no installed app handles the intent,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
