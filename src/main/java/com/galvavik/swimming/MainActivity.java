/*
 * Main menu that opens the lesson screens, the picture viewer, links, share and rating, and shows
 * an interstitial every so many menu taps while online. itemOnClick plays a click sound and, when
 * connected, increments the shared MyConfig.adCount; once the count passes MAX_ADS_COUNT it sets
 * isShowAds, shows the waiting overlay and calls toSubScreen after ADS_WAITING_TIME. toSubScreen
 * starts the target and then shows the ad on top, and closing the ad clears isShowAds and the
 * counter through resetAds. onResume hides the overlay, requests a new AdMob ad when none is
 * loaded, picks a random background and hides the banner when offline.
 */
package com.galvavik.swimming;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MainActivity extends Activity{
	int picIndex;
	LinearLayout lotBanner;
	ImageView img_bgr;
	RelativeLayout waitingLayout;
	/**
	 * Set when a tap crossed the ad threshold; toSubScreen then shows an ad, and resetAds clears
	 * it.
	 */
	Boolean isShowAds; 
	Random myRandom = new Random();
	/**
	 * True for two seconds after the first Back press; a second press in that window exits.
	 */
	Boolean isBackPress = false;
	//an instance of MediaPlayer
	MediaPlayer tick;
    //---- ADMOB ---------------------------------------------------    
	private InterstitialAd admobInterstitial;
	//---- STARTAPP ------------------------------------------------
	private StartAppAd startAppAd = new StartAppAd(this);
	//----------------------------------------------------------------        
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);// Remove title bar

        setContentView(R.layout.main);
        
        isShowAds = false;
                        
        img_bgr = findViewById(R.id.img_main);
        waitingLayout = findViewById(R.id.lot_waiting);
        
        // Created once here and released in onDestroy.
        tick = MediaPlayer.create(MainActivity.this, R.raw.click);
        //---------------------------
    	// admob interstitial ad
    	admobInterstitial = new InterstitialAd(this);
    	admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
    	admobRequestNewInterstitial();
    	admobInterstitial.setAdListener(new AdListener(){
    		@Override
    		public void onAdClosed() {
    			resetAds();		        			
    		}
    	});              			
      	 // admob banner ad
    	 AdView mAdView = new AdView(this);
    	 mAdView.setAdSize(AdSize.SMART_BANNER);
    	 mAdView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
    	 lotBanner = findViewById(R.id.adPlaceholder);
    	 lotBanner.addView(mAdView);
    	 AdRequest adRequest = new AdRequest.Builder().build();
         mAdView.loadAd(adRequest);
        
    }
    
    //==========================================================================
    public void itemOnClick(final View v){
    	tick.start();
    	// Offline taps leave the counter untouched and never show an ad.
    	if (internetConnected()){
    		// Compares the value before the increment, as in FullImageActivity, so the ad comes on
    		// the tap that sees a value above MAX_ADS_COUNT.
    		if (MyConfig.adCount++>MyConfig.MAX_ADS_COUNT){  
    			isShowAds = true; 
    			waitingLayout.setVisibility(View.VISIBLE);
	    		new Handler().postDelayed(new Runnable() {
	    				@Override 
	    				public void run() {
	    					// v is final so the delayed runnable can read its id; the check skips
	    					// navigation if the menu is closing.
	    					if (!isFinishing()) toSubScreen(v.getId());
	    				}
			    	}, MyConfig.ADS_WAITING_TIME);    
    		}
    		else{    		
    			toSubScreen(v.getId());
    		}
    	}    	
    	else{
    		toSubScreen(v.getId());
    	}
    }
    
    //==========================================================
    public void toSubScreen(Integer Id){
    	
    	// Unknown ids start nothing, but a pending ad is still shown below.
    	switch(Id){
		case R.id.mnu_warmup:
			startActivity(new Intent(this,a1_warmup.class));
			break;
		case R.id.mnu_breathe:
			startActivity(new Intent(this,a2_breathe.class));
			break;
		case R.id.mnu_float:
			startActivity(new Intent(this,a3_float.class));
			break;
    	case R.id.mnu_breast:
    		startActivity(new Intent(this,b4_breaststroke.class));
    		break;
    	case R.id.mnu_free:
    		startActivity(new Intent(this,b5_freestyle.class));
    		break;
    	case R.id.mnu_back:
    		startActivity(new Intent(this,b6_backstroke.class));
    		break;
    	case R.id.mnu_tread:
    		startActivity(new Intent(this,b7_tread.class));
    		break;
    	case R.id.mnu_start:
    		startActivity(new Intent(this,c8_start.class));
    		break;     
    	case R.id.mnu_turn:
    		startActivity(new Intent(this,c9_turn.class));
    		break;
    	case R.id.mnu_elementary:
    		startActivity(new Intent(this,c10_elementary.class));
    		break;
    	case R.id.mnu_side:
    		startActivity(new Intent(this,c11_sidestroke.class));
    		break;
    	case R.id.mnu_dolphin:
    		startActivity(new Intent(this,c12_dolphin.class));
    		break;
    	case R.id.mnu_butterfly:
    		startActivity(new Intent(this,c13_butterfly.class));
    		break;              
    	//-------------------------------     	    
    	case R.id.mnu_safety:
    		startActivity(new Intent(this,c14_safety.class));
    		break;  
    	case R.id.mnu_warning:
    		startActivity(new Intent(this,WarningActivity.class));
    		break;
    	//-------------------------------     	    
    	case R.id.mnu_reference:
			startActivity(new Intent(MainActivity.this,ReferenceVideo.class));
			break;    	
    	case R.id.mnu_picture:
    		startActivity(new Intent(this,FullImageActivity.class));
    		break;
    	case R.id.mnu_moreapp:
    		startActivity(new Intent(this,MoreApps.class));
    		break;               
    	case R.id.mnu_policy:
    		String url = "https://policy.example/privacy-policy.html";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
    		break;
    	case R.id.ic_rate:
			// 1111 is the rating dialog id handled in onCreateDialog.
			showDialog(1111);
			break;
		case R.id.ic_share:
			Intent shareIntent = new Intent();
	    	shareIntent.setAction(Intent.ACTION_SEND);
	    	shareIntent.setType("text/plain");
	    	shareIntent.putExtra(Intent.EXTRA_TEXT,getResources().getText(R.string.share_content) );
	    	shareIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getText(R.string.share_subject));
	    	startActivity(Intent.createChooser(shareIntent, "Share"));
	    	break;
    	}
    	// The ad is shown after the target activity starts, so it appears over the new screen.
    	if (isShowAds){ 
    		admobDisplayInterstitial();
    	}    		
    }
    
    //==========================================================================
    @Override
    public void onBackPressed() {
    	if (this.isBackPress) {		
			// Passes the press to the StartApp SDK before the thanks toast and finish.
			StartAppAd.onBackPressed(this);
			Toast.makeText(getApplicationContext(),getString(R.string.thanks),Toast.LENGTH_SHORT).show();
			finish();
    	}
    	else{	
	    	Toast.makeText(getApplicationContext(),getString(R.string.msg_exit),Toast.LENGTH_SHORT).show();	
		      this.isBackPress = true;	        
	        // With the interval equal to the total time, only onFinish matters; it closes the exit
	        // window after 2000 ms.
	        new CountDownTimer(2000, 2000) { 	        
	           public void onTick(long millisUntilFinished) {  } 	            
	           public void onFinish() {
	              isBackPress = false; 	              
	           } 
	        }.start(); 
    	}  
    }
    
    //=====================================================================
    @Override
    protected void onDestroy() {
    	// The click sound is created once per menu instance, so it goes with it.
    	if (tick != null) tick.release();
    	super.onDestroy();
    }
    
    //=====================================================================
    @Override
    public void onResume(){
    	super.onResume();
    	// Clears the overlay left from a delayed navigation when the user comes back.
    	waitingLayout.setVisibility(View.INVISIBLE);
    	//-----------------------------------
    	if (!admobInterstitial.isLoaded()) {
    		admobRequestNewInterstitial();     		    	    
    	}   
    	// Caps the counter; setting it to MAX_ADS_COUNT makes the second connected tap after that
    	// show an ad.
    	if (MyConfig.adCount>1000) MyConfig.adCount = MyConfig.MAX_ADS_COUNT;
    	//-----------------------------------    	    
    	picIndex = myRandom.nextInt(MyConfig.MAX_MAIN_BGR)+1;
    	AssetManager assetManager = getAssets();
        InputStream istr;
		try {
			// Background files are named bgr_1.jpg up to bgr_<MAX_MAIN_BGR>.jpg; on an IOException
			// the old background stays.
			istr = assetManager.open("bgr/bgr_"+String.valueOf(picIndex)+".jpg");
			Bitmap bitmap = BitmapFactory.decodeStream(istr);
	        img_bgr.setImageBitmap(bitmap);
			istr.close();
		} catch (IOException e) { 
			e.printStackTrace(); 
		}
		
		
		// The banner is hidden when no network is connected.
		if (internetConnected())
			lotBanner.setVisibility(View.VISIBLE);
		else
			lotBanner.setVisibility(View.GONE);
    }
    
  //-------------------------------------------------------------
  //---- ADMOB ------------------------------------------------------
	//-------------------------------------------------------------	 
	public void admobDisplayInterstitial() {
	    if (admobInterstitial.isLoaded()) {
	        admobInterstitial.show();
	    } else{    
	    	// Hides the overlay before the StartApp fallback.
	    	waitingLayout.setVisibility(View.INVISIBLE);            
	   		startAppAd.showAd(new AdDisplayListener(){
	    		
	    		@Override
	    		public void adHidden(Ad ad) {
	    			// Same reset as the AdMob close listener.
	    			resetAds();		        			
	    			
	    		}          		            
		    		    		
	    		@Override
	    		public void adClicked(Ad ad) {
	    			                  
	    		}
	    		@Override
	    		public void adDisplayed(Ad ad) {
	    			              
	    		}
	    		@Override
	    		public void adNotDisplayed(Ad ad) {
	    			              
	    		}         	
	    	});	                
	    }
	}  
	private void admobRequestNewInterstitial() {	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    admobInterstitial.loadAd(adRequest);
	}
	//-------------------------------------------------------------
	        
    //---------------------------	 	
	void resetAds() {		
		isShowAds = false;
		MyConfig.adCount = 0;		
	}
	
	
	//---------------------------------------------------
    private boolean internetConnected() { 
        // True as soon as any network reports CONNECTED; false if there is no connectivity service
        // or no connected network.
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager!=null){
            NetworkInfo info[]= connectivityManager.getAllNetworkInfo();
            if(info!=null)
            for(int i=0; i<info.length; i++)
                if(info[i].getState()==NetworkInfo.State.CONNECTED)
                    return true;
        } 
        return false;
    }
    
    //==========================================
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        switch(id) { 
        case 1111:
        	// The positive button opens MyConfig.MY_URL in whatever app handles the view intent.
        	builder.setMessage("\nPlease take a minute to rate this app.\nThank you.\n")
            .setTitle("RATE APP") 
            .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
         	   		public void onClick(DialogInterface dialog, int id) {
         	   		startActivity(new Intent(Intent.ACTION_VIEW, 
    					Uri.parse(MyConfig.MY_URL)));
         	   		}
           		})
            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
     	   		public void onClick(DialogInterface dialog, int id) {		   			
     	   			dialog.cancel();
     	   		}
       		});
        	return builder.create();           
        }
        // Other ids fall back to the default behaviour.
        return super.onCreateDialog(id);
    }
}
