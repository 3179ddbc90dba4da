/*
 * Ignores each MeasureSpec's mode and takes only its size, so the view reports exactly the space
 * offered; under an UNSPECIFIED spec that size may be 0.
 */
package Engine.engine.Options;

import Engine.ui.view.GameView;

import android.view.View.MeasureSpec;

/**
 * The GameView takes all the space it is given.
 */
public class FillResolutionPolicy implements IResolutionPolicy {
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onMeasure(final GameView pGameView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		pGameView.setMeasuredDimensionProxy(MeasureSpec.getSize(pWidthMeasureSpec), MeasureSpec.getSize(pHeightMeasureSpec));
	}
}
