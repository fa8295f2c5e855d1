package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CpositionCon implements Serializable
{
	public String sToken;
	public String sQtyToFill;
	public String sCustomerOrFirm;
	public String sFillDate;
	public String sFillTime;
	public String sFilledShares;
	public String sOrderDuration;
	public String sNestOrderReqId;
	public String spriceType;
	public String sFillLeg;
	public String sExcActId;
	public String sExcBrkr;

	/**
	 * A trade's details kept by the trade book for a position conversion; unset fields stay null.
	 */
	public CpositionCon()
	{
	}
}
