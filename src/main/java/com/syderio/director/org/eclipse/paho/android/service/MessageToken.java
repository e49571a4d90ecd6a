package com.syderio.director.org.eclipse.paho.android.service;

import i.b.a.a.a.o;
import i.b.a.a.a.p;

/**
 * Action token that also holds the message it was built with.
 */
class MessageToken extends ActionToken implements i.b.a.a.a.d_2 {
	private p message;

	MessageToken(MqttAndroidClient client, Object context, 
			i.b.a.a.a.b_2 listener, p message) {
		super(client, context, listener);
		this.message = message;
	}

	@Override
	public p getMessage() throws o {
		return this.message;
	}

}
