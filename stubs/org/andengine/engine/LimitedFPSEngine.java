/* Stand-in for AndEngine's LimitedFPSEngine, written for this project. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    public LimitedFPSEngine(EngineOptions o, int pFramesPerSecond) { super(o); }
}
