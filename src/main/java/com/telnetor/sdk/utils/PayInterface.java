package com.telnetor.sdk.utils;

/**
 * What a payment screen does with the payment center's answers: pays the created order, and
 * reports its result back to the caller when it closes.
 */
public interface PayInterface {

	/** Pays the order the payment center created, as its answer describes. */
	public void payment(String response);

	/** Reports the result to the caller and closes the screen. */
	public void goBack();
}
