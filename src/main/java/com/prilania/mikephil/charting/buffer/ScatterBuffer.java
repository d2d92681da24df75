/*
 * Writes x and phaseY-scaled y for the first data.size() * phaseX entries, rounded up, two floats
 * per point; unlike RangedScatterBuffer, it ignores from and to.
 */
package com.prilania.mikephil.charting.buffer;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class ScatterBuffer extends AbstractBuffer<Entry> {

    public ScatterBuffer(int size) {
        super(size);
    }

    protected void addPoint(float x, float y) {
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void feed(List<Entry> data) {
        float size = data.size() * phaseX;
        for (int i = 0; i < size; i++) {
            Entry e = data.get(i);
            addPoint(e.getX(), e.getY() * phaseY);
        }
        this.reset();
    }
}
