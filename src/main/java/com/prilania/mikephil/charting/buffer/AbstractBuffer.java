/*
 * Base for the chart buffers: a fixed-capacity float array that subclass feed methods fill through
 * the index cursor, plus phase multipliers and a from/to entry window.
 */
package com.prilania.mikephil.charting.buffer;

public abstract class AbstractBuffer<T> {

    public final float[] buffer;

    protected int index = 0;

    protected float phaseX = 1f;

    protected float phaseY = 1f;

    protected int from = 0;
    protected int to = 0;



    public void setFrom(int from) {
        // Negative starts clamp to 0; no upper bound is checked.
        this.from = from < 0 ? 0 : from;
    }

    public void setTo(int to) {
        this.to = to < 0 ? 0 : to;
    }


    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public AbstractBuffer(int size) {
        index = 0;
        buffer = new float[size];
    }

    public void reset() {
        index = 0;
    }

    /**
     * Returns the capacity, not the count of values written.
     */
    public int size() {
        return buffer.length;
    }
}
