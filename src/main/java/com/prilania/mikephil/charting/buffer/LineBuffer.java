/*
 * Stores a polyline as separate segments of four floats each (start x, y, end x, y) and repeats
 * each shared point, so points (0,1), (1,3), (2,2) become 0,1,1,3,1,3,2,2.
 */
package com.prilania.mikephil.charting.buffer;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class LineBuffer extends AbstractBuffer<Entry> {
    public LineBuffer(int size) {
        // At least four floats, so the slots moveTo pre-fills always fit.
        super(size < 4 ? 4 : size);
    }

    public void moveTo(float x, float y) {
        // Only the first point of a feed is accepted; later calls are ignored until reset.
        if (index != 0)
            return;

        this.buffer[index++] = x;
        this.buffer[index++] = y;
        // Pre-fills the first end point with the start, so a single-point feed still holds a
        // zero-length segment.
        this.buffer[index] = x;
        this.buffer[index + 1] = y;
    }

    public void lineTo(float x, float y) {
        if (index == 2) {
            this.buffer[index++] = x;
            this.buffer[index++] = y;
        } else {
            float lastX = buffer[index - 2];
            float lastY = buffer[index - 1];
            this.buffer[index++] = lastX;
            this.buffer[index++] = lastY;
            this.buffer[index++] = x;
            this.buffer[index++] = y;
        }
    }

    public void feed(List<Entry> data) {
        moveTo(data.get(from).getX(), data.get(from).getY() * phaseY);
        int size = (int) Math.ceil((to - from) * phaseX + from);
        for (int i = from + 1; i < size; i++) {
            Entry e = data.get(i);
            this.lineTo(e.getX(), e.getY() * phaseY);
        }
        reset();
    }
}
