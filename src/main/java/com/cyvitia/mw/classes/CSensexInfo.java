package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CSensexInfo implements Serializable
{
	public String oName;
	public int iCloseIndex;
	public int iValue;

	/**
	 * Index values are hundredths; 0 means not set.
	 */
	public CSensexInfo()
	{
		oName = "";
		iCloseIndex = 0;
		iValue = 0;
	}
}
