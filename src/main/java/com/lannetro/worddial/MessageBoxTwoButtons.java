package com.lannetro.worddial;

import android.graphics.Canvas;

/**
 * A special type of MessageBox, this one has two buttons one accept/yes and one reject/no.
 * The state of the dialog will change depending on which button was pressed; either ACCEPTED or REJECTED.
 */

public class MessageBoxTwoButtons extends MessageBox {

    private TextButton acceptButton;
    private TextButton rejectButton;

    public MessageBoxTwoButtons(String text, String acceptButtonLabel, String rejectButtonLabel) {
        // The two blank lines at the end leave room for the row of buttons.
        super(text+"||"); //Add extra white space at the end

        acceptButton = new TextButton(acceptButtonLabel);
        rejectButton = new TextButton(rejectButtonLabel);
    }

    //We need to override setTextSize and setPos because we need to set the text paint for the buttons
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);

        acceptButton.setTextSize(size);
        acceptButton.setWidth(); //Automatically calculate to other dimensions
        acceptButton.setHeight();

        rejectButton.setTextSize(size);
        // The reject button copies the accept button's size so both match, even when its label is
        // narrower or wider.
        rejectButton.setWidth(acceptButton.getWidth()); //Match the dimensions to the accept button
        rejectButton.setHeight(acceptButton.getHeight());
        // A short message still leaves room for both buttons, with a line spacing beside each.
        bgWidth = Math.max(bgWidth, acceptButton.getWidth()*2 + lineSpacing*3);

        setPos(getxPos(), getyPos()); //Move all the components to the right position relative to the MessageBox
        // background
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);

        //Calculate the positions of the buttons
        float edgeGap = (getWidth() - acceptButton.getWidth()*2)/3f;
        float buttonY = y + bgHeight*0.5f - lineSpacing - acceptButton.getHeight();

        // The buttons sit either side of the centre, each half a gap away from it.
        acceptButton.setPos(getxPos() - edgeGap*0.5f - acceptButton.getWidth(), buttonY);
        rejectButton.setPos(getxPos() + edgeGap*0.5f, buttonY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getState() == State.HIDDEN) {
            return;
        }

        super.draw(canvas);

        acceptButton.draw(canvas);
        rejectButton.draw(canvas);
    }

    //Process input to check if the buttons are pressed
    @Override
    public void processActionDown(float x, float y) {
        if (getState() != State.SHOWING) {
            return;
        }

        // The reject button is only checked when the accept button did not take the event, so one
        // touch never hits both.
        if (!acceptButton.processActionDown(x, y)) {
            rejectButton.processActionDown(x, y);
        }
    }

    @Override
    public void processActionMove(float x, float y) {
        if (getState() != State.SHOWING) {
            return;
        }

        if (!acceptButton.processActionMove(x, y)) {
            rejectButton.processActionMove(x, y);
        }
    }

    @Override
    public void processActionUp(float x, float y) {
        if (getState() != State.SHOWING) {
            return;
        }

        // Accept is tested first; reject is only checked if accept did not handle the release.
        if (acceptButton.processActionUp(x, y)) {
            setState(State.ACCEPTED);
        } else if (rejectButton.processActionUp(x, y)) {
            setState(State.REJECTED);
        }
    }

    @Override
    public void setMainColour(int colour) {
        super.setMainColour(colour);

        acceptButton.setTextColour(colour);
        rejectButton.setTextColour(colour);
    }

    @Override
    public void setSecondaryColour(int colour) {
        super.setSecondaryColour(colour);

        acceptButton.setShadowColour(colour);
        rejectButton.setShadowColour(colour);
    }

}
