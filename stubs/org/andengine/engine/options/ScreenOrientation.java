/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.engine.options;

/**
 * AndEngine has more orientations than this one.
 */
public enum ScreenOrientation {
    PORTRAIT_FIXED
}
