/*
 * Base of menu layout animators. Subclasses implement prepareAnimations and buildAnimations over
 * the items and the camera size. They can use the stored alignment and spacing, and two helpers
 * that give the widest item and the column's total height.
 */
package Engine.entity.scene.menu.animator;

import Engine.entity.scene.menu.item.IMenuItem;

import java.util.ArrayList;

/**
 * Lays out a column of menu items: an alignment within the widest item and a spacing between
 * items.
 */
public abstract class BaseMenuAnimator {

	// ===========================================================
	// Fields
	// ===========================================================

	protected final HorizontalAlign mHorizontalAlign;
	/**
	 * Gap added between neighbouring items, not above the first or below the last.
	 */
	protected final float mMenuItemSpacing;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseMenuAnimator() {
		// The defaults are centre alignment and no gap.
		this(HorizontalAlign.CENTER, 0);
	}

	public BaseMenuAnimator(final HorizontalAlign pHorizontalAlign) {
		this(pHorizontalAlign, 0);
	}

	public BaseMenuAnimator(final float pMenuItemSpacing) {
		this(HorizontalAlign.CENTER, pMenuItemSpacing);
	}

	public BaseMenuAnimator(final HorizontalAlign pHorizontalAlign, final float pMenuItemSpacing) {
		this.mHorizontalAlign = pHorizontalAlign;
		this.mMenuItemSpacing = pMenuItemSpacing;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public abstract void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight);

	public abstract void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight);

	protected float getMaximumWidth(final ArrayList<IMenuItem> pMenuItems) {
		float maximumWidth = 0;
		for(final IMenuItem menuItem : pMenuItems) {
			// Uses scaled widths, so a scaled item counts at its shown size; an empty list gives
			// 0.
			maximumWidth = Math.max(maximumWidth, menuItem.getWidthScaled());
		}
		return maximumWidth;
	}

	/**
	 * The items' heights plus the spacing between them, e.g. 20 and 30 with spacing 5 give 55.
	 */
	protected float getOverallHeight(final ArrayList<IMenuItem> pMenuItems) {
		float overallHeight = 0;
		for(final IMenuItem menuItem : pMenuItems) {
			// Sums getHeight, the plain height, for each item.
			overallHeight += menuItem.getHeight();
		}
		// The max keeps an empty list at 0 rather than minus one spacing.
		return overallHeight + Math.max(0, pMenuItems.size() - 1) * this.mMenuItemSpacing;
	}
}
