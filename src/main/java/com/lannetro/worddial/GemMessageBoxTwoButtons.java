/*
 * Lays out a two-button message box whose first line is message1, a gem icon and message2 in a
 * row, above a second line that the parent box draws. setTextSize measures that top row, widens
 * the background if needed, and then re-runs setPos. setPos centres the three pieces on the box
 * using the row width stored by setTextSize, so setTextSize must run before the positions mean
 * anything. draw paints the parent box first and the row on top, and draws nothing while hidden.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class GemMessageBoxTwoButtons extends MessageBoxTwoButtons {

    private String message1 = "";
    private String message2 = "";
    private PointF message1Pos = new PointF();
    private PointF message2Pos = new PointF();
    private float topLineWidth = 0;

    private Gem gem = new Gem();

    public GemMessageBoxTwoButtons(String message1, String message2, String secondLine, String button1Text, String button2Text) {
        // The leading "|" leaves the first line empty for message1, the gem and message2.
        super("|" + secondLine, button1Text, button2Text);
        this.message1 = message1;
        this.message2 = message2;
    }

    @Override
    public void setTextSize(float height)
    {
        super.setTextSize(height);
        gem.setHeight(height);

        textPaint.getTextBounds(message1 + message2, 0, (message1 + message2).length(), textBounds);
        // The row reserves two gem widths between the texts; for example, texts 100 and 60 wide
        // with a 20-wide gem give a row width of 200.
        topLineWidth = textBounds.width() + (gem.getWidth() * 2);

        // Widen the background if the top line does not fit inside it.
        if (bgWidth - lineSpacing * 2 < topLineWidth) {
            bgWidth = topLineWidth + lineSpacing * 2;
        }

        // Re-run the layout at the current centre so the row uses the new text size and row width.
        this.setPos(this.getxPos(), this.getyPos());
    }

    @Override
    public void setPos(float xPos, float yPos) {
        super.setPos(xPos, yPos);

        textPaint.getTextBounds(message1, 0, message1.length(), textBounds);
        // The row starts half its width left of the centre: with centre x 500 and a row of 200,
        // message1 is at 400, the gem at 520 and message2 at 540, ending at 600.
        message1Pos.x = xPos - 0.5f * topLineWidth;
        // The baseline sits one text height plus lineSpacing below the top edge of the box.
        message1Pos.y = (yPos - 0.5f * this.bgHeight) + textBounds.height() + lineSpacing;

        gem.setPos(message1Pos.x + textBounds.width() + gem.getWidth(),
                message1Pos.y - 0.5f * gem.getHeight());

        textPaint.getTextBounds(message2, 0, message2.length(), textBounds);
        message2Pos.x = gem.getxPos() + gem.getWidth();
        message2Pos.y = message1Pos.y;
    }

    @Override
    public void draw(Canvas canvas) {
        if (getState() != State.HIDDEN) {

            super.draw(canvas);

            canvas.drawText(message1, message1Pos.x, message1Pos.y, textPaint);
            canvas.drawText(message2, message2Pos.x, message2Pos.y, textPaint);

            gem.draw(canvas);
        }
    }

    public PointF getGemPos() {
        return gem.getPos();
    }
}
