/*
 * Contract for entities with a size: width and height in base, current and scaled forms, culling,
 * collision tests and regions, and a scene-space centre. Through Scene.ITouchArea, every shape can
 * be registered with a Scene and be offered touches.
 */
package Engine.entity.shape;

import Engine.entity.IEntity;
import Engine.entity.scene.Scene;

/**
 * An entity with a size that can be touched and can collide.
 */
public interface IShape extends IEntity, Scene.ITouchArea {
	// ===========================================================
	// Methods
	// ===========================================================

	public float getWidth();
	public float getHeight();
	public float getBaseWidth();
	public float getBaseHeight();
	public float getWidthScaled();
	public float getHeightScaled();
	public void setWidth(final float pWidth);
	public void setHeight(final float pHeight);

	public boolean isCullingEnabled();
	public void setCullingEnabled(final boolean pCullingEnabled);

	public boolean collidesWith(final IShape pOtherShape);
	public boolean getCollisionEnabled();
	public void setCollisionEnabled(final boolean pCollisionEnabled);
	public float[] getCollisionRegion();
	public void setCollisionRegion(final float pOffsetX, final float pOffsetY, final float pWidth, final float pHeight);
	/**
	 * This second collision-region form takes a percent in place of an explicit width and height.
	 */
	public void setCollisionRegion(final float pOffsetX, final float pOffsetY, final float pPercent);

	public float[] getSceneCenterCoordinates();
}
