package com.lannetro.worddial;

import android.graphics.Canvas;

/**
 * A special type of MessageBox, this one has an acknowledge button that the user must press to dismiss it.
 * Pressing the button sets AbstractDialog's state to ACCEPTED.
 */

public class MessageBoxOneButton extends MessageBox {

    private TextButton button;

    public MessageBoxOneButton(String text, String buttonLabel) {
        // The two extra separators give two blank lines at the bottom, the room the button sits
        // in.
        super(text + "||"); //Add extra white space at the end

        button = new TextButton(buttonLabel);
    }

    //We need to override setTextSize and setPos because we need to set the text paint for the buttons
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);

        button.setTextSize(size);
        button.setWidth(); //Automatically calculate to other dimensions
        button.setHeight();

        // super.setTextSize already called setPos, but before the button had a size, so it is
        // called again.
        setPos(getxPos(), getyPos()); //Move all the components to the right position relative to the MessageBox
        // background
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);

        //Calculate the positions of the buttons
        float buttonY = y + bgHeight*0.5f - lineSpacing - button.getHeight();
        float buttonX = getxPos() - button.getWidth()*0.5f;

        button.setPos(buttonX, buttonY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getState() == State.HIDDEN) {
            return;
        }

        super.draw(canvas);

        button.draw(canvas);
    }

    //Process input to check if the buttons are pressed
    @Override
    public void processActionDown(float x, float y) {
        // Input is ignored unless the box is showing, so a box being hidden or already answered
        // cannot fire again.
        if (getState() != State.SHOWING) {
            return;
        }

        button.processActionDown(x, y);
    }

    @Override
    public void processActionMove(float x, float y) {
        if (getState() != State.SHOWING) {
            return;
        }

        button.processActionMove(x, y);
    }

    @Override
    public void processActionUp(float x, float y) {
        if (getState() != State.SHOWING) {
            return;
        }

        // Only releasing over the button accepts; a press that slides off does nothing.
        if (button.processActionUp(x, y)) {
            setState(State.ACCEPTED);
        }
    }

    @Override
    public void setMainColour(int colour) {
        super.setMainColour(colour);

        button.setTextColour(colour);
    }

    @Override
    public void setSecondaryColour(int colour) {
        super.setSecondaryColour(colour);

        button.setShadowColour(colour);
    }
}
