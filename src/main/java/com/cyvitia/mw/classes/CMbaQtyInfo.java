/*
 * A serializable record of five doubles, all zero until a sender fills them; nothing here reads
 * them.
 */
package com.cyvitia.mw.classes;

import java.io.Serializable;

public class CMbaQtyInfo implements Serializable
{
	public double dMbaBuyIC;
	public double dMbaBuyTval;
	public double dMbaBuyWap;
	public double dMbaBuyCumQty;
	public double dMbaBuyPrice;

	/**
	 * One MBA cumulative quantity level.
	 */
	public CMbaQtyInfo()
	{
		dMbaBuyIC = 0;
		dMbaBuyTval = 0;
		dMbaBuyWap = 0;
		dMbaBuyCumQty = 0;
		dMbaBuyPrice = 0;
	}
}
