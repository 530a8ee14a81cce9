package com.vellero.physics;

/**
 * Set on a body: what it is ("player", "enemy", "shot", "ground") and the object it belongs to.
 */
public final class UserData {
	public final String type;
	public final Object owner;

	public UserData(String type, Object owner) {
		this.type = type;
		this.owner = owner;
	}
}
