/*
 * Abstract pool item that can also be run as a Runnable; it adds no members of its own.
 */
package Engine.util;

public abstract class RunnablePoolItem extends PoolItem implements Runnable {
}
