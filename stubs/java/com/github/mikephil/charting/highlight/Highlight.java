// Stand-in for MPAndroidChart (com.github.mikephil.charting): a highlighted value; the stand-in chart highlights nothing.
package com.github.mikephil.charting.highlight;

public final class Highlight {
}
