/*
 * Builds the end-of-level overlay and records the finished run. show() reads the current world's
 * "score,stars" string from the levels preferences and adds this run's counts to running totals in
 * the play_games preferences. When googleClient is present and its d() check passes, it sends
 * those totals to the Games API, then writes the world string back with a new or improved entry
 * for the level. It then attaches title and message text plus home, leaderboard and achievement
 * buttons, registers them on the given scene and centres itself on the camera. GameManager's
 * singleton supplies the camera size, activity, font, texture regions and API client to both the
 * constructor and show().
 */
package com.vellero.levelcomplete;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vellero.manager.GameManager;
import com.vellero.manager.SceneManager;
import com.vellero.scene.GameScene;
import com.vellero.sakskikak.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

/**
 * End-of-game overlay: a transparent rectangle the size of the camera, with a half-transparent black
 * layer behind the title, text and buttons that show() adds.
 */
public final class LevelFinishedPanel extends Rectangle
{	boolean shown=false;
	/**
	 * Reset to "0" on every show() and replaced by the stored score when the level already has an
	 * entry; nothing outside show() reads it.
	 */
	private String bestScore="0";
	private Activity activity;
	/**
	 * Captured once at construction, while the leaderboard and achievement handlers check
	 * gameManager.googleApiClient at touch time instead.
	 */
	GoogleApiClient googleClient;
	private float centerX;

    public LevelFinishedPanel( 
        final VertexBufferObjectManager vertexBufferObjectManager)              // VertexBufferObjectManager is passed in constructor
    { super(0,0,GameManager.getInstance().cameraWidth,GameManager.getInstance().cameraHeight,vertexBufferObjectManager); // the camera's width and height
        // Only the panel's own fill is hidden; the black child created below keeps its own colour
        // and alpha.
        this.setColor(Color.TRANSPARENT);  
        googleClient=GameManager.getInstance().googleApiClient;
        activity=GameManager.getInstance().activity;
		centerX = GameManager.getInstance().cameraWidth/2;
		// Placed at the panel's half width and height so the dimming layer covers the whole panel.
		final Rectangle blackScreen = new Rectangle(this.getWidth()/2,this.getHeight()/2,GameManager.getInstance().cameraWidth, GameManager.getInstance().cameraHeight, vertexBufferObjectManager);
		blackScreen.setColor(Color.BLACK);
		blackScreen.setAlpha(0.5f);
		this.attachChild(blackScreen);
		this.setAlpha(0.0f);
       }
   
   /**
    * levelIndex is 1-based across all worlds of 20 levels each. For example, level 23 uses world
    * key "points1", slot index 2 and in-world number 3.
    */
   public void show(final GameScene scene,final Camera camera,final int levelIndex, final int score,final int maxScore,final int coins,final int enemiesKilled, final int destroyedBricks, int hiddenFlags)
   {
       shown=true; // enables the buttons of this panel
       GameManager.getInstance().levelCompleteShown=true;
         
       bestScore="0";
       // Both the world key and the slot index come from levelIndex, so levels 1 to 20 all share
       // "points0".
       SharedPreferences levelPrefs = GameManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
	    String scoreData=levelPrefs.getString("points"+(levelIndex-1)/20, ""); // "score,stars" entries of the current world, separated by ';'
	    // split drops trailing empty strings, so "500,2;800,3;" gives two entries, while an empty
	    // string gives one empty entry; that is why the later checks also test entry 0 for "".
	    String scoreDataStrings[]=scoreData.split(";");
	    
	    // Unlike the other totals, coins are not added to a stored value: the caller passes the
	    // stored coin total.
	    int totalCoins=coins; // current coins
	    int totalScore=score;
	    int totalEnemiesKilled=enemiesKilled;
	    int totalDestroyedBricks=destroyedBricks;
	    int totalHiddenFlags=hiddenFlags;
	    
	    SharedPreferences prefs=GameManager.getInstance().activity.getSharedPreferences("play_games",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
		
	    // Score, enemies, bricks and hidden flags become running totals by adding the stored value
	    // to this run's count before saving.
	    totalScore+=prefs.getInt("totalScoreGP", 0); // total score
	    totalEnemiesKilled+=prefs.getInt("enemiesKilledGP", 0); // total enemies killed
	    totalDestroyedBricks+=prefs.getInt("blocksDestroyedGP", 0); // total blocks destroyed
	    totalHiddenFlags+=prefs.getInt("hiddenBlocksGP", 0); // total hidden flags

	    int totalCompletedLevels=0; // total completed levels
    	// Counts the stored entries of the four world keys points0 to points3; a key holding "" is
    	// skipped so it does not count as one level.
    	for(int i=0;i<4;i++)
    	{
    	String levels=levelPrefs.getString("points"+i,"");
	    	if(!levels.equals(""))
	    	{
	    		String levelsStrings[]=levels.split(";");
	    		totalCompletedLevels=totalCompletedLevels+levelsStrings.length;
	    	}	
    	}
    	// The entry that this run adds below counts as a finished level too.
    	if(scoreDataStrings.length<(levelIndex-1)%20+1||scoreDataStrings[0].equals(""))
    	{
    		// With "500,2;800,3;" stored and levelIndex 3, length 2 is less than 3, so the count
    		// grows by one; replaying level 2 leaves it unchanged.
    		totalCompletedLevels++;
    	}
    	Log.e("aa",""+totalCompletedLevels);
    	// Storing totals in Android shared preferences
		editor.putInt("levelsFinishedGP", totalCompletedLevels);
		editor.putInt("totalScoreGP", totalScore);
		editor.putInt("coinsCollectedGP",totalCoins);
		editor.putInt("enemiesKilledGP",totalEnemiesKilled);
		editor.putInt("blocksDestroyedGP",totalDestroyedBricks);
		editor.putInt("hiddenBlocksGP",totalHiddenFlags);
		// commit writes synchronously, so the totals are saved before any API call below runs.
		editor.commit();	
		
		if(googleClient!=null)
		{
			// The leaderboard and achievement calls run only when the client exists and d()
			// returns true; otherwise the totals are kept only in preferences.
			if(googleClient.d())
			{	
				Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_total_score), totalScore);
				Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_collected_coins), totalCoins);
				Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_destroyed_blocks), totalDestroyedBricks);
				Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_killed_enemies), totalEnemiesKilled);
				Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_finished_levels), totalCompletedLevels);
				Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_hidden_blocks_found), totalHiddenFlags);
			// Coin achievements receive the total, while the enemy and hidden-flag achievements
			// below receive only this run's counts; each group is skipped when its value is zero.
			if(totalCoins>0)
			{
				Games.Achievements.a(googleClient, activity.getString(R.string.achievement_100_coins_collected), totalCoins);
				Games.Achievements.a(googleClient, activity.getString(R.string.achievement_1000_coins_collected), totalCoins);
				Games.Achievements.a(googleClient, activity.getString(R.string.achievement_10000_coins_collected), totalCoins);
			}
			if(enemiesKilled>0)
			{
				Games.Achievements.a(googleClient, activity.getString(R.string.achievement_10_enemies_killed), enemiesKilled);
    			Games.Achievements.a(googleClient, activity.getString(R.string.achievement_100_enemies_killed), enemiesKilled);
    			Games.Achievements.a(googleClient, activity.getString(R.string.achievement_1000_enemies_killed), enemiesKilled);
    			Games.Achievements.a(googleClient, activity.getString(R.string.achievement_5000_enemies_killed), enemiesKilled);
			}
			if(hiddenFlags>0)
			{
				Games.Achievements.a(googleClient, activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenFlags);
				Games.Achievements.a(googleClient, activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenFlags);
				Games.Achievements.a(googleClient, activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenFlags);
				Games.Achievements.a(googleClient, activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenFlags);
				Games.Achievements.a(googleClient, activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenFlags);
			}
			}
		}
	
	    // In-world level number from 1 to 20, used both to detect a first finish and to locate the
	    // slot.
	    int currentLevel=(levelIndex-1)%20+1;
	    if(scoreDataStrings.length<currentLevel||scoreDataStrings[0].equals(""))
	    {	
	    	String stars;
	    	// Stars come from the ratio of score to maxScore: at least 80% gives 3 and at least
	    	// 60% gives 2. For example, with maxScore 1000 a score of 700 gives 2 stars and 850
	    	// gives 3; with maxScore 0 any non-negative score gives 3.
	    	if(score>=maxScore*6F/10F)
	    	{	if(score>=maxScore*8F/10F)
	    		{
	    			stars="3";
	    		}
	    		else
	    		{
	    			stars="2";	
	    		}
	    	}
	    	else
	    	{
	    		stars="1";
	    	}
	    	// Appends to the end of the string with its own trailing ';', so the entry reads back
	    	// at index currentLevel-1 only when exactly currentLevel-1 entries were stored.
	    	scoreData+=score+"," + stars + ";";
	    }
	    else
	    {	bestScore=scoreDataStrings[(levelIndex-1)%20].split(",")[0];
	        
	    	// The stored score must parse as an integer, or Integer.valueOf throws
	    	// NumberFormatException; an equal score keeps the old entry and its stars.
	    	if(score>Integer.valueOf(bestScore))
	    	{
	    		String stars;
		    	if(score>=maxScore*6F/10F)
		    	{
		    		if(score>=maxScore*8F/10F)
		    		{
		    			stars="3";
		    		}
		    		else
		    		{
		    			stars="2";	
		    		}
		    	}
		    	else
		    	{
		    		stars="1";
		    	}
	    		scoreDataStrings[(levelIndex-1)%20]=score+","+stars;
	    		// Rebuilds the whole world string from the array, restoring a ';' after every
	    		// entry including the last.
	    		scoreData="";
	    		
	    		for(String item:scoreDataStrings)
	    		{
	    			scoreData+=item+";";
	    		}
	    	}
	    }
    	// Written even when nothing changed, in which case the same string is stored again.
    	levelPrefs.edit().putString("points"+(levelIndex-1)/20, scoreData).commit();

       // Coordinates are local to the panel, whose centre is placed on the camera at the end of
       // show().
       Text titleText = new Text(centerX, 400, GameManager.getInstance().font, GameManager.getInstance().activity.getString(R.string.game_finished_title), new TextOptions(HorizontalAlign.CENTER),GameManager.getInstance().vertexBufferObjectManager);        // Text title of the panel, text to be shown is mentioned in strings.xml, saved here as string key.
       titleText.setScale(0.75f);
       this.attachChild(titleText);
       
      Text messageText = new Text(centerX, 220, GameManager.getInstance().font, GameManager.getInstance().activity.getString(R.string.game_finished),new TextOptions(HorizontalAlign.CENTER), GameManager.getInstance().vertexBufferObjectManager);
    messageText.setScale(0.60f);
       this.attachChild(messageText);

       final GameManager gameManager=GameManager.getInstance();
       final VertexBufferObjectManager vertexBufferObjectManager=gameManager.vertexBufferObjectManager;

       // the retry and next level buttons are created but not added to the panel
       final ButtonSprite b_RetryLevel= new ButtonSprite(centerX - 200, -20, gameManager.retryRegion, vertexBufferObjectManager) {
           // Set on touch down; the release branch acts only after a down event has reached this
           // button.
           private boolean pressed = false;
           @Override
           public boolean onAreaTouched(
               final TouchEvent sceneTouchEvent, 
               final float pTouchAreaLocalX, 
               final float pTouchAreaLocalY)
           { 
               // Called first so ButtonSprite can still update its own state before the custom
               // handling.
               super.onAreaTouched(  
                   sceneTouchEvent,  
                   pTouchAreaLocalX,  
                   pTouchAreaLocalY);
               if (sceneTouchEvent.isActionDown()) 
               { 
              	 if(gameManager.clickSound!=null){
 	 	            	gameManager.clickSound.play();
 	 	            }
                   pressed = true; 
               } 

               else if (sceneTouchEvent.isActionUp()) 
               {   
               	   if (pressed&&shown)
               	   { 
						// Bounds, chase entity and centre are reset before the scene is disposed,
						// so the next scene starts with a fixed camera centred on the first
						// screen.
						gameManager.camera.setBounds(0, 0, gameManager.cameraWidth, gameManager.cameraHeight);
						gameManager.camera.setChaseEntity(null);
						gameManager.camera.setCenter(centerX,gameManager.cameraHeight*0.5F);	
       	      	        scene.disposeScene();
       	      	        GameManager.getInstance().touchEnabled=false;
						// Restarts the same levelIndex; unlike home and next, this handler does
						// not call resetGameState first.
						SceneManager.getInstance().restartLevel(gameManager.engine,levelIndex);
                   } 
               } 
               // Returning true marks every touch on the button as handled, not just the release.
               return true; 
           }; 
       }; 

       final ButtonSprite b_home= new ButtonSprite(this.centerX, -20, gameManager.menuRegion, vertexBufferObjectManager) {
           private boolean pressed = false;
           @Override
           public boolean onAreaTouched(
               final TouchEvent sceneTouchEvent, 
               final float pTouchAreaLocalX, 
               final float pTouchAreaLocalY)
           { 
               super.onAreaTouched(  
                   sceneTouchEvent,  
                   pTouchAreaLocalX,  
                   pTouchAreaLocalY);
               if (sceneTouchEvent.isActionDown()) 
               { 
              	 if(gameManager.clickSound!=null){
 	 	            	gameManager.clickSound.play();
 	 	            }
                   pressed = true; 
               } 

               else if (sceneTouchEvent.isActionUp()) 
               {   
               	   if (pressed&&shown)
               	   {  
                   	// Only the home handler clears the HUD before leaving.
                   	GameManager.getInstance().camera.setHUD(null);
						GameManager.getInstance().camera.setBounds(0, 0, gameManager.cameraWidth, gameManager.cameraHeight);
						GameManager.getInstance().camera.setChaseEntity(null);
						GameManager.getInstance().camera.setCenter(centerX,240);	
                   	// Stores the world of the finished level for the menu, for example 1 for level
                   	// 23.
                   	GameManager.getInstance().worldIndex=(levelIndex-1)/20;
         			 GameManager.getInstance().resetGameState();
	      	        scene.disposeScene();
	      	        GameManager.getInstance().touchEnabled=false;
	      	        SceneManager.getInstance().loadMenuScene(GameManager.getInstance().engine);
                   } 
               } 
               return true; 
           }; 
       }; 
                       
       // Loads levelIndex+1, so finishing level 20 loads level 21, the first slot of key
       // "points1".
       final ButtonSprite b_NextLevel= new ButtonSprite(centerX + 200, -20, gameManager.nextRegion, vertexBufferObjectManager) {
           private boolean pressed = false;
           @Override
           public boolean onAreaTouched(
               final TouchEvent sceneTouchEvent, 
               final float pTouchAreaLocalX, 
               final float pTouchAreaLocalY)
           { 
               super.onAreaTouched(  
                   sceneTouchEvent,  
                   pTouchAreaLocalX,  
                   pTouchAreaLocalY);
               if (sceneTouchEvent.isActionDown()) 
               { 
              	 if(gameManager.clickSound!=null){
 	 	            	gameManager.clickSound.play();
 	 	            }
                   pressed = true; 
               } 

               else if (sceneTouchEvent.isActionUp()) 
               {   
               	   if (pressed&&shown)
               	   { 
						GameManager.getInstance().camera.setBounds(0, 0, gameManager.cameraWidth, gameManager.cameraHeight);
						GameManager.getInstance().camera.setChaseEntity(null);
						GameManager.getInstance().camera.setCenter(centerX,gameManager.cameraHeight*0.5F);	
               		GameManager.getInstance().resetGameState();
       	      	        scene.disposeScene();
       	      	        GameManager.getInstance().touchEnabled=false;
       	      	  
					// go on to the next level
						SceneManager.getInstance().loadLevel(gameManager.engine,levelIndex+1);
                   } 
               } 
               return true; 
           }; 
       }; 
       
       // Unlike the first three buttons, the leaderboard and achievement buttons do not check
       // shown, so they respond whenever they are touched.
       final ButtonSprite b_LeaderBoard= new ButtonSprite(centerX + 60, 520, gameManager.leaderboardsRegion, vertexBufferObjectManager) {
           
               private boolean pressed = false;
               @Override
               public boolean onAreaTouched(
                   final TouchEvent sceneTouchEvent, 
                   final float pTouchAreaLocalX, 
                   final float pTouchAreaLocalY)
               { 
                   super.onAreaTouched(  
                       sceneTouchEvent,  
                       pTouchAreaLocalX,  
                       pTouchAreaLocalY); 
                   if (sceneTouchEvent.isActionDown()) 
                   { 
                  	 if(gameManager.clickSound!=null){
     	 	            	gameManager.clickSound.play();
     	 	            }
                       pressed = true; 
                   }
                   else if (sceneTouchEvent.isActionUp()) 
                   { 
                       // Needs a press and a client; d() then decides between opening the
                       // leaderboard screen with request code 123456 and calling b().
                       if (pressed&&gameManager.googleApiClient!=null) 
                       { 
                    		   if(gameManager.googleApiClient.d())
     	   	        			{
     	   	        			   			GameManager.getInstance().activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(GameManager.getInstance().googleApiClient),123456);
     	   	        			}
     	   	        			else
     	   	        			{
     	   	        				GameManager.getInstance().googleApiClient.b();
     	   	        			}
                       } 
                   } 
                   return true; 
               }; 
           }; 
           
           final ButtonSprite b_Achievements= new ButtonSprite(centerX - 60, 520, gameManager.achievementsRegion, vertexBufferObjectManager) {
               
               private boolean pressed = false;
               @Override
               public boolean onAreaTouched(
                   final TouchEvent sceneTouchEvent, 
                   final float pTouchAreaLocalX, 
                   final float pTouchAreaLocalY)
               { 
                   super.onAreaTouched(  
                       sceneTouchEvent,  
                       pTouchAreaLocalX,  
                       pTouchAreaLocalY); 
                   if (sceneTouchEvent.isActionDown()) 
                   { 
                  	 if(gameManager.clickSound!=null){
     	 	            	gameManager.clickSound.play();
     	 	            }
                       pressed = true; 
                   }
                   else if (sceneTouchEvent.isActionUp()) 
                   { 
                       if (pressed&&gameManager.googleApiClient!=null) 
                       { 
    	   	        			if(gameManager.googleApiClient.d())
    	   	        			{
    	   	        				// The check above uses gameManager.googleApiClient, but the
    	   	        				// intent is built from the googleClient field captured in the
    	   	        				// constructor.
    	   	        				gameManager.activity.startActivityForResult(Games.Achievements.getAchievementsIntent(googleClient),1234567);
    	   	        			}
    	   	        			else
    	   	        			{
    	   	        				gameManager.googleApiClient.b();
    	   	        			}
                       } 
                   } 
                   return true; 
               }; 
           }; 
       
       // Shrinks only the leaderboard and achievement buttons to 60%; the home button keeps its
       // region's size.
       final float rfactor = 0.6f;
      
       // Only home, achievements and leaderboard are attached; all three are registered below.
       this.attachChild(b_home);
       b_LeaderBoard.setScale(rfactor);
       b_Achievements.setScale(rfactor);
       
       this.attachChild(b_Achievements);
       this.attachChild(b_LeaderBoard);

       // Without registration on the scene, onAreaTouched would never be called for these buttons.
       scene.registerTouchArea(b_home);
       scene.registerTouchArea(b_LeaderBoard);
       scene.registerTouchArea(b_Achievements);
                       // The camera centre is read before the chase entity is cleared, so the
                       // panel lands where the player last saw the camera, offset by 80 on y.
                       final float x = camera.getCenterX();
                 final float y = camera.getCenterY()+80;	
                 
                 // Removing the HUD and the chase entity keeps the camera still, so the panel
                 // stays in view.
                 camera.setHUD(null);
                 camera.setChaseEntity(null);
                 Log.e("a",camera.getCenterX()+"  "+camera.getCenterY());
               
                 this.setPosition(x,y);
                
       // Attached last, so the panel appears fully built with its text and buttons.
       scene.attachChild(this);
   }
}
