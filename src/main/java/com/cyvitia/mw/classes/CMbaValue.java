/*
 * A serializable holder for an ideal price, not set at first, and a Vector of value levels.
 */
package com.cyvitia.mw.classes;

import java.io.Serializable;
import java.util.Vector;

public class CMbaValue implements Serializable
{
	public double iIdealprice;
	public Vector vValue;

	/**
	 * vValue holds CMbaValInfo, buys then sells.
	 */
	public CMbaValue()
	{
		iIdealprice = Integer.MIN_VALUE;
		vValue = new Vector();
	}
}
