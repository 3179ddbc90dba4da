/*
 * Defines what a scene background must offer: drawing, update handling and Externalizable
 * persistence, plus setters for colour and alpha and a list of IModifier objects that can be
 * added, removed one at a time (with a boolean result) or cleared.
 */
package Engine.entity.scene.background;

import Engine.Handler.IUpdateHandler;
import Engine.bitmap.IDrawable;
import Engine.entity.modifier.Abstract.IModifier;

import java.io.Externalizable;

public interface IBackground extends IDrawable, IUpdateHandler, Externalizable {

    // ===========================================================
    // Methods
    // ===========================================================

    public void setColor(final float pRed, final float pGreen, final float pBlue);
    public void setAlpha(final float pAlpha);
    public void addBackgroundModifier(final IModifier<IBackground> pBackgroundModifier);
    public boolean removeBackgroundModifier(final IModifier<IBackground> pBackgroundModifier);
    public void clearBackgroundModifiers();
}
