/*
 * Receives the MessageBox EVENT_ code saying how a box closed.
 */
package Engine.ui.view;

public interface IMessageBoxExitCallback {

	public void MessageBoxExit(int event);
}
