/*
 * Makes a text label usable as a menu entry. The single constructor passes position, color, string
 * and text size to Text and then stores an integer ID, which getID returns unchanged. Both
 * selection callbacks are empty, so the label looks the same whether it is selected or not.
 */
package Engine.entity.scene.menu.item;

import Engine.entity.text.Text;

public class TextMenuItem extends Text implements IMenuItem {
	// ===========================================================
	// Fields
	// ===========================================================

	private final int mID;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TextMenuItem(final int pID, final float pX, final float pY, final int pColor, final String pText, final float pTextSize) {
		super(pX, pY, pColor, pText, pTextSize);
		this.mID = pID;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public int getID() {
		return this.mID;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onSelected() {
		
	}

	/**
	 * No visual reaction to losing selection; override this in a subclass to add one.
	 */
	@Override
	public void onUnselected() {
	}
}
