// Stand-in for achartengine's AbstractChart: what a GraphicalView shows. The real library is not
// served by Maven Central here.
package org.achartengine.chart;

public abstract class AbstractChart {
}
