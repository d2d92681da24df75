/*
 * Writes one high-to-low line per candle, four floats each, for entries from `from` up to ceil((to
 * - from) * phaseX + from), exclusive.
 */
package com.prilania.mikephil.charting.buffer;

import com.github.mikephil.charting.data.CandleEntry;

import java.util.List;

public class CandleShadowBuffer extends AbstractBuffer<CandleEntry> {
    public CandleShadowBuffer(int size) {
        super(size);
    }

    private void addBar(float left, float top, float right, float bottom) {

        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(List<CandleEntry> data) {
        int size = (int) Math.ceil((to - from) * phaseX + from);

        for (int i = from; i < size; i++) {

            CandleEntry e = data.get(i);

            // left equals right, so each entry is a vertical line at e.getX().
            addBar(e.getX(), e.getHigh() * phaseY,
                    e.getX(), e.getLow() * phaseY);
        }

        // The index returns to 0 so the next feed overwrites from the start; stale values past the
        // written ones remain.
        reset();
    }
}
