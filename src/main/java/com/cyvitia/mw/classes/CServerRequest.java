package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CServerRequest implements Serializable
{
	public int iReqType;
	public String oAccountId;
	public int iDDInteractive;
	public String sPortfolio;

	/**
	 * One request to the feed; sPortfolio also carries the scrip no of a depth subscription.
	 */
	public CServerRequest()
	{
		iReqType = -1;
		oAccountId = null;
		iDDInteractive = 0;
		sPortfolio = null;
	}
}
