import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * This applet shows the market watch. It loads the "config" bundle, fetches the user's saved
 * settings, builds the top, table and message panels, and starts the client thread only when the
 * bundle version matches.
 */
public class QuoteApplet extends Applet implements ItemListener, TableListener {
	public String colorPath;
	Color cbTableHeader;
	Color cfTableHeader;
	Color cUp, cDown, cUnchanged;
	Color cGridCol;
	Color cBorderCol;
	public Color cSelectedRow;
	public Color cNSE;
	public Color cBSE;
	public Color cFontGold;
	public Color cButtonExit;
	public Color cButtonEnter;
	public Color cOrdSess;
	public Color cWinHeader;
	public Color cWinHeaderText;
	public Color cWinTitle;
	public Color cWinTableBack;
	public Color cWinTableFore;
	public Color cWinGrid;
	/**
	 * This value is used when ConnectionType is missing or unreadable in the bundle.
	 */
	public int sConnectType = 4;

	public Font fTable;
	Color cIndexUp, cIndexDown;
	Color cStatsPanel;
	Color cHome;
	Color cHeader;

	String host;
	String MWServerIp;
	public String clntid;
	public String sAccountId;
	/**
	 * Each exchange status keeps this text until it is replaced, and is shown when its exchange is
	 * chosen in cStat.
	 */
	public String sNse = "Status Not Available";
	public String sBse = "Status Not Available";
	public String sNfo = "Status Not Available";
	public String sNcdex = "Status Not Available";
	public String sMcx = "Status Not Available";
	public String sCfo = "Status Not Available";
	public String sNmce = "Status Not Available";
	public String sIcx = "Status Not Available";

	String sPortfolio;
	String version;
	JSObject win;

	public HandleMessageThread tClientThread;
	boolean isServerRunning;

	ResourceBundle oBundleClnt;

	MWTable table;
	public Table mwwatch;
	JLabel lblFeedTime, lblNifty, lblBSE, lblNSE, lblBSEchange, lblNSEchange,
			lblPortfolio, lblAccountId, lblAccountIdValue;
	JLabel jlImage, jlImage1, jlImage2, jlOptions, lStat = new JLabel("Market"),
			lblStat;
	Font feedtime, fRowFont, fTableHeader, fStatus, fIndex, fLog;

	int port;
	public int iInteractiveDD;
	public int iPrevRow;

	SimpleDateFormat sdf, sdfExpiry;
	private ScrollPane logPane;
	private TextArea txtLogs;
	public JLabel lblStatus;

	public ScrollPane mwatchPane;
	private JPanel indexPanel, feedTimePanel, topPanel, middlePanel,
			bottomPanel, portfolioPanel, statusPanel;
	public JComboBox lPortfolios, lOptions, cStat;
	Log_Thread oLogThread;
	ToolTip oToolTip;
	public JButton addscrip = new JButton("Add Scrip"),
			payin = new JButton("Pay In"),
			fundtran = new JButton("Transfer Status"),
			rmslimits = new JButton(" Limits "),
			holdfund = new JButton("Holding"),
			jbRmsSbLmts = new JButton("RMS SubLimits");

	public JButton jbCol, jbFont;
	JMenuItem item1, item2, item3, item4, item5, item6, item7, item8, item9,
			item10, item11, item12, item13;
	JComboBox jcHeight = new JComboBox();
	JCheckBox jcGrid = new JCheckBox("Grid Lines"),
			jcLog = new JCheckBox("Log Popup");
	JPopupMenu popup = new JPopupMenu();
	NumberFormat NumFormat, NumFormat1;
	JButton colorButton = new JButton("Color"),
			colAddRemButton = new JButton("Settings");
	/**
	 * One Vector of 7 colours per table row, filled in init for 50 rows.
	 */
	Vector oRowForColor = new Vector();
	JButton jbLogoff = new JButton("Logout"), jbLog = new JButton("Log"),
			jbRefresh = new JButton("Refresh"), jbSave = new JButton("Save");
	ImageIcon iiUp, iiDown, ClientLogo;
	public JTabbedPane messagePane;
	public Button btnTest;
	
	Vector oUserSettings = new Vector();
	boolean bBgColorOn = false;
	boolean bIsGridOn = false;
	/**
	 * There are 24 column slots, filled from the saved column setting or from sMasterColumnList.
	 */
	String[] sColumnList = new String[24];
	int rowHeight = 0;
	
	

	/**
	 * Releasing the mouse over a panel calls setFocus, so the applet's key listener keeps
	 * receiving the shortcut keys.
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
	@Override
	public void init() {
		try {
			BorderLayout borderlayout = new BorderLayout();
			borderlayout.setHgap(0);
			borderlayout.setVgap(0);
			// FlowLayout(0) is left aligned. This one instance is shared by portfolioPanel and
			// indexPanel, so changing its gaps affects both.
			FlowLayout flowlayout = new FlowLayout(0);
			flowlayout.setVgap(0);
			flowlayout.setHgap(5);
			setLayout(borderlayout);
			boolean flag = false;
			boolean bundleLoaded = true;
			boolean versionConflict = false;
			boolean jarInvalid = false;
			iPrevRow = -1;
			requestFocus();
			NumFormat = NumberFormat.getInstance();
			NumFormat1 = NumberFormat.getInstance();
			// NumFormat always shows two decimals without grouping, e.g. 1234.5 becomes "1234.50".
			// NumFormat1 keeps the default fraction limits but also drops grouping.
			NumFormat.setMaximumFractionDigits(2);
			NumFormat.setMinimumFractionDigits(2);
			NumFormat.setGroupingUsed(false);
			NumFormat1.setGroupingUsed(false);

			try {
				// win stays null when the page gives no JavaScript access. The failure is only
				// logged.
				win = JSObject.getWindow(this);
			} catch (JSException jsexception) {
				System.out.println("Exception qa-JSException" + jsexception);
			} catch (Exception exception1) {
				System.out.println("Exception qa-Exception" + exception1);
			}

			try // load the client config bundle
			{
				// The bundle lookup runs inside doPrivileged, so it uses the applet code's own
				// permissions even when init is reached through less privileged frames.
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
				// port is parsed only after DDInteractive parses. A missing or non-numeric
				// DDInteractive skips the port read, and port stays 0.
				iInteractiveDD = Integer.valueOf(getParameter("DDInteractive"))
						.intValue();
				port = Integer.valueOf(oBundleClnt.getString("Port")).intValue();

			} catch (MissingResourceException missingresourceexception) {
				// A missing bundle later sends init down the jarInvalid path, and no client thread
				// is created.
				bundleLoaded = false;
				System.out
						.println("MissingResourceException"
								+ missingresourceexception);
			} catch (Exception e) {
				System.out.println("Exception qa-1" + e);
			}

			try {
				// ConnectionType is optional. Any failure, including a bundle that never loaded,
				// resets the value to 4.
				sConnectType = Integer.valueOf(
						oBundleClnt.getString("ConnectionType").trim())
						.intValue();
				System.out
						.println("-->sConnectType afterReading from config file--->"
								+ sConnectType);
			} catch (Exception ex) {
				sConnectType = 4;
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

			clntid = getParameter("clntid");
			sAccountId = getParameter("ACID");
			try {
				URLConnection con = null;
				URL ul = new URL(oBundleClnt.getString("ServletPath"));

				// The servlet name is resolved against ServletPath. A base ending in "/servlet/"
				// gives ".../servlet/NESTGetMwSettings". Without the trailing slash the last
				// segment is replaced, giving ".../NESTGetMwSettings".
				URL urlServlet = new URL(ul, "NESTGetMwSettings");

			
				try {
					con = urlServlet.openConnection();
				}
				catch (Exception ex) {ex.printStackTrace();}
				con.setDoInput(true);
				// For an HTTP connection, doOutput makes this a POST. It must be set before
				// getOutputStream is called.
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setRequestProperty("Content-Type",
						"application/x-java-serialized-object");

				// The request body is one serialized String, the trimmed client id. The output
				// stream is closed before getInputStream so the whole request is sent before the
				// response is read.
				OutputStream outstream = con.getOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(outstream);
				// A missing clntid parameter throws here. The catch below then leaves
				// oUserSettings empty, which later selects the default settings.
				oos.writeObject(clntid.trim());
				oos.flush();
				oos.close();

				InputStream instr = con.getInputStream();
				ObjectInputStream inputFromServlet = new ObjectInputStream(
						instr) {
					// Only Vector, String and Object[] may be deserialized from the settings
					// response. Object[] is needed because a serialized Vector carries its
					// elements in an Object array. Any other class raises InvalidClassException
					// before it is loaded. The catch below then leaves oUserSettings as the empty
					// Vector it started as.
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

				// The response must be a Vector. Any cast or stream failure is caught below with
				// the settings left unchanged.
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
				// The settings Vector holds the font string or "NO_DATA" at index 0, the colour
				// string at 1 and the column string at 2. An empty Vector, a missing element or a
				// non-String element throws here, and the outer catch falls back to
				// LoadMarketwatchDefaultValue.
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

					if (!sFontSetting.equals("")) {
						// The font setting needs seven comma-separated tokens: row height, font
						// name, style, size, grid colour, grid flag and background flag, e.g.
						// "14,ARIAL,1,11,<colour>,1,1". With fewer tokens nextToken throws and the
						// outer catch loads the defaults.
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

						// These flags are only ever switched on here. Any token other than "1"
						// leaves the field at its initial false.
						if (sSettingTokenizer.nextToken().trim().equals("1")) {
							bIsGridOn = true;
						}
						jcGrid.setSelected(bIsGridOn);

						if (sSettingTokenizer.nextToken().trim().equals("1")) {
							bBgColorOn = true;
						}

						// Style is the AWT Font style int: 0 plain, 1 bold, 2 italic, 3 bold
						// italic. A non-numeric style or size throws to the outer catch.
						fRowFont = new Font(rowFontName, Integer
								.parseInt(rowFontStyle), Integer
								.parseInt(rowFontSize));
					} else {
						System.out.println("setting to default font,etc setting");
						rowHeight = 14;
						fRowFont = new Font("ARIAL", 1, 11);
						cGridCol = Color.WHITE;
						jcGrid.setSelected(true);
						bBgColorOn = true;
					}
					if (!sColorSetting.equals("")) {
						// The colour setting needs five tokens in this order: background,
						// foreground, up, down, selected row. The single background colour is used
						// for both cNSE and cBSE.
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
					// A single space is treated the same as an empty column setting.
					if (!sColumnSetting.equals("")
							&& !sColumnSetting.equals(" ")) {
						try {
							// Column names are separated by "|" and fill at most the 24 slots of
							// sColumnList. A 25th token throws inside this try and is dropped
							// silently. Slots past the last token keep their earlier value.
							StringTokenizer sSettingTokenizer = new StringTokenizer(
									sColumnSetting + "", "|");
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
						sColumnList = new String[24];
						// This assigns the array reference, not a copy. Later writes through
						// sColumnList therefore also change sMasterColumnList.
						sColumnList = sMasterColumnList;

					}
				}
			} catch (Exception e) {
				LoadMarketwatchDefaultValue();

			}
			sPortfolio = getParameter("portfolio");
			// The defaultportfolio parameter is used only when no portfolio parameter is given.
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
			
			// This key is read outside any inner try. A missing key, or a bundle that never
			// loaded, throws to the outer catch and skips everything else in init. Only the
			// portfolio selection at the end still runs.
			String sWinCol7 = oBundleClnt.getString("ColorFontGold");
			
			cFontGold = getColor(sWinCol7);

			cIndexUp = cFontGold;
			cIndexDown = cFontGold;
			cStatsPanel = setColor(getParameter("STATSBGCOL"));
			cHome = new Color(189, 210, 251);
			cHeader = new Color(223, 239, 255);
			fTable = new Font("verdana", 1, 11);
			fTableHeader = new Font("verdana", 1, 10);
			fStatus = new Font("verdana", 1, 11);
			feedtime = new Font("ARIAL", 1, 12);
			fIndex = new Font("ARIAL", 1, 11);
			fLog = new Font("Arial", 0, 12);
			btnTest = new Button("Test");
			cbTableHeader = new Color(255, 245, 245);
			cfTableHeader = new Color(100, 100, 100);

			try {
				// sdf is a 12-hour time with an AM/PM marker. sdfExpiry is the day, the short
				// month name and a two-digit year.
				sdf = new SimpleDateFormat("hh:mm:ss a");
				sdfExpiry = new SimpleDateFormat("dd MMM yy");
			} catch (Exception e) {
				System.out.println("Error in SimpleDateFormat" + e);
			}

			// The last argument, 1, means vertical scrollbar only. ScrollPane(0) shows scrollbars
			// as needed.
			txtLogs = new TextArea("", 1, 77, 1);
			txtLogs.setEditable(false);
			txtLogs.setFont(fLog);
			txtLogs.setColumns(78);

			lblStatus = new JLabel();
			lblStatus.setFont(fStatus);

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
			lblNSE.setPreferredSize(new Dimension(52, 13));
			lblBSEchange.setPreferredSize(new Dimension(53, 13));
			lblNSEchange.setPreferredSize(new Dimension(53, 13));
			jlImage.setPreferredSize(new Dimension(131, 32));
			jlImage1.setPreferredSize(new Dimension(15, 13));
			jlImage2.setPreferredSize(new Dimension(15, 13));

			try {

				String sImageUrl = oBundleClnt.getString("ImagePath");

				// The parts are concatenated with no separators. Protocol must therefore end with
				// the scheme separator, and ImagePath must begin and end with a slash. If loading
				// fails, the icons stay null and the labels show no image.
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

		
			

			// All keys are read before any colour is assigned. If one key is missing, none of the
			// window colours in this block are set, rather than a partial set. cFontGold keeps the
			// value from the earlier read.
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
			lblPortfolio.setFont(new Font("ARIAL", 1, 12));
			lblAccountId.setFont(new Font("ARIAL", 1, 12));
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

			lPortfolios.setFont(new Font("verdana", 1, 11));
			lPortfolios.setForeground(setColor(getParameter("INDEXPANELBKGCOL")));
			lPortfolios.setBackground(cFontGold);
			lPortfolios.setSize(new Dimension(75, 12));
			// A portfolio change checks the session first, then reloads the market watch.
			lPortfolios.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					SessionCheck();
					refreshMarketWatch();
				}
			});

			new GridBagLayout();
			new GridBagConstraints();
			portfolioPanel = new JPanel(flowlayout);
			portfolioPanel.setPreferredSize(new Dimension(getSize().width - 1,
					45));

			lOptions.setPreferredSize(new Dimension(145, 20));

			lOptions.setFont(new Font("verdana", 0, 11));
			lOptions.setForeground(setColor(getParameter("INDEXPANELBKGCOL")));
			lOptions.setBackground(cFontGold);
			jlOptions.setForeground(cFontGold);
			jlOptions.setText("Options");
			jlOptions.setFont(new Font("ARIAL", 1, 12));
			lStat.setToolTipText("Market Status");
			cStat = new JComboBox();

			cStat.setPreferredSize(new Dimension(75, 20));

			cStat.setFont(new Font("verdana", 1, 11));
			cStat.setForeground(setColor(getParameter("INDEXPANELBKGCOL")));
			cStat.setBackground(cFontGold);
			cStat.setSize(new Dimension(75, 12));
			cStat.setToolTipText("Select Exchange");
			// This maps the selected exchange code to its status string. "CDS" shows sCfo. An
			// unlisted code leaves the label unchanged.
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
			// With a null layout, the buttons below are placed only by setBounds. Their preferred
			// sizes do not affect placement.
			feedTimePanel.setLayout(null);
			feedTimePanel.setPreferredSize(new Dimension(getSize().width - 50,
					22));
			feedTimePanel.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));
			indexPanel.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));
			portfolioPanel.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));

			indexPanel.add(new JLabel("           "));
			indexPanel.add(new JLabel("            "));
			indexPanel.add(new JLabel("  "));
			indexPanel.add(jlImage2);
			indexPanel.add(lblBSE);
			indexPanel.add(lblBSEchange);
			indexPanel.add(new JLabel("  "));
			indexPanel.add(lblNifty);
			// A component has one place in a container, so adding jlImage2 again moves it here
			// from its earlier position.
			indexPanel.add(jlImage2);
			indexPanel.add(lblNSE);
			indexPanel.add(lblNSEchange);
			indexPanel.add(new JLabel("    "));
			indexPanel.add(lblFeedTime);
			indexPanel.add(new JLabel("                   "));
			indexPanel.add(new JLabel("                   "));

			indexPanel.add(jcLog);
			jcLog.setSelected(true);
			jcLog.setPreferredSize(new Dimension(80, 15));
			jcLog.setFont(new Font("Verdana", 0, 11));
			jcLog.setBorder(new LineBorder(cBorderCol, 1));
			jcLog.setForeground(cFontGold);
			cBorderCol = setColor(getParameter("HEADERBKGCOL"));
			jcLog.setBackground(setColor(getParameter("INDEXPANELBKGCOL")));

			feedTimePanel.add(new JLabel("   "));

			addscrip.setBounds(1, 1, 90, 21);
			feedTimePanel.add(addscrip);

			addscrip.setPreferredSize(new Dimension(90, 21));
			addscrip.setFont(new Font("Verdana", 0, 11));
			addscrip.setBorder(new LineBorder(cBorderCol, 1));
			addscrip.setForeground(new Color(255, 255, 255));
			addscrip.setBackground(cButtonExit);

			payin.setBounds(91, 1, 90, 21);
			feedTimePanel.add(payin);

			payin.setPreferredSize(new Dimension(80, 21));
			payin.setFont(new Font("Verdana", 0, 11));
			payin.setBorder(new LineBorder(cBorderCol, 1));
			payin.setForeground(new Color(255, 255, 255));
			payin.setBackground(cButtonExit);

			fundtran.setBounds(181, 1, 130, 21);
			feedTimePanel.add(fundtran);

			fundtran.setPreferredSize(new Dimension(120, 21));
			fundtran.setFont(new Font("Verdana", 0, 11));
			fundtran.setBorder(new LineBorder(cBorderCol, 1));
			fundtran.setForeground(new Color(255, 255, 255));
			fundtran.setBackground(cButtonExit);

			rmslimits.setBounds(311, 1, 90, 21);
			feedTimePanel.add(rmslimits);

			rmslimits.setPreferredSize(new Dimension(80, 21));
			rmslimits.setFont(new Font("Verdana", 0, 11));
			rmslimits.setBorder(new LineBorder(cBorderCol, 1));
			rmslimits.setForeground(new Color(255, 255, 255));
			rmslimits.setBackground(cButtonExit);

			jbRmsSbLmts.setBounds(401, 1, 100, 21);
			feedTimePanel.add(jbRmsSbLmts);

			jbRmsSbLmts.setPreferredSize(new Dimension(100, 21));
			jbRmsSbLmts.setFont(new Font("Verdana", 0, 11));
			jbRmsSbLmts.setBorder(new LineBorder(cBorderCol, 1));
			jbRmsSbLmts.setForeground(new Color(255, 255, 255));
			jbRmsSbLmts.setBackground(cButtonExit);
			
			holdfund.setBounds(501, 1, 90, 21);
			feedTimePanel.add(holdfund);

			holdfund.setPreferredSize(new Dimension(80, 21));
			holdfund.setFont(new Font("Verdana", 0, 11));
			holdfund.setBorder(new LineBorder(cBorderCol, 1));
			holdfund.setForeground(new Color(255, 255, 255));
			holdfund.setBackground(cButtonExit);

			colAddRemButton.setBounds(581, 1, 90, 21);
			feedTimePanel.add(colAddRemButton);
			
			colAddRemButton.setPreferredSize(new Dimension(80, 21));
			colAddRemButton.setFont(new Font("Verdana", 0, 11));
			colAddRemButton.setBorder(new LineBorder(cBorderCol, 1));
			colAddRemButton.setForeground(new Color(255, 255, 255));
			colAddRemButton.setBackground(cButtonExit);
			colAddRemButton.setBorderPainted(true);

			jbRefresh.setBounds(671, 1, 90, 21);
			feedTimePanel.add(jbRefresh);

			jbRefresh.setPreferredSize(new Dimension(80, 21));
			jbRefresh.setFont(new Font("Verdana", 0, 11));
			jbRefresh.setBorder(new LineBorder(cBorderCol, 1));
			jbRefresh.setForeground(new Color(255, 255, 255));
			jbRefresh.setBackground(cButtonExit);

			jbLogoff.setBounds(761, 1, 90, 21);
			feedTimePanel.add(jbLogoff);

			jbLogoff.setPreferredSize(new Dimension(80, 21));
			jbLogoff.setFont(new Font("Verdana", 0, 11));
			jbLogoff.setBorder(new LineBorder(cBorderCol, 1));
			jbLogoff.setForeground(new Color(255, 255, 255));
			jbLogoff.setBackground(cButtonExit);

			jbLog.setBounds(851, 1, 90, 21);

			feedTimePanel.add(jbLog);

			
			jbLog.setPreferredSize(new Dimension(70, 21));
			jbLog.setFont(new Font("Verdana", 0, 11));
			jbLog.setBorder(new LineBorder(cBorderCol, 1));
			jbLog.setForeground(new Color(255, 255, 255));
			jbLog.setBackground(cButtonExit);

			jcLog.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLog();
				}
			});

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

			addKeyListener(new shortcut_KeyAdapter());

			  feedTimePanel.addMouseListener(new QuoteApplet.focus_MouseAdapter());

			  portfolioPanel.addMouseListener(new QuoteApplet.focus_MouseAdapter());

			  indexPanel.addMouseListener(new QuoteApplet.focus_MouseAdapter());

			  // popup menu of the market watch table
			  try {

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
                  popup.setPopupSize(new Dimension(150, 190));
                  popup.setFont(new Font("ARIAL", 0, 8));
               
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
		 // The top panel is 100 high and holds three rows: portfolio 45, index 23 and buttons 22,
		 // 90 in total.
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

		    // The table pane never shows scrollbars.
		    mwatchPane = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);

		    // TABLEHEIGHT is required. A missing or non-numeric value throws to the outer catch.
		    // For example, 600 gives a 480-high middle panel and a 550-high scroll pane.
		    middlePanel.setPreferredSize(new Dimension(getSize().width, new Integer(getParameter("TABLEHEIGHT")).intValue() - 120));

		    mwatchPane.setSize(new Dimension(getSize().width, new Integer(getParameter("TABLEHEIGHT")).intValue() - 50));

		    mwwatch = PopulateTable();

		    mwatchPane.add(mwwatch, BorderLayout.CENTER);

		    mwatchPane.setBackground(new Color(200, 255, 240));

		    tableDefaultSelect(-1);

		    middlePanel.add(mwatchPane, BorderLayout.CENTER);

		    middlePanel.setBackground(new Color(220, 255, 210));


		    bottomPanel = new JPanel(new BorderLayout());

		    bottomPanel.setPreferredSize(new Dimension(getSize().width, 120));

		    logPane.setSize(new Dimension(getSize().width - 9, 90));

		    txtLogs.setSize(new Dimension(getSize().width, 60));

		    messagePane = new JTabbedPane();

		    UIManager.put("TabbedPane.selected", cFontGold);

		    statusPanel = new JPanel(new FlowLayout(0));

		    statusPanel.setPreferredSize(new Dimension(getSize().width - 75, 90));

		    lblStatus.setPreferredSize(new Dimension(getSize().width - 250, 60));

		    lblStatus.setBackground(setColor(getParameter("TOPPANELBKGCOL")));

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

		    // The applet's BorderLayout holds the controls in NORTH, the market watch in CENTER
		    // and the message tabs in SOUTH.
		    add(topPanel, BorderLayout.NORTH);

		    add(middlePanel, BorderLayout.CENTER);

		    add(bottomPanel, BorderLayout.SOUTH);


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
		    // session before reading the option.
		    MouseListener optionListener = new MouseAdapter() {
		      public void mousePressed(MouseEvent me) {
		        SessionCheck();
		        getOptionSelected();
		      }
		    };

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


		    // The row height choices run from 12 to 30 inclusive, 19 items.
		    for (int i = 12; i < 31; i++) {
		      jcHeight.addItem(i + "");
		    }

		      table.bRowHeight = true;

		    table.iRowHeight = rowHeight;

		   

		    table.repaint();

		    colorButton.setPreferredSize(new Dimension(80, 20));

		    colorButton.setFont(new Font("Verdana", 0, 11));

		    colorButton.setBorder(new LineBorder(cBorderCol, 1));

		    colorButton.setForeground(new Color(255, 255, 255));

		    colorButton.setBackground(new Color(24, 27, 10));

		    jcHeight.setForeground(new Color(2, 44, 153));

		    jcHeight.setBackground(Color.WHITE);

		    jcHeight.setPreferredSize(new Dimension(50, 20));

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

		 

		    // This builds a 50-row by 7-column colour grid, with every cell set to cUnchanged. It
		    // must run after the settings have set cUnchanged. Rows past 49 have no entry.
		    for (int iInd = 0; iInd < 50; iInd++) {

		      Vector oColumnColor = new Vector(7);

		      for (int iIndex = 0; iIndex < 7; iIndex++) {
		        oColumnColor.add(iIndex, cUnchanged);
		      }

		      oRowForColor.add(iInd, oColumnColor);

		    }
		// A client thread is created only if the bundle loaded and its Version equals the applet's
		// version parameter. A null version parameter never matches and is reported as a version
		// conflict.
		if (bundleLoaded) 
			{
			if (oBundleClnt.getString("Version").equals(version)) 
				{
				try{tClientThread = CreateNewThread();

					
					
					// The thread is started below only when it reports the server as running.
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
			
				// Without a server, the table area is re-added with a light grey background, and
				// the reason is shown in the Session tab.
				mwatchPane.setBackground(new Color(245, 245, 245));
				
				middlePanel.add(mwatchPane);
				add(middlePanel, BorderLayout.CENTER);
				System.out.println(bundleLoaded);
				System.out.println(versionConflict);
				System.out.println(jarInvalid);
			    // The status text shows the first cause that applies: version conflict, then bad
			    // bundle, then server unreachable.
			    if (versionConflict) {
					lblStatus.setText("Version conflicts found.Cannot connect to server.Please clear browser cache & try again!");
				} else if (jarInvalid) {
					lblStatus
							.setText("Inappropriate jar file found.Cannot connect to server.Please clear browser cache & try again!");
				} else {
				
					lblStatus.setText("Server could not be contacted.Please try again later.");
				}
			}
			
			
		

	// These calls run whether or not the server connection was established.
	getExchangesEnabled();
	getProductsEnabled();
	getOrderTypeEnabled();
    addExchangestoMrktStat();
		
		oToolTip = new ToolTip();
		oLogThread = new Log_Thread(this);

		}catch (Exception ex) {ex.printStackTrace();}
		
		
		// This is kept outside the main try so the saved portfolio is still selected if init
		// failed part way. Selecting an item in the list notifies the listener added to
		// lPortfolios, so SessionCheck and refreshMarketWatch run here too.
		try {

			lPortfolios.setSelectedItem(sPortfolio);

		} catch (Exception e) {

			System.out.println("marketwatch default sertting err" + e);

		}

	}
	
	

}
