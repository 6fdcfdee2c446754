/*
 * Counts a game timer down by wall-clock time and draws it as a bar whose fill is the fraction of
 * maxTime left. update measures elapsed milliseconds against lastTime, so restart and resume reset
 * that stamp. addTime animates extra time in over 500 ms instead of counting down. Below
 * lowTimeThreshold the bar colour flashes, and at zero the bar is marked empty.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TimeBar extends AbstractGameObject {

		private final String TAG = TimeBar.class.getSimpleName();
		private float maxTime = 60.0f; //in seconds
		private float timeRemaining = 15.0f;
		private boolean timerOn = false;
		private float animationDuration = 500.0f; //in ms
		private float animationElapsed = 0.0f; //in ms
		private float timeBeforeAnimation;
		private float requestedTimeIncrease = 10.0f;
		/**
		 * End value of a running animation; update copies timeRemaining into it whenever no
		 * animation runs, so later addTime calls stack on the real value.
		 */
		private float targetTimeRemaining = 15.0f;
		private boolean isAnimating = false;
		private final float flashDuration = 500; //in ms
		private float flashElapsed = 0;
		private long lastTime;
		private float lowTimeThreshold = 15; //in seconds
		private boolean isEmpty = false;
		private boolean isReward = false;

		private float width = 100;
		private float height = 100;
		private float border = 10;
		
		private int bgColor = 0xff646464;
		private int okColor = Colours.mainColour;
		private int lowColor = Colours.highlightColour;
		
		private Paint bgPaint = new Paint();
		private Paint barPaint = new Paint();

		
		public TimeBar() {
			bgPaint.setAntiAlias(true);
			bgPaint.setColor(bgColor);
			
			barPaint.setAntiAlias(true);
			barPaint.setColor(okColor);
		}
		
		public void restart() {
			timeRemaining = maxTime;
			timeBeforeAnimation = maxTime;
			targetTimeRemaining = timeRemaining;
			requestedTimeIncrease = 0;
			isAnimating = false;
			animationElapsed = 0;	
			setReward(false);
			isEmpty = false;
			barPaint.setColor(okColor);
			// timerOn is left unchanged, so a paused bar stays paused after restart.
			lastTime = System.currentTimeMillis();
		}
		
		public void addTime (float timeToAdd) {
			targetTimeRemaining += timeToAdd;
			// With 20 s left, addTime(10) sets target 30 and increase 10; a second call
			// mid-animation at 25 s raises the target to 40 and restarts the animation with
			// increase 15.
			requestedTimeIncrease = targetTimeRemaining - timeRemaining;
			isAnimating = true;
			animationElapsed = 0;	
			timeBeforeAnimation = timeRemaining;
		}
		
		@Override
		public void update(int timeDelta) {
			
			if(!timerOn)
				return;
			
			// The timeDelta argument is ignored; elapsed time comes from the system clock.
			long now = System.currentTimeMillis();		
			// move time forward since last incrementation
			float passedTime = now - lastTime;			
			lastTime = now;
			
			if (isAnimating) {
				animationElapsed += passedTime;	
				
				if(animationElapsed > animationDuration) {
					timeRemaining = timeBeforeAnimation + requestedTimeIncrease;
					isAnimating = false;
				}
				else {
					// The increase is spread evenly: 10 s over 500 ms adds 0.02 s per millisecond,
					// and the countdown is suspended meanwhile.
					timeRemaining += passedTime * requestedTimeIncrease / animationDuration;
				}
				// Reaching maxTime, by a step or by the snap, caps the bar, ends the animation and
				// flags a reward.
				if(timeRemaining >= maxTime)
				{
					timeRemaining = maxTime;
					isAnimating = false;
					setReward(true);
				}
			}
			else
				timeRemaining -= passedTime / 1000;
			
			if(!isAnimating) targetTimeRemaining = timeRemaining;
			
			// flashElapsed accumulates only under the threshold, and the colour swaps each time it
			// reaches 500 ms.
			if(this.timeRemaining < lowTimeThreshold) {
				flashElapsed += passedTime;
				if(flashElapsed >= flashDuration) {
					flashElapsed = 0;
					if(barPaint.getColor() == okColor)
						barPaint.setColor(lowColor);
					else
						barPaint.setColor(okColor);
				}
			}
			else {
				barPaint.setColor(okColor);
				flashElapsed = 0;
			}
			
			if(timeRemaining <= 0) {
				timeRemaining = 0;
				isEmpty = true;
			}
		}
			
		@Override
		public void draw(Canvas canvas) {
			// draw background
			canvas.drawRect(getxPos(), getyPos(), getxPos() + width, getyPos() + height, bgPaint);
			// The bar is inset by border on every side, so width 100, border 10 and 30 of 60 s
			// give a fill 40 wide.
			if(isEmpty)
				return;
			// draw time
			canvas.drawRect(getxPos() + border, getyPos() + border, getxPos() + border + (width - border * 2) * (timeRemaining / maxTime), getyPos() + height - border, barPaint);
		}

		public void setWidth (float width) {
			this.width = width;		
		}

		public void setHeight (float height) {
			this.height = height;		
			// Only setHeight recomputes border, so setWidth keeps the previous inset.
			this.border = height / 10;
		}
		
		public float getWidth (){
			return width;
		}

		public float getHeight (){
			return height;
		}
		
		public float getTimeRemaining (){
			return timeRemaining;
		}

		public boolean isReward() {
			return isReward;
		}

		public void setReward(boolean isReward) {
			this.isReward = isReward;
		}
		
		public boolean isEmpty (){
			return isEmpty;
		}
		
		public void setMainColour(int color) {
			this.okColor = color;
			barPaint.setColor(okColor);
		}
		
		public void setSecondaryColour(int color) {
		}

		public void pause() {
			timerOn = false;
		}

		public void resume() {
			timerOn = true;
			// Resetting lastTime keeps the paused interval from being subtracted on the next
			// update.
			lastTime = System.currentTimeMillis();
		}

}
