package com.syderio.director.org.eclipse.paho.android.service;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

/**
 * This class represents a token which tracks the success or failure of an
 * operation. It is used as a return value for non-blocking methods.
 */
class ActionToken implements IMqttToken {

	private MqttException exception = null;

	private volatile MqttException lastException = null;
	private volatile boolean completed = false;

	private String[] topics = null;

	private Object userContext = null;

	private IMqttActionListener listener = null;

	private IMqttToken delegate;

	private MqttAndroidClient client;

	private Object lock = new Object();

	ActionToken(MqttAndroidClient client, Object userContext,
                IMqttActionListener listener) {
		this(client, userContext, listener, null);
	}

	ActionToken(MqttAndroidClient client, Object userContext,
                IMqttActionListener listener, String[] topics) {
		this.client = client;
		this.userContext = userContext;
		this.listener = listener;
		this.topics = topics;
	}

	@Override
	public String[] getTopics() {
		return topics;
	}

	@Override
	public IMqttActionListener getActionCallback() {
		return listener;
	}

	@Override
	public IMqttAsyncClient getClient() {
		return client;
	}

	@Override
	public MqttWireMessage getResponse() {
		// Requires setDelegate to have been called first, because delegate is null until then.
		return delegate.getResponse();
	}

	@Override
	public void waitForCompletion() throws MqttException {
		waitForCompletion(-1);
	}

	@Override
	public void waitForCompletion(long timeout) throws MqttException {
		// A negative timeout waits until the service reports the outcome.
		synchronized (lock) {
			long end = System.currentTimeMillis() + timeout;
			while (!completed && (timeout < 0 || System.currentTimeMillis() < end)) {
				try {
					lock.wait(timeout < 0 ? 0 : Math.max(1, end - System.currentTimeMillis()));
				} catch (InterruptedException e) {
					throw new MqttException(e);
				}
			}
			if (!completed) {
				throw new MqttException(MqttException.REASON_CODE_CLIENT_TIMEOUT);
			}
			if (lastException != null) {
				throw lastException;
			}
		}
	}

	@Override
	public boolean isComplete() {
		return completed;
	}

	@Override
	public MqttException getException() {
		return exception;
	}

	@Override
	public void setActionCallback(IMqttActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void setUserContext(Object userContext) {
		this.userContext = userContext;
	}

	@Override
	public Object getUserContext() {
		return userContext;
	}

	@Override
	public int getMessageId() {
		return delegate.getMessageId();
	}

	@Override
	public int[] getGrantedQos() {
		return delegate.getGrantedQos();
	}

	@Override
	public boolean getSessionPresent() {
		return delegate.getSessionPresent();
	}

	void signalComplete() {
		// The completed flag and notifyAll are under lock, and the listener runs while the lock is
		// still held.
		synchronized (lock) {
			completed = true;
			lock.notifyAll();
			if (listener != null) {
				listener.onSuccess(this);
			}
		}
	}

	void signalFailure(Throwable exception) {
		synchronized (lock) {
			completed = true;
			// A throwable that is not an MqttException is wrapped, so exception always holds one.
			// lastException is set for every failure, using the wrapped exception where one was made. The
			// listener gets the original throwable.
			if (exception instanceof MqttException) {
				this.exception = (MqttException) exception;
			} else {
				this.exception = new MqttException(exception);
			}
			lock.notifyAll();
			if (exception instanceof MqttException) {
				this.lastException = (MqttException) exception;
			} else {
				this.lastException = this.exception;
			}
			if (listener != null) {
				listener.onFailure(this, exception);
			}
		}
	}

	/**
	 * Sets the internal token that will be used to delegate the action.
	 *
	 * @param delegate
	 * the token used to delegate the action
	 */
	void setDelegate(IMqttToken delegate) {
		this.delegate = delegate;
	}
}
