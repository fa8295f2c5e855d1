package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CMarketStat implements Serializable
{
	public String sExch;
	public String sNse;
	public String sBse;
	public String sNfo;
	public String sNcdex;
	public String sMcx;
	public String sCfo;
	public String sNmce;
	public String sIcx;

	/**
	 * sExch is the raw exchange code; only the status String of that exchange is read.
	 */
	public CMarketStat()
	{
		sExch = "";
		sNse = "";
		sBse = "";
		sNfo = "";
		sNcdex = "";
		sMcx = "";
		sCfo = "";
		sNmce = "";
		sIcx = "";
	}
}
