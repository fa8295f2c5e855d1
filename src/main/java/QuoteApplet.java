/*
 * Runs a market watch inside a browser page. init reads the "config" resource bundle and the page
 * parameters, fetches the client's saved look from a settings servlet, and builds three stacked
 * panels around an MWTable; only after that does it create and start a HandleMessageThread.
 * Incoming data arrives through public methods: AddNewScrip registers a scrip under its row index
 * in oQuoteMap, oScripMap, oSelectRow and oRevSelectRow, and ProcessTouchLineInfo later finds that
 * row through oSelectRow and lets updateRow rewrite its cells and its colour slots in
 * oRowForColor. Every cell access goes through oColumns, which SetTableLookAndFeel or
 * setLookAndFeelHDrop rebuild from the current header, so the header has to be set before rows are
 * added. User actions from buttons, the popup menu, the Options combo and function keys mostly
 * call SessionCheck first, then open a local window or call a page function through the JSObject
 * held in win.
 */
import com.cyvitia.mw.classes.CMarketStat;
import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.classes.CSensexInfo;
import com.cyvitia.mw.classes.CTouchLineInfo;
import com.cyvitia.mw.gui.SpringUtilities;
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableEvent;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Applet that keeps the quote screen's colors, fonts, labels, tables and dialogs as fields. Only
 * controlFlag is static; every other field belongs to a single instance.
 *
 * This applet shows the market watch. It loads the "config" bundle, fetches the user's saved
 * settings, builds the top, table and message panels, and starts the client thread only when the
 * bundle version matches.
 *
 * This applet shows the quote table. For the selected row it opens MBA, MBA value and MBO/MBP
 * depth dialogs, each centred over the applet.
 *
 * Applet that hosts the watch table and its selection state, and opens the depth dialog and order
 * frames for the selected row. Row arguments to the table are row indices, and these can differ
 * from on-screen positions.
 *
 * Applet that shows the market watch table and forwards order, graph and funds actions to the
 * hosting page through JSObject. Table lookups go through oColumns, which maps header name to
 * column index.
 */
public class QuoteApplet extends Applet implements ItemListener, TableListener
{
	/**
	 * saveColumnWidth and saveColumnOrder each append a pair to this Vector: a file name built
	 * from clntid, followed by a Vector holding that file's data.
	 */
	Vector oSetVector;

	/**
	 * Holds the "colorPath" applet parameter, read once in init.
	 */
	public String colorPath;
	/**
	 * cUp and cDown mark cells whose new value rose or fell in updateRow, and cUnchanged is the
	 * normal row text colour. cGridCol comes from the saved font setting or defaults to white.
	 * cBorderCol, parsed from the HEADERBKGCOL parameter, outlines the toolbar buttons and the
	 * check boxes.
	 */
	Color cbTableHeader, cfTableHeader, cUp, cDown, cUnchanged, cGridCol, cBorderCol;
	/**
	 * cNSE is the row background for every exchange except rows whose Exchange cell is "BSE",
	 * which get cBSE; init gives both the same saved background colour. cPrevUp and cPrevDown let
	 * setColorChanges find the cells still painted in the old up and down colours.
	 */
	public Color cSelectedRow, cNSE, cBSE, cPrevUp, cPrevDown, cFontGold, cButtonExit, cButtonEnter, cOrdSess;
	/**
	 * Filled in init from the bundle keys ColorHeading, ColorHeader, ColorHeaderText,
	 * ColorTableBack, ColorTableFore and ColorGrid through getColor. All keys are read before any
	 * colour is assigned, so one missing key leaves every one of these null.
	 */
	public Color cWinHeader, cWinHeaderText, cWinTitle,  cWinTableBack, cWinTableFore,cWinGrid;
	
	/**
	 * Read from the bundle's ConnectionType entry after trimming. Any failure to read or parse it,
	 * including an unloaded bundle, resets it to 4.
	 */
	public int iConnectType = 4;
	/**
	 * Font of the small "F" button, jbFont.
	 */
	public Font fTable;
	/**
	 * init sets cIndexUp and cIndexDown both to cFontGold, and ProcessSensexInfo uses them for a
	 * rising and a falling index. cStatsPanel is parsed from the STATSBGCOL parameter.
	 */
	Color cIndexUp, cIndexDown, cStatsPanel, cHome, cHeader;
	/**
	 * host is the code base's host; it goes into the image URLs and is passed to the client
	 * thread. MWServerIp comes from the bundle's MWServerIp entry and stays null when that entry
	 * is missing.
	 */
	String host, MWServerIp;
	/**
	 * Each exchange status reads "Status Not Available" and the proxy credentials read "N/A" until
	 * they are assigned.
	 *
	 * Each exchange status keeps this text until it is replaced, and is shown when its exchange is
	 * chosen in cStat.
	 */
	public String clntid, sAccountId, sNse = "Status Not Available", sBse = "Status Not Available",sNfo = "Status Not Available", sNcdex = "Status Not Available", sMcx = "Status Not Available", sCfo = "Status Not Available",
	sNmce = "Status Not Available", sIcx = "Status Not Available", sProxyUsrName = "N/A", sProxyPswd = "N/A";
	/**
	 * sPortfolio is the "portfolio" parameter, or "defaultportfolio" when that one is absent.
	 * version is compared with the bundle's Version entry to decide whether the client thread is
	 * created at all.
	 */
	String sPortfolio, version;
	/**
	 * Handle to the hosting page's window. Every page call made here (SessionCheck, the order,
	 * report and logout functions) goes through win.call. It stays null when JSObject.getWindow
	 * fails in init.
	 */
	JSObject win;
	/**
	 * Created by CreateNewThread in init and started only when isServerRunning is true. destroy
	 * disconnects it and then sets it to null.
	 */
	public HandleMessageThread tClientThread;
	/**
	 * isServerRunning starts true. It takes the thread's own answer when the thread is created,
	 * and becomes false on a bundle or version problem. It then decides between starting the
	 * thread and writing an error into lblStatus. bAppletDestroyed becomes true only after both
	 * clean-up calls in destroy return normally.
	 */
	boolean isServerRunning = true, bAppletDestroyed = false;
	/**
	 * Each "showing" flag is set true just before its dialog becomes visible, and the matching Pop
	 * method does nothing while it is true. tableClicked sets bIsMboMbpShowing back to false when
	 * it disposes the depth dialog.
	 */
	public boolean bIsFirst = true, bIsMboMbpShowing = false,
	bIsMbaShowing = false,
	bIsMbaValueShowing = false;
	/**
	 * Static, so every QuoteApplet loaded by the same class loader shares one value. Each new
	 * instance sets it to false in its constructor, which also affects any instance already
	 * running.
	 *
     * This flag is static, so one value is shared by all three dialogs and every applet instance.
     * Closing a dialog while it is set clears it and leaves focus where it is. Otherwise focus
     * goes back to the main table.
     */
    static boolean controlFlag = false;
	/**
	 * Holds the touchline being applied only for the duration of ProcessTouchLineInfo. It is
	 * cleared again once updateRow returns normally.
	 */
	CTouchLineInfo oTouchLine = null;
	/**
	 * The last index message passed to ProcessSensexInfo. Its zero close or value fields may
	 * already have been filled in from earlier messages.
	 */
	CSensexInfo oSensex = null;
	/**
	 * The last scrip passed to AddNewScrip.
	 */
	CScripInfo oScrip = null;
	/**
	 * The "config" resource bundle. It supplies the port, servlet path, image path, colours,
	 * version and server address used across this class.
	 */
	ResourceBundle oBundleClnt;
	/**
	 * table and mwwatch end up naming the same MWTable, because PopulateTable assigns table and
	 * returns it into mwwatch.
	 */
	MWTable table = null;
	/**
	 * Each depth table is created anew every time its dialog opens, so it holds nothing from one
	 * opening to the next.
	 */
	Table mbombpTable = null, tradeTable, mbaTable = null, mbaValueTable = null;
	public Table mwwatch;
	/**
	 * Value labels for the depth dialogs. PopExchangeMboMbpFrame creates the twelve value labels
	 * afresh on each opening, and the MBA dialogs replace IdealPrice, so a reference kept from an
	 * earlier dialog points at a label the newest dialog no longer shows.
	 */
	Label lblPrevCloseVal = null, lblOpenVal = null, lblHighVal = null, lblLowVal = null, lblVolTradedVal = null, lblTotalSellVal = null, lblTotalBuyVal = null, lblAvgTrdPriceVal = null, lblPerChangeVal = null, lblNetChangeVal = null , IdealPrice = null, iLUt, lblYearlyHighVal , lblYearlyLowVal; 
	
	/**
	  * TRAILING aligns the caption to the edge after the text, which is the right edge in a
	  * left-to-right locale, so the colons line up beside their values. These initializers run
	  * before the constructor body, which then sets their font and color.
	  *
     * These labels are built once and shared by every popup. An AWT component has only one parent,
     * so adding them to a new panel takes them out of the panel of an earlier dialog.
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
	 
	/**
	 * Top-panel labels. lblNSE and lblNSEchange show the index value and its change set by
	 * ProcessSensexInfo, lblFeedTime shows the time passed to SetExchangeTime, and jlImage2 holds
	 * the up or down arrow beside the index.
	 */
	JLabel lblFeedTime = null, lblNifty, lblBSE = null, lblNSE = null, lblDummy = null,lblDummy1 , lblBSEchange = null,  lblNSEchange = null, lblPortfolio = null, lblAccountId = null, lblAccountIdValue = null, jlImage, jlImage1, jlImage2;
	JLabel jlOptions = new JLabel();
	/**
	 * lStat is the caption before the exchange combo. lblStat, replaced in init, shows the status
	 * text of the exchange picked in cStat.
	 */
	JLabel lStat = new JLabel("Market"), lblStat = null;
	/**
	 * Fonts built in init. fRowFont comes from the saved font setting or from the ARIAL bold 11
	 * default, and is given to the table as its row font.
	 */
	Font feedtime = null, fRowFont = null, fTableHeader = null, fStatus, fIndex = null, fLog = null;
	/**
	 * The last positive close and value seen for the index that ProcessSensexInfo handles; they
	 * replace zero fields in later messages.
	 */
	int iPrevCloseIndex = 0, iPrevBSEIndex = 0, iPrevNSEIndex = 0;
    /**
     * Reference close for the index change. It takes the close of an index message only while it
     * is still 0, so once a non-zero close arrives it no longer changes.
     */
    public int Iniftycloseval = 0;
	/**
	 * Parsed from the bundle's Port entry and passed to the client thread.
	 */
	int port;
	/**
	 * Parsed from the DDInteractive applet parameter; it stays 0 when that parameter is missing or
	 * not a number.
	 */
	public int iInteractiveDD;
	/**
	 * iRow counts the scrips added since the last RemoveAllRows. ColumnCount is the header length
	 * used to size each new row. rowIndex is set by ProcessTouchLineInfo just before updateRow,
	 * which reads this field instead of taking the row as an argument.
	 */
	int iRow = 0, ColumnCount, rowIndex;
	/**
	 * -1 is below any valid row index, so these start out pointing at no row.
	 *
     * iPrevious is the row whose depth dialog was last opened; -1 means none has been opened yet.
     * For iPrevRow, -1 means no row is highlighted.
     */
	public int iPrevRow = -1, iSelectedRow = 0, iPrevious = -1, iSelect ;
	int iFontStyle ;


	StringTokenizer  stColor;

	/**
	 * sdf formats LTTime cells as 12-hour time with an AM/PM marker. sdfExpiry holds a pattern of
	 * day, short month name and two-digit year.
	 */
	SimpleDateFormat sdf = null, sdfExpiry = null;
	/**
	 * logPane scrolls txtLogs, the read-only log that HandleLogMessages writes each new message
	 * into, and it forms the "Ord/Trd" tab.
	 */
	private ScrollPane logPane = null;
	private TextArea txtLogs = null;
	/**
	 * Session status line in the "Session" tab. Incoming data sets it to "Receiving data from the
	 * server...", and init writes the connection error here when the thread is not started.
	 */
	public JLabel lblStatus = null;
	public ScrollPane mwatchPane = null;
	
	/**
	 * The current depth dialogs. Each Pop method replaces its field with a new dialog every time
	 * it opens one.
	 */
	public MboMbpDlg dlgMBOMBP = null;
	public MbaDialog dlgMBA = null;
	public MbaValueDlg dlgMbaValue = null;
	/**
	 * The applet's BorderLayout holds topPanel, which stacks portfolioPanel, indexPanel and
	 * feedTimePanel; middlePanel, which holds the table; and bottomPanel, which holds the message
	 * tabs.
	 */
	private JPanel indexPanel = null, feedTimePanel = null, topPanel = null, middlePanel = null, bottomPanel = null, portfolioPanel = null, statusPanel= null;
	/**
	 * The selected index of lPortfolios, turned into a String, is the key into oMWWatch. lOptions
	 * lists actions whose positions must match the switch in OptionPerformed.
	 */
	public JComboBox lPortfolios = null, lOptions = null;
	/**
	 * Filled with the exchanges from the EXCHANGES parameter; its selection picks which stored
	 * status string lblStat shows.
	 */
	public JComboBox cStat = null;
	
    /**
	 * Hashtable rejects null keys and values with NullPointerException. Each call is synchronized,
	 * but a get followed by a put is not atomic.
	 *
	 * oColumns: table columns mapped to its index.
	 *
     * oQuoteMap is keyed by whatever oRevSelectRow maps an Integer row index to. oColumns maps a
     * column name to its Integer index.
	 *
     * Keyed by scrip number concatenated with exchange, holding the CScripInfo for that scrip;
     * every lookup in updateRow builds the key the same way.
	 *
     * Maps a column name to its Integer column index; a missing name means the column is not
     * shown, so every optional cell write first checks for null.
     */
	public Hashtable oMWWatch = new Hashtable(), oScripMap = new Hashtable(), oQuoteMap = new Hashtable(), oSelectRow = new Hashtable(), oRevSelectRow = new Hashtable(), oColumns = new Hashtable();
	/**
	 * sLog gathers every log message, newest first, and is handed to each new LogWindow.
	 * sLogMessage is the copy for the popup, cut into pieces separated by "^%$".
	 */
	String sLog = "", sLogMessage;
	/**
	 * True while a Log_Thread started by HandleLogMessages is flagged as running, so later
	 * messages reuse it instead of starting another one.
	 */
	boolean bLog_Thread_Show = false;
	/**
	 * HandleLogMessages sets this back to 3 on every message.
	 */
	int iDuration = 3;
	Log_Thread oLogThread;
	
	
	/**
	 * Popup canvas that HandleLogMessages shows for each new log entry while bLogPopup is set.
	 */
	ToolTip oToolTip;
	/**
	 * Toolbar buttons. init places each one at fixed bounds in feedTimePanel and gives it a hover
	 * colour pair.
	 */
	public JButton addscrip = new JButton("Add Scrip"), payin = new JButton("Pay In"), fundtran = new JButton("Transfer Status"), rmslimits = new JButton(" Limits "), holdfund = new JButton("Holding"), jbRmsSbLmts = new JButton("RMS SubLimits"), jbCol, jbFont;
	/**
	 * Makes setStatus ignore its first call.
	 */
	public boolean bSessionFirst=true;
	/**
	 * Popup menu items. ActionAdapter_popup picks the action by comparing the event source with
	 * these fields.
	 */
	JMenuItem item1,item2,item3,item4,item5,item6,item7,item8,item9,item10,item11,item12,item13; 
	/**
	 * Holds the value stored by setStatus; it starts at 2.
	 */
	public int iStatus = 2;
	long lWhen = 0;
    /**
     * Holds the row height choices "12" to "30" added in init. Its listener copies the chosen
     * height into the table.
     */
    JComboBox jcHeight = new JComboBox();
    /**
     * Every look-and-feel method passes this box's state to setGridOn, and setGrid reads it
     * whenever the box is toggled.
     */
    JCheckBox jcGrid = new JCheckBox("Grid Lines");
	/**
	 * setLog copies its state into bLogPopup; while it is selected, HandleLogMessages shows the
	 * popup.
	 */
	JCheckBox jcLog = new JCheckBox("Log Popup");
	/**
	 * Right-click menu of the table. tableSelection shows it; Escape or a left selection hides it.
	 */
	JPopupMenu popup = new JPopupMenu();
	JFrame frame;
    /**
     * NumFormat always uses exactly two decimals. NumFormat1 takes its decimal count from the
     * scrip's precision at the start of each updateRow. Neither groups thousands, and updateRow
     * later reads its own cells back with Double.parseDouble or Integer.parseInt, which reject a
     * grouping separator.
     */
    NumberFormat NumFormat;
    NumberFormat NumFormat1;
    /**
     * colorButton opens the colour dialog through shortcut_action. colAddRemButton, labelled
     * "Settings", opens the column dialog.
     */
    JButton colorButton = new JButton("Color"), colAddRemButton = new JButton("Settings");
    /**
     * The latest trade book and order book windows. HandleLogMessages asks an order book that is
     * showing to resubmit.
     */
    TradeBookDialog tbWin;
    OrderBookWindow obWin;
	/**
	 * One Vector of 7 colours per table row, filled in init for 50 rows.
     *
     * One Vector of Colors per table row, indexed by row. Slots: 0 BuyQty, 1 BuyRate, 2 SellQty, 3
     * SellRate, 4 LTRate, 5 %Change, 6 LTQty. Each row's Vector must already hold these slots
     * before updateRow runs, or setElementAt throws.
     */
    Vector oRowForColor = new Vector();
    /**
     * Within these two methods, opening a buy frame disposes a sell frame that is showing, and the
     * reverse, so they leave at most one order frame up.
     */
    OrderFrame nseSellFrame,nseBuyFrame;
    /**
     * Each flag records that its window or dialog has been created once. After that, the method
     * that opens it disposes one that is showing and always builds a fresh one.
     */
    boolean tradeFrameShow = false, orderFrameShow = false, bColour = false ,bLog = false,bRms = false,bHold = false,brmsHold = false,bPosition = false,bAMOrderBook = false,bLogPopup = true,bcolumn = false;
    /**
     * jbSave's listener calls saveSetting. The other three buttons sit in feedTimePanel with their
     * own actions.
     */
    JButton jbLogoff = new JButton("Logout"), jbLog = new JButton("Log"), jbRefresh = new JButton("Refresh"), jbSave = new JButton("Save");
    /**
     * Loaded in init from URLs built from the bundle. A failure there leaves the icons not yet
     * loaded null.
     */
    ImageIcon iiUp ,iiDown , ClientLogo;
    public String sBSEStatus = "NA", sNSEStatus= "NA", sNSEFOStatus= "NA";
    /**
     * Tabs "Ord/Trd" for the log pane and "Session" for lblStatus.
     */
    public JTabbedPane messagePane;
    boolean bLoop = false,bFirstTransaction = true;
    /**
     * The latest position report, colour dialog, log window, holding report, column dialog and
     * limits report. Each opening replaces its field with a new object.
     */
    positionReport oPr;
    ColorDialog colorDialog;
	public LogWindow log=null;
	RMSHolding rhold;
	test t;
	rmsReport rmslimit;
	
	/**
	 * Filled in init from the "|"-separated EXCHANGES, PRODUCTS and ORDERTYPE parameters;
	 * "NSE|BSE" gives two entries. F12 and the Position option use the first exchange.
	 */
	public Vector oExchanges = new Vector();
	public Vector oProducts = new Vector();
	public Vector oOrderType = new Vector();
	/**
	 * Indexed by Calendar.MONTH, which counts January as 0, when getExpDate builds the expiry
	 * text.
	 */
	public String[] monthArray = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    
    /**
     * Default header when no column setting is saved; the table shows the names in this order.
     */
    public String sMasterColumnList[] = {"ScripName", "TradeSymbol", "Exchange", "BuyQty", "BuyRate", "SellRate","SellQty", "LTRate", "LTQty", "LTTime", "Volume", "%Change", "CloseRate", "OpenRate", "High", "Low",
	"Symbol", "OpenInt", "StrikePrice", "Option", "Instrument", "ExpiryDate", "TotalBuyQuantity", "TotalSellQuantity"};


	public Button btnTest = null;
	
	 /**
	  * Saved settings returned by the settings servlet. Element 0 is the font and grid string,
	  * element 1 the colour string and element 2 the column string; "NO_DATA" in element 0 means
	  * nothing is saved.
	  */
	 Vector oUserSettings = new Vector();
	/**
	 * SetTableLookAndFeel copies bBgColorOn into the table's cellBGColor. bIsGridOn becomes true
	 * only when the saved grid flag is "1".
	 */
	boolean bBgColorOn = false,bIsGridOn = false;
/**
	 * Same length as sMasterColumnList, 24 entries.
	 *
	 * There are 24 column slots, filled from the saved column setting or from sMasterColumnList.
	 * The column settings dialog replaces it with one "name=width" entry per chosen column.
	 */
	String[] sColumnList = new String[24];
	/**
	 * Table row height in pixels. It is 14 by default, otherwise the first field of the saved font
	 * setting or the height picked in jcHeight.
	 */
	int rowHeight = 0;
	/**
	 * Caption colour of the depth dialogs' field labels.
	 */
	Color cTextmbombp = new Color(176,72,28);

	/**
	 * Runs before init, so the shared caption labels already have their font and colour when a
	 * depth dialog first adds them.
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
		controlFlag = false;
	}
	 
	
	

	/**
	 * Attached to the three top panels. Releasing the mouse over them gives keyboard focus back to
	 * the applet, where shortcut_KeyAdapter listens for the function keys.
	 */
	class focus_MouseAdapter implements MouseListener {
		public void mouseReleased(MouseEvent me) {
			setFocus();
		}

		public void mouseExited(MouseEvent me) {
		}

		public void mouseEntered(MouseEvent me) {
		}

		public void mousePressed(MouseEvent me) {
		}

		public void mouseClicked(MouseEvent me) {
		}
	}
	/**
	 * Order matters here. The saved settings are applied before PopulateTable, so the table gets
	 * the saved font, colours and columns. The table and oColumns exist before the height, grid
	 * and colour controls are wired. The thread is created and started only after the whole UI is
	 * built. An exception that no inner try catches ends init at the outer catch and skips
	 * everything after it, but the portfolio selection at the end is still attempted.
	 */
	@Override
	public void init() {
		try {
			BorderLayout borderlayout = new BorderLayout();
			borderlayout.setHgap(0);
			borderlayout.setVgap(0);
			// The constructor argument 0 is FlowLayout.LEFT, so portfolioPanel and indexPanel fill
			// their rows from the left.
			FlowLayout flowlayout = new FlowLayout(0);
			flowlayout.setVgap(0);
			flowlayout.setHgap(5);
			setLayout(borderlayout);
			// bundleLoaded turns false only when the bundle or its Port entry throws
			// MissingResourceException. versionConflict and jarInvalid only choose the error text
			// shown later.
			boolean flag = false;
			boolean bundleLoaded = true;
			boolean versionConflict = false;
			boolean jarInvalid = false;
			iPrevRow = -1;
			requestFocus();
			NumFormat = NumberFormat.getInstance();
			NumFormat1 = NumberFormat.getInstance();
			NumFormat.setMaximumFractionDigits(2);
			NumFormat.setMinimumFractionDigits(2);
			NumFormat.setGroupingUsed(false);
			NumFormat1.setGroupingUsed(false);

			try {
				win = JSObject.getWindow(this);
			} catch (JSException jsexception) {
				System.out.println("Exception qa-JSException" + jsexception);
			} catch (Exception exception1) {
				System.out.println("Exception qa-Exception" + exception1);
			}

			try // load the client config bundle
			{
				// The bundle lookup runs inside doPrivileged, so it is checked against this code's
				// own permissions rather than those of callers further up the stack.
				AccessController.doPrivileged(new PrivilegedAction() {
					public Object run() {
						System.out.println("oBundleClnt=====before==="
								+ oBundleClnt);
						oBundleClnt = ResourceBundle.getBundle("config");
						System.out.println("oBundleClnt=====after==="
								+ oBundleClnt);
						return null;
					}
				});
				// port is parsed before DDInteractive, so a missing or non-numeric
				// DDInteractive leaves iInteractiveDD 0 but still reads the port.
				port = Integer.valueOf(oBundleClnt.getString("Port")).intValue();
				iInteractiveDD = Integer.valueOf(getParameter("DDInteractive"))
						.intValue();

			} catch (MissingResourceException missingresourceexception) {
				bundleLoaded = false;
				System.out
						.println("MissingResourceException"
								+ missingresourceexception);
			} catch (Exception e) {
				System.out.println("Exception qa-1" + e);
			}

			// This read has its own try, so a bad or absent ConnectionType never affects the port
			// read above.
			try {
				iConnectType = Integer.valueOf(
						oBundleClnt.getString("ConnectionType").trim())
						.intValue();
				System.out
						.println("-->sConnectType afterReading from config file--->"
								+ iConnectType);
			} catch (Exception ex) {
				iConnectType = 4;
				System.out
						.println("Missing Resource---------ConnectionType-----4 WithProxywithRouter "
								+ ex.toString());
			}

			System.out
					.println(" ---------------  NEST EXPRESS --------------");
			System.out
					.println(" |                                                              |");
			System.out
					.println(" |                         Powered by OMNE(r)     |");
			System.out
					.println(" |                                                              |");
			System.out.println(" |" + new Date() + "               |");

			System.out
					.println(" |                                                              |");
			System.out
					.println("  --------------------------------------------------\n");
			System.out
					.println(" Basic NEST Version               NEST EXPRESS 2.14.0.0");

			// clntid is needed by the settings request below, which trims it. A missing parameter
			// makes that request throw, and the defaults are then applied.
			clntid = getParameter("clntid");
			sAccountId = getParameter("ACID");
			try {
				URLConnection con = null;
				// The servlet name is resolved against ServletPath like a relative link. A path
				// ending in "/" gets the name appended after the slash; a path without a trailing
				// slash has its last segment replaced by the name.
				URL ul = new URL(oBundleClnt.getString("ServletPath"));

				URL urlServlet = new URL(ul, "NESTGetMwSettings");

			
				try {
					con = urlServlet.openConnection();
				}
				catch (Exception ex) {ex.printStackTrace();}
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setRequestProperty("Content-Type",
						"application/x-java-serialized-object");

				// The request body is the trimmed client id as one serialized object. The output
				// stream is closed before the reply is read.
				OutputStream outstream = con.getOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(outstream);
				oos.writeObject(clntid.trim());
				oos.flush();
				oos.close();

				InputStream instr = con.getInputStream();
				// Only Vector, String and Object[] may be deserialized from the reply; Object[] is
				// the array a Vector serializes its elements in. Any other class throws
				// InvalidClassException, the catch below runs, and oUserSettings stays the empty
				// Vector. The settings step below then falls back to LoadMarketwatchDefaultValue.
				ObjectInputStream inputFromServlet = new ObjectInputStream(
						instr) {
					protected Class resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						String name = desc.getName();
						if (!name.equals("java.util.Vector")
								&& !name.equals("java.lang.String")
								&& !name.equals("[Ljava.lang.Object;")) {
							throw new InvalidClassException(name,
									"unexpected class in settings response");
						}
						return super.resolveClass(desc);
					}
				};

				oUserSettings = (Vector) inputFromServlet.readObject();
				System.out.println( "Got the Settings");

				inputFromServlet.close();
				instr.close();

			} catch (Exception e) {
				System.out.println("exception while NESTGetMwSettings"
						+ e);

			}

			// apply the stored market watch settings: font, colour, columns
			try {
				// An empty Vector, a non-String element or fewer than three elements throws here
				// or just below, and the catch at the end of this step loads the defaults.
				if (((String) oUserSettings.elementAt(0)).equals("NO_DATA")) {
					LoadMarketwatchDefaultValue();

				} else {
					String sFontSetting = (String) oUserSettings.elementAt(0);
					String sColorSetting = (String) oUserSettings.elementAt(1);
					String sColumnSetting = (String) oUserSettings
							.elementAt(2);
					
					try {
						
						System.out.println("Font--->" + sFontSetting);
						System.out.println("Colour-->" + sColorSetting);
						System.out.println("Columns-->" + sColumnSetting);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// The font string has seven comma-separated fields: height, font name, style,
					// size, grid colour as "r|g|b", grid flag and background flag.
					// "14,ARIAL,1,11,255|255|255,1,1" gives height 14, ARIAL style 1 size 11, a
					// white grid, grid on and background on. A missing field throws
					// NoSuchElementException, and the outer catch then replaces every setting with
					// the defaults.
					if (!sFontSetting.equals("")) {
						StringTokenizer sSettingTokenizer = new StringTokenizer(
								sFontSetting + "", ",");
						rowHeight = Integer.parseInt(sSettingTokenizer
								.nextToken().trim());
						String rowFontName = sSettingTokenizer.nextToken()
								.trim();
						String rowFontStyle = sSettingTokenizer.nextToken()
								.trim();
						String rowFontSize = sSettingTokenizer.nextToken()
								.trim();
						cGridCol = setColor(sSettingTokenizer.nextToken()
								.trim());

						// A flag other than "1" leaves bIsGridOn at its false default.
						if (sSettingTokenizer.nextToken().trim().equals("1")) {
							bIsGridOn = true;
						}
						jcGrid.setSelected(bIsGridOn);

						if (sSettingTokenizer.nextToken().trim().equals("1")) {
							bBgColorOn = true;
						}

						// Style 0 is Font.PLAIN, 1 is Font.BOLD and 2 is Font.ITALIC. A
						// non-numeric style or size throws and sends the whole settings step to
						// the defaults.
						fRowFont = new Font(rowFontName, Integer
								.parseInt(rowFontStyle), Integer
								.parseInt(rowFontSize));
					} else {
						// These values match LoadMarketwatchDefaultValue, except that the column
						// list is left alone.
						System.out.println("setting to default font,etc setting");
						rowHeight = 14;
						fRowFont = new Font("ARIAL", Font.BOLD, 11);
						cGridCol = Color.WHITE;
						jcGrid.setSelected(true);
						bBgColorOn = true;
					}
					// Five comma-separated "r|g|b" colours, in the order background, text, up,
					// down and selected row. The single background colour is used for both cNSE
					// and cBSE.
					if (!sColorSetting.equals("")) {
						StringTokenizer sSettingTokenizer = new StringTokenizer(
								sColorSetting + "", ",");
						String backGroundColor = sSettingTokenizer.nextToken()
								.trim();
						String foreGroundColor = sSettingTokenizer.nextToken()
								.trim();
						String upColor = sSettingTokenizer.nextToken().trim();
						String downColor = sSettingTokenizer.nextToken()
								.trim();
						String selectColor = sSettingTokenizer.nextToken()
								.trim();

						cNSE = setColor(backGroundColor);
						cBSE = setColor(backGroundColor);

						cUnchanged = setColor(foreGroundColor);

						cSelectedRow = setColor(selectColor);

						cUp = setColor(upColor);
						cDown = setColor(downColor);
					} else {
						System.out.println("setting to default color settings");
						cNSE = Color.BLACK;
						cBSE = Color.BLACK;
						cUnchanged = Color.WHITE;
						cSelectedRow = Color.BLUE;
						cUp = Color.GREEN;
						cDown = Color.RED;

					}
					// Column entries are separated by "|", and each is stored as written, normally
					// as "name=width". An empty or single-space string falls back to the master
					// list.
					if (!sColumnSetting.equals("")
							&& !sColumnSetting.equals(" ")) {
						try {
							StringTokenizer sSettingTokenizer = new StringTokenizer(
									sColumnSetting + "", "|");
							// sColumnList has 24 slots, so a 25th entry throws and is caught here,
							// keeping the first 24. Slots after the last entry keep whatever they
							// held, which is null on the first load.
							int i = 0;
							while (sSettingTokenizer.hasMoreElements()) {
								sColumnList[i] = sSettingTokenizer.nextToken()
										.trim();
								System.out.println("sColumnList--->[" + i + "]"
										+ sColumnList[i]);
								i++;
							}

						} catch (Exception e) {

						}
					} else {
						System.out.println("setting to default column settings");
						// After this assignment sColumnList and sMasterColumnList name the same
						// array object, so any later write into a slot of sColumnList also changes
						// the master list.
						sColumnList = new String[24];
						sColumnList = sMasterColumnList;

					}
				}
			} catch (Exception e) {
				LoadMarketwatchDefaultValue();

			}
			// The portfolio chosen here is given to the client thread and selected in lPortfolios
			// at the end of init.
			sPortfolio = getParameter("portfolio");
			if (sPortfolio == null) {
				sPortfolio = getParameter("defaultportfolio");
			}
			version = getParameter("version");
			host = getCodeBase().getHost();
			try {
				MWServerIp = oBundleClnt.getString("MWServerIp");
			} catch (Exception e) {
				System.out.println("Exception e===MWServerIp===" + e);
				e.printStackTrace();
			}
			
			// This read is outside any inner try, so a missing ColorFontGold entry ends init at
			// the outer catch before the table is built.
			String sWinCol7 = oBundleClnt.getString("ColorFontGold");
			
			cFontGold = getColor(sWinCol7);

			cIndexUp = cFontGold;
			cIndexDown = cFontGold;
			// setColor does not throw for an absent parameter. A null string fails inside its try,
			// and the colour keeps its starting components, which give white.
			cStatsPanel = setColor(getParameter("STATSBGCOL"));
			cHome = new Color(189, 210, 251);
			cHeader = new Color(223, 239, 255);
			fTable = new Font("verdana", Font.BOLD, 11);
			fTableHeader = new Font("verdana", Font.BOLD, 10);
			fStatus = new Font("verdana", Font.BOLD, 11);
			feedtime = new Font("ARIAL", Font.BOLD, 12);
			fIndex = new Font("ARIAL", Font.BOLD, 11);
			fLog = new Font("Arial", Font.PLAIN, 12);
			btnTest = new Button("Test");
			cbTableHeader = new Color(255, 245, 245);
			cfTableHeader = new Color(100, 100, 100);

			try {
				sdf = new SimpleDateFormat("hh:mm:ss a");
				sdfExpiry = new SimpleDateFormat("dd MMM yy");
			} catch (Exception e) {
				System.out.println("Error in SimpleDateFormat" + e);
			}

			// The last argument 1 is TextArea.SCROLLBARS_VERTICAL_ONLY. setColumns then widens the
			// area from 77 to 78 columns.
			txtLogs = new TextArea("", 1, 77, 1);
			txtLogs.setEditable(false);
			txtLogs.setFont(fLog);
			txtLogs.setColumns(78);

			lblStatus = new JLabel();
			lblStatus.setFont(fStatus);

			// 0 is ScrollPane.SCROLLBARS_AS_NEEDED.
			logPane = new ScrollPane(0);
			logPane.add(txtLogs);

			// portfolioPanel-- where portfolios are aligned in combo and
			// profile details are the part of it

			lblPortfolio = new JLabel("MarketWatch");
			lblAccountId = new JLabel("Account Id :");
			lblAccountIdValue = new JLabel(getParameter("ACID"));
			lblFeedTime = new JLabel(
					"ExchangeTime :                                                                            ");

			lblStat = new JLabel("SELECT EXCH");

			lblStat.setPreferredSize(new Dimension(200, 25));

			lblNifty = new JLabel("NIFTY : ");
			lblBSE = new JLabel(" ");
			lblNSE = new JLabel(" ");
			lblBSEchange = new JLabel(" ");
			lblNSEchange = new JLabel(" ");
			jlImage = new JLabel("");
			jlImage1 = new JLabel("");
			jlImage2 = new JLabel("");

			lOptions = new JComboBox();
			lblBSE.setPreferredSize(new Dimension(52, 13));
			lblNSE.setPreferredSize(new Dimension(66, 13));
			lblBSEchange.setPreferredSize(new Dimension(53, 13));
			lblNSEchange.setPreferredSize(new Dimension(66, 13));
			jlImage.setPreferredSize(new Dimension(131, 32));
			jlImage1.setPreferredSize(new Dimension(15, 13));
			jlImage2.setPreferredSize(new Dimension(15, 13));

			try {

				String sImageUrl = oBundleClnt.getString("ImagePath");

				// Each URL is plain string concatenation of Protocol, the code base host,
				// ImagePath and a file name. Protocol must therefore end with the separator before
				// the host, and ImagePath must begin and end with a slash. A failure is swallowed
				// silently and leaves the icons not yet built null.
				URL clientLogo = new URL(oBundleClnt.getString("Protocol")
						+ host + sImageUrl
						+ oBundleClnt.getString("ImageName"));
				URL uUp = new URL(oBundleClnt.getString("Protocol") + host
						+ sImageUrl + "arow_green.gif");
				URL uDown = new URL(oBundleClnt.getString("Protocol") + host
						+ sImageUrl + "arow_red.gif");
				
				ClientLogo = new ImageIcon(clientLogo);
				iiUp = new ImageIcon(uUp);
				iiDown = new ImageIcon(uDown);
			} catch (Exception ec) {
			}

		
			

			// All the keys below are read before any colour is assigned, so one missing key leaves
			// every colour in this block null. cFontGold was already set above and is computed
			// again here.
			try {
				String sWinCol1 = oBundleClnt.getString("ColorHeading");
				String sWinCol2 = oBundleClnt.getString("ColorHeader");
				String sWinCol3 = oBundleClnt.getString("ColorHeaderText");
				String sWinCol4 = oBundleClnt.getString("ColorTableBack");
				String sWinCol5 = oBundleClnt.getString("ColorTableFore");
				String sWinCol6 = oBundleClnt.getString("ColorGrid");
				
				String sWinCol8 = oBundleClnt.getString("ColorButtonExit");
				String sWinCol9 = oBundleClnt.getString("ColorButtonEnter");
				String sWinCol10 = oBundleClnt.getString("ColorOrdSession");

				cWinTitle = getColor(sWinCol1);
				cWinHeader = getColor(sWinCol2);
				cWinHeaderText = getColor(sWinCol3);
				cWinTableBack = getColor(sWinCol4);
				cWinTableFore = getColor(sWinCol5);
				cWinGrid = getColor(sWinCol6);

				cFontGold = getColor(sWinCol7);
				cButtonExit = getColor(sWinCol8);
				cButtonEnter = getColor(sWinCol9);
				cOrdSess = getColor(sWinCol10);
			} catch (Exception ae) {
			}





			lblPortfolio.setSize(new Dimension(75, 15));
			lblPortfolio.setFont(new Font("ARIAL", Font.BOLD, 12));
			lblAccountId.setFont(new Font("ARIAL", Font.BOLD, 12));
			lblAccountIdValue.setFont(fIndex);
			lblAccountId.setForeground(cFontGold);
			lblAccountIdValue.setForeground(cFontGold);

			lblFeedTime.setFont(feedtime);
			lblStat.setFont(fIndex);
			lblNifty.setFont(fIndex);
			lblBSE.setFont(fIndex);
			lblNSE.setFont(fIndex);
			lblBSEchange.setFont(fIndex);
			lblNSEchange.setFont(fIndex);
			lblFeedTime.setForeground(cFontGold);
			lblStat.setForeground(cFontGold);

			lblPortfolio.setForeground(cFontGold);
			lblNifty.setForeground(cFontGold);
			lblBSE.setForeground(cFontGold);
			lblNSE.setForeground(cFontGold);
			lblBSEchange.setForeground(cFontGold);
			lblNSEchange.setForeground(cFontGold);

			lStat.setForeground(cFontGold);
			jlOptions.setText("Exchange");
			lPortfolios = new JComboBox();

			lPortfolios.setPreferredSize(new Dimension(120, 20));

			lPortfolios.setFont(new Font("verdana", Font.BOLD, 11));
			// The panel background parameter is used as this combo's text colour, with gold behind
			// it, the reverse of the gold-on-panel labels around it.
			lPortfolios.setForeground(setColor(getParameter("INDEXPANELBKGCOL")));
			lPortfolios.setBackground(cFontGold);
			lPortfolios.setSize(new Dimension(75, 12));
			// Changing the portfolio checks the session and then asks the client thread, through
			// refreshMarketWatch, to switch to that portfolio's market watch.
			lPortfolios.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					SessionCheck();
					refreshMarketWatch();
				}
			});

			new GridBagLayout();
			new GridBagConstraints();
			portfolioPanel = new JPanel(flowlayout);
			// getSize is read while init runs, so these widths follow the applet size at that
			// moment and do not change on resize.
			portfolioPanel.setPreferredSize(new Dimension(getSize().width - 1,
					45));

			lOptions.setPreferredSize(new Dimension(145, 20));

			lOptions.setFont(new Font("verdana", Font.PLAIN, 11));
			lOptions.setForeground(setColor(getParameter("INDEXPANELBKGCOL")));
			lOptions.setBackground(cFontGold);
			jlOptions.setForeground(cFontGold);
			jlOptions.setText("Options");
			jlOptions.setFont(new Font("ARIAL", Font.BOLD, 12));
			lStat.setToolTipText("Market Status");
			cStat = new JComboBox();

			cStat.setPreferredSize(new Dimension(75, 20));

			cStat.setFont(new Font("verdana", Font.BOLD, 11));
			cStat.setForeground(setColor(getParameter("INDEXPANELBKGCOL")));
			cStat.setBackground(cFontGold);
			cStat.setSize(new Dimension(75, 12));
			cStat.setToolTipText("Select Exchange");
			// Shows the stored status string for the exchange just picked. A name matched by none
			// of the branches leaves lblStat as it was.
			cStat.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ae) {

					SessionCheck();

					String sExchange = (String) cStat.getSelectedItem();
					if (sExchange.trim().equals("NSE")) {
						lblStat.setText(sNse);

					} else if (sExchange.trim().equals("BSE")) {
						lblStat.setText(sBse);

					} else if (sExchange.trim().equals("NFO")) {
						lblStat.setText(sNfo);

					} else if (sExchange.trim().equals("NCDEX")) {
						lblStat.setText(sNcdex);

					} else if (sExchange.trim().equals("MCX")) {
						lblStat.setText(sMcx);

					} else if (sExchange.trim().equals("CDS")) {
						lblStat.setText(sCfo);

					} else if (sExchange.trim().equals("NMCE")) {
						lblStat.setText(sNmce);

					} else if (sExchange.trim().equals("ICEX")) {
						lblStat.setText(sIcx);

					}
				}

			});
			jlImage.setIcon(ClientLogo);

			portfolioPanel.add(new JLabel(" "));

			portfolioPanel.add(lblAccountId);
			portfolioPanel.add(lblAccountIdValue);
			portfolioPanel.add(new JLabel("   "));
			portfolioPanel.add(lblPortfolio);
			portfolioPanel.add(lPortfolios);
			portfolioPanel.add(new JLabel("   "));
			portfolioPanel.add(jlOptions);
			portfolioPanel.add(lOptions);
			portfolioPanel.add(new JLabel("   "));
			portfolioPanel.add(lStat);
			portfolioPanel.add(cStat);
			portfolioPanel.add(lblStat);
			jbSave.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {

					saveSetting();
				}
			});

			// Index panel
			indexPanel = new JPanel();
			indexPanel.setLayout(flowlayout);
			indexPanel.setPreferredSize(new Dimension(getSize().width - 50, 23));

			feedTimePanel = new JPanel();
			// With a null layout, the buttons keep the bounds set on them and their preferred
			// sizes are ignored. The x positions are set by hand: payin at 91 follows addscrip's x
			// of 1 plus its width of 90, so widening one button means moving the buttons after it.
			feedTimePanel.setLayout(null);
			feedTimePanel.setPreferredSize(new Dimension(getSize().width - 50,
					22));
			feedTimePanel.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));
			indexPanel.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));
			portfolioPanel.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));

			indexPanel.add(new JLabel("           "));
			indexPanel.add(new JLabel("            "));
			indexPanel.add(new JLabel("  "));
			indexPanel.add(jlImage1);
			indexPanel.add(lblBSE);
			indexPanel.add(lblBSEchange);
			indexPanel.add(new JLabel("  "));
			indexPanel.add(lblNifty);
			indexPanel.add(jlImage2);
			indexPanel.add(lblNSE);
			indexPanel.add(lblNSEchange);
			indexPanel.add(new JLabel("    "));
			indexPanel.add(lblFeedTime);
			indexPanel.add(new JLabel("                   "));
			indexPanel.add(new JLabel("                   "));

			indexPanel.add(jcLog);
			// Starts selected, to match bLogPopup's initial value of true.
			jcLog.setSelected(true);
			jcLog.setPreferredSize(new Dimension(80, 15));
			jcLog.setFont(new Font("Verdana", Font.PLAIN, 11));
			cBorderCol = setColor(getParameter("HEADERBKGCOL"));
			jcLog.setBorder(new LineBorder(cBorderCol, 1));
			jcLog.setForeground(cFontGold);
			jcLog.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));

			feedTimePanel.add(new JLabel("   "));

			addscrip.setBounds(1, 1, 90, 21);
			feedTimePanel.add(addscrip);

			addscrip.setPreferredSize(new Dimension(90, 21));
			addscrip.setFont(new Font("Verdana", Font.PLAIN, 11));
			addscrip.setBorder(new LineBorder(cBorderCol, 1));
			addscrip.setForeground(new Color(255, 255, 255));
			addscrip.setBackground(cButtonExit);

			payin.setBounds(91, 1, 90, 21);
			feedTimePanel.add(payin);

			payin.setPreferredSize(new Dimension(80, 21));
			payin.setFont(new Font("Verdana", Font.PLAIN, 11));
			payin.setBorder(new LineBorder(cBorderCol, 1));
			payin.setForeground(new Color(255, 255, 255));
			payin.setBackground(cButtonExit);

			fundtran.setBounds(181, 1, 130, 21);
			feedTimePanel.add(fundtran);

			fundtran.setPreferredSize(new Dimension(120, 21));
			fundtran.setFont(new Font("Verdana", Font.PLAIN, 11));
			fundtran.setBorder(new LineBorder(cBorderCol, 1));
			fundtran.setForeground(new Color(255, 255, 255));
			fundtran.setBackground(cButtonExit);

			rmslimits.setBounds(311, 1, 90, 21);
			feedTimePanel.add(rmslimits);

			rmslimits.setPreferredSize(new Dimension(80, 21));
			rmslimits.setFont(new Font("Verdana", Font.PLAIN, 11));
			rmslimits.setBorder(new LineBorder(cBorderCol, 1));
			rmslimits.setForeground(new Color(255, 255, 255));
			rmslimits.setBackground(cButtonExit);

			jbRmsSbLmts.setBounds(401, 1, 100, 21);
			feedTimePanel.add(jbRmsSbLmts);

			jbRmsSbLmts.setPreferredSize(new Dimension(100, 21));
			jbRmsSbLmts.setFont(new Font("Verdana", Font.PLAIN, 11));
			jbRmsSbLmts.setBorder(new LineBorder(cBorderCol, 1));
			jbRmsSbLmts.setForeground(new Color(255, 255, 255));
			jbRmsSbLmts.setBackground(cButtonExit);
			
			holdfund.setBounds(501, 1, 90, 21);
			feedTimePanel.add(holdfund);

			holdfund.setPreferredSize(new Dimension(80, 21));
			holdfund.setFont(new Font("Verdana", Font.PLAIN, 11));
			holdfund.setBorder(new LineBorder(cBorderCol, 1));
			holdfund.setForeground(new Color(255, 255, 255));
			holdfund.setBackground(cButtonExit);

			colAddRemButton.setBounds(581, 1, 90, 21);
			feedTimePanel.add(colAddRemButton);
			
			colAddRemButton.setPreferredSize(new Dimension(80, 21));
			colAddRemButton.setFont(new Font("Verdana", Font.PLAIN, 11));
			colAddRemButton.setBorder(new LineBorder(cBorderCol, 1));
			colAddRemButton.setForeground(new Color(255, 255, 255));
			colAddRemButton.setBackground(cButtonExit);
			colAddRemButton.setBorderPainted(true);

			jbRefresh.setBounds(671, 1, 90, 21);
			feedTimePanel.add(jbRefresh);

			jbRefresh.setPreferredSize(new Dimension(80, 21));
			jbRefresh.setFont(new Font("Verdana", Font.PLAIN, 11));
			jbRefresh.setBorder(new LineBorder(cBorderCol, 1));
			jbRefresh.setForeground(new Color(255, 255, 255));
			jbRefresh.setBackground(cButtonExit);

			jbLogoff.setBounds(761, 1, 90, 21);
			feedTimePanel.add(jbLogoff);

			jbLogoff.setPreferredSize(new Dimension(80, 21));
			jbLogoff.setFont(new Font("Verdana", Font.PLAIN, 11));
			jbLogoff.setBorder(new LineBorder(cBorderCol, 1));
			jbLogoff.setForeground(new Color(255, 255, 255));
			jbLogoff.setBackground(cButtonExit);

			jbLog.setBounds(851, 1, 90, 21);

			feedTimePanel.add(jbLog);

			
			jbLog.setPreferredSize(new Dimension(70, 21));
			jbLog.setFont(new Font("Verdana", Font.PLAIN, 11));
			jbLog.setBorder(new LineBorder(cBorderCol, 1));
			jbLog.setForeground(new Color(255, 255, 255));
			jbLog.setBackground(cButtonExit);

			jcLog.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLog();
				}
			});

			// OptionPerformed is attached to lOptions only further down, so filling the list and
			// selecting index 0 here does not open a buy window.
			setOptions();

			lOptions.setSelectedIndex(0);

			colorPath = getParameter("colorPath");

			setFocusable(true);

			colAddRemButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SessionCheck();

					colAddRemButton_actionPerformed(e);
				
				}
					
			
			});

			colorButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SessionCheck();
					colorButton_actionPerformed(e);
				}
			});

			jbLog.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SessionCheck();
					log_actionPerformed(e);
				}
			});

			jbLogoff.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Logout_Performed(e);
				}
			});

			jbRefresh.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					SessionCheck();
					refreshMarketWatch();
				}
			});

			// Key presses reach this handler only while the applet itself has focus, which
			// focus_MouseAdapter restores after clicks on the top panels.
			addKeyListener(new shortcut_KeyAdapter());

			  feedTimePanel.addMouseListener(new QuoteApplet.focus_MouseAdapter());

			  portfolioPanel.addMouseListener(new QuoteApplet.focus_MouseAdapter());

			  indexPanel.addMouseListener(new QuoteApplet.focus_MouseAdapter());

			  // popup menu of the market watch table
			  try {

				  // The items are watched through mouse presses rather than action listeners, so
				  // ActionAdapter_popup reacts on the press, and only to the left button.
				  MouseListener menuListener = new ActionAdapter_popup();

				  popup.add(item1 = new JMenuItem("Buy Order            ( F1 , +)"));

				  item1.setHorizontalTextPosition(SwingConstants.LEFT);

				  item1.addMouseListener(menuListener);

				  popup.add(item2 = new JMenuItem("SellOrder             ( F2 , - )"));

				  item2.setHorizontalTextPosition(SwingConstants.LEFT);

				  item2.addMouseListener(menuListener);

				  popup.add(item3 = new JMenuItem("Add Scrip             F4"));

				  item3.setHorizontalTextPosition(SwingConstants.LEFT);

				  item3.addMouseListener(menuListener);

				  popup.add(item4 = new JMenuItem("Delete Scrip        DEL"));

				  item4.setHorizontalTextPosition(SwingConstants.LEFT);

				  item4.addMouseListener(menuListener);

				  popup.add(item5 = new JMenuItem("OrderBook           F3"));

				  item5.setHorizontalTextPosition(SwingConstants.LEFT);

				  item5.addMouseListener(menuListener);

				  popup.add(item6 = new JMenuItem("TradeBook           F8"));

				  item6.setHorizontalTextPosition(SwingConstants.LEFT);

				  item6.addMouseListener(menuListener);

				  popup.add(item7 = new JMenuItem("Graph                    F10"));

				  item7.setHorizontalTextPosition(SwingConstants.LEFT);

				  item7.addMouseListener(menuListener);

				  popup.add(item8 = new JMenuItem("RMS Limits         F11"));
				  
				  item8.setHorizontalTextPosition(SwingConstants.LEFT);
				  item8.addMouseListener(menuListener);

				  popup.add(item11 = new JMenuItem("RMS SubLimits"));
				  item11.setHorizontalTextPosition(SwingConstants.LEFT);
				  item11.addMouseListener(menuListener);

				  popup.add(item9 = new JMenuItem("Position                F12"));
				  item9.setHorizontalTextPosition(SwingConstants.LEFT);
				  item9.addMouseListener(menuListener);

				  popup.add(item10 = new JMenuItem("Holding                  F9"));
				  item10.setHorizontalTextPosition(SwingConstants.LEFT);
				  item10.addMouseListener(menuListener);

				  popup.add(item12 = new JMenuItem("Mba Cum Qty    ALT+Q"));
				  item12.setHorizontalTextPosition(SwingConstants.LEFT);
				  item12.addMouseListener(menuListener);
				  
				  popup.add(item13 = new JMenuItem("Mba Cum Value   ALT+V"));
				  item13.setHorizontalTextPosition(SwingConstants.LEFT);
				  item13.addMouseListener(menuListener);

				  popup.setBorder(new BevelBorder(BevelBorder.RAISED));
                  // The popup keeps this fixed size whatever number of items it holds.
                  popup.setPopupSize(new Dimension(150, 190));
                  popup.setFont(new Font("ARIAL", Font.PLAIN, 8));
               
			  } catch (Exception exx) {
				  System.out.println("exception--->" + exx);

			  }
			  
			  
			  jbFont = new JButton();

			  jbFont.setForeground(cUnchanged);

			  jbFont.setBackground(cNSE);

			  jbFont.setPreferredSize(new Dimension(30, 20));

			  jbFont.setToolTipText("Font");

			  jbFont.setText("F");

			  jbFont.setFont(fTable);

			  jbFont.setBorder(new LineBorder(cBorderCol, 1));
			  
			  
		 topPanel = new JPanel();
		 BorderLayout topLayout = new BorderLayout();
		 topLayout.setHgap(0);
		 topLayout.setVgap(0);
		 topPanel.setLayout(topLayout);
		 topPanel.setPreferredSize(new Dimension(getSize().width,100));
		 topPanel.setBackground(setColor(getParameter("TOPPANELBKGCOL")));
		 topPanel.add(portfolioPanel, BorderLayout.NORTH);
		 topPanel.add(indexPanel, BorderLayout.CENTER);
		 topPanel.add(feedTimePanel, BorderLayout.SOUTH);


		 // middle panel holding the market watch table

		    BorderLayout middleLayout = new BorderLayout();

		    middleLayout.setHgap(0);

		    middleLayout.setVgap(0);

		    middlePanel = new JPanel();

		    middlePanel.setLayout(middleLayout);

		    // SCROLLBARS_NEVER: this pane shows no scrollbars of its own.
		    mwatchPane = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);

		    // TABLEHEIGHT is required. new Integer(null) or a non-number throws
		    // NumberFormatException and ends init at the outer catch. The middle panel gets that
		    // height minus 120, and the pane gets it minus 50.
		    middlePanel.setPreferredSize(new Dimension(getSize().width, new Integer(getParameter("TABLEHEIGHT")).intValue() - 120));

		    mwatchPane.setSize(new Dimension(getSize().width, new Integer(getParameter("TABLEHEIGHT")).intValue() - 50));

		    // PopulateTable builds the table from sColumnList and fRowFont, so the saved settings
		    // above must already be applied.
		    mwwatch = PopulateTable();

		    mwatchPane.add(mwwatch, BorderLayout.CENTER);

		    mwatchPane.setBackground(new Color(200, 255, 240));

		    // The argument is not read. This paints row iSelectedRow, still 0 at this point, as
		    // the selection and records it in iPrevRow.
		    tableDefaultSelect(-1);

		    middlePanel.add(mwatchPane, BorderLayout.CENTER);

		    middlePanel.setBackground(new Color(220, 255, 210));


		    bottomPanel = new JPanel(new BorderLayout());

		    bottomPanel.setPreferredSize(new Dimension(getSize().width, 120));

		    logPane.setSize(new Dimension(getSize().width - 9, 90));

		    txtLogs.setSize(new Dimension(getSize().width, 60));

		    messagePane = new JTabbedPane();

		    // Stores a global Swing default for the colour of the selected tab.
		    UIManager.put("TabbedPane.selected", cFontGold);

		    statusPanel = new JPanel(new FlowLayout(0));

		    statusPanel.setPreferredSize(new Dimension(getSize().width - 75, 90));

		    lblStatus.setPreferredSize(new Dimension(getSize().width - 250, 60));

		    lblStatus.setBackground(setColor(getParameter("TOPPANELBKGCOL")));

		    // The status text uses the panel background colour, on the gold statusPanel set just
		    // below.
		    lblStatus.setForeground(setColor(getParameter("INDEXPANELBKGCOL")));

		    statusPanel.setBackground(cFontGold);

		    messagePane.setForeground(cOrdSess);

		    logPane.setBackground(cFontGold);

		    txtLogs.setBackground(cFontGold);

		    messagePane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		    messagePane.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));

		    bottomPanel.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));

		    setBackground(setColor(getParameter("INDEXPANELBKGCOL")));


		    bottomPanel.add(messagePane, BorderLayout.NORTH);

		    add(topPanel, BorderLayout.NORTH);

		    add(middlePanel, BorderLayout.CENTER);

		    add(bottomPanel, BorderLayout.SOUTH);


		    // Tab order is "Ord/Trd" first and "Session" second.
		    messagePane.addTab("Ord/Trd", logPane);

		    statusPanel.add(lblStatus);

		    statusPanel.add(new JLabel("   "));

		    messagePane.addTab("Session", statusPanel);

		    jbCol = new JButton();

		    // hover colours of the toolbar buttons
		    MouseListener buttonListener1 = new MouseAdapter() {

		      public void mouseExited(MouseEvent me) {
		        addscrip.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		        addscrip.setBackground(cButtonEnter);
		      }
		    };

		    MouseListener buttonListener2 = new MouseAdapter() {

		      public void mouseExited(MouseEvent me) {
		        payin.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		        payin.setBackground(cButtonEnter);
		      }
		    };

		    MouseListener buttonListener4 = new MouseAdapter() {

		      public void mouseExited(MouseEvent me) {
		        fundtran.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		        fundtran.setBackground(cButtonEnter);
		      }
		    };

		    MouseListener buttonListener5 = new MouseAdapter() {

		      public void mouseExited(MouseEvent me) {
		        rmslimits.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		        rmslimits.setBackground(cButtonEnter);
		      }
		    };

		    MouseListener buttonListener11 = new MouseAdapter() {

		      public void mouseExited(MouseEvent me) {
		    	  jbRmsSbLmts.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		    	  jbRmsSbLmts.setBackground(cButtonEnter);
		      }
		    };

		    MouseListener buttonListener6 = new MouseAdapter() {

		      public void mouseExited(MouseEvent me) {
		        holdfund.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		        holdfund.setBackground(cButtonEnter);
		      }
		    };

		    MouseListener buttonListener7 = new MouseAdapter() {

		      public void mouseExited(MouseEvent me) {
		        colAddRemButton.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		        colAddRemButton.setBackground(cButtonEnter);
		      }
		    };

		    MouseListener buttonListener8 = new MouseAdapter() {

		      public void mouseExited(MouseEvent me) {
		        jbRefresh.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		        jbRefresh.setBackground(cButtonEnter);
		      }
		    };

		    MouseListener buttonListener9 = new MouseAdapter() {
		      public void mouseExited(MouseEvent me) {
		        jbLogoff.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		        jbLogoff.setBackground(cButtonEnter);

		      }
		    };

		    MouseListener buttonListener10 = new MouseAdapter() {
		      public void mouseExited(MouseEvent me) {
		        jbLog.setBackground(cButtonExit);
		      }

		      public void mouseEntered(MouseEvent me) {
		        jbLog.setBackground(cButtonEnter);
		      }
		    };

		    // This fires on mouse press, before the combo's own action listener, and checks the
		    // session; the picked option runs through OptionPerformed.
		    MouseListener optionListener = new MouseAdapter() {
		      public void mousePressed(MouseEvent me) {
		        SessionCheck();
		      }
		    };

		    // addScrip hands the current portfolio to the page's addScrip function.
		    addscrip.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent ae) {
		        addScrip();
		      }
		    });

		    addscrip.addMouseListener(buttonListener1);

		    payin.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent ae) {
		        payincall();
		      }
		    });
		    payin.addMouseListener(buttonListener2);

		    fundtran.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent ae) {
		        fundtrancall();
		      }
		    });
		    fundtran.addMouseListener(buttonListener4);

		    rmslimits.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent ae) {
		        SessionCheck();
		        rmsReport();
		      }
		    });
		    rmslimits.addMouseListener(buttonListener5);
		    
		    
		    jbRmsSbLmts.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent ae) {
			        SessionCheck();
			        RMSSublimits();
			      }
			    });
			    jbRmsSbLmts.addMouseListener(buttonListener11);	    

		    holdfund.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent ae) {
		        SessionCheck();
		        RMSholdingReport();
		      }
		    });
		    holdfund.addMouseListener(buttonListener6);

		    colAddRemButton.addMouseListener(buttonListener7);

		  
		    jbRefresh.addMouseListener(buttonListener8);

		    jbLogoff.addMouseListener(buttonListener9);

		    jbLog.addMouseListener(buttonListener10);


		    // Adds the items "12" through "30" and then selects the saved or default row height. A
		    // height outside that range leaves the selection unchanged. The action listener is
		    // added further down, so this selection does not call setTableRowHeight.
		    for (int i = 12; i < 31; i++) {
		      jcHeight.addItem(i + "");
		    }
		    jcHeight.setSelectedItem(rowHeight + "");

		      // Because the jcHeight listener is not attached yet, the saved height is put on the
		      // table directly here.
		      table.bRowHeight = true;

		    table.iRowHeight = rowHeight;

		   

		    table.repaint();

		    colorButton.setPreferredSize(new Dimension(80, 20));

		    colorButton.setFont(new Font("Verdana", Font.PLAIN, 11));

		    colorButton.setBorder(new LineBorder(cBorderCol, 1));

		    colorButton.setForeground(new Color(255, 255, 255));

		    colorButton.setBackground(new Color(24, 27, 10));

		    jcHeight.setForeground(new Color(2, 44, 153));

		    jcHeight.setBackground(Color.WHITE);

		    jcHeight.setPreferredSize(new Dimension(50, 20));

		    // setGrid later reads this button's background as the grid colour, so it starts as the
		    // table's current grid colour.
		    jbCol.setBackground(table.getGridColor());

		    jbCol.setPreferredSize(new Dimension(13, 13));

		    jbCol.setToolTipText("Click It!");


		    lOptions.addActionListener(new OptionPerformed());

		    lOptions.addMouseListener(optionListener);

		   

		    jcHeight.addActionListener(new ActionListener() {

		      public void actionPerformed(ActionEvent ae) {
		        SessionCheck();
		        setTableRowHeight();
		      }

		    });

		    jbCol.addActionListener(new GridActionListener(this));

		    jbFont.addActionListener(new FontActionListener(this));

		    jcGrid.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));

		    jcGrid.setForeground(Color.BLUE);

		    jcGrid.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        SessionCheck();
		        setGrid();
		      }
		    });

		 

		    // Rows 0 to 49 each get seven colour slots, all cUnchanged. updateRow and
		    // setColorChanges look these up by row index, so a row index of 50 or more finds no
		    // colour Vector; in updateRow the per-field catches absorb the resulting exception.
		    for (int iInd = 0; iInd < 50; iInd++) {

		      Vector oColumnColor = new Vector(7);

		      for (int iIndex = 0; iIndex < 7; iIndex++) {
		        oColumnColor.add(iIndex, cUnchanged);
		      }

		      oRowForColor.add(iInd, oColumnColor);

		    }
		// The thread is created only when the bundle loaded and its Version entry equals the
		// page's version parameter. A mismatch or a missing bundle only sets the flag that picks
		// the error text below.
		if (bundleLoaded) 
			{
			if (oBundleClnt.getString("Version").equals(version)) 
				{
				try{tClientThread = CreateNewThread();

					
					
					isServerRunning = tClientThread.isServerRunning();
				 System.out.println("server status--->"	+ isServerRunning);
				}catch (Exception ex3) {System.out.println(ex3);}
				}
			else 
			{
				isServerRunning = false;
				versionConflict = true;
			}
		} 
		else 
		{
			isServerRunning = false;
			jarInvalid = true;

		}

			// Starting is a separate step, so isServerRunning, as reported by the new thread
			// object, decides whether the thread ever runs. When it does not run, lblStatus
			// explains which check failed.
			if (isServerRunning) 
			{
				try 
				{
					tClientThread.start();
				} catch (Exception ex4) {
				
					System.out.println(ex4);
				}
			} 
			else {
			
				// When the thread is not started, the table pane turns light grey.
				mwatchPane.setBackground(new Color(245, 245, 245));
				
				middlePanel.add(mwatchPane);
				add(middlePanel, BorderLayout.CENTER);
				System.out.println(bundleLoaded);
				System.out.println(versionConflict);
				System.out.println(jarInvalid);
			    // The version conflict is checked before the bundle problem. When neither applies,
			    // the thread object reported the server as not running.
			    if (versionConflict) {
					lblStatus.setText("Version conflicts found.Cannot connect to server.Please clear browser cache & try again!");
				} else if (jarInvalid) {
					lblStatus
							.setText("Inappropriate jar file found.Cannot connect to server.Please clear browser cache & try again!");
				} else {
				
					lblStatus.setText("Server could not be contacted.Please try again later.");
				}
			}
			
			
		

	// These run only after the thread has started, so oExchanges, oProducts and oOrderType are
	// empty until this point.
	getExchangesEnabled();
	getProductsEnabled();
	getOrderTypeEnabled();
    addExchangestoMrktStat();
		
		// ToolTip's constructor takes jbLog as its owner, so it needs the toolbar built first.
		oToolTip = new ToolTip();
		oLogThread = new Log_Thread(this);

		}catch (Exception ex) {ex.printStackTrace();}
		
		
		try {

			// This runs even after init failed above; any exception is only printed.
			lPortfolios.setSelectedItem(sPortfolio);

		} catch (Exception e) {

			System.out.println("marketwatch default sertting err" + e);

		}

	}

    /**
     * Runs the menu action that matches the pressed item. Each item is tested separately, and
     * every action works on the row last stored in iSelectedRow by tableSelection.
     */
    class ActionAdapter_popup implements MouseListener {

        public ActionAdapter_popup() {
        }

        public void mouseReleased(MouseEvent me) {
        }

        public void mouseClicked(MouseEvent me) {
        }

        public void mouseExited(MouseEvent me) {
        }

        public void mouseEntered(MouseEvent me) {
        }

        /**
         * Only the left button triggers an action. The debug print and the order book, trade book
         * and position items read the selected row's Exchange cell, so that column must be in
         * oColumns.
         */
        public void mousePressed(MouseEvent event) {
            SessionCheck();

            System.out.println("mousePressed------------------->"
                    + (String) table.getCell(iSelectedRow, ((Integer) oColumns
                    .get("Exchange")).intValue()));

            if (event.getButton() == MouseEvent.BUTTON1) {
                if (((JMenuItem) event.getSource()).equals(item1)) {
                    buyOrderWindow(true);
                }
                if (((JMenuItem) event.getSource()).equals(item2)) {
                    sellOrderWindow(true);
                }
                if (((JMenuItem) event.getSource()).equals(item5)) {

                    // Order book, trade book and position open for the selected row's exchange
                    // here, while the F3, F8 and F12 shortcuts pass "ALL" or the first enabled
                    // exchange.
                    OrderBookWindow(
                            (String) table.getCell(iSelectedRow, ((Integer) oColumns
                            .get("Exchange"))));
                }
                if (((JMenuItem) event.getSource()).equals(item6)) {
                    tradeBookWindow(
                            (String) table.getCell(iSelectedRow, ((Integer) oColumns
                            .get("Exchange"))));
                }
                if (((JMenuItem) event.getSource()).equals(item7)) {
                    showGraph();
                }
                if (((JMenuItem) event.getSource()).equals(item3)) {

                    addScrip();

                }
                if (((JMenuItem) event.getSource()).equals(item4)) {

                    deleteScrip();

                }
                if (((JMenuItem) event.getSource()).equals(item8)) {
                    rmsReport();
                }
                if (((JMenuItem) event.getSource()).equals(item9)) {

                    positionReport((String) table.getCell(iSelectedRow, ((Integer) oColumns
                            .get("Exchange"))));
                }
                if (((JMenuItem) event.getSource()).equals(item10)) {
                    RMSholdingReport();
                }
                if (((JMenuItem) event.getSource()).equals(item11)) {
                    RMSSublimits();
                }
                if (((JMenuItem) event.getSource()).equals(item12)) {
                    PopMbaFrame();
                }
                if (((JMenuItem) event.getSource()).equals(item13)) {
                    PopMbaValueFrame();
                }

            }
        }
    }


    /**
     * Copies the picked height into rowHeight and into the table ("18" becomes 18) and repaints.
     */
    void setTableRowHeight() {
		rowHeight = Integer.parseInt((String) jcHeight.getSelectedItem());
        table.iRowHeight = rowHeight;
        table.bRowHeight = true;
        table.repaint();

    }

    void setLog() {
        if (jcLog.isSelected() == true) {
            bLogPopup = true;
        } else {
            bLogPopup = false;
        }
    }

    /**
     * Turning the grid on also applies jbCol's background as the grid colour. Turning it off
     * leaves the table's colour untouched for the next time.
     */
    void setGrid() {
        if (jcGrid.isSelected() == true) {
            table.setGridOn(true);
            table.setGridColor(jbCol.getBackground());
            table.repaint();

        } else {
            table.setGridOn(false);
            table.repaint();
        }
    }

    /**
     * The iRow argument is not read. The method paints with cNSE through row -1, then paints
     * iSelectedRow in cSelectedRow and stores it in iPrevRow, so the next selection change
     * restores its background. Exceptions are ignored.
     */
    public void tableDefaultSelect(int iRow) {
        try {
            table.setRowBackground(-1, cNSE);
            table.setRowBackground(iSelectedRow, cSelectedRow);
            iPrevRow = iSelectedRow;
        } catch (Exception exc) {
        }
    }

    /**
     * Maps each header name to its current width as a decimal string, for example "LTRate" to
     * "45". When a name appears twice, the width of the later column is kept.
     */
    public Hashtable getColumnAsHash() {
        Hashtable colmn = new Hashtable();
        try {
            String[] hName;
            hName = table.getHeader();
            for (int i = 0; i < hName.length; i++) {


                int temp = table.getColumnWidth(i);
                Integer in = new Integer(temp);
                String s = in.toString();

                colmn.put(hName[i], s);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        return colmn;
    }

    /**
     * Returns a two-element Vector: a Hashtable of name to width, and a Vector of the names in
     * header order. Only when reading the table throws does it fall back to a text file named
     * clntid + "columns.txt" under the code base, with one "name=width" per line.
     */
    public Vector readColumns() {
        Hashtable col = new Hashtable();
        Vector colname = new Vector();
        String fileName = null;
        try {
            col = getColumnAsHash();

            String[] hName;
            hName = table.getHeader();
            for (int i = 0; i < hName.length; i++) {
                colname.add(hName[i]);
            }



        } catch (Exception e) {
            // fall back to the column file stored next to the applet
            fileName = clntid + "columns.txt";

            URL url = null;
            String line = "";
            String columnname = "";
            String width = "";


            try {
                url = new URL(getCodeBase(), fileName);

            } catch (Exception ex) {
                System.out.println("errorcol" + ex);

            }


            try {
                InputStream in = url.openStream();

                BufferedReader br = new BufferedReader(new InputStreamReader(in));

                while ((line = br.readLine()) != null) {
                    // A line without "=" throws at column[1] and ends the reading, keeping the
                    // lines read before it.
                    String[] column = line.split("=");

                    col.put(column[0], column[1]);
                    colname.addElement(column[0]);

                }
                br.close();
            } catch (Exception ex) {
                System.out.println("errorcolum" + ex);

            }





        }
        Vector finalcol = new Vector();
        finalcol.addElement(col);
        finalcol.addElement(colname);
        return finalcol;

    }

    /**
     * Opens the column dialog with the current names and widths. After the first opening, a dialog
     * that is showing is disposed and a fresh one replaces it.
     */
    void colAddRemButton_actionPerformed(ActionEvent e) {

        Object[] aobj = new Object[2];
        Vector col = new Vector();
        col = readColumns();

        if (bcolumn == false) {
            t = new test(this, getCodeBase(), clntid, col, table);
            t.setSize(390, 330);
            bcolumn = true;
            t.show();
        } else {
            if (t.isShowing()) {
                t.dispose();
            }
            t = new test(this, getCodeBase(), clntid, col, table);
            t.setSize(390, 330);
            t.show();
        }
    }

    /**
     * The item order is the contract with OptionPerformed and getOptionSelected, which switch on
     * the selected index: 0 and 1 are the buy and sell windows, 2 and 3 the same windows opened
     * with false, and 13 the spread order report.
     */
    public void setOptions() {

        lOptions.addItem("Buy Order      (F1,+)");
        lOptions.addItem("Sell Order       (F2,-)");
        lOptions.addItem("AMBuyOrder  Ctrl+F1");
        lOptions.addItem("AMSellOrder  Ctrl+F2");
        lOptions.addItem("Order Book        F3");
        lOptions.addItem("Trade Book        F8");
        lOptions.addItem("Add Scrip           F4");
        lOptions.addItem("Del Scrip          DEL");
        lOptions.addItem("IDayGraph        F10");
        lOptions.addItem("Position             F12");
        lOptions.addItem("Holding               F9");
        lOptions.addItem("RMS Limits         F11");
        lOptions.addItem("RMSSubLimits  Ctrl+R");
        lOptions.addItem("SpreadOrdRep Ctrl+S");

    }

    void colorButton_actionPerformed(ActionEvent e) {
        shortcut_action();
    }

    /**
     * Passes clntid to the page's AllocateFund function; only a JSException is caught.
     */
    void AllocateFunds() {

        try {
            Object[] oObj = new Object[1];
            oObj[0] = clntid;
            win.call("AllocateFund", oObj);
        } catch (JSException JSE) {
        }

    }

    /**
     * Shuts the client thread down through destroy before asking the page to end the session.
     * SessionExp receives one null argument.
     */
    void Logout_Performed(ActionEvent ae) {

        try {
            Object[] oObject = new Object[1];
            try {
                destroy();
            } catch (Exception ie) {
            }
            win.call("SessionExp", oObject);
        } catch (Exception ie) {
            ie.printStackTrace();

        }

    }

    /**
     * A missing EXCHANGES parameter throws inside the try and leaves oExchanges empty; later calls
     * to get(0) on it then throw.
     */
    void getExchangesEnabled() {
        try {
            StringTokenizer sTokens = new StringTokenizer(
                    getParameter("EXCHANGES"), "|");    // Get the Exch from Params
            while (sTokens.hasMoreTokens()) {
                oExchanges.add(sTokens.nextToken());
            }
        } catch (Exception ex) {
        }
    }

    void getProductsEnabled() {
        try {
            StringTokenizer sTokens = new StringTokenizer(
                    getParameter("PRODUCTS"), "|");


            while (sTokens.hasMoreTokens()) {
                oProducts.add(sTokens.nextToken());
            }
        } catch (Exception ex) {
        }
    }

    void getOrderTypeEnabled() {
        try {
            StringTokenizer sTokens = new StringTokenizer(
                    getParameter("ORDERTYPE"), "|");

            while (sTokens.hasMoreTokens()) {
                oOrderType.add(sTokens.nextToken());
            }
        } catch (Exception ex) {
            System.out.println("Exception in getOrderTypeEnabled:QuoteApplet:" + ex);
        }
    }

    /**
     * Each press builds a new LogWindow from the current sLog, so the window shows every message
     * received so far, newest first.
     */
    public void log_actionPerformed(ActionEvent e) {

        if (!bLog) {
            log = new LogWindow(this, sLog);
            log.show();
            bLog = true;
        } else {

            if (log.isShowing()) {
                log.dispose();
            }
            log = new LogWindow(this, sLog);

            log.show();
        }
    }

    /**
     * Prepares a connection to SaveRowSettingsIntermediet under ServletPath for one serialized
     * request and its reply. On any failure it prints the error and returns null, so a caller's
     * getOutputStream then throws into the caller's own catch.
     */
    private URLConnection getServletConnectionToSave() throws MalformedURLException, IOException {

        URLConnection con = null;

        try {
            URL ul =
                    new URL(oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul, "SaveRowSettingsIntermediet");
            con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type",
                    "application/x-java-serialized-object");
        } catch (Exception e) {
            System.out.println(e);
        }
        return con;
    }

	/**
	 * Same preparation as getServletConnectionToSave, for NESTSetMwSettings; SaveGridSize and
	 * saveMwSettings use it.
	 */
	URLConnection getServletConnectionToSaveGridEtc() throws MalformedURLException, IOException {

        URLConnection con = null;

        try {
            URL ul =
                    new URL(oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul, "NESTSetMwSettings");
            con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type",
                    "application/x-java-serialized-object");
        } catch (Exception e) {
            System.out.println(e);
        }
        return con;
    }

    // Posts [clntid, grid, colours, columns] to NESTSetMwSettings, a null part keeping what was
    // saved; answers the servlet's reply, or null when the post fails.
    String saveMwSettings(Vector vOutputToServlet) {
        String sResult = null;
        try {
            URLConnection urlCon = getServletConnectionToSaveGridEtc();
            ObjectOutputStream oos = new ObjectOutputStream(urlCon.getOutputStream());
            oos.writeObject(vOutputToServlet);
            oos.close();
            ObjectInputStream inputFromServlet = new ObjectInputStream(urlCon.getInputStream());
            sResult = (String) inputFromServlet.readObject();
            inputFromServlet.close();
        } catch (Exception ex) {
            System.out.println("Exception in saveMwSettings:" + ex);
        }
        return sResult;
    }

    public void refreshPortfolio() {
        refreshMarketWatch();
    }

    /**
     * Same preparation for NESTDelScripApplet, used by deleteScrip.
     */
    private URLConnection getServletConnectionToDel() throws MalformedURLException, IOException {

        URLConnection con = null;

        try {
            URL ul =
                    new URL(oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul, "NESTDelScripApplet");
            con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type",
                    "application/x-java-serialized-object");
        } catch (Exception e) {
            System.out.println(e);
        }
        return con;
    }

    /**
     * This path sends only the height, font and grid part; column order and row order are not sent
     * from here.
     */
    public void saveSetting() {
        callRef();
        SessionCheck();
        try {
            SaveGridSize();
        } catch (Exception e) {
            System.out.println("Error in saveSetting" + e);
            e.printStackTrace();
        }
    }

    /**
     * Appends clntid + "columns.txt" to oSetVector, followed by a flat Vector that alternates
     * names and widths, for example ["LTRate", "45", "High", "50"].
     */
    void saveColumnWidth() {

        try {
            String[] hName = table.getHeader();
            String oFile = clntid + "columns.txt";

            Vector columnWidth = new Vector();
            oSetVector.add(oFile);
            for (int i = 0; i < hName.length; i++) {
                columnWidth.add(hName[i]);
                int temp = table.getColumnWidth(i);
                Integer in = new Integer(temp);
                String s = in.toString();

                columnWidth.add(s);
            }
            oSetVector.add(columnWidth);

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Builds the same seven-field string that init parses back, for example
     * "14,Arial,1,11,255|255|255,1,1", from the table's current height, row font, grid colour and
     * the two flags, and sends [clntid, that string, null, null]. The reply is read, and any
     * exception only has its stack trace printed.
     */
    void SaveGridSize() {
        int size = table.iRowHeight;
        String sGridColor = null;
        String sBGColor = null;
        String sIsGridOnOff = "0";
        String sBgcolor = "0";
        Vector vOutputToServlet = new Vector();
        String sOutputToServlet = null;
        String successOrFailure = null;
        if (table.isGridOn()) {
            sIsGridOnOff = "1";
        }

        if (table.cellBGColor) {
            sBgcolor = "1";
        }

        // The grid colour is written with "|" between its components because commas already
        // separate the seven fields.
        sGridColor = (String.valueOf(table.getGridColor().getRed()))
                + "|" + (String.valueOf(table.getGridColor().getGreen()))
                + "|" + (String.valueOf(table.getGridColor().getBlue()));

        sOutputToServlet = Integer.toString(size) + ","
                + table.getFont("rowFont").getName()
                + "," + Integer.toString(table.getFont("rowFont").getStyle())
                + "," + Integer.toString(table.getFont("rowFont").getSize())
                + "," + sGridColor + "," + sIsGridOnOff + "," + sBgcolor;
        vOutputToServlet.add(clntid);
        vOutputToServlet.add(sOutputToServlet);
        vOutputToServlet.add(null);
        vOutputToServlet.add(null);

        try {
            URLConnection urlCon = getServletConnectionToSaveGridEtc();
            OutputStream outstream = urlCon.getOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(outstream);
            oos.writeObject(vOutputToServlet);

            oos.flush();
            oos.close();
            InputStream instr = urlCon.getInputStream();
            ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
            successOrFailure = (String) inputFromServlet.readObject();
            inputFromServlet.close();
            instr.close();
        } catch (Exception ex) {
            System.out.println(ex.getStackTrace());
        }
    }

    /**
     * Appends clntid + "Column.txt" to oSetVector, followed by the header names in their current
     * order.
     */
    void saveColumnOrder() {
        try {
            String[] sArr;
            sArr = table.getHeader();
            String oFileToWrite = clntid + "Column.txt";

            Vector oColumn = new Vector();

            for (int i = 0; i < sArr.length; i++) {
                oColumn.add(sArr[i]);
            }

            oSetVector.add(oFileToWrite);
            oSetVector.add(oColumn);

        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * For each screen position, getRowIndex gives the row index, whose TradeSymbol cell finds the
     * scrip in oScripMap. Each row becomes [exchange, scrip number, scrip name] inserted at the
     * front, so rows shown as A, B, C are sent as C, B, A inside [clntid, portfolio, rows]. A
     * failure while building is printed, and the request is still sent with what was built.
     */
    void saveRowOrder() {
        String oResult = "";
        int iRowCount = table.getRowCount();

        Vector oRowSet = new Vector();
        try {

            oRowSet.add(clntid);
            oRowSet.add(lPortfolios.getSelectedItem());

            Vector oRows = new Vector();
            for (int iInd = 0; iInd < iRowCount; iInd++) {

                Vector oTemp = new Vector();

                // exchange, scrip number and scrip name are sent for each row
                CScripInfo cScripinfo =
                        (CScripInfo) oScripMap.get(
                        table.getCell(
                        table.getRowIndex(iInd),
                        ((Integer) oColumns.get("TradeSymbol")).intValue()));

                oTemp.add(cScripinfo.oExchange);
                oTemp.add(cScripinfo.oScripNo);
                oTemp.add(cScripinfo.oScripName);
                oRows.add(0, oTemp);
            }

            oRowSet.add(oRows);
        } catch (Exception ex) {
            System.out.println("Error at row saving");
        }


        try {
            URLConnection urlCon = getServletConnectionToSave();
            OutputStream outstream = urlCon.getOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(outstream);
            oos.writeObject(oRowSet);

            oos.flush();
            oos.close();

            InputStream instr = urlCon.getInputStream();
            ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
            oResult = (String) inputFromServlet.readObject();
            inputFromServlet.close();
            instr.close();
        } catch (Exception ex) {
            System.out.println("exec-qa" + ex);
            oResult = " Error  while  Saving                      " + ex;

        }
    }

    /**
     * Opens the colour dialog at 350 by 300. After the first opening, a dialog that is showing is
     * disposed and a new one is built.
     */
    public void shortcut_action() {
        if (!bColour) {
            colorDialog = new ColorDialog(this, getCodeBase(), clntid);
            colorDialog.setSize(350, 300);
            bColour = true;

            colorDialog.show();
        } else {
            if (colorDialog.isShowing()) {
                colorDialog.dispose();
            }
            colorDialog = new ColorDialog(this, getCodeBase(), clntid);

            colorDialog.setSize(350, 300);

            colorDialog.show();
        }
    }

    /**
     * Rebuilds the header from the names before "=" in sColumnList and stops at the first entry
     * that cannot be split, such as a null slot: ["ScripName=100", "LTRate=45", null, ...] gives
     * {"ScripName", "LTRate"}. SetTableLookAndFeel then rebuilds oColumns for the new order.
     */
    public void UpdateTable() {
        System.out.println("Coming in Update Table");
        System.out.println("in Update Table --->" + sColumnList.length);
        Vector oVecColumns = new Vector();
        String[] as;
        try {
            for (int i = 0; i < sColumnList.length; i++) {
                try {
                    String[] column = sColumnList[i].split("\\=");
                    oVecColumns.add(column[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // stop at the first unusable entry
                    break;
                }
            }
            as = new String[oVecColumns.size()];
            for (int iInd = 0; iInd < oVecColumns.size(); iInd++) {
                as[iInd] = (String) oVecColumns.get(iInd);
            }
        } catch (Exception e) {
            System.out.println(e.toString());

            as = new String[sMasterColumnList.length];
            as = sMasterColumnList;
        }


        ColumnCount = as.length;
        try {
            table.setHeader(as);
            SetTableLookAndFeel();
        } catch (Exception e) {
        }

    }

    /**
     * Unlike UpdateTable, this skips an entry it cannot split and goes on, so a null slot in the
     * middle does not cut the header short. The new MWTable is stored in table and also returned.
     */
    public Table PopulateTable() {
        System.out.println("Coming in Populate Table");
        System.out.println("The Size of the Columnlist-->" + sColumnList.length);
        Vector oVecColumns = new Vector();
        String[] as;
        try {

            for (int i = 0; i < sColumnList.length; i++) {
                try {
                    String[] column = sColumnList[i].split("\\=");
                    oVecColumns.add(column[0]);
                } catch (Exception ex) {
                    System.out.println("Initialized to 24 but Removed some" + ex.toString());
                }
            }
            as = new String[oVecColumns.size()];
            for (int iInd = 0; iInd < oVecColumns.size(); iInd++) {
                as[iInd] = (String) oVecColumns.get(iInd);
            }
        } catch (Exception e) {
            System.out.println(e.toString() + " Column file not found ");
            as = new String[sMasterColumnList.length];
            as = sMasterColumnList;
        }

        ColumnCount = as.length;

        // The column count is fixed when the table is constructed, from the header length computed
        // above.
        table = new MWTable(ColumnCount, this);
        table.addTableListener(this);

        table.setFont("rowFont", fRowFont);
        table.setBackground(new Color(214, 214, 206));
        table.setSelectionMode(1);
        table.setSelectionBackground(cSelectedRow);
        table.setSelectionForeground(Color.blue);
        // The preferred size is the applet width minus 6 and TABLEHEIGHT minus 100, as they are at
        // the moment of the call.
        table.setPreferredSize(this.getSize().width - 6,
                new Integer(getParameter("TABLEHEIGHT")).intValue() - 100);

        try {
            table.setHeader(as);
            SetTableLookAndFeel();
        } catch (Exception e) {
        }

        return table;
    }

    /**
     * Opens the depth dialog for the selected row's exchange unless one is already showing;
     * controlFlag keeps whatever value it had.
     */
    public void PopMboMbpFrame() {

        if (!bIsMboMbpShowing) {
            PopExchangeMboMbpFrame(table.getCell(iSelectedRow, ((Integer) oColumns.get("Exchange"))).toString());
        }
    }

    /**
     * Also sets the shared controlFlag, which decides what closing the dialog does with focus;
     * tableClicked passes true.
     */
    public void PopMboMbpFrame(boolean control) {
        this.controlFlag = control;
        if (!bIsMboMbpShowing) {
            PopExchangeMboMbpFrame(table.getCell(iSelectedRow, ((Integer) oColumns.get("Exchange"))).toString());
        }
    }

    /**
     * Only rows whose Exchange cell is "CDS", in any letter case, open the MBA dialog; other rows
     * get a warning. Nothing happens while an MBA dialog is showing.
     */
    public void PopMbaFrame() {
        if (!bIsMbaShowing) {

            if (!table.getCell(iSelectedRow, ((Integer) oColumns.get("Exchange"))).toString().equalsIgnoreCase("CDS")) {
                System.out.println("OTHER THAN CDS");
                warningDialog waring = new warningDialog(this, " Please Select CDS script to View MBA ");
                waring.setAlwaysOnTop(true);
                waring.setVisible(true);
            } else {
                PopExchangeMbaFrame(table.getCell(iSelectedRow, ((Integer) oColumns.get("Exchange"))).toString());

            }

        }

    }

     /**
      * Same check as PopMbaFrame, for the cumulative value view. A failure to show the warning is
      * ignored.
      */
     public void PopMbaValueFrame()
   {
       if(!bIsMbaValueShowing)
       {
           if(!table.getCell(iSelectedRow, ((Integer)oColumns.get("Exchange")).intValue()).toString().equalsIgnoreCase("CDS"))
           {
               System.out.println("OTHER THAN CDS");
               try
               {
                   warningDialog waring = new warningDialog(this , " Please Select CDS script to View MBA ");
                   waring.setAlwaysOnTop(true);
                   waring.setVisible(true);

               }
               catch (Exception e)
               {
               }
           }else{
               PopExchangeMbaValueFrame(table.getCell(iSelectedRow, ((Integer)oColumns.get("Exchange")).intValue()).toString());
           }
		   
       }

   }
    /**
     * Builds a new 11-column table with five blank rows. It finds the scrip by turning
     * iSelectedRow into its key through oRevSelectRow and then into a CScripInfo through
     * oQuoteMap. It places the table above the ideal-price row, centres the fixed 900 by 200
     * dialog over the applet, and for "CDS" asks the thread for the scrip's cumulative values
     * before showing the dialog.
     */
    public void PopExchangeMbaValueFrame(String Exchange_seg)
   {
        mbaValueTable = new Table(11);
        mbaValueTable.setColumnStretchOn(true);
        String header[] = {"Impact Cost", "Buy Total Value", "Buy WAP", "Cum Buy Qty", "Buy Price", "", "Sell Price", "Cum Sell Qty", "Sell WAP", "Sell Total Value", "Impact Cost"};
		
        String[] data = new String[11];
        for (int i = 0; i < 11; i++)
        {
            data[i] = "";
        }
		
        for (int i = 0; i < 5; i++)
        {
            mbaValueTable.setRow(i, data);
        }
		
        Color orange = new Color(176, 72, 28);
        CScripInfo oCurrentInfo =(CScripInfo)oQuoteMap.get(oRevSelectRow.get(new Integer(iSelectedRow)));
	   
        BorderLayout borderLayout1 = new BorderLayout();
		
        borderLayout1.setVgap(0);
        borderLayout1.setHgap(0);
	   
        dlgMbaValue = new MbaValueDlg("MBAValue", oCurrentInfo, this);
	   
        SpringLayout layout = new SpringLayout();
        Panel p = new Panel();
        p.setLayout(layout);
	
		
		
        IdealPrice = new Label();
        IdealPrice.setFont(new Font("Verdana", Font.PLAIN,11 ));
        p.add(jLIdealPrice);
        p.add(IdealPrice);
        jLIdealPrice.setLabelFor(IdealPrice);
	  
		
        try
        {  //Lay out the panel.
            SpringUtilities.makeCompactGrid(p,
                    1,2,                                 //rows, cols
                    5,5,               //initX, initY
                    6,6);         //xPad, yPad
        }
        catch (Exception e122)
        {
        }
			
        try
        {
            mbaValueTable.setHeader(header);
			
            mbaValueTable.setBackground(new Color(249, 234, 217));
			
            mbaValueTable.setForeground(orange);
			
            int iRowCount = mbaValueTable.getRowCount();
			
            for (int iInd = 0; iInd < iRowCount; iInd++)
            {
                // Every row starts in the watch's row colours, cNSE behind and cUnchanged for
                // text.
                mbaValueTable.setRowBackground(iInd, cNSE);
                mbaValueTable.setRowForeground(iInd, cUnchanged);
            } 
			
            SetMba(mbaValueTable);
			
            if (dlgMbaValue.getSize() == null)
            {
                dlgMbaValue.getSize().width = 200;
            }
			
            mbaValueTable.setPreferredSize(dlgMbaValue.getSize().width, 110);
        }
        catch (Exception e)
        {
            System.out.println("exception!!!!!!!!!!!!!!!!!!" + e);
            e.printStackTrace();
        }
	  
        dlgMbaValue.setLayout(borderLayout1);
        dlgMbaValue.setSize(900, 200);
        dlgMbaValue.setResizable(false);
        dlgMbaValue.add(mbaValueTable, BorderLayout.NORTH);
        dlgMbaValue.add(p, BorderLayout.CENTER);
        dlgMbaValue.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
				
                if(controlFlag)
                    {
				 
                    controlFlag = false;
					
                }
                else
                {
                    table.requestFocus();
                }
                    }});
			
        // The dialog is centred on the applet's screen position: x = applet screen x + (applet
        // width − dialog width) / 2. An applet at screen x 100 that is 1000 wide puts the 900-wide
        // dialog at 100 + (1000 − 900) / 2 = 150. A dialog wider than the applet ends up left of
        // it.
        Rectangle r = getBounds();
		
        r.x = getLocationOnScreen().x;
        r.y = getLocationOnScreen().y;
		
        dlgMbaValue.setBounds(r.x + (r.width - dlgMbaValue.getSize().width) / 2,
                r.y + (r.height - dlgMbaValue.getSize().height) / 2,
                dlgMbaValue.getSize().width, dlgMbaValue.getSize().height);
		
        Graphics g = getGraphics();
		
        g.setColor(Color.black);
		
        g.draw3DRect(r.x + (r.width - dlgMbaValue.getSize().width) / 2,
                r.y + (r.height - dlgMbaValue.getSize().height) / 2,
                dlgMbaValue.getSize().width, dlgMbaValue.getSize().height, true);
        g.dispose();
        // The data request is made only when Exchange_seg is exactly "CDS".
        if(Exchange_seg.equals("CDS"))
        {
		
               tClientThread.GetCdeMbaValue(oCurrentInfo.oScripNo);
				
			
        }
        // Set before the dialog is shown, so PopMbaValueFrame will not build a second one.
        bIsMbaValueShowing = true ;
        dlgMbaValue.setVisible(true);
		 
    } 
	
   /**
    * Built the same way as PopExchangeMbaValueFrame, with its own table, dialog and flag; for
    * "CDS" it asks the thread for the scrip's MBA data.
    */
   public void PopExchangeMbaFrame(String Exchange_seg)
    {
        mbaTable = new Table(11);
        mbaTable.setColumnStretchOn(true);
        String header[] = {"Impact Cost", "Buy Total Value", "Buy WAP", "Cum Buy Qty", "Buy Price", "", "Sell Price", "Cum Sell Qty", "Sell WAP", "Sell Total Value", "Impact Cost"};
		
        String[] data = new String[11];
        for (int i = 0; i < 11; i++)
        {
            data[i] = "";
        }
		
        for (int i = 0; i < 5; i++)
        {
            mbaTable.setRow(i, data);
        }
		
        Color orange = new Color(176, 72, 28);
        CScripInfo oCurrentInfo =(CScripInfo)oQuoteMap.get(oRevSelectRow.get(new Integer(iSelectedRow)));
	   
        BorderLayout borderLayout1 = new BorderLayout();
		
        borderLayout1.setVgap(0);
        borderLayout1.setHgap(0);
	   
        dlgMBA = new MbaDialog("MBA", oCurrentInfo, this);
	   
        SpringLayout layout = new SpringLayout();
        Panel p = new Panel();
        p.setLayout(layout);
	
		
		
        IdealPrice = new Label();
        IdealPrice.setFont(new Font("Verdana", Font.PLAIN,11 ));
        p.add(jLIdealPrice);
        p.add(IdealPrice);
        jLIdealPrice.setLabelFor(IdealPrice);
	  
		
        try
        {  //Lay out the panel.
            SpringUtilities.makeCompactGrid(p,
                    1,2,                                 //rows, cols
                    5,5,               //initX, initY
                    6,6);         //xPad, yPad
        }
        catch (Exception e122)
        {
        }
	   
        try
        {
            mbaTable.setHeader(header);
			
            mbaTable.setBackground(new Color(249, 234, 217));
			
            mbaTable.setForeground(orange);
			
            int iRowCount = mbaTable.getRowCount();
            System.out.println("iRowCount------------------------------>" + iRowCount);
            for (int iInd = 0; iInd < iRowCount; iInd++)
            {
                mbaTable.setRowBackground(iInd, cNSE);
                mbaTable.setRowForeground(iInd, cUnchanged);
            } 
			
            SetMba(mbaTable);
			
            if (dlgMBA.getSize() == null)
            {
                dlgMBA.getSize().width = 200;
            }
			
            mbaTable.setPreferredSize(dlgMBA.getSize().width, 110);
        }
        catch (Exception e)
        {
            System.out.println("exception!!!!!!!!!!!!!!!!!!" + e);
            e.printStackTrace();
        }
	  
        dlgMBA.setLayout(borderLayout1);
        dlgMBA.setSize(900, 200);
        dlgMBA.setResizable(false);
        dlgMBA.add(mbaTable, BorderLayout.NORTH);
        dlgMBA.add(p, BorderLayout.CENTER);
        dlgMBA.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
				
                if(controlFlag)
                    {
				 
                    controlFlag = false;
					
                }
                else
                {
                    table.requestFocus();
                }
                    }});
			
        Rectangle r = getBounds();
		
        r.x = getLocationOnScreen().x;
        r.y = getLocationOnScreen().y;
		
        dlgMBA.setBounds(r.x + (r.width - dlgMBA.getSize().width) / 2,
                r.y + (r.height - dlgMBA.getSize().height) / 2,
                dlgMBA.getSize().width, dlgMBA.getSize().height);
		
        Graphics g = getGraphics();
		
        g.setColor(Color.black);
		
        g.draw3DRect(r.x + (r.width - dlgMBA.getSize().width) / 2,
                r.y + (r.height - dlgMBA.getSize().height) / 2,
                dlgMBA.getSize().width, dlgMBA.getSize().height, true);
        g.dispose();
        if(Exchange_seg.equals("CDS"))
        {
		
               tClientThread.GetCdeMba(oCurrentInfo.oScripNo);
				
			
        }
        bIsMbaShowing = true ;
        dlgMBA.setVisible(true);
		 
    } 
	
	
	
    /**
     * A "BSE" row gets a four-column table without the two "No" columns, and every other exchange
     * gets six. The scrip comes from iSelectedRow through oRevSelectRow and oQuoteMap. Twelve
     * fresh value labels are paired with the shared captions, the 380 by 370 dialog is centred
     * over the applet, and the thread is asked for depth data before the dialog is shown.
     */
    public void PopExchangeMboMbpFrame(String Exchange_seg)
    {
        int iRowCount;
		
        if (Exchange_seg.equals("BSE"))
        {
            mbombpTable = new Table(4);
        }
        else
        {
            mbombpTable = new Table(6);
        }
		
        mbombpTable.setColumnStretchOn(true);
		
        String header[] = {"No", "BuyQty", "BuyRate", "SellRate", "SellQty", "No"};
		
        String[] data = new String[6];
        for (int i = 0; i < 6; i++)
        {
            data[i] = "";
        }
		
        for (int i = 0; i < 5; i++)
        {
            mbombpTable.setRow(i, data);
        }
		
        Color orange = new Color(176, 72, 28);
        CScripInfo oCurrentInfo =(CScripInfo)oQuoteMap.get(oRevSelectRow.get(new Integer(iSelectedRow)));

        BorderLayout borderLayout1 = new BorderLayout();
		
        borderLayout1.setVgap(0);
        borderLayout1.setHgap(0);
	   
        dlgMBOMBP = new MboMbpDlg("MBOMBP", oCurrentInfo, this);
	   
        SpringLayout layout = new SpringLayout();
        Panel p = new Panel();
        p.setLayout(layout);
	
		
        lblPrevCloseVal = new Label();
        lblOpenVal = new Label();
        lblHighVal = new Label();
        lblLowVal = new Label();
        lblTotalBuyVal = new Label();
        lblTotalSellVal = new Label();
        lblNetChangeVal = new Label();
        lblPerChangeVal = new Label();
        lblVolTradedVal = new Label();
        lblAvgTrdPriceVal = new Label();
        lblYearlyHighVal = new Label();
        lblYearlyLowVal = new Label();
		
        lblPrevCloseVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblOpenVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblHighVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblLowVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblTotalBuyVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblTotalSellVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblNetChangeVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblPerChangeVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblVolTradedVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblAvgTrdPriceVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblYearlyHighVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
        lblYearlyLowVal.setFont(new Font("Verdana", Font.PLAIN,11 ));
		
		
        // The twelve caption and value pairs make 24 components, matching the 6 rows by 4 columns
        // passed to makeCompactGrid below.
        p.add(jLPrvClse);
        p.add(lblPrevCloseVal);
        jLPrvClse.setLabelFor(lblPrevCloseVal);
		
        p.add(jLOpenVal);
        p.add(lblOpenVal);
        jLOpenVal.setLabelFor(lblOpenVal);
	   
		
        p.add(jLHighVal);
        p.add(lblHighVal);
        jLHighVal.setLabelFor(lblHighVal);
		
        p.add(jLLowVal);
        p.add(lblLowVal);
        jLLowVal.setLabelFor(lblLowVal);
		
        p.add(jLTotBuy);
        p.add(lblTotalBuyVal);
        jLTotBuy.setLabelFor(lblTotalBuyVal);
		
		
        p.add(jLTotSel);
        p.add(lblTotalSellVal);
        jLTotSel.setLabelFor(lblTotalSellVal);
		
        p.add(jLNetChng);
        p.add(lblNetChangeVal);
        jLNetChng.setLabelFor(lblNetChangeVal);
		
        p.add(jLPerChng);
        p.add(lblPerChangeVal);
        jLPerChng.setLabelFor(lblPerChangeVal);
		
		
        p.add(jLVolTrade);
        p.add(lblVolTradedVal);
        jLVolTrade.setLabelFor(lblVolTradedVal);
		
		
        p.add(jLAvgTrd);
        p.add(lblAvgTrdPriceVal);
        jLAvgTrd.setLabelFor(lblAvgTrdPriceVal);
		
	   
        p.add(jLYearHigh);
        p.add(lblYearlyHighVal);
        jLYearHigh.setLabelFor(lblYearlyHighVal);
		
        p.add(jLYearLow);
        p.add(lblYearlyLowVal);
        jLYearLow.setLabelFor(lblYearlyLowVal);
	  
        //Lay out the panel.
        SpringUtilities.makeCompactGrid(p,
                6, 4,  //rows, cols
                5, 5,       //initX, initY
                6, 6);     //xPad, yPad
		
        try
        {
			// The header must match the column count chosen above: four names for "BSE", the
			// six-name header otherwise.
			mbombpTable.setHeader(Exchange_seg.equals("BSE") ? new String[] {"BuyQty", "BuyRate", "SellRate", "SellQty"} : header);
			
            mbombpTable.setBackground(new Color(249, 234, 217));
			
            mbombpTable.setForeground(orange);
			
            iRowCount = mbombpTable.getRowCount();
			
            for (int iInd = 0; iInd < iRowCount; iInd++)
            {
                mbombpTable.setRowBackground(iInd, cNSE);
                mbombpTable.setRowForeground(iInd, cUnchanged);
            } // for
			
            // The BSE or the general depth layout is used so that widths and decimals match the
            // header just set.
            if (Exchange_seg.equals("BSE"))
            {
                SetBseMboMbpTableLookAndFeel(mbombpTable);
            }
            else
            {
                SetMboMbpTableLookAndFeel(mbombpTable);
            } // else
			
            // Sized from the dialog's width at this point, before setSize gives it 380.
            mbombpTable.setPreferredSize(dlgMBOMBP.getSize().width, 110);
        }  // try
        catch (Exception e)
        {
        }
		
        dlgMBOMBP.setLayout(borderLayout1);
        dlgMBOMBP.setSize(380, 370);
        dlgMBOMBP.setResizable(false);
        dlgMBOMBP.add(mbombpTable, BorderLayout.NORTH);
        dlgMBOMBP.add(p, BorderLayout.CENTER);
        dlgMBOMBP.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
							   
                if (controlFlag) {
				   
                    controlFlag = false;
					
                } else {
				   
                    table.requestFocus();
					
                }}  
        });
        // Centred like the MBA dialogs. An applet at screen (100, 200) sized 1000 by 600 puts this
        // 380 by 370 dialog at x 100 + (1000 − 380) / 2 = 410 and y 200 + (600 − 370) / 2 = 315.
        Rectangle r = getBounds();
        r.x=getLocationOnScreen().x;
        r.y=getLocationOnScreen().y;
            dlgMBOMBP.setBounds(r.x + (r.width - dlgMBOMBP.getSize().width) / 2,
            r.y + (r.height - dlgMBOMBP.getSize().height) / 2, dlgMBOMBP.getSize().width,
                    dlgMBOMBP.getSize().height);
		
        Graphics g = getGraphics();
		
        g.setColor(Color.black);
		
        g.draw3DRect(r.x + (r.width - dlgMBOMBP.getSize().width) / 2, r.y +
                (r.height - dlgMBOMBP.getSize().height) / 2, dlgMBOMBP.getSize().width,
                dlgMBOMBP.getSize().height, true);
        g.dispose();

        // Depth is requested only for NSE, BSE, NFO, NCDEX, CDS, NMCE and ICEX. For another
        // exchange, such as MCX, the dialog opens with no request sent.
        if (Exchange_seg.equals("NSE"))
        {
            tClientThread.GetNseMboMbp(oCurrentInfo.oScripNo);
        }
        else if (Exchange_seg.equals("BSE"))
        {
            tClientThread.GetBseMboMbp(oCurrentInfo.oScripNo);
        }
        else if (Exchange_seg.equals("NFO"))
        {
            tClientThread.GetNseFoMboMbp(oCurrentInfo.oScripNo );
        }
        else if(Exchange_seg.equals("NCDEX"))
        {
            tClientThread.GetNcxFoMboMbp(oCurrentInfo.oScripNo);
        }
         else if (Exchange_seg.equals("CDS"))
        {
            tClientThread.GetCfoMboMbp(oCurrentInfo.oScripNo);
        }
	     else if (Exchange_seg.equals("NMCE"))
        {
            tClientThread.GetNmceMboMbp(oCurrentInfo.oScripNo);
        }
 	 else if (Exchange_seg.equals("ICEX"))
        {
            tClientThread.GetIcxMboMbp(oCurrentInfo.oScripNo);
        }
        bIsMboMbpShowing = true ;
        dlgMBOMBP.setVisible(true);
		
    } 

    /**
     * Formats the first ten columns of a depth table: columns 0 and 5 by position, the others by
     * header name. Each matched column gets width 60 and alignment code 2, most also two decimals.
     * The header needs at least ten names, and grid lines follow jcGrid.
     */
    public void SetMbaTableLookAndFeel(Table table)
    {
        String[] sValues = table.getHeader();
        table.setEnabled(false);
        for (int i=0; i < 10;  i++)   
        {
            String st = sValues[i];
            System.out.println(""+st);
			
            if (i== 0)
            {
                table.setColumnWidth(i, 39);
            }
            else if (st.equals("ImpactCost"))
            {
                table.setColumnWidth(i, 60);
                table.setColumnAlignment(i, 2);
				
            }
		   
            else if (st.equals("Buy Total Value"))
            {
                table.setColumnWidth(i, 60);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
				
            }
		   
            else if (st.equals("Buy WAP"))
            {
                table.setColumnWidth(i, 60);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
				
            }
		  
            else if (st.equals("Cum Buy Qty"))
            {
                table.setColumnWidth(i, 60);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
				
            }
			  
            else if (st.equals("Buy Price"))
            {
                table.setColumnWidth(i, 60);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
				
            }
		   
            else if (i == 5)
            {
                table.setColumnWidth(i, 60);
                table.setColumnAlignment(i, 2);
				
            }
            else if (st.equals("Sell Price"))
            {
                table.setColumnWidth(i, 60);
                table.setColumnAlignment(i, 2);
            }
            else
            {
                if (st.equals("Cum Sell Qty"))
                {
                    table.setColumnWidth(i, 60);                
                    table.setColumnAlignment(i, 2);
                    table.setDecimalCount(i, 2);
                }
                if (st.equals("Sell WAP"))
                {
                    table.setColumnWidth(i, 60);
                    table.setColumnAlignment(i, 2);
                    table.setDecimalCount(i, 2);
                }
                if (st.equals("Sell Total Value"))
                {
                    table.setColumnWidth(i, 60);
                    table.setColumnAlignment(i, 2);
                    table.setDecimalCount(i, 2);
                }
                if (st.equals("ImpactCost"))
                {
                    table.setColumnWidth(i, 60);
                    table.setColumnAlignment(i, 2);
                    table.setDecimalCount(i, 2);
					
                }
            }
			
        }
        table.setGridOn(jcGrid.isSelected());
}

     /**
	 * The header must have at least 11 entries, or the loop throws. Names are matched exactly.
     */
    public void SetMba(Table table) {
        String[] header = table.getHeader();
        table.setEnabled(false);

        // With the MBA headers, index 5 is "" and takes the 3-wide branch before the i == 5 test
        // is reached. Index 10, a second "Impact Cost", takes the first "Impact Cost" branch and
        // so gets width 95 with no decimal count.
        for (int i = 0; i < 11; i++) {
            String headerName = header[i];
            if (i == 0) {
                table.setColumnWidth(i, 95);
            } else if (headerName.equals("Impact Cost")) {
                table.setColumnWidth(i, 95);
                table.setColumnAlignment(i, 2);                
            } else if (headerName.equals("Buy Total Value")) {
                table.setColumnWidth(i, 110);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
			} else if (headerName.equals("Buy WAP")) {
                table.setColumnWidth(i, 70);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
            } else if (headerName.equals("Cum Buy Qty")) {
                table.setColumnWidth(i, 95);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
			} else if (headerName.equals("Buy Price")) {
                table.setColumnWidth(i, 70);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
            } else if (headerName.equals("")) {
                table.setColumnWidth(i, 3);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
            } else if (i == 5) {
                table.setColumnWidth(i, 90);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("Sell Price")) {
                table.setColumnWidth(i, 90);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("Cum Sell Qty")) {
                table.setColumnWidth(i, 95);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (headerName.equals("Sell WAP")) {
                table.setColumnWidth(i, 70);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (headerName.equals("Sell Total Value")) {
                table.setColumnWidth(i, 110);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (headerName.equals("Impact Cost")) {
                table.setColumnWidth(i, 95);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            }
        }
        table.setGridOn(jcGrid.isSelected());
    }

    /**
     * With the header {"No", "BuyQty", "BuyRate", "SellRate", "SellQty", "No"}, column 0 is 39
     * wide, BuyQty 51, BuyRate 53 with two decimals, SellRate 51 with two decimals and SellQty 51.
     * The last "No" is matched by position 5 and gets 53. The header needs at least six names.
     */
    public void SetMboMbpTableLookAndFeel(Table table) {
        String[] header = table.getHeader();
        table.setEnabled(false);

        for (int i = 0; i < 6; i++) {
            String headerName = header[i];
            if (i == 0) {
                table.setColumnWidth(i, 39);
            } else if (headerName.equals("BuyQty")) {
                table.setColumnWidth(i, 51);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("BuyRate")) {
                table.setColumnWidth(i, 53);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (i == 5) {
                table.setColumnWidth(i, 53);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("SellQty")) {
                table.setColumnWidth(i, 51);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("SellRate")) {
                table.setColumnWidth(i, 51);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            }
        }
        table.setGridOn(jcGrid.isSelected());
    }

    /**
     * For {"BuyQty", "BuyRate", "SellRate", "SellQty"}, every column ends up 74 wide with
     * alignment code 2, and the two rate columns also get two decimals. Columns 0 and 3 are
     * matched by position, so the quantity columns get no decimal count.
     */
    public void SetBseMboMbpTableLookAndFeel(Table table) {
        String[] header = table.getHeader();
        table.setEnabled(false);

        for (int i = 0; i < 4; i++) {
            String headerName = header[i];
            if (i == 0) {
                table.setColumnWidth(i, 74);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("BuyRate")) {
                table.setColumnWidth(i, 74);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (i == 3) {
                table.setColumnWidth(i, 74);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("SellRate")) {
                table.setColumnWidth(i, 74);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            }
        }
        table.setGridOn(jcGrid.isSelected());
    }

    /**
     * Moves the highlight by screen position: getRowPosition turns iPrevRow into a position, and
     * getRowIndex turns the neighbouring position back into a row index, since the two can differ.
     * With 5 rows and the highlight at position 4, Down keeps the selection; at position 2 it
     * moves to the row at position 3. The old row's background returns to cBSE for "BSE" and to
     * cNSE for the other listed exchanges. Nothing happens while iPrevRow is -1, and exceptions
     * are ignored.
     */
    public void navigation(KeyEvent k) {
        if (k.getKeyCode() == KeyEvent.VK_UP) // Up key............
        {
            try {
                if (iPrevRow != -1) {

                    int iPos = table.getRowPosition(iPrevRow);
                    if (iPos == 0) {
                        iSelectedRow = iSelectedRow + 0;
                    } else {
                        iSelectedRow = table.getRowIndex(iPos - 1);
                    }
                    if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NSE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("BSE")) {
                        table.setRowBackground(iPrevRow, cBSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NFO")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NCDEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("CDS")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NMCE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("ICEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    }
                    iPrevRow = iSelectedRow;
                    table.setRowBackground(iSelectedRow, cSelectedRow);
                }
            } catch (Exception Exp) {
            }
        } else if (k.getKeyCode() == KeyEvent.VK_DOWN) //Down key....
        {
            try {
                if (iPrevRow != -1) {
                    int iRowcnt = table.getRowCount();

                    int iPos = table.getRowPosition(iPrevRow);
                    if (iPos == iRowcnt - 1) {
                        iSelectedRow = iSelectedRow + 0;
                    } else {
                        iSelectedRow = table.getRowIndex(iPos + 1);
                    }
                    if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NSE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("BSE")) {
                        table.setRowBackground(iPrevRow, cBSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NFO")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NCDEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("CDS")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NMCE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("ICEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    }
                    iPrevRow = iSelectedRow;
                    table.setRowBackground(iSelectedRow, cSelectedRow);
                }
            } catch (Exception Exp) {
            }
        }
    }

    /**
     * A right-click on a row makes it the selection, restores the old row's background and opens
     * the popup at the mouse point over mwatchPane; the 2-pixel upward shift is used only for the
     * hit test. A left selection first hides an open popup and then moves the highlight the same
     * way. The old row's exchange decides between cBSE and cNSE, and exceptions are ignored.
     */
    public void tableSelection(TableEvent te) {
        // right click
        if (te.getType() == TableEvent.RIGHT_CLICK) {
            try {
                Point mousePos = te.getMousePosition();
                mousePos.y = mousePos.y - 2;

                if (table.isSelectedRowInTable(mousePos)) {
                    Object[] objMWatchRowData = new Object[7];
                    iSelectedRow = te.getRowIndex();

                    if (iPrevRow != -1) {
                        if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NSE")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("BSE")) {
                            table.setRowBackground(iPrevRow, cBSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NFO")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NCDEX")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("CDS")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NMCE")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("ICEX")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        }
                    }
                    iPrevRow = iSelectedRow;
                    table.setRowBackground(iSelectedRow, cSelectedRow);

                    Point mPos = te.getMousePosition();
                    popup.show(mwatchPane, mPos.x, mPos.y);
                }
            } catch (Exception exp) {
            }
        }
        // left click
        if (te.getType() == TableEvent.SELECTED) {
            try {
                if (popup.isShowing()) {
                    popup.setVisible(false);
                }
                Object[] objMWatchRowData = new Object[7];
                iSelectedRow = te.getRowIndex();

                if (iPrevRow != -1) {
                    if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NSE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("BSE")) {
                        table.setRowBackground(iPrevRow, cBSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NFO")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NCDEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("CDS")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NMCE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("ICEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    }
                }
                iPrevRow = iSelectedRow;
                table.setRowBackground(iSelectedRow, cSelectedRow);
            } catch (Exception exp) {
            }
        }

    }

    /**
     * Opens the depth dialog for the selected row. If a dialog from an earlier row is still
	 * showing, it is disposed first and its scrip's depth feed is unsubscribed. Whenever iPrevious
     * is not -1, dlgMBOMBP is dereferenced.
     */
    public void tableClicked(TableEvent te) {
        iSelect = iSelectedRow;

        if (iPrevious == -1) {
            PopMboMbpFrame(true);
        } else {

            // When the earlier dialog is no longer showing, nothing is disposed or unsubscribed.
            if (dlgMBOMBP.isShowing()) {

                dlgMBOMBP.dispose();
                bIsMboMbpShowing = false;
				// Unsubscribes the scrip the old dialog was showing, read from that dialog, not
				// the newly selected row.
				tClientThread.UnSubscribeForMboMbp(dlgMBOMBP.oScripInfo.oScripNo);
                }
            PopMboMbpFrame(true);
        }
        // Recorded after the dialog opens, so only the very first click takes the iPrevious == -1
        // path.
        iPrevious = iSelect;
    }

    /**
     * The first call only clears bSessionFirst, and later calls store their value. Calls with 1
     * and then 3 leave iStatus at 2 after the first and 3 after the second.
     */
    public void setStatus(int iStat) {
        if (bSessionFirst) {
            bSessionFirst = false;
        } else {
            iStatus = iStat;
        }
    }

    /**
     * The row's TradeSymbol cell is the key into oScripMap, and an unknown row returns silently.
     * The checks run in order: a symbol starting with "UND" and a "GI" contract each show a
     * warning, an "SP" contract goes to the page's SPOrder function, and every other contract
     * opens an OrderFrame of type "B". oOType is passed to the frame and stored in values[14];
     * Ctrl+F1 and the AMBuyOrder option pass false.
     */
    public void buyOrderWindow(boolean oOType) {
        CScripInfo cScripinfo = null;
        String sName, sSeries = "";
        SessionCheck();
        try {
            cScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));
        } catch (Exception e) {
        }
        if (cScripinfo == null) {
            return;
        }
        if (cScripinfo.oSymbol != null && cScripinfo.oSymbol.startsWith("UND")) {
            warningDialog wardialog = new warningDialog(this, "Place Order Not allowed for " + cScripinfo.oSymbol + "   Contracts");
            wardialog.show();
        } else if (cScripinfo.sGI.equalsIgnoreCase("GI")) {
            warningDialog wardialog = new warningDialog(this, "Cannot Place Orders for Global Index Contracts");
            wardialog.show();
        } else if (!cScripinfo.sContract_Id.equals("SP")) {
            try {
                // Slot layout: 0 exchange, 1 name, 2 series, 3 scrip number, 4 last traded rate
                // text, 5 "Buy". Slots 6 to 11 are filled only for derivative exchanges (symbol,
                // expiry text, option type, strike, raw expiry, board lot) and stay null
                // otherwise. Then 12 display name, 13 trading symbol, 14 order flag and 15
                // precision. sellOrderWindow fills the same slots.
                Object[] values = new Object[16];
                cScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));

                sName = cScripinfo.oScripName;
                // Scrip names are expected in the form "name--series". For example, "ABC--EQ"
                // gives sName "ABC" and, on NSE, BSE and others, sSeries "EQ". Derivative
                // exchanges keep sSeries "". A name without "--" makes substring throw, and then
                // a warning opens instead of the frame.
                if (cScripinfo.oExchange.equals("NFO") || cScripinfo.oExchange.equals("NCDEX") || cScripinfo.oExchange.equals("CDS") || cScripinfo.oExchange.equals("NMCE") || cScripinfo.oExchange.equals("ICEX")) {
                    sName = sName.substring(0, sName.indexOf("--"));
                } else if (cScripinfo.oExchange.equals("NSE"))
                {
                    sName = sName.substring(0, sName.indexOf("--"));
                    sSeries = cScripinfo.oScripName.substring(cScripinfo.oScripName.indexOf("--") + 2, (cScripinfo.oScripName.trim()).length());
                } else {
                    sName = sName.substring(0, sName.indexOf("--"));
                    sSeries = cScripinfo.oScripName.substring(cScripinfo.oScripName.indexOf("--") + 2, (cScripinfo.oScripName.trim()).length());
                }

                values[0] = cScripinfo.oExchange;

                System.out.println("cScripinfo.oExchange---------->" + cScripinfo.oExchange);

                values[1] = sName;
                values[2] = sSeries;

                System.out.println("sSeries-->" + sSeries);

                values[3] = cScripinfo.oScripNo;
                values[4] = "" + (String) table.getCell(iSelectedRow, ((Integer) oColumns.get("LTRate")).intValue());
                values[5] = "Buy";

                if (values[0].equals("NFO") || values[0].equals("NCDEX") || values[0].equals("CDS") || values[0].equals("NMCE") || values[0].equals("ICEX")) {

                    values[6] = cScripinfo.oSymbol;
                    values[7] = getExpDate(cScripinfo.iExpiryDate, cScripinfo.oExchange).toString();
                    values[8] = cScripinfo.sOptionType;
                    // The strike is stored in hundredths, so 125050 becomes "1250.5".
                    values[9] = String.valueOf((((float) cScripinfo.iStrikePrice) / 100));
                    values[10] = String.valueOf(cScripinfo.iExpiryDate);
                    values[11] = String.valueOf(cScripinfo.iBoardLotQty);
                }
                if (cScripinfo.oExchange.equals("NFO") || cScripinfo.oExchange.equals("NCDEX") || cScripinfo.oExchange.equals("CDS") || cScripinfo.oExchange.equals("NMCE") || cScripinfo.oExchange.equals("ICEX")) {
                    values[12] = sName;
                } else {
                    values[12] = cScripinfo.oScripName;
                }
                values[13] = cScripinfo.sTradingSym;
                values[14] = new Boolean(oOType);

                values[15] = new Short(cScripinfo.shPrecision);
                String sType = "B";
                String sMtouchLine = "";
                // For a buy, the frame's starting price is the best sell rate; an "ATO" cell is
                // passed as "0".
                if (table.getCell(iSelectedRow, (Integer) oColumns.get("SellRate")).equals("ATO")) {
                    sMtouchLine = "0";
                }else 
                    sMtouchLine = (String) table.getCell(iSelectedRow, (Integer) oColumns.get("SellRate"));                
				
                // The earlier buy frame is null on first use, and the catch absorbs that. A sell
                // frame that is showing is also disposed, so only the new buy frame stays up.
                try{
                if (nseBuyFrame.isShowing()) {
                nseBuyFrame.dispose();
                }
                }catch(Exception exp){}
                nseBuyFrame = new OrderFrame(this, sType, sMtouchLine, values, oOType);
                nseBuyFrame.jtTotalQty.requestFocusInWindow();
                try{
                if (nseSellFrame.isShowing()) {
                    nseSellFrame.dispose();
                }
                }catch(Exception exp){}
                nseBuyFrame.setVisible(true);
            } catch (Exception ex) {
                warningDialog wardialog = new warningDialog(this, "The order window could not be opened");
                wardialog.show();
            }
        } else {
            // special contracts are ordered through the page script
            Object[] values = new Object[3];
            // SP contracts send "scripNo|tradingSymbol", the exchange and "B" to the page instead
            // of opening a frame; scrip 123 with symbol "XY" sends "123|XY".
            values[0] = cScripinfo.oScripNo + "|" + cScripinfo.sTradingSym;
            values[1] = cScripinfo.oExchange;
            values[2] = "B";
            try {
                win.call("SPOrder", values);
            } catch (JSException je) {
                je.printStackTrace();
            }
        }

    }

    /**
     * Sell counterpart of buyOrderWindow, with the same lookups, checks and slot layout. It puts
     * "Sell" in slot 5, uses frame type "S", and takes the best buy rate, or "0" for "ATO", as the
     * starting price.
     */
    public void sellOrderWindow(boolean oOtype) {
        SessionCheck();
        CScripInfo oScripinfo = null;
        try {
            oScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));
        } catch (Exception e) {
        }

        if (oScripinfo == null) {
            return;
        }
        if (oScripinfo.oSymbol != null && oScripinfo.oSymbol.startsWith("UND")) {
            warningDialog warning = new warningDialog(this, "Place Order Not allowed for " + oScripinfo.oSymbol + "   Contracts");
            warning.show();
        } else if (oScripinfo.sGI.equalsIgnoreCase("GI")) {
            warningDialog warning = new warningDialog(this, "Cannot Place Orders for Global Index Contracts");
            warning.show();
        } else if (!oScripinfo.sContract_Id.equals("SP")) {
            callRef();
            try {
                Object obj[] = new Object[16];
                oScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));
                String sName = oScripinfo.oScripName;
                String sSeries = "";
                // Scrip names have the form "name--series". For "ABC--EQ", sName becomes "ABC" and
                // sSeries becomes "EQ". NFO, NCDEX, CDS, NMCE and ICEX scrips keep an empty
                // series. A name without "--" makes substring throw, and the outer catch then
                // shows a warning instead of the window.
                if (!oScripinfo.oExchange.equals("NFO") && !oScripinfo.oExchange.equals("NCDEX")
                        && !oScripinfo.oExchange.equals("CDS") && !oScripinfo.oExchange.equals("NMCE")
                        && !oScripinfo.oExchange.equals("ICEX")) {
                    // Scrip name is "name--series"
                    sName = sName.substring(0, sName.indexOf("--"));
                    sSeries = oScripinfo.oScripName.substring(oScripinfo.oScripName.indexOf("--") + 2, oScripinfo.oScripName.trim().length());
                } else {
                    sName = sName.substring(0, sName.indexOf("--"));
                }

                obj[0] = oScripinfo.oExchange;
                obj[1] = sName;
                obj[2] = sSeries;
                obj[3] = oScripinfo.oScripNo;
                obj[4] = "" + (String) table.getCell(iSelectedRow, ((Integer) oColumns.get("LTRate")).intValue());
                obj[5] = "Sell";
                if (obj[0].equals("NFO") || obj[0].equals("NCDEX") || obj[0].equals("CDS")
                        || obj[0].equals("NMCE") || obj[0].equals("ICEX")) {
                    obj[6] = oScripinfo.oSymbol;
                    obj[7] = getExpDate(oScripinfo.iExpiryDate, oScripinfo.oExchange).toString();
                    obj[8] = oScripinfo.sOptionType;
                    // iStrikePrice / 100.0F gives the same text as on the buy side, so 125050
                    // becomes "1250.5".
                    obj[9] = String.valueOf(oScripinfo.iStrikePrice / 100.0F);
                    obj[10] = String.valueOf(oScripinfo.iExpiryDate);
                    obj[11] = String.valueOf(oScripinfo.iBoardLotQty);
                }
                if (!oScripinfo.oExchange.equals("NFO") && !oScripinfo.oExchange.equals("NCDEX")
                        && !oScripinfo.oExchange.equals("CDS") && !oScripinfo.oExchange.equals("NMCE")
                        && !oScripinfo.oExchange.equals("ICEX")) {
                    obj[12] = oScripinfo.oScripName;
                } else {
                    obj[12] = sName;
                }
                obj[13] = oScripinfo.sTradingSym;
                obj[14] = new Boolean(oOtype);
                obj[15] = new Short(oScripinfo.shPrecision);

                String sType = "S";
                String sMtouchLine = "";
                if (table.getCell(iSelectedRow, (Integer) oColumns.get("BuyRate")).equals("ATO")) {
                    sMtouchLine = "0";
                } else {
                    sMtouchLine = (String) table.getCell(iSelectedRow, (Integer) oColumns.get("BuyRate"));
                }

				// nseSellFrame may still be null here. Any exception is ignored so that the sell
                // window still opens.
                try {
					if (nseSellFrame.isShowing()) {
						nseSellFrame.dispose();
                    }
                } catch (Exception ex) {
                }
                nseSellFrame = new OrderFrame(this, sType, sMtouchLine, obj, oOtype);
                nseSellFrame.jtTotalQty.requestFocusInWindow();
                if (nseBuyFrame != null && nseBuyFrame.isShowing()) {
                    nseBuyFrame.dispose();
                }
                nseSellFrame.show();
            } catch (Exception e) {
                System.out.println("exception1" + e);
                warningDialog warning = new warningDialog(this, "The order window could not be opened");
                warning.show();
            }
        } else {
            // Orders for SP contracts are placed by the page
            Object obj[] = new Object[3];
            System.out.println("Coming into CDS Scripts");
            obj[0] = oScripinfo.oScripNo + "|" + oScripinfo.sTradingSym;
            obj[1] = oScripinfo.oExchange;
            obj[2] = "S";
            try {
                win.call("SPOrder", obj);
            } catch (JSException j) {
            }
        }
    }

    /**
     * Opens the sub-limits view through the page's rmssublmts function with one null argument.
     */
    public void RMSSublimits() {
        Object obj[] = new Object[1];
        try {
            win.call("rmssublmts", obj);
        } catch (JSException j) {
        }
    }

    /**
     * Sends seven values to the page's showGraph. They are the exchange, scrip name and scrip
     * number; then, for NSE, the symbol and "", otherwise "nodata" and the last traded rate cell;
     * then "Buy". The last slot always ends up as a single space, because it is set to "nodata"
     * and then replaced.
     */
    public void showGraph() {
        Object obj[] = new Object[7];
        CScripInfo oScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));
        obj[0] = oScripinfo.oExchange;
        obj[1] = oScripinfo.oScripName;
        obj[2] = oScripinfo.oScripNo;
        try {
            if (obj[0].equals("NSE")) {
                obj[3] = oScripinfo.oSymbol;
                obj[4] = "";
            } else {
                obj[3] = "nodata";
                obj[4] = "" + (String) table.getCell(iSelectedRow,((Integer)oColumns.get("LTRate")).intValue());
            }
        } catch (Exception e) {
            obj[3] = "nodata";
            obj[4] = "0";
        }

        obj[5] = "Buy";
        obj[6] = "nodata";

        if (obj[6].equals("nodata")) {
            obj[6] = " ";
        }

        try {
            win.call("showGraph", obj);
        } catch (JSException j) {
        } catch (Exception e) {
        }

    }
    /**
     * The selected portfolio index, as a String, is the key into oMWWatch: index 2 looks up "2",
     * and an empty selection looks up "-1". A missing key throws here, and the exception reaches
     * the caller.
     */
    public void refreshMarketWatch() {
        tClientThread.ChangeMarketWatch(oMWWatch.get(String.valueOf(lPortfolios.getSelectedIndex())).toString());
    }

    /**
     * Passes the current portfolio's oMWWatch value to the page. While oMWWatch is empty, the
     * argument stays null.
     */
    public void addScrip() {
        Object obj[] = new Object[1];

        if (!oMWWatch.isEmpty()) {
            obj[0] = oMWWatch.get(String.valueOf(lPortfolios.getSelectedIndex())).toString();
        }
        try {
            win.call("addScrip", obj);

        } catch (JSException j) {
        }
    }

    /**
     * Like the other page calls below, this passes a one-element array holding null. Only this one
     * prints a JSException.
     */
    public void payincall() {
        Object obj[] = new Object[1];
        try {
            win.call("payincall", obj);

        } catch (JSException j) {
            System.out.println(j);
        }
    }

    public void payoutcall() {
        Object obj[] = new Object[1];
        try {
            win.call("payoutcall", obj);

        } catch (JSException j) {
        }
    }

    public void fundtrancall() {
        Object obj[] = new Object[1];
        try {
            win.call("fundtran", obj);

        } catch (JSException j) {
        }
    }

    public void Holdfundcall() {
        Object obj[] = new Object[1];
        try {
            win.call("HoldFund", obj);

        } catch (JSException j) {
        }
    }

    public void RMSLimitscall() {
        Object obj[] = new Object[1];
        try {
            win.call("RMSLimits", obj);

        } catch (JSException j) {
        }
    }

    public void callRef() {
    }

    /**
     * After Yes, sends [clntid, portfolio value from oMWWatch, segment code, scrip number] to
     * NESTDelScripApplet. The segment code is derived from the exchange, for example "NFO" becomes
     * "nse_fo". A reply of exactly "SUCCESS" reloads the market watch. No gives focus back to the
     * applet, and closing the dialog does nothing.
     */
    public void deleteScrip() {

        JFrame frame = null;

        Vector oDeleteScrip = null;
        // Confirmation Dialog
        Object[] options = {"Yes", "No"};
        int n = JOptionPane.showOptionDialog(frame,
                "Are you sure you want to delete selected security ?",
                "Delete Security",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]);

        if (n == JOptionPane.YES_OPTION) {
            // Delete the Scrip and refresh the MarketWatch Window
            // Confirmation YES
            System.out.println("Coming in YES Option");
            try {
                oDeleteScrip = new Vector();
                String sReport = "N/A";
                // Data : ClntId,Portfolio,Segment,ScripNo

                CScripInfo oScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));

                oDeleteScrip.add(clntid);
                oDeleteScrip.add(oMWWatch.get(String.valueOf(lPortfolios.getSelectedIndex())).toString().trim());
                if (oScripinfo.oExchange.equals("NSE")) {
                    oDeleteScrip.add("nse_cm");
                } else if (oScripinfo.oExchange.equals("BSE")) {
                    oDeleteScrip.add("bse_cm");
                } else if (oScripinfo.oExchange.equals("NFO")) {
                    oDeleteScrip.add("nse_fo");
                } else if (oScripinfo.oExchange.equals("NCDEX")) {
                    oDeleteScrip.add("ncx_fo");
                } else if (oScripinfo.oExchange.equals("MCX")) {
                    oDeleteScrip.add("mcx_fo");
                } else if (oScripinfo.oExchange.equals("CDS")) {
                    oDeleteScrip.add("cde_fo");
                }else if (oScripinfo.oExchange.equals("NMCE")) {
                    oDeleteScrip.add("nmc_fo");
                }else if (oScripinfo.oExchange.equals("ICEX")) {
                    oDeleteScrip.add("icx_fo");
                }
                oDeleteScrip.add(oScripinfo.oScripNo);

                try {
                    URLConnection aConn = getServletConnectionToDel();
                    OutputStream cOut = aConn.getOutputStream();
                    ObjectOutputStream outStream = new ObjectOutputStream(cOut);
                    System.out.println("The Size of Del vector is -->" + oDeleteScrip.size());
                    outStream.writeObject(oDeleteScrip);
                    outStream.flush();
                    outStream.close();
                    InputStream instr = aConn.getInputStream();
                    // Only a String may come back in the reply. Any other class stops the read
                    // with InvalidClassException, which is caught below.
                    ObjectInputStream inputFromServlet = new ObjectInputStream(instr) {
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            if (!String.class.getName().equals(desc.getName())) {
                                throw new InvalidClassException(desc.getName(), "Unexpected class in response");
                            }
                            return super.resolveClass(desc);
                        }
                    };
                    sReport = (String) inputFromServlet.readObject();
                    inputFromServlet.close();
                    instr.close();
                    if (sReport.equals("SUCCESS")) {
                        refreshMarketWatch();
                    }

                } catch (Exception e) {
                    System.out.println("Exception in Sending Recieving Del Script --->" + e.toString());
                }
            } catch (Exception ex) {
                System.out.println("Exception in YES Option Del Script--->" + ex.toString());
            }
        } else if (n == JOptionPane.NO_OPTION) {
            // Confirmation NO
            requestFocus();
        }
    }

    /**
     * Clears oColumns and refills it from the header, so every name maps to its current index. A
     * column dropped from the header disappears from the map, which is how updateRow and
     * AddNewScrip skip it. Widths come from readColumnWidth by name, and a missing or non-numeric
     * width becomes 100 ("LTRate=45" gives 45). A name outside the branches below keeps its width
     * and gets no formatting.
     */
    public void SetTableLookAndFeel() {
        Hashtable col = new Hashtable();
        Vector colw = new Vector();
        Vector colname = new Vector();
        String name;
        int width, numcol = 0;

        // Configured column widths, keyed by header name
        colw = readColumnWidth();
        col = (Hashtable) colw.get(0);

        String as[] = table.getHeader();
		oColumns.clear();
        for (int i1 = 0; i1 < as.length; i1++) {
            oColumns.put(as[i1], Integer.valueOf("" + i1));

            // Each header cell's background comes from the HEADERBKGCOL parameter; setColor gives
            // white when it is absent.
            table.setHeaderBackground(i1, setColor(getParameter("HEADERBKGCOL")));
        }
        table.setForeground(Color.BLACK);
        table.setBackground(setColor (getParameter("HEADERBKGCOL")));

        for (int t = 0; t < as.length; t++) {
            int i = t;

            String s = as[i];

            width = 10;
            if (s.equals("ScripName")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);

                } catch (Exception e) {
                    width = 100;
                }

                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);

                table.setColumnAlignment(i, 0);


            } else if (s.equals("Instrument")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);

            } else if (s.equals("ExpiryDate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);

            } else if (s.equals("Option")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);

            } else if (s.equals("StrikePrice")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("Exchange")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("BuyQty") || s.equals("TotalBuyQuantity") || s.equals("TotalSellQuantity")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("BuyRate")) {
                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("SellRate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("SellQty")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("CloseRate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("OpenRate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("LTQty")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("LTRate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("Volume")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);

                table.setColumnCollapsable(i, true);
            } else if (s.equals("%Change")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("Symbol")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 0);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("LTTime")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);

                table.setColumnCollapsable(i, true);
            } else if (s.equals("High")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("Low")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("OpenInt")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("TradeSymbol")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 0);
                table.setColumnCollapsable(i, true);
            }

        }

        // Applies the grid setting, grid colour, header font and background flag after the
        // columns, every time the header is set.
        table.setGridOn(jcGrid.isSelected());
        table.setGridColor(cGridCol);
        table.setFont("headerFont", fTableHeader);
        table.cellBGColor = bBgColorOn;

    }

    /**
     * Reads "name=width" entries from sColumnList up to the first one that is null or has no "=",
     * so ["ScripName=100", "LTRate", "High=50"] yields only ScripName. Returns the name-to-width
     * Hashtable and the name list, in that order.
     */
    public Vector readColumnWidth() {
        String[] column;
        Hashtable col = new Hashtable();
        Vector hname = new Vector();

        try {
            int i = 0;

            // Entries are "name=width"; stop at the first missing or malformed one
            while (i < sColumnList.length) {
                try {
                    column = sColumnList[i].split("\\=");

                    col.put(column[0], column[1]);
                    hname.add(column[0]);

                } catch (Exception ex) {
                    break;
                }
                i++;

            }
        } catch (Exception e) {
        }

        Vector colw = new Vector();
        colw.add(col);
        colw.add(hname);
        return colw;

    }
	
    public void itemStateChanged(ItemEvent itemevent) {
    }
	
    /**
     * Parses up to three "|"-separated integers as red, green and blue. Missing ones stay 255, so
     * "0|128" gives (0, 128, 255), and tokens after the third are ignored. A null or non-numeric
     * string stops parsing inside the try and keeps what was read so far. A value outside 0 to 255
     * makes the Color constructor throw IllegalArgumentException, which this method does not
     * catch.
     */
    Color setColor(String s) {

        int index = 0,i=255,n=255,p=255;
        StringTokenizer st = null;

        try {
            st = new StringTokenizer(s, "|");
            String token = null;

            while (st.hasMoreTokens()) {
                token = st.nextToken();
                switch (index++) {
                    case 0:
                        i = new Integer(token).intValue();
                        break;
                    case 1:
                        n = new Integer(token).intValue();
                        break;
                    case 2:
                        p = new Integer(token).intValue();
                        break;
                }
            }
        } catch (Exception e) {
        }
        return new Color(i, n,p);
    }

    /**
     * Builds the client thread from the server address, client id, portfolio, host and port read
     * in init. It does not start the thread.
     */
    public HandleMessageThread CreateNewThread() {
        return new HandleMessageThread(this, MWServerIp, clntid, sPortfolio, host, port);
    }

    /**
     * Applies one touchline to the row in rowIndex. Each field has a sentinel that means "not
     * sent", and such a field is skipped. Otherwise the old cell text is compared with the new
     * value to set that column's up or down slot in oRowForColor, and then the new text is
     * written. Each field has its own try, so one failing field does not stop the others.
     */
    public void updateRow(CTouchLineInfo ctouchlineinfo) {


        // The precision sets both the minimum and the maximum number of decimals, so a precision
        // of 4 formats 12.5 as "12.5000". This lookup is outside the try, so a scrip missing from
        // oQuoteMap throws to the caller.
        NumFormat1.setMaximumFractionDigits(
                ((CScripInfo) oQuoteMap.get(ctouchlineinfo.oScripNo
                        + ctouchlineinfo.oExchange)).shPrecision);
        NumFormat1.setMinimumFractionDigits(
                ((CScripInfo) oQuoteMap.get(ctouchlineinfo.oScripNo
                        + ctouchlineinfo.oExchange)).shPrecision);

        try {
            // Every branch of this switch sets the same cUnchanged text colour; rises and falls
            // show only through the per-cell slots.
            if (ctouchlineinfo.bNetChgInd > 0) {

                switch (ctouchlineinfo.bNetChgInd) {
                    case 43: // '+'
                        table.setRowForeground(rowIndex, cUnchanged);
                        break;

                    case 45: // '-'
                        table.setRowForeground(rowIndex, cUnchanged);
                        break;

                    case 32: // ' '
                    default:
                        table.setRowForeground(rowIndex, cUnchanged);
                        break;
                }
            }

            // Enter data in the JTable Row
            table.setCell(rowIndex, ((Integer) oColumns.get("TradeSymbol")).intValue(), ((CScripInfo)
                    oQuoteMap.get(ctouchlineinfo.oScripNo + ctouchlineinfo.oExchange)).sTradingSym);

            if (oColumns.get("ScripName") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("ScripName")).intValue(),
                        ((CScripInfo) oQuoteMap.get(ctouchlineinfo.oScripNo + ctouchlineinfo.oExchange)).oScripName);
            }

            if (oColumns.get("Exchange") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("Exchange")).intValue(),
                        table.getCell(rowIndex, ((Integer) oColumns.get("Exchange")).intValue()));
            }

            if (oColumns.get("Instrument") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("Instrument")).intValue(),
                        table.getCell(rowIndex, ((Integer) oColumns.get("Instrument")).intValue()));
            }

            if (oColumns.get("ExpiryDate") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("ExpiryDate")).intValue(),
                        table.getCell(rowIndex, ((Integer) oColumns.get("ExpiryDate")).intValue()));
            }

            if (oColumns.get("Symbol") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("Symbol")).intValue(),
                        table.getCell(rowIndex, ((Integer) oColumns.get("Symbol")).intValue()));
            }

            if (oColumns.get("Instrument") != null)
            {
                // Checking for Futures
                if (((String) table.getCell(rowIndex,
                        ((Integer) oColumns.get("Instrument")).intValue())).startsWith("FUT")) {
                    if (oColumns.get("StrikePrice") != null)
                    {
                        table.setCell(rowIndex, ((Integer) oColumns.get("StrikePrice")).intValue(),
                                " --      ");
                    }

                    if (oColumns.get("Option") != null)
                    {
                        table.setCell(rowIndex, ((Integer) oColumns.get("Option")).intValue(),
                                " --      ");
                    }

                } else {
                    if (oColumns.get("StrikePrice") != null)
                    {
                        table.setCell(rowIndex, ((Integer) oColumns.get("StrikePrice")).intValue(),
                                table.getCell(rowIndex, ((Integer) oColumns.get("StrikePrice")).intValue()));
                    }

                    if (oColumns.get("Option") != null)
                    {
                        table.setCell(rowIndex, ((Integer) oColumns.get("Option")).intValue(),
                                table.getCell(rowIndex, ((Integer) oColumns.get("Option")).intValue()));
                    }
                }
            }

            try {

                if (oColumns.get("BuyQty") != null)
                {
                    // A quantity of -1 or less means not sent. A rise over the old cell, for
                    // example from "100" to 150, sets slot 0 to cUp, and a fall sets it to cDown;
                    // an equal value keeps the old colour.
                    if (ctouchlineinfo.iBuyQty > -1) {
                        String sBuyQty = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("BuyQty")).intValue());
                        if (sBuyQty.length() > 0) {
                            if (ctouchlineinfo.iBuyQty > Integer.parseInt(sBuyQty)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 0);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else if (ctouchlineinfo.iBuyQty < Integer.parseInt(sBuyQty)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 0);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }
                        table.setCell(rowIndex, ((Integer) oColumns.get
                                ("BuyQty")).intValue(), String.valueOf(ctouchlineinfo.iBuyQty));
                    }
                }

            } catch (Exception e) {
                System.out.println("exception in buy qty-->" + e);
            }

            try {
                if (oColumns.get("BuyRate") != null) {
                    // Integer.MIN_VALUE means not sent. Unlike BuyQty, an equal rate counts as up.
                    // An old "ATO" cell is not compared, and the marker value checked below writes
                    // "ATO" instead of a number.
                    if (ctouchlineinfo.iBuyRate > Integer.MIN_VALUE) {
                        String sBuyRate = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("BuyRate")).intValue());
                        if (sBuyRate.length() > 0 && !sBuyRate.equals("ATO")) {
                            if (ctouchlineinfo.iBuyRate >= Double.parseDouble(sBuyRate)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 1);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 1);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }
                        // -2147483646 marks an "ATO" rate
                        if (ctouchlineinfo.iBuyRate == (double) -2147483646) {
                            table.setCell(rowIndex, ((Integer) oColumns.get
                                    ("BuyRate")).intValue(), "ATO");

                        } else {

                            table.setCell(rowIndex, ((Integer) oColumns.get
                                    ("BuyRate")).intValue(), String.valueOf(NumFormat1.format(ctouchlineinfo.iBuyRate)));
                        }

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in buy rate-->" + e);
            }

            try {
                if (oColumns.get("SellRate") != null) {
                    // The sell rate uses slot 3 with the same rules as the buy rate: an equal
                    // value counts as up, and an old "ATO" cell is not compared.
                    if (ctouchlineinfo.iSellRate > Integer.MIN_VALUE) {
                        String sSellRate = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("SellRate")).intValue());
                        if (sSellRate.length() > 0 && !sSellRate.equals("ATO")) {
                            if (ctouchlineinfo.iSellRate >= Double.parseDouble(sSellRate)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 3);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 3);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }
                        if (ctouchlineinfo.iSellRate == (double) -2147483646) {
                            table.setCell(rowIndex, ((Integer) oColumns.get
                                    ("SellRate")).intValue(), "ATO");
                        } else {

                            table.setCell(rowIndex, ((Integer) oColumns.get
                                    ("SellRate")).intValue(), String.valueOf(NumFormat1.format(ctouchlineinfo.iSellRate)));
                        }

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in sell rate-->" + e);
            }

            try {
                if (oColumns.get("SellQty") != null)
                {
                    // The sell quantity uses slot 2 and, unlike the buy quantity, treats an
                    // unchanged value as up.
                    if (ctouchlineinfo.iSellQty > -1) {
                        String sSellQty = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("SellQty")).intValue());
                        if (sSellQty.length() > 0) {
                            if (ctouchlineinfo.iSellQty >= Integer.parseInt(sSellQty)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 2);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 2);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }

                        table.setCell(rowIndex, ((Integer) oColumns.get
                                ("SellQty")).intValue(), String.valueOf(ctouchlineinfo.iSellQty));

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in sell qty-->" + e);
            }

            //LT RATE
            try {
                if (oColumns.get("LTRate") != null) {
                    // Slot 4. The new rate is compared with the cell as it was before this update
                    // writes it.
                    if (ctouchlineinfo.iLTRate > Integer.MIN_VALUE) {


                        String sLTRate = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("LTRate")).intValue());
                        if (sLTRate.length() > 0) {
                            if (ctouchlineinfo.iLTRate >= Double.parseDouble(sLTRate)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 4);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 4);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }

                        table.setCell(rowIndex, ((Integer) oColumns.get
                                ("LTRate")).intValue(), String.valueOf(NumFormat1.format(ctouchlineinfo.iLTRate)));

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in lt rate-->" + e);
            }

            if (oColumns.get("LTTime") != null)
            {
                // lFeedTime is in seconds, so it is multiplied by 1000 for Date and formatted
                // through sdf in the default time zone. A value of 0 or less leaves the cell as it
                // was.
                if (ctouchlineinfo.lFeedTime > 0) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("LTTime")).intValue(),
                            String.valueOf(sdf.format(new Date(ctouchlineinfo.lFeedTime * 1000L))));
                }
            }

            try {
                if (oColumns.get("LTQty") != null)
                {
                    // Slot 6; only a positive quantity is compared and written.
                    if (ctouchlineinfo.iLTQty > 0) {
                        String sLTQty = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("LTQty")).intValue());
                        if (sLTQty.length() > 0) {
                            if (ctouchlineinfo.iLTQty >= Integer.parseInt(sLTQty)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 6);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 6);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }
                        table.setCell(rowIndex, ((Integer) oColumns.get
                                ("LTQty")).intValue(), String.valueOf(ctouchlineinfo.iLTQty));

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in Lt qty-->" + e);
            }

            if (oColumns.get("Volume") != null)
            {
                // Only a positive cumulative volume is written; there is no colour slot for it.
                if (ctouchlineinfo.iCumTrade > 0) {
                    table.setCell(rowIndex, ((Integer) oColumns.get
                            ("Volume")).intValue(), String.valueOf(ctouchlineinfo.iCumTrade));
                }
            }

            // For Net Change
            if (ctouchlineinfo.oExchange != null || ctouchlineinfo.oExchange.compareTo("BSE") != 0) {
                // A net change that was sent is in hundredths: 125 shows as "1.25" in %Change, and
                // colour slot 5 is left alone.
                if (ctouchlineinfo.iNetChange != Integer.MIN_VALUE) {
                    if (oColumns.get("%Change") != null) {
                        String PerChange =
                                String.valueOf(NumFormat.format((ctouchlineinfo.iNetChange / 100.0)));
                        table.setCell(rowIndex, ((Integer) oColumns.get("%Change")).intValue(), PerChange);
                    }

                    if (oColumns.get("CloseRate") != null) {
                        if (ctouchlineinfo.iCloseRate != Integer.MIN_VALUE) {
                            table.setCell(rowIndex, ((Integer) oColumns.get("CloseRate")).intValue(),
                                    String.valueOf(NumFormat1.format(ctouchlineinfo.iCloseRate)));
                        }
                    }
                } else {
                    // Otherwise %Change is computed from the last traded and close rates. LT 105
                    // and close 100 give (105 − 100) × 100 / 100 = "5.00", and slot 5 becomes cUp;
                    // a negative result makes it cDown. A close of 0 writes "0.00" without
                    // dividing.
                    if (ctouchlineinfo.iCloseRate > Integer.MIN_VALUE) {
                        if (oColumns.get("%Change") != null) {
                            if (ctouchlineinfo.iCloseRate != 0) {
                                if (isNumber(ctouchlineinfo.iLTRate) && isNumber(ctouchlineinfo.iCloseRate) &&
                                        ctouchlineinfo.iCloseRate > Integer.MIN_VALUE &&
                                        ctouchlineinfo.iLTRate > Integer.MIN_VALUE) {
                                    String PerChange =
                                            String.valueOf(NumFormat.format
                                                    ((float) (ctouchlineinfo.iLTRate - ctouchlineinfo.iCloseRate) * 100 / (float) ctouchlineinfo.iCloseRate));

                                    if (Float.parseFloat(PerChange) >= 0) {

                                        Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                        oVec.setElementAt(cUp, 5);
                                        oRowForColor.setElementAt(oVec, rowIndex);
                                        oVec = null;
                                    } else if (Float.parseFloat(PerChange) < 0) {

                                        Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                        oVec.setElementAt(cDown, 5);
                                        oRowForColor.setElementAt(oVec, rowIndex);
                                        oVec = null;
                                    }


                                    table.setCell(rowIndex,
                                            ((Integer) oColumns.get("%Change")).intValue(),
                                            PerChange);
                                }
                            } else {

                                String PerChange = "0.00";
                                table.setCell(rowIndex, ((Integer) oColumns.get("%Change")).intValue(), PerChange);
                            }
                        }
                        if (oColumns.get("CloseRate") != null) {

                            table.setCell(rowIndex, ((Integer) oColumns.get("CloseRate")).intValue(),
                                    String.valueOf(NumFormat1.format(ctouchlineinfo.iCloseRate)));

                        }
                    }
                }
            }

            // OpenRate follows the scrip's precision through NumFormat1.
            if (oColumns.get("OpenRate") != null)
            {
                if (ctouchlineinfo.iOpenRate > Integer.MIN_VALUE) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("OpenRate")).intValue(),
                            String.valueOf(NumFormat1.format(ctouchlineinfo.iOpenRate)));
                }
            }

            if (oColumns.get("High") != null)
            {
                // High and Low are written with String.valueOf, not through NumFormat1, so they do
                // not follow the scrip's precision.
                if (((Integer) oColumns.get("High")).intValue() != -1) {
                    if (ctouchlineinfo.iHiRate > Integer.MIN_VALUE) {
                        table.setCell(rowIndex, ((Integer) oColumns.get("High")).intValue(),
                                String.valueOf(ctouchlineinfo.iHiRate));
                    }
                }
            }

            if (oColumns.get("Low") != null)
            {
                if (ctouchlineinfo.iLoRate > Integer.MIN_VALUE) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("Low")).intValue(),
                            String.valueOf(ctouchlineinfo.iLoRate));
                }
            }

            if (oColumns.get("OpenInt") != null)
            {
                // Open interest goes through NumFormat, so it always shows two decimals.
                if (ctouchlineinfo.iOpenInterest > 0) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("OpenInt")).intValue(),
                            String.valueOf(NumFormat.format(ctouchlineinfo.iOpenInterest)));
                }
            }

            if (oColumns.get("TotalBuyQuantity") != null)
            {
                // The total quantities arrive as strings, and an empty string leaves the cell as
                // it was.
                if (!ctouchlineinfo.iTotalBuyQuantity.equals("")) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("TotalBuyQuantity")).intValue(),
                            ctouchlineinfo.iTotalBuyQuantity);
                }
            }

            if (oColumns.get("TotalSellQuantity") != null)
            {
                if (!ctouchlineinfo.iTotalSellQuantity.equals("")) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("TotalSellQuantity")).intValue(),
                            ctouchlineinfo.iTotalSellQuantity);
                }
            }


        } catch (Exception e) {
            System.out.println("Exception in Updating Rows >>>>>>>>" + e.toString());
            e.printStackTrace();
        }
        // Runs after every update, even when some field failed, and pushes the whole per-row
        // colour table to the table.
        table.setRowForegroundColor(oRowForColor);

    }

    /**
     * After the up and down colours change, replaces every slot still holding cPrevUp or cPrevDown
     * with the new cUp or cDown. The test is ==, so only the exact Color objects stored earlier
     * match, not copies with equal values. It then repaints every row in cNSE and cUnchanged and
     * highlights the selection again.
     */
    public void setColorChanges() {
        int iTotalRows = this.table.getRowCount();
        for (int i = 0; i < iTotalRows; i++) {
            Vector oVec = (Vector) oRowForColor.get(i);
			for (int j = 0; j < 7; j++)
                if ((Color) oVec.get(j) == cPrevUp) {
                    oVec.setElementAt(cUp, j);
                } else if ((Color) oVec.get(j) == cPrevDown) {
                    oVec.setElementAt(cDown, j);
                }
            oRowForColor.setElementAt(oVec, i);
        }
        this.table.setRowForegroundColor(oRowForColor);
        for (int i = 0; i < iTotalRows; i++) {
            table.setRowBackground(i, cNSE);
            table.setRowForeground(i, cUnchanged);
        }

        jbFont.setBackground(cNSE);
        jbFont.setForeground(cUnchanged);

        tableDefaultSelect(iPrevRow);


    }

    /**
     * Converts the double to text and parses it back as a float. The text of any double, including
     * NaN and the infinities, parses, so this returns true.
     */
    public boolean isNumber(double i) {
        try {
            Float.valueOf("" + i);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Records one message in three places: sLog, newest first, with a blank line between entries;
     * txtLogs, with the new text put before the old without a separator; and, while bLogPopup is
     * set, the popup canvas. It then asks an order book that is showing to resubmit, and rebuilds
     * a log window that is showing so it includes the new message.
     */
    public void HandleLogMessages(String message) {
        String temp = "";
        try {
            sLog = ">>>>>>" + message + "\n\n" + sLog;
            temp = txtLogs.getText();
            txtLogs.setForeground(setColor(getParameter("INDEXPANELBKGCOL")));
            txtLogs.setText(" >>>>>>> " + message + temp);


            if (bLogPopup) {
                try {

                    String sSub = null;
                    // A 200-character message yields pieces of 96, 96 and 8 characters.
                    // TokenizeString later splits on each of '^', '%' and '$' separately, so any
                    // of those characters inside a message also breaks its line in the popup.
                    int iInd = 95;
                    sLogMessage = "";
                    // Split the message into 96-character pieces joined by "^%$" for the popup
                    while (message.length() > iInd) {
                        sSub = message.substring(0, iInd + 1);
                        sLogMessage = sLogMessage + sSub + "^%$";
                        message = message.substring(iInd + 1);
                    }
                    sLogMessage = sLogMessage + message;

                    // Only an empty message leaves sLogMessage empty, and the popup then shows the
                    // whole log instead.
                    if (sLogMessage.equals("")) {
                        sLogMessage = sLog;
                    }
                    iDuration = 3;
                    oToolTip.showLog();
                    System.out.println(bLog_Thread_Show);
                    // A Log_Thread is started only when none is flagged as running. Later messages
                    // reset iDuration to 3 and repaint the popup that is already shown.
                    if (!bLog_Thread_Show) {
                        bLog_Thread_Show = true;
                        oLogThread = new Log_Thread(this);
                        oLogThread.start();
                    }
                } catch (Exception e) {
                    System.out.println(e + "--->>>>");
                    e.printStackTrace();

                }
            }
            try {
                if (obWin.isShowing()) {
                    obWin.submitPerformed();
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }
        try {
            // A log window that is open is replaced, not updated, so it always shows the full
            // sLog.
            if (log.isShowing()) {
                log.dispose();
                log = new LogWindow(this, sLog);
                log.show();
            }
        } catch (Exception e) {
            System.out.println("logwin" + e);
        }

    }

    /**
     * Only the index whose oName equals the literal below updates the labels. Zero close or value
     * fields are filled from the last positive ones. The change is measured from Iniftycloseval in
     * hundredths: a value of 520000 against 515000 gives 50.0, shown as "(+50.0)" with the up
     * arrow, and the value label shows 5200.0. Every call sets the status text, whichever index it
     * carries.
     */
    public void ProcessSensexInfo(CSensexInfo oSensexInfo) {
        oSensex = oSensexInfo;
        if (oSensex.oName.equals("S&P CNX Nifty")) {
            if (Iniftycloseval == 0) {
                Iniftycloseval = oSensexInfo.iCloseIndex;
            }
            if (oSensex.iCloseIndex > 0) {
                iPrevCloseIndex = oSensex.iCloseIndex;
            } else {
                oSensex.iCloseIndex = iPrevCloseIndex;
            }

            if (oSensex.iValue > 0) {
                iPrevNSEIndex = oSensex.iValue;
            } else {
                oSensex.iValue = iPrevNSEIndex;
            }

            // The change uses Iniftycloseval, the first close kept, not the close carried by this
            // message.
            float fNseChange = ((float) oSensex.iValue - Iniftycloseval) / 100f;
            if (fNseChange > 0.0) {
                lblNSE.setForeground(cIndexUp);
                lblNSEchange.setForeground(cIndexUp);
                lblNSEchange.setText("(+" + fNseChange + ")");
                jlImage2.setIcon(iiUp);
            } else if (fNseChange == 0.0) {
                lblNSE.setForeground(cFontGold);
                lblNSEchange.setForeground(cFontGold);
                lblNSEchange.setText("(" + fNseChange + ")");
                jlImage2.setIcon(iiUp);
            } else {
                lblNSE.setForeground(cIndexDown);
                lblNSEchange.setForeground(cIndexDown);
                lblNSEchange.setText("(" + fNseChange + ")");
                jlImage2.setIcon(iiDown);
            }

            lblNSE.setText((new StringBuilder()).append(" ").append(oSensex.iValue / 100f).toString());
        }
        lblStatus.setText("Receiving data from the server...");
    }

	/**
	 * Finds the scrip's row through oSelectRow, whose key is scrip number plus exchange as built
	 * in AddNewScrip, stores it in rowIndex for updateRow, and applies the update. A scrip with no
	 * row makes the lookup throw, which is printed and skipped. Nothing happens before the table
	 * exists.
	 */
	public void ProcessTouchLineInfo(CTouchLineInfo ctouchlineinfo) 
	{
		if (table != null) 
		{
			try {
				oTouchLine = ctouchlineinfo;
				rowIndex = ((Integer) oSelectRow.get(oTouchLine.oScripNo
						+ oTouchLine.oExchange)).intValue();
				lblStatus.setText("Receiving data from the server...");
				updateRow(oTouchLine);
				oTouchLine = null;
			} catch (Exception exception) {
				System.out.println("print in process touchline info"+ exception.toString());
				exception.printStackTrace();
			}
		}
	}

	/**
	 * cal.set with day 0 rolls back, under the lenient Calendar, to the last day of the previous
	 * December. The result joins the day number, the monthArray abbreviation and the four-digit
	 * year with no separators.
	 */
	public String getExpDate(int i,String Exch_seg) 
	{
		// expiry is given in seconds from the 1980 base date; non-ICEX segments are shifted by one day
		Calendar cal = Calendar.getInstance();
		cal.clear();
		if (Exch_seg.equals("ICEX")) 
		{
			cal.set(1980, 0, 0, 0, 0, 0);
			cal.add(Calendar.SECOND, i);
		} 
		else 
		{
			cal.set(1980, 0, 0, 0, 0, 0);
			cal.add(Calendar.SECOND, i + 86400);
		}
		return cal.get(Calendar.DAY_OF_MONTH) + monthArray[cal.get(Calendar.MONTH)] + cal.get(Calendar.YEAR);
	}

	/**
	 * Clears the rows and resets the counter and the highlight. The scrip maps keep their entries,
	 * and AddNewScrip later overwrites them key by key.
	 */
	public void RemoveAllRows() 
	{
		try {
			table.removeAll();
			iRow = 0;
			iPrevRow = -1;
		} catch (Exception exception) {
		}
	}

	/**
	 * Adds cscripinfo as row index i. TradeSymbol must be a shown column, or its lookup throws and
	 * the catch skips the whole row; every other column is optional and marked -1 when absent. The
	 * scrip is registered in oQuoteMap by scrip number plus exchange, in oScripMap by trading
	 * symbol, and in oSelectRow and oRevSelectRow between that key and i, so touchline updates and
	 * row actions can find it.
	 */
	public void AddNewScrip(CScripInfo cscripinfo, int i) 
	{
		try 
		{
			if (table != null) 
			{
				String rowData[] = new String[ColumnCount];
				int iTSName = ((Integer) oColumns.get("TradeSymbol")).intValue();
				int iSName;
				try 
				{
					iSName = ((Integer) oColumns.get("ScripName")).intValue();
				}
				catch (Exception e) 
				{
					iSName = -1;
				}
				int iExch;
				try 
				{
					iExch = ((Integer) oColumns.get("Exchange")).intValue();
				}
				catch (Exception e) 
				{
					iExch = -1;
				}
				int iInstr;
				try 
				{
					iInstr = ((Integer) oColumns.get("Instrument")).intValue();
				} 
				catch (Exception e) 
				{
					iInstr = -1;
				}
				int iExp;
				try 
				{
					iExp = ((Integer) oColumns.get("ExpiryDate")).intValue();
				}
				catch (Exception e) 
				{
					iExp = -1;
				}
				int iOpt;
				try 
				{
					iOpt = ((Integer) oColumns.get("Option")).intValue();
				}
				catch (Exception e) 
				{
					iOpt = -1;
				}
				int iStrk;
				try 
				{
					iStrk = ((Integer) oColumns.get("StrikePrice")).intValue();
				}
				catch (Exception e) 
				{
					iStrk = -1;
				}
				
				int iSym;
				try 
				{
					iSym = ((Integer) oColumns.get("Symbol")).intValue();
				}
				catch (Exception e) 
				{
					iSym = -1;
				}
				oScrip = cscripinfo;
				iRow++;
				oQuoteMap.put(oScrip.oScripNo + oScrip.oExchange, oScrip);
				oScripMap.put(oScrip.sTradingSym, oScrip);

				for (int l = 0; l < ColumnCount; l++)
					rowData[l] = "";

				rowData[iTSName] = oScrip.sTradingSym;
				if (iSName != -1)
					rowData[iSName] = oScrip.oScripName;
				if (iExch != -1)
					rowData[iExch] = oScrip.oExchange;
				// Instrument shows the scrip number for BSE and the symbol for the derivative
				// exchanges; for other exchanges it stays blank.
				if (iInstr != -1 && oScrip.oExchange.equals("BSE"))
					rowData[iInstr] = oScrip.oScripNo;
				if (oScrip.oExchange.equals("NFO")|| oScrip.oExchange.equals("NCDEX")||oScrip.oExchange.equals("CDS")
						||oScrip.oExchange.equals("NMCE")||oScrip.oExchange.equals("ICEX")) 
				{
					table.setRowForeground(i, cUnchanged);
					table.setRowBackground(i, cNSE);
					if (iInstr != -1)
						rowData[iInstr] = oScrip.oSymbol;
					if (iExp != -1)
						rowData[iExp] = getExpDate(oScrip.iExpiryDate,oScrip.oExchange);
					// Contracts whose symbol starts with "FUT" or "CF" show " --      " for strike
					// and option. Others show the strike in hundredths with two decimals, so 12500
					// becomes "125.00", and a negative strike is shown as "-1.00".
					if (oScrip.oSymbol.startsWith("FUT")||oScrip.oSymbol.startsWith("CF")) 
					{
						if (iStrk != -1)
							rowData[iStrk] = " --      ";
					} 
					else 
					{
						float f1;
						f1 = ((float) oScrip.iStrikePrice) / 100F;
						if (f1 < 0.0F)
							f1 = -1F;
						if (iStrk != -1)
							rowData[iStrk] = String.valueOf(NumFormat.format(f1));
					}
					if (!oScrip.oSymbol.startsWith("FUT")&& !oScrip.oSymbol.startsWith("CF")) 
					{
						if (oScrip.sOptionType != null&& iOpt != -1)
							rowData[iOpt] = oScrip.sOptionType;
					} 
					else if (iOpt != -1) 
					{
						rowData[iOpt] = " --      ";
					}
				}
				// The Symbol column shows the symbol for NSE and MCX, the scrip number for BSE,
				// and the part of the name before "--" for the derivative exchanges.
				if(iSym!=-1)
					{
						if(oScrip.oExchange.equals("NSE"))
						{
							rowData[iSym]=oScrip.oSymbol;
						}
						else if(oScrip.oExchange.equals("BSE"))
						{
							rowData[iSym]=oScrip.oScripNo;
						}
						else if(oScrip.oExchange.equals("NFO")||oScrip.oExchange.equals("CDS")||oScrip.oExchange.equals("NMCE")
								||oScrip.oExchange.equals("ICEX"))
						{
							rowData[iSym]=oScrip.oScripName.substring(0,oScrip.oScripName.indexOf("--"));
						}	
						else if(oScrip.oExchange.equals("NCDEX"))
						{
							rowData[iSym]=oScrip.oScripName.substring(0,oScrip.oScripName.indexOf("--"));
						}
						else if(oScrip.oExchange.equals("MCX"))
						{
							rowData[iSym]=oScrip.oSymbol;
						}		
					}
				// Both maps are written together: oSelectRow serves the touchline updates, and
				// oRevSelectRow serves the depth dialogs' lookup from row to scrip.
				oSelectRow.put(oScrip.oScripNo + oScrip.oExchange, Integer.valueOf("" + i));
				oRevSelectRow.put(Integer.valueOf("" + i), oScrip.oScripNo+ oScrip.oExchange);

				table.setRow(i, rowData);
				table.setRowForeground(i, cUnchanged);
				table.setRowBackground(i, cNSE);
			}
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
	}

	public void SetExchangeTime(Date date) 
	{
		try 
		{
			// The time is shown with Date's default toString text.
			lblFeedTime.setText("ExchangeTime : " + date);
			lblStatus.setText("Receiving data from the server...");
		} 
		catch (Exception e) 
		{
		}
	}

	/**
	 * Stores the status for the segment code in cMStat.sExch after trimming it (for example
	 * "nse_cm" goes into sNse), then refreshes lblStat for the exchange selected in cStat. An
	 * unknown code only refreshes the label; a null selection throws, and the exception is
	 * ignored.
	 */
	public void SetMarketStatus(CMarketStat cMStat) 
	{
		try 
		{
			if (cMStat.sExch.equals("nse_cm")) 
			{
				sNse = cMStat.sNse.trim();
			} else if (cMStat.sExch.equals("bse_cm")) 
			{
				sBse = cMStat.sBse.trim();
			} else if (cMStat.sExch.equals("nse_fo")) 
			{
				sNfo = cMStat.sNfo.trim();
			} else if (cMStat.sExch.equals("ncx_fo")) 
			{
				sNcdex = cMStat.sNcdex.trim();
			} else if (cMStat.sExch.equals("mcx_fo")) 
			{
				sMcx = cMStat.sMcx.trim();
			} else if (cMStat.sExch.equals("cde_fo")) 
			{
				sCfo = cMStat.sCfo.trim();
			} else if (cMStat.sExch.equals("nmc_fo")) 
			{
				sNmce = cMStat.sNmce.trim();
			} else if (cMStat.sExch.equals("icx_fo")) 
			{
				sIcx = cMStat.sIcx.trim();
			}
			String sExchange = (String) cStat.getSelectedItem();
			if (sExchange.trim().equals("NSE")) 
			{
				lblStat.setText(sNse);
			} 
			else if (sExchange.trim().equals("BSE")) 
			{
				lblStat.setText(sBse);
			} 
			else if (sExchange.trim().equals("NFO")) 
			{
				lblStat.setText(sNfo);
			} 
			else if (sExchange.trim().equals("NCDEX")) 
			{
				lblStat.setText(sNcdex);
			} 
			else if (sExchange.trim().equals("MCX")) 
			{
				lblStat.setText(sMcx);
			} 
			else if (sExchange.trim().equals("CDS")) 
			{
				lblStat.setText(sCfo);
			} 
			else if (sExchange.trim().equals("NMCE")) 
			{
				lblStat.setText(sNmce);
			} 
			else if (sExchange.trim().equals("ICEX")) 
			{
				lblStat.setText(sIcx);
			}
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Logout_Performed also calls this. If either clean-up call throws, the rest is skipped and
	 * bAppletDestroyed stays false. A second call finds tClientThread null and ends in the ignored
	 * exception.
	 */
	public void destroy() 
	{
		try 
		{
			tClientThread.DisconnectFromServer();
			tClientThread.CleanUpResources();
			tClientThread = null;
			bAppletDestroyed = true;
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * StringTokenizer treats "^%$" as three single-character delimiters and drops empty tokens, so
	 * both "a^%$b" and "a^b" give {"a", "b"}.
	 */
	public String[] TokenizeString(String sTip) 
	{
		StringTokenizer st = new StringTokenizer(sTip, "^%$");
		String sTokens[] = new String[st.countTokens()];
		int i = 0;
		while (st.hasMoreTokens()) {
			sTokens[i] = st.nextToken();
			i++;
		}

		return sTokens;
	}

	/**
	 * The first call creates and shows the report for sExch. Later calls dispose a report that is
	 * showing and create a new one.
	 */
	void positionReport(String sExch)
	{
		callRef();
		SessionCheck();
		if (!bPosition) 
		{
			oPr = new positionReport(this,sAccountId,sExch);
			bPosition = true;
			oPr.show();
		} 
		else 
		{
			if (oPr.isShowing())
				oPr.dispose();
			oPr = new positionReport(this,sAccountId,sExch);
			oPr.show();
		}
	}
	
	/**
	 * Same open-or-replace pattern, for the trade book of exchange exc ("ALL" from F8 and the
	 * Options list).
	 */
	void tradeBookWindow(String exc) 
	{
		callRef();
		SessionCheck();
		if (!tradeFrameShow) 
		{
			tbWin = new TradeBookDialog(this,exc);
			tradeFrameShow = true;
			tbWin.show();
		} 
		else 
		{
			if (tbWin.isShowing())
				tbWin.dispose();
			tbWin = new TradeBookDialog(this,exc);
			tbWin.show();
		}
	}

	/**
	 * Same open-or-replace pattern. The newest order book is also the one HandleLogMessages asks
	 * to resubmit.
	 */
	void OrderBookWindow(String exc) 
	{
		callRef();
		SessionCheck();
		if (!orderFrameShow) 
		{
			obWin = new OrderBookWindow(this,exc);
			orderFrameShow = true;
			obWin.show();
		} 
		else 
		{
			if (obWin.isShowing())
				obWin.dispose();
			obWin = new OrderBookWindow(this,exc);
			obWin.show();
		}
	}

	/**
	 * Unlike setColor, missing components stay -1, so the Color constructor throws
	 * IllegalArgumentException and "0|128" fails. A non-numeric token throws NumberFormatException
	 * and a null string throws NullPointerException; none of these is caught here.
	 */
	Color getColor(String sCol) 
	{
		StringTokenizer st = new StringTokenizer(sCol, "|");
		int i = 0, i1=-1, i2=-1, i3=-1;
		while (st.hasMoreTokens()) 
		{
			i++;
			if(i==1)
				i1 = Integer.parseInt(st.nextToken());
			if(i==2)
				i2 = Integer.parseInt(st.nextToken());
			if(i==3)
				i3 = Integer.parseInt(st.nextToken());
		}
		return new Color(i1, i2, i3);
	}

	/**
	 * Every key press, plain letters included, first calls SessionCheck. S and R act without
	 * checking modifiers, while Q and V only print whether Alt is down.
	 */
	class shortcut_KeyAdapter implements KeyListener 
	{
		public void keyTyped(KeyEvent ke) 
		{
		}

		public void keyPressed(KeyEvent ke) 
		{
			SessionCheck();
			if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) 
			{
				popup.setVisible(false);
			} 
			else if (ke.getKeyCode() == KeyEvent.VK_F7) 
			{
				shortcut_action();
			} 
			else if (ke.getKeyCode() == KeyEvent.VK_F1) 
			{
				// Ctrl+F1 opens the buy window with false instead of true.
				if (ke.isControlDown()) 
				buyOrderWindow(false);
		else 
				buyOrderWindow(true);
			}
			else if (ke.getKeyCode() == KeyEvent.VK_F3) 
			{
				OrderBookWindow("ALL");
		}
			else if (ke.getKeyCode() == KeyEvent.VK_F2) 
			{
				if (ke.isControlDown()) 
					sellOrderWindow(false);
				else 
					sellOrderWindow(true);
			} 
			else if (ke.getKeyCode() == KeyEvent.VK_F8) 
			{
				tradeBookWindow("ALL");
	}
			else if (ke.getKeyCode() == KeyEvent.VK_F5) 
			{
				refreshMarketWatch();
			} 
			else if (ke.getKeyCode() == KeyEvent.VK_F11) 
			{
				rmsReport();
		} 
			else if (ke.getKeyCode() == KeyEvent.VK_F12) 
			{
				// F12 uses the first enabled exchange; with an empty oExchanges, get(0) throws.
				positionReport((String) oExchanges.get(0));
			} 
			else if (ke.getKeyCode() == KeyEvent.VK_F9) 
			{
				RMSholdingReport();
		}
			else if (ke.getKeyCode() == KeyEvent.VK_ADD)
			{
				buyOrderWindow(true);
			} 
			else if (ke.getKeyCode() == KeyEvent.VK_SUBTRACT) 
			{
				sellOrderWindow(true);
	}
			else if (ke.getKeyCode() == KeyEvent.VK_S) 
			{
				SpreadOrderBook();
		} 
			else if (ke.getKeyCode() == KeyEvent.VK_R) 
			{
					RMSSublimits();
		}
			else if (ke.getKeyCode() == KeyEvent.VK_Q) 
				{
				if(ke.isAltDown())
				{
				   System.out.println(" ALT + Q");
				}
				else
				{
					System.out.println("ONLY Q");
				}
			}
			else if (ke.getKeyCode() == KeyEvent.VK_V) 
			{
				if(ke.isAltDown())
				{
				   System.out.println(" ALT + V");
				}
				else
			{
					System.out.println("ONLY V");
				}
			}
			else if (ke.getKeyCode() == KeyEvent.VK_O) 
		{
		}
	}
		public void keyReleased(KeyEvent ke) 
	{
	}
	}

	/**
	 * Maps the Options combo index to an action; the cases must follow the item order in
	 * setOptions.
	 */
	class OptionPerformed implements ActionListener {

		public void actionPerformed(ActionEvent ae) {

			SessionCheck();
			int iIndex = lOptions.getSelectedIndex();

			switch (iIndex) {
			case 0:
				buyOrderWindow(true);
				break;

			case 1:
				sellOrderWindow(true);
				break;

			case 2:
				buyOrderWindow(false);
				break;

			case 3:
				sellOrderWindow(false);
				break;

			case 4:
				OrderBookWindow("ALL");
				break;

			case 5:
				tradeBookWindow("ALL");
				break;
				
			case 6:
				addScrip();
				break;

			case 7:
				deleteScrip();
				break;

			case 8:
				showGraph();
				break;
				
			case 9:
				positionReport((String) oExchanges.get(0));
				break;

			case 10:
				RMSholdingReport();
				break;

			case 11:
				rmsReport();
				break;
				
		case 12:
				RMSSublimits();
					break;

			case 13:
				SpreadOrderBook();
				break;

			default:
				break;
}
		}
			}
	/**
	 * Opens the holding report for sAccountId, with the same open-or-replace pattern as the other
	 * reports.
	 */
	void RMSholdingReport()
		{
		callRef();
		SessionCheck();
		if (!brmsHold) 
		{
			rhold = new RMSHolding(this,sAccountId);
			brmsHold = true;
			rhold.show();
			}
		else 
		{
			if (rhold.isShowing())
				rhold.dispose();
			rhold = new RMSHolding(this,sAccountId);
			rhold.show();
			} 
			} 
	
	/**
	 * Opens the limits report for clntid, with the same open-or-replace pattern.
	 */
	void rmsReport()
	{
		callRef();
		SessionCheck();
		if (!bRms) 
		{
			rmslimit = new rmsReport(this,clntid);
			bRms = true;
			rmslimit.show();
			} 
		else 
	{
			if (rmslimit.isShowing())
				rmslimit.dispose();
			rmslimit = new rmsReport(this,clntid);
			rmslimit.show();
			} 
			} 
	/**
	 * Called by focus_MouseAdapter after a mouse release over the top panels.
	 */
	public void setFocus()
		{
		requestFocus();
		setFocusable(true);
			} 
		
	/**
	 * After a header drag the indices have moved, so oColumns is rebuilt from the new header
	 * before any cell write uses it. Current widths are kept, except CloseRate, OpenRate, LTQty
	 * and LTRate, which are set to 45.
	 */
	public void setLookAndFeelHDrop(){
		
		String[] sColumns = table.getHeader();
		
		oColumns.clear();
		for(int i =0;i<sColumns.length;i++){
			
			oColumns.put(sColumns[i],Integer.valueOf(""+i));
		
		}

		table.setForeground(Color.BLACK);
		
		for(int k=0;k<ColumnCount;k++) {
			String sHeaderValue = sColumns[k];
			int width = 10;
					if(sHeaderValue.equals("ScripName")) {
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnCollapsable(k,true);
						table.setColumnAlignment(k,0);
					}else if(sHeaderValue.equals("Instrument")) {
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("ExpiryDate")) {
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("Option")) {
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("StrikePrice")) {
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("Exchange")) {
					width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("BuyQty")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("BuyRate")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);				
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);
						table.setColumnCollapsable(k,true);
					}
					else if(sHeaderValue.equals("SellRate")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);	
						table.setColumnCollapsable(k,true);
					}
					else if(sHeaderValue.equals("SellQty")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setColumnCollapsable(k,true);
					}
					else if(sHeaderValue.equals("CloseRate")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, 45);
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);	
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("OpenRate")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, 45);
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("LTQty")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, 45);
						table.setColumnAlignment(k, 2);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("LTRate")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, 45);
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("Volume")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("%Change")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("Symbol")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("LTTime")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("High")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);
						table.setColumnCollapsable(k,true);
					}else if(sHeaderValue.equals("Low")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);
						table.setColumnCollapsable(k,true);
					}if(sHeaderValue.equals("OpenInt")){
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 2);
						table.setDecimalCount(k,2);
						table.setColumnCollapsable(k,true);
					}if(sHeaderValue.equals("TradeSymbol")){					
						width =  table.getColumnWidth(k);
						table.setColumnWidth(k, width);
						table.setColumnAlignment(k, 0);
						table.setColumnCollapsable(k,true);
					}
			}
		
		table.setGridOn(jcGrid.isSelected());
		table.setGridColor(cGridCol);
		table.setFont("headerFont",fTableHeader);
		
	}
	
	/**
	 * setGrid runs last. When the grid is on, it applies jbCol's background as the grid colour,
	 * replacing the cGridCol that setLookAndFeelHDrop has just set.
	 */
	public void headerDropped(TableEvent e,int src,int dest){
		
		setLookAndFeelHDrop();	
	
		setGrid();
	}

		class FontActionListener implements ActionListener {
			
			QuoteApplet qAp;
			FontActionListener(QuoteApplet qa) {
				qAp = qa;
			}
			public void actionPerformed(ActionEvent e) {}
		}

		class GridActionListener implements ActionListener {
			
			QuoteApplet qAp;
			GridActionListener(QuoteApplet qa) {
				qAp = qa;
			}
			
			public void actionPerformed(ActionEvent e) {}
			
		}
		
		
		/**
		 * Canvas shown over the applet for new log messages. showLog finds the nearest Applet or
		 * Frame above jbLog, switches it to a null layout and adds the canvas at index 0 with
		 * fixed bounds. removeToolTip takes index 0 out again and restores the saved layout. While
		 * the canvas is shown, a new message only repaints it.
		 */
		public class ToolTip extends Canvas
		{

			protected String tip;
			protected Component owner;
			private Container mainContainer;
			private LayoutManager mainLayout;
			private boolean shown;
			private final int VERTICAL_OFFSET = 30;
			private final int HORIZONTAL_ENLARGE = 10; 

			public ToolTip ()
			{
				owner = jbLog;
				setBackground (new Color(0,0,0));
				setForeground (new Color(255,36,36));
				setFont (new Font ("verdana", Font.BOLD, 11));
			}

			/**
			 * Draws the fixed heading at y 20 and each "^%$" piece 15 pixels below the one before,
			 * at 35, 50, 65 and so on, so about five pieces fit in the 100-pixel height.
			 */
			public void paint (Graphics g)
			{
				int iHeight=20;
				
				g.clearRect(0,0, this.getSize().width-1,this.getSize().height-1);
				g.drawRect(0,0,this.getSize().width-1, this.getSize().height-1);
				String[] sArray=QuoteApplet.this.TokenizeString(sLogMessage);
				g.drawString("Click \"LOG\" for more details ",10,iHeight);
				
				for(int i=1;i<=sArray.length;i++) 
				{
					g.drawString(sArray[i-1],10,iHeight+(15*i));
				}
			}

			/**
			 * Index 0 makes the canvas the first child, which AWT paints above its siblings.
			 * removeToolTip relies on it still being at index 0.
			 */
			private void addToolTip ()
			{
				mainContainer.setLayout (null);
				getFontMetrics( owner.getFont() );
				setSize (700,100);
				setLocation (100, 300);
				setVisible (false);
				mainContainer.add (this,0);
				setVisible (true);
				mainContainer.validate();
				repaint();
				shown = true; 
			}

			/**
			 * Removing index 0 assumes nothing else was inserted there since addToolTip; shown
			 * ends false either way.
			 */
			public void removeToolTip ()
			{
				System.out.println("in Remove Tool Tip");
				if(shown)
				{
					mainContainer.remove (0);
					mainContainer.setLayout (mainLayout);
					mainContainer.validate();
					shown = false; 
				}
				shown = false;
			}

			/**
			 * Walks up from jbLog through its parents to the first Applet or Frame, and remembers
			 * that container's layout so it can be restored later.
			 */
			private void findMainContainer ()
			{
				Container parent=null;
				for (parent = owner.getParent(); (!(parent instanceof Applet || parent instanceof Frame)); parent = parent.getParent()); 
				mainContainer = parent;
				mainLayout = mainContainer.getLayout();
			}
			public void showLog()
			{
				if (!shown)
				{
					findMainContainer();
					addToolTip ();
				}
				else{repaint();}
			}

		}//Class close for tooltip
		
		
		/**
		 * Adds each enabled exchange to cStat in parameter order. The first one added becomes the
		 * selected item of the empty combo.
		 */
		public void addExchangestoMrktStat()
		{
			try
			{
				
				Enumeration enu =oExchanges.elements();
				
				while(enu.hasMoreElements())
				{
					String sEx = (String)enu.nextElement();
					cStat.addItem(sEx);	
				}
			}catch(Exception ex){}		
			
		}
		
		/**
		 * Same mapping as OptionPerformed for indices 0 to 12; index 13, the spread order report,
		 * does nothing here.
		 */
		public void getOptionSelected()
		{
			SessionCheck();
			int iIndex=lOptions.getSelectedIndex();
			
				switch(iIndex)
				{
					case 0: buyOrderWindow(true);
					break;
					case 1: sellOrderWindow(true);
					break;
					case 2: buyOrderWindow(false);
					break;
					case 3: sellOrderWindow(false);
					break;
					case 4: OrderBookWindow("ALL");
					break;
					case 5: tradeBookWindow("ALL");
					break;
					case 6: addScrip();
					break;
					case 7: deleteScrip();
					break;
					case 8: showGraph();
					break;
					case 9: positionReport((String)oExchanges.get(0));
					break;
					case 10: RMSholdingReport();
					break;
					case 11: rmsReport();
					break;
					case 12: RMSSublimits();
					break;
					default:
					break;
				}
		}
	
	/**
	 * Fallback when no usable settings came back: 14-pixel rows, ARIAL bold 11, a white grid
	 * turned on, background colouring on, black rows with white text, blue selection, green up,
	 * red down, and the master column list. sColumnList then names the master array itself.
	 */
	private void LoadMarketwatchDefaultValue(){
		System.out.println("User Settings are not set!Hence taking up the default settings.");
		rowHeight=14;
		fRowFont=new Font("ARIAL",Font.BOLD,11);
		cGridCol=Color.WHITE;
		jcGrid.setSelected(true);
		bBgColorOn=true;
		cNSE=Color.BLACK;
		cBSE=Color.BLACK;
		cUnchanged=Color.WHITE;
		cSelectedRow=Color.BLUE;
		cUp=Color.GREEN;
		cDown=Color.RED;
		sColumnList=sMasterColumnList;
	}
	
	/**
	 * Opens the spread order book through the page's sporderbook function with one null argument;
	 * exceptions only have their stack traces printed.
	 */
	public void SpreadOrderBook()
	{
		Object[] aobj = new Object[1];
		
		try
		{
			win.call("sporderbook",aobj);
		}catch(Exception ex){ex.printStackTrace();}
	}
	
	
		
	/**
	 * Calls the page's SessionCheck function with one null argument. Any exception, including one
	 * caused by a null win, only has its stack trace printed. Most user actions in this class call
	 * this first.
	 */
	public void SessionCheck()
	{
		Object[] abj = new Object[1];
		try
		{
			win.call("SessionCheck",abj);
		}catch(Exception ex){ex.printStackTrace();}
	}
}
