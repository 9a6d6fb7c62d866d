// Stand-in for MPAndroidChart's Highlight (which value a touch picked). These charts take no touch,
// so it carries nothing. The real library is not served by Maven Central here.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
