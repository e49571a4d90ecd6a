package com.syderio.director.org.eclipse.paho.android.service;

import i.b.a.a.a.o;
import i.b.a.a.a.w.v.u;

/**
 * This class represents a token which tracks the success or failure of an
 * operation. It is used as a return value for non-blocking methods.
 */
class ActionToken implements i.b.a.a.a.f_2 {

	private o exception = null;

	private volatile o lastException = null;
	private volatile boolean completed = false;

	private String[] topics = null;

	private Object userContext = null;

	private i.b.a.a.a.b_2 listener = null;

	private i.b.a.a.a.f_2 delegate;

	private MqttAndroidClient client;

	private Object lock = new Object();

	ActionToken(MqttAndroidClient client, Object userContext,
                i.b.a.a.a.b_2 listener) {
		this(client, userContext, listener, null);
	}

	ActionToken(MqttAndroidClient client, Object userContext,
                i.b.a.a.a.b_2 listener, String[] topics) {
		this.client = client;
		this.userContext = userContext;
		this.listener = listener;
		this.topics = topics;
	}

	@Override
	public String[] a() {
		return topics;
	}

	@Override
	public i.b.a.a.a.b_2 b() {
		return listener;
	}

	@Override
	public i.b.a.a.a.c_2 c() {
		return client;
	}

	@Override
	public u d() {
		// Requires setDelegate to have been called first, because delegate is null until then.
		return delegate.d();
	}

	void signalComplete() {
		// The completed flag and notifyAll are under lock, and the listener runs while the lock is
		// still held.
		synchronized (lock) {
			completed = true;
			lock.notifyAll();
			if (listener != null) {
				listener.b(this);
			}
		}
	}

	void signalFailure(Throwable exception) {
		synchronized (lock) {
			completed = true;
			// A throwable that is not an o is wrapped, so exception always holds an o.
			// lastException is set only for an unwrapped o. The listener gets the original
			// throwable.
			if (exception instanceof o) {
				this.exception = (o) exception;
			} else {
				this.exception = new o(exception);
			}
			lock.notifyAll();
			if (exception instanceof o) {
				this.lastException = (o) exception;
			}
			if (listener != null) {
				listener.a(this, exception);
			}
		}
	}

	/**
	 * Sets the internal token that will be used to delegate the action.
	 *
	 * @param delegate
	 * the token used to delegate the action
	 */
	void setDelegate(i.b.a.a.a.f_2 delegate) {
		this.delegate = delegate;
	}
}
