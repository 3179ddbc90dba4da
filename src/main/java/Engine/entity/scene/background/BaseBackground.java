/*
 * Holds the state common to backgrounds: an integer ID and a list of modifiers that animate the
 * background. Each onUpdate runs the modifiers against this background and drops those that are
 * finished and ask to be removed, while reset rewinds the ones still held. Only the ID is written
 * and read by the external form.
 */
package Engine.entity.scene.background;

import Engine.entity.modifier.Abstract.IModifier;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * Base of the backgrounds: runs its background modifiers on each update and keeps an ID.
 */
public abstract class BaseBackground implements IBackground {

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Fields
	// ===========================================================

	private int mID;
	/**
	 * Modifiers in the order added; each runs with this background as its target.
	 */
	private final ArrayList<IModifier<IBackground>> mBackgroundModifiers = new ArrayList<IModifier<IBackground>>();

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public int getID() {
		return this.mID;
	}

	public void setID(final int pID) {
		this.mID = pID;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void addBackgroundModifier(final IModifier<IBackground> pBackgroundModifier) {
		this.mBackgroundModifiers.add(pBackgroundModifier);
	}

	public boolean removeBackgroundModifier(final IModifier<IBackground> pBackgroundModifier) {
		return this.mBackgroundModifiers.remove(pBackgroundModifier);
	}

	public void clearBackgroundModifiers() {
		this.mBackgroundModifiers.clear();
	}

	/**
	 * Walks a copy, since a modifier's listener may add or remove modifiers.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for(final IModifier<IBackground> modifier : new ArrayList<IModifier<IBackground>>(this.mBackgroundModifiers)) {
			// Modifiers flagged to ignore updates are skipped, and are also never removed here.
			if(!modifier.isIgnoreUpdate()) {
				modifier.onUpdate(pSecondsElapsed, this);
				// A finished modifier stays, and keeps being updated, unless it asks to be
				// removed.
				if(modifier.isFinished() && modifier.isRemoveWhenFinished()) {
					this.mBackgroundModifiers.remove(modifier);
				}
			}
		}
	}

	public void reset() {
		// Walks the live list, so changing the list from within a reset would throw
		// ConcurrentModificationException.
		for(final IModifier<IBackground> modifier : this.mBackgroundModifiers) {
			modifier.reset();
		}
	}

	public void readExternal(final ObjectInput pInput) throws IOException, ClassNotFoundException {
		// Reads just the ID, in the order writeExternal wrote it; modifiers are not restored.
		this.mID = pInput.readInt();
	}

	public void writeExternal(final ObjectOutput pOutput) throws IOException {
		// Writes only the ID; modifiers are left out.
		pOutput.writeInt(this.mID);
	}
}
