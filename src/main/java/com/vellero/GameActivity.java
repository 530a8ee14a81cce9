/*
 * Hosts the game. It is an AndEngine activity that sets up a fixed landscape 1200x704 camera and
 * shows a splash scene, then swaps to the menu two seconds later. It forwards keys, pause and
 * resume to the scenes held by SceneManager and GameManager. It also wires in reward services. A
 * finished Unity Ads video adds 15 coins, and the Tapjoy balance is spent and moved into the local
 * "coinsCollectedGP" count in the "play_games" preferences, after which the coin counter and game
 * scene redraw. The sign-in client is built in onStart and reports back to this class, and an
 * overlay column with a plus button and a share button sits above the render view, shown or hidden
 * by setAdVisible.
 */
package com.vellero;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vellero.manager.GameManager;
import com.vellero.manager.SceneManager;
import com.vellero.sakskikak.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.g;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.b;
import com.google.android.gms.plus.d;
import com.google.android.gms.plus.e;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Hashtable;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity  implements b.b_2, b.c {

    private BoundCamera camera;
     /**
      * Stays null until Tapjoy connects successfully in onCreate, so any caller must check it
      * before use.
      */
     public TJPlacement tjPlacement;
    public boolean rewardPending = false;
    /**
     * Static, and also used as the log tag for the sign-in callbacks below.
     */
    private static String appName;          // Name of the game
    
    private b apiClient;       // Client used to interact with Google APIs
    /**
     * Static, so the setup block in onCreate runs once per process rather than once per activity
     * instance.
     */
    private static g tracker;   // Used for google Analytics
    private e plusButton;       // The plus button
    
    /**
     * Holds the return value of SignInHelper.resolveConnectionFailure; while it is true, further
     * connection failures are only logged.
     */
    private boolean resolving = false;
    private boolean signInRequested = false;
    /**
     * Cleared on the first failure and never set back to true in this class, so at most one
     * resolution is attempted per activity instance.
     */
    private boolean canResolve = true; // Whether a connection failure may still be resolved
    
    /**
     * Replaced in each onStart; hideAds and showAd delegate to it, so they must not run before the
     * first onStart.
     */
    public SignInHelper adManager;
    
    
     /**
      * Reapplies the immersive full-screen flags each time the window regains focus on KitKat (API
      * 19) and later, since the system can drop them while focus is elsewhere, for example under a
      * dialog.
      */
     @Override
    public synchronized void onWindowFocusChanged(boolean windowFocusChanged) {
        super.onWindowFocusChanged(windowFocusChanged);
        if (windowFocusChanged && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN | 
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    } 
    
	@Override
    protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		appName = this.getString(R.string.app_name);
		final GameActivity activity = this;
		
		// Initialize Unity3d ads
		UnityAds.init(this,this.getString(R.string.unity3d_id), new IUnityAdsListener() {
			@Override
			public final void onFetchFailed() {
				Log.e("Reward video", "error loading video");
			}
			@Override
			public final void onFetchCompleted() {
				Log.e("Reward video", "onFetchCompleted");
			}
			@Override
			public final void onVideoCompleted(String itemKey, boolean skipped) {
				// Only a video watched to the end pays out. 15 coins are added to the stored
				// total, for example 100 becomes 115, and then the coin counter redraws if it
				// exists.
				if (!skipped)
				{
					Log.e("Adcolony", "Added coins");
					
			        SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("coinsCollectedGP", prefs.getInt("coinsCollectedGP",0) + 15);
					editor.commit();
					if (GameManager.getInstance().coinCounter != null) {
						GameManager.getInstance().coinCounter.update();
					}
				}
			}
			@Override
			public final void onShow() {}
			@Override
			public final void onHide() {}
			@Override
			public final void onVideoStarted() {}
		});
        
        Hashtable<String,Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        
        // The placement and its listener are created only after a successful connect; on failure
        // the method only logs and tjPlacement stays null.
        Tapjoy.connect(this.getApplicationContext(), this.getString(R.string.tapjoy_id),connectFlags, new TJConnectListener() {
			@Override
			public void onConnectSuccess() {
				
				Log.e("TapJoy" , "TapJoy connect success");
				 final TJPlacementListener listener = new TJPlacementListener()
			        {
			            @Override
			            public void onRequestSuccess(TJPlacement placement)
			            {
			            	Log.e("TapJoy" , "onRequestSuccess");
			                // When there is no content, the player is told through a Toast posted
			                // to the UI thread, because this callback may arrive on another
			                // thread.
			                if (placement.isContentAvailable())
			                {
			                	Log.e("TapJoy" , "Content is available");
			                }
			                else
			                {
			                	activity.runOnUiThread(new Runnable() { 
			                	    @Override
			                	    public void run() { 
			                	    	Toast.makeText(activity, "I'm sorry. There are no ads at this moment", Toast.LENGTH_SHORT).show();
			                	   
			                	    }
			                	});
			            	
			                	
			                	Log.e("TapJoy", "Content is NOT available");}
			            }

			            @Override
			            public void onRequestFailure(TJPlacement placement, TJError error)
			            {
			            	Log.e("TapJoy" , "onRequestFailure");
			            }

			            @Override
			            public void onContentReady(TJPlacement placement){
			            	Log.e("TapJoy" , "onContentReady");
			                // Shows the content as soon as it is ready, so a content request alone
			                // is enough to put an offer on screen.
			                placement.showContent();  
			            }

			            @Override
			            public void onContentShow(TJPlacement placement)
			            {
			            	Log.e("TapJoy" , "onContentShow");
			               
			            }

			            @Override
			            public void onContentDismiss(TJPlacement placement)
			            {
			            	Log.e("TapJoy" , "onContentDismiss");
			            	// The Handler is created inside runOnUiThread so that it posts to the
			            	// main thread; the balance is then read 3500 ms after the offer is
			            	// dismissed.
			            	activity.runOnUiThread(new Runnable() { 
			                  
			            		@Override
			            	    public void run() { 
			        	                	// refresh the coin balance after a delay
			        	                	new Handler().postDelayed(new Runnable(){
			        	                		
			        	                		public void run() {   
			        	                			
			        	                			refreshCoinBalance();
			        	                		}
			        	                		

			        	                	}, 3500);
			            	    }
			        	                  });
			            }

			            @Override
			            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
			            {
			            	Log.e("TapJoy" , "onPurchaseRequest");
			            }

			            @Override
			            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
			            {
			            	Log.e("TapJoy" , "onRewardRequest");
			            }
			        };

			        tjPlacement = new TJPlacement(activity, "Virtual Good Purchased", listener);
			}
			@Override
			public void onConnectFailure() {
				Log.e("TapJoy", "TapJoy connect failed");
				
			}
		});
        
		refreshCoinBalance();
		
		prefs = getSharedPreferences("play_games", 0);
		
		// Get a Tracker
		
		if (tracker == null) {
			Log.e("GaV4","Configuring analytics");
	        c analytics = c.a((Context) this);
	        
	        // Initialize a new tracker using a Google Analaytics property ID.
	        tracker = analytics.a(this.getString(R.string.google_analytics_tracking_id));
	        
	        tracker.b(true);
	        tracker.a(true);
	        
	        // Set screen name.
	        tracker.a("&cd", "MainActivity");

	        // Send a screen view.
	        tracker.a(new com.google.android.gms.analytics.e().a());
	    }

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// Reapplies the same flags whenever system UI visibility changes, for example after a
			// swipe reveals the bars.
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_FULLSCREEN | 
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				}
			});
		}
		
    }
	/**
	 * The "play_games" preferences that hold the coin total "coinsCollectedGP". They are assigned
	 * in onCreate and read by both reward paths.
	 */
	SharedPreferences prefs;
	
	/**
	 * Moves the whole Tapjoy balance into the local total. It reads the balance, spends all of it,
	 * and only when the spend succeeds adds that balance locally: with a balance of 40 and a
	 * stored 100, the stored total becomes 140. A failed read or spend only logs, so nothing is
	 * added.
	 */
	public final void refreshCoinBalance() {
		Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
			
			@Override
			public void onGetCurrencyBalanceResponse(String currencyName, final int balance) {
				Log.i("TapJoy", "getCurrencyBalance returned " + currencyName + ":" + balance);
				 Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener() {
					
					@Override
					public void onSpendCurrencyResponseFailure(String error) {
						Log.i("Tapjoy", "spendCurrency error: " + error);
						
					}
					
					@Override
					public void onSpendCurrencyResponse(final String currencyName, final int amount) {
						Log.i("Tapjoy", currencyName + ": " + amount);
						SharedPreferences.Editor editor = prefs.edit();
						// Adds balance, the value read before spending, not the amount reported
						// back by the spend callback.
						editor.putInt("coinsCollectedGP", prefs.getInt("coinsCollectedGP",0) + balance);
						editor.commit();
						// Either display may be null, so each is checked before it is refreshed.
						if (GameManager.getInstance().coinCounter != null) {
							GameManager.getInstance().coinCounter.update();
						}
						
						
							if (GameManager.getInstance().gameScene != null) {
								   GameManager.getInstance().gameScene.updateCoins();
					}
						
						
						
					}
				});
			}
			
			@Override
			public void onGetCurrencyBalanceResponseFailure(String error) {
				Log.i("Tapjoy", "getCurrencyBalance error: " + error);
				
			}
		});
	}

		@Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        // Caps the engine's update loop at 60 frames per second.
        return new LimitedFPSEngine(pEngineOptions, 60);
    }
		
	
    @Override
    public EngineOptions onCreateEngineOptions() {
    	
    	// Log the hash of each signing key
    				try {
    				    PackageInfo info = getPackageManager().getPackageInfo(
    				            getPackageName(), 
    				            PackageManager.GET_SIGNATURES);
    				    for (android.content.pm.Signature signature : info.signatures) {
    				        MessageDigest md = MessageDigest.getInstance("SHA");
    				        md.update(signature.toByteArray());
    				        Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
    				        }
    				} catch (Exception e) {}
    	
    	// The logical scene is 1200x704 units. With bounds disabled the camera can move freely,
    	// and FillResolutionPolicy stretches this area over the whole screen whatever its aspect
    	// ratio.
    	camera = new BoundCamera(0, 0, 1200, 704);
    	camera.setBoundsEnabled(false);
    	
    	final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
    	// A failure in any of these settings is ignored, and the options are returned as far as
    	// they were set.
    	try {
    		engineOptions.getAudioOptions().setNeedsMusic(true);
    		engineOptions.getAudioOptions().setNeedsSound(true);
    		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
    		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
    		engineOptions.getRenderOptions().setDithering(true);
    	} catch (Exception e) { }
    	return engineOptions;
    }

    
    /**
     * Delegates to adManager; this is separate from setAdVisible, which toggles this activity's
     * own overlay.
     */
    public final void hideAds() {
 	    adManager.setAdsVisible(false);
      
    }

    public final void showAd() {
 	    adManager.setAdsVisible(true);
    }
    
    /**
     * Sends Back to the current scene's onBackKeyPressed and every other key to onKeyPressed, and
     * swallows any exception from the lookup or the handler. It never calls super and always
     * returns false.
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
            try {
                    if (pKeyCode == KeyEvent.KEYCODE_BACK){
                            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
                    } else {
                            SceneManager.getInstance().getCurrentScene().onKeyPressed(pKeyCode, pEvent);
                    }
            } catch (Exception e) {
                    // We dont want to crash the application even if there is an error
            }

            return false;
    }
    
	/**
	 * Mutes music and effects while the activity is in the background. It then pauses the game
	 * scene only when a level is running: not completed, not over and not loading.
	 */
	@Override
    protected void onPause() {
		super.onPause();
		try {
		mEngine.getMusicManager().setMasterVolume(0f);
		mEngine.getSoundManager().setMasterVolume(0f);
		} catch (Exception e) {}
		if (GameManager.getInstance().gameScene != null) {
			if (!GameManager.getInstance().gameScene.level.completed && !GameManager.getInstance().gameScene.gameOver && !GameManager.getInstance().loading) {
			GameManager.getInstance().gameScene.pauseGame();
			}
		}
	}
	
	/**
	 * Rebinds Unity Ads to this activity, reapplies immersive mode and restores the volumes from
	 * the "sound" preferences, defaulting to 0.25 for music and 1.0 for effects when they are
	 * unset.
	 */
	@Override
    protected synchronized void onResume() {
    	super.onResume();
    	
    	
    	 UnityAds.changeActivity(this);
	        try {
		        // plusButton stays null if building it failed in onSetContentView; the try absorbs
		        // that case as well as any failure of the call itself.
		        plusButton.a("https://play.google.com/store/apps/details?id=" + this.getPackageName(), 9876);
	        } catch (Exception e) {
	      }
	     if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
         View.SYSTEM_UI_FLAG_FULLSCREEN | 
         View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
    	
    	final SharedPreferences settings = getSharedPreferences("sound", 0);
    	try {
		mEngine.getMusicManager().setMasterVolume(settings.getFloat("sound_music", 0.25f));
		mEngine.getSoundManager().setMasterVolume(settings.getFloat("sound_effects", 1f));
		} catch (Exception e) {}
	
    	// A game the player paused stays paused; only a scene not paused by the user is resumed
    	// here.
    	if (GameManager.getInstance().gameScene != null && !GameManager.getInstance().pausedByUser) {
    		GameManager.getInstance().gameScene.resumeGame();
    	}
    	if (GameManager.getInstance().menuScene != null) {
    		GameManager.getInstance().menuScene.refresh();
    	}
    	
    	
    	
    	// Picks up any Tapjoy coins earned while the activity was away.
    	refreshCoinBalance();
    	
    }
    
  
    
    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback callback) throws IOException {
        // Hands the engine, this activity, the camera and the buffer manager to GameManager before
        // reporting completion, so they are in place before any scene is created.
        GameManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        callback.onCreateResourcesFinished();
    }
    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback callback) throws IOException {
        // Passes the callback on, so SceneManager reports when the splash scene is ready.
        SceneManager.getInstance().createSplashScene(callback);
    }
    
    @Override
    public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback callback) throws IOException {
        this.mEngine.registerUpdateHandler(new FPSLogger());
        
        // One-shot timer with no auto-reset: two seconds after the splash appears, it unregisters
        // itself and creates the menu scene.
        this.mEngine.registerUpdateHandler(new TimerHandler(2.0f, false, new ITimerCallback() {
                public void onTimePassed(final TimerHandler timerHandler) {
                		mEngine.unregisterUpdateHandler(timerHandler);
                		SceneManager.getInstance().createMenuScene();
                }
        }));
        callback.onPopulateSceneFinished();
    }
    
    @Override
    protected void onDestroy() {
    	adView = null;
    	
    	System.exit(0);
        super.onDestroy();
    }
    
    public final void clearAdView() {
    	adView = null;
    	
    }

 	@Override
    protected void onStart() {
        // Builds a fresh client on every start with this activity registered for both listener
        // interfaces, and shares it through GameManager.googleApiClient so other code uses the
        // same instance.
        super.onStart();
        
     // Analytics (GaV4)
        c.a((Context) this).a(this);
    
        // Sign in to GP
  		apiClient = new b.a(this)
		  	.a((b.b_2) this)
		  	.a((b.c) this)
		  	.a(d.a)
		  	.a(d.b)
		  	.a(com.google.android.gms.games.b_2.c)
		  	.a(com.google.android.gms.games.b_2.b_3)
		  	.b();
		GameManager.getInstance().googleApiClient = this.apiClient;  							// Save reference to apiClient also to gameManager
		
		// A new SignInHelper on each start replaces the one that hideAds and showAd use.
		adManager = new SignInHelper<GameActivity>(this);
    }

    /**
     *  Called when activity stops.
     */
	@Override
	protected void onStop() {
		 //Stop the analytics tracking
	    c.a((Context) this).c(this);
		super.onStop();
	}
	
	/**
     *  Called when connection to Play Services fails in some way - not just sign in failing.
     */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Resolution is attempted once. The first failure, while no resolution is running, clears
		// canResolve and hands the result to SignInHelper with request code 9001; later failures
		// only log.
		Log.d(appName, "onConnectionFailed() called, result: " + result);

        if (resolving) {
            Log.d(appName, "onConnectionFailed() ignoring connection failure; already resolving.");
            return;
        } else {
        	if(canResolve) {

        		canResolve = false;
                signInRequested = false;  // Sign in not requested
                  // If the helper starts no resolution, resolving stays false, but canResolve is
                  // already cleared, so later failures are still not retried.
                  resolving = SignInHelper.resolveConnectionFailure(this, apiClient, result, 9001, "Other error");
            }
        }
	}
	
	/**
	 * Layout for the share button in the overlay column, with an 8 dp top gap.
	 */
	private LinearLayout.LayoutParams buttonParams;
	/**
	 *  Called when we successfully sign in to Google Play.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		Log.d(appName, "onConnected() called. Sign in successful!");

		
        // Only when apiClient.d() is true: reads timesPlayedGP from the "play_games" preferences
        // (0 if unset) and passes it with the leaderboard_times_played string to the games call.
        if (this.apiClient.d()) {
      	  SharedPreferences prefs = GameManager.getInstance().activity.getSharedPreferences("play_games",0);
      	  int timesPlayedGP = prefs.getInt("timesPlayedGP", 0);
      	  com.google.android.gms.games.b_2.f.a(apiClient, this.getString(R.string.leaderboard_times_played), timesPlayedGP);
        }
 
		
	}

	 /**
     *  Called when we are disconnected from Google Play.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.d(appName, "onConnectionSuspended() called. Trying to reconnect.");
        apiClient.b();
    }
    
   
    
    /**
     * Builds the view tree by hand. The render surface fills a FrameLayout, and the overlay column
     * of plus and share buttons sits on top at the upper left, hidden until setAdVisible(true) is
     * called.
     */
    @Override
    protected void onSetContentView() {
    	
    	mRenderSurfaceView = new RenderSurfaceView(this);
    	mRenderSurfaceView.setRenderer(mEngine, this);
    	
    	final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = BaseGameActivity.createSurfaceViewLayoutParams();
    	// Copies the default surface-view params, so the render view keeps the engine's sizing
    	// inside the new frame.
    	FrameLayout.LayoutParams finalViewParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams)surfaceViewLayoutParams);
    	
    	final FrameLayout frameLayout = new FrameLayout(this);
    	final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
    	
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        adContainer = new FrameLayout(this);
        final android.widget.FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adViewLayoutParams.gravity = Gravity.LEFT;
        // The margins are in dp: at density 2.0 the overlay sits 30 px from the left and 14 px
        // from the top.
        adViewLayoutParams.leftMargin = (int)(15*metrics.density);
        adViewLayoutParams.topMargin = (int)(7*metrics.density);
        
        LinearLayout buttonElements = new LinearLayout(this);
        buttonElements.setOrientation(LinearLayout.VERTICAL);
        buttonElements.setGravity(Gravity.LEFT);
        
        final LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsLayoutParams.gravity = Gravity.LEFT;
        buttonsLayoutParams.leftMargin = 0;
        buttonsLayoutParams.topMargin = (int)(8*metrics.density);
        adContainer.addView(buttonElements);

        shareButton = new ImageButton(this);
        buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = (int)(8*metrics.density);
        shareButton.setImageResource(R.drawable.share_button);
        
        // Make sure the default background is hidden
        shareButton.setBackgroundColor(Color.TRANSPARENT);
        shareButton.setScaleType(ImageView.ScaleType.FIT_START);
        shareButton.setPadding(0, 0, (int)(4*metrics.density), (int)(4*metrics.density));
        shareButton.setOnClickListener(
        		new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        		        // Sends plain text that carries the store link for this package, built
        		        // from getPackageName() at click time.
        		        Intent sendIntent = new Intent();
        		        sendIntent.setAction(Intent.ACTION_SEND);
        		        
        		        sendIntent.putExtra(Intent.EXTRA_TEXT,
        		        		        		"I played this game on Android.\n" +
        		        		        		"It's great adventurer with lots of levels and features.\n" +
        		        		        		"Try it now!\n\n" +   
        		        		        		"Download from:\n" + 
        		        		        		"https://play.google.com/store/apps/details?id=" + getPackageName());
        		        sendIntent.setType("text/plain");
        		        startActivity(sendIntent);
        			}
        		});
    	
        // If the plus button can't be built, the field stays null and only the share button is
        // added to the column.
        try {
        plusButton = new e(this);
    	plusButton.b(3);
        plusButton.a(1);
      
        } catch (Exception e) {}
       	  if (plusButton != null) {
       		 buttonElements.addView(plusButton, buttonsLayoutParams);
       	  }
       	  buttonElements.addView(shareButton, buttonParams);
     
    	frameLayout.addView(mRenderSurfaceView, finalViewParams);
    	frameLayout.addView(adContainer, adViewLayoutParams);
    	// Starts hidden; only setAdVisible changes this afterwards.
    	adContainer.setVisibility(View.GONE);
        
    	this.setContentView(frameLayout, frameLayoutLayoutParams);
    }
    private FrameLayout adContainer;
    private ImageButton shareButton;
    
    private AdView adView; 
    
    
	/**
	 * Posts to the UI thread, so it may be called from the engine thread. Showing requires a
	 * connected network, so a show request made offline leaves the overlay as it was; hiding works
	 * in every case.
	 */
	public final void setAdVisible(final boolean visible) {
		runOnUiThread(new Runnable() {
			public void run() {
			if (visible) {
				if (isNetworkConnected()) {
					
				    adContainer.setVisibility(View.VISIBLE);
				    
				}
	       	 }
			else {
		
		        if (adContainer.getVisibility() != View.GONE) {
		          	  adContainer.setVisibility(View.GONE);
		        }
			  }
		}});
	}
     /**
      * Returns false when there is no active network, or when the active network isn't connected.
      */
     public final boolean isNetworkConnected() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
     }
}
