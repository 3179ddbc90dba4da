/*
 * Lists the alignments DirectMenuAnimator uses to place each item within the widest item's width.
 */
package Engine.entity.scene.menu.animator;

public enum HorizontalAlign {
    // ===========================================================
    // Elements
    // ===========================================================
	LEFT, CENTER, RIGHT;
}
