package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A screen that displays a dial, the logo and a "loading" message.
 */

public class LoadingScreen extends AbstractScreen {

    private final String text = "Loading";
    private Paint textPaint = new Paint();

    //The little dots after "Loading"
    private String dotsText = "";
    private long dotPeriod = 500; //How long until next dot is shown
    private long dotElapsed = 0; //How much time has elapsed since last dot
    private int nDots = 0; //How many dots we've shown so far

    //The dial, the background circle to cover parts of the dial, and the logo
    private Dial dial = new Dial();
    private Paint dialCoverPaint = new Paint();
    private TitleLogo logo = new TitleLogo();

    //Position of "Loading" text and the dots
    private PointF textPos = new PointF();
    private PointF dotsPos = new PointF();

    public LoadingScreen(MainActivity gameActivity) {
        super(gameActivity);

        textPaint.setAntiAlias(true);
        textPaint.setTypeface(MainPanel.typeface);
        textPaint.setTextSize(100.0f);
        textPaint.setColor(Colours.textColour);
        textPaint.setTextAlign(Paint.Align.LEFT);

        dialCoverPaint.setAntiAlias(true);
        dialCoverPaint.setColor(Colours.bgColour);
        dialCoverPaint.setAlpha(150); //Translucent, to fade the dial behind it

        //Set the font face of the logo
        logo.setTypeFace(MainPanel.typeface);
    }

    @Override
    public void initialise() {
        //Set positions of elements
        float screenCentre = MainPanel.screenWidth * 0.5f;
        float contentWidth = MainPanel.screenWidth - 2*MainPanel.horizontalMargin;

        //Calculate dial and logo
        float logoSize = 0.8f;
        float dialY = MainPanel.verticalMargin + 0.47f*contentWidth;

        ArrayList<String> words = new ArrayList<>();

        words.add("CAT");
        words.add("DOG");
        words.add("APE");
        words.add("EEL");
        words.add("GNU");
        words.add("FOX");

        // The dial sizes are all fractions of contentWidth so the layout scales with the screen
        // width.
        dial.initialise(0.05f*contentWidth, 0.29f*contentWidth, 0.01f*contentWidth, words);
        dial.setPos(screenCentre, dialY);
        dial.setBgColour(Colours.bgColour);
        dial.setIsHint(false); //So the word letters are coloured

        logo.setWidth(contentWidth * logoSize);
        logo.setPos(dial.getPos());

        // The text size depends on the logo, so logo.setWidth must run before this line.
        textPaint.setTextSize(logo.getTextSize()*0.5f);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Centres the "Loading" text on the screen; subtracting the bounds' exact centre allows
        // for glyphs that sit above the baseline, so textPos is a baseline point and not a corner.
        textPos.x = MainPanel.screenWidth*0.5f - bounds.exactCenterX();
        textPos.y = MainPanel.screenHeight*0.5f - bounds.exactCenterY();

        // The dots start just right of the measured word, with a gap of a fifth of the text size,
        // so they never shift the word as they grow.
        dotsPos.x = textPos.x + bounds.width() + textPaint.getTextSize()*0.2f;
        dotsPos.y = textPos.y; //Vertical position is good, we just need to make the horizontal good
    }

    @Override
    public void updateGameState(int dt) {

        //Animate the little dots after "Loading". We want them to go: ".", "..", "...", "" and repeat
        dotElapsed += dt;
        // Only one dot is added per period even if dt is larger; the leftover time is dropped, not
        // carried over.
        if (dotElapsed >= dotPeriod) {
            dotElapsed = 0;

            nDots++;

            dotsText += '.';

            // After the third dot the count and the text reset together, giving ".", "..", "...",
            // "" every four periods (2 seconds at 500 ms).
            if (nDots > 3) {
                nDots = 0;
                dotsText = "";
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        //Draw everything
        canvas.drawColor(Colours.bgColour);

        dial.draw(canvas);

        //Cover the dial with a translucent circle
        canvas.drawCircle(dial.getxPos(), dial.getyPos(), dial.getOuterRadius(), dialCoverPaint);

        logo.draw(canvas);

        canvas.drawText(text, textPos.x, textPos.y, textPaint);
        canvas.drawText(dotsText, dotsPos.x, dotsPos.y, textPaint);
    }

    //User cannot do anything on this screen - we have no buttons
    @Override
    public void processActionDown(float x, float y) {

    }

    @Override
    public void processActionMove(float x, float y) {

    }

    @Override
    public void processActionUp(float x, float y) {

    }

    @Override
    void setMainColour(int colour) {
        // Only the dial takes the main colour; the text and cover keep the fixed palette colours.
        dial.setColour(colour);
    }

    @Override
    void setSecondaryColour(int i) {

    }
}
