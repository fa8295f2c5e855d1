import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.classes.CSensexInfo;
import com.cyvitia.mw.classes.CTouchLineInfo;
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import netscape.javascript.JSObject;

/**
 * Applet that keeps the quote screen's colors, fonts, labels, tables and dialogs as fields. Only
 * controlFlag is static; every other field belongs to a single instance.
 */
public class QuoteApplet extends Applet implements ItemListener, TableListener
{
	Vector oSetVector;

	public String colorPath;
	Color cbTableHeader, cfTableHeader, cUp, cDown, cUnchanged, cGridCol, cBorderCol;
	public Color cSelectedRow, cNSE, cBSE, cPrevUp, cPrevDown, cFontGold, cButtonExit, cButtonEnter, cOrdSess;
	public Color cWinHeader, cWinHeaderText, cWinTitle,  cWinTableBack, cWinTableFore,cWinGrid;
	
	public int sConnectType = 4;
	public Font fTable;
	Color cIndexUp, cIndexDown, cStatsPanel, cHome, cHeader;
	String host, MWServerIp;
	/**
	 * Each exchange status reads "Status Not Available" and the proxy credentials read "N/A" until
	 * they are assigned.
	 */
	public String clntid, sAccountId, sNse = "Status Not Available", sBse = "Status Not Available",sNfo = "Status Not Available", sNcdex = "Status Not Available", sMcx = "Status Not Available", sCfo = "Status Not Available",
	sNmce = "Status Not Available", sIcx = "Status Not Available", sProxyUsrName = "N/A", sProxyPswd = "N/A";
	String sPortfolio, version;
	JSObject win;
	public HandleMessageThread tClientThread;
	boolean isServerRunning = true, bAppletDestroyed = false;
	public boolean bIsFirst = true, bIsMboMbpShowing = false,
	bIsMbaShowing = false,
	bIsMbaValueShowing = false;
	/**
	 * Static, so every QuoteApplet loaded by the same class loader shares one value. Each new
	 * instance sets it to false in its constructor, which also affects any instance already
	 * running.
	 */
	static boolean controlFlag = false;
	CTouchLineInfo oTouchLine = null;
	CSensexInfo oSensex = null;
	CScripInfo oScrip = null;
	ResourceBundle oBundleClnt;
	MWTable table = null;
	Table mbombpTable = null, tradeTable, mbaTable = null, mbaValueTable = null;
	public Table mwwatch;
	/**
	 * All start as null, so any use before assignment throws NullPointerException.
	 */
	Label lblPrevCloseVal = null, lblOpenVal = null, lblHighVal = null, lblLowVal = null, lblVolTradedVal = null, lblTotalSellVal = null, lblTotalBuyVal = null, lblAvgTrdPriceVal = null, lblPerChangeVal = null, lblNetChangeVal = null , IdealPrice = null, iLUt, lblYearlyHighVal , lblYearlyLowVal; 
	
	 /**
	  * TRAILING aligns the caption to the edge after the text, which is the right edge in a
	  * left-to-right locale, so the colons line up beside their values. These initializers run
	  * before the constructor body, which then sets their font and color.
	  */
	 JLabel jLPrvClse =  new JLabel("PrevClose : ",JLabel.TRAILING);
	 JLabel jLOpenVal = new JLabel("Open : ",JLabel.TRAILING);
	 JLabel jLHighVal  = new JLabel("High : ",JLabel.TRAILING);
	 JLabel jLLowVal = new JLabel("Low : ",JLabel.TRAILING);
	 JLabel jLVolTrade = new JLabel("VolTraded : ",JLabel.TRAILING);
	 JLabel jLTotSel = new JLabel("TotalSell : ",JLabel.TRAILING);
	 JLabel jLTotBuy = new JLabel("TotalBuy : ",JLabel.TRAILING);
	 JLabel jLAvgTrd =new JLabel("AvgTradePrice : ",JLabel.TRAILING);
	 JLabel jLPerChng = new JLabel("% Change : ",JLabel.TRAILING);
	 JLabel jLNetChng = new JLabel("NetChange : ",JLabel.TRAILING);
	 JLabel jLYearHigh = new JLabel("52WeeksHigh : ",JLabel.TRAILING);
	 JLabel jLYearLow =new JLabel("52WeeksLow : ",JLabel.TRAILING);
	 JLabel jLIdealPrice = new JLabel("Ideal Price:",JLabel.TRAILING);
	 
	JLabel lblFeedTime = null, lblNifty, lblBSE = null, lblNSE = null, lblDummy = null,lblDummy1 , lblBSEchange = null,  lblNSEchange = null, lblPortfolio = null, lblAccountId = null, lblAccountIdValue = null, jlImage, jlImage1, jlImage2;
	JLabel jlOptions = new JLabel();
	JLabel lStat = new JLabel("Market"), lblStat = null;
	Font feedtime = null, fRowFont = null, fTableHeader = null, fStatus, fIndex = null, fLog = null;
	int iPrevCloseIndex = 0, iPrevBSEIndex = 0, iPrevNSEIndex = 0;
	public int Iniftycloseval = 0;
	int port;
	public int iInteractiveDD;
	int iRow = 0, ColumnCount, rowIndex;
	/**
	 * -1 is below any valid row index, so these start out pointing at no row.
	 */
	public int iPrevRow = -1, iSelectedRow = 0, iPrevious = -1, iSelect ;
	int iFontStyle ;


	StringTokenizer  stColor;

	SimpleDateFormat sdf = null, sdfExpiry = null;
	private ScrollPane logPane = null;
	private TextArea txtLogs = null;
	public JLabel lblStatus = null;
	public ScrollPane mwatchPane = null;
	
	public MboMbpDlg dlgMBOMBP = null;
	public MbaDialog dlgMBA = null;
	public MbaValueDlg dlgMbaValue = null;
	private JPanel indexPanel = null, feedTimePanel = null, topPanel = null, middlePanel = null, bottomPanel = null, portfolioPanel = null, statusPanel= null;
	public JComboBox lPortfolios = null, lOptions = null;
	public JComboBox cStat = null;
	
	/**
	 * Hashtable rejects null keys and values with NullPointerException. Each call is synchronized,
	 * but a get followed by a put is not atomic.
	 */
	public Hashtable oMWWatch = new Hashtable(), oScripMap = new Hashtable(), oQuoteMap = new Hashtable(), oSelectRow = new Hashtable(), oRevSelectRow = new Hashtable(), oColumns = new Hashtable();
	String sLog, sLogMessage;
	boolean bLog_Thread_Show = false;
	int iDuration = 3;
	Log_Thread oLogThread;
	
	
	ToolTip oToolTip;
	public JButton addscrip = new JButton("Add Scrip"), payin = new JButton("Pay In"), fundtran = new JButton("Transfer Status"), rmslimits = new JButton(" Limits "), holdfund = new JButton("Holding"), jbRmsSbLmts = new JButton("RMS SubLimits"), jbCol, jbFont;
	public boolean bSessionFirst=true;
	JMenuItem item1,item2,item3,item4,item5,item6,item7,item8,item9,item10,item11,item12,item13; 
	public int iStatus = 2;
	long lWhen = 0;
    JComboBox jcHeight = new JComboBox();
    JCheckBox jcGrid = new JCheckBox("Grid Lines");
	JCheckBox jcLog = new JCheckBox("Log Popup");
	JPopupMenu popup = new JPopupMenu();
	JFrame frame;
    NumberFormat NumFormat;
    NumberFormat NumFormat1;
    JButton colorButton = new JButton("Color"), colAddRemButton = new JButton("Settings");
    TradeBookDialog tbWin;
    OrderBookWindow obWin;
    Vector oRowForColor = new Vector();
    OrderFrame nseSellFrame,nseBuyFrame;
    boolean tradeFrameShow = false, orderFrameShow = false, bColour = false ,bLog = false,bRms = false,bHold = false,brmsHold = false,bPosition = false,bAMOrderBook = false,bLogPopup = true,bcolumn = false;
    JButton jbLogoff = new JButton("Logout"), jbLog = new JButton("Log"), jbRefresh = new JButton("Refresh"), jbSave = new JButton("Save");
    ImageIcon iiUp ,iiDown , ClientLogo;
    public String sBSEStatus = "NA", sNSEStatus= "NA", sNSEFOStatus= "NA";
    public JTabbedPane messagePane;
    boolean bLoop = false,bFirstTransaction = true;
    positionReport oPr;
    ColorDialog colorDialog;
	public LogWindow log=null;
	RMSHolding rhold;
	test t;
	rmsReport rmslimit;
	
	public Vector oExchanges = new Vector();
	public Vector oProducts = new Vector();
	public Vector oOrderType = new Vector();
	/**
	 * Index 0 is JAN, so a month numbered 1 to 12 must be reduced by one before it is used as an
	 * index.
	 */
	public String[] monthArray = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    
    /**
     * Holds 24 names. sColumnList is sized to match, so a name added here needs that array
     * enlarged too.
     */
    public String sMasterColumnList[] = {"ScripName", "TradeSymbol", "Exchange", "BuyQty", "BuyRate", "SellRate","SellQty", "LTRate", "LTQty", "LTTime", "Volume", "%Change", "CloseRate", "OpenRate", "High", "Low",
	"Symbol", "OpenInt", "StrikePrice", "Option", "Instrument", "ExpiryDate", "TotalBuyQuantity", "TotalSellQuantity"};


	public Button btnTest = null;
	
	 Vector oUserSettings = new Vector();
	boolean bBgColorOn = false,bIsGridOn = false;
	/**
	 * Same length as sMasterColumnList, 24 entries.
	 */
	String[] sColumnList = new String[24];
	int rowHeight = 0;
	/**
	 * RGB components 176, 72, 28. This is the foreground of every caption label styled in the
	 * constructor.
	 */
	Color cTextmbombp = new Color(176,72,28);

	/**
	 * Gives every caption the same 11-point plain Verdana font and the cTextmbombp color. A
	 * caption added above must be styled here too, or it keeps the look-and-feel defaults.
	 */
	public QuoteApplet()
	{
		jLPrvClse.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLOpenVal.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLHighVal.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLLowVal.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLVolTrade.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLTotSel.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLTotBuy.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLAvgTrd.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLPerChng.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLNetChng.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLYearHigh.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLYearLow.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLIdealPrice.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLPrvClse.setForeground(cTextmbombp);
		jLOpenVal.setForeground(cTextmbombp);
		jLHighVal.setForeground(cTextmbombp);
		jLLowVal.setForeground(cTextmbombp);
		jLVolTrade.setForeground(cTextmbombp);
		jLTotSel.setForeground(cTextmbombp);
		jLTotBuy.setForeground(cTextmbombp);
		jLAvgTrd.setForeground(cTextmbombp);
		jLPerChng.setForeground(cTextmbombp);
		jLNetChng.setForeground(cTextmbombp);
		jLYearHigh.setForeground(cTextmbombp);
		jLYearLow.setForeground(cTextmbombp);
		jLIdealPrice.setForeground(cTextmbombp);
		// Resets the shared static flag every time an instance is constructed.
		controlFlag = false;
	}
	 
}
