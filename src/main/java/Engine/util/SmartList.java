/*
 * Adds nothing to ArrayList; the serialVersionUID keeps serialized forms stable.
 */
package Engine.util;

import java.util.ArrayList;

/**
 * The list a scene keeps its touch areas in.
 */
public class SmartList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;
}
