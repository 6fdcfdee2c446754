package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * MessageBox represents a little popup message to show to the user, prompting some action or informing them of some
 * outcome. This one shows no buttons
 * (see MessageBoxOneButton for a message with an acknowledge button, and MessageBoxTwoButtons for a message with a yes
 * button and a no button)
 */

public class MessageBox extends AbstractDialog {

    private static final float lineSpacingFactor = 0.6f; //Line spacing relative to the average line height

    private ArrayList<String> messages = new ArrayList<>(); //The messages can span more than one line if we need it to
    protected Rect textBounds = new Rect();
    private float averageHeight = 1.0f;

    private ArrayList<PointF> messagesPos = new ArrayList<>();

    //Line spacing between messages and above and below them
    protected float bgWidth = 100.0f;
    protected float bgHeight = 100.0f;
    protected float lineSpacing = 1.0f;

    private RectF bgRect = new RectF(); //The background
    private RectF shadowRect = new RectF(); //The bit behind it to provide depth

    //Takes the text and breaks it up into different lines every time we see the '|' character
    public MessageBox(String text) {
        // A '|' ends a line. "a|b" gives two lines, "a||" gives "a", "" and "", and an empty text
        // gives no lines.
        String line = "";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            // The last character closes the final line, so text without a trailing '|' still adds
            // its last line.
            if ('|' == c || text.length()-1 == i) {
                if ('|' != c) {
                    line += c; //Last character of the text belongs to the last line
                }

                messages.add(line);
                messagesPos.add(new PointF());
                line = "";

                //In this case we have a trailing '|', in which case we want a blank string for the next line
                if ('|' == c && text.length()-1 == i) {
                    messages.add("");
                    messagesPos.add(new PointF());
                }
            } else {
                line += c;
            }
        }

    }

    //When we set the text size, 'size' needs to be the height of one line; the rest of the size is determined
    public void setTextSize(float size) {

        textPaint.setTextSize(size);

        float maxWidth = 0.0f;

        averageHeight = 0.0f;
        // Empty lines are left out of the average so blank spacer lines do not shrink it.
        float nLines = 0.0f; //The number of lines that matter (nonzero length lines)

        for (int i = 0; i < messages.size(); i++) {
            textPaint.getTextBounds(messages.get(i), 0, messages.get(i).length(), textBounds);

            if (textBounds.width() > maxWidth) {
                maxWidth = textBounds.width();
            }

            if (messages.get(i).length() > 0) {
                averageHeight += textBounds.height();
                nLines++;
            }
        }

        //If more than one line has content, divide by the number of lines that have actual content
        if (nLines > 1) {
            averageHeight /= nLines;
        }

        //Set height and width
        lineSpacing = averageHeight * lineSpacingFactor;

        bgWidth = maxWidth + lineSpacing*2f;

        // Each line takes averageHeight with a gap above, between and below; three lines of height
        // 40 and spacing 24 give 120 + 96 = 216.
        bgHeight = averageHeight * messages.size() + lineSpacing * (messages.size() + 1);

        // Repositions at the current centre so the lines and background follow the new size.
        setPos(getxPos(), getyPos());
    }

    //Positions the messages and the background around the given centre
    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);

        //Move each message to the appropriate line
        for (int i = 0; i < messages.size(); i++) {
            textPaint.getTextBounds(messages.get(i), 0, messages.get(i).length(), textBounds);

            messagesPos.get(i).x = x - textBounds.width()*0.5f;
            // Positions are baselines: line i sits i+1 steps of height plus spacing below the box
            // top.
            messagesPos.get(i).y = y - bgHeight*0.5f + (i+1)*(averageHeight + lineSpacing);
        }

        bgRect.set(getxPos() - bgWidth*0.5f, getyPos() - bgHeight*0.5f, getxPos()+bgWidth*0.5f,
                getyPos()+bgHeight*0.5f);

        // The shadow is shifted left and down by the corner radius, behind the background.
        shadowRect.set(getxPos() - bgWidth*0.5f - MainPanel.cornerRadius, getyPos() -
                bgHeight*0.5f + MainPanel.cornerRadius, getxPos()+bgWidth*0.5f - MainPanel.cornerRadius,
                getyPos()+bgHeight*0.5f + MainPanel.cornerRadius);

    }

    @Override
    public void draw(Canvas canvas) {
        if (getState() == State.HIDDEN) {
            return; //Don't draw if we don't need to
        }

        super.draw(canvas);

        //Draw background rectangle and shadow
        canvas.drawRoundRect(shadowRect, MainPanel.cornerRadius, MainPanel.cornerRadius, shadowPaint); //The dropshadow
        canvas.drawRoundRect(bgRect, MainPanel.cornerRadius, MainPanel.cornerRadius, bgPaint);

        //Draw the messages
        for (int i = 0; i < messages.size(); i++) {
            canvas.drawText(messages.get(i), messagesPos.get(i).x, messagesPos.get(i).y, textPaint);
        }
    }

    public float getWidth() {
        return bgWidth;
    }

    public float getHeight() {
        return bgHeight;
    }

}
