package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CMbpInfo implements Serializable
{
	public int siNoofOrders;
	public int iQty;
	public double iPrice;

	/**
	 * One side of a depth level; the price starts at -2147483648 as not set.
	 */
	public CMbpInfo()
	{
		siNoofOrders = -1;
		iQty = -1;
		iPrice = Integer.MIN_VALUE;
	}
}
