/*
 * An easing modifier that moves an entity's x relative to a second, reference entity and leaves y
 * unchanged. The superclass interpolates a single value from pFromDx to pToDx over the duration,
 * and each step sets the target's x to the reference entity's current x plus that value. For
 * example, with the reference at x = 100 and a span from 0 to 50, the target moves from 100 to
 * 150, and it also follows the reference if the reference moves during the span.
 */
package com.tortetix.totorobridge;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.Abstract.SingleValueSpanShapeModifier;
import Engine.entity.modifier.ease.IEaseFunction;

public class MoveDXModifier extends SingleValueSpanShapeModifier {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final long serialVersionUID = 1L;

    // ===========================================================
    // Fields
    // ===========================================================
	private IEntity entity = null;
    // ===========================================================
    // Constructors
    // ===========================================================

    public MoveDXModifier() {
        super();
    }

    /**
     * entity is the reference whose x is read on every step; it may differ from the entity the
     * modifier is registered on.
     */
    public MoveDXModifier(IEntity entity, final float pDuration, final float pFromDx, final float pToDx, final IEntityModifier.IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pFromDx, pToDx, pEntityModifierListener, IEaseFunction.DEFAULT);
        this.entity = entity;
    }

    public MoveDXModifier(IEntity entity, final float pDuration, final float pFromDx, final float pToDx, final IEntityModifier.IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
        super(pDuration, pFromDx, pToDx, pEntityModifierListener, pEaseFunction);
        this.entity = entity;
    }

    /**
     * Copies keep the same reference entity, so a clone tracks the same object.
     */
    protected MoveDXModifier(final MoveDXModifier pMoveXModifier) {
        super(pMoveXModifier);
        this.entity = pMoveXModifier.entity;
    }
    
    
    /**
     * Overwrites the inherited start value, which changes where the span begins.
     */
    public void setFromX(float x){
    	this.mFromValue = x;
    }

    public MoveDXModifier(IEntity entity, final float pDuration, final float pFromDx, final float pToDx) {
        this(entity, pDuration, pFromDx, pToDx, null, IEaseFunction.DEFAULT);
    }

    public MoveDXModifier(IEntity entity, final float pDuration, final float pFromDx, final float pToDx, final IEaseFunction pEaseFunction) {
        this(entity, pDuration, pFromDx, pToDx, null, pEaseFunction);
    }

    @Override
    public MoveDXModifier clone() {
        return new MoveDXModifier(this);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onSetInitialValue(final IEntity pEntity, final float pX) {
        // Reads entity.getX() at call time rather than a stored start x, so the offset is always
        // relative to the reference's current position.
        pEntity.setPosition(entity.getX()+pX, pEntity.getY());
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pX) {
        pEntity.setPosition(entity.getX()+pX, pEntity.getY());
    }

}
