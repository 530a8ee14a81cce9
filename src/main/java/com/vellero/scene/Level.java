package com.vellero.scene;

/**
 * One level: its number (1 to 80), its length, its boss and whether it is won.
 */
public final class Level {
	public static final float WIDTH = 3000, GROUND_TOP = 64;
	public final int number;
	public boolean completed;

	Level(int number) {
		this.number = number;
	}

	/** The boss variant, 1 to 8. */
	int bossVariant() {
		return (number - 1) % 8 + 1;
	}

	/** Bosses of worlds 3 and 4 blink after a hit. */
	boolean bossFlashes() {
		return (number - 1) / 20 >= 2;
	}
}
