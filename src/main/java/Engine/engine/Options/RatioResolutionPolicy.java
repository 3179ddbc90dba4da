/*
 * Letterboxes the GameView: it keeps a fixed width-to-height ratio and shrinks whichever side
 * would overflow the space offered.
 */
package Engine.engine.Options;

import Engine.ui.view.GameView;

import android.view.View.MeasureSpec;

/**
 * The GameView takes the largest box of the given width:height ratio that fits the space.
 */
public class RatioResolutionPolicy implements IResolutionPolicy {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mRatio;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		// Kept as one float: 4 and 3 give about 1.333.
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onMeasure(final GameView pGameView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final int specWidth = MeasureSpec.getSize(pWidthMeasureSpec);
		final int specHeight = MeasureSpec.getSize(pHeightMeasureSpec);
		// Width is the limit when the height times the ratio would need more than is offered: at
		// 4:3, 1080x1920 would need 2560 wide, so the view becomes 1080x810.
		if (specWidth < specHeight * this.mRatio) {
			pGameView.setMeasuredDimensionProxy(specWidth, Math.round(specWidth / this.mRatio));
		} else {
			// Otherwise height is the limit: 1920x1080 at 4:3 becomes 1440x1080.
			pGameView.setMeasuredDimensionProxy(Math.round(specHeight * this.mRatio), specHeight);
		}
	}
}
