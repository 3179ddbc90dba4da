/*
 * Top of an entity tree that also owns a background and a list of touch areas. Drawing and
 * updating go through the Entity managed hooks, with the background handled before the children.
 * Touches arrive through onSceneTouchEvent, which tries touch areas from the most recently
 * registered down, converting to each area's local coordinates. It falls back to the scene
 * listener when no area takes the event.
 */
package Engine.entity.scene;

import Engine.Touch.controller.TouchEvent;
import Engine.entity.Entity;
import Engine.entity.layer.Layer;
import Engine.entity.scene.background.IBackground;
import Engine.util.SmartList;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * The root entity the engine draws, updates and hands touches to. Its background is drawn behind
 * its children. A touch goes to its touch areas, the last registered first, then to its listener.
 */
public class Scene extends Entity {

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Fields
	// ===========================================================

	private SmartList<ITouchArea> mTouchAreas = new SmartList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	/**
	 * When false, touch areas are skipped and every touch goes straight to the scene listener.
	 */
	private boolean mOnAreaTouchEnable = true;
	/**
	 * Optional; null means nothing is drawn or updated behind the children.
	 */
	private IBackground mBackground;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Scene() {
		super();
	}

	/**
	 * Attaches pLayerCount empty Layers as children; zero or a negative count attaches none.
	 */
	public Scene(final int pLayerCount) {
		for(int i = 0; i < pLayerCount; i++) {
			this.attachChild(new Layer());
		}
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public IBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	public SmartList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void setTouchAreas(final SmartList<ITouchArea> pTouchAreas) {
		// Replaces the list itself, so areas registered earlier stay in the old list and later
		// registrations go to the new one.
		this.mTouchAreas = pTouchAreas;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		// Later registrations are tried first on touch, so register the top-most areas last.
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		// Returns the list's own result from remove.
		return this.mTouchAreas.remove(pTouchArea);
	}

	public IOnSceneTouchListener getOnSceneTouchListener() {
		return this.mOnSceneTouchListener;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchEnable(final boolean pOnAreaTouchEnable) {
		this.mOnAreaTouchEnable = pOnAreaTouchEnable;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onManagedDraw(final Canvas pCanvas) {
		if(this.mBackground != null) {
			// Drawn first so the children paint over it.
			this.mBackground.onDraw(pCanvas);
		}
		super.onManagedDraw(pCanvas);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(this.mBackground != null) {
			// Updated before the children, in the same step.
			this.mBackground.onUpdate(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Walks a copy of the areas, since a touched area may unregister areas. Returns whether an
	 * area or the listener handled the touch.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		if(this.mOnAreaTouchEnable) {
			// The copy keeps the loop stable if a touched area registers or unregisters areas.
			final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(this.mTouchAreas);
			// Walks backwards: with areas A then B registered and both containing the point, B is
			// asked first.
			for(int i = touchAreas.size() - 1; i >= 0; i--) {
				final ITouchArea touchArea = touchAreas.get(i);
				if(touchArea.contains(x, y)) {
					// contains gets scene coordinates, while onAreaTouched gets the local pair
					// from indexes 0 and 1 of the returned array.
					final float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
					// The first area that returns true ends the dispatch; one returning false lets
					// the areas beneath it, and then the listener, try.
					if(touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
						return true;
					}
				}
			}
		}
		// Without a listener, a touch no area took reports false.
		return (this.mOnSceneTouchListener != null) && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface ITouchArea {
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {
		/**
		 * Gets the scene itself along with the event, and returns whether it handled the event.
		 */
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}
}
