/*
 * Builds a centred panel holding a settings icon, music and sound toggle buttons with text labels,
 * and a close button, and turns releases on those buttons into saved preferences. initialise sizes
 * everything from the usable screen width and has to run before setPos is useful, because setPos
 * derives the panel rectangles and every child position from bgWidth, bgHeight and the button
 * radii. Because children are placed relative to the dialog centre, moving the dialog moves them
 * all together. Touches are handled only while the state is SHOWING.
 */
package com.lannetro.worddial;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

// settings dialog
public class SettingsDialog extends AbstractDialog {

	// positions and size of the panel
	private float bgWidth = 100f;
	private float bgHeight = 100f;
	private RectF bgRect = new RectF();
	private RectF shadowRect = new RectF();

	// various text elements
	private String settingsText = "Settings";
	private PointF settingsTextPos = new PointF();
	private String musicText = "music";
	private PointF musicTextPos = new PointF();
	private String soundsText = "sounds";
	private PointF soundsTextPos = new PointF();
	private TextButton closeButton = new TextButton("Close");
	private Rect textBounds = new Rect();

	// various buttons and icons
	private SwitchCircleButton musicButton = new SwitchCircleButton();
	private SwitchCircleButton soundButton = new SwitchCircleButton();
	private CircleButton settingsIcon = new CircleButton();

	public void initialise(Resources resources) {
		float usableWidth = MainPanel.screenWidth-MainPanel.horizontalMargin*2.f;
		// fingerRadius, 6% of the usable width, is the unit for the sizes below; a usable width of
		// 1000 gives a radius of 60, an icon radius of 96 and a text size of 72.
		float fingerRadius = usableWidth*0.06f;

		// settings icon button, with background colour fill
		settingsIcon.setBitmapScalingFactor(0.6f);
		settingsIcon.setRadius(fingerRadius*1.6f);
		Bitmap settingsBitmap = BitmapFactory.decodeResource(resources, R.drawable.settings_icon);
		settingsIcon.setBitmap(settingsBitmap);
		settingsIcon.setUnselectedColour(bgPaint.getColor());

		// music button
		musicButton.setRadius(fingerRadius);
		musicButton.setBitmapScalingFactor(0.8f);
		Bitmap musicBitmap = BitmapFactory.decodeResource(resources, R.drawable.music_on);
		musicButton.setBitmap(musicBitmap);
		musicBitmap = BitmapFactory.decodeResource(resources, R.drawable.music_off);
		musicButton.setOffBitmap(musicBitmap);
		musicButton.setUnselectedColour(Colours.secondaryColour);
		// The toggle starts from the stored status, so the dialog opens showing the saved
		// preference.
		musicButton.setOn(Stats.getMusicOnStatus());

		// sound button
		soundButton.setRadius(fingerRadius);
		soundButton.setBitmapScalingFactor(0.8f);
		Bitmap soundBitmap = BitmapFactory.decodeResource(resources, R.drawable.sound_on);
		soundButton.setBitmap(soundBitmap);
		soundBitmap = BitmapFactory.decodeResource(resources, R.drawable.sound_off);
		soundButton.setOffBitmap(soundBitmap);
		soundButton.setUnselectedColour(Colours.secondaryColour);
		soundButton.setOn(Stats.getSoundOnStatus());

		// close button
		textPaint.setTextSize(fingerRadius*1.2f);
		closeButton.setTextSize(textPaint.getTextSize());
		closeButton.setWidth();
		closeButton.setHeight();

		// Panel height is the icon diameter plus eight finger radii plus the close button height;
		// with radius 60 and a close height of 80 that is 192 + 480 + 80 = 752.
		bgHeight = settingsIcon.getRadius()*2.0f + fingerRadius*8.0f + closeButton.getHeight();
		textPaint.getTextBounds(soundsText, 0, soundsText.length(), textBounds);
		bgWidth = fingerRadius*6.0f + textBounds.width();
		setShowPos(MainPanel.screenWidth*0.5f, MainPanel.screenHeight*0.5f);
		setAppearFromPos(MainPanel.screenWidth*-0.5f, MainPanel.screenHeight*0.5f);
		setDisappearToPos(MainPanel.screenWidth*1.5f, MainPanel.screenHeight*0.5f);
		// The dialog starts hidden; calling setPos with its current position fills in the
		// rectangles so draw has valid geometry once it is shown.
		setState(State.HIDDEN);
		setPos(getxPos(), getyPos());
	}

	public void setPos( float x, float y) {
		super.setPos(x, y);
		bgRect.set(getxPos()-bgWidth*0.5f, getyPos()-bgHeight*0.5f, getxPos()+bgWidth*0.5f, getyPos()+bgHeight*0.5f);
		// The shadow is the panel rectangle shifted left and down by one corner radius.
		shadowRect.set(bgRect.left-MainPanel.cornerRadius, bgRect.top+MainPanel.cornerRadius, bgRect.right-MainPanel.cornerRadius, bgRect.bottom+MainPanel.cornerRadius);

		settingsIcon.setxPos(bgRect.left+settingsIcon.getRadius());
		settingsIcon.setyPos(bgRect.top+settingsIcon.getRadius());

		musicButton.setxPos(bgRect.left+musicButton.getRadius()*2f);
		// The music button sits two of its own radii below the bottom of the icon; the sound
		// button is three radii below the music button.
		musicButton.setyPos(settingsIcon.getyPos()+settingsIcon.getRadius()+musicButton.getRadius()*2f);

		soundButton.setxPos(musicButton.getxPos());
		soundButton.setyPos(musicButton.getyPos()+musicButton.getRadius()*3.0f);

		// textBounds is shared and overwritten by each call, so each label uses its own bounds;
		// subtracting exactCenterY, negative for text above the baseline, lowers the baseline so
		// the text is vertically centred on its button.
		textPaint.getTextBounds(settingsText, 0, settingsText.length(), textBounds);
		settingsTextPos.x = settingsIcon.getxPos()+settingsIcon.getRadius();
		settingsTextPos.y = settingsIcon.getyPos()-textBounds.exactCenterY();
		textPaint.getTextBounds(musicText, 0, musicText.length(), textBounds);
		musicTextPos.x = musicButton.getxPos()+musicButton.getRadius()*2f;
		musicTextPos.y = musicButton.getyPos()-textBounds.exactCenterY();
		textPaint.getTextBounds(soundsText, 0, soundsText.length(), textBounds);
		soundsTextPos.x = soundButton.getxPos()+soundButton.getRadius()*2f;
		soundsTextPos.y = soundButton.getyPos()-textBounds.exactCenterY();
		// The close button's x is its left edge, so half its width is subtracted to centre it.
		closeButton.setxPos(getxPos()-closeButton.getWidth()*0.5f);
		closeButton.setyPos(soundButton.getyPos()+soundButton.getRadius()*2.f);
	}

	// draws everything
	public void draw(Canvas canvas)
	{
		if ( getState() != State.HIDDEN ) {
			super.draw(canvas);

			// The shadow is drawn before the panel so the panel covers all but its offset edge.
			canvas.drawRoundRect(shadowRect, MainPanel.cornerRadius, MainPanel.cornerRadius, shadowPaint);
			canvas.drawRoundRect(bgRect, MainPanel.cornerRadius, MainPanel.cornerRadius, bgPaint);

			settingsIcon.draw(canvas);
			canvas.drawText(settingsText, settingsTextPos.x, settingsTextPos.y, textPaint);

			musicButton.draw(canvas);
			canvas.drawText(musicText, musicTextPos.x, musicTextPos.y, textPaint);

			soundButton.draw(canvas);
			canvas.drawText(soundsText, soundsTextPos.x, soundsTextPos.y, textPaint);

			closeButton.draw(canvas);
		}
	}

	// various methods for processing player action
	public void processActionDown(float x, float y) {
		if ( getState() == State.SHOWING ) {
			// The else-if chain gives the touch only to the first button that claims it, checked
			// in the order music, sound, close.
			if ( musicButton.processActionDown(x, y)) {

			} else if ( soundButton.processActionDown(x, y)) {

			} else if ( closeButton.processActionDown(x, y)) {

			}
		}
	}

	public void processActionMove(float x, float y) {
		if ( getState() == State.SHOWING ) {
			if ( musicButton.processActionMove(x, y)) {

			} else if ( soundButton.processActionMove(x, y)) {

			} else if ( closeButton.processActionMove(x, y)) {

			}
		}
	}

	public void processActionUp(float x, float y) {
		if ( getState() == State.SHOWING ) {
			if ( musicButton.processActionUp(x, y)) {
				// The saved status and playback follow the button's isOn value as it stands after
				// the release is processed.
				if(musicButton.isOn()) {
					Stats.setMusicOnStatus(true);
					MainPanel.playMusic();
				} else {
					Stats.setMusicOnStatus(false);
					MainPanel.stopMusic();
				}
			} else if ( soundButton.processActionUp(x, y)) {
				SoundEffects.setSoundOn(soundButton.isOn());
				Stats.setSoundOnStatus(soundButton.isOn());
				SoundEffects.playHintSound();
			} else if ( closeButton.processActionUp(x, y)) {
				// Close moves the dialog to ACCEPTED rather than HIDDEN.
				setState(State.ACCEPTED);
			}
		}
	}

	@Override
	public void setMainColour(int newColour) {
		// update button/text colours
		super.setMainColour(newColour);
		closeButton.setTextColour(newColour);
		// This replaces the background colour the icon was given in initialise.
		settingsIcon.setUnselectedColour(newColour);
	}

	@Override
	public void setSecondaryColour(int newColour) {
		// update button/text colours
		super.setSecondaryColour(newColour);
		musicButton.setUnselectedColour(newColour);
		soundButton.setUnselectedColour(newColour);
		closeButton.setShadowColour(newColour);
	}

}
