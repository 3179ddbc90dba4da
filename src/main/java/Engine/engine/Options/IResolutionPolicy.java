package Engine.engine.Options;

import Engine.ui.view.GameView;

/**
 * Sizes the GameView when it is measured, through GameView.setMeasuredDimensionProxy.
 */
public interface IResolutionPolicy {
	// ===========================================================
	// Methods
	// ===========================================================

	public void onMeasure(final GameView pGameView, final int pWidthMeasureSpec, final int pHeightMeasureSpec);
}
