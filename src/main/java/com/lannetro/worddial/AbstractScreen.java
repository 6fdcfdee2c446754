package com.lannetro.worddial;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class AbstractScreen {
  private SharedPreferences preferences;
  private String packageName;
  private Resources resources;
    
  protected MainActivity activity;
    
   public AbstractScreen(MainActivity activity) {
	this.activity = activity;
	resources = activity.getResources();
        // Every screen opens the same named preferences file as MainPanel.
        preferences = activity.getSharedPreferences(MainPanel.prefsName, Context.MODE_PRIVATE);
        packageName = activity.getPackageName();
   }
    
   public abstract void initialise();

   public abstract void updateGameState(int elapsedTime);

   public abstract void draw(Canvas canvas);
    
   /**
    * pointNumber is a pointer index into the event, not a pointer id, so it must be less than
    * event.getPointerCount().
    */
   public void processActionDown(MotionEvent event, int pointNumber){
	processActionDown(event.getX(pointNumber), event.getY(pointNumber));
   }
    
   public void processActionMove(MotionEvent event, int pointNumber){
	processActionMove(event.getX(pointNumber), event.getY(pointNumber));
   }
    
   public void processActionUp(MotionEvent event, int pointNumber){
	processActionUp(event.getX(pointNumber), event.getY(pointNumber));
   }
    
   public abstract void processActionDown(float xPos,float yPos);

   public abstract void processActionMove(float xPos, float yPos);

   public abstract void processActionUp(float xPos, float yPos);
    
  /**
  * returns the resources for the application
  */
  public Resources getResources() {
    return resources;
  }
    
   /**
   * returns the SharedPreferences object for the application
   */
  public SharedPreferences getPreferences() {
    return preferences;
  }

  /**
  * returns the package name of the application
  *
  */
  public String getPackageName() {
   return packageName;
  }
    
    /**
     * Sets the main colour of the screen.
     * @param mainColour
     */
    abstract void setMainColour(int mainColour);
	
    /**
     * Sets the secondary colour of the screen
     * @param secondColour
     */
    abstract void setSecondaryColour(int secondColour);
}
