/*
 * A serializable record of five doubles for a value level, all zero until filled; this class does
 * no work on them.
 */
package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CMbaValInfo implements Serializable
{
	public double dMbaValBuyIC;
	public double dMbaValBuyTval;
	public double dMbaValBuyWap;
	public double dMbaValBuyCumQty;
	public double dMbaValBuyPrice;

	/**
	 * One MBA cumulative value level.
	 */
	public CMbaValInfo()
	{
		dMbaValBuyIC = 0;
		dMbaValBuyTval = 0;
		dMbaValBuyWap = 0;
		dMbaValBuyCumQty = 0;
		dMbaValBuyPrice = 0;
	}
}
