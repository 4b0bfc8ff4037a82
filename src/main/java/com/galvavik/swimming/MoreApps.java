/*
 * Starts a view intent on the MyConfig.MY_APPS URI string and finishes at once in onCreate, so no
 * layout of its own is ever set.
 */
package com.galvavik.swimming;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the publisher's other apps in the store and closes, so back returns to the caller.
 */
public class MoreApps extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyConfig.MY_APPS)));
        finish();
    }
}
