/*
 * Writes one rectangle per candle, spanning open to close, for the entries in the from/to window
 * trimmed by phaseX.
 */
package com.prilania.mikephil.charting.buffer;

import com.github.mikephil.charting.data.CandleEntry;

import java.util.List;

public class CandleBodyBuffer extends AbstractBuffer<CandleEntry> {

    private float barWidth = 0f;

    public CandleBodyBuffer(int size) {
        super(size);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    private void addBar(float left, float top, float right, float bottom) {

        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(List<CandleEntry> data) {

        // With from 2, to 10 and phaseX 0.5, ceil(6) = 6, so entries 2 to 5 are fed; to is
        // exclusive.
        int size = (int) Math.ceil((to - from) * phaseX + from);

        for (int i = from; i < size; i++) {

            CandleEntry e = data.get(i);

            // barWidth is taken off each side in full, so the width is 1 - 2 * barWidth.
            addBar(e.getX() - 0.5f + barWidth, e.getOpen() * phaseY, e.getX() + 0.5f - barWidth, e.getClose() * phaseY);
        }

        reset();
    }
}
