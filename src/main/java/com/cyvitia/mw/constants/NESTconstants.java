/*
 * Shared constants for the market-watch code: fixed buffer sizes, integer codes for message and
 * request types, error and status texts, exchange and index names, and a line separator. All are
 * static final, so no instance is needed to use them.
 */
package com.cyvitia.mw.constants;

public class NESTconstants
{
	public NESTconstants()
	{
	}
	//struct
	public static final int SCRIPMASTER_SIZE = 89;
	public static final int	SECURITY_DATA_SIZE = 218;
	/**
	 * 3653 days of 86400 seconds each: ten 365-day years plus three leap days.
	 */
	public static final long TEN_YEARS_IN_SECONDS = 315619200L;
	public static final  int	NSE_SENSEX_BUFFER	=72;


	//ApiType
	public static final int 	QUOTES = 0;
	/**
	 * QUOTES_ERROR also uses -1 for an error.
	 */
	public static final int 	API_ERROR = -1;
	/**
	 * QUOTES also has the value 0, so a code of 0 on its own does not say which of the two is
	 * meant.
	 */
	public static final int     SYMBOL_NAMES=0;
	public static final int     TOUCHLINE_INFO =1;
	public static final int 	SENSEX_INFO =2;
	public static final int     LOG_MESSAGE =3;
	public static final int 	EXCHANGE_TIME =4;
	public static final int     NEW_SCRIP_ADDED =5;
	public static final int     ROTH_LOG_MESSAGE=6;
	public static final int     IS_ALIVE=7;
	public static final int     MRV_MRKTWATCH=8;
	public static final int       NO_SCRIPS_FOUND=9;
	public static final int       MARKET_STATUS=10;

	//ErrorCodes
	public static final String  API_NO_DATA="7";

	//client APIs
	public static final int CLIENT_DISCONNECTION = 461;
	/**
	 * Request codes start at 461; from NSE_MBO_MBP_INFO on, each unsubscribe code is its subscribe
	 * code plus one (465 and 466, 487 and 488), and the CFO_MBA pairs follow the same rule from
	 * 500 to 503.
	 */
	public static final int PORTFOLIO_NAMES = 462;
	public static final int CHANGE_MARKET_WATCH = 463;
	public static final int MRV_TOUCHLINE_INFO = 464;
	public static final int NSE_MBO_MBP_INFO = 465;
	public static final int UNSUB_NSE_MBO_MBP_INFO = 466;
	public static final int BSE_MBO_MBP_INFO = 467;
	public static final int UNSUB_BSE_MBO_MBP_INFO = 468;
	public static final int NSE_FO_MBO_MBP_INFO = 469;
	public static final int UNSUB_NSE_FO_MBO_MBP_INFO = 470;
	public static final int NCX_FO_MBO_MBP_INFO = 471;
	public static final int UNSUB_NCX_FO_MBO_MBP_INFO = 472;
	public static final int MCX_FO_MBO_MBP_INFO = 473;
	public static final int UNSUB_MCX_FO_MBO_MBP_INFO = 474;
	public static final int CFO_MBO_MBP_INFO = 475;
	public static final int UNSUB_CFO_MBO_MBP_INFO = 476;
	public static final int NMCE_MBO_MBP_INFO = 485;
	public static final int UNSUB_NMCE_MBO_MBP_INFO = 486;
	public static final int ICX_MBO_MBP_INFO = 487;
	public static final int UNSUB_ICX_MBO_MBP_INFO = 488;


	public static final int NSE_FO_NEXUS_GET_CONTRACTS = 602;

	public static final int NSE_FO_LT_RATE_NOT_AVAILABLE =900;

	public static final int CFO_MBA_QTY_INFO = 500;
	public static final int UNSUB_CFO_MBA_QTY_INFO = 501;
	public static final int CFO_MBA_VALUE_INFO = 502;
	public static final int UNSUB_CFO_MBA_VALUE_INFO  = 503;

	//QUOTES API
	public static final int QUOTES_ERROR = -1;
	/**
	 * User-facing result texts; NO_DATA matches the scrip name that CScripInfo starts with.
	 */
	public static final String BAD_INPUT = "AccountId Not Given";
	public static final String NO_DATA = "No Scrips Found";
	public static final String MSG_FAILURE = "Response Not Obtained";
	public static final String ALREADY_LOGGED_IN = "This User Has Already Logged In";
	public static final String INVALID_SCRIP_FOUND = "Invalid Scrips Found";

	//Exchanges
	public static final String EXCHANGE_NSE = "NSE";
	public static final String EXCHANGE_BSE = "BSE";
	public static final String EXCHANGE_NSE_FO = "NFO";

	//Identifiers
	public static final String MARKET_WATCH = "MW";

	/**
	 * The NSE value here is the same string as NSE_SENSEX, but the BSE pair differs: "SENSEX" here
	 * and "INDEX" under BSE_SENSEX.
	 */
	public static final String  BSE_SENSEX_VALUE="SENSEX";
	public static final String  NSE_SENSEX_VALUE="S&P CNX Nifty";

	//Sensex
	public static final String BSE_SENSEX = "INDEX";
	public static final String NSE_SENSEX = "S&P CNX Nifty";

    //Newline
    public static final String NEW_LINE = "\r\n";


}
