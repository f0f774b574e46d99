/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    /**
     * Ignores the ratio that AndEngine fits the surface to.
     */
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
