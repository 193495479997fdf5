package app.callback;

public interface ErrorCallback {

	/**
	 * Reports a failure with title, message, API action and code.
	 */
	public void errorCallBack(String title, String msg, String apiAction, String errorCode);

}
