package app.callback;

public interface ErrorCallback {

	/**
	 * Reports a failure with its source, code, message and type.
	 */
	public void errorCallBack(String errorSource, String errorCode, String message, String type);

}
