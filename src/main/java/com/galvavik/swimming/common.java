/*
 * All the work happens once, in onCreate: the layout is set, the title text is filled, and the
 * asset stream is decoded into a bitmap for the image view.
 */
package com.galvavik.swimming;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture screen shared by all topic screens. It shows MyConfig.sTitle and the asset named
 * MyConfig.picName, both set by the topic screen right before it starts this one.
 */
public class common extends Activity {
    ImageView img_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common);

        ((TextView) findViewById(R.id.txt_title)).setText(MyConfig.sTitle);
        img_main = findViewById(R.id.img_main);

        // If no asset has that name, open throws IOException and the stack trace is printed, and
        // the image view keeps whatever the layout gave it.
        try {
            InputStream istr = getAssets().open(MyConfig.picName);
            // decodeStream returns null for data it cannot decode, which leaves the image view
            // empty.
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            img_main.setImageBitmap(bitmap);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
