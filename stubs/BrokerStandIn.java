/*
 * Stand-in for the broker's back-end, which cannot be had here: the market watch feed socket, the
 * router that names the feed server, and the servlets (HTTP) for settings, deleting and
 * adding scrips; every other servlet goes to BrokerOrders. It works from the data files in
 * stubs/data/ (clients, scrip master, portfolios) and keeps its state in memory: prices start at
 * each scrip's close and move tick by tick, with a book of bids and asks around them.
 * Run from the repository root:
 *   java --limit-modules java.desktop,jdk.httpserver -cp target/classes BrokerStandIn
 */
import com.cyvitia.mw.classes.*;
import com.cyvitia.mw.constants.NESTconstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class BrokerStandIn
{
	static Hashtable hClients = new Hashtable();	// clntid -> String[] {clntid, accountId, password, cash}
	static Vector vScrips = new Vector();
	static Hashtable hPortNames = new Hashtable();	// clntid -> Vector of portfolio names, in order
	static Hashtable hPortScrips = new Hashtable();	// clntid|portfolio -> Vector of Scrip, in row order
	static Hashtable hSettings = new Hashtable();	// clntid -> String[] {font, colour, columns}
	static Vector vFeeds = new Vector();	// live feed connections
	static Random rand = new Random();
	static String sDataDir = "stubs/data/";
	static String[][] sExchanges = {{"nse_cm", "NSE"}, {"bse_cm", "BSE"}, {"nse_fo", "NFO"}, {"ncx_fo", "NCDEX"},
		{"mcx_fo", "MCX"}, {"cde_fo", "CDS"}, {"nmc_fo", "NMCE"}, {"icx_fo", "ICEX"}};
	static final int LEVELS = 20;	// depth of the book kept per scrip; MBP shows the first 5
	static final int CDS_UNITS = 1000;	// a currency contract is 1000 units of the base currency
	static final int NIFTY_CLOSE = 2418035;	// previous close of the index, hundredths
	static int iNifty = NIFTY_CLOSE;
	static String sFeedHost;
	static int iFeedPort;

	public static void main(String[] args) throws Exception
	{
		ResourceBundle oBundle = ResourceBundle.getBundle("config");
		sFeedHost = oBundle.getString("MWServerIp");
		iFeedPort = Integer.parseInt(oBundle.getString("Port"));
		loadData();

		URL uServlet = new URL(oBundle.getString("ServletPath"));
		HttpServer oHttp = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uServlet.getHost()), uServlet.getPort()), 0);
		oHttp.createContext("/", new ServletHandler());
		oHttp.start();

		final ServerSocket ssRouter = new ServerSocket(Integer.parseInt(oBundle.getString("RouterPort")), 50,
				InetAddress.getByName(oBundle.getString("RouterIp")));
		new Thread()
		{
			public void run()
			{
				while (true)
				{
					try
					{
						answerRouter(ssRouter.accept());
					}
					catch (IOException e)
					{
						System.out.println("Router: " + e);
					}
				}
			}
		}.start();

		new Thread()
		{
			public void run()
			{
				tick();
			}
		}.start();

		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			public void run()
			{
				shutDown();
			}
		});

		ServerSocket ssFeed = new ServerSocket(iFeedPort, 50, InetAddress.getByName(sFeedHost));
		System.out.println("BrokerStandIn: feed " + sFeedHost + ":" + iFeedPort + ", router " + ssRouter.getLocalPort()
				+ ", servlets " + uServlet + ", " + vScrips.size() + " scrips, " + hClients.size() + " clients");
		while (true)
		{
			new FeedClient(ssFeed.accept()).start();
		}
	}

	/**
	 * Tells every feed connection that the server is going down, then closes it.
	 */
	static void shutDown()
	{
		Object[] aFeeds = vFeeds.toArray();
		for (int i = 0; i < aFeeds.length; i++)
		{
			((FeedClient) aFeeds[i]).send(NESTconstants.API_ERROR, "Server is shutting down");
			((FeedClient) aFeeds[i]).close();
		}
	}

	static void loadData() throws Exception
	{
		Vector v = readLines("clients.txt");
		for (int i = 0; i < v.size(); i++)
		{
			String[] f = (String[]) v.elementAt(i);
			hClients.put(f[0], f);
			hPortNames.put(f[0], new Vector());
		}
		v = readLines("scrips.txt");
		for (int i = 0; i < v.size(); i++)
			vScrips.add(new Scrip((String[]) v.elementAt(i)));
		v = readLines("portfolios.txt");
		for (int i = 0; i < v.size(); i++)
		{
			String[] f = (String[]) v.elementAt(i);
			Vector vPort = getPortfolio(f[0], f[1]);
			if (vPort == null)
			{
				((Vector) hPortNames.get(f[0])).add(f[1]);
				vPort = new Vector();
				hPortScrips.put(f[0] + "|" + f[1], vPort);
			}
			if (!f[2].equals("-"))
				vPort.add(findScrip(f[2], f[3]));
		}
	}

	static Vector readLines(String sFile) throws IOException
	{
		Vector v = new Vector();
		BufferedReader br = new BufferedReader(new FileReader(sDataDir + sFile));
		String sLine;
		while ((sLine = br.readLine()) != null)
		{
			sLine = sLine.trim();
			if (sLine.length() > 0 && !sLine.startsWith("#"))
				v.add(sLine.split("\\|", -1));
		}
		br.close();
		return v;
	}

	static Vector getPortfolio(String sClntId, String sName)
	{
		return (Vector) hPortScrips.get(sClntId + "|" + sName);
	}

	static Scrip findScrip(String sExch, String sKey)
	{
		String sRaw = getRawCode(sExch) != null ? getRawCode(sExch) : sExch;
		for (int i = 0; i < vScrips.size(); i++)
		{
			Scrip s = (Scrip) vScrips.elementAt(i);
			if (s.sExchCode.equals(sRaw) && (s.sScripNo.equals(sKey) || s.sTradingSym.equals(sKey)))
				return s;
		}
		return null;
	}

	static String getRawCode(String sDisplay)
	{
		for (int i = 0; i < sExchanges.length; i++)
			if (sExchanges[i][1].equals(sDisplay))
				return sExchanges[i][0];
		return null;
	}

	static String getDisplayName(String sRaw)
	{
		for (int i = 0; i < sExchanges.length; i++)
			if (sExchanges[i][0].equals(sRaw))
				return sExchanges[i][1];
		return null;
	}

	static void pushLog(String sClntId, String sMsg)
	{
		Object[] aFeeds = vFeeds.toArray();
		for (int i = 0; i < aFeeds.length; i++)
			if (sClntId.equals(((FeedClient) aFeeds[i]).sClntId))
				((FeedClient) aFeeds[i]).send(NESTconstants.ROTH_LOG_MESSAGE, sMsg + "\n");
	}

	/** Once a second: move every price and the index, then stream to every connection. */
	static void tick()
	{
		for (long lTick = 1; ; lTick++)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
			}
			for (int i = 0; i < vScrips.size(); i++)
				((Scrip) vScrips.elementAt(i)).move();
			int iNext = iNifty + rand.nextInt(1001) - 500;
			if (Math.abs(iNext - NIFTY_CLOSE) > NIFTY_CLOSE / 50)
				iNext = iNifty + (iNifty > NIFTY_CLOSE ? -300 : 300);
			iNifty = iNext;
			Object[] aFeeds = vFeeds.toArray();
			for (int i = 0; i < aFeeds.length; i++)
				((FeedClient) aFeeds[i]).sendTick(lTick % 10 == 0);
		}
	}

	static void answerRouter(final Socket s)
	{
		new Thread()
		{
			public void run()
			{
				try
				{
					ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
					Vector v = new Vector();
					v.add(sFeedHost);
					v.add(Integer.valueOf(iFeedPort));
					oos.writeObject(v);
					oos.flush();
					Thread.sleep(3000);
					s.close();
				}
				catch (Exception e)
				{
					System.out.println("Router: " + e);
				}
			}
		}.start();
	}

	/** The subscribing exchange of a depth or MBA request code, null for other codes. */
	static String getSubscribeExch(int iCode)
	{
		switch (iCode)
		{
			case NESTconstants.NSE_MBO_MBP_INFO: return "NSE";
			case NESTconstants.BSE_MBO_MBP_INFO: return "BSE";
			case NESTconstants.NSE_FO_MBO_MBP_INFO: return "NFO";
			case NESTconstants.NCX_FO_MBO_MBP_INFO: return "NCDEX";
			case NESTconstants.NMCE_MBO_MBP_INFO: return "NMCE";
			case NESTconstants.ICX_MBO_MBP_INFO: return "ICEX";
			case NESTconstants.CFO_MBO_MBP_INFO:
			case NESTconstants.CFO_MBA_QTY_INFO:
			case NESTconstants.CFO_MBA_VALUE_INFO: return "CDS";
		}
		return null;
	}

	static CScripInfo makeScripInfo(Scrip s, boolean bRawCode)
	{
		CScripInfo c = new CScripInfo();
		c.bSubscribe = true;
		c.oExchange = bRawCode ? s.sExchCode : s.sExch;
		c.oScripNo = s.sScripNo;
		c.oScripName = s.sName;
		c.sSeries = s.sSeries;
		c.oSymbol = s.sSymbol;
		c.sTradingSym = s.sTradingSym;
		c.iBoardLotQty = s.iLot;
		c.shPrecision = (short) s.iPrecision;
		c.iMultiplier = 1;
		c.iExpiryDate = s.iExpirySeconds;
		if (!s.sOptionType.equals("-"))
		{
			c.iStrikePrice = (int) Math.round(s.dStrike * 100);
			c.sOptionType = s.sOptionType;
		}
		return c;
	}

	static CMarketStat makeMarketStat(String sRaw, String sStatus)
	{
		CMarketStat m = new CMarketStat();
		m.sExch = sRaw;
		if (sRaw.equals("nse_cm"))
			m.sNse = sStatus;
		else if (sRaw.equals("bse_cm"))
			m.sBse = sStatus;
		else if (sRaw.equals("nse_fo"))
			m.sNfo = sStatus;
		else if (sRaw.equals("ncx_fo"))
			m.sNcdex = sStatus;
		else if (sRaw.equals("mcx_fo"))
			m.sMcx = sStatus;
		else if (sRaw.equals("cde_fo"))
			m.sCfo = sStatus;
		else if (sRaw.equals("nmc_fo"))
			m.sNmce = sStatus;
		else if (sRaw.equals("icx_fo"))
			m.sIcx = sStatus;
		return m;
	}

	static CTouchLineInfo makeTouchLine(Scrip s)
	{
		CTouchLineInfo t = new CTouchLineInfo();
		synchronized (s)
		{
			t.oScripNo = s.sScripNo;
			t.oExchange = s.sExch;
			t.bNetChgInd = (byte) (s.dLtp > s.dClose ? '+' : s.dLtp < s.dClose ? '-' : ' ');
			t.iBuyRate = s.dBidPx[0];
			t.iBuyQty = s.iBidQty[0];
			t.iSellRate = s.dAskPx[0];
			t.iSellQty = s.iAskQty[0];
			t.iLTRate = s.dLtp;
			t.iLTQty = s.iLastQty;
			t.lFeedTime = System.currentTimeMillis() / 1000;
			t.iCumTrade = (int) s.lVolume;
			t.iOpenRate = s.dOpen;
			t.iCloseRate = s.dClose;
			t.iHiRate = s.dHigh;
			t.iLoRate = s.dLow;
			t.iNetChange = s.getNetChange();
			if (s.iOpenInterest > 0)
				t.iOpenInterest = s.iOpenInterest;
			t.iTotalBuyQuantity = String.valueOf(s.lTotBuy);
			t.iTotalSellQuantity = String.valueOf(s.lTotSell);
		}
		return t;
	}

	static CSensexInfo makeSensex()
	{
		CSensexInfo c = new CSensexInfo();
		c.oName = "S&P CNX Nifty";
		c.iCloseIndex = NIFTY_CLOSE;
		c.iValue = iNifty;
		return c;
	}

	/** Market depth: BSE as 5 CBestRates, the others as 10 CMbpInfo, 5 bids then 5 asks. */
	static CMboMbp makeDepth(Scrip s, boolean bBse)
	{
		CMboMbp m = new CMboMbp();
		synchronized (s)
		{
			m.dCloseRate = s.dClose;
			m.dOpenRate = s.dOpen;
			m.dHighRate = s.dHigh;
			m.dLowRate = s.dLow;
			m.dYearlyHighPrice = s.dYearHigh;
			m.dYearlyLowPrice = s.dYearLow;
			m.dLastTradeRate = s.dLtp;
			m.dTotBuyQty = s.lTotBuy;
			m.dTotSellQty = s.lTotSell;
			m.iNoOfTrades = s.lVolume;
			m.iNetChange = s.getNetChange();
			if (s.lVolume > 0)
				m.iAvgTradePrice = bBse ? Math.round(s.dValue / s.lVolume * 100) : s.round(s.dValue / s.lVolume);
			for (int i = 0; i < 5; i++)
			{
				if (bBse)
				{
					CBestRates b = new CBestRates();
					b.iTotalBuyQty = s.iBidQty[i];
					b.iBestBuyRate = s.dBidPx[i];
					b.iBestSellRate = s.dAskPx[i];
					b.iTotSellQty = s.iAskQty[i];
					m.vBestRates.add(b);
				}
				else
					m.vBestRates.add(makeMbpInfo(s.iBidOrd[i], s.iBidQty[i], s.dBidPx[i]));
			}
			for (int i = 0; !bBse && i < 5; i++)
				m.vBestRates.add(makeMbpInfo(s.iAskOrd[i], s.iAskQty[i], s.dAskPx[i]));
		}
		return m;
	}

	static CMbpInfo makeMbpInfo(int iOrders, int iQty, double dPrice)
	{
		CMbpInfo c = new CMbpInfo();
		c.siNoofOrders = iOrders;
		c.iQty = iQty;
		c.iPrice = dPrice;
		return c;
	}

	/**
	 * Walks one side of the book until dWant lots (bByValue: that much money) are filled.
	 * Returns {filled lots, weighted average price, price of the last level reached, value}.
	 */
	static double[] walkBook(double[] dPx, int[] iQtys, boolean bByValue, double dWant)
	{
		double dFilled = 0, dAmount = 0, dLast = 0;
		for (int i = 0; i < LEVELS; i++)
		{
			double dLotValue = dPx[i] * CDS_UNITS;
			double dTake = Math.min(bByValue ? Math.ceil((dWant - dAmount) / dLotValue) : dWant - dFilled, iQtys[i]);
			if (dTake <= 0)
				break;
			dFilled += dTake;
			dAmount += dTake * dLotValue;
			dLast = dPx[i];
		}
		return new double[] {dFilled, dAmount / dFilled / CDS_UNITS, dLast, dAmount};
	}

	/**
	 * Market by amount (CDS), 5 buy rows then 5 sell rows: what filling 10 to 500 lots (bByValue:
	 * 10 lakh to 2 crore) against each side of the book costs; impact cost in percent of the ideal
	 * (mid) price.
	 */
	static Object makeMba(Scrip s, boolean bByValue)
	{
		double[] dSteps = bByValue ? new double[] {1000000, 2500000, 5000000, 10000000, 20000000} : new double[] {10, 50, 100, 250, 500};
		CMbaQty mq = new CMbaQty();
		CMbaValue mv = new CMbaValue();
		synchronized (s)
		{
			mq.iIdealprice = mv.iIdealprice = s.round((s.dBidPx[0] + s.dAskPx[0]) / 2);
			for (int i = 0; i < 10; i++)
			{
				double[] r = walkBook(i < 5 ? s.dBidPx : s.dAskPx, i < 5 ? s.iBidQty : s.iAskQty, bByValue, dSteps[i % 5]);
				double dWap = Math.round(r[1] * 10000) / 10000.0;
				double dIC = Math.round(Math.abs(r[1] - mq.iIdealprice) / mq.iIdealprice * 1000000) / 10000.0;
				if (bByValue)
				{
					CMbaValInfo v = new CMbaValInfo();
					v.dMbaValBuyCumQty = r[0];
					v.dMbaValBuyWap = dWap;
					v.dMbaValBuyPrice = r[2];
					v.dMbaValBuyTval = r[3];
					v.dMbaValBuyIC = dIC;
					mv.vValue.add(v);
				}
				else
				{
					CMbaQtyInfo q = new CMbaQtyInfo();
					q.dMbaBuyCumQty = r[0];
					q.dMbaBuyWap = dWap;
					q.dMbaBuyPrice = r[2];
					q.dMbaBuyTval = r[3];
					q.dMbaBuyIC = dIC;
					mq.vQty.add(q);
				}
			}
		}
		return bByValue ? (Object) mv : mq;
	}

	/** One scrip of the master with its price of the day and its book. */
	static class Scrip
	{
		String sExchCode, sExch, sScripNo, sName, sSeries, sSymbol, sTradingSym, sExpiry, sOptionType;
		int iLot, iPrecision;
		double dTick, dStrike, dClose;
		volatile double dLtp;
		double dOpen, dHigh, dLow;
		long lVolume;
		double dValue, dYearHigh, dYearLow;
		int iLastQty, iOpenInterest, iExpirySeconds;
		long lTotBuy, lTotSell;
		double[] dBidPx = new double[LEVELS], dAskPx = new double[LEVELS];
		int[] iBidQty = new int[LEVELS], iAskQty = new int[LEVELS], iBidOrd = new int[LEVELS], iAskOrd = new int[LEVELS];

		Scrip(String[] f) throws Exception
		{
			sExchCode = f[0];
			sExch = getDisplayName(f[0]);
			sScripNo = f[1];
			sName = f[2];
			sSeries = f[3];
			sSymbol = f[4];
			sTradingSym = f[5];
			iLot = Integer.parseInt(f[6]);
			dTick = Double.parseDouble(f[7]);
			iPrecision = Integer.parseInt(f[8]);
			sExpiry = f[9];
			dStrike = f[10].equals("-") ? 0 : Double.parseDouble(f[10]);
			sOptionType = f[11];
			dClose = Double.parseDouble(f[12]);
			dLtp = dOpen = dHigh = dLow = dClose;
			dYearHigh = round(dClose * 1.28);
			dYearLow = round(dClose * 0.74);
			iExpirySeconds = -1;
			if (!sExpiry.equals("-"))
			{
				// the scrip master gives the expiry in days after the day the stand-in starts
				Calendar cExpiry = Calendar.getInstance();
				cExpiry.add(Calendar.DATE, Integer.parseInt(sExpiry));
				sExpiry = new SimpleDateFormat("dd-MM-yyyy").format(cExpiry.getTime());
				// seconds from 1980-01-01 (ICEX: 1979-12-31), local midnight, as the market watch counts
				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.set(1980, 0, sExch.equals("ICEX") ? 0 : 1);
				iExpirySeconds = (int) ((new SimpleDateFormat("dd-MM-yyyy").parse(sExpiry).getTime() - cal.getTimeInMillis()) / 1000);
			}
			if (!sExchCode.endsWith("_cm"))
				iOpenInterest = iLot * (2000 + rand.nextInt(8000));
			buildBook();
		}

		double round(double d)
		{
			return Math.round(Math.round(d / dTick) * dTick * 10000) / 10000.0;
		}

		double getNetChange()
		{
			return Math.round((dLtp - dClose) / dClose * 10000);
		}

		/** A trade one or two ticks up or down (held within 8% of the close), then a new book. */
		synchronized void move()
		{
			int iSteps = rand.nextInt(5) - 2;
			double d = round(dLtp + iSteps * dTick);
			if (Math.abs(d - dClose) > dClose * 0.08)
				d = round(dLtp - iSteps * dTick);
			dLtp = d;
			dHigh = Math.max(dHigh, d);
			dLow = Math.min(dLow, d);
			iLastQty = iLot * (1 + rand.nextInt(20));
			lVolume += iLastQty;
			dValue += iLastQty * d;
			if (iOpenInterest > 0)
				iOpenInterest += iLot * (rand.nextInt(21) - 10);
			buildBook();
		}

		void buildBook()
		{
			lTotBuy = 0;
			lTotSell = 0;
			for (int i = 0; i < LEVELS; i++)
			{
				dBidPx[i] = round(dLtp - (i + 1) * dTick);
				dAskPx[i] = round(dLtp + (i + 1) * dTick);
				iBidQty[i] = iLot * (1 + rand.nextInt(100));
				iAskQty[i] = iLot * (1 + rand.nextInt(100));
				iBidOrd[i] = 1 + rand.nextInt(12);
				iAskOrd[i] = 1 + rand.nextInt(12);
				lTotBuy += iBidQty[i];
				lTotSell += iAskQty[i];
			}
		}
	}

	/** One connection to the feed: its client, the portfolio shown and its depth/MBA subscriptions. */
	static class FeedClient extends Thread
	{
		Socket socket;
		ObjectOutputStream out;
		ObjectInputStream in;
		String sClntId;
		String sPortfolio;
		Vector vPortfolio;	// the scrips shown; null until the client has identified itself
		Hashtable hSubs = new Hashtable();	// Integer subscribe code -> Scrip
		boolean bOpen = true;

		FeedClient(Socket s)
		{
			socket = s;
		}

		public void run()
		{
			try
			{
				out = new ObjectOutputStream(socket.getOutputStream());
				out.flush();
				in = new ObjectInputStream(socket.getInputStream());
				vFeeds.add(this);
				while (bOpen)
				{
					try
					{
						handle((CServerRequest) in.readObject());
					}
					catch (OptionalDataException e)
					{
						// the answer to a keep-alive: a boolean written as block data
						for (int i = 0; i < e.length; i++)
							in.readBoolean();
					}
				}
			}
			catch (Exception e)
			{
				if (bOpen)
					System.out.println("Feed " + sClntId + ": " + e);
			}
			close();
		}

		void handle(CServerRequest r)
		{
			int iCode = r.iReqType;
			System.out.println("Feed " + r.oAccountId + ": request " + iCode + " " + r.sPortfolio);
			if (iCode == NESTconstants.QUOTES)
			{
				sClntId = r.oAccountId;
				Vector vNames = (Vector) hPortNames.get(sClntId);
				if (vNames == null)
				{
					send(NESTconstants.API_ERROR, "Unknown client id " + sClntId);
					close();
					return;
				}
				send(NESTconstants.PORTFOLIO_NAMES, new Vector(vNames));
				for (int i = 0; i < sExchanges.length; i++)
					send(NESTconstants.MARKET_STATUS, makeMarketStat(sExchanges[i][0], "Open"));
				if (vNames.contains(r.sPortfolio) || vNames.isEmpty())
					showPortfolio(r.sPortfolio);
				else
					showPortfolio((String) vNames.elementAt(0));
			}
			else if (iCode == NESTconstants.CHANGE_MARKET_WATCH)
				showPortfolio(r.sPortfolio);
			else if (iCode == NESTconstants.CLIENT_DISCONNECTION)
				close();
			else if (getSubscribeExch(iCode) != null)
			{
				Scrip s = findScrip(getSubscribeExch(iCode), r.sPortfolio);
				if (s != null)
				{
					hSubs.put(Integer.valueOf(iCode), s);
					sendSubscription(iCode, s);
				}
			}
			else if (getSubscribeExch(iCode - 1) != null)
				hSubs.remove(Integer.valueOf(iCode - 1));
		}

		void showPortfolio(String sName)
		{
			Vector v = getPortfolio(sClntId, sName);
			if (v == null)
				v = new Vector();
			Object[] aScrips = v.toArray();
			if (aScrips.length == 0)
				send(NESTconstants.NO_SCRIPS_FOUND, NESTconstants.NO_DATA);
			else
			{
				Object[] aInfo = new Object[aScrips.length];
				for (int i = 0; i < aScrips.length; i++)
					aInfo[i] = makeScripInfo((Scrip) aScrips[i], true);
				send(NESTconstants.SYMBOL_NAMES, aInfo);
			}
			// quotes for these rows start only once the rows were sent
			sPortfolio = sName;
			vPortfolio = v;
		}

		void sendSubscription(int iCode, Scrip s)
		{
			if (iCode == NESTconstants.CFO_MBA_QTY_INFO || iCode == NESTconstants.CFO_MBA_VALUE_INFO)
				send(iCode, makeMba(s, iCode == NESTconstants.CFO_MBA_VALUE_INFO));
			else
				send(iCode, makeDepth(s, iCode == NESTconstants.BSE_MBO_MBP_INFO));
		}

		void sendTick(boolean bAlive)
		{
			if (vPortfolio == null)
				return;
			Object[] aScrips = vPortfolio.toArray();
			for (int i = 0; i < aScrips.length; i++)
				send(NESTconstants.TOUCHLINE_INFO, makeTouchLine((Scrip) aScrips[i]));
			send(NESTconstants.SENSEX_INFO, makeSensex());
			send(NESTconstants.EXCHANGE_TIME, new Date());
			for (Enumeration e = hSubs.keys(); e.hasMoreElements(); )
			{
				Integer iCode = (Integer) e.nextElement();
				Scrip s = (Scrip) hSubs.get(iCode);
				if (s != null)
					sendSubscription(iCode.intValue(), s);
			}
			if (bAlive)
				send(NESTconstants.IS_ALIVE, null);
		}

		void send(int iCode, Object o)
		{
			CStreamData d = new CStreamData();
			d.iMsgCode = iCode;
			d.oStreamObj = o;
			try
			{
				synchronized (out)
				{
					out.writeObject(d);
					out.reset();
					out.flush();
				}
			}
			catch (IOException e)
			{
				close();
			}
		}

		void close()
		{
			if (bOpen)
				System.out.println("Feed " + sClntId + ": session closed");
			bOpen = false;
			vFeeds.remove(this);
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/** POST /servlet/NAME with one serialized object, answered with one; GET/POST /servlet/AddScrip. */
	static class ServletHandler implements HttpHandler
	{
		public void handle(HttpExchange ex) throws IOException
		{
			String sPath = ex.getRequestURI().getPath();
			String sName = sPath.startsWith("/servlet/") ? sPath.substring(9) : "";
			int iStatus = 404;
			byte[] aBody = ("Not found: " + sPath + "\n").getBytes("UTF-8");
			String sType = "text/plain";
			try
			{
				if (sName.equals("AddScrip"))
				{
					String sQuery = ex.getRequestURI().getRawQuery();
					if (ex.getRequestMethod().equals("POST"))
						sQuery = sQuery + "&" + new String(ex.getRequestBody().readAllBytes(), "UTF-8");
					aBody = (addScrip(parseQuery(sQuery)) + "\n").getBytes("UTF-8");
					iStatus = 200;
				}
				else if (sName.length() > 0 && ex.getRequestMethod().equals("POST"))
				{
					Object oReq = new ObjectInputStream(ex.getRequestBody()).readObject();
					System.out.println("HTTP " + sName + " " + oReq);
					Object oReply = serve(sName, oReq);
					if (oReply != null)
					{
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						ObjectOutputStream oos = new ObjectOutputStream(bos);
						oos.writeObject(oReply);
						oos.close();
						aBody = bos.toByteArray();
						sType = "application/x-java-serialized-object";
						iStatus = 200;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				iStatus = 500;
				aBody = (e + "\n").getBytes("UTF-8");
			}
			ex.getResponseHeaders().set("Content-Type", sType);
			ex.sendResponseHeaders(iStatus, aBody.length);
			OutputStream os = ex.getResponseBody();
			os.write(aBody);
			os.close();
		}
	}

	static Hashtable parseQuery(String sQuery) throws IOException
	{
		Hashtable h = new Hashtable();
		StringTokenizer st = new StringTokenizer(sQuery == null ? "" : sQuery, "&");
		while (st.hasMoreTokens())
		{
			String sPair = st.nextToken();
			int i = sPair.indexOf('=');
			if (i > 0)
				h.put(URLDecoder.decode(sPair.substring(0, i), "UTF-8"), URLDecoder.decode(sPair.substring(i + 1), "UTF-8"));
		}
		return h;
	}

	static Object serve(String sName, Object oReq)
	{
		if (sName.equals("NESTGetMwSettings"))
		{
			// the applet posts its client id as a String
			String sClntId = (String) oReq;
			String[] aSet = (String[]) hSettings.get(sClntId.trim());
			return new Vector(Arrays.asList(aSet == null ? new String[] {"NO_DATA", "", ""} : aSet));
		}
		Vector vReq = (Vector) oReq;
		if (sName.equals("NESTSetMwSettings"))
		{
			// [clntid, font, colour, columns]; null parts keep what was stored
			synchronized (hSettings)
			{
				String[] aSet = (String[]) hSettings.get(vReq.elementAt(0));
				if (aSet == null)
					aSet = new String[] {"", "", ""};
				for (int i = 0; i < 3; i++)
					if (vReq.size() > i + 1 && vReq.elementAt(i + 1) != null)
						aSet[i] = (String) vReq.elementAt(i + 1);
				hSettings.put(vReq.elementAt(0), aSet);
			}
			return "SUCCESS";
		}
		if (sName.equals("NESTDelScripApplet"))
		{
			// [clntid, portfolio, segment, scrip no]
			Vector vPort = getPortfolio((String) vReq.elementAt(0), (String) vReq.elementAt(1));
			Scrip s = vReq.size() < 4 ? null : findScrip((String) vReq.elementAt(2), (String) vReq.elementAt(3));
			if (vPort == null || s == null || !vPort.remove(s))
				return "Scrip not found in the portfolio";
			return "SUCCESS";
		}
		return BrokerOrders.serve(sName, vReq);
	}

	/** The page's add-scrip screen: clntid, portfolio, exch (display or raw), scripno (or trading symbol). */
	static String addScrip(Hashtable hParams)
	{
		String sClntId = (String) hParams.get("clntid");
		String sName = (String) hParams.get("portfolio");
		Vector vPort = getPortfolio(sClntId, sName);
		Scrip s = findScrip(String.valueOf(hParams.get("exch")), String.valueOf(hParams.get("scripno")));
		if (vPort == null)
			return "ERROR: " + sClntId + " has no portfolio " + sName;
		if (s == null)
			return "ERROR: no scrip " + hParams.get("scripno") + " on " + hParams.get("exch");
		synchronized (vPort)
		{
			if (vPort.contains(s))
				return "ERROR: " + s.sTradingSym + " is already in " + sName;
			// the market watch colours and updates 50 rows
			if (vPort.size() >= 50)
				return "ERROR: " + sName + " already holds 50 scrips";
			vPort.add(s);
		}
		Object[] aFeeds = vFeeds.toArray();
		for (int i = 0; i < aFeeds.length; i++)
		{
			FeedClient fc = (FeedClient) aFeeds[i];
			if (sClntId.equals(fc.sClntId) && sName.equals(fc.sPortfolio))
				fc.send(NESTconstants.NEW_SCRIP_ADDED, makeScripInfo(s, false));
		}
		return "OK: added " + s.sTradingSym + " (" + s.sExch + " " + s.sScripNo + ") to " + sName;
	}
}
