package com.igexin.sdk;

/**
 * Stand-in for the push service SDK's Tag: a name.
 */
public class Tag {
	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
