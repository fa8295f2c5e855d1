/*
 * Stand-in for the broker's order servlets, called by BrokerStandIn's HTTP server for every servlet
 * it does not serve itself: tick size (scrip master), order placing (regular and
 * after-market), the order book, cancel, modify, order data and history, the trade book, position
 * conversion, positions, holdings (stubs/data/holdings.txt), RMS limits and the transaction
 * password. Orders and trades live in memory, per client. A market order, or a limit order that
 * crosses the current price, trades at once at the scrip's current price; each change is pushed to
 * the client's feed as a log message.
 */
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

class BrokerOrders
{
	static final String CHANNEL = "WEB";
	static final int CDS_MULTIPLIER = 1000;		// a CDS lot is a contract of 1000 units (scrips.txt)

	static Hashtable hOrders = new Hashtable();		// clntid -> Vector of Order, in placing order
	static Hashtable hTrades = new Hashtable();		// clntid -> Vector of Trade
	static Hashtable hHoldings = null;				// clntid -> Vector of String[] {exchCode, scripNo, qty}
	static long lNextOrder = 1000001;
	static long lNextExchOrder = 1100000001L;
	static long lNextTrade = 5000001;
	static SimpleDateFormat sdfStamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	static SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");

	static class Order
	{
		String sClntid, sAccountId, sOrderNo, sExchOrderNo = "", sSide, sProduct, sValidity, sGTD = "";
		String sType;		// Limit, Market, SL, SL-M
		String sStatus, sReason = "", sStamp, sDate;
		BrokerStandIn.Scrip oScrip;
		int iQty, iFilled, iDisc, iReqId = 1;
		double dPrice, dTrigger;
		boolean bAMO;
		Vector vHistory = new Vector();
	}

	static class Trade
	{
		Order oOrder;
		String sTradeNo, sProduct, sStamp;
		int iQty;
		double dPrice;
	}

	static synchronized Object serve(String sName, Vector vReq)
	{
		if (sName.equals("NESTGetTickSizeIntermediet"))
			return getTickSize(vReq);
		if (sName.equals("NESTPlaceOrderIntermediet"))
			return placeOrder(vReq, false);
		if (sName.equals("NESTPlaceAMOrderIntermediet"))
			return placeOrder(vReq, true);
		if (sName.equals("NESTOrderIntermediet"))
			return getOrders(vReq);
		if (sName.equals("NESTOrderCancelIntermediet") || sName.equals("NESTAMOrderCancelIntermediet"))
			return cancelOrder(vReq);
		if (sName.equals("NESTGetOrderDataIntermediet"))
			return getOrderData(vReq);
		if (sName.equals("NESTOrderModifyIntermediet"))
			return modifyOrder(vReq, false);
		if (sName.equals("NESTAMOrderModifyIntermediet"))
			return modifyOrder(vReq, true);
		if (sName.equals("NESTGetOrderHistoryIntermediet"))
			return getOrderHistory(vReq);
		if (sName.equals("NESTTradeIntermediet"))
			return getTrades(vReq);
		if (sName.equals("NESTOMPositionConversionInter"))
			return convertPosition(vReq);
		if (sName.equals("NESTPositionIntermediet"))
			return getPositions(vReq);
		if (sName.equals("NESTHoldingIntermediet"))
			return getHoldings(vReq);
		if (sName.equals("NESTRmsLimitsIntermediet"))
			return getLimits(vReq);
		if (sName.equals("NESTTransPwdIntermediet"))
			return checkTransPassword(vReq);
		return null;
	}

	// ---------- tick size and circuit limits ----------

	/** [segment, token] -> [tick size, precision]: both callers scale by 10^element 1. */
	static Vector getTickSize(Vector vReq)
	{
		Vector vRes = new Vector();
		BrokerStandIn.Scrip oScrip = BrokerStandIn.findScrip(str(vReq, 0), str(vReq, 1));
		if (oScrip != null)
		{
			vRes.add(BigDecimal.valueOf(oScrip.dTick).stripTrailingZeros().toPlainString());
			vRes.add(String.valueOf(oScrip.iPrecision));
		}
		return vRes;
	}

	/** Circuit limits: 10 % either side of the close, on the tick. */
	static double lowLimit(BrokerStandIn.Scrip oScrip)
	{
		return Math.ceil(oScrip.dClose * 0.9 / oScrip.dTick - 1e-6) * oScrip.dTick;
	}

	static double highLimit(BrokerStandIn.Scrip oScrip)
	{
		return Math.floor(oScrip.dClose * 1.1 / oScrip.dTick + 1e-6) * oScrip.dTick;
	}

	// ---------- placing, modifying, cancelling ----------

	/**
	 * [0] exch, [1] trading symbol, [2] account, [3] B/S, [4] validity, [5] qty, [6] price,
	 * [7] order type, [8] trigger, [9] disclosed, [10] clntid, [11] Boolean, [12] product,
	 * [13] GTD date (not always sent). Answers the order number, or "API..." when refused.
	 */
	static String placeOrder(Vector vReq, boolean bAMO)
	{
		String sClntid = str(vReq, 10);
		String[] asClient = (String[]) BrokerStandIn.hClients.get(sClntid);
		if (asClient == null)
			return "API: Unknown client " + sClntid;
		if (!asClient[1].equals(str(vReq, 2)))
			return "API: Account " + str(vReq, 2) + " does not belong to client " + sClntid;
		BrokerStandIn.Scrip oScrip = BrokerStandIn.findScrip(str(vReq, 0), str(vReq, 1));
		if (oScrip == null)
			return "API: Scrip " + str(vReq, 1) + " not found on " + str(vReq, 0);
		String sSide = str(vReq, 3);
		if (!sSide.equals("B") && !sSide.equals("S"))
			return "API: Invalid side " + sSide;
		String sProduct = str(vReq, 12).trim();
		if (sProduct.equals(""))
			return "API: Product missing";
		if (sProduct.equals("CNC") && isDerivative(oScrip))
			return "API: CNC not allowed on " + oScrip.sExch;

		Order o = new Order();
		o.sClntid = sClntid;
		o.sAccountId = asClient[1];
		o.oScrip = oScrip;
		o.sSide = sSide.equals("B") ? "BUY" : "SELL";
		o.sProduct = sProduct;
		o.bAMO = bAMO;
		String sErr = setTerms(o, str(vReq, 7), str(vReq, 5), str(vReq, 6), str(vReq, 8), str(vReq, 9),
			str(vReq, 4), vReq.size() > 13 ? str(vReq, 13) : "");
		if (sErr != null)
			return sErr;

		o.sOrderNo = String.valueOf(lNextOrder++);
		o.sDate = sdfDate.format(new Date());
		ordersOf(sClntid).add(o);
		String sTrade = null;
		if (bAMO)
		{
			addHistory(o, "AMO req received");
		}
		else
		{
			o.sExchOrderNo = String.valueOf(lNextExchOrder++);
			sErr = outsideCircuit(o);
			if (sErr != null)
			{
				o.sReason = sErr;
				addHistory(o, "Rejected");
			}
			else
			{
				sTrade = execute(o);
			}
		}
		BrokerStandIn.pushLog(sClntid, "Order " + o.sOrderNo + " placed: " + describe(o) + " " + o.sStatus);
		if (sTrade != null)
			BrokerStandIn.pushLog(sClntid, sTrade);
		return o.sOrderNo;
	}

	/**
	 * [0] order no, [1] price, [2] order type, [3] qty, [4] validity, [5] trigger, [6] clntid,
	 * [7] account, [8] disclosed, [9] BUY/SELL, [10] exch, [11] symbol, [12] request id,
	 * [13] filled qty, [14] GTD date. The quantity is the new pending quantity.
	 */
	static String modifyOrder(Vector vReq, boolean bAMO)
	{
		Order o = findOrder(str(vReq, 6), str(vReq, 0));
		if (o == null)
			return "API: Order " + str(vReq, 0) + " not found";
		if (bAMO ? !isAMOStatus(o.sStatus) : !o.sStatus.equals("Open") && !o.sStatus.equals("trigger pending"))
			return "API: Order " + o.sOrderNo + " is " + o.sStatus + " and cannot be modified";

		Order oNew = new Order();
		oNew.oScrip = o.oScrip;
		oNew.sSide = o.sSide;
		oNew.bAMO = o.bAMO;
		String sErr = setTerms(oNew, str(vReq, 2), str(vReq, 3), str(vReq, 1), str(vReq, 5), str(vReq, 8),
			str(vReq, 4), str(vReq, 14));
		if (sErr != null)
			return sErr;
		if (!bAMO && (sErr = outsideCircuit(oNew)) != null)
			return "API: " + sErr;
		o.sType = oNew.sType;
		o.dPrice = oNew.dPrice;
		o.dTrigger = oNew.dTrigger;
		o.iDisc = oNew.iDisc;
		o.sValidity = oNew.sValidity;
		o.sGTD = oNew.sGTD;
		o.iQty = o.iFilled + oNew.iQty;
		o.iReqId++;
		String sTrade = null;
		if (bAMO)
			addHistory(o, "modify AMO req received");
		else
			sTrade = execute(o);
		BrokerStandIn.pushLog(o.sClntid, "Order " + o.sOrderNo + " modified: " + describe(o) + " " + o.sStatus);
		if (sTrade != null)
			BrokerStandIn.pushLog(o.sClntid, sTrade);
		return "Order No : " + o.sOrderNo + " modified, status " + o.sStatus;
	}

	/** [clntid, orderNo], for both the regular and the AMO cancel servlet. */
	static String cancelOrder(Vector vReq)
	{
		Order o = findOrder(str(vReq, 0), str(vReq, 1));
		if (o == null)
			return "API: Order " + str(vReq, 1) + " not found";
		if (!o.sStatus.equals("Open") && !o.sStatus.equals("trigger pending") && !isAMOStatus(o.sStatus))
			return "API: Order " + o.sOrderNo + " is " + o.sStatus + " and cannot be cancelled";
		o.iReqId++;
		addHistory(o, "cancelled");
		BrokerStandIn.pushLog(o.sClntid, "Order " + o.sOrderNo + " cancelled: " + describe(o));
		return "Order No : " + o.sOrderNo + " cancelled";
	}

	/**
	 * Checks and stores the terms an order is placed or modified with: order type, quantity,
	 * price, trigger, disclosed quantity, validity, GTD date. Returns null or an "API" reason.
	 */
	static String setTerms(Order o, String sType, String sQty, String sPrice, String sTrigger, String sDisc,
		String sValidity, String sGTD)
	{
		BrokerStandIn.Scrip oScrip = o.oScrip;
		if (sType.equals("SL-L"))
			sType = "SL";
		if (!sType.equals("Limit") && !sType.equals("Market") && !sType.equals("SL") && !sType.equals("SL-M"))
			return "API: Invalid order type " + sType;
		int iQty = toInt(sQty);
		if (iQty <= 0)
			return "API: Invalid quantity " + sQty;
		// in units on NFO and NMCE, as the order window counts them; in lots elsewhere
		if ((oScrip.sExch.equals("NFO") || oScrip.sExch.equals("NMCE")) && iQty % oScrip.iLot != 0)
			return "API: Quantity should be a multiple of the lot size " + oScrip.iLot;
		double dPrice = 0;
		if (sType.equals("Limit") || sType.equals("SL"))
		{
			dPrice = toDouble(sPrice);
			if (dPrice <= 0)
				return "API: Invalid price " + sPrice;
			if (!onTick(oScrip, dPrice))
				return "API: Price should be a multiple of the tick size " + fmt(oScrip.dTick, oScrip.iPrecision);
		}
		double dTrigger = 0;
		if (sType.equals("SL") || sType.equals("SL-M"))
		{
			dTrigger = toDouble(sTrigger);
			if (dTrigger <= 0)
				return "API: Invalid trigger price " + sTrigger;
			if (!onTick(oScrip, dTrigger))
				return "API: Trigger price should be a multiple of the tick size " + fmt(oScrip.dTick, oScrip.iPrecision);
			if (sType.equals("SL") && o.sSide.equals("BUY") && dTrigger > dPrice)
				return "API: Trigger price should not be above the price for a buy order";
			if (sType.equals("SL") && o.sSide.equals("SELL") && dTrigger < dPrice)
				return "API: Trigger price should not be below the price for a sell order";
		}
		int iDisc = sDisc.trim().equals("") ? 0 : toInt(sDisc);
		if (iDisc < 0 || iDisc > iQty || (iDisc > 0 && iDisc * 10 < iQty))
			return "API: Disclosed quantity should be 0 or between 10% of the quantity and the quantity";
		if (!sValidity.equals("DAY") && !sValidity.equals("IOC") && !sValidity.equals("GTC") && !sValidity.equals("GTD"))
			return "API: Invalid validity " + sValidity;
		if (sValidity.equals("IOC") && sType.equals("SL"))
			return "API: Validity can't be IOC for a stop loss order";
		if (sValidity.equals("GTD"))
		{
			try
			{
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				sdf.setLenient(false);
				sdf.parse(sGTD.trim());
			}
			catch (Exception ex)
			{
				return "API: Invalid GTD date " + sGTD;
			}
		}
		o.sType = sType;
		o.iQty = iQty;
		o.dPrice = dPrice;
		o.dTrigger = dTrigger;
		o.iDisc = iDisc;
		o.sValidity = sValidity;
		o.sGTD = sValidity.equals("GTD") ? sGTD.trim() : "";
		return null;
	}

	static String outsideCircuit(Order o)
	{
		double dLow = lowLimit(o.oScrip), dHigh = highLimit(o.oScrip);
		if ((o.dPrice > 0 && (o.dPrice < dLow - 1e-9 || o.dPrice > dHigh + 1e-9))
			|| (o.dTrigger > 0 && (o.dTrigger < dLow - 1e-9 || o.dTrigger > dHigh + 1e-9)))
			return "Price outside the circuit limits " + fmt(dLow, o.oScrip.iPrecision) + " - " + fmt(dHigh, o.oScrip.iPrecision);
		return null;
	}

	/**
	 * Sends a regular order to the "exchange": a stop loss waits as "trigger pending" until the
	 * current price reaches its trigger; then a market order, or a limit order at or through the
	 * current price, trades in full at the current price. An IOC order that does not trade is
	 * cancelled; anything else stays "Open". Answers the trade's log message, or null.
	 */
	static String execute(Order o)
	{
		double dLtp = ltp(o.oScrip);
		boolean bBuy = o.sSide.equals("BUY");
		if (o.sType.equals("SL") || o.sType.equals("SL-M"))
		{
			if (bBuy ? dLtp < o.dTrigger : dLtp > o.dTrigger)
			{
				addHistory(o, "trigger pending");
				return null;
			}
		}
		addHistory(o, "Open");
		boolean bMarket = o.sType.equals("Market") || o.sType.equals("SL-M");
		if (bMarket || (bBuy ? o.dPrice >= dLtp : o.dPrice <= dLtp))
		{
			Trade t = new Trade();
			t.oOrder = o;
			t.sTradeNo = String.valueOf(lNextTrade++);
			t.sProduct = o.sProduct;
			t.iQty = o.iQty - o.iFilled;
			t.dPrice = dLtp;
			t.sStamp = sdfStamp.format(new Date());
			tradesOf(o.sClntid).add(t);
			o.iFilled = o.iQty;
			addHistory(o, "complete");
			return "Trade " + t.sTradeNo + ": " + o.sSide + " " + t.iQty + " "
				+ o.oScrip.sTradingSym + " @ " + fmt(t.dPrice, o.oScrip.iPrecision) + " (order " + o.sOrderNo + ")";
		}
		else if (o.sValidity.equals("IOC"))
		{
			o.sReason = "IOC order not matched";
			addHistory(o, "cancelled");
		}
		return null;
	}

	static void addHistory(Order o, String sStatus)
	{
		o.sStatus = sStatus;
		o.sStamp = sdfStamp.format(new Date());
		BrokerStandIn.Scrip s = o.oScrip;
		Vector v = new Vector();
		v.add(sStatus);
		v.add(o.sType);
		v.add(String.valueOf(o.iReqId));
		v.add(o.sStamp);
		v.add(s.sTradingSym);
		v.add(series(s));
		v.add(book(o));
		v.add(o.sSide);
		v.add(o.sProduct);
		v.add(o.sValidity);
		v.add(fmt(o.dPrice, s.iPrecision));
		v.add(fmt(o.dTrigger, s.iPrecision));
		v.add(String.valueOf(o.iQty));
		v.add(String.valueOf(pending(o)));
		v.add(String.valueOf(o.iFilled));
		v.add(String.valueOf(o.iDisc));
		v.add(o.sExchOrderNo.equals("") ? "" : o.sStamp);
		v.add(s.sExch);
		v.add(o.sExchOrderNo);
		v.add(CHANNEL);
		o.vHistory.add(v);
	}

	// ---------- order book, order data, history ----------

	/** [clntid, exch or "ALL", oExchanges] -> rows of 30 Strings. */
	static Vector getOrders(Vector vReq)
	{
		Vector vRes = new Vector();
		String sExch = str(vReq, 1);
		Vector vOrders = ordersOf(str(vReq, 0));
		for (int i = 0; i < vOrders.size(); i++)
		{
			Order o = (Order) vOrders.get(i);
			if (sExch.equals("ALL") || sExch.equals(o.oScrip.sExch))
				vRes.add(orderRow(o));
		}
		return vRes;
	}

	static Vector orderRow(Order o)
	{
		BrokerStandIn.Scrip s = o.oScrip;
		Vector v = new Vector();
		v.add(o.sOrderNo);							// 0
		v.add(o.sStatus);
		v.add(o.sAccountId);
		v.add(s.sTradingSym);
		v.add(series(s));
		v.add(book(o));								// 5
		v.add(o.sSide);
		v.add(o.sProduct);
		v.add(fmt(o.dPrice, s.iPrecision));
		v.add(fmt(o.dTrigger, s.iPrecision));
		v.add(String.valueOf(o.iQty));				// 10
		v.add(String.valueOf(pending(o)));
		v.add(String.valueOf(o.iFilled));
		v.add(String.valueOf(o.iDisc));
		v.add(o.sExchOrderNo);
		v.add(o.sStamp);							// 15
		v.add(s.sExch);
		v.add(option(s));
		v.add(strike(s));
		v.add(expiry(s));
		v.add(String.valueOf(o.iReqId));			// 20
		v.add(CHANNEL);
		v.add(o.sType);
		v.add(o.sValidity);
		v.add(o.sReason);
		v.add(o.bAMO ? "AMO" : "Regular");			// 25
		v.add(String.valueOf(o.iFilled));
		v.add(String.valueOf(multiplier(s)));
		v.add("1");
		v.add(o.sGTD);
		return v;
	}

	/** [clntid, orderNo, exch, reqId] -> the 14 fields getModifyData reads. */
	static Vector getOrderData(Vector vReq)
	{
		Vector v = new Vector();
		Order o = findOrder(str(vReq, 0), str(vReq, 1));
		if (o == null)
			return v;
		BrokerStandIn.Scrip s = o.oScrip;
		v.add(s.sTradingSym);						// 0
		v.add(o.sType);
		v.add(String.valueOf(o.iQty));
		v.add(fmt(o.dPrice, s.iPrecision));
		v.add(String.valueOf(o.iDisc));
		v.add(fmt(o.dTrigger, s.iPrecision));		// 5
		v.add(o.sProduct);
		v.add(o.sValidity);
		v.add(s.sExch);
		v.add(o.sOrderNo);
		v.add(String.valueOf(o.iFilled));			// 10
		v.add(s.sScripNo);
		v.add(String.valueOf(o.iReqId));
		v.add(o.sDate);
		return v;
	}

	/** [clntid, orderNo] -> every state of the order, oldest first. */
	static Vector getOrderHistory(Vector vReq)
	{
		Order o = findOrder(str(vReq, 0), str(vReq, 1));
		return o == null ? new Vector() : new Vector(o.vHistory);
	}

	// ---------- trade book and position conversion ----------

	/** [clntid, exch or "ALL", oExchanges, accountId] or [clntid, exch] -> rows of 31 Strings. */
	static Vector getTrades(Vector vReq)
	{
		Vector vRes = new Vector();
		String sExch = str(vReq, 1);
		Vector vTrades = tradesOf(str(vReq, 0));
		for (int i = 0; i < vTrades.size(); i++)
		{
			Trade t = (Trade) vTrades.get(i);
			if (sExch.equals("ALL") || sExch.equals(t.oOrder.oScrip.sExch))
				vRes.add(tradeRow(t));
		}
		return vRes;
	}

	static Vector tradeRow(Trade t)
	{
		Order o = t.oOrder;
		BrokerStandIn.Scrip s = o.oScrip;
		Vector v = new Vector();
		v.add(o.sOrderNo);							// 0
		v.add(t.sTradeNo);
		v.add(t.sStamp);
		v.add(s.sTradingSym);
		v.add(series(s));
		v.add(s.sExch);								// 5
		v.add(o.sType);
		v.add(t.sProduct);
		v.add(o.sSide);
		v.add(fmt(o.dPrice, s.iPrecision));
		v.add(fmt(t.dPrice, s.iPrecision));			// 10
		v.add(String.valueOf(t.iQty));
		v.add(fmt(t.iQty * t.dPrice * multiplier(s), 2));
		v.add(o.sExchOrderNo);
		v.add(CHANNEL);
		v.add(option(s));							// 15
		v.add(strike(s));
		v.add(expiry(s));
		v.add(s.sScripNo);
		v.add("1");
		v.add("C");									// 20
		v.add(String.valueOf(t.iQty));
		v.add(t.sStamp.substring(0, 10));
		v.add(t.sStamp.substring(11));
		v.add(String.valueOf(t.iQty));
		v.add(o.sValidity);							// 25
		v.add(String.valueOf(o.iReqId));
		v.add(String.valueOf(multiplier(s)));
		v.add(o.sAccountId);
		v.add("");
		v.add("1");									// 30
		return v;
	}

	/** [0] clntid, [2] orderNo, [3] trade no, [4] exch, [7] old product, [20] new product (23 items). */
	static Vector convertPosition(Vector vReq)
	{
		Vector vRes = new Vector();
		String sClntid = str(vReq, 0);
		String sTradeNo = str(vReq, 3).trim();
		String sNew = str(vReq, 20).trim();
		Vector vTrades = tradesOf(sClntid);
		Trade t = null;
		for (int i = 0; i < vTrades.size() && t == null; i++)
		{
			if (((Trade) vTrades.get(i)).sTradeNo.equals(sTradeNo))
				t = (Trade) vTrades.get(i);
		}
		String sErr = null;
		if (t == null)
			sErr = "Trade " + sTradeNo + " not found";
		else if (!t.sProduct.equals(str(vReq, 7).trim()))
			sErr = "Trade " + sTradeNo + " is now " + t.sProduct + ", not " + str(vReq, 7).trim();
		else if (sNew.equals("") || sNew.equals(t.sProduct))
			sErr = "Trade " + sTradeNo + " is already " + t.sProduct;
		else if (sNew.equals("CNC") && isDerivative(t.oOrder.oScrip))
			sErr = "CNC not allowed on " + t.oOrder.oScrip.sExch;
		if (sErr != null)
		{
			vRes.add("NOT_OK");
			vRes.add(sErr);
			return vRes;
		}
		String sOld = t.sProduct;
		t.sProduct = sNew;
		BrokerStandIn.pushLog(sClntid, "Trade " + t.sTradeNo + " converted from " + sOld + " to " + sNew + ": "
			+ t.oOrder.sSide + " " + t.iQty + " " + t.oOrder.oScrip.sTradingSym);
		vRes.add("OK");
		return vRes;
	}

	// ---------- positions, holdings, limits, password ----------

	/**
	 * Net of the client's trades per exchange, symbol and product, valued at the current price
	 * (MTM times the contract multiplier): rows Exch, Symbol, PCode, BuyQty, BuyAvg, SellQty, SellAvg, NetQty, LTP, MTM.
	 */
	static Vector getPositions(Vector vReq)
	{
		String sExch = str(vReq, 2);
		Vector vKeys = new Vector();
		Hashtable hPos = positions(str(vReq, 0), vKeys);
		Vector vRes = new Vector();
		for (int i = 0; i < vKeys.size(); i++)
		{
			double[] ad = (double[]) hPos.get(vKeys.get(i));
			Trade t = (Trade) hPos.get(vKeys.get(i) + "|trade");
			BrokerStandIn.Scrip s = t.oOrder.oScrip;
			if (!sExch.equals("ALL") && !sExch.equals(s.sExch))
				continue;
			double dLtp = ltp(s);
			Vector v = new Vector();
			v.add(s.sExch);
			v.add(s.sTradingSym);
			v.add(t.sProduct);
			v.add(String.valueOf((long) ad[0]));
			v.add(fmt(ad[0] > 0 ? ad[1] / ad[0] : 0, s.iPrecision));
			v.add(String.valueOf((long) ad[2]));
			v.add(fmt(ad[2] > 0 ? ad[3] / ad[2] : 0, s.iPrecision));
			v.add(String.valueOf((long) (ad[0] - ad[2])));
			v.add(fmt(dLtp, s.iPrecision));
			v.add(fmt(mtm(ad, dLtp) * multiplier(s), 2));
			vRes.add(v);
		}
		return vRes;
	}

	/**
	 * Key "exch|symbol|product" -> double[] {buy qty, buy value, sell qty, sell value}, and
	 * key + "|trade" -> one of its trades; vKeys gets the keys in order of first trade.
	 */
	static Hashtable positions(String sClntid, Vector vKeys)
	{
		Hashtable hPos = new Hashtable();
		Vector vTrades = tradesOf(sClntid);
		for (int i = 0; i < vTrades.size(); i++)
		{
			Trade t = (Trade) vTrades.get(i);
			String sKey = t.oOrder.oScrip.sExch + "|" + t.oOrder.oScrip.sTradingSym + "|" + t.sProduct;
			double[] ad = (double[]) hPos.get(sKey);
			if (ad == null)
			{
				ad = new double[4];
				hPos.put(sKey, ad);
				hPos.put(sKey + "|trade", t);
				vKeys.add(sKey);
			}
			int iOff = t.oOrder.sSide.equals("BUY") ? 0 : 2;
			ad[iOff] += t.iQty;
			ad[iOff + 1] += t.iQty * t.dPrice;
		}
		return hPos;
	}

	static double mtm(double[] ad, double dLtp)
	{
		return (ad[3] - ad[1]) + (ad[0] - ad[2]) * dLtp;
	}

	/** [clntid, accountId] -> rows Symbol, Exch, Qty, ClosePrice, Value from holdings.txt. */
	static Vector getHoldings(Vector vReq)
	{
		if (hHoldings == null)
			loadHoldings();
		Vector vRes = new Vector();
		Vector vHold = (Vector) hHoldings.get(str(vReq, 0));
		for (int i = 0; vHold != null && i < vHold.size(); i++)
		{
			String[] as = (String[]) vHold.get(i);
			BrokerStandIn.Scrip s = BrokerStandIn.findScrip(as[0], as[1]);
			if (s == null)
				continue;
			int iQty = toInt(as[2]);
			Vector v = new Vector();
			v.add(s.sTradingSym);
			v.add(s.sExch);
			v.add(String.valueOf(iQty));
			v.add(fmt(s.dClose, s.iPrecision));
			v.add(fmt(iQty * s.dClose, 2));
			vRes.add(v);
		}
		return vRes;
	}

	static void loadHoldings()
	{
		hHoldings = new Hashtable();
		try
		{
			Vector vLines = BrokerStandIn.readLines("holdings.txt");
			for (int i = 0; i < vLines.size(); i++)
			{
				String[] as = (String[]) vLines.get(i);
				if (as.length < 4)
					continue;
				Vector v = (Vector) hHoldings.get(as[0].trim());
				if (v == null)
				{
					v = new Vector();
					hHoldings.put(as[0].trim(), v);
				}
				v.add(new String[] {as[1].trim(), as[2].trim(), as[3].trim()});
			}
		}
		catch (Exception ex)
		{
			System.out.println("BrokerOrders: cannot read holdings.txt: " + ex);
		}
	}

	/**
	 * [clntid] -> rows [name, value]: the client's cash, the margin its open orders (pending qty x
	 * price, trigger or current price) and net positions (|net qty| x current price) use, at the
	 * rate marginRate gives, the MTM of its positions, and what is left.
	 */
	static Vector getLimits(Vector vReq)
	{
		String sClntid = str(vReq, 0);
		String[] asClient = (String[]) BrokerStandIn.hClients.get(sClntid);
		Vector vRes = new Vector();
		if (asClient == null)
			return vRes;
		double dCash = toDouble(asClient[3]);
		double dOrders = 0;
		Vector vOrders = ordersOf(sClntid);
		for (int i = 0; i < vOrders.size(); i++)
		{
			Order o = (Order) vOrders.get(i);
			if (o.sStatus.equals("Open") || o.sStatus.equals("trigger pending") || isAMOStatus(o.sStatus))
				dOrders += pending(o) * (o.dPrice > 0 ? o.dPrice : o.dTrigger > 0 ? o.dTrigger : ltp(o.oScrip))
					* multiplier(o.oScrip) * marginRate(o.oScrip, o.sProduct);
		}
		double dPositions = 0, dMtm = 0;
		Vector vKeys = new Vector();
		Hashtable hPos = positions(sClntid, vKeys);
		for (int i = 0; i < vKeys.size(); i++)
		{
			double[] ad = (double[]) hPos.get(vKeys.get(i));
			Trade t = (Trade) hPos.get(vKeys.get(i) + "|trade");
			BrokerStandIn.Scrip s = t.oOrder.oScrip;
			double dLtp = ltp(s);
			dPositions += Math.abs(ad[0] - ad[2]) * dLtp * multiplier(s) * marginRate(s, t.sProduct);
			dMtm += mtm(ad, dLtp) * multiplier(s);
		}
		vRes.add(limitRow("Cash", dCash));
		vRes.add(limitRow("Margin Used (Open Orders)", dOrders));
		vRes.add(limitRow("Margin Used (Positions)", dPositions));
		vRes.add(limitRow("MTM", dMtm));
		vRes.add(limitRow("Available Margin", dCash - dOrders - dPositions + dMtm));
		return vRes;
	}

	/** Delivery (CNC) takes the full value, other equity products 20 %, derivatives 15 %. */
	static double marginRate(BrokerStandIn.Scrip s, String sProduct)
	{
		if (isDerivative(s))
			return 0.15;
		return sProduct.equals("CNC") ? 1.0 : 0.2;
	}

	static Vector limitRow(String sName, double dValue)
	{
		Vector v = new Vector();
		v.add(sName);
		v.add(fmt(dValue, 2));
		return v;
	}

	/** [clntid, password] -> "SUCCESS" or the reason. */
	static String checkTransPassword(Vector vReq)
	{
		String[] asClient = (String[]) BrokerStandIn.hClients.get(str(vReq, 0));
		if (asClient == null)
			return "Unknown client " + str(vReq, 0);
		if (!asClient[2].equals(str(vReq, 1)))
			return "Invalid transaction password";
		return "SUCCESS";
	}

	// ---------- helpers ----------

	static Vector ordersOf(String sClntid)
	{
		Vector v = (Vector) hOrders.get(sClntid);
		if (v == null)
		{
			v = new Vector();
			hOrders.put(sClntid, v);
		}
		return v;
	}

	static Vector tradesOf(String sClntid)
	{
		Vector v = (Vector) hTrades.get(sClntid);
		if (v == null)
		{
			v = new Vector();
			hTrades.put(sClntid, v);
		}
		return v;
	}

	/** The order number may come back as "1000001" or "1000001.0". */
	static Order findOrder(String sClntid, String sOrderNo)
	{
		long lNo;
		try
		{
			lNo = (long) Double.parseDouble(sOrderNo.trim());
		}
		catch (Exception ex)
		{
			return null;
		}
		Vector vOrders = ordersOf(sClntid);
		for (int i = 0; i < vOrders.size(); i++)
		{
			Order o = (Order) vOrders.get(i);
			if (Long.parseLong(o.sOrderNo) == lNo)
				return o;
		}
		return null;
	}

	static boolean isAMOStatus(String sStatus)
	{
		return sStatus.equals("AMO req received") || sStatus.equals("modify AMO req received");
	}

	static boolean isDerivative(BrokerStandIn.Scrip oScrip)
	{
		return !oScrip.sExchCode.endsWith("_cm");
	}

	static boolean onTick(BrokerStandIn.Scrip oScrip, double dPrice)
	{
		double dScale = Math.pow(10, oScrip.iPrecision);
		long lTick = Math.round(oScrip.dTick * dScale);
		return lTick <= 0 || Math.round(dPrice * dScale) % lTick == 0;
	}

	static double ltp(BrokerStandIn.Scrip oScrip)
	{
		double d = oScrip.dLtp;
		return d > 0 ? d : oScrip.dClose;
	}

	static int pending(Order o)
	{
		return o.sStatus.equals("Open") || o.sStatus.equals("trigger pending") || isAMOStatus(o.sStatus) ? o.iQty - o.iFilled : 0;
	}

	static int multiplier(BrokerStandIn.Scrip s)
	{
		return s.sExchCode.equals("cde_fo") ? CDS_MULTIPLIER : 1;
	}

	/** Equity rows show the series, derivative rows the instrument (scrips.txt keeps it in symbol). */
	static String series(BrokerStandIn.Scrip s)
	{
		return isDerivative(s) ? s.sSymbol : s.sSeries;
	}

	static String book(Order o)
	{
		return o.bAMO ? "AMO" : "RL";
	}

	static String describe(Order o)
	{
		return o.sSide + " " + o.iQty + " " + o.oScrip.sTradingSym + " " + o.sProduct + " " + o.sType
			+ (o.dPrice > 0 ? " @ " + fmt(o.dPrice, o.oScrip.iPrecision) : "")
			+ (o.dTrigger > 0 ? " trigger " + fmt(o.dTrigger, o.oScrip.iPrecision) : "");
	}

	static String option(BrokerStandIn.Scrip s)
	{
		return s.sOptionType == null || s.sOptionType.equals("-") ? "" : s.sOptionType;
	}

	static String strike(BrokerStandIn.Scrip s)
	{
		return s.dStrike > 0 ? fmt(s.dStrike, s.iPrecision) : "";
	}

	static String expiry(BrokerStandIn.Scrip s)
	{
		return s.sExpiry == null || s.sExpiry.equals("-") ? "" : s.sExpiry;
	}

	static String fmt(double d, int iPrecision)
	{
		return BigDecimal.valueOf(d).setScale(iPrecision, RoundingMode.HALF_UP).toPlainString();
	}

	static String str(Vector v, int i)
	{
		Object o = i < v.size() ? v.get(i) : null;
		return o == null ? "" : o.toString();
	}

	static int toInt(String s)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (Exception ex)
		{
			return -1;
		}
	}

	static double toDouble(String s)
	{
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (Exception ex)
		{
			return -1;
		}
	}
}
