package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CStreamData implements Serializable
{
	public int iMsgCode;
	public Object oStreamObj;

	/**
	 * One message of the feed: the code says what oStreamObj holds.
	 */
	public CStreamData()
	{
		iMsgCode = -1;
		oStreamObj = null;
	}
}
