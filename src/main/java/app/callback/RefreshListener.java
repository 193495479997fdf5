/*
 * Listener with a single onRefresh notification that takes no arguments.
 */
package app.callback;

public interface RefreshListener {
    public void onRefresh();
}
