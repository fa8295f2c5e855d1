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
		dCloseRate = -2147483648.000;
		dOpenRate = -2147483648.000;
		dHighRate = -2147483648.000;
		dLowRate = -2147483648.000;
		dYearlyHighPrice = -2147483648.000;
		dYearlyLowPrice = -2147483648.000;
		dLastTradeRate = -2147483648.000;
		dTotSellQty = -1;
		dTotBuyQty = -1;
		iNoOfTrades = -1;
		iAvgTradePrice = -2147483648.000;
		iNetChange = -2147483648.000;
		vBestRates = new Vector();
	}
}
