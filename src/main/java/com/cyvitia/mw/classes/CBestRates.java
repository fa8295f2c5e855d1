package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CBestRates implements Serializable
{
	public long iTotalBuyQty;
	public long iTotSellQty;
	public double iBestBuyRate;
	public double iBestSellRate;

	/**
	 * One BSE depth level, both sides; -1 and -2147483648 as not set.
	 */
	public CBestRates()
	{
		iTotalBuyQty = -1;
		iTotSellQty = -1;
		iBestBuyRate = Integer.MIN_VALUE;
		iBestSellRate = Integer.MIN_VALUE;
	}
}
