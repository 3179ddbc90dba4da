/*
 * Describes what a menu entry adds to a shape: an integer ID, redeclared from IShape, and
 * callbacks a menu invokes when the entry gains or loses selection.
 */
package Engine.entity.scene.menu.item;

import Engine.entity.shape.IShape;

public interface IMenuItem extends IShape{
	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public int getID();

	// ===========================================================
	// Methods
	// ===========================================================

	public void onSelected();

	public void onUnselected();
}
