/*
 * Maps rectangular shapes into scene space with each shape's own transform and compares them
 * there. Containment runs the point back through the inverse transform and tests it against the
 * unscaled box. Collision turns each shape's collision sub-box into a scene quad and runs a
 * separating-axis test along both shapes' local axes. Each test also rewrites the polylines passed
 * in, so the outlines that were tested can be drawn.
 */
package Engine.collision;

import Engine.entity.shape.Line;
import Engine.entity.shape.Polyline;
import Engine.entity.shape.RectangularShape;

/**
 * Hit tests on rectangular shapes as they are drawn, rotation and scale included. Each test fills
 * the given polylines with the scene outlines it used, for the debug view.
 */
public class RectangularShapeCollisionChecker {
	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Whether the scene point lies in the shape's local box (0, 0, width, height).
	 */
	public static boolean checkContains(final RectangularShape pShape, final float pX, final float pY, final Polyline pPolyline) {
		final float width = pShape.getWidth();
		final float height = pShape.getHeight();
		RectangularShapeCollisionChecker.outline(pShape, 0, 0, width, height, pPolyline);

		// Moving the point into local space turns a rotated test into an axis-aligned one. The NaN
		// returned for a zero-scale shape fails every comparison, so such a shape contains
		// nothing.
		final float[] local = pShape.convertSceneToLocalCoordinates(pX, pY);
		return (local[0] >= 0) && (local[0] <= width) && (local[1] >= 0) && (local[1] <= height);
	}

	/**
	 * Whether the two collision regions, as scene quads, overlap (no separating axis).
	 */
	public static boolean checkCollision(final RectangularShape pShapeA, final RectangularShape pShapeB, final Polyline pPolylineA, final Polyline pPolylineB) {
		final float[] quadA = RectangularShapeCollisionChecker.collisionQuad(pShapeA, pPolylineA);
		final float[] quadB = RectangularShapeCollisionChecker.collisionQuad(pShapeB, pPolylineB);
		// Two quads whose opposite sides are parallel need only four axes, two per shape. && skips
		// the second shape's axes once the first shape's find a gap.
		return !RectangularShapeCollisionChecker.hasSeparatingAxis(pShapeA, quadA, quadB) && !RectangularShapeCollisionChecker.hasSeparatingAxis(pShapeB, quadB, quadA);
	}

	private static float[] collisionQuad(final RectangularShape pShape, final Polyline pPolyline) {
		// The collision box starts at the offset and spans a fraction of the size: width 100,
		// offset 10 and percent 0.5 give local x from 10 to 60.
		final float left = pShape.getCollisionOffsetX();
		final float top = pShape.getCollisionOffsetY();
		return RectangularShapeCollisionChecker.outline(pShape, left, top,
				left + pShape.getWidth() * pShape.getCollisionWidthPercent(),
				top + pShape.getHeight() * pShape.getCollisionHeightPercent(), pPolyline);
	}

	/**
	 * Takes the local box's corners to the scene (x0, y0, ... x3, y3, in order round the box) and
	 * puts its four edges into the polyline.
	 */
	private static float[] outline(final RectangularShape pShape, final float pLeft, final float pTop, final float pRight, final float pBottom, final Polyline pPolyline) {
		// Corners run top-left, top-right, bottom-right, bottom-left, so each pair of neighbours
		// forms an edge.
		final float[] local = {pLeft, pTop, pRight, pTop, pRight, pBottom, pLeft, pBottom};
		final float[] quad = new float[8];
		final Line[] lines = new Line[4];
		for(int i = 0; i < 4; i++) {
			final float[] corner = pShape.convertLocalToSceneCoordinates(local[2 * i], local[2 * i + 1]);
			quad[2 * i] = corner[0];
			quad[2 * i + 1] = corner[1];
		}
		for(int i = 0; i < 4; i++) {
			// Wraps the last corner back to the first to close the outline.
			final int j = (i + 1) % 4;
			lines[i] = new Line(quad[2 * i], quad[2 * i + 1], quad[2 * j], quad[2 * j + 1]);
		}
		pPolyline.setLines(lines);
		return quad;
	}

	/**
	 * Whether a normal of pShape's local x or y direction in the scene (the normals of its quad's
	 * edges, even where the quad has no width or height) keeps the two quads' projections apart.
	 */
	private static boolean hasSeparatingAxis(final RectangularShape pShape, final float[] pQuad, final float[] pOther) {
		final float[] origin = pShape.convertLocalToSceneCoordinates(0, 0);
		for(int i = 0; i < 2; i++) {
			// (0,0) to (1,0) and (0,0) to (0,1) give the local x and y directions in the scene,
			// with scale and rotation included; the translation cancels out in the difference.
			final float[] end = pShape.convertLocalToSceneCoordinates(1 - i, i);
			// Turning the direction by 90 degrees gives its normal. It is not normalised, which
			// does not matter because only the order of the projections is compared.
			final float axisX = origin[1] - end[1];
			final float axisY = end[0] - origin[0];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for(int k = 0; k < 4; k++) {
				final float a = pQuad[2 * k] * axisX + pQuad[2 * k + 1] * axisY;
				final float b = pOther[2 * k] * axisX + pOther[2 * k + 1] * axisY;
				minA = Math.min(minA, a);
				maxA = Math.max(maxA, a);
				minB = Math.min(minB, b);
				maxB = Math.max(maxB, b);
			}
			// Strict comparisons, so quads that only touch share a projection value and count as
			// colliding. A shape scaled to 0 gives a zero axis here: every projection is 0 and
			// that axis never separates.
			if((maxA < minB) || (maxB < minA)) {
				return true;
			}
		}
		return false;
	}
}
