/*
 * Pairs a Sprite with the width and height, in world units, at which SpriteRenderSystem draws it;
 * horizontal flip state is read from and written to the sprite itself.
 */
package dranorix.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Defines width, height, and color info for the entity.
 * Use sprite object
 */
public class SpriteComponent extends Component
{
  float w, h;
  Sprite sprite;
  boolean flipX;
  
  public SpriteComponent(float w, float h, Sprite sprite) 
  {
    this.w = w;
    this.h = h;
    this.sprite = sprite;
  }

  public float getW() {
    return w;
  }

  public float getH() {
    return h;
  }

  public Sprite getSprite() {
    return sprite;
  }
  
  public boolean isFlipX() {
    return sprite.isFlipX();
  }
  /**
   * Sprite.flip toggles the current state, so it is called only when the requested state differs;
   * calling setFlipX(true) twice leaves the sprite flipped once.
   */
  public void setFlipX(boolean flipX) {
    if (flipX != sprite.isFlipX())
    	sprite.flip(true, false);
  }
}
