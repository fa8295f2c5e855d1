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


	/**
	 * Rates and iNetChange start at -2147483648, the smallest int, rather than 0, so an unset
	 * value differs from a real zero; strings start empty, not null.
	 */
	public CTouchLineInfo()
	{
		bNetChgInd = (byte)0x20;
		iBuyRate = -2147483648.000;
		iBuyQty = -1;
		iSellRate = -2147483648.000;
		iSellQty = -1;
		iLTRate = -2147483648.000;
		iLTQty = 0;
		iHiRate = -2147483648.000;
		iLoRate = -2147483648.000;
		iCumTrade = 0;
		iOpenRate = -2147483648.000;
		iCloseRate = -2147483648.000;
		lFeedTime = 0;
		oScripNo = "";
		oExchange = "";
		iOpenInterest = -1;
			iTotalBuyQuantity = "";
		iTotalSellQuantity = "";
		iNetChange= -2147483648.000;
	}
}
