// Stand-in for the Bukkit API, not the real one: only what Orbiter calls.
package org.bukkit;

public class Location {
	private double x, y, z;
	private float yaw, pitch;

	public Location(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * Bukkit's own form differs; the tests match this one.
	 */
	public String toString() {
		return x + ", " + y + ", " + z + ", facing " + yaw + ", " + pitch;
	}
}
