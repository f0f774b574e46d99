/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();

    public Scene() {
        super(0, 0);
    }

    public void registerTouchArea(Sprite pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(Sprite pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    /** Hands the touch at (pX, pY), in this scene's coordinates, to the last registered area that holds it. */
    public boolean onAreaTouch(int pAction, float pX, float pY) {
        for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
            Sprite area = mTouchAreas.get(i);
            if (area.contains(pX, pY)
                    && area.onAreaTouched(new TouchEvent(pAction), pX - area.getX(), pY - area.getY())) {
                return true;
            }
        }
        return false;
    }
}
