/*
 * Contract for objects that draw themselves onto a supplied Canvas.
 */
package Engine.bitmap;

import android.graphics.Canvas;

public interface IDrawable {

	public void onDraw(Canvas canvas);
	
}
