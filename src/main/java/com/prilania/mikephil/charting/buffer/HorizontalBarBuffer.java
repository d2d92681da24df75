/*
 * Lays out bars like BarBuffer but with the axes swapped. The computed group position sets the
 * vertical extent and the values run horizontally, so each rectangle's left and right carry the
 * value and its top and bottom the position.
 */
package com.prilania.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class HorizontalBarBuffer extends BarBuffer {
    public HorizontalBarBuffer(int size, float group_space, int dataSetCount, boolean containsStacks) {
        super(size, group_space, dataSetCount, containsStacks);
    }

    @Override
    public void feed(List<BarEntry> data) {
        float size = data.size() * phaseX;
        int dataSetOffset = dataSetCount - 1;
        float barSpaceHalf = barWidth / 2f;
        float groupSpaceHalf = groupSpace / 2f;

        for (int i = 0; i < size; i++) {

            BarEntry e = data.get(i);
            float x = e.getX() + e.getX() * dataSetOffset +
                    dataSetIndex + groupSpace * e.getX() + groupSpaceHalf;
            float y = e.getY();

            float[] vals = e.getYVals();

            if (!containsStacks || vals == null) {
                // Here top is the larger coordinate: with barWidth 0.2 and x 9, top is 9.4 and
                // bottom is 8.6.
                float top = x + 0.5f - barSpaceHalf;
                float bottom = x - 0.5f + barSpaceHalf;
                float left, right;

                // A positive value normally goes into right and a negative one into left; inverted
                // reverses that.
                if (inverted) {
                    left = y >= 0 ? y : 0;
                    right = y <= 0 ? y : 0;
                } else {
                    right = y >= 0 ? y : 0;
                    left = y <= 0 ? y : 0;
                }

                // Only the non-zero end scales: y 6 at phaseY 0.5 gives right 3 and left 0.
                if (right > 0)
                    right *= phaseY;
                else
                    left *= phaseY;

                addBar(left, top, right, bottom);

            } else {

                // Same stacking as BarBuffer: positives rise from 0, negatives climb from -e.getNegativeSum().
                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // With vals {2, -1, 3} and getNegativeSum() 1, the horizontal spans are 0..2,
                // -1..0 and 2..5.
                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];
                    // stack level before this value is added
                    float yPrev;

                    if (value >= 0.0f) {
                        yPrev = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        yPrev = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    float top = x + 0.5f - barSpaceHalf;
                    float bottom = x - 0.5f + barSpaceHalf;
                    float left, right;

                    if (inverted) {
                        left = yPrev >= yStart ? yPrev : yStart;
                        right = yPrev <= yStart ? yPrev : yStart;
                    } else {
                        right = yPrev >= yStart ? yPrev : yStart;
                        left = yPrev <= yStart ? yPrev : yStart;
                    }

                    // Both ends scale because a stacked piece may lie away from 0.
                    left *= phaseY;
                    right *= phaseY;

                    addBar(left, top, right, bottom);
                }
            }
        }

        reset();
    }
}
