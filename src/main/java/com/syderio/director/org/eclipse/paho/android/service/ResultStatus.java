package com.syderio.director.org.eclipse.paho.android.service;

/**
 * The status of an operation.
 */
enum ResultStatus {
	/**
	 * The operation succeeded
	 */
	OK,

	/**
	 * The operation failed
	 */
	ERROR,

	/**
	 * No result returned.
	 */
	NO_RESULT
}
