/*
 * Shows one numbered wallpaper image at a time, downloaded over HTTP from a fixed directory, and
 * lets the user step through the numbers 1 to MAX_NUM, save the current bitmap as a JPEG or set it
 * as the home screen background. Every navigation goes through changePic, which updates the shared
 * MyConfig.curr_number and calls setPicture. setPicture builds the file name, sets keyLock and
 * starts ImageDownloaderTask, whose onPostExecute stores mainBitmap and clears keyLock again.
 * setPicture also bumps the shared MyConfig.adCount and, once it passes MAX_ADS_COUNT, shows an
 * interstitial after a delay; closing that ad resets the counter.
 */
package com.galvavik.swimming;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class FullImageActivity extends Activity {
	//-----------------------------
	private InterstitialAd admobInterstitial;
	//-----------------------------
	private StartAppAd startAppAd = new StartAppAd(this);
	//-----------------------------
	ImageView imgMain; 
	TextView txtNumber;
	String picName;
	String numberSuffix;
	//------------------
	Boolean keyLock;
	/**
	 * Last successfully downloaded image, used by saveFile and setWallpaper; null until the first
	 * download succeeds.
	 */
	Bitmap mainBitmap;
	//------------------
	static final String IMAGE_DIR = "http://wallpapers.example/sport_wall/swimming/";
	//forward,backward,backward10,forward10,last,first
	static final int FORWARD = 1, BACKWARD = 0, BACKWARD_10 = 2, FORWARD_10 = 3, LAST = 4, FIRST = 5;
 	/**
 	 * Images are numbered 1 to MAX_NUM; the counter label and the wrap and clamp rules in
 	 * changePic all use this bound.
 	 */
 	static final int MAX_NUM = 293; 
 	//---------------------
 	static final int SAVE_FILE_DLG = 0, SET_WALLPAPER_DLG = 1, DB_SERVER_DATA_FAIL = 2;	
	/**
	 * waitingLayout covers the screen during a download; loadAdScreen covers it while an
	 * interstitial is pending.
	 */
	RelativeLayout waitingLayout, loadAdScreen;

 	//==========================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);        
    	requestWindowFeature(Window.FEATURE_NO_TITLE); 

       	setContentView(R.layout.full_image);
       		
       	imgMain = findViewById(R.id.img_main);       	
       	txtNumber = findViewById(R.id.txt_number);
    	waitingLayout = findViewById(R.id.lot_waiting);
    	//-----------------------------	
        loadAdScreen = findViewById(R.id.lot_loadAd);
		
    	// admob interstitial ad
    	admobInterstitial = new InterstitialAd(this);
    	admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
    	admobRequestNewInterstitial();
    	admobInterstitial.setAdListener(new AdListener() {
    		@Override
    		public void onAdClosed() {
    			// Zeroing the counter means the next interstitial waits for another run of picture
    			// loads.
    			resetAds();
    		}    		
    	});
    	//--------------------------------
    	 // admob banner ad
    	 AdView mAdView = new AdView(this);
    	 mAdView.setAdSize(AdSize.SMART_BANNER);
    	 mAdView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
    	 LinearLayout layout = findViewById(R.id.adPlaceholder);
    	 // The banner view is built in code and put into the placeholder from the layout.
    	 layout.addView(mAdView);
    	 AdRequest adRequest = new AdRequest.Builder().build();
    	 mAdView.loadAd(adRequest);

    	 //-----------------------------
    	 setPicture();
    }
    
    //=========================================
	public void buttonOnClick(View v) {
		// Every button is ignored during a download, so save and wallpaper never act on a bitmap
		// that is being replaced.
		if (!keyLock) {
			switch (v.getId()) {
			case R.id.img_left_arrow:	
				changePic(BACKWARD);
				break;
			case R.id.img_right_arrow:
				changePic(FORWARD);
				break;
			case R.id.img_like:
				// setWallpaper runs synchronously; success shows a dialog, while an IOException
				// leads to a toast.
				if (setWallpaper())
					showDialog(SET_WALLPAPER_DLG);
				else
					Toast.makeText(this, "Home screen background was not set.", Toast.LENGTH_LONG).show();
				break;
			case R.id.img_save:				
				// saveFile returns false on any exception or when JPEG compression fails, and that
				// result picks the dialog or the toast.
				if (saveFile())
					showDialog(SAVE_FILE_DLG);
				else
					Toast.makeText(this, "Picture was not saved.", Toast.LENGTH_LONG).show();
				break;
			case R.id.img_more_app:
				startActivity(new Intent(this,MoreApps.class));
				break;
			case R.id.img_forward:
				changePic(FORWARD_10);
				break;
			case R.id.img_back:
				changePic(BACKWARD_10);
				break;				
			case R.id.img_last:
				changePic(LAST);
				break;
			case R.id.img_first:
				changePic(FIRST);
				break;

			default:
				break;
			} 
		}
	}
	
	//---------------------------------		
	boolean setWallpaper() {
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());	    
	    try {
	    	// Uses the bitmap currently shown; an IOException from the wallpaper service gives
	    	// false.
	    	myWallpaperManager.setBitmap(mainBitmap);
	    	return true;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return false;
	    } 		
	}

	//---------------------------------		
	void changePic(int n) {
		// Checked again here because changePic changes the shared number before reloading.
		if (!keyLock) {
			switch (n) {
			case BACKWARD:
				// Single steps wrap around: back from 1 goes to 293, and forward from 293 goes to
				// 1.
				MyConfig.curr_number = (MyConfig.curr_number==1)? MAX_NUM : MyConfig.curr_number-1;
				break;
			case FORWARD:
				MyConfig.curr_number = (MyConfig.curr_number == MAX_NUM)? 1 : MyConfig.curr_number+1;
				break;
			case BACKWARD_10:
				// Ten-steps clamp instead of wrapping, e.g. 5 back by ten gives -5, which becomes
				// 1, and 290 forward gives 300, which becomes 293; at an edge it returns early, so
				// no reload happens.
				if (MyConfig.curr_number == 1)
					return;
				MyConfig.curr_number = MyConfig.curr_number - 10;
				if (MyConfig.curr_number<1)
					MyConfig.curr_number = 1;
				break;
			case FORWARD_10:
				if (MyConfig.curr_number == MAX_NUM)
					return;
				MyConfig.curr_number = MyConfig.curr_number + 10;
				if (MyConfig.curr_number>MAX_NUM)
					MyConfig.curr_number = MAX_NUM;
				break;
			case LAST:
				// LAST and FIRST return early when already there, so the same image is not
				// downloaded again.
				if (MyConfig.curr_number == MAX_NUM)
					return;
				MyConfig.curr_number = MAX_NUM;
				break;
			case FIRST:
				if (MyConfig.curr_number == 1)
					return;
				MyConfig.curr_number = 1;
				break;
			default:
				break;
			}
			// Reached only for real moves, and for an unknown code, which reloads the current
			// number.
			setPicture();
		}
	}

	//-------------------------------		
	// function to save bitmap to image file; true once the picture is written
	boolean saveFile() {		
		// Folder under the public Pictures directory; if mkdirs fails, createNewFile throws and
		// the method returns false.
		File folder = new File(
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +"/Swimming/");
		// create folder if not exists
		if (!folder.exists())
	        folder.mkdirs();
		
		// The name comes from the current time down to the second, so saves made a second or more
		// apart get distinct files.
		@SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
												.format(System.currentTimeMillis())+".jpg";
		File f_save = new File(folder.getAbsolutePath()+"/"+timeStamp);
		try {
			f_save.createNewFile();
			FileOutputStream out = new FileOutputStream(f_save);
			// Quality 100 is the highest JPEG setting; the boolean from compress becomes the
			// method's result.
			boolean saved = mainBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);			
	        out.close();
	        // notify system the file is created
		    MediaScannerConnection.scanFile(this.getBaseContext(),new String[] { f_save.getAbsolutePath() }, null,
										    new MediaScannerConnection.OnScanCompletedListener() {
												public void onScanCompleted(String path, Uri uri) {
												}
										});						
			return saved;
		} catch (Exception e) {			
			e.printStackTrace();			
			return false;
		}  		
	}

	//==========================================
    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog builds each id once through this method and then reuses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        switch(id) {
            case SAVE_FILE_DLG:
                builder.setMessage("\nPicture was saved in Swimming album.\n")
                       .setTitle("Success") 
                       .setIcon(R.drawable.ico_success)
                       .setCancelable(false)
                        .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                     	   		public void onClick(DialogInterface dialog, int id) {
                     	   			dialog.cancel();
                     	   		}
                       		});
                return builder.create();             
                
            case SET_WALLPAPER_DLG:
                builder.setMessage("\nHome screen background was set.\n")
                       .setTitle("Success") 
                       .setIcon(R.drawable.ico_success)
                       .setCancelable(false)
                        .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                     	   		public void onClick(DialogInterface dialog, int id) {
                     	   			dialog.cancel();
                     	   		}
                       		});
                return builder.create();                             
                
            case DB_SERVER_DATA_FAIL:
                builder.setMessage("\nCannot connect to server.\n"
                		+"Please check Internet connection and try again.\n")
                       .setTitle("Connection error") 
                       .setCancelable(false)
                       .setIcon(R.drawable.ico_error)
                       .setNegativeButton("Back", new DialogInterface.OnClickListener() {
                     	   		public void onClick(DialogInterface dialog, int id) {
                     	   			// With no image to show, the connection error closes the whole
                     	   			// viewer instead of only the dialog.
                     	   			FullImageActivity.this.finish();
                     	   		}
                       		});
                return builder.create();           
        }
        // Ids not handled above fall through to the default behaviour.
        return super.onCreateDialog(id);
    }	
	
    //--------------------------------------------------    
    void setPicture(){
		// Locks the buttons before anything else, so a tap during the setup below cannot start a
		// second load.
		keyLock = true;
		txtNumber.setText(MyConfig.curr_number + " of "+MAX_NUM);
		waitingLayout.setVisibility(View.VISIBLE);
		
		// get picname
		if (MyConfig.curr_number<10) numberSuffix = "_00"+MyConfig.curr_number;
		else if (MyConfig.curr_number<100) numberSuffix = "_0"+MyConfig.curr_number;
		else numberSuffix = "_"+MyConfig.curr_number;
		
		picName = "swi"+ numberSuffix +".jpg";
			
    	// Compares the value before the increment: with a MAX_ADS_COUNT of 3, the loads that see 0
    	// to 3 pass, and the fifth load (it sees 4) triggers the ad.
    	if (MyConfig.adCount++>MyConfig.MAX_ADS_COUNT){
        	loadAdScreen.setVisibility(View.VISIBLE);
    		// The delay keeps the overlay up before the ad; the isFinishing check skips the ad if
    		// the activity is closing.
    		new Handler().postDelayed(new Runnable() {
    				@Override 
    				public void run() {
    					if (!isFinishing()) loadAds();
    				}
    		}, MyConfig.ADS_WAITING_TIME);
    	}
    		
		// Runs whether or not an ad is pending, so the download and the ad wait overlap; the task
		// takes no arguments and reads picName when it runs.
		new ImageDownloaderTask().execute();				
    }

    //---------------------------------------------------    
    class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {    	    	
    	@Override
        protected Bitmap doInBackground(String... params) { 
    		return downloadBitmap();    
    	}

    	@Override
        protected void onPostExecute(Bitmap result) {
    		// The spinner is hidden on both outcomes.
    		waitingLayout.setVisibility(View.INVISIBLE);
    		
    		// Null stands for any failure in downloadBitmap, and it leads to the connection error
    		// dialog.
    		if (result != null) {
    			mainBitmap = result;
    			imgMain.setImageBitmap(mainBitmap);			    				
            } else {
            	showDialog(DB_SERVER_DATA_FAIL);
            }
    		
    		// Unlocks the buttons after success or failure.
    		keyLock = false;
    	}
    	
    	/**
    	 * Returns null for a non-200 status, a missing entity, any exception, or data that
    	 * BitmapFactory cannot decode.
    	 */
    	Bitmap downloadBitmap() {
            // A new client for each download, closed in the outer finally.
            final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
            final HttpGet getRequest = new HttpGet(IMAGE_DIR + picName);

            try {
                HttpResponse response = client.execute(getRequest);
                final int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode != HttpStatus.SC_OK) { 
                    return null;
                }
                
                final HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = entity.getContent(); 
                        return BitmapFactory.decodeStream(inputStream);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();  
                        }
                        entity.consumeContent();
                    }
                }
            } catch (Exception e) {                
                // Aborting releases the connection after a failed request; the method then falls
                // through to return null.
                getRequest.abort();
            } finally {                	
                if (client != null) {
                    client.close();
                }                
            }
            return null;
        }
    	    	    	
    }

	//-------------------------------------------------------------
    //---- ADMOB ------------------------------------------------------
	//-------------------------------------------------------------	  
	void loadAds() {		  
		// Only delegates to the AdMob-first display method.
		admobDisplayInterstitial();
	} 
		
	private void admobRequestNewInterstitial() {	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    admobInterstitial.loadAd(adRequest);
	}

	// shows the AdMob interstitial if ready, otherwise falls back to StartApp
	public void admobDisplayInterstitial() {
	    if (admobInterstitial.isLoaded()) {
	       admobInterstitial.show();
	    } else {
	        // The overlay is hidden here, before the StartApp ad; in the AdMob branch the
	        // interstitial covers it.
	        loadAdScreen.setVisibility(View.INVISIBLE);  
	    	startAppAd.showAd(new AdDisplayListener(){
		    		
	    		@Override
	    		public void adHidden(Ad ad) {
	    			// Hiding the StartApp ad resets the counter, just as closing the AdMob ad
	    			// does.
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
			
	//---------------------------
	void resetAds() {		
		// The counter is shared with MainActivity, so a reset here also delays the menu's next ad.
		MyConfig.adCount = 0;		
	}
	
	//=============================================================	
}
