package Engine.util;

/**
 * An item kept in a pool for reuse.
 */
public abstract class PoolItem {
}
