package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.ArrayList;

/**
 * Vertical list of buttons scrolled by drag, fling and snap-back; setButtons must be called before
 * initialise and before any input or update, since every path reads the list.
 */
public abstract class ScrollScreen extends AbstractScreen {

	public enum Action
	{
		NONE,
		OPEN_LEVEL,
		BACK
	}
	/**
	 * Read and cleared by getRequestedAction; while it is OPEN_LEVEL the MotionEvent handlers
	 * ignore all input.
	 */
	protected Action requestedAction = Action.NONE;
	
	public int getSelectedLevelNumber() {
		return selectedLevelNumber;
	}

	/**
	 * One-based index into buttons; -1 means no button is held.
	 */
	private int selectedLevelNumber = -1;
	private PointF touchDownPoint = new PointF();
	private PointF lastPoint = new PointF();
	private float minimumScrollDistance = 10;
	private float scrollDistance = 0;
	private ArrayList<Button> buttons;
	private final Object buttonLock = new Object();

	private VelocityTracker velocityTracker = null;
	private float velocity = 0;
	private float velocityMin = 1;
	private float velocityMax = 1;
	private float acceleration = 0;
	private final Object velocityLock = new Object();
	private boolean isFlinging = false;
	private float margin = 10;
	/**
	 * Both indices are found by y position in initialise and are only valid when the list is
	 * non-empty.
	 */
	private int topButtonIndex = -1;
	private int bottomButtonIndex = -1;
	/**
	 * Snap duration in seconds; startSnap chooses speed and deceleration so the snap ends after
	 * this time.
	 */
	private final float snapTime = 0.5f;
	private float snapAcceleration = 0;
	private boolean isSnapping = false;
	private float snapVelocity = 0;
	/**
	 * Overscroll damping: at 100 px out of bounds movement is halved, at 300 px it is quartered.
	 */
	private float resistFactor = 100f;

	private int nLetters = 4;

	public ScrollScreen(MainActivity activity) {
		super(activity);
	}

	@Override
	public void updateGameState(int elapsedTimeMs) {
		// Flags are copied under the lock so the branch below works on one consistent view of
		// them.
		boolean flinging = false;
		boolean snapping = false;
		synchronized(velocityLock) {
			flinging = isFlinging;
			snapping = isSnapping;
		}

		float yOffset = 0;
		if (flinging) {
			synchronized(velocityLock) {
				// adjust velocity if outside bounds
				synchronized(buttonLock) {
					// Damping is reapplied every frame, so a fling that leaves the bounds slows
					// quickly and then snaps back.
					float maxOutOfBounds = // distance of the bottom button's lower edge below the lower bound
							buttons.get(bottomButtonIndex).getyPos() + buttons.get(bottomButtonIndex).getHeight() - (MainPanel.screenHeight - MainPanel.verticalMargin - margin);
					if ( maxOutOfBounds < 0 ) { // if the bottom button is higher than the lower bound
						velocity /= (Math.abs(maxOutOfBounds)/resistFactor + 1); // increase resistance to overscrolling
					} else { // if bottom button is within the bounds
						maxOutOfBounds = // distance of the top button below the upper bound
								buttons.get(topButtonIndex).getyPos() - MainPanel.verticalMargin - margin;
						if ( maxOutOfBounds > 0 ) { // if the top button is lower than the upper bound
							velocity /= (Math.abs(maxOutOfBounds)/resistFactor + 1); // increase resistance to overscrolling
						}
					}
				}

				// update velocity/scroll based on time elapsed, bounds, and acceleration
				float elapsed = elapsedTimeMs/1000.f;
				float lastVelocity = velocity;
				yOffset = velocity*elapsed;
				// Acceleration always has the opposite sign to velocity (set in processActionUp),
				// so this is exponential decay: the rate is 1% of the usable height per second times
				// the speed.
				velocity += acceleration*0.01f*Math.abs(velocity)*elapsed;
				// A sign change means the decay overshot zero; dropping below velocityMin ends the
				// fling so startSnap can take over.
				if ( velocity*lastVelocity < 0 || Math.abs(velocity) < velocityMin ) { // direction changes or velocity drops below min
					// start snap
					velocity = 0;
					// Nested entry is allowed because Java monitors are reentrant.
					synchronized(velocityLock) {
						isFlinging = false;
					}
					startSnap();
				}
			}
		} else if (snapping) {
			synchronized(velocityLock) {
				float elapsed = elapsedTimeMs/1000.f;
				// Position uses the velocity from the start of the frame, a simple Euler step.
				yOffset = snapVelocity*elapsed;
				float lastVelocity = snapVelocity;
				snapVelocity += snapAcceleration*elapsed;
				// if direction changed, end snap at 0
				if ( snapVelocity*lastVelocity < 0 ) {
					snapVelocity = 0;
					isSnapping = false;
				}
			}
		}
		if (flinging || snapping) {
			synchronized(buttonLock) {
				for (int i = 0; i < buttons.size(); ++i) {
					buttons.get(i).moveBy(0, yOffset);
				}
			}
		}

	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawColor(Colours.bgColour);
		synchronized(buttonLock) {
			for (int i = 0; i < buttons.size(); ++i) {
				Button button = buttons.get(i);
				button.draw(canvas);
			}
		}
	}

	@Override
	public void processActionDown(float x, float y) {
		synchronized(velocityLock) {
			// A new touch stops any fling or snap in progress at once.
			velocity = 0;
			isFlinging = false;
			snapVelocity = 0;
			snapAcceleration = 0;
			isSnapping = false;
		}
		touchDownPoint.x = x;
		touchDownPoint.y = y;
		lastPoint.x = x;
		lastPoint.y = y;
		scrollDistance = 0;

		selectedLevelNumber = -1;
		synchronized(buttonLock) {
			for (int i = 0; i < buttons.size(); ++i) {
				boolean result = buttons.get(i).processActionDown(x, y);
				if (result) {
					// Stored one-based so that -1 and values below 1 mean nothing is held.
					selectedLevelNumber = i + 1;
					break;
				}
			}
		}
	}

	@Override
	public void processActionMove(float x, float y) {
		// cancel velocity
		synchronized(velocityLock) {
			velocity = 0;
			isFlinging = false;
			snapVelocity = 0;
			snapAcceleration = 0;
			isSnapping = false;
		}
		// calculate actual amount of vertical movement
		float yAmount = y - lastPoint.y;
		float maxOutOfBounds = 0;
		synchronized(buttonLock) {
			// adjust buttons and slow movement if outside bounds
			maxOutOfBounds = // distance of the bottom button's lower edge below the lower bound
					buttons.get(bottomButtonIndex).getyPos() + buttons.get(bottomButtonIndex).getHeight() - (MainPanel.screenHeight - MainPanel.verticalMargin - margin);
			if ( maxOutOfBounds < 0 ) { // if the bottom button is higher than the lower bound
				yAmount /= (Math.abs(maxOutOfBounds)/resistFactor + 1); // increase resistance to overscrolling
			} else { // if bottom button is within the bounds
				maxOutOfBounds = // distance of the top button below the upper bound
						buttons.get(topButtonIndex).getyPos() - MainPanel.verticalMargin - margin;
				if ( maxOutOfBounds > 0 ) { // if the top button is lower than the upper bound
					yAmount /= (Math.abs(maxOutOfBounds)/resistFactor + 1); // increase resistance to overscrolling
				}
			}
			// move all buttons
			for (int i = 0; i < buttons.size(); ++i) {
				Button button = buttons.get(i);
				button.moveBy(0, yAmount);
			}
		}

		// Total path length, not net displacement, so dragging back and forth still cancels a
		// press.
		scrollDistance += Math.abs(yAmount);
		// update last point
		lastPoint.x = x;
		lastPoint.y = y;
		// if something is selected
		if (selectedLevelNumber >= 1) {
			// if scrolling distance exceeds threshold
			if (scrollDistance > minimumScrollDistance) {
				// cancel button selection
				buttons.get(selectedLevelNumber - 1).setState(Button.State.UNSELECTED);
				selectedLevelNumber = -1;
			} else {
				// keep button selected
				synchronized(buttonLock) {
					buttons.get(selectedLevelNumber - 1).processActionMove(x, y);
				}
			}
		}
	}

	@Override
	public void processActionUp(float x, float y) {
		// Cleared before the release is checked so only a release on the held button requests
		// OPEN_LEVEL.
		requestedAction = Action.NONE;
		scrollDistance = 0;
		// if something is selected
		if (selectedLevelNumber >= 1) {
			// select button
			boolean result = buttons.get(selectedLevelNumber - 1).processActionUp(x, y);
			if (result) {
				requestedAction = Action.OPEN_LEVEL;
			}
		}
	}

	@Override
	public void processActionDown(MotionEvent event, int i) {
		// A level is already requested; input is ignored until getRequestedAction consumes the
		// request.
		if ( requestedAction == Action.OPEN_LEVEL ) {
			return;
		}
		// get the pointer location
		float x = event.getX(i);
		float y = event.getY(i);
		processActionDown(x, y);
		// The tracker is obtained from the pool and reused across gestures; it is returned in
		// processActionUp.
		if (velocityTracker == null) {
			// retrieve a new VelocityTracker object to watch the velocity of a motion
			velocityTracker = VelocityTracker.obtain();
		} else {
			// reset the velocity tracker back to its initial state
			velocityTracker.clear();
		}
		// add a user's movement to the tracker
		velocityTracker.addMovement(event);
	}

	@Override
	public void processActionMove(MotionEvent event, int i) {
		if ( requestedAction == Action.OPEN_LEVEL ) {
			return;
		}
		// get the pointer location
		float x = event.getX(i);
		float y = event.getY(i);
		processActionMove(x, y);
		if (velocityTracker == null) {
			// retrieve a new VelocityTracker object to watch the velocity of a motion
			velocityTracker = VelocityTracker.obtain();
		}
		// add a user's movement to the tracker
		velocityTracker.addMovement(event);

	}

	@Override
	public void processActionUp(MotionEvent event, int i) {
		if ( requestedAction == Action.OPEN_LEVEL ) {
			return;
		}
		// get the pointer location
		float x = event.getX(i);
		float y = event.getY(i);
		processActionUp(x, y);
		if (velocityTracker != null) {
			// No fling when a button was activated.
			if ( requestedAction == Action.NONE ) {
				// calculate velocity (pixels/second)
				velocityTracker.computeCurrentVelocity(1000);
				synchronized(velocityLock) {
					velocity = velocityTracker.getYVelocity();
					if ( Math.abs(velocity) > velocityMin ) {
						// Sign is set opposite to velocity so the update step always slows the
						// fling.
						acceleration = Math.abs(acceleration); // reset acceleration to positive (from magnitude)
						if ( velocity > 0 ) acceleration *= -1; //negate acceleration for negative scroll
						isFlinging = true;
						if ( Math.abs(velocity) > velocityMax ){
							if ( velocity > 0 ) { // positive scroll velocity
								velocity = velocityMax;
							} else { // negative scroll velocity
								velocity = -(velocityMax);
							}
						}
					} else {
						velocity = 0;
					}
				}
			}
			// return velocity tracker to the pool
			velocityTracker.recycle();
			velocityTracker = null;
		}
		// Without a fling, snap back at once if the content was left out of bounds.
		synchronized(velocityLock) {
			if ( !isFlinging ) {
				startSnap();
			}
		}
	}

	private void startSnap()
	{
		synchronized(buttonLock) {
			if ( buttons.size() == 0 ) {
				return;
			}
			float maxOutOfBounds = // distance of the bottom button's lower edge below the lower bound
					buttons.get(bottomButtonIndex).getyPos() + buttons.get(bottomButtonIndex).getHeight() - (MainPanel.screenHeight - MainPanel.verticalMargin - margin);
			if ( maxOutOfBounds < 0 ) { // if the bottom button is higher than the lower bound
				// Out by d = maxOutOfBounds, start speed is -2d/T; for d = -60 and T = 0.5 s that
				// is 240 px/s, slowing to 0 at 480 px/s².
				snapVelocity = -2.f*maxOutOfBounds/snapTime;
				snapAcceleration = -1*snapVelocity/snapTime;
				isSnapping = true;
			} else { // if bottom button is within the bounds
				maxOutOfBounds = // distance of the top button below the upper bound
						buttons.get(topButtonIndex).getyPos() - MainPanel.verticalMargin - margin;
				if ( maxOutOfBounds > 0 ) { // if the top button is lower than the upper bound
					snapVelocity = -2.f*maxOutOfBounds/snapTime;
					snapAcceleration = -1*snapVelocity/snapTime;
					isSnapping = true;
				}
			}
		}
	}

	@Override
	public void initialise() {
		MainPanel.setLoading(true);
		float usableWidth = MainPanel.screenWidth-MainPanel.horizontalMargin*2f;
		float usableHeight = MainPanel.screenHeight-MainPanel.verticalMargin*2f;
		minimumScrollDistance = usableWidth*0.02f;
		topButtonIndex = -1;
		// An empty list leaves topButtonIndex at -1; startSnap returns early in that case, but the
		// drag and fling paths do not check.
		if( buttons.size() > 0 ) {
			topButtonIndex = 0;
			bottomButtonIndex = 0;
			for( int i = 1; i < buttons.size(); ++i )
			{
				if( buttons.get(i).getyPos() < buttons.get(topButtonIndex).getyPos() ) {
					topButtonIndex = i;
				}
				if( buttons.get(i).getyPos() > buttons.get(bottomButtonIndex).getyPos() ) {
					bottomButtonIndex = i;
				}
			}
		}
		// Screen-based values so the scroll feels the same at any resolution: velocityMin is a
		// tenth of the height per second, velocityMax is twenty widths per second.
		acceleration = usableHeight;
		velocityMin = usableHeight/10.f;
		velocityMax = 20.f*usableWidth;
		// Allowed overscroll band is 30% of the usable height inside each margin.
		margin = usableHeight*0.3f;
		MainPanel.setLoading(false);
	}

	/**
	 * Hands out the request only once; the next call returns NONE.
	 */
	public Action getRequestedAction() {
		Action action = requestedAction;
		requestedAction = Action.NONE;
		return action;
	}

	// centres on the given level button, then snaps back within bounds
	public void centreOnButton(int buttonNumber)
	{
		if( buttons.size() == 0 ) {
			return;
		}
		int level = buttonNumber;
		// Out-of-range numbers are clamped to the first or last button.
		if ( level <= 0 ) {
			level = 1;
		} else if (level > buttons.size()) {
			level = buttons.size();
		}

		// centre on button
		float yOffset = buttons.get(level-1).getyPos()+buttons.get(level-1).getHeight();
		// Aligns the button's lower edge with the vertical centre of the screen; startSnap then
		// pulls the list back if that goes past a bound.
		yOffset = MainPanel.screenHeight*0.5f - yOffset;
		for( int i = 0; i < buttons.size(); ++i ) {
			buttons.get(i).moveBy(0, yOffset);
		}
		startSnap();
	}
	
	protected void setButtons( ArrayList<Button> buttons ) {
		this.buttons = buttons;
	}
}
