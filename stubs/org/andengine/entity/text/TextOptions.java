/* Stand-in for AndEngine's TextOptions, written for this project. */
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
    public TextOptions() { this(HorizontalAlign.LEFT); }
    public TextOptions(HorizontalAlign pHorizontalAlign) { }
}
