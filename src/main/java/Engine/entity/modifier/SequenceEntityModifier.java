/*
 * Chains entity modifiers so they play back to back as one modifier whose duration is the sum of
 * theirs. onUpdate hands each frame's time to the current child, moves the index on when that
 * child finishes, and feeds any unused time to the next child, so no time is lost at the seams.
 * The index, the children and the elapsed time are state shared between onUpdate and reset, and
 * reset rewinds all of them together.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.BaseEntityModifier;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.Abstract.IModifier;

/**
 * Runs its modifiers one after another; time left over when one ends goes on to the next in the
 * same update. The sub-sequence listener is told the index of each that ends, then, after the
 * last, its own listener.
 */
public class SequenceEntityModifier extends BaseEntityModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	private final ISubSequenceShapeModifierListener mSubSequenceShapeModifierListener;
	private final IEntityModifier[] mEntityModifiers;
	/**
	 * Index of the child now running; it equals the array length only once the sequence has
	 * finished.
	 */
	private int mCurrentIndex;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, null, pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final ISubSequenceShapeModifierListener pSubSequenceShapeModifierListener, final IEntityModifier... pEntityModifiers) {
		super(0, pEntityModifierListener);
		this.mSubSequenceShapeModifierListener = pSubSequenceShapeModifierListener;
		this.mEntityModifiers = pEntityModifiers;
		for (final IEntityModifier modifier : pEntityModifiers) {
			// The duration starts at 0 in super and adds up the children's, e.g. 1 s and 0.5 s
			// give 1.5 s; no children give 0.
			this.mDuration += modifier.getDuration();
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public SequenceEntityModifier clone() {
		final IEntityModifier[] modifiers = new IEntityModifier[this.mEntityModifiers.length];
		for (int i = 0; i < modifiers.length; i++) {
			// Children are cloned one by one so the copy can run without disturbing this
			// sequence's children; the listeners are passed on as they are.
			modifiers[i] = this.mEntityModifiers[i].clone();
		}
		return new SequenceEntityModifier(this.mEntityModifierListener, this.mSubSequenceShapeModifierListener, modifiers);
	}

	@Override
	public void reset() {
		super.reset();
		// The index and each child must be rewound along with the base state, or the next run
		// would resume mid-sequence.
		this.mCurrentIndex = 0;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		// Worked case: two children of 1 s each, the first with 0.2 s left, and an update of 0.5
		// s. The first uses 0.2 and ends (sub listener gets index 0), left becomes 0.3, the second
		// uses 0.3, and 0.5 is returned.
		while (left > 0 && !this.mFinished) {
			final IEntityModifier current = this.mEntityModifiers[this.mCurrentIndex];
			final float used = current.onUpdate(left, pItem);
			left -= used;
			this.mSecondsElapsed += used;
			// The sub-sequence listener hears of every child that ends, before the sequence's own
			// listener hears of the last.
			if (current.isFinished()) {
				if (this.mSubSequenceShapeModifierListener != null) {
					this.mSubSequenceShapeModifierListener.onSubSequenceFinished(current, pItem, this.mCurrentIndex);
				}
				if (++this.mCurrentIndex == this.mEntityModifiers.length) {
					this.mFinished = true;
					if (this.mEntityModifierListener != null) {
						this.mEntityModifierListener.onModifierFinished(this, pItem);
					}
				}
			}
		}
		// Time actually used; it is less than pSecondsElapsed only when the sequence ended part
		// way through this update.
		return pSecondsElapsed - left;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface ISubSequenceShapeModifierListener {
		/**
		 * pIndex is the finished child's position in the array given to the constructor.
		 */
		public void onSubSequenceFinished(final IModifier<IEntity> pModifier, final IEntity pItem, final int pIndex);
	}
}
