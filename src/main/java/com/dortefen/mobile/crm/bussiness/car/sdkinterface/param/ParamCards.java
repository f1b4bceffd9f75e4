package com.dortefen.mobile.crm.bussiness.car.sdkinterface.param;

/**
 * The signed-in user's card params, handed to the SDK at login: user id and ppu (the login ticket).
 */
public class ParamCards {
	public String uid;
	public String ppu;

	public ParamCards(String uid, String ppu) {
		this.uid = uid;
		this.ppu = ppu;
	}
}
