package com.syderio.director.org.eclipse.paho.android.service;

/**
 * An internal interface allowing callbacks from the MQtt service.
 */
public interface ServiceCallback {
	/**
	 * 
	 * @param clientHandle
	 *            a string which identifies the client which invoked the service
	 * @param activityToken
	 *            the invocation context of the operation
	 */
	abstract void notifySuccess(String clientHandle, String activityToken);

	/**
	 * 
	 * @param clientHandle
	 *            a string which identifies the client which invoked the service
	 * @param activityToken
	 *            the invocation context of the operation
	 */
	abstract void notifyProgress(String clientHandle, String activityToken);

	/**
	 * 
	 * @param clientHandle
	 *            a string which identifies the client which invoked the service
	 * @param activityToken
	 *            the invocation context of the operation
	 * @param e
	 *            and exception thrown (may be null)
	 */
	abstract void notifyFailure(String clientHandle, String activityToken,
								Exception e);

}
