/* Stand-in for AndEngine's FillResolutionPolicy, written for this project. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
