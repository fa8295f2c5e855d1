/*
 * A serializable holder for an ideal price, a count and a Vector of levels; the numbers start as
 * not set.
 */
package com.cyvitia.mw.classes;

import java.io.Serializable;
import java.util.Vector;

public class CMbaQty implements Serializable
{
	public double iIdealprice;
	public int iSecBoe;
	public Vector vQty;

	/**
	 * vQty holds CMbaQtyInfo, buys then sells.
	 */
	public CMbaQty()
	{
		iIdealprice = Integer.MIN_VALUE;
		iSecBoe = -1;
		vQty = new Vector();
	}
}
