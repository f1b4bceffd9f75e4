/*
 * Callback contract whose implementers receive String values through two separate methods.
 */
package dalnenor;

public interface StringHandler {
	public void	onPrimary(String value);
	public void onSecondary(String value);
}
