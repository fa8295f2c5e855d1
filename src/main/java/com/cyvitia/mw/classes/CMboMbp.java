/*
 * A serializable quote snapshot for one scrip: day and yearly rates, buy and sell totals, the
 * trade count and averages, and the depth levels.
 */
package com.cyvitia.mw.classes;

import java.io.Serializable;
import java.util.Vector;

public class CMboMbp implements Serializable
{
	public double dCloseRate;
	public double dOpenRate;
	public double dHighRate;
	public double dLowRate;
	public double dYearlyHighPrice;
	public double dYearlyLowPrice;
	public double dLastTradeRate;
	public double dTotSellQty;
	public double dTotBuyQty;
	public long iNoOfTrades;
	public double iAvgTradePrice;
	public double iNetChange;
	public Vector vBestRates;

	/**
	 * Rates start at -2147483648, the smallest int, as not set; vBestRates holds CBestRates (BSE) or CMbpInfo (bids, then asks).
	 */
	public CMboMbp()
	{
		dCloseRate = Integer.MIN_VALUE;
		dOpenRate = Integer.MIN_VALUE;
		dHighRate = Integer.MIN_VALUE;
		dLowRate = Integer.MIN_VALUE;
		dYearlyHighPrice = Integer.MIN_VALUE;
		dYearlyLowPrice = Integer.MIN_VALUE;
		dLastTradeRate = Integer.MIN_VALUE;
		// The totals and the trade count start at -1, so an unset value can be told apart from a
		// real zero.
		dTotSellQty = -1;
		dTotBuyQty = -1;
		iNoOfTrades = -1;
		iAvgTradePrice = Integer.MIN_VALUE;
		iNetChange = Integer.MIN_VALUE;
		vBestRates = new Vector();
	}
}
