/*
 * Callback reporting a result as a numeric id paired with a message string.
 */
package app.callback;

public interface IdMessageCallback {
	
	public void onResult(long id, String msg);

}
