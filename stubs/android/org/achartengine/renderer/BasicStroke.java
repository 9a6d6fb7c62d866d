// Stand-in for achartengine's BasicStroke: a line style, solid or dashed. The real library is not
// served by Maven Central here.
package org.achartengine.renderer;

public class BasicStroke {

    public static final BasicStroke SOLID = new BasicStroke(null);
    public static final BasicStroke DASHED = new BasicStroke(new float[] {10, 10});

    private final float[] mIntervals;

    private BasicStroke(float[] intervals) {
        mIntervals = intervals;
    }

    /** On and off lengths of the dashes; null for a solid line. */
    public float[] getIntervals() {
        return mIntervals;
    }
}
