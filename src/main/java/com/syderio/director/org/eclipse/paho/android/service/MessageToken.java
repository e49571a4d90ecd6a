/*
 * Extends the action token with the message being published, so a delivery token can hand that
 * message back while completion, failure and waiting stay in the parent.
 */
package com.syderio.director.org.eclipse.paho.android.service;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

class MessageToken extends ActionToken implements IMqttDeliveryToken {
	private MqttMessage message;

	MessageToken(MqttAndroidClient client, Object context, 
			IMqttActionListener listener, MqttMessage message) {
		super(client, context, listener);
		this.message = message;
	}

	@Override
	public MqttMessage getMessage() throws MqttException {
		return this.message;
	}

}
