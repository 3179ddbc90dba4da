/*
 * Sets what every modifier offers: rewinding with reset, cloning, its duration and elapsed
 * seconds, and stepping on an item. Composites rely on isFinished and on the seconds onUpdate
 * returns.
 */
package Engine.entity.modifier.Abstract;

/**
 * Changes an item of type T over a duration. onUpdate returns the seconds it used, so the time
 * left over when it finishes can go on to whatever follows it.
 */
public interface IModifier<T> extends Cloneable {
	// ===========================================================
	// Methods
	// ===========================================================

	public void reset();

	public boolean isFinished();

	public boolean isRemoveWhenFinished();

	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished);

	public boolean isIgnoreUpdate();

	public void setIgnoreUpdate(final boolean pIgnoreUpdate);

	public IModifier<T> clone();

	public float getDuration();

	public float getSecondsElapsed();

	public float onUpdate(final float pSecondsElapsed, final T pItem);
}
