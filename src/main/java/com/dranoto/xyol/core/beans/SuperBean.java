package com.dranoto.xyol.core.beans;

/**
 * Base of every bean. SuperMethod.memset(...) calls init() to reset a bean in place: scalars to
 * their defaults and strings to null, while nested beans and fixed arrays stay allocated.
 */
public abstract class SuperBean {

	public abstract void init();
}
