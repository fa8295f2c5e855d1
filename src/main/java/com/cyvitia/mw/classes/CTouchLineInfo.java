/*
 * Serializable snapshot of one scrip's touchline quote; callers fill and read the public fields
 * directly.
 */
package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CTouchLineInfo implements Serializable
{
	//byte
	public byte bNetChgInd;

	public double iBuyRate;
	public int iBuyQty;
	public double iSellRate;
	public int iSellQty;
	public double iLTRate;
	public int iLTQty;
	public double iHiRate;
	public double iLoRate;
	public int iCumTrade;
	public double iOpenRate;
	public double iCloseRate;
	public int iOpenInterest;

	//long
	public long lFeedTime;

	//String
	public String oScripNo;
	public String oExchange;
	public String iTotalBuyQuantity;
	public String iTotalSellQuantity;
public	double iNetChange;


	public CTouchLineInfo()
	{
		bNetChgInd = (byte)0x20;
		// Rates start at Integer.MIN_VALUE widened to a double, -2147483648.0, so a rate that was
		// never set can be told apart from a real zero; quantities start at -1 or 0.
		iBuyRate = Integer.MIN_VALUE;
		iBuyQty = -1;
		iSellRate = Integer.MIN_VALUE;
		iSellQty = -1;
		iLTRate = Integer.MIN_VALUE;
		iLTQty = 0;
		iHiRate = Integer.MIN_VALUE;
		iLoRate = Integer.MIN_VALUE;
		iCumTrade = 0;
		iOpenRate = Integer.MIN_VALUE;
		iCloseRate = Integer.MIN_VALUE;
		lFeedTime = 0;
		oScripNo = "";
		oExchange = "";
		iOpenInterest = -1;
			// The total quantity fields are strings and start empty rather than null.
			iTotalBuyQuantity = "";
		iTotalSellQuantity = "";
		iNetChange= Integer.MIN_VALUE;
	}
}
