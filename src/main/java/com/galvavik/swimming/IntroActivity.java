/*
 * Splash screen: initializes both ad SDKs, resets the shared ad counter and image number, shows a
 * random background image from the assets, then after four seconds replaces itself with
 * MainActivity. Back presses are ignored while it waits.
 */
package com.galvavik.swimming;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class IntroActivity extends Activity{	
	int picIndex;
	ImageView img_main;
	String pic;
	Random myRandom = new Random();
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);// Remove title bar
        
        //Admob initialize
        MobileAds.initialize(this, MyConfig.ADMOB_APP_ID);   
        
        //Startapp initialize with the application id
        StartAppSDK.init(this, MyConfig.STARTAPP_APP_ID, true);
		//Disable splash ad.
		StartAppAd.disableSplash();
        //-----------------------------
        MyConfig.adCount = 0;
        // Every launch starts the picture viewer at image 1 and the ad counter at zero.
        MyConfig.curr_number = 1;
        
        setContentView(R.layout.intro);
        
        img_main = findViewById(R.id.img_main);
        
        // nextInt(MAX_INTRO_BGR)+1 gives 1..62, so assets bgr_1.jpg through bgr_62.jpg must all
        // exist.
        picIndex = myRandom.nextInt(MyConfig.MAX_INTRO_BGR)+1;
        pic = "bgr/bgr_"+String.valueOf(picIndex)+".jpg";
        
        AssetManager assetManager = getAssets();
        InputStream istr;
		try {
			// If the asset cannot be opened, the image stays empty and the splash still moves on.
			istr = assetManager.open(pic);
			Bitmap bitmap = BitmapFactory.decodeStream(istr);
			img_main.setImageBitmap(bitmap);
			istr.close();
		} catch (IOException e) { 
			e.printStackTrace(); 
		}
         
                
        // Runs on the main thread after 4000 ms.
        new Handler().postDelayed(new Runnable() {
        		@Override 
        		public void run() {
        			new_intent();	
        		}
		    	}, 4000);      
    }
    
    void new_intent(){
    	Intent myIntent = new Intent(this,MainActivity.class); 
    	// Finishing before starting removes the splash from the back stack, so Back in the menu
    	// does not return here.
    	finish();  
    	startActivity(myIntent);
    }
    
    /**
     * Empty on purpose, so the user cannot leave during the delay.
     */
    @Override
    public void onBackPressed() {}
}
