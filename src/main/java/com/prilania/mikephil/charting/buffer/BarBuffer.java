/*
 * Turns bar entries into rectangles of four floats each (left, top, right, bottom) for one data
 * set among dataSetCount grouped sets. The entry's x, the set index and the group space fix each
 * bar's centre, and barWidth trims its sides. phaseX limits how many entries are fed and phaseY
 * scales the heights. Stacked entries yield one rectangle per stacked value. feed resets the index
 * at the end, so each call rewrites from the start.
 */
package com.prilania.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarBuffer extends AbstractBuffer<BarEntry> {

    protected float barWidth = 0f;

    protected float groupSpace = 0f;

    protected int dataSetIndex = 0;

    protected int dataSetCount = 1;

    protected boolean containsStacks = false;

    protected boolean inverted = false;

    public BarBuffer(int size, float group_space, int dataSetCount, boolean containsStacks) {
        super(size);
        this.groupSpace = group_space;
        this.dataSetCount = dataSetCount;
        this.containsStacks = containsStacks;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setDataSetIndex(int i) {
        dataSetIndex = i;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /**
     * Needs four free slots; a buffer with fewer than four floats per rectangle throws
     * ArrayIndexOutOfBoundsException.
     */
    protected void addBar(float left, float top, float right, float bottom) {

        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(List<BarEntry> data) {

        // A fractional count rounds up through the loop test: 5 entries at phaseX 0.5 give 2.5,
        // which feeds entries 0 to 2.
        float size = data.size() * phaseX;
        int dataSetOffset = dataSetCount - 1;
        float barSpaceHalf = barWidth / 2f;
        float groupSpaceHalf = groupSpace / 2f;

        for (int i = 0; i < size; i++) {

            BarEntry e = data.get(i);
            // With getX()=2, dataSetCount=3, dataSetIndex=1 and groupSpace=0.8: 2 + 4 + 1 + 1.6 + 0.4
            // = 9.0.
            float x = e.getX() + e.getX() * dataSetOffset +
                    dataSetIndex + groupSpace * e.getX() + groupSpaceHalf;
            float y = e.getY();

            float[] vals = e.getYVals();

            if (!containsStacks || vals == null) {

                // The bar is 1 - barWidth wide; with barWidth 0.2 and x 9 it spans 8.6 to 9.4.
                float left = x - 0.5f + barSpaceHalf;
                float right = x + 0.5f - barSpaceHalf;
                float top, bottom;

                if (inverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }

                // Only the non-zero end moves, so the bar grows from 0: y -4 at phaseY 0.5 gives
                // top 0 and bottom -2.
                if (top > 0)
                    top *= phaseY;
                else
                    bottom *= phaseY;

                addBar(left, top, right, bottom);

            } else {

                // Non-negative values stack up from 0. Negative ones start at -e.getNegativeSum() and climb by
                // each magnitude. Each value adds its own rectangle.
                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];
                    // stack level before this value is added
                    float yPrev;

                    // With vals {3, -2, 4, -1} and getNegativeSum() 3, the rectangles are 0..3,
                    // -3..-1, 3..7 and -1..0; yStart is the level after this value.
                    if (value >= 0.0f) {
                        yPrev = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        yPrev = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    float left = x - 0.5f + barSpaceHalf;
                    float right = x + 0.5f - barSpaceHalf;
                    float top, bottom;

                    // inverted swaps which of the two levels becomes top.
                    if (inverted) {
                        bottom = yPrev >= yStart ? yPrev : yStart;
                        top = yPrev <= yStart ? yPrev : yStart;
                    } else {
                        top = yPrev >= yStart ? yPrev : yStart;
                        bottom = yPrev <= yStart ? yPrev : yStart;
                    }

                    // Both ends scale here, unlike the single-bar case, because a stacked piece
                    // may start away from 0.
                    top *= phaseY;
                    bottom *= phaseY;

                    addBar(left, top, right, bottom);
                }
            }
        }

        reset();
    }

}
