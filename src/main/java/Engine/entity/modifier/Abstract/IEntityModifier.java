/*
 * Fixes IModifier's item type to IEntity and narrows clone to return an entity modifier, so loops
 * and parallels can clone the modifiers they hold.
 */
package Engine.entity.modifier.Abstract;

import Engine.entity.IEntity;

/**
 * A modifier of entities, told to its listener once when it finishes.
 */
public interface IEntityModifier extends IModifier<IEntity> {
	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public IEntityModifier clone();

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface IEntityModifierListener {
		/**
		 * BaseEntityModifier calls this once, on the update that reaches the end, after it marks
		 * the modifier finished.
		 */
		public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem);
	}
}
