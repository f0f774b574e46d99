/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** The scene that the camera keeps over the others, in screen coordinates. */
public class HUD extends Scene {
}
