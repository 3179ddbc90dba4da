/*
 * Places menu items at their final positions at once, so buildAnimations has nothing to do. The
 * items form a column centred on the camera, stacked top to bottom with the configured spacing,
 * and each item is aligned within the width of the widest item.
 */
package Engine.entity.scene.menu.animator;

import Engine.entity.scene.menu.item.IMenuItem;

import java.util.ArrayList;

public class DirectMenuAnimator extends BaseMenuAnimator {

    // ===========================================================
    // Constructors
    // ===========================================================

    public DirectMenuAnimator() {
       super();
	}

    public DirectMenuAnimator(final HorizontalAlign pHorizontalAlign) {
       super(pHorizontalAlign);
	}

    public DirectMenuAnimator(final float pMenuItemSpacing) {
       super(pMenuItemSpacing);
	}

    public DirectMenuAnimator(final HorizontalAlign pHorizontalAlign, final float pMenuItemSpacing) {
       super(pHorizontalAlign, pMenuItemSpacing);
	}

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		final float maximumWidth = this.getMaximumWidth(pMenuItems);
		final float overallHeight = this.getOverallHeight(pMenuItems);

		// Centres the column; for example a camera 800 wide and a widest item of 200 give x = 300.
		final float x = (pCameraWidth - maximumWidth) * 0.5f;
		final float y = (pCameraHeight - overallHeight) * 0.5f;
		float onScreenYOffset = 0;
		
		final float menuItemSpacing = this.mMenuItemSpacing;


		final int menuItemCount = pMenuItems.size();
		for(int i = 0; i < menuItemCount; i++) {
			final IMenuItem menuItem = pMenuItems.get(i);
			final float itemX;
			
			switch (this.mHorizontalAlign) {
				case LEFT:
				  itemX = 0;
				  break;
				case RIGHT:
				  // For example, with a widest item of 200 and an item 150 wide, RIGHT gives itemX
				  // = 50 and CENTER gives 25.
				  itemX = (maximumWidth - menuItem.getWidthScaled()) ;
				  break;
				case CENTER:			
				default:
				  itemX = (maximumWidth - menuItem.getWidthScaled()) * 0.5f;
				  break;
  			}			
			
			menuItem.setPosition(x + itemX, y + onScreenYOffset);			
			// The next item starts below this one; for example height 40 with spacing 10 moves the
			// offset down by 50.
			onScreenYOffset += menuItem.getHeight() + menuItemSpacing;
		}
	}

	@Override
	public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		// Nothing to animate: items are placed directly in prepareAnimations
    }
}
