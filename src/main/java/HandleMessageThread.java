/*
 * Keeps one client connection to a market-data server and turns its messages into updates of a
 * QuoteApplet. The constructor opens the socket by one of four connection paths, chosen by the
 * applet's connect type: direct, through an HTTP proxy tunnel, through a router that supplies the
 * server address, or through both a proxy and a router. Each path sends the client's quotes
 * request after it connects. run then reads serialized CStreamData objects one at a time and
 * switches on the message code to fill the status label, the watch table and the depth and
 * market-by-amount tables. The public Get and UnSub methods write CServerRequest objects on the
 * same out stream, and socket, out and ois are shared by all of these methods.
 */
import com.cyvitia.mw.classes.CBestRates;
import com.cyvitia.mw.classes.CMarketStat;
import com.cyvitia.mw.classes.CMbaQty;
import com.cyvitia.mw.classes.CMbaQtyInfo;
import com.cyvitia.mw.classes.CMbaValInfo;
import com.cyvitia.mw.classes.CMbaValue;
import com.cyvitia.mw.classes.CMboMbp;
import com.cyvitia.mw.classes.CMbpInfo;
import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.classes.CSensexInfo;
import com.cyvitia.mw.classes.CServerRequest;
import com.cyvitia.mw.classes.CStreamData;
import com.cyvitia.mw.classes.CTouchLineInfo;
import com.cyvitia.mw.constants.NESTconstants;
import com.cyvitia.mw.gui.Table;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Each instance owns one server session. The connection is made in the constructor, so run must be
 * started only after construction. run stops as soon as isServerRunning is false, which is also
 * the case when every connection attempt failed.
 */
class HandleMessageThread extends Thread {

	/**
	 * Filled by the host-name lookups in the direct-connection paths. A failed lookup only sets
	 * the status label, and the socket is still attempted with the same host text.
	 */
	InetAddress address;
	/**
	 * The message most recently read by run. It is overwritten on each loop pass and read only
	 * inside the same pass.
	 */
	CStreamData oData = null;
	/**
	 * Besides the server connection, getServerAddress and getServerAddressThruProxy also store
	 * their router socket here. The connect methods then replace it with the server socket.
	 */
	Socket socket = null;
	/**
	 * Every request method writes through this stream. It must be created before ois, because the
	 * ObjectInputStream constructor blocks until it has read the peer's stream header.
	 */
	ObjectOutputStream out = null;
	/**
	 * run reads every server message from this stream. The proxy paths test it for null after
	 * their loop to decide whether any connection was made.
	 */
	ObjectInputStream ois = null;
	/**
	 * Shared scratch request: each sender method builds a fresh CServerRequest here and writes it
	 * at once, so the field only holds the last request sent.
	 */
	CServerRequest oReqName = null;
	/**
	 * The payload of the latest touchline message. It is kept until the next one arrives.
	 */
	CTouchLineInfo oTouchLine = null;
	CSensexInfo oSensex = null;
	CScripInfo oScrip = null;
	/**
	 * One cached depth payload per exchange. Most branches of run set their field back to null
	 * once the tables have been filled.
	 */
	CMboMbp oBseMboMbp = null;
	CMboMbp oNseMboMbp = null;
	CMboMbp oNseFoMboMbp = null;
	CMboMbp oNcxFoMboMbp = null;
	CMboMbp oCfoMboMbp = null;
	CMboMbp oNmceMboMbp = null;
	CMboMbp oIcxMboMbp = null;
	/**
	 * Payloads for the CDS market-by-amount quantity and value messages. Each is cleared to null
	 * at the end of its branch in run.
	 */
	CMbaQty oCdeMbaMbp = null;
	CMbaValue oCdeMbaValMbp = null;

	/**
	 * The applet that owns every label, table, dialog and setting this thread reads or updates.
	 * Config values such as Protocol, RouterIp and RouterPort come from its oBundleClnt.
	 */
	QuoteApplet app = null;
	/**
	 * The server port, used together with MWServerIp when a direct connection is made or a router
	 * lookup fails.
	 */
	int port;
	/**
	 * Used only to build the URI passed to the ProxySelector, so it decides which proxy list is
	 * returned.
	 */
	String host;
	/**
	 * The configured server host. It is the direct target and also the fallback whenever the
	 * router gives no address.
	 */
	String MWServerIp;

	/**
	 * The client id and portfolio go into every request. portfolio is sent only with the initial
	 * quotes request and the disconnect request.
	 */
	String clntid;
	String portfolio;

	/**
	 * Re-read from the applet on each depth or market-by-amount message, so a table swapped in by
	 * the applet is picked up on the next message.
	 */
	Table mbombpTable = null;
	Table mbaTable = null;
	Table mbaValueTable = null;
        /**
         * Starts true and is cleared by any failed connection, an API_ERROR message or an
         * exception in run. Once false, run leaves its loop at the next check.
         */
        public boolean isServerRunning = true;
        /**
         * Set while the portfolio names are being loaded into the applet's list. Any
         * ChangeMarketWatch call made during that time sends nothing.
         */
        public boolean bMWGroups=false;
	/**
	 * Two-decimal price format without grouping: 1234.5 becomes "1234.50". Created only when the
	 * connection succeeded.
	 */
	NumberFormat mbombpNumFormat;
	/**
	 * Four-decimal format for CDS rates: 74.1 becomes "74.1000". Grouping is left at the locale
	 * default, so 12345.5 can show as "12,345.5000".
	 */
	NumberFormat mbombpCdsNumFormat;
	/**
	 * Whole-number format for market-by-amount totals. Its inputs are already rounded with
	 * Math.round, and locale grouping stays on.
	 */
	NumberFormat mbaTotalValueFormat;
	/**
	 * Whole-number format without grouping, used for counts and quantities: 2500.7 becomes "2501"
	 * under NumberFormat's default half-even rounding.
	 */
	NumberFormat nfNseFractionless;
	NumberFormat NumFormat;
	NumberFormat NumFormat1;
	/**
	 * Stores the session settings and connects at once, so the socket work runs on the thread that
	 * constructs the object. The number formats are built only when the connection succeeded. When
	 * it failed they stay null, and run exits before using them.
	 */
	public HandleMessageThread(QuoteApplet qa, String sMWServerIp,String Sclntid,String SPortflo,String sHost, int iPort) {
		app = qa;
		host = sHost;
		MWServerIp = sMWServerIp;
		clntid=Sclntid;
		portfolio=SPortflo;
		port = iPort;
                // iConnectType selects the path. 1 is direct or through the system proxy, 2 is
                // through the router, 3 is direct, and 4 is router plus proxy. Any other value
                // opens no connection and only prints a message.
                switch(qa.iConnectType){
                    case 1:
                        System.out.println("case 1 Direct Connection to Server With proxy");
                        ConnectToServerWithPrxy();
                        break;
                    case 2:
                        System.out.println("case 2 Connect Via Router Without Proxy");
                        ConnectViaRouter();
                        break;
                    case 3:
                        System.out.println("case 3 Direct Connection Without proxy");
                        ConnectToServerWithoutPrxy();
                        break;
                    case 4:
                        System.out.println("Case 4 Connect to Server Via Router With Proxy");
                        ConnectToServerWithProxyWithRouter();
                        break;
                    default:
                        System.out.println("Not able read Variable Connection Type. Please check configuration");
                        break;
                }


		// The formats are set up after the connection attempt and only on success. They are shared
		// by every depth branch in run except the BSE branch, which builds its own formats per
		// message.
		if (isServerRunning) {
			System.out.println("server is running");
			mbombpNumFormat = NumberFormat.getInstance();
			mbombpCdsNumFormat = NumberFormat.getInstance();
			mbaTotalValueFormat = NumberFormat.getInstance();
			nfNseFractionless = NumberFormat.getInstance();

			// Minimum and maximum fraction digits of 2 force exactly two decimals: 100 becomes
			// "100.00" and 99.999 becomes "100.00".
			mbombpNumFormat.setMaximumFractionDigits(2);
			mbombpNumFormat.setMinimumFractionDigits(2);
			
			mbaTotalValueFormat.setMaximumFractionDigits(0);
			// Setting the minimum before the maximum is fine here because both are 4. A minimum
			// above the current maximum would raise the maximum along with it.
			mbombpCdsNumFormat.setMinimumFractionDigits(4);
			mbombpCdsNumFormat.setMaximumFractionDigits(4);

			mbombpNumFormat.setGroupingUsed(false);
			// Both fraction limits are 0, so every value is rounded to a whole number and grouping
			// is off: 15000.4 becomes "15000".
			nfNseFractionless.setMaximumFractionDigits(0);
			nfNseFractionless.setMinimumFractionDigits(0);
			nfNseFractionless.setGroupingUsed(false);

			NumFormat = NumberFormat.getInstance();
			NumFormat1 = NumberFormat.getInstance();

			NumFormat.setMaximumFractionDigits(2);
			NumFormat.setMinimumFractionDigits(2);

			NumFormat.setGroupingUsed(false);
			NumFormat1.setGroupingUsed(false);
		}
	}

	@Override
	public void run() {

		while (true) {
			if (!isServerRunning) {
				System.out.println("is not server runnin");
				break;
			}
			try {
				// A null object is read without error and simply skipped. A message of another
				// class throws ClassCastException, which lands in the generic handler and ends the
				// session.
				oData = (CStreamData) ois.readObject();
				if (oData != null) {
					switch (oData.iMsgCode) {
						// The server's text is shown as is. The streams and socket are closed
						// here, so the loop ends quietly instead of going through the exception
						// handlers.
						case NESTconstants.API_ERROR:	// server down
							app.lblStatus.setText((String) oData.oStreamObj);
							isServerRunning = false;
							CleanUpResources();
							break;
                                                // Full list of the portfolio's scrips. Rows are
                                                // rebuilt from it: old rows are removed unless this
                                                // is the first list, exchange codes are mapped to
                                                // display names, names get a suffix, and each scrip
                                                // is added at its array index.
                                                case NESTconstants.SYMBOL_NAMES:	// subscribed scrips of the portfolio
							app.lblStatus.setText("Got the subcribed scrips from the server.Waiting to receive the feed");

                                                        // On the first list the table is taken as empty, so
                                                        // no rows are removed. bIsFirst is cleared after the
                                                        // rows are added, so each later list replaces the
                                                        // rows.
                                                        if (!app.bIsFirst) {
								app.RemoveAllRows();
							}
							Object aobj[] = null;
							aobj = (Object[]) oData.oStreamObj;

							// The applet's row selection is reset before new rows arrive, so it
							// never refers to rows of the old list.
							app.oSelectRow.clear();
							for (int iInd = 0; iInd < aobj.length; iInd++) {
								// The raw code is mapped to a display name, for example "nse_fo"
								// becomes "NFO" and "mcx_fo" becomes "MCX". A code not in this
								// chain keeps its raw text and falls into the series branch below.
								if (((CScripInfo) aobj[iInd]).oExchange.equals("nse_cm")) {
									((CScripInfo) aobj[iInd]).oExchange = "NSE";
								} else if (((CScripInfo) aobj[iInd]).oExchange.equals("bse_cm")) {
									((CScripInfo) aobj[iInd]).oExchange = "BSE";
								} else if (((CScripInfo) aobj[iInd]).oExchange.equals("nse_fo")) {
									((CScripInfo) aobj[iInd]).oExchange = "NFO";
								} else if (((CScripInfo) aobj[iInd]).oExchange.equals("ncx_fo")) {
                                                                        ((CScripInfo) aobj[iInd]).oExchange = "NCDEX";
								} else if (((CScripInfo) aobj[iInd]).oExchange.equals("mcx_fo")) {
									((CScripInfo) aobj[iInd]).oExchange = "MCX";
								} else if (((CScripInfo) aobj[iInd]).oExchange.equals("cde_fo")) {
									((CScripInfo) aobj[iInd]).oExchange = "CDS";
								} else if (((CScripInfo) aobj[iInd]).oExchange.equals("nmc_fo")) {
									((CScripInfo) aobj[iInd]).oExchange = "NMCE";
								} else if (((CScripInfo) aobj[iInd]).oExchange.equals("icx_fo")) {
									((CScripInfo) aobj[iInd]).oExchange = "ICEX";
								}
                                                                // Scrips on NMCE, NFO, NCDEX, CDS and ICEX are named
                                                                // by scrip number, so "GOLD " with number 1234
                                                                // becomes "GOLD--1234". All other exchanges, MCX
                                                                // among them, use the series: "INFY" with series
                                                                // "EQ" becomes "INFY--EQ".
                                                                if(((CScripInfo)aobj[iInd]).oExchange.equals("NMCE") || ((CScripInfo)aobj[iInd]).oExchange.equals("NFO") || ((CScripInfo)aobj[iInd]).oExchange.equals("NCDEX") || ((CScripInfo)aobj[iInd]).oExchange.equals("CDS") || ((CScripInfo)aobj[iInd]).oExchange.equals("ICEX")) {
                                                                                // A name that already contains "--" is left alone,
                                                                                // so a scrip that already has its suffix never gets
                                                                                // a second one.
                                                                                if(((CScripInfo)aobj[iInd]).oScripName.indexOf("--") == -1) {
                                                                                        ((CScripInfo)aobj[iInd]).oScripName = ((CScripInfo)aobj[iInd]).oScripName.trim()+"--"+((CScripInfo)aobj[iInd]).oScripNo;
                                                                                }
                                                                } else {
                                                                                if(((CScripInfo)aobj[iInd]).oScripName.indexOf("--") == -1) {
                                                                                                ((CScripInfo)aobj[iInd]).oScripName = ((CScripInfo)aobj[iInd]).oScripName.trim()+"--"+((CScripInfo)aobj[iInd]).sSeries;
                                                                                }
                                                                }
                                                        }

							// The array index is passed as the row position, so rows appear in the
							// server's order starting at row 0.
							for (int i = 0; i < aobj.length; i++) {
								app.AddNewScrip((CScripInfo) aobj[i], i);
							}
							app.bIsFirst = false;
							break;
						// Touchline, sensex, log, time and status messages are dropped until the
						// applet's table exists. They are not queued, so the first updates after a
						// table is created come from later messages.
						case NESTconstants.TOUCHLINE_INFO:	// touchline
							oTouchLine = (CTouchLineInfo) oData.oStreamObj;
							if (app.table != null) {
								app.ProcessTouchLineInfo(oTouchLine);
							}
							break;
						case NESTconstants.SENSEX_INFO:	// sensex
							oSensex = (CSensexInfo) oData.oStreamObj;
							if (app.table != null)							
							app.ProcessSensexInfo(oSensex);
							break;
						// The table and the selection are both cleared so the display matches an
						// empty portfolio.
						case NESTconstants.NO_SCRIPS_FOUND:	// no scrip in portfolio
							app.lblStatus.setText("No scrips found in the portfolio");
							app.RemoveAllRows();
							app.oSelectRow.clear();
							break;
						// A single scrip arrives already labeled with a display exchange name, so
						// it gets no code mapping, only the same suffix rule. It is appended at
						// the current row count, after all existing rows.
						case NESTconstants.NEW_SCRIP_ADDED:	// single scrip added
							oScrip = (CScripInfo) oData.oStreamObj;

							// The same exchange set as the full list gets the scrip-number suffix.
							// Everything else, MCX included, gets the series suffix.
							if(oScrip.oExchange.equals("NFO") || oScrip.oExchange.equals("NCDEX") || oScrip.oExchange.equals("CDS") || oScrip.oExchange.equals("NMCE")|| oScrip.oExchange.equals("ICEX")) {
								if(oScrip.oScripName.indexOf("--") == -1) {
									oScrip.oScripName = oScrip.oScripName.trim()+"--"+oScrip.oScripNo;
								}
							} else {
								if(oScrip.oScripName.indexOf("--") == -1) {
									oScrip.oScripName = oScrip.oScripName.trim()+"--"+oScrip.sSeries;
								}
							}
							if (app.table != null) {
								app.AddNewScrip(oScrip, app.table.getRowCount());
							}
							break;
						case NESTconstants.ROTH_LOG_MESSAGE:	// log messages
							if (app.table != null)
							app.HandleLogMessages((String) oData.oStreamObj);
							break;
                                                case NESTconstants.EXCHANGE_TIME:	// exchange time
                                                        if(app.table != null)
                                                        app.SetExchangeTime((Date)oData.oStreamObj);
                                                        break;

                                                // The server polls for the client. The answer is a
                                                // single boolean written outside object
                                                // serialization, and a failed write is ignored. Both
                                                // the try and the catch end in break, so control
                                                // never falls through into MARKET_STATUS.
                                                case NESTconstants.IS_ALIVE:	// to check the client existance
							try {
								out.writeBoolean(true);
								out.flush();
								break;
							} catch (Exception ex3) {
								break;
							}

						case NESTconstants.MARKET_STATUS:	// market status
							if (app.table != null)
								app.SetMarketStatus((CMarketStat) oData.oStreamObj);
							break;
                                                // The payload is a Vector of portfolio names. Each
                                                // name is stored in oMWWatch under its index and
                                                // added to the applet's list, and then the applet's
                                                // current portfolio is selected. bMWGroups is
                                                // cleared on both the normal and the error path.
                                                case NESTconstants.PORTFOLIO_NAMES:	// marketwatch groups
                                                    try{
                                                        bMWGroups=true;
                                                        for (int j1 = 0; j1 < ((Vector) oData.oStreamObj).size(); j1++) {
                                                            String s=((Vector) oData.oStreamObj).elementAt(j1).toString();
                                                            // The keys are index strings: names ["Main",
                                                            // "Derivs"] give "0" to "Main" and "1" to "Derivs".
                                                            // A later list with the same indexes overwrites
                                                            // those keys.
                                                            app.oMWWatch.put(String.valueOf(j1),s);
                                                            app.lPortfolios.addItem(s);
                                                        }
                                                        try{
                                                        // Selecting the configured portfolio has its own
                                                        // try, so a failure there only prints and does not
                                                        // skip the flag reset below.
                                                        app.lPortfolios.setSelectedItem(app.sPortfolio);
                                                       }catch(Exception e){System.out.println("marketwatch default sertting err"+e);}
                                                        bMWGroups=false;
                                                    }catch(Exception ex){
                                                        bMWGroups=false;
                                                    }
							break;
						// BSE depth fills the summary labels and four columns per level. The whole
						// branch is inside a try, so a bad payload prints a stack trace and the
						// session keeps running.
						case NESTconstants.BSE_MBO_MBP_INFO:	// BSE market depth
                                                    try{
                                                        oBseMboMbp = (CMboMbp) oData.oStreamObj;
                                                        mbombpTable=app.mbombpTable;
                                                        // Local formats with the same settings as
                                                        // mbombpNumFormat and nfNseFractionless, created
                                                        // again for each BSE message.
                                                        NumberFormat format = NumberFormat.getInstance();
                                                        NumberFormat nfLong = NumberFormat.getInstance();
                                                        format.setMaximumFractionDigits(2);
                                                        format.setMinimumFractionDigits(2);
                                                        format.setGroupingUsed(false);

                                                        nfLong.setMaximumFractionDigits(0);
                                                        nfLong.setMinimumFractionDigits(0);
                                                        nfLong.setGroupingUsed(false);

                                                        // A rate is shown only when it is above
                                                        // Integer.MIN_VALUE. Otherwise the label keeps
                                                        // whatever text it had before, possibly from another
                                                        // scrip.
                                                        if (oBseMboMbp.dCloseRate > Integer.MIN_VALUE)
                                                                app.lblPrevCloseVal.setText(format.format(oBseMboMbp.dCloseRate) + "");
                                                        if (oBseMboMbp.dOpenRate > Integer.MIN_VALUE)
                                                                app.lblOpenVal.setText(format.format(oBseMboMbp.dOpenRate) + "");
                                                        if (oBseMboMbp.dHighRate > Integer.MIN_VALUE)
                                                                app.lblHighVal.setText(format.format(oBseMboMbp.dHighRate) + "");
                                                        if (oBseMboMbp.dLowRate > Integer.MIN_VALUE)
                                                                app.lblLowVal.setText(format.format(oBseMboMbp.dLowRate) + "");
                                                        // Unlike the other exchanges, BSE yearly high and
                                                        // low, trade count and total quantities are shown
                                                        // only when positive, so zero leaves the old text.
                                                        if (oBseMboMbp.dYearlyHighPrice > 0)
                                                                app.lblYearlyHighVal.setText(format.format(oBseMboMbp.dYearlyHighPrice) + "");
                                                        if (oBseMboMbp.dYearlyLowPrice > 0 )
                                                                app.lblYearlyLowVal.setText(format.format(oBseMboMbp.dYearlyLowPrice) + "");
                                                        if (oBseMboMbp.iNoOfTrades > 0)
                                                                app.lblVolTradedVal.setText(nfLong.format(oBseMboMbp.iNoOfTrades) + "");
                                                        if (oBseMboMbp.dTotSellQty > 0)
                                                                app.lblTotalSellVal.setText(nfLong.format(oBseMboMbp.dTotSellQty) + "");
                                                        if (oBseMboMbp.dTotBuyQty > 0)
                                                                app.lblTotalBuyVal.setText(nfLong.format(oBseMboMbp.dTotBuyQty) + "");
                                                        // The BSE average price comes in hundredths: 123456
                                                        // is shown as "1234.56". The other exchanges format
                                                        // this field without scaling.
                                                        if (oBseMboMbp.iAvgTradePrice > 0 )
                                                                app.lblAvgTrdPriceVal.setText(format.format(oBseMboMbp.iAvgTradePrice / 100.0) + "");
                                                        // Requires a positive close, so the division is
                                                        // always by a positive number. With last 105 and
                                                        // close 100 this gives net "5.00" and percent
                                                        // 100*5/100 = "5.00".
                                                        if(oBseMboMbp.dLastTradeRate > 0 && oBseMboMbp.dCloseRate > 0){
                                                                app.lblNetChangeVal.setText(format.format(oBseMboMbp.dLastTradeRate - oBseMboMbp.dCloseRate) + "");
                                                                app.lblPerChangeVal.setText(format.format((100.00 * (oBseMboMbp.dLastTradeRate - oBseMboMbp.dCloseRate))/oBseMboMbp.dCloseRate) + "");
                                                        }
                                                                // Each BSE vector entry is one depth row holding
                                                                // both sides: column 0 buy qty, 1 buy rate, 2 sell
                                                                // rate, 3 sell qty. The row index comes straight
                                                                // from the entry index, with no split at five.
                                                                for(int l=0; l<oBseMboMbp.vBestRates.size(); l++){
                                                                        CBestRates nseTlInfo = (CBestRates)oBseMboMbp.vBestRates.elementAt(l);
                                                                        // Each row has its own try, so a failure in one row
                                                                        // prints a trace and the remaining rows are still
                                                                        // written.
                                                                        try {
                                                                                // Quantities of zero are shown; only negative values
                                                                                // leave the cell unchanged.
                                                                                if(nseTlInfo.iTotalBuyQty > -1)
                                                                                        mbombpTable.setCell(l, 0, nfLong.format(nseTlInfo.iTotalBuyQty)+"");
                                                                                // -2147483646 marks an at-the-open (ATO) rate
                                                                                if (nseTlInfo.iBestBuyRate == -2147483646 )
                                                                                        mbombpTable.setCell(l, 1, "ATO");
                                                                                else if(nseTlInfo.iBestBuyRate > 0)
                                                                                        mbombpTable.setCell(l, 1, (String.valueOf(format.format(nseTlInfo.iBestBuyRate))));
                                                                                // A sell rate at the ATO marker shows "ATO". A rate
                                                                                // of zero or less otherwise leaves the cell
                                                                                // unchanged.
                                                                                if (nseTlInfo.iBestSellRate == -2147483646 )
                                                                                        mbombpTable.setCell(l, 2, "ATO");
                                                                                else if (nseTlInfo.iBestSellRate > 0)
                                                                                        mbombpTable.setCell(l, 2, (String.valueOf(format.format(nseTlInfo.iBestSellRate))));
                                                                                if (nseTlInfo.iTotSellQty > -1)
                                                                                        mbombpTable.setCell(l, 3, nfLong.format(nseTlInfo.iTotSellQty));
                                                                        } catch (Exception ex1) {
                                                                                ex1.printStackTrace();
                                                                        }

                                                        }	//for-loop
                                                    }catch(Exception ex) {
                                                            ex.printStackTrace();
                                                    }
							break;
						// NMCE depth uses a split layout: the first five vector entries are buy
						// levels in columns 0 to 2 of rows 0 to 4, and entries from the sixth on
						// are sell levels in columns 3 to 5 of row index minus five.
						case NESTconstants.NMCE_MBO_MBP_INFO:	// NMCE market depth
                                                    try{
                                                        oNmceMboMbp = (CMboMbp) oData.oStreamObj;

                                                        mbombpTable=app.mbombpTable;

                                                        if (oNmceMboMbp.dCloseRate > Integer.MIN_VALUE)
                                                                app.lblPrevCloseVal.setText(mbombpNumFormat.format(oNmceMboMbp.dCloseRate) + "");
                                                        if (oNmceMboMbp.dOpenRate > Integer.MIN_VALUE)
                                                                app.lblOpenVal.setText(mbombpNumFormat.format(oNmceMboMbp.dOpenRate) + "");
                                                        if (oNmceMboMbp.dHighRate > Integer.MIN_VALUE)
                                                                app.lblHighVal.setText(mbombpNumFormat.format(oNmceMboMbp.dHighRate) + "");
                                                        if (oNmceMboMbp.dLowRate > Integer.MIN_VALUE)
                                                                app.lblLowVal.setText(mbombpNumFormat.format(oNmceMboMbp.dLowRate) + "");
                                                        if (oNmceMboMbp.iNoOfTrades > 0)
                                                                app.lblVolTradedVal.setText(nfNseFractionless.format(oNmceMboMbp.iNoOfTrades) + "");
                                                        if (oNmceMboMbp.dTotSellQty > 0) {
                                                                app.lblTotalSellVal.setText(nfNseFractionless.format(oNmceMboMbp.dTotSellQty) + "");
                                                        }
                                                        if (oNmceMboMbp.dTotBuyQty > 0)
                                                                app.lblTotalBuyVal.setText(nfNseFractionless.format(oNmceMboMbp.dTotBuyQty) + "");
                                                        // The NMCE average price is formatted as received,
                                                        // with no division by 100.
                                                        if (oNmceMboMbp.iAvgTradePrice > Integer.MIN_VALUE)
                                                                app.lblAvgTrdPriceVal.setText(mbombpNumFormat.format(oNmceMboMbp.iAvgTradePrice) + "");
                                                        // Net change is shown whenever both rates are above
                                                        // Integer.MIN_VALUE. The percent needs a non-zero
                                                        // close as well, so a zero close keeps the old
                                                        // percent text.
                                                        if(oNmceMboMbp.dLastTradeRate > Integer.MIN_VALUE && oNmceMboMbp.dCloseRate > Integer.MIN_VALUE){
                                                                app.lblNetChangeVal.setText(mbombpNumFormat.format(oNmceMboMbp.dLastTradeRate - oNmceMboMbp.dCloseRate) + "");
                                                                if(oNmceMboMbp.dCloseRate != 0)
                                                                    app.lblPerChangeVal.setText(mbombpNumFormat.format((100.00 * (oNmceMboMbp.dLastTradeRate - oNmceMboMbp.dCloseRate))/oNmceMboMbp.dCloseRate) + "");
                                                        }
                                                        if (oNmceMboMbp.dYearlyHighPrice > Integer.MIN_VALUE)
                                                                app.lblYearlyHighVal.setText(mbombpNumFormat.format(oNmceMboMbp.dYearlyHighPrice) + "");
                                                        if (oNmceMboMbp.dYearlyLowPrice > Integer.MIN_VALUE)
                                                                app.lblYearlyLowVal.setText(mbombpNumFormat.format(oNmceMboMbp.dYearlyLowPrice) + "");

                                                        // The loop variable picks both the side and the row:
                                                        // entry 7 goes to row 2, sell columns.
                                                        for (int g = 0;g < oNmceMboMbp.vBestRates.size();g++) {
                                                                CMbpInfo nseTlInfo = (CMbpInfo) oNmceMboMbp.vBestRates.elementAt(g);

                                                                // Buy side: order count in column 0, quantity in
                                                                // column 1, price in column 2. Errors inside a row
                                                                // are swallowed without output.
                                                                if (g < 5) {
                                                                        try {
                                                                                if (nseTlInfo.siNoofOrders > 0) {
                                                                                        mbombpTable.setCell(g, 0, nseTlInfo.siNoofOrders + "");
                                                                                }
                                                                                if (nseTlInfo.iQty > -1) {
                                                                                        mbombpTable.setCell(g, 1, nseTlInfo.iQty + "");
                                                                                }
                                                                                // The else below belongs to the inner ATO test, so a
                                                                                // price at Integer.MIN_VALUE writes nothing, the ATO
                                                                                // marker writes "ATO", and anything else is
                                                                                // formatted.
                                                                                if (nseTlInfo.iPrice > Integer.MIN_VALUE)
                                                                                        if (nseTlInfo.iPrice == -2147483646) {
                                                                                                mbombpTable.setCell(g, 2, "ATO");
                                                                                        } else {
                                                                                                mbombpTable.setCell(g, 2, String.valueOf(mbombpNumFormat.format(nseTlInfo.iPrice)));
                                                                                        }
                                                                        } catch (Exception ex1) {
                                                                        }
                                                                } else {
                                                                        // Sell side mirrors the buy columns: price in column
                                                                        // 3, quantity in column 4, order count in column 5.
                                                                        try {
                                                                                if (nseTlInfo.iPrice > Integer.MIN_VALUE)
                                                                                        if (nseTlInfo.iPrice == -2147483646) {
                                                                                                mbombpTable.setCell(g - 5, 3, "ATO");
                                                                                        } else {
                                                                                                mbombpTable.setCell(g - 5, 3, String.valueOf(mbombpNumFormat.format(nseTlInfo.iPrice)));
                                                                                        }
                                                                                if (nseTlInfo.iQty > -1) {
                                                                                        mbombpTable.setCell(g - 5, 4, nseTlInfo.iQty + "");
                                                                                }
                                                                                if (nseTlInfo.siNoofOrders > 0) {
                                                                                        mbombpTable.setCell(g - 5, 5, nseTlInfo.siNoofOrders + "");
                                                                                }
                                                                        } catch (Exception ex1) {
                                                                        }

                                                                }
                                                                // Clearing the local reference has no effect beyond
                                                                // this pass. The field is cleared after the loop.
                                                                nseTlInfo = null;
                                                        }	// for-loop
                                                        oNmceMboMbp = null;
                                                    }catch(Exception ex){
                                                        ex.printStackTrace();
                                                    }
							break;
						// ICEX depth follows the same label rules and five-plus-five table layout
						// as NMCE, with the same formats.
						case NESTconstants.ICX_MBO_MBP_INFO:	// ICEX market depth
                                                    try{
                                                        oIcxMboMbp = (CMboMbp) oData.oStreamObj;

                                                        mbombpTable=app.mbombpTable;

                                                        //update to screen
                                                        if (oIcxMboMbp.dCloseRate > Integer.MIN_VALUE)
                                                                app.lblPrevCloseVal.setText(mbombpNumFormat.format(oIcxMboMbp.dCloseRate) + "");
                                                        if (oIcxMboMbp.dOpenRate > Integer.MIN_VALUE)
                                                                app.lblOpenVal.setText(mbombpNumFormat.format(oIcxMboMbp.dOpenRate) + "");
                                                        if (oIcxMboMbp.dHighRate > Integer.MIN_VALUE)
                                                                app.lblHighVal.setText(mbombpNumFormat.format(oIcxMboMbp.dHighRate) + "");
                                                        if (oIcxMboMbp.dLowRate > Integer.MIN_VALUE)
                                                                app.lblLowVal.setText(mbombpNumFormat.format(oIcxMboMbp.dLowRate) + "");
                                                        if (oIcxMboMbp.iNoOfTrades > 0)
                                                                app.lblVolTradedVal.setText(nfNseFractionless.format(oIcxMboMbp.iNoOfTrades) + "");
                                                        if (oIcxMboMbp.dTotSellQty > 0) {
                                                                app.lblTotalSellVal.setText(nfNseFractionless.format(oIcxMboMbp.dTotSellQty) + "");
                                                        }
                                                        if (oIcxMboMbp.dTotBuyQty > 0)
                                                                app.lblTotalBuyVal.setText(nfNseFractionless.format(oIcxMboMbp.dTotBuyQty) + "");
                                                        if (oIcxMboMbp.iAvgTradePrice > Integer.MIN_VALUE)
                                                                app.lblAvgTrdPriceVal.setText(mbombpNumFormat.format(oIcxMboMbp.iAvgTradePrice) + "");
                                                        if(oIcxMboMbp.dLastTradeRate > Integer.MIN_VALUE && oIcxMboMbp.dCloseRate > Integer.MIN_VALUE){
                                                                app.lblNetChangeVal.setText(mbombpNumFormat.format(oIcxMboMbp.dLastTradeRate - oIcxMboMbp.dCloseRate) + "");
                                                                if(oIcxMboMbp.dCloseRate != 0)
                                                                    app.lblPerChangeVal.setText(mbombpNumFormat.format((100.00 * (oIcxMboMbp.dLastTradeRate - oIcxMboMbp.dCloseRate))/oIcxMboMbp.dCloseRate) + "");
                                                        }
                                                        if (oIcxMboMbp.dYearlyHighPrice > Integer.MIN_VALUE)
                                                                app.lblYearlyHighVal.setText(mbombpNumFormat.format(oIcxMboMbp.dYearlyHighPrice) + "");
                                                        if (oIcxMboMbp.dYearlyLowPrice > Integer.MIN_VALUE)
                                                                app.lblYearlyLowVal.setText(mbombpNumFormat.format(oIcxMboMbp.dYearlyLowPrice) + "");

                                                        // Entries 0 to 4 are buy rows and entries from 5 on
                                                        // are sell rows at index minus five, as in the NMCE
                                                        // branch.
                                                        for (int x = 0;x < oIcxMboMbp.vBestRates.size();x++) {
                                                                CMbpInfo nseTlInfo = (CMbpInfo) oIcxMboMbp.vBestRates.elementAt(x);

                                                                if (x < 5) {
                                                                        try {
                                                                                if (nseTlInfo.siNoofOrders > 0) {
                                                                                        mbombpTable.setCell(x, 0, nseTlInfo.siNoofOrders + "");
                                                                                }
                                                                                if (nseTlInfo.iQty > -1) {
                                                                                        mbombpTable.setCell(x, 1, nseTlInfo.iQty + "");
                                                                                }
                                                                                // As in the other branches, the else binds to the
                                                                                // inner ATO test, so a price of Integer.MIN_VALUE
                                                                                // leaves column 2 unchanged.
                                                                                if (nseTlInfo.iPrice > Integer.MIN_VALUE)
                                                                                        if (nseTlInfo.iPrice == -2147483646) {
                                                                                                mbombpTable.setCell(x, 2, "ATO");
                                                                                        } else {
                                                                                                mbombpTable.setCell(x, 2, String.valueOf(mbombpNumFormat.format(nseTlInfo.iPrice)));
                                                                                }
                                                                        } catch (Exception ex1) {
                                                                        }
                                                                } else {
                                                                        try {
                                                                                if (nseTlInfo.iPrice > Integer.MIN_VALUE)
                                                                                        if (nseTlInfo.iPrice == -2147483646) {
                                                                                                mbombpTable.setCell(x - 5, 3, "ATO");
                                                                                        } else {
                                                                                                mbombpTable.setCell(x - 5, 3, String.valueOf(mbombpNumFormat.format(nseTlInfo.iPrice)));
                                                                                        }
                                                                                if (nseTlInfo.iQty > -1) {
                                                                                        mbombpTable.setCell(x - 5, 4, nseTlInfo.iQty + "");
                                                                                }
                                                                                if (nseTlInfo.siNoofOrders > 0) {
                                                                                        mbombpTable.setCell(x - 5, 5, nseTlInfo.siNoofOrders + "");
                                                                                }
                                                                        } catch (Exception ex1) {
                                                                        }

                                                                }
                                                                nseTlInfo = null;
                                                        }	// for-loop
                                                        oIcxMboMbp = null;
                                                    }catch(Exception ex){
                                                        ex.printStackTrace();
                                                    }
							break;
						// NSE depth has no try around the whole branch. An exception outside the
						// per-row try blocks reaches the handlers at the end of run, which end the
						// session.
						case NESTconstants.NSE_MBO_MBP_INFO:	// NSE market depth
                                                        oNseMboMbp = (CMboMbp) oData.oStreamObj;

                                                        mbombpTable=app.mbombpTable;

                                                        //update to screen
                                                        if (oNseMboMbp.dCloseRate > Integer.MIN_VALUE)
                                                                app.lblPrevCloseVal.setText(mbombpNumFormat.format(oNseMboMbp.dCloseRate) + "");
                                                        if (oNseMboMbp.dOpenRate > Integer.MIN_VALUE)
                                                                app.lblOpenVal.setText(mbombpNumFormat.format(oNseMboMbp.dOpenRate) + "");
                                                        if (oNseMboMbp.dHighRate > Integer.MIN_VALUE)
                                                                app.lblHighVal.setText(mbombpNumFormat.format(oNseMboMbp.dHighRate) + "");
                                                        if (oNseMboMbp.dLowRate > Integer.MIN_VALUE)
                                                                app.lblLowVal.setText(mbombpNumFormat.format(oNseMboMbp.dLowRate) + "");
                                                        // For NSE the yearly values are written before the
                                                        // trade counts. The order has no effect because each
                                                        // label is set on its own.
                                                        if (oNseMboMbp.dYearlyHighPrice > Integer.MIN_VALUE)
                                                                app.lblYearlyHighVal.setText(mbombpNumFormat.format(oNseMboMbp.dYearlyHighPrice) + "");
                                                        if (oNseMboMbp.dYearlyLowPrice > Integer.MIN_VALUE)
                                                                app.lblYearlyLowVal.setText(mbombpNumFormat.format(oNseMboMbp.dYearlyLowPrice) + "");
                                                        if (oNseMboMbp.iNoOfTrades > 0)
                                                                app.lblVolTradedVal.setText(nfNseFractionless.format(oNseMboMbp.iNoOfTrades) + "");
                                                        if (oNseMboMbp.dTotSellQty > 0) {
                                                                app.lblTotalSellVal.setText(nfNseFractionless.format(oNseMboMbp.dTotSellQty) + "");
                                                        }
                                                        if (oNseMboMbp.dTotBuyQty > 0)
                                                                app.lblTotalBuyVal.setText(nfNseFractionless.format(oNseMboMbp.dTotBuyQty) + "");
                                                        // The average price is shown only when positive and
                                                        // is formatted as received.
                                                        if (oNseMboMbp.iAvgTradePrice > 0)
                                                                app.lblAvgTrdPriceVal.setText(mbombpNumFormat.format(oNseMboMbp.iAvgTradePrice) + "");
                                                        // The percent comes from the server's iNetChange in
                                                        // hundredths when present: 250 shows "2.50".
                                                        // Otherwise it is computed from last and close, and
                                                        // only when both are non-zero.
                                                        if (oNseMboMbp.iNetChange != Integer.MIN_VALUE)
                                                                app.lblPerChangeVal.setText((mbombpNumFormat.format(oNseMboMbp.iNetChange/(double) 100)) + "");
                                                        else if(oNseMboMbp.dLastTradeRate > Integer.MIN_VALUE && oNseMboMbp.dCloseRate > Integer.MIN_VALUE && oNseMboMbp.dLastTradeRate != 0 && oNseMboMbp.dCloseRate != 0){
                                                                app.lblPerChangeVal.setText(mbombpNumFormat.format((100.00 * (oNseMboMbp.dLastTradeRate - oNseMboMbp.dCloseRate))/oNseMboMbp.dCloseRate) + "");
                                                        }
                                                        // A last rate of zero shows a plain "0" with no
                                                        // decimals. Otherwise the net change is last minus
                                                        // close in two decimals, for example 101.25 minus
                                                        // 100 gives "1.25".
                                                        if(oNseMboMbp.dLastTradeRate == 0) {
                                                                app.lblNetChangeVal.setText("0");
                                                        } else if(oNseMboMbp.dLastTradeRate > Integer.MIN_VALUE && oNseMboMbp.dCloseRate > Integer.MIN_VALUE)  {
                                                                app.lblNetChangeVal.setText(mbombpNumFormat.format(oNseMboMbp.dLastTradeRate - oNseMboMbp.dCloseRate) + "");
                                                        }

                                                        // Same split layout as NMCE. The sell side here
                                                        // wraps its price check in braces, which gives the
                                                        // same result as the unbraced form in the other
                                                        // branches.
                                                        for (int g = 0;g < oNseMboMbp.vBestRates.size();g++) {
                                                                CMbpInfo nseTlInfo = (CMbpInfo) oNseMboMbp.vBestRates.elementAt(g);
                                                                if (g < 5) {
                                                                        try {
                                                                                if (nseTlInfo.siNoofOrders > 0) {
                                                                                        mbombpTable.setCell(g, 0, nseTlInfo.siNoofOrders + "");
                                                                                }
                                                                                if (nseTlInfo.iQty > -1) {
                                                                                        mbombpTable.setCell(g, 1, nseTlInfo.iQty + "");
                                                                                }
                                                                                if (nseTlInfo.iPrice > Integer.MIN_VALUE)
                                                                                        if (nseTlInfo.iPrice == -2147483646) {
                                                                                                mbombpTable.setCell(g, 2, "ATO");
                                                                                        } else {
                                                                                                mbombpTable.setCell(g, 2, String.valueOf(mbombpNumFormat.format(nseTlInfo.iPrice)));
                                                                                        }
                                                                        } catch (Exception ex1) {
                                                                        }
                                                                } else {
                                                                        try {
                                                                                if (nseTlInfo.iPrice > Integer.MIN_VALUE) {
                                                                                        if (nseTlInfo.iPrice == -2147483646) {
                                                                                                mbombpTable.setCell(g - 5, 3, "ATO");
                                                                                        } else {
                                                                                                mbombpTable.setCell(g - 5, 3, String.valueOf(mbombpNumFormat.format(nseTlInfo.iPrice)));
                                                                                        }
                                                                                }
                                                                                if (nseTlInfo.iQty > -1) {
                                                                                        mbombpTable.setCell(g - 5, 4, nseTlInfo.iQty + "");
                                                                                }
                                                                                if (nseTlInfo.siNoofOrders > 0) {
                                                                                        mbombpTable.setCell(g - 5, 5, nseTlInfo.siNoofOrders + "");
                                                                                }
                                                                        } catch (Exception ex1) {
                                                                        }

                                                                }
                                                                nseTlInfo = null;
                                                        }
                                                        oNseMboMbp = null;
							break;
						// NSE derivatives depth follows the NMCE rules. It has no try around the
						// branch, so an error outside the rows ends the session through run's
						// handlers.
						case NESTconstants.NSE_FO_MBO_MBP_INFO:	// NSE F&O market depth
                                                        oNseFoMboMbp = (CMboMbp) oData.oStreamObj;

                                                        mbombpTable=app.mbombpTable;

                                                        //update to screen
                                                        if (oNseFoMboMbp.dCloseRate > Integer.MIN_VALUE)
                                                                app.lblPrevCloseVal.setText(mbombpNumFormat.format(oNseFoMboMbp.dCloseRate) + "");
                                                        if (oNseFoMboMbp.dOpenRate > Integer.MIN_VALUE)
                                                                app.lblOpenVal.setText(mbombpNumFormat.format(oNseFoMboMbp.dOpenRate) + "");
                                                        if (oNseFoMboMbp.dHighRate > Integer.MIN_VALUE)
                                                                app.lblHighVal.setText(mbombpNumFormat.format(oNseFoMboMbp.dHighRate) + "");
                                                        if (oNseFoMboMbp.dLowRate > Integer.MIN_VALUE)
                                                                app.lblLowVal.setText(mbombpNumFormat.format(oNseFoMboMbp.dLowRate) + "");
                                                        if (oNseFoMboMbp.iNoOfTrades > 0)
                                                                app.lblVolTradedVal.setText(nfNseFractionless.format(oNseFoMboMbp.iNoOfTrades) + "");
                                                        if (oNseFoMboMbp.dTotSellQty > 0) {
                                                                app.lblTotalSellVal.setText(nfNseFractionless.format(oNseFoMboMbp.dTotSellQty) + "");
                                                        }
                                                        if (oNseFoMboMbp.dTotBuyQty > 0)
                                                                app.lblTotalBuyVal.setText(nfNseFractionless.format(oNseFoMboMbp.dTotBuyQty) + "");
                                                        if (oNseFoMboMbp.iAvgTradePrice > Integer.MIN_VALUE)
                                                                app.lblAvgTrdPriceVal.setText(mbombpNumFormat.format(oNseFoMboMbp.iAvgTradePrice) + "");
                                                        if(oNseFoMboMbp.dLastTradeRate > Integer.MIN_VALUE && oNseFoMboMbp.dCloseRate > Integer.MIN_VALUE){
                                                                app.lblNetChangeVal.setText(mbombpNumFormat.format(oNseFoMboMbp.dLastTradeRate - oNseFoMboMbp.dCloseRate) + "");
                                                                if(oNseFoMboMbp.dCloseRate != 0)
                                                                    app.lblPerChangeVal.setText(mbombpNumFormat.format((100.00 * (oNseFoMboMbp.dLastTradeRate - oNseFoMboMbp.dCloseRate))/oNseFoMboMbp.dCloseRate) + "");
                                                        }

                                                        if (oNseFoMboMbp.dYearlyHighPrice > Integer.MIN_VALUE)
                                                                app.lblYearlyHighVal.setText(mbombpNumFormat.format(oNseFoMboMbp.dYearlyHighPrice) + "");
                                                        if (oNseFoMboMbp.dYearlyLowPrice > Integer.MIN_VALUE)
                                                                app.lblYearlyLowVal.setText(mbombpNumFormat.format(oNseFoMboMbp.dYearlyLowPrice) + "");

                                                        // Buy levels fill rows 0 to 4 on the left, and later
                                                        // entries fill the right-hand columns at row index
                                                        // minus five.
                                                        for (int j = 0;j < oNseFoMboMbp.vBestRates.size();j++) {
                                                                CMbpInfo nseTlInfo = (CMbpInfo) oNseFoMboMbp.vBestRates.elementAt(j);

                                                                if (j < 5) {
                                                                        try {

                                                                                if (nseTlInfo.siNoofOrders > 0) {
                                                                                        mbombpTable.setCell(j, 0, nseTlInfo.siNoofOrders + "");
                                                                                }
                                                                                if (nseTlInfo.iQty > -1) {
                                                                                        mbombpTable.setCell(j, 1, nseTlInfo.iQty + "");
                                                                                }
                                                                                if (nseTlInfo.iPrice > Integer.MIN_VALUE)
                                                                                        if (nseTlInfo.iPrice == -2147483646) {
                                                                                                mbombpTable.setCell(j, 2, "ATO");
                                                                                        } else {
                                                                                                mbombpTable.setCell(j, 2, String.valueOf(mbombpNumFormat.format(nseTlInfo.iPrice)));
                                                                                        }
                                                                        } catch (Exception ex1) {
                                                                        }
                                                                } else {
                                                                        try {
                                                                                if (nseTlInfo.iPrice > Integer.MIN_VALUE)
                                                                                        if (nseTlInfo.iPrice == -2147483646) {
                                                                                                mbombpTable.setCell(j - 5, 3, "ATO");
                                                                                        } else {
                                                                                                mbombpTable.setCell(j - 5, 3, String.valueOf(mbombpNumFormat.format(nseTlInfo.iPrice)));
                                                                                        }
                                                                                if (nseTlInfo.iQty > -1) {
                                                                                        mbombpTable.setCell(j - 5, 4, nseTlInfo.iQty + "");
                                                                                }
                                                                                if (nseTlInfo.siNoofOrders > 0) {
                                                                                        mbombpTable.setCell(j - 5, 5, nseTlInfo.siNoofOrders + "");
                                                                                }
                                                                        } catch (Exception ex1) {
                                                                        }

                                                                }
                                                                nseTlInfo = null;
                                                        }	// for-loop
                                                        oNseFoMboMbp = null;
							break;
						// NCDEX depth, same label rules and split table layout as NMCE. This
						// branch also has no try of its own outside the per-row blocks.
						case NESTconstants.NCX_FO_MBO_MBP_INFO:	// NCDEX market depth
							oNcxFoMboMbp = (CMboMbp) oData.oStreamObj;
							mbombpTable=app.mbombpTable;
							//update to screen
							if (oNcxFoMboMbp.dCloseRate > Integer.MIN_VALUE)
								app.lblPrevCloseVal.setText(mbombpNumFormat.format(oNcxFoMboMbp.dCloseRate) + "");
							if (oNcxFoMboMbp.dOpenRate > Integer.MIN_VALUE)
								app.lblOpenVal.setText(mbombpNumFormat.format(oNcxFoMboMbp.dOpenRate) + "");
							if (oNcxFoMboMbp.dHighRate > Integer.MIN_VALUE)
								app.lblHighVal.setText(mbombpNumFormat.format(oNcxFoMboMbp.dHighRate) + "");
							if (oNcxFoMboMbp.dLowRate > Integer.MIN_VALUE)
								app.lblLowVal.setText(mbombpNumFormat.format(oNcxFoMboMbp.dLowRate) + "");
							if (oNcxFoMboMbp.iNoOfTrades > 0)
								app.lblVolTradedVal.setText(nfNseFractionless.format(oNcxFoMboMbp.iNoOfTrades) + "");
							if (oNcxFoMboMbp.dTotSellQty > 0) {
								app.lblTotalSellVal.setText(nfNseFractionless.format(oNcxFoMboMbp.dTotSellQty) + "");
							}
							if (oNcxFoMboMbp.dTotBuyQty > 0)
								app.lblTotalBuyVal.setText(nfNseFractionless.format(oNcxFoMboMbp.dTotBuyQty) + "");
							if (oNcxFoMboMbp.iAvgTradePrice > Integer.MIN_VALUE)
								app.lblAvgTrdPriceVal.setText(mbombpNumFormat.format(oNcxFoMboMbp.iAvgTradePrice) + "");
							if(oNcxFoMboMbp.dLastTradeRate > Integer.MIN_VALUE && oNcxFoMboMbp.dCloseRate > Integer.MIN_VALUE){
								app.lblNetChangeVal.setText(mbombpNumFormat.format(oNcxFoMboMbp.dLastTradeRate - oNcxFoMboMbp.dCloseRate) + "");
								if(oNcxFoMboMbp.dCloseRate != 0)
									app.lblPerChangeVal.setText(mbombpNumFormat.format((100.00 * (oNcxFoMboMbp.dLastTradeRate - oNcxFoMboMbp.dCloseRate))/oNcxFoMboMbp.dCloseRate) + "");
							}

							if (oNcxFoMboMbp.dYearlyHighPrice > Integer.MIN_VALUE)
								app.lblYearlyHighVal.setText(mbombpNumFormat.format(oNcxFoMboMbp.dYearlyHighPrice) + "");
							if (oNcxFoMboMbp.dYearlyLowPrice > Integer.MIN_VALUE)
								app.lblYearlyLowVal.setText(mbombpNumFormat.format(oNcxFoMboMbp.dYearlyLowPrice) + "");

							// nseTlInfo6 is the current depth level. Its index chooses the side
							// and the row just as in the other split-layout branches.
							for (int iInd = 0;iInd < oNcxFoMboMbp.vBestRates.size();iInd++) {
								CMbpInfo nseTlInfo6 = (CMbpInfo) oNcxFoMboMbp.vBestRates.elementAt(iInd);
								if (iInd < 5) {
									try {
										if (nseTlInfo6.siNoofOrders > 0) {
											mbombpTable.setCell(iInd, 0, nseTlInfo6.siNoofOrders + "");
										}
										if (nseTlInfo6.iQty > -1) {
											mbombpTable.setCell(iInd, 1, nseTlInfo6.iQty + "");
										}
										if (nseTlInfo6.iPrice > Integer.MIN_VALUE)
											if (nseTlInfo6.iPrice == -2147483646) {
												mbombpTable.setCell(iInd, 2, "ATO");
											} else {
												mbombpTable.setCell(iInd, 2, String.valueOf(mbombpNumFormat.format(nseTlInfo6.iPrice)));
											}
									} catch (Exception ex1) {
									}
								} else {
									try {
										if (nseTlInfo6.iPrice > Integer.MIN_VALUE)
											if (nseTlInfo6.iPrice == -2147483646) {
												mbombpTable.setCell(iInd - 5, 3, "ATO");
											} else {
												mbombpTable.setCell(iInd - 5, 3, String.valueOf(mbombpNumFormat.format(nseTlInfo6.iPrice)));
											}
										if (nseTlInfo6.iQty > -1) {
											mbombpTable.setCell(iInd - 5, 4, nseTlInfo6.iQty + "");
										}
										if (nseTlInfo6.siNoofOrders > 0) {
											mbombpTable.setCell(iInd - 5, 5, nseTlInfo6.siNoofOrders + "");
										}
									} catch (Exception ex1) {
									}
								}
							}
							oNcxFoMboMbp = null;
							break;
						// CDS depth uses the four-decimal format for rates, averages and net
						// change. The yearly high and low still use two decimals, and a zero close
						// writes "0.00" as the percent.
						case NESTconstants.CFO_MBO_MBP_INFO:	// CDS market depth
							oCfoMboMbp = (CMboMbp) oData.oStreamObj;
							mbombpTable=app.mbombpTable;

							//update to screen
							if (oCfoMboMbp.dCloseRate > Integer.MIN_VALUE)
								app.lblPrevCloseVal.setText(mbombpCdsNumFormat.format(oCfoMboMbp.dCloseRate) + "");
							if (oCfoMboMbp.dOpenRate > Integer.MIN_VALUE)
								app.lblOpenVal.setText(mbombpCdsNumFormat.format(oCfoMboMbp.dOpenRate) + "");
							if (oCfoMboMbp.dHighRate > Integer.MIN_VALUE)
								app.lblHighVal.setText(mbombpCdsNumFormat.format(oCfoMboMbp.dHighRate) + "");
							if (oCfoMboMbp.dLowRate > Integer.MIN_VALUE)
								app.lblLowVal.setText(mbombpCdsNumFormat.format(oCfoMboMbp.dLowRate) + "");
							if (oCfoMboMbp.iNoOfTrades > 0)
								app.lblVolTradedVal.setText(nfNseFractionless.format(oCfoMboMbp.iNoOfTrades) + "");
							if (oCfoMboMbp.dTotSellQty > 0) {
								app.lblTotalSellVal.setText(nfNseFractionless.format(oCfoMboMbp.dTotSellQty) + "");
							}
							if (oCfoMboMbp.dTotBuyQty > 0)
								app.lblTotalBuyVal.setText(nfNseFractionless.format(oCfoMboMbp.dTotBuyQty) + "");
							if (oCfoMboMbp.iAvgTradePrice > Integer.MIN_VALUE)
								app.lblAvgTrdPriceVal.setText(mbombpCdsNumFormat.format(oCfoMboMbp.iAvgTradePrice) + "");
							// With last 74.25 and close 74.00, the net change shows "0.2500" and
							// the percent is 100*0.25/74 = 0.33783…, shown as "0.3378".
							if(oCfoMboMbp.dLastTradeRate > Integer.MIN_VALUE && oCfoMboMbp.dCloseRate > Integer.MIN_VALUE){
								app.lblNetChangeVal.setText(mbombpCdsNumFormat.format(oCfoMboMbp.dLastTradeRate - oCfoMboMbp.dCloseRate) + "");
								if(oCfoMboMbp.dCloseRate != 0) {
								    app.lblPerChangeVal.setText(mbombpCdsNumFormat.format((100.00 * (oCfoMboMbp.dLastTradeRate - oCfoMboMbp.dCloseRate))/oCfoMboMbp.dCloseRate) + "");
								} else {
								    app.lblPerChangeVal.setText("0.00");
								}
							}

							if (oCfoMboMbp.dYearlyHighPrice > Integer.MIN_VALUE)
								app.lblYearlyHighVal.setText(mbombpNumFormat.format(oCfoMboMbp.dYearlyHighPrice) + "");
							if (oCfoMboMbp.dYearlyLowPrice > Integer.MIN_VALUE)
								app.lblYearlyLowVal.setText(mbombpNumFormat.format(oCfoMboMbp.dYearlyLowPrice) + "");
							// Same split layout as NMCE, but prices use four decimals.
							for (int iInd = 0;iInd < oCfoMboMbp.vBestRates.size();iInd++) {
								CMbpInfo nseTlInfo6 = (CMbpInfo) oCfoMboMbp.vBestRates.elementAt(iInd);
								if (iInd < 5) {
									try {
										if (nseTlInfo6.siNoofOrders > 0) {
											mbombpTable.setCell(iInd, 0, nseTlInfo6.siNoofOrders + "");
										}
										if (nseTlInfo6.iQty > -1) {
											mbombpTable.setCell(iInd, 1, nseTlInfo6.iQty + "");
										}
										// The else further down binds to the inner ATO test
										// despite its indentation, so an Integer.MIN_VALUE price
										// writes nothing.
										if (nseTlInfo6.iPrice > Integer.MIN_VALUE)
											if (nseTlInfo6.iPrice == -2147483646) {
												mbombpTable.setCell(iInd, 2, "ATO");
                                                                                               }
                                                                                        else
												mbombpTable.setCell(iInd, 2, String.valueOf(mbombpCdsNumFormat.format(nseTlInfo6.iPrice)));
									} catch (Exception ex1) {
									}
								} else {
									try {
										if (nseTlInfo6.iPrice > Integer.MIN_VALUE)
											if (nseTlInfo6.iPrice == -2147483646) {
												mbombpTable.setCell(iInd - 5, 3, "ATO");
											} else {
												mbombpTable.setCell(iInd - 5, 3, String.valueOf(mbombpCdsNumFormat.format(nseTlInfo6.iPrice)));
											}
										if (nseTlInfo6.iQty > -1) {
											mbombpTable.setCell(iInd - 5, 4, nseTlInfo6.iQty + "");
										}
										if (nseTlInfo6.siNoofOrders > 0) {
											mbombpTable.setCell(iInd - 5, 5, nseTlInfo6.siNoofOrders + "");
										}
									} catch (Exception ex1) {
									}
								}
							}
							oCfoMboMbp = null;
							break;
						// CDS market-by-amount quantities. The ideal price is shown when positive.
						// The first five vQty entries fill columns 0 to 4 (count, total value,
						// WAP, cumulative qty, price), and later entries fill columns 6 to 10 in
						// mirrored order at row index minus five. Column 5 is not written.
						case NESTconstants.CFO_MBA_QTY_INFO:	// CDS market-by-amount quantities
							try {
								oCdeMbaMbp = (CMbaQty) oData.oStreamObj;
							} catch (Exception ex) {
								System.out.println("-------------------Exception---------------" + ex);
							}
							mbaTable=app.mbaTable;
							System.out.println("------------------------"+ oCdeMbaMbp.iIdealprice+"-------------------------"+oCdeMbaMbp.iSecBoe);

							//update to screen
							if (oCdeMbaMbp.iIdealprice > 0)
							    app.IdealPrice.setText(mbombpCdsNumFormat.format(oCdeMbaMbp.iIdealprice) + "");

							for (int iInd = 0;iInd < oCdeMbaMbp.vQty.size();iInd++) {
								CMbaQtyInfo cdeMbaQtyInfo = (CMbaQtyInfo) oCdeMbaMbp.vQty.elementAt(iInd);
								// Debug output of each entry's buy total value, printed before the
								// cells are written.
								System.out.println("----------------"+iInd+"-------------"+ cdeMbaQtyInfo.dMbaBuyTval);
								if (iInd < 5) {
									try {
										if (cdeMbaQtyInfo.dMbaBuyIC > 0) {
										    mbaTable.setCell(iInd, 0, cdeMbaQtyInfo.dMbaBuyIC+"");
										}
										System.out.println("oinfo.dMbaBuyTval------------b----------->"+cdeMbaQtyInfo.dMbaBuyTval);
										if (cdeMbaQtyInfo.dMbaBuyTval > 0) {
											  try{
											   // The total value is rounded to a whole number
											   // first: 1234567.6 becomes 1234568, shown as
											   // "1,234,568" in a locale that groups with commas,
											   // since grouping is on for this format.
											   mbaTable.setCell(iInd, 1, String.valueOf("" + mbaTotalValueFormat.format(Math.round(cdeMbaQtyInfo.dMbaBuyTval))));
											   }catch(Exception ex) {
												   System.out.println("came to catch3");
												   mbaTable.setCell(iInd, 1, String.valueOf(mbaTotalValueFormat.format(Math.round(cdeMbaQtyInfo.dMbaBuyTval))));
												   }
										}
										if (cdeMbaQtyInfo.dMbaBuyWap > 0) {
										    mbaTable.setCell(iInd, 2, String.valueOf(mbombpCdsNumFormat.format(cdeMbaQtyInfo.dMbaBuyWap)));
										}
										if (cdeMbaQtyInfo.dMbaBuyCumQty > 0) {
										    // The cumulative quantity is cut to an int, not
										    // rounded: 1500.9 shows "1500".
										    mbaTable.setCell(iInd, 3, (int) cdeMbaQtyInfo.dMbaBuyCumQty+ "");
										}
										if (cdeMbaQtyInfo.dMbaBuyPrice > 0)
											 mbaTable.setCell(iInd, 4, String.valueOf(mbombpCdsNumFormat.format(cdeMbaQtyInfo.dMbaBuyPrice)));
									} catch (Exception ex1) {
									    System.out.println("exception1------------------"+ex1);
										ex1.printStackTrace();
									}
								} else {
									// Entries from the sixth on start with the price in column 6
									// and end with the count in column 10, mirroring the left-hand
									// half.
									try {
										if (cdeMbaQtyInfo.dMbaBuyPrice > 0)
											  mbaTable.setCell(iInd - 5, 6, mbombpCdsNumFormat.format(cdeMbaQtyInfo.dMbaBuyPrice));
										if (cdeMbaQtyInfo.dMbaBuyCumQty > 0) {
										    mbaTable.setCell(iInd - 5, 7, (int)cdeMbaQtyInfo.dMbaBuyCumQty+ "");
										}
										if (cdeMbaQtyInfo.dMbaBuyWap > 0) {
										    mbaTable.setCell(iInd - 5, 8, String.valueOf(mbombpCdsNumFormat.format(cdeMbaQtyInfo.dMbaBuyWap)));
										}
										if (cdeMbaQtyInfo.dMbaBuyTval > 0) {
											  try{
											   mbaTable.setCell(iInd - 5, 9, String.valueOf("" + mbaTotalValueFormat.format(Math.round(cdeMbaQtyInfo.dMbaBuyTval))));
											   }catch(Exception ex) {
											       System.out.println("came to catch4");
											       mbaTable.setCell(iInd - 5, 9, String.valueOf(mbaTotalValueFormat.format(Math.round(cdeMbaQtyInfo.dMbaBuyTval))));
												   }
										}
										if (cdeMbaQtyInfo.dMbaBuyIC > 0)
											  mbaTable.setCell(iInd - 5, 10, cdeMbaQtyInfo.dMbaBuyIC+ "");

									} catch (Exception ex1) {
									    System.out.println("exception2------------------"+ex1);
										ex1.printStackTrace();
									}
								}
							}
							oCdeMbaMbp = null;
							break;

						// CDS market-by-amount values, written into mbaValueTable from vValue. It
						// uses the same ideal-price rule and the same five-left, rest-right column
						// layout as the quantity message.
						case NESTconstants.CFO_MBA_VALUE_INFO:	// CDS market-by-amount values
                        try{
							oCdeMbaValMbp = (CMbaValue) oData.oStreamObj;
						}catch (Exception ex6) {}

						mbaValueTable=app.mbaValueTable;

						//update to screen
						if (oCdeMbaValMbp.iIdealprice > 0)
							app.IdealPrice.setText(mbombpCdsNumFormat.format(oCdeMbaValMbp.iIdealprice) + "");

						// Entry 6, for example, goes to row 1 of the right-hand columns 6 to 10.
						for (int iInd = 0;iInd < oCdeMbaValMbp.vValue.size();iInd++) {
							CMbaValInfo cdeMbaValInfo = (CMbaValInfo) oCdeMbaValMbp.vValue.elementAt(iInd);


							if (iInd < 5) {
								try {
									if (cdeMbaValInfo.dMbaValBuyIC > 0) {
										mbaValueTable.setCell(iInd, 0, cdeMbaValInfo.dMbaValBuyIC+"");
									}

									if (cdeMbaValInfo.dMbaValBuyTval > 0) {
										try{
											mbaValueTable.setCell(iInd, 1, String.valueOf(mbaTotalValueFormat.format(Math.round(cdeMbaValInfo.dMbaValBuyTval))));
										}catch(Exception ex) { mbaValueTable.setCell(iInd, 1, String.valueOf(mbaTotalValueFormat.format(Math.round(cdeMbaValInfo.dMbaValBuyTval))));}
									}
									if (cdeMbaValInfo.dMbaValBuyWap > 0) {
										mbaValueTable.setCell(iInd, 2, String.valueOf(mbombpCdsNumFormat.format(cdeMbaValInfo.dMbaValBuyWap)));
									}
									// As in the quantity table, the cumulative quantity is cut to
									// an int before display.
									if (cdeMbaValInfo.dMbaValBuyCumQty > 0) {
										mbaValueTable.setCell(iInd, 3, (int) cdeMbaValInfo.dMbaValBuyCumQty+ "");
									}
									if (cdeMbaValInfo.dMbaValBuyPrice > 0)
										mbaValueTable.setCell(iInd, 4, String.valueOf(mbombpCdsNumFormat.format(cdeMbaValInfo.dMbaValBuyPrice)));
								} catch (Exception ex1) {
									System.out.println("exception1------------------"+ex1);
									ex1.printStackTrace();
								}
							} else {
								try {
									if (cdeMbaValInfo.dMbaValBuyPrice > 0)
										mbaValueTable.setCell(iInd - 5, 6, mbombpCdsNumFormat.format(cdeMbaValInfo.dMbaValBuyPrice));
									if (cdeMbaValInfo.dMbaValBuyCumQty > 0) {
										mbaValueTable.setCell(iInd - 5, 7, (int)cdeMbaValInfo.dMbaValBuyCumQty+ "");
									}
									if (cdeMbaValInfo.dMbaValBuyWap > 0) {
										mbaValueTable.setCell(iInd - 5, 8, String.valueOf(mbombpCdsNumFormat.format(cdeMbaValInfo.dMbaValBuyWap)));
									}
									if (cdeMbaValInfo.dMbaValBuyTval > 0) {
										try{
											mbaValueTable.setCell(iInd - 5, 9, String.valueOf(mbaTotalValueFormat.format(Math.round(cdeMbaValInfo.dMbaValBuyTval))));
										}catch(Exception ex) {
											mbaValueTable.setCell(iInd - 5, 9, String.valueOf(mbaTotalValueFormat.format(Math.round(cdeMbaValInfo.dMbaValBuyTval))));
										}
									}
									if (cdeMbaValInfo.dMbaValBuyIC > 0)
										mbaValueTable.setCell(iInd - 5, 10, cdeMbaValInfo.dMbaValBuyIC+ "");

								} catch (Exception ex1) {
									System.out.println("exception2------------------"+ex1);
									ex1.printStackTrace();
								}
							}
						}
						oCdeMbaValMbp = null;
							break;
					}	// switch
				}// if
			} catch (SocketException ex) {
				isServerRunning = false;
				DisconnectFromServer();
                                System.out.println("handle message thread1--->"+ex);
                                app.lblStatus.setText(" : Server could not be contacted...Please try again later");
			} catch (Exception ex) {
                                    System.out.println("handle message thread2--->"+ex);
                                ex.printStackTrace();
				isServerRunning = false;	
				DisconnectFromServer();
                                app.lblStatus.setText(" : Server could not be contacted...Please try again later");
			}
		}//while
	}//run()

	/**
	 * Closes the output stream, the input stream and then the socket in one try. If one close
	 * fails, the closes after it are skipped and the error is discarded.
	 */
	public void CleanUpResources() {
		try {
			out.close();
			ois.close();
			socket.close();
		} catch (Exception ex) {
		}

	}

	/**
	 * Sends the QUOTES request with the client id, the applet's interactive flag and the
	 * portfolio. Every connect path calls this once after its output stream exists. A write
	 * failure is only printed and leaves isServerRunning unchanged.
	 */
	public void SendClientId() {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.QUOTES;
		oReqName.oAccountId=clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=portfolio;
		try {
			out.writeObject(oReqName);
			out.flush();

			app.lblStatus.setText("Request placed to server...please wait");
			System.out.println("Request placed to server...please wait");

		} catch (IOException ex2) {
			System.out.println("exception in send client id--" + ex2);
		}
	}

	/**
	 * Sends a CLIENT_DISCONNECTION request with the original portfolio. It does not close the
	 * socket, and any write error is ignored.
	 */
	public void DisconnectFromServer() {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.CLIENT_DISCONNECTION;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=portfolio;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (IOException ex3) {
		}
	}
        /**
         * Asks the server to switch to another portfolio. The request is suppressed while the
         * portfolio list is being loaded. The portfolio field is not updated, so later disconnects
         * still carry the first portfolio.
         */
        public void ChangeMarketWatch(String Portfolio){
            if(!bMWGroups){
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.CHANGE_MARKET_WATCH;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=Portfolio;
		try {
			out.writeObject(oReqName);
			out.flush();
			app.lblStatus.setText("Request placed to change marketwatch");
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
            }
        }

	/**
	 * Subscribes to CDS market-by-amount values. The routing key goes in the sPortfolio field, and
	 * replies arrive in run under the same CFO_MBA_VALUE_INFO code.
	 */
	public void GetCdeMbaValue(String sRoutingKey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.CFO_MBA_VALUE_INFO;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=sRoutingKey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}

	/**
	 * Subscribes to CDS market-by-amount quantities by routing key. The replies are handled in
	 * run's CFO_MBA_QTY_INFO branch.
	 */
	public void GetCdeMba(String sRoutingKey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.CFO_MBA_QTY_INFO;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=sRoutingKey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}

	/**
	 * Requests NSE depth for one routing key. Write failures only change the status label, and the
	 * session flag stays as it is.
	 */
	public void GetNseMboMbp(String sRoutingKey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.NSE_MBO_MBP_INFO;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=sRoutingKey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}

	/**
	 * Requests NSE derivatives depth. Replies fill mbombpTable through run's NSE_FO_MBO_MBP_INFO
	 * branch.
	 */
	public void GetNseFoMboMbp(String sRoutingKey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.NSE_FO_MBO_MBP_INFO;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=sRoutingKey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}

	/**
	 * Requests NCDEX depth. It uses the same request fields as the other depth requests.
	 */
	public void GetNcxFoMboMbp(String sRoutingKey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.NCX_FO_MBO_MBP_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=sRoutingKey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
                        app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}

	/**
	 * Requests BSE depth. The last catch also swallows any non-IO exception, such as one raised
	 * while building the request.
	 */
	public void GetBseMboMbp(String sRoutingKey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.BSE_MBO_MBP_INFO;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=sRoutingKey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
                        app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (Exception ex) {}
	}

	/**
	 * Requests CDS depth. The status texts name the failing layer, socket or IO.
	 */
	public void GetCfoMboMbp(String sRoutingKey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.CFO_MBO_MBP_INFO;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=sRoutingKey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Socket-cfo-Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("IO-CfoServer could not be contacted.Please try again later.");
		} catch (Exception ex) {}
	}

	/**
	 * Requests NMCE depth. Non-IO exceptions are swallowed without a status change.
	 */
	public void GetNmceMboMbp(String sRoutingKey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.NMCE_MBO_MBP_INFO;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=sRoutingKey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Socket-Nmce-Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("IO-Nmce Server could not be contacted.Please try again later.");
		} catch (Exception ex) {}
	}
	
	/**
	 * Requests ICEX depth. The replies are handled in run's ICX_MBO_MBP_INFO branch.
	 */
	public void GetIcxMboMbp(String sRoutingKey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.ICX_MBO_MBP_INFO;
		oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=sRoutingKey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Socket-Icx-Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("IO-Icx Server could not be contacted.Please try again later.");
		} catch (Exception ex) {}
	}
	/**
	 * Only a scrip shown in the market-by-amount dialog with the display exchange "CDS" sends an
	 * unsubscribe. Any other exchange sends nothing.
	 */
	public void UnSubscribeForMba(String sRoutingKey){
		System.out.println("UnSubscribeForMba------------------->"+sRoutingKey);
                if(app.dlgMBA.oScripInfo.oExchange.equals("CDS")){
                    UnSubCFoMba(sRoutingKey);
                }
	}
        /**
         * Same rule for the value dialog: only "CDS" scrips send the unsubscribe.
         */
        public void UnSubscribeForMbaValue(String sRoutingKey){
            if(app.dlgMbaValue.oScripInfo.oExchange.equals("CDS")){
                    UnSubCfoMbaValue(sRoutingKey);
                }
        }
	/**
	 * Chooses the unsubscribe request from the exchange of the scrip in the depth dialog.
	 * Exchanges outside these seven display names, MCX among them, send nothing.
	 */
	public void UnSubscribeForMboMbp(String sRoutingKey){

            if(app.dlgMBOMBP.oScripInfo.oExchange.equals("NSE")){
                    UnSubNseMboMbp(sRoutingKey);
                }else if(app.dlgMBOMBP.oScripInfo.oExchange.equals("BSE")){
                    UnSubBseMboMbp(sRoutingKey);
                }else if(app.dlgMBOMBP.oScripInfo.oExchange.equals("NFO")){
                    UnSubNseFoMboMbp(sRoutingKey);
                }else if(app.dlgMBOMBP.oScripInfo.oExchange.equals("NCDEX")){
                    UnSubNcxFoMboMbp(sRoutingKey);
                }else if(app.dlgMBOMBP.oScripInfo.oExchange.equals("CDS")){
                    UnSubCFoMboMbp(sRoutingKey);
                }else if(app.dlgMBOMBP.oScripInfo.oExchange.equals("NMCE")){
                    UnSubNmceMboMbp(sRoutingKey);
                }else if(app.dlgMBOMBP.oScripInfo.oExchange.equals("ICEX")){
                    UnSubIcxMboMbp(sRoutingKey);
                }
	}

	/**
	 * Each UnSub method sends one fixed request code with the client id, the interactive flag and
	 * the routing key in sPortfolio. Write failures only set the status label.
	 */
	public void UnSubNseMboMbp(String rkey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.UNSUB_NSE_MBO_MBP_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=rkey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}

	/**
	 * Stops NSE derivatives depth updates for the given routing key.
	 */
	public void UnSubNseFoMboMbp(String rkey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.UNSUB_NSE_FO_MBO_MBP_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
		oReqName.sPortfolio=rkey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}

	/**
	 * Stops NCDEX depth updates for the given routing key.
	 */
	public void UnSubNcxFoMboMbp(String rkey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.UNSUB_NCX_FO_MBO_MBP_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
                oReqName.sPortfolio=rkey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}

	/**
	 * Stops BSE depth updates for the given routing key.
	 */
	public void UnSubBseMboMbp(String rkey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.UNSUB_BSE_MBO_MBP_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
                oReqName.sPortfolio=rkey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}
	/**
	 * Stops NMCE depth updates for the given routing key.
	 */
	public void UnSubNmceMboMbp(String rkey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.UNSUB_NMCE_MBO_MBP_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
                oReqName.sPortfolio=rkey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}
	/**
	 * Stops ICEX depth updates for the given routing key.
	 */
	public void UnSubIcxMboMbp(String rkey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.UNSUB_ICX_MBO_MBP_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
                oReqName.sPortfolio=rkey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}
	/**
	 * Stops CDS depth updates for the given routing key.
	 */
	public void UnSubCFoMboMbp(String rkey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.UNSUB_CFO_MBO_MBP_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
                oReqName.sPortfolio=rkey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}
	/**
	 * Stops CDS market-by-amount quantity updates.
	 */
	public void UnSubCFoMba(String rkey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.UNSUB_CFO_MBA_QTY_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
                oReqName.sPortfolio=rkey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}
	/**
	 * Stops CDS market-by-amount value updates.
	 */
	public void UnSubCfoMbaValue(String rkey) {
		oReqName = new CServerRequest();
		oReqName.iReqType = NESTconstants.UNSUB_CFO_MBA_VALUE_INFO;
                oReqName.oAccountId=this.clntid;
                oReqName.iDDInteractive=app.iInteractiveDD;
                oReqName.sPortfolio=rkey;
		try {
			out.writeObject(oReqName);
			out.flush();
		} catch (SocketException ex1) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		} catch (IOException ex2) {
			app.lblStatus.setText("Server could not be contacted.Please try again later.");
		}
	}

    /**
     * Gets the server address from the router and connects to it, falling back to MWServerIp and
     * port if that connection fails. It creates the output stream, sends the quotes request, and
     * only then opens the input stream, whose constructor waits for the server's stream header.
     */
    public void ConnectViaRouter(){
                System.out.println("Connect to Server Without Proxy with router");
                // getServerAddress substitutes the configured server when the router gives
                // nothing, so this vector has at least a host at index 0 and a port at index 1.
                Vector oSock = getServerAddress();
                System.out.println("SocketAddr :size: "+oSock.size());
                // The flag is reset to true here because getServerAddress does not touch it. Only
                // the failures below clear it.
                isServerRunning = true;
                try{
                    System.out.println("server socket returned is"+(String)oSock.get(0));
                    socket = new Socket((String)oSock.get(0),((Integer)oSock.get(1)).intValue());
                    out = new ObjectOutputStream(socket.getOutputStream());
                }catch(Exception ex5){
                    try{
                        System.out.println("Taking default ip and port");
			socket = new Socket(MWServerIp, port);
			out = new ObjectOutputStream(socket.getOutputStream());
                    }catch(Exception ex6){
                        // The status shows the first failure, the one for the router-given
                        // address, not the fallback's error.
                        app.lblStatus.setText(ex5 + " : Server could not be contacted...Please try again later");
                        isServerRunning = false;
                    }
                }
		if (isServerRunning) {
			SendClientId();
			try {
				ois = new ObjectInputStream(socket.getInputStream());
			} catch (Exception ex1) {
				app.lblStatus.setText(ex1 + " : Server could not be contacted...Please try again later");
				isServerRunning = false;
				ex1.printStackTrace();
			}
		}

    }

    /**
     * Asks the platform's ProxySelector for the proxies to use for Protocol+host. For a DIRECT
     * entry it connects to the router-given address. For a proxy it tunnels with HTTP CONNECT to
     * the server address obtained from the router through the same proxy. The loop has no break,
     * so every entry is processed in turn and a later success replaces the streams of an earlier
     * one.
     */
    public void ConnectToServerWithProxyWithRouter(){
            try{
                // Asks the JDK to take proxy settings from the operating system.
                System.setProperty("java.net.useSystemProxies", "true");
                // The URI is the bundle's Protocol value joined with host and "/". A DIRECT entry
                // in the list has a null address and is handled in the first branch.
                List l = ProxySelector.getDefault().select(new URI(app.oBundleClnt.getString("Protocol")+host+"/"));

                for (Iterator iter = l.iterator(); iter.hasNext(); ) {
                        Proxy proxy = (Proxy) iter.next();
                        System.out.println("proxy Type : " + proxy.type());
                        InetSocketAddress addr = (InetSocketAddress) proxy.address();
                        String Connection;
                        if (addr == null){
                           Vector oSock = getServerAddress();
                           System.out.println("SocketAddr :size: "+oSock.size());
                           System.out.println("SocketAddr: "+(String)oSock.get(0)+""+((Integer)oSock.get(1)).intValue());
                           isServerRunning = true;
                           try{
                               socket = new Socket((String)oSock.get(0),((Integer)oSock.get(1)).intValue());
			       out = new ObjectOutputStream(socket.getOutputStream());
			       // Both streams are built before the request is sent. ObjectInputStream waits
			       // here until the server's stream header arrives.
			       ois = new ObjectInputStream(socket.getInputStream());

                           }catch(Exception ex5){
                               app.lblStatus.setText(ex5 + " : Server could not be contacted...Please try again later");
                               isServerRunning = false;
                           }
                           if (isServerRunning) {
			       SendClientId();
		           }
                        }else{
                            System.out.println("proxy hostname : " + addr.getHostName());
                            System.out.println("proxy port : " + addr.getPort());
                            InetSocketAddress proxyServerAddress = new InetSocketAddress(addr.getHostName(),addr.getPort());
                            System.out.println("proxyServerAddress:"+proxyServerAddress.toString());

                            try{
                                System.out.println("Comin into Connect through proxy");
                                // These locals shadow the fields, so the router's answer is used
                                // only for this tunnel and MWServerIp stays the configured host.
                                String MWServerIp="";
                                String MWServerport="";
                                try{
                                    Vector oSock = getServerAddressThruProxy(proxyServerAddress);
                                    System.out.println("The size of oSock is "+oSock.size());

                                    MWServerIp = (String)oSock.get(0);
                                    System.out.println("---->1"+MWServerIp);

                                    // The port is kept as text because it is only spliced into the
                                    // CONNECT line.
                                    MWServerport = ((Integer)oSock.get(1)).toString();
                                    System.out.println("---->2"+((Integer)oSock.get(1)).toString());
                                }catch(Exception ex9){
                                    ex9.printStackTrace();
                                    MWServerIp = app.oBundleClnt.getString("MWServerIp");
                                    MWServerport = Integer.toString(app.port);
                                }

                                // For server "mw" and port 9000 this sends "CONNECT mw:9000
                                // HTTP/1.0", then a User-agent header, then a blank line.
                                Connection = "CONNECT "+MWServerIp+":"+MWServerport+" HTTP/1.0\nUser-agent: Nest Streamer\n\n";
                                System.out.print(Connection);

                                // A local socket shadows the field, so the field keeps the router
                                // tunnel socket and the server tunnel is reachable only through
                                // out and ois.
                                Socket socket = new Socket();
                                // The proxy's reply must fit in 500 bytes. A longer header, or a
                                // proxy that closes early (read then returns -1 each time until
                                // the array is full), throws and lands in the catch below.
                                byte[] b = new byte[500];

                                socket.connect(proxyServerAddress);

                                InputStream ins = socket.getInputStream();
                                BufferedInputStream bins = new BufferedInputStream(ins);
                                OutputStream outs = socket.getOutputStream();
                                BufferedOutputStream bouts = new BufferedOutputStream(outs);
                                bouts.write(Connection.getBytes());
                                bouts.flush();

                                System.out.println(" Waiting for read...");
                                // the proxy's reply only, up to its blank line: the server's first bytes may follow in the same packet
                                int count = 0;
                                // The reply is read one byte at a time from the raw socket stream,
                                // so no byte after the blank line is taken out of the stream
                                // before the object streams are built.
                                while (!new String(b, 0, count).endsWith("\r\n\r\n"))
                                    b[count++] = (byte) ins.read();
                                System.out.println(" Read success ...");
                                String abc = new String(b,0,count);
                                System.out.println(abc+ "\n count "+ count);

                                // The object streams are built on the tunnel after the proxy's
                                // reply has been consumed, so the first bytes they exchange belong
                                // to the server.
                                out = new ObjectOutputStream(socket.getOutputStream());
                                System.out.println(" got ObjectOutputStream ");
                                ois = new ObjectInputStream(socket.getInputStream());
                                System.out.println(" got ObjectInputStream");

                                }catch(Exception e){
                                    isServerRunning = false;
                                    System.out.println("Exception:"+e);
                                    e.printStackTrace();
                                }
                                if(isServerRunning){
                                    SendClientId();
                                }
                            }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            // If no entry produced an input stream, the session is marked as not running, and run
            // exits at once.
            if (ois == null) isServerRunning = false;
    }

    //Direct Connection to Server Without proxy
	void ConnectToServerWithoutPrxy(){
            System.out.println("Connect to Server Without Proxy");
                try {
			// The lookup result is kept only in address. On failure the socket below is still
			// tried with the same host text.
			address = InetAddress.getByName(MWServerIp);
		} catch (UnknownHostException ex) {
                    System.out.println("==>ConnectToServer() direct server" + ex);
			app.lblStatus.setText("Couldn't get Internet address: Unknown host");
		}
		try {
			socket = new Socket(MWServerIp, port);
			out = new ObjectOutputStream(socket.getOutputStream());
			ois = new ObjectInputStream(socket.getInputStream());
			System.out.println("got InPutStream--");
		} catch (Exception ex2) {
                        ex2.printStackTrace();
			System.out.println("==>==>ConnectToServer() direct server" + ex2 + port+ MWServerIp);
			app.lblStatus.setText(ex2 + " : Server could not be contacted...Please try again later");
			isServerRunning = false;
		}
		if (isServerRunning) {
			SendClientId();
		}

        }

    //Connection to Server with proxy
    public void ConnectToServerWithPrxy(){
        try{
            System.setProperty("java.net.useSystemProxies", "true");
            // The same proxy lookup URI as the router variant, built from the bundle's Protocol
            // and host.
            List l = ProxySelector.getDefault().select(new URI(app.oBundleClnt.getString("Protocol")+host+"/"));

            for (Iterator iter = l.iterator(); iter.hasNext(); ) {
            Proxy proxy = (Proxy) iter.next();
            System.out.println("proxy Type : " + proxy.type());
            InetSocketAddress addr = (InetSocketAddress) proxy.address();
            String Connection;
            	if (addr == null){
            		System.out.println("No Proxy");
            		try {
                            address = InetAddress.getByName(MWServerIp);
                        } catch (UnknownHostException ex) {
                            System.out.println("==>ConnectToServer() direct server" + ex);
                            app.lblStatus.setText("Couldn't get Internet address: Unknown host");
                        }
                        try {
                            this.socket = new Socket(MWServerIp, port);
                            System.out.println("socket in string-->"+this.socket.toString());
                            out = new ObjectOutputStream(this.socket.getOutputStream());
                            System.out.println("got OutPutStream--");
                            ois = new ObjectInputStream(this.socket.getInputStream());
                            System.out.println("got InPutStream--");
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                            System.out.println("==>==>ConnectToServer() direct server" + ex2 + port+ MWServerIp);
                            app.lblStatus.setText(ex2 + " : Server could not be contacted...Please try again later");
                            isServerRunning = false;
                        }
                        if (isServerRunning) {
                            SendClientId();
                        }
            	}else{
            		System.out.println("proxy hostname : " + addr.getHostName());
            		System.out.println("proxy port : " + addr.getPort());
            		InetSocketAddress proxyServerAddress = new InetSocketAddress(addr.getHostName(),addr.getPort());
            		System.out.println("proxyServerAddress:"+proxyServerAddress.toString());

            		try{
            			// The tunnel target is the configured server and port, with the same
            			// request format as the router path.
            			Connection = "CONNECT "+MWServerIp+":"+port+" HTTP/1.0\nUser-agent: Nest Streamer\n\n";
            			System.out.print(Connection);

            			// This local socket shadows the field, so after a proxied connection the
            			// field socket stays as it was before.
            			Socket socket = new Socket();
                                byte[] b = new byte[500];

                                socket.connect(proxyServerAddress);

                                InputStream ins = socket.getInputStream();
                                BufferedInputStream bins = new BufferedInputStream(ins);
                                OutputStream outs = socket.getOutputStream();
                                BufferedOutputStream bouts = new BufferedOutputStream(outs);
                                bouts.write(Connection.getBytes());
                                bouts.flush();

                                System.out.println(" Waiting for read...");
                                // the proxy's reply only, up to its blank line: the server's first bytes may follow in the same packet
                                int count = 0;
                                // Reads exactly up to the proxy's blank line, with the same
                                // 500-byte limit as the other tunnels.
                                while (!new String(b, 0, count).endsWith("\r\n\r\n"))
                                    b[count++] = (byte) ins.read();
                                System.out.println(" Read success ...");
                                String abc = new String(b,0,count);
                                System.out.println(abc+ "\n count "+ count);

                                // Here the object streams wrap the raw socket streams fetched
                                // above, the same streams the CONNECT exchange used.
                                out = new ObjectOutputStream(outs);
                                System.out.println(" got ObjectOutputStream ");
                                ois = new ObjectInputStream(ins);
                                System.out.println(" got ObjectInputStream");

                            }catch(Exception e){
                                isServerRunning = false;
                                System.out.println("Exception:"+e);
                                e.printStackTrace();
                            }

                            if(isServerRunning){
                                SendClientId();
                            }
		}
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Without an input stream there is no session, so run is stopped before it reads anything.
        if (ois == null) isServerRunning = false;
    }

    /**
     * Connects to the router at RouterIp, or to BackupRouterIp on the same RouterPort if that
     * fails, and reads one Vector, host at index 0 and port at index 1. The router socket is
     * stored in the socket field and closed after reading. Any failure, or an empty vector, gives
     * the configured MWServerIp and port instead.
     */
    Vector getServerAddress(){
            Vector oSocket  = null;
            System.out.println("Getting Server Adress");
            try{
                String sIp  = app.oBundleClnt.getString("RouterIp");
                String sBackupRouterIp = app.oBundleClnt.getString("BackupRouterIp");
                int sPort   = Integer.parseInt(app.oBundleClnt.getString("RouterPort"));
               try{
                 socket = new Socket(sIp, sPort);
               }catch(Exception ex4){
                   System.out.println("HandleMessageThread-exception in creating Router socket at"+sIp+":"+sPort+":-->"+ex4);
                    // If the backup also fails, its exception goes to the outer catch, and the
                    // configured server is used.
                    socket = new Socket(sBackupRouterIp, sPort);
                    System.out.println(" socket at "+sBackupRouterIp+":"+sPort);
               }

               // Only reads from the router. No object output stream is opened on this socket, so
               // the router sends its answer without waiting for a client header.
               ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
               oSocket = (Vector)ois.readObject();
               socket.close();
               System.out.println("get serveraddress done");
            }catch(Exception ex3){
                System.out.println("==>"+ex3);
            }
            // fall back to the configured server when the router gave no address
            if(oSocket == null || oSocket.size() == 0){
                oSocket = new Vector();
                oSocket.add(MWServerIp);
                oSocket.add(Integer.valueOf(port));
            }
            return oSocket;
    }

    /**
     * Reaches the router through the proxy with HTTP CONNECT, then reads the address Vector over
     * the tunnel. It returns null if any step fails. The caller then falls back to the configured
     * server, because calling size() on null throws.
     */
    Vector getServerAddressThruProxy(InetSocketAddress proxyServerAddress){
            Vector oSocket  = null;
            try{
                String sIp  = app.oBundleClnt.getString("RouterIp");
                app.oBundleClnt.getString("BackupRouterIp");
                int sPort   = Integer.parseInt(app.oBundleClnt.getString("RouterPort"));
                // The CONNECT line targets RouterIp:RouterPort. BackupRouterIp is not tried on
                // this path.
                String Connection = "CONNECT "+sIp+":"+sPort+" HTTP/1.0\nUser-agent: Nest Streamer\n\n";
                System.out.print(Connection);
                // The field socket now holds the router tunnel. The proxy path that calls this
                // builds its server connection on a separate local socket.
                socket = new Socket();
                byte[] b = new byte[500];

                socket.connect(proxyServerAddress);

                InputStream ins = socket.getInputStream();
                BufferedInputStream bins = new BufferedInputStream(ins);
                OutputStream outs = socket.getOutputStream();
                BufferedOutputStream bouts = new BufferedOutputStream(outs);
                bouts.write(Connection.getBytes());
                bouts.flush();

                System.out.println(" Waiting for read...");
                // the proxy's reply only, up to its blank line: the server's first bytes may follow in the same packet
                int count = 0;
                while (!new String(b, 0, count).endsWith("\r\n\r\n"))
                    b[count++] = (byte) ins.read();
                System.out.println(" Read success ...");
                String abc = new String(b,0,count);
                System.out.println(abc+ "\n count "+ count);

                // writes the object stream header to the router
                new ObjectOutputStream(socket.getOutputStream());
                System.out.println(" got ObjectOutputStream for router");
                // The Vector read next must hold the host string first and an Integer port second,
                // because the caller casts both.
                ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
                System.out.println(" got ObjectInputStream for router");
                System.out.println("Going to cast into Vector");
                oSocket = (Vector)ois.readObject();
                System.out.println("Casted into Vector");

                System.out.println("size-->"+oSocket.size());
                }catch(Exception ex3){
                System.out.println("Exception in Getting Server Address Through Proxy==>"+ex3);
                ex3.printStackTrace();
            }
           return oSocket;
    }
	/**
	 * Lets other classes ask whether the session is still live. It returns the same flag that run
	 * checks on each pass.
	 */
	public boolean isServerRunning() {
		return isServerRunning;

	}

	/**
	 * Turns dVal into its decimal text and parses it with Float.valueOf. It returns false only
	 * when that parse throws NumberFormatException.
	 */
	public boolean isNumber(double dVal) {
		try {
			Float.valueOf(dVal + "");
		} catch (NumberFormatException ex) {
			return false;
		}
		return true;
	}
        String sMarketStatusNSE ="";


}
