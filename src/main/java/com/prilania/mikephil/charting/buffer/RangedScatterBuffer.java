/*
 * Writes x and phaseY-scaled y for each entry from `from` up to ceil((to - from) * phaseX + from),
 * two floats per point, then resets the index.
 */
package com.prilania.mikephil.charting.buffer;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class RangedScatterBuffer extends AbstractBuffer<Entry> {
    public RangedScatterBuffer(int size) {
        super(size);
    }

    protected void addPoint(float x, float y) {

        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void feed(List<Entry> data) {
        int size = (int) Math.ceil((to - from) * phaseX + from);
        for (int i = from; i < size; i++) {

            Entry e = data.get(i);

            addPoint(e.getX(),
                    e.getY() * phaseY);
        }

        reset();
    }
}
