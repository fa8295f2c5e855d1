/*
 * Serializable holder for one scrip's descriptive fields; callers read and write the public fields
 * directly.
 */
package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CScripInfo implements Serializable
{
	public boolean	 bSubscribe;
	public int iBoardLotQty;
	public String  oSymbol;
	public String oScripNo;
	public String oScripName;
	public String oExchange;
	public String sTradingSym;
	public int siAssetToken; /*Asset Token*/
	public String sSeries;
	public int iExpiryDate;
	public int iStrikePrice;
	public String sOptionType;
	public short siCALevel;
	public int iMultiplier;
	public short shPrecision;
	public String sContract_Id;
	public String sGI;

	public CScripInfo()
	{
		// Defaults mark an unfilled record: -1 for unknown numbers, null for unknown strings, a
		// display name equal to NESTconstants.NO_DATA, exchange "BSE", multiplier 1 and precision
		// 2.
		bSubscribe = false;
		iBoardLotQty = -1;
		oSymbol = null;
		oScripNo = null;
		oScripName = "No Scrips Found";
		oExchange = "BSE";
		sTradingSym = null;
		siAssetToken = -1;
		sSeries = null;
		iExpiryDate = -1;
		iStrikePrice = -1;
		sOptionType = null;
		siCALevel = -1;
		iMultiplier = 1;
		shPrecision = 2;
		sContract_Id = "0";
		sGI = "NA";
	}
}
