/* Stand-in for AndEngine's IResolutionPolicy, written for this project. */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
