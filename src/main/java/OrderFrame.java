/*
 * Builds and runs one buy or sell order-entry window for a single scrip, for either a regular or
 * an after-market order, across several exchange codes. The constructor calls jbInit. That method
 * reads the exchange from aObj[0], fetches the tick size and multiplier from a servlet, lays out a
 * label row and an input row in window_Setup, fills in defaults in setValues, and then wires the
 * listeners. Submitting takes two steps: Submit_actionPerformed validates the fields into the
 * oSubmit vector and relabels the button Confirm, and a second press runs Submit_Performed, whose
 * put_Order sends oSubmit to a servlet and shows the reply. Inner key adapters and a custom focus
 * traversal policy drive keyboard use, and the GTD and GTDys validities share calendar fields that
 * are captured when the validity is chosen.
 */
import com.cyvitia.mw.classes.CScripInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

/**
 * Holds every widget and all order state for one window. The layout, validation and submit code
 * share the fields below, and each inner adapter reaches them through the enclosing instance
 * rather than through its own copy.
 */
public class OrderFrame extends JFrame implements Serializable
{

	/**
	 * The row passed in by the caller. The code reads it by index: 0 is the exchange code, 1 the
	 * scrip name, 2 the series, 3 the value sent with tick and circuit requests, 4 is read only on
	 * the BSE market branch, 7 the expiry text, 8 the option text, 9 the disclosed quantity, 11
	 * the lot size, 12 the title text, and 13 is both the oScripMap key and the second item of the
	 * order.
	 */
	Object aObj[];
	Dimension screenSize;
	Dimension frameSize;
	/**
	 * Gets aObj[2] for NSE, MCX and BSE, and setValues copies index 0 into jtSeries.
	 */
	Vector oSeries =new Vector(); 
	Vector oTradeDel =new Vector(); 
	/**
	 * Validity names for this exchange. setValues copies them into jcValidity by fixed index, so
	 * each branch must add exactly as many items as it later reads back.
	 */
	Vector oValidity =new Vector(); 
	/**
	 * Display names of the order types after addOrderType has mapped the codes that come from
	 * qApp.oOrderType.
	 */
	Vector oOrdTyp=new Vector();
	/**
	 * Payload for the order servlet. It is recreated at the start of every Submit_actionPerformed,
	 * and put_Order sends it as one serialized Vector.
	 */
	Vector oSubmit;
	TimeZone tz1=TimeZone.getTimeZone("Asia/Calcutta");
	JLabel jlOrderType  = new JLabel( " OrderType " );
	JLabel jlSeries     = new JLabel( " Series " );
	JLabel jlScripName  = new JLabel( " ScripName " );
	JLabel jlTotalQty   = new JLabel( " TotalQty " );
	JLabel jlPrice      = new JLabel( " Price " );
	JLabel jlDiscQty    = new JLabel( " DiscQty " );
	JLabel jlValidity   = new JLabel( " Validity " );
	JLabel jlPCode      = new JLabel( " PCode " );
	JLabel jlTriggerPrice = new JLabel( " Trigger " );
	
	/**
	 * Created only by the derivative and commodity layouts in window_Setup. For NSE and BSE they
	 * stay null, so any code that touches them must run only for the other exchange codes.
	 */
	JLabel jlExpiryDate;
	JLabel jlOption;
	JLabel jlInstrument;
	JLabel jlStrikePrice;

	JLabel jlValidtill=new JLabel ("  Days/Date  ");

	JComboBox jcOrderType = new JComboBox();
	JComboBox jcValidity =new JComboBox();
	JComboBox jcPCode =new JComboBox();
	
	/**
	 * Text Field to Hold the Touchline Values
	 */
	JTextField jtSeries=new JTextField(3);// row 1
	JTextField jtScripName=new JTextField(9); // row 1
	JTextField jtTotalQty=new JTextField(5);// row 2
	JTextField jtPrice=new JTextField(6); // row 2
	JTextField jtDiscQty=new JTextField(5); // row 2
	JTextField jtTriggerPrice= new JTextField(5);//row 2
	/**
	 * window_Setup creates these only for exchanges other than NSE and BSE. GetExpirydate reads
	 * jtExpiryDate, and it is reached only through the GTD and GTDys validities, which setValues
	 * offers for NCDEX and ICEX alone.
	 */
	JTextField jtExpiryDate;
	JTextField jtOption;
	/**
	 * Holds either a date picked as dd-MM-yyyy (for GTD) or a typed day count (for GTDys). It is
	 * enabled only while one of those validities is selected.
	 */
	JTextField jtGTD=new JTextField();
	/**
	 * Date string appended to oSubmit by the NCDEX, ICEX and fallback submit branches.
	 * valid_Validity writes it only on success, so otherwise it keeps its last value, which starts
	 * out empty.
	 */
	String sGTD_toSend="";
	
	JButton jbMrktDepth = new JButton( "MkDpt" );
	JButton jbSubmit = new JButton( "SUBMIT" );
	JButton jbCalendar=new JButton();

	/**
	 * Two rows: jp1 gets the labels and jp2 the matching inputs, and both use the left-aligned
	 * FlowLayout below.
	 */
	GridLayout gridLayout = new GridLayout( 2, 1 );
	FlowLayout flowLayout = new FlowLayout( FlowLayout.LEFT );
	NESTCalendar nCal;
	JPanel centerPanel = new JPanel();
	

	// Panels holding the labels (row 1) and the input fields (row 2)

	JPanel jp1 = new JPanel();
	JPanel jp2=new JPanel();
	

	Color cButtonSell = new Color(248,185,182);
    Color cButtonFore =Color.WHITE;
    Color cButtonBuy =new Color (231,231,254);
	/**
	 * setValues sets this to the buy or sell color, and jbInit applies it to the panels
	 * afterwards. It is null until setValues runs.
	 */
	Color cBackground;
	
	// Storing the Order Type
	String sType;
	
	/**
	 * Price text used to prefill jtPrice. The order-type listener also puts it back whenever Limit
	 * or SL-L is chosen.
	 */
	String sTouchlineInfo = null;
	// Rule for Validating the Fields
	String sValidationRule = "1";
	/**
	 * 3 for a buy frame and 4 for a sell frame, set by setValues. ValidTrigPrice maps it back to
	 * Buy or Sell for the trigger-side check.
	 */
	String sBuySell="";
	
	
	String sValid="";
	/**
	 * Tick size and power-of-ten multiplier, as text, from the tick servlet. They stay N/A until
	 * GetTickSize fills them, and the price arrow keys and validTickSize parse them as numbers.
	 */
	String sTickSize="N/A";
	String sMultiplier="N/A";
	
	TimeZone tz=TimeZone.getTimeZone("Asia/Calcutta");
	/**
	 * Validity window for GTD and GTDys, captured by jcValidity_ActionPerformed when one of those
	 * is picked. cToday and cToday1 are that moment, cExpiry is parsed from the expiry field, and
	 * cSevenDays is eight days after that moment.
	 */
	Calendar cToday;
	Calendar cToday1;	
	Calendar cExpiry;
	Calendar cSevenDays;	
  	
	/**
	 * Set from sTickSize on each validTickSize call and shown in the tick-size error message.
	 */
	double fTickSize=0;
    
   	public QuoteApplet qApp;
	
	/**
	 * Reference for warning Dialogue
	 */
	warningDialog warning;
	/**
	 * Exchange to be used
	 */
	 String sExch;
	 /**
	  * Message for the last failed check. Each validation method sets it before returning false,
	  * and the caller shows it in a dialog.
	  */
	 String validVal;
	 
	// to Store Lot Quantity for FNO
	int iLotQty=0;
	 
	 // True for Order, false for AMO
	 boolean bOrderType;
	 boolean bReturn;
	 /**
	  * GetCktLimit fills these from elements 1 and 2 of its servlet reply. They are null until
	  * then, or if that call fails.
	  */
	 String lowPriceRange=null;
	 String highPriceRange=null;
	
	 
	 	/**
		 * Parameterized Constructor
		 * @param qa
		 * @param cType
		 * @param sTouchLine
		 * @param aObject
		 * @param bOrderTp
		 */
		public OrderFrame( QuoteApplet qa, String cType,String sTouchLine, Object[] aObject, boolean bOrderTp) 
			{
			// These must be stored before jbInit runs, because the layout, the tick lookup and the
			// defaults all read aObj, sType, sTouchlineInfo and bOrderType.
			qApp = qa;
			aObj=aObject;
			
			sType = cType; // Buy or Sell Frame
			sTouchlineInfo=sTouchLine;
			bOrderType=bOrderTp;
			
			try
			{
				
				
				// An exception inside jbInit is only printed. The frame is then still placed and
				// shown with whatever was built before the failure.
				try
				{
					jbInit();
				}
				catch ( Exception e2)
				{
					System.out.println("e2"+e2);
				}

				Toolkit tKit = Toolkit.getDefaultToolkit();
				screenSize = tKit.getScreenSize();
				frameSize = getSize();
				System.out.println("framesize"+frameSize);
				// getSize returns the size that window_Setup gave the frame. Example: on a
				// 1280x1024 screen a 720x120 frame lands at x = (1280-720)/2-125 = 155 and y =
				// (1024-120)/2+292 = 744, which is left of center and near the bottom.
				setLocation( ( screenSize.width - frameSize.width ) / 2 - 125, ( screenSize.height - frameSize.height ) / 2 +292);
				setVisible( true);
				
			}
			catch (Exception e2)
			{
				System.out.println("Exception-->"+e2);
				e2.printStackTrace();

			}
		}

	
	/**
	 * Method to Initialize the Screen
	 */
	void jbInit()
		{
			// Builds the window in a fixed order: exchange, button styling, tick lookup, layout,
			// focus policy, listeners, and defaults from setValues. Only after those come the
			// order-type and submit listeners and the panel colors, which depend on the defaults.
			setResizable( false );
			getContentPane().add( centerPanel );
			centerPanel.setLayout( gridLayout );
			// sExch must be set before GetTickSize, window_Setup and setValues, because all
			// three branch on it.
			sExch=(String)aObj[0];
			
			Font fButton = new Font( "Verdana", Font.BOLD, 11 );
			SoftBevelBorder sbb = new SoftBevelBorder( SoftBevelBorder.RAISED );
			
			jbSubmit.setFont( fButton );
			jbSubmit.setBorder( sbb );
			
			jbMrktDepth.setFont( fButton );
			jbMrktDepth.setBorder( sbb );
			
			jbCalendar.setFont( fButton );
			jbCalendar.setBorder( sbb );
			
						 		
			// A network request made while the frame is still being built. Its reply supplies
			// sTickSize and sMultiplier for the price arrows and for validTickSize.
			GetTickSize();
			
			window_Setup();
			// Replaces the default traversal, so Tab follows the order-entry sequence and skips
			// the price and trigger fields while they are disabled.
			MyOwnFocusTraversalPolicy newPolicy = new MyOwnFocusTraversalPolicy();
			setFocusTraversalPolicy(newPolicy);
			jcOrderType.setPopupVisible(false);
			jcValidity.setPopupVisible(false);
			jcPCode.setPopupVisible(false);
			
			// Quantity is the first field to take focus. The traversal policy also names it as the
			// default and first component.
			jtTotalQty.requestFocusInWindow();
			jtSeries.setEditable(false);
			jtPrice.select(0,jtPrice.getText().trim().length());
			jtPrice.setSelectedTextColor(Color.GRAY);
			
			// GTD entry stays off until jcValidity_ActionPerformed enables it for GTD or GTDys.
			jtGTD.setEnabled(false);
			jbCalendar.setEnabled(false);
						
			// Each key adapter gets this frame so that it can dispose of it before asking the
			// applet for another order window.
			jbMrktDepth.addKeyListener( new keyMrkt_adapter( this ) );
			jbSubmit.addKeyListener( new key_adapter( this ) );
			jtTotalQty.addKeyListener( new totalQtyKey_adapter( this ) );
			jcOrderType.addKeyListener( new Qtykey_adapter( this ) );
			jtPrice.addKeyListener( new priceKey_adapter( this ) );
			
			jbCalendar.addActionListener(new ActionListener()
			{
				public void actionPerformed ( ActionEvent ex)
				{
					jbCalendar_actionPerformed();
				}
			});
					
			
			// The focus listeners select the whole field on entry, so typed digits replace the old
			// value instead of being appended to it.
			jtPrice.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent fe)
				{
					jtPrice_focusGained(fe);
				}
			});
			
			jtTotalQty.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent fe)
				{
					jtTotal_focusGained(fe);
				}
			});
			jtDiscQty.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent fe)
				{
					jtDiscQty_focusGained(fe);
				}
			});
			
			
			jtTotalQty.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent fe)
				{
					jtTotal_focusGained(fe);
				}
			});
			
			jtTriggerPrice.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent fe)
				{
					jtTriggerPrice_focusGained(fe);
				}
			});
			 
			
			// This listener is added before setValues fills jcValidity. Adding the first validity
			// item to the empty combo selects it and fires this listener once, which runs the
			// branch that clears and disables GTD entry.
			jcValidity.addActionListener(new ActionListener()
			{
			public void actionPerformed ( ActionEvent ex)
			{
			
				      jcValidity_ActionPerformed();
			}
			});
			
			// Qtykey_adapter is shared by the three combos and the disclosed quantity. It handles
			// Enter, Escape, the window-switch keys and the CNC shortcut, but it does not filter
			// characters.
			jtTriggerPrice.addKeyListener( new Trigger_adapter( this ) );
			jcValidity.addKeyListener( new Qtykey_adapter( this ) );
			jcPCode.addKeyListener( new Qtykey_adapter( this ) );
			jtDiscQty.addKeyListener( new Qtykey_adapter( this ) );
			
			jbCalendar.addKeyListener(new CalKey_adapter(this));
								
			jbSubmit.setPreferredSize( new Dimension( 60, 25 ) );
			jbMrktDepth.setPreferredSize( new Dimension( 60, 25 ) );
			jtGTD.setPreferredSize(new Dimension(75,25));
			jbCalendar.setPreferredSize(new Dimension(23,25));
			
			jbCalendar.setText("C");
			
			jbSubmit.setFocusPainted(true);
			jbMrktDepth.setFocusPainted(true);
			// Defaults go in before the order-type listener is added below, so selecting Limit
			// inside setValues does not run that listener. The trigger field is disabled
			// explicitly a few steps later instead.
			setValues();
			
			// Leaving the button drops an armed confirmation, so the next press validates again
			// before anything is sent.
			jbSubmit.addFocusListener( new FocusListener()
			{
				public void focusLost( FocusEvent fe)
				{
					jbSubmit.setText("SUBMIT");
				}
				public void focusGained(FocusEvent e)
				{
				}
				
			});
			// Sets price and trigger availability for each order type. Market and SL-M fix the
			// price at 0 and disable it, while Limit and SL-L restore the touchline price. Only
			// SL-L and SL-M enable the trigger. Submit sends 0 for a disabled trigger without
			// checking it, so this state decides whether the trigger is validated.
			jcOrderType.addActionListener( new ActionListener()
			{	
				public void actionPerformed ( ActionEvent e )
				{
					
					if (((String)jcOrderType.getSelectedItem()).trim().equals("Market"))
					{
						jtTriggerPrice.setText("");
						jtTriggerPrice.setEnabled(false);
						jtPrice.setText("0");
						jtPrice.setEnabled(false);
						
						if( sExch.equals("BSE"))
						{
							String sPrc="";
							if ( sType.equals("B") )
							{
									sPrc= (float)(Double.parseDouble((String)aObj[4])*1.05) + "";										
							}
							else
							{
									sPrc= (float)(Double.parseDouble((String)aObj[4])*0.95) + "";										
							}
						}
						else
						{
							jtPrice.setText("0");
						}
							jtPrice.setEnabled(false);
					}
					else if (((String)jcOrderType.getSelectedItem()).trim().equals("Limit"))
					{
						
						jtTriggerPrice.setText("");
						jtTriggerPrice.setEnabled(false);
						// Limit and SL-L put sTouchlineInfo back into the price field, overwriting
						// any price typed earlier.
						jtPrice.setText(sTouchlineInfo);
						jtPrice.setEnabled(true);
					
					}
					else if (((String)jcOrderType.getSelectedItem()).trim().equals("SL-L"))
					{
						jtTriggerPrice.setEnabled(true);
						jtPrice.setText(sTouchlineInfo);
						jtPrice.setEnabled(true);
						
					}
					else if (((String)jcOrderType.getSelectedItem()).trim().equals("SL-M"))
					{
						jtTriggerPrice.setEnabled(true);
						jtPrice.setText("0");
						jtPrice.setEnabled(false);
					} 				
				} 		
			} );
		
			jcValidity.setBackground(Color.WHITE);
			jcPCode.setBackground(Color.WHITE);
			
			jtScripName.setEditable(false);
					
			// Limit is the default order type and has no trigger, so the field starts disabled to
			// match.
			jtTriggerPrice.setEnabled(false);
					
			// Adding jp1 first puts the label row above the input row in the two-row grid.
			centerPanel.add(jp1);
			centerPanel.add(jp2);
			
			
			centerPanel.setBorder( BorderFactory.createEtchedBorder());
			// setValues set cBackground above, which is why the panels are colored only now.
			centerPanel.setBackground(cBackground);
			
			jp1.setBackground( cBackground);
			jp2.setBackground(cBackground);
			
			// The button label is the state. SUBMIT validates and builds oSubmit, and Confirm
			// sends it. Any other label does nothing.
			jbSubmit.addActionListener( new ActionListener()
			{
			
				public void actionPerformed ( ActionEvent e )
				{
					if (( jbSubmit.getText()).equals("SUBMIT"))
					{
						Submit_actionPerformed();
					}
					else if ((jbSubmit.getText()).equals("Confirm"))
					{
						Submit_Performed();
					}
								
				}
			} );
			
			jbMrktDepth.addActionListener( new ActionListener()
			{
			
				public void actionPerformed ( ActionEvent e )
				{
					marketDepth_actionPerformed(e );
				}
			} 
			);
		}
	
		public void jtPrice_focusGained ( FocusEvent fe )
		{
			jtPrice.selectAll();
		}
			
		public void jtTotal_focusGained ( FocusEvent fe )
		{
			jtTotalQty.selectAll();
		}
			
		public void jtTriggerPrice_focusGained( FocusEvent fe )
		{
			jtTriggerPrice.selectAll();
		}
			
		/**
		 * Creates a new calendar on each press, seeded with cToday1. The button is enabled only
		 * after GTD is selected, and that selection also sets cToday1.
		 */
		public void jbCalendar_actionPerformed()
		{
			System.out.println("Clicked on Calendar");
			
			
				
			nCal= new NESTCalendar(cToday1,false,this,1,null);
		}		

		public void jtDiscQty_focusGained( FocusEvent fe )
		{
			jtDiscQty.selectAll();
		}
			
	
	
	// Arrange Window 
	public void window_Setup()
	{
		

	// Builds the two rows for the exchange code. In jp1, each label is followed by a blank JLabel
	// spacer sized to sit over its field in jp2. NSE and BSE share a layout 720 pixels wide. The
	// derivative and commodity codes add option and expiry fields, and ICEX, NCDEX and MCX also
	// add the GTD field and calendar button, widening the frame to 920. An unknown code adds
	// nothing, so both rows stay empty.
	if ( sExch.equals("NSE"))
	{
		jp1.setLayout(flowLayout);
		jp2.setLayout(flowLayout);
		
		
		// Both rows get the frame's width so that FlowLayout wraps at the same point in each.
		setSize(720,120);
		jp1.setSize(new Dimension(720,40));
		jp2.setSize(new Dimension(720,40));
		
		jp1.add(jlOrderType);
		jp1.add(jlSeries);
		jp1.add(new JLabel("  ")); 
		
		jp1.add(jlScripName);
		jp1.add(new JLabel("     ")); 
		jp1.add(jlTotalQty);
		jp1.add(new JLabel("     ")); 
		
		jp1.add(jlPrice);
		jp1.add(new JLabel("     ")); 
		
		jp1.add(jlDiscQty);
		jp1.add(new JLabel("")); 
		jp1.add(jlValidity);
		jp1.add(new JLabel(" ")); 
		
		jp1.add(jlPCode);
		jp1.add(new JLabel("    ")); 
		jp1.add(jlTriggerPrice);
		jp1.add(new JLabel("       ")); 
		jp1.add(jbMrktDepth);
		
		jp2.add(jcOrderType);
		jp2.add(jtSeries);
		jp2.add(jtScripName);
		jp2.add(jtTotalQty);
		
		jp2.add(jtPrice);
		jp2.add(jtDiscQty);
		jp2.add(jcValidity);
		jp2.add(new JLabel(""));
		
		jp2.add(jcPCode);
		jp2.add(jtTriggerPrice);
		jp2.add(new JLabel("  "));
		
		jp2.add(jbSubmit);
		
		
		jcOrderType.setBackground(Color.WHITE);
		jtTotalQty.requestFocusInWindow();
	}
	else if ( sExch.equals("BSE"))
	{
		jp1.setLayout(flowLayout);
		jp2.setLayout(flowLayout);
		
		setSize(720,120);
		jp1.setSize(new Dimension(720,40));
		jp2.setSize(new Dimension(720,40));
		
		
		jp1.add(jlOrderType);
		jp1.add(jlSeries);
		jp1.add(new JLabel("  ")); 
		
		jp1.add(jlScripName);
		jp1.add(new JLabel("     ")); 
		jp1.add(jlTotalQty);
		jp1.add(new JLabel("     ")); 
		
		jp1.add(jlPrice);
		jp1.add(new JLabel("      ")); 
		
		jp1.add(jlDiscQty);
		jp1.add(new JLabel("")); 
		jp1.add(jlValidity);
		jp1.add(new JLabel("")); 
		
		jp1.add(jlPCode);
		jp1.add(new JLabel("     ")); 
		jp1.add(jlTriggerPrice);
		jp1.add(new JLabel("      ")); 
		
		
		jp1.add(jbMrktDepth);
		
		jp2.add(jcOrderType);
		jp2.add(jtSeries);
		jp2.add(jtScripName);
		jp2.add(jtTotalQty);
		
		jp2.add(jtPrice);
		jp2.add(jtDiscQty);
		jp2.add(jcValidity);
		jp2.add(new JLabel(""));
		
		jp2.add(jcPCode);
		jp2.add(jtTriggerPrice);
		jp2.add(new JLabel("  "));
		
		jp2.add(jbSubmit);
		
		jcOrderType.setBackground(Color.WHITE);
		jtTotalQty.requestFocusInWindow();
		
	}
	
	else if(sExch.equals("NFO") || sExch.equals("CDS") || sExch.equals("NMCE") || sExch.equals("ICEX"))
	{
		jp1.setLayout(flowLayout);
		jp2.setLayout(flowLayout);
		
		// ICEX is the only code in this group that gets the GTD date column, so it alone needs the
		// wider frame.
		if(sExch.equals("ICEX"))
		{
			setSize(920,120);		
			jp1.setSize(new Dimension(880,40));
			jp2.setSize(new Dimension(880,40));
		}		
		
		else
		{
			setSize(790,120);
			jp1.setSize(new Dimension(790,40));
			jp2.setSize(new Dimension(790,40));
		}
		
		jlInstrument=new JLabel("Instrmnt");
		jlExpiryDate =new JLabel ("ExprDate");
		jlOption=new JLabel ("Option");
		jlStrikePrice=new JLabel ("StrikePrc");
		
		
		// Created here rather than as field initializers. setValues and GetExpirydate use these
		// fields, so window_Setup must run before either of them.
		jtExpiryDate =new JTextField(6);
		jtExpiryDate.setEditable(false);
		jtExpiryDate.setCaretPosition(0);
		jp1.add(jlOrderType);
		jp1.add(new JLabel(" ")); 
		
		jp1.add(jlOption);
		jp1.add(new JLabel("   ")); 
		jp1.add(jlScripName);
		jp1.add(new JLabel("     ")); 
		
		
		jp1.add(jlTotalQty);
		jp1.add(new JLabel("     ")); 
		
		jp1.add(jlPrice);
		jp1.add(new JLabel("     ")); 
		jp1.add(jlStrikePrice);
		jp1.add(new JLabel("")); 
		jp1.add(jlValidity);
		jp1.add(new JLabel("")); 
		if(sExch.equals("ICEX"))
		{
			jp1.add(jlValidtill);
			jp1.add(new JLabel("          ")); 
		}
		jp1.add(jlPCode);
	
		jp1.add(new JLabel("     ")); 
		jp1.add(jlExpiryDate);
		jp1.add(new JLabel("    ")); 
		
		jp1.add(jlTriggerPrice);
		jp1.add(new JLabel("   ")); 
		
		jp1.add(jbMrktDepth);
		jtOption=new JTextField(3);
		jtOption.setEditable(false);
		// Disclosed quantity is read-only for these codes, and submit sends 0 for them whatever
		// the field shows.
		jtDiscQty.setEditable(false);
		jtDiscQty.setCaretPosition(0);
		jp2.add(jcOrderType);
		jp2.add(new JLabel(""));
		jp2.add(jtOption);
		jp2.add(jtScripName);
		jp2.add(jtTotalQty);
		
		jp2.add(jtPrice);
		jp2.add(jtDiscQty);
		jp2.add(jcValidity);
		if(sExch.equals("ICEX"))
		{
			jp2.add(jtGTD);
			jp2.add(jbCalendar);
		}
		jp2.add(jcPCode);
		jp2.add(jtExpiryDate);
	
		jp2.add(jtTriggerPrice);
		
		jp2.add(new JLabel(" "));
		
		jp2.add(jbSubmit);
		
		jcOrderType.setBackground(Color.WHITE);
		jtTotalQty.requestFocusInWindow();
		
	}
	else if ( sExch.equals("NCDEX") || sExch.equals("MCX"))
	{
		jp1.setLayout(flowLayout);
		jp2.setLayout(flowLayout);
				
				setSize(920,120);		
				jp1.setSize(new Dimension(880,40));
				jp2.setSize(new Dimension(880,40));
				
						
				jlInstrument=new JLabel("Instrmnt");
				jlExpiryDate =new JLabel ("ExprDate");
				jlOption=new JLabel ("Option");
				jlStrikePrice=new JLabel ("StrikePrc");
				
				
				jtExpiryDate =new JTextField(6);
				jtExpiryDate.setEditable(false);
				jtExpiryDate.setCaretPosition(0);
				jp1.add(jlOrderType);
				jp1.add(new JLabel(" ")); 
				
				jp1.add(jlOption);
				jp1.add(new JLabel("   ")); 
				jp1.add(jlScripName);
				jp1.add(new JLabel("     ")); 
				
				
				jp1.add(jlTotalQty);
				jp1.add(new JLabel("     ")); 
				
				jp1.add(jlPrice);
				jp1.add(new JLabel("      ")); 
				jp1.add(jlDiscQty);
				jp1.add(new JLabel(" ")); 
				jp1.add(jlValidity);
				jp1.add(new JLabel("     ")); 
				jp1.add(jlValidtill);
				jp1.add(new JLabel("          ")); 
				jp1.add(jlPCode);
			
				jp1.add(new JLabel("     ")); 
				jp1.add(jlExpiryDate);
				jp1.add(new JLabel("   ")); 
				
				jp1.add(jlTriggerPrice);
				jp1.add(new JLabel("   ")); 
				
				jp1.add(jbMrktDepth);
				jtOption=new JTextField(3);
				jtOption.setEditable(false);
				jtDiscQty.setCaretPosition(0);
				jp2.add(jcOrderType);
				jp2.add(new JLabel(""));
				jp2.add(jtOption);
				jp2.add(jtScripName);
				jp2.add(jtTotalQty);
				
				jp2.add(jtPrice);
				jp2.add(jtDiscQty);
				jp2.add(jcValidity);
				
				// NCDEX and MCX always show the GTD field and calendar. They become usable only
				// when GTD or GTDys is in the validity list, which setValues adds for NCDEX.
				jp2.add(jtGTD);
				jp2.add(jbCalendar);
					
				jp2.add(jcPCode);
				jp2.add(jtExpiryDate);
			
				jp2.add(jtTriggerPrice);
				jp1.add(new JLabel("  "));
				
				jp2.add(jbSubmit);
				
				jcOrderType.setBackground(Color.WHITE);
				jtTotalQty.requestFocusInWindow();
		}
	}
	public void jcValidity_ActionPerformed()
	{
		// GTD takes a date only from the calendar, so the field is read-only. GTDys takes a typed
		// day count, so the calendar is off. Both capture the validity window at the moment of
		// selection, so a frame left open past midnight still checks against the day the choice
		// was made. Any other validity clears and disables the field.
		String sValidity=jcValidity.getSelectedItem().toString();
		try
		{
		
			if (sValidity.equals("GTD"))
			{
				jtGTD.setText("");			
				jbCalendar.setEnabled(true);
				jtGTD.setEditable(false);
				jtGTD.setEnabled(true);
				// cExpiry comes from the expiry text. If that text cannot be parsed, cExpiry is
				// the current moment, which leaves no date inside the window.
				cExpiry=GetExpirydate();
				cSevenDays=Calendar.getInstance(tz);	
				// Eight days ahead. cSevenDays is taken before any date that is checked later, so
				// on NCDEX a date seven days from now passes the before() test and one eight days
				// from now does not.
				cSevenDays.add(Calendar.DATE,8);
							
				cToday=Calendar.getInstance(tz);
				
				
				cToday1=Calendar.getInstance(tz);			
				
			}	
			else if (sValidity.equals("GTDys"))						
			{
				jtGTD.setText("");
				jbCalendar.setEnabled(false);
				jtGTD.setEnabled(true);
				jtGTD.setEditable(true);
			
				
				cExpiry=GetExpirydate();
				cSevenDays=Calendar.getInstance(tz);	
				cSevenDays.add(Calendar.DATE,8);
			
				cToday=Calendar.getInstance(tz);
				
				
				cToday1=Calendar.getInstance(tz);			
				
			}
			else
			{
				
				jtGTD.setText("");
				jtGTD.setEnabled(false);
				jbCalendar.setEnabled(false);
				
			}	
		}
		catch ( Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Fills the defaults for each exchange code: buy/sell code, title, colors, validity list,
	 * products, order types and the starting text of each field. Only one branch runs. Lot-based
	 * codes parse aObj[11] into iLotQty and start the quantity at one lot. BSE, NMCE and ICEX omit
	 * SL-M, and NFO, CDS, NMCE and ICEX drop the CNC product. If sType is neither B nor S,
	 * sBuySell stays empty and cBackground stays null.
	 */
	void setValues()
	{
		
		// FOR NSE, and MCX, whose aObj the applet fills as for a cash scrip (no lot or expiry)
		if (sExch.equals("NSE") || sExch.equals("MCX"))
		{
			
			if( sType.equals( "B" ))
			{ 
				sBuySell = "3";
				if ( bOrderType)
				{	
					// After-market frames differ here only in the title. bOrderType also picks the
					// servlet in put_Order.
					setTitle( sExch +" ..... Buy Order ..... "+ aObj[12].toString());
				} 
				else
				{
					setTitle( sExch +" .....After Market Buy Order ..... "+ aObj[12].toString());
				}
				cBackground = new Color(168,168,255);
				jbMrktDepth.setForeground(Color.BLACK);
				jbSubmit.setForeground(Color.BLACK);
				jbMrktDepth.setBackground(cButtonBuy);
				jbSubmit.setBackground(cButtonBuy);
				
			}
			else if (sType.equals("S"))
			{
				sBuySell="4";
				
				if ( bOrderType)
				{	setTitle( sExch +" ..... Sell Order ..... "+ aObj[12].toString()); } 
				else
				{ setTitle( sExch +" .....After Market Sell Order ..... "+ aObj[12].toString());}
				
				cBackground = new Color( 225,0,0);
                jbMrktDepth.setForeground(cButtonFore);
				jbSubmit.setForeground(cButtonFore);
				jbMrktDepth.setBackground(cButtonSell);
				jbSubmit.setBackground(cButtonSell);
			}
			
					
			oSeries.add((String)aObj[2] );
			
			// NSE and MCX offer DAY and IOC, and the two addItem calls below read exactly these
			// two.
			oValidity.add( "DAY" );
			oValidity.add( "IOC" );
			jtScripName.setText(aObj[1].toString() );
			
			jtScripName.setHorizontalAlignment( JTextField.LEFT );
			jtScripName.setCaretPosition( 0 );
			
			addProducts();
			
			// MIS is selected only if addProducts found it. For a non-editable combo,
			// setSelectedItem leaves the selection unchanged when the value is not in the list.
			jcPCode.setSelectedItem( "MIS" );
			
			addOrderType();
			for (int i =0 ; i < oOrdTyp.size() ; i++ )
			{
				jcOrderType.addItem((String)oOrdTyp.get( i ));
			}
			// Limit is the label that addOrderType maps from L. The listener that acts on this
			// selection is attached only after setValues returns.
			jcOrderType.setSelectedItem( "Limit" );
			jtSeries.setText((String)oSeries.get(0));
			
			// These indexes must match the items added to oValidity above. Changing that list
			// means changing these reads as well.
			jcValidity.addItem((String)oValidity.get(0));
			jcValidity.addItem((String)oValidity.get(1));
			
			jtDiscQty.setText( "0" );
			jtPrice.setText( sTouchlineInfo);
		}
		
			// FOR BSE
			
		else if (sExch.equals("BSE"))
			{
			
			if( sType.equals( "B" ))
			{ 
				sBuySell = "3";
				if ( bOrderType)
				{	setTitle( "BSE ..... Buy Order ..... "+ aObj[12].toString()+" ..... "+aObj[3].toString()); } 
				else
				{ setTitle( "BSE ..... After Market Buy Order ..... "+ aObj[12].toString()+" ..... "+aObj[3].toString());}
				
				cBackground = new Color(168,168,255);
				jbMrktDepth.setForeground(Color.BLACK);
				jbSubmit.setForeground(Color.BLACK);
				jbMrktDepth.setBackground(cButtonBuy);
				jbSubmit.setBackground(cButtonBuy);
				
			}
			else if (sType.equals("S"))
			{
				sBuySell="4";
				
				if ( bOrderType)
				{	setTitle( "BSE ..... Sell Order ..... "+ aObj[12].toString()+" ..... "+aObj[3].toString()); } 
				else
				{ setTitle( "BSE ..... After Market Sell Order ..... "+ aObj[12].toString()+" ..... "+aObj[3].toString());}
				
				cBackground = new Color( 225,0,0);
				jbMrktDepth.setForeground(cButtonFore);
				jbSubmit.setForeground(cButtonFore);
				jbMrktDepth.setBackground(cButtonSell);
				jbSubmit.setBackground(cButtonSell);
			}
			
					
			oSeries.add((String)aObj[2]);
			oValidity.add( "DAY" );
			// BSE puts GTC between DAY and IOC, and three indexed reads copy all of them.
			oValidity.add( "GTC" );
			oValidity.add( "IOC" );
			
			jtScripName.setText(aObj[1].toString());
			jtScripName.setHorizontalAlignment( JTextField.LEFT );
			jtScripName.setCaretPosition( 0 );
			jtSeries.setText((String)oSeries.get( 0 ));
			addProducts();
			jcPCode.setSelectedItem( "MIS" );
			
			addOrderType();
			for (int i =0 ; i < oOrdTyp.size() ; i++ )
			{
				// BSE skips SL-M, so its order-type combo has no stop-loss market choice.
				if  ( !oOrdTyp.get(i).equals("SL-M"))
				{
					jcOrderType.addItem((String)oOrdTyp.get( i ));
				
				}
			}
			jcOrderType.setSelectedItem( "Limit" );
			jcValidity.addItem((String)oValidity.get(0));
			jcValidity.addItem((String)oValidity.get(1));
			jcValidity.addItem((String)oValidity.get(2));
			
			jtDiscQty.setText( "0" );
			jtPrice.setText( sTouchlineInfo);
		}	
		
			// FOR NFO
			
		else if ( sExch.equals("NFO"))
		{
			// The lot size drives the starting quantity and the arrow-key step in
			// totalQtyKey_adapter.
			iLotQty=Integer.parseInt((String)aObj[11]);
			
			if( sType.equals( "B" ))
			{ 
				sBuySell = "3";
				if ( bOrderType)
				{	setTitle( sExch +"..... Buy Order ..... "+ aObj[12].toString().trim());} 
				else
				{	setTitle( sExch +"..... After Market Buy Order ..... "+ aObj[12].toString().trim()); }
				cBackground = new Color(168,168,255);
				jbMrktDepth.setForeground(Color.BLACK);
				jbSubmit.setForeground(Color.BLACK);
				jbMrktDepth.setBackground(cButtonBuy);
				jbSubmit.setBackground(cButtonBuy);
				
			}
			else if (sType.equals("S"))
			{
				sBuySell="4";
				if ( bOrderType)
				{	setTitle( sExch +"..... Sell Order ..... "+ aObj[12].toString().trim()); } 
				else
				{ setTitle( sExch +"..... After Market Sell Order ..... "+ aObj[12].toString().trim());}
				cBackground = new Color( 225,0,0);
                jbMrktDepth.setForeground(cButtonFore);
				jbSubmit.setForeground(cButtonFore);
				jbMrktDepth.setBackground(cButtonSell);
				jbSubmit.setBackground(cButtonSell);
			}
			
			oValidity.add( "DAY" );
			oValidity.add( "IOC" );
			
			jtScripName.setText(aObj[1].toString());
			jtScripName.setHorizontalAlignment( JTextField.LEFT );
			jtScripName.setCaretPosition( 0 );
			
			
			addProducts();
			// CNC is removed for this code, so the product combo offers only the remaining
			// products from qApp.oProducts.
			jcPCode.removeItem("CNC");
			jcPCode.setSelectedItem( "MIS" );
			
			addOrderType();
			for (int i =0 ; i < oOrdTyp.size() ; i++ )
			{
				jcOrderType.addItem((String)oOrdTyp.get( i ));
			}
			
			jcOrderType.setSelectedItem( "Limit" );
			jcValidity.addItem((String)oValidity.get(0));
			jcValidity.addItem((String)oValidity.get(1));
			
			jtOption.setText(aObj[8].toString());
			jtExpiryDate.setText(aObj[7].toString());
			// Disclosed quantity is shown from aObj[9] but not sent: every NFO submit path adds 0
			// instead.
			jtDiscQty.setText( aObj[9].toString());
			jtPrice.setText( sTouchlineInfo);
			// Quantity starts at one lot. For example, with aObj[11] as 50 the field shows 50.
			jtTotalQty.setText( iLotQty + "");


		}
		
		// FOR CDS
		 
		else if ( sExch.equals("CDS"))
		{
			iLotQty=Integer.parseInt((String)aObj[11]);
			
			if( sType.equals( "B" ))
			{ 
				sBuySell = "3";
				if ( bOrderType)
				{	setTitle( sExch +"..... Buy Order ..... "+ aObj[12].toString().trim());} 
				else
				{	setTitle( sExch +"..... After Market Buy Order ..... "+ aObj[12].toString().trim()); }
				cBackground = new Color(168,168,255);
				jbMrktDepth.setForeground(Color.BLACK);
				jbSubmit.setForeground(Color.BLACK);
				jbMrktDepth.setBackground(cButtonBuy);
				jbSubmit.setBackground(cButtonBuy);
				
			}
			else if (sType.equals("S"))
			{
				sBuySell="4";
				if ( bOrderType)
				{	setTitle( sExch +"..... Sell Order ..... "+ aObj[12].toString().trim()); } 
				else
				{ setTitle( sExch +"..... After Market Sell Order ..... "+ aObj[12].toString().trim());}
				cBackground = new Color( 225,0,0);
				jbMrktDepth.setForeground(cButtonFore);
				jbSubmit.setForeground(cButtonFore);
				jbMrktDepth.setBackground(cButtonSell);
				jbSubmit.setBackground(cButtonSell);
			}
			
			oValidity.add( "DAY" );
			oValidity.add( "IOC" );
			
			jtScripName.setText(aObj[1].toString());
			jtScripName.setHorizontalAlignment( JTextField.LEFT );
			jtScripName.setCaretPosition( 0 );
			
			
			addProducts();
			jcPCode.removeItem("CNC");
			jcPCode.setSelectedItem( "MIS" );
			
			addOrderType();
			for (int i =0 ; i < oOrdTyp.size() ; i++ )
			{
				jcOrderType.addItem((String)oOrdTyp.get( i ));
			}
			
			jcOrderType.setSelectedItem( "Limit" );
			jcValidity.addItem((String)oValidity.get(0));
			jcValidity.addItem((String)oValidity.get(1));
			
			jtOption.setText(aObj[8].toString());
			jtExpiryDate.setText(aObj[7].toString());
			jtDiscQty.setText( aObj[9].toString());
			jtPrice.setText( sTouchlineInfo);
			jtTotalQty.setText( iLotQty + "");


		}
		
		// FOR NCDEX
		
		else if (sExch.equals("NCDEX")) 
		{
						System.out.println("NCDEX");
			
			iLotQty=Integer.parseInt((String)aObj[11]);
			
			if( sType.equals( "B" ))
			{ 
				sBuySell = "3";
				if ( bOrderType)
				{	setTitle( "NCDEX..... Buy Order ..... "+ aObj[12].toString().trim()); } 
				else
				{	setTitle( "NCDEX..... After Market Buy Order ..... "+ aObj[12].toString().trim());}
				cBackground = new Color(168,168,255);
				jbMrktDepth.setForeground(Color.BLACK);
				jbSubmit.setForeground(Color.BLACK);
				jbMrktDepth.setBackground(cButtonBuy);
				jbSubmit.setBackground(cButtonBuy);
			}
			else if (sType.equals("S"))
			{
				sBuySell="4";
				if ( bOrderType)
				{	setTitle( "NCDEX ..... Sell Order ..... "+ aObj[12].toString().trim()); } 
				else
				{ setTitle( "NCDEX ..... After Market Sell Order ..... "+ aObj[12].toString().trim());}
				cBackground = new Color( 225,0,0);
                jbMrktDepth.setForeground(cButtonFore);
				jbSubmit.setForeground(cButtonFore);
				jbMrktDepth.setBackground(cButtonSell);
				jbSubmit.setBackground(cButtonSell);
			}
			
		
			
			oValidity.add( "DAY" );
			oValidity.add( "IOC" );
			// NCDEX offers five validities, and the try block below reads all five by index.
			oValidity.add("GTC");
			oValidity.add("GTD" );
			oValidity.add("GTDys");
				
			
			
			addProducts();
			jcPCode.setSelectedItem( "MIS" );
			
			addOrderType();
			for (int i =0 ; i < oOrdTyp.size() ; i++ )
			{
				jcOrderType.addItem((String)oOrdTyp.get( i ));
			}
			jcOrderType.setSelectedItem( "Limit" );
			// An error in this block is printed, leaving the fields after the failing step at
			// their initial text.
			try
			{
				jtScripName.setText(aObj[1].toString());
				jtScripName.setHorizontalAlignment( JTextField.LEFT );
				jtScripName.setCaretPosition( 0 );
				jcValidity.addItem((String)oValidity.get(0));
				jcValidity.addItem((String)oValidity.get(1));
				jcValidity.addItem((String)oValidity.get(2));
				jcValidity.addItem((String)oValidity.get(3));
				jcValidity.addItem((String)oValidity.get(4));
				
				jtOption.setText(aObj[8].toString());
				jtExpiryDate.setText(aObj[7].toString());
				jtDiscQty.setText( "0" );
				jtPrice.setText( sTouchlineInfo);
				jtTotalQty.setText( iLotQty + "");
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}
		//FOR NMCE
		else if ( sExch.equals("NMCE"))
		{
			iLotQty=Integer.parseInt((String)aObj[11]);
			
			if( sType.equals( "B" ))
			{ 
				sBuySell = "3";
				if ( bOrderType)
				{	setTitle( sExch +"..... Buy Order ..... "+ aObj[12].toString().trim());} 
				else
				{	setTitle( sExch +"..... After Market Buy Order ..... "+ aObj[12].toString().trim()); }
				cBackground = new Color(168,168,255);
				jbMrktDepth.setForeground(Color.BLACK);
				jbSubmit.setForeground(Color.BLACK);
				jbMrktDepth.setBackground(cButtonBuy);
				jbSubmit.setBackground(cButtonBuy);
				
			}
			else if (sType.equals("S"))
			{
				sBuySell="4";
				if ( bOrderType)
				{	setTitle( sExch +"..... Sell Order ..... "+ aObj[12].toString().trim()); } 
				else
				{ setTitle( sExch +"..... After Market Sell Order ..... "+ aObj[12].toString().trim());}
				cBackground = new Color( 225,0,0);
                jbMrktDepth.setForeground(cButtonFore);
				jbSubmit.setForeground(cButtonFore);
				jbMrktDepth.setBackground(cButtonSell);
				jbSubmit.setBackground(cButtonSell);
			}
			
			oValidity.add( "DAY" );
			oValidity.add( "IOC" );
			
			jtScripName.setText(aObj[1].toString());
			jtScripName.setHorizontalAlignment( JTextField.LEFT );
			jtScripName.setCaretPosition( 0 );
			
			
			addProducts();
			jcPCode.removeItem("CNC");
			jcPCode.setSelectedItem( "MIS" );
			
			addOrderType();
			for (int i =0 ; i < oOrdTyp.size() ; i++ )
			{
				if  ( !oOrdTyp.get(i).equals("SL-M"))
				{
				jcOrderType.addItem((String) oOrdTyp.get( i ));
				}
			}
			jcOrderType.setSelectedItem( "Limit" );
			jcValidity.addItem((String)oValidity.get(0));
			jcValidity.addItem((String)oValidity.get(1));
			
			jtOption.setText(aObj[8].toString());
			jtExpiryDate.setText(aObj[7].toString());
			jtDiscQty.setText( aObj[9].toString());
			jtPrice.setText( sTouchlineInfo);
			jtTotalQty.setText( iLotQty + "");
		}
		
		
		// FOR ICEX
		 
		else if ( sExch.equals("ICEX"))
		{
			iLotQty=Integer.parseInt((String)aObj[11]);
			
			if( sType.equals( "B" ))
			{ 
				sBuySell = "3";
				if ( bOrderType)
				{	setTitle( sExch +"..... Buy Order ..... "+ aObj[12].toString().trim());} 
				else
				{	setTitle( sExch +"..... After Market Buy Order ..... "+ aObj[12].toString().trim()); }
				cBackground = new Color(168,168,255);
				jbMrktDepth.setForeground(Color.BLACK);
				jbSubmit.setForeground(Color.BLACK);
				jbMrktDepth.setBackground(cButtonBuy);
				jbSubmit.setBackground(cButtonBuy);
				
			}
			else if (sType.equals("S"))
			{
				sBuySell="4";
				if ( bOrderType)
				{	setTitle( sExch +"..... Sell Order ..... "+ aObj[12].toString().trim()); } 
				else
				{ setTitle( sExch +"..... After Market Sell Order ..... "+ aObj[12].toString().trim());}
				cBackground = new Color( 225,0,0);
				jbMrktDepth.setForeground(cButtonFore);
				jbSubmit.setForeground(cButtonFore);
				jbMrktDepth.setBackground(cButtonSell);
				jbSubmit.setBackground(cButtonSell);
			}
			
			// ICEX offers the same five validities as NCDEX, read back by five indexes.
			oValidity.add( "DAY" );
			oValidity.add( "IOC" );
			oValidity.add( "GTC" );
			oValidity.add("GTD");
			oValidity.add("GTDys");
			
			
			jtScripName.setText(aObj[1].toString());
			jtScripName.setHorizontalAlignment( JTextField.LEFT );
			jtScripName.setCaretPosition( 0 );
			
			
			addProducts();
			jcPCode.removeItem("CNC");
			jcPCode.setSelectedItem( "MIS" );
			
			addOrderType();
			for (int i =0 ; i < oOrdTyp.size() ; i++ )
			{
				if  ( !oOrdTyp.get(i).equals("SL-M"))
				{
				jcOrderType.addItem((String)oOrdTyp.get( i ));
				}
			}
			jcOrderType.setSelectedItem( "Limit" );
			jcValidity.addItem((String)oValidity.get(0));
			jcValidity.addItem((String)oValidity.get(1));
			jcValidity.addItem((String)oValidity.get(2));
			jcValidity.addItem((String)oValidity.get(3));
			jcValidity.addItem((String)oValidity.get(4));
			
			// No option text is written for ICEX, so its jtOption stays empty.
			jtExpiryDate.setText(aObj[7].toString());
			jtDiscQty.setText( aObj[9].toString());
			jtPrice.setText( sTouchlineInfo);
			// ICEX starts the quantity at 1 rather than the lot size, while the arrow keys still
			// step by iLotQty.
			jtTotalQty.setText( "1");
		
		}
	}
	
	
	/**
	 * Turns jtExpiryDate text, made of a two-digit day, a three-letter upper-case month and a
	 * four-digit year, into a Calendar in the frame's time zone that keeps the current time of
	 * day. A one-digit day makes the text eight characters long, so substring(5, 9) throws and the
	 * fallback offsets are used. Any other failure, such as an unknown month, is printed and the
	 * current moment is returned.
	 */
	public Calendar GetExpirydate( )
	{
		Calendar ctoReturn=Calendar.getInstance(tz);
		
		String  DATE_FORMAT = "dd-MM-yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat( DATE_FORMAT );
		
		String sExpiry = jtExpiryDate.getText().trim();
		String sExp_date="";
		String sExp_month="";
		String sExp_yr="";
		try 
		{
			try
			{
				// The first attempt assumes a two-digit day at offsets 0 to 2.
				sExp_date = sExpiry.substring( 0, 2);
				sExp_month = sExpiry.substring( 2, 5);
				sExp_yr = sExpiry.substring( 5, 9);
			}
			catch ( Exception ex) 
			{ 
				sExp_date = sExpiry.substring( 0, 1);
				sExp_month = sExpiry.substring( 1, 4);
				sExp_yr = sExpiry.substring( 4, 8);
			}
			
			System.out.println( "Expiry-->"+sExpiry );
			System.out.println( "date-->"+sExp_date );
			System.out.println( "month-->"+sExp_month );
			System.out.println( "year-->"+sExp_yr );
			
			
			// Calendar months are zero-based, so JAN maps to 00 and DEC to 11 before parseInt.
			if (sExp_month.equals("JAN"))
			{
					sExp_month="00";
			}
			else if (sExp_month.equals("FEB"))
			{
					sExp_month="01";
			}
			else if (sExp_month.equals("MAR"))
			{
					sExp_month="02";
			}
			else if (sExp_month.equals("APR"))
			{
					sExp_month="03";
			}
			else if (sExp_month.equals("MAY"))
			{
					sExp_month="04";
			}	
			else if (sExp_month.equals("JUN"))
			{
					sExp_month="05";
			}	
			else if (sExp_month.equals("JUL"))
			{
					sExp_month="06";
			}
			else if (sExp_month.equals("AUG"))
			{
					sExp_month="07";
			}	
			else if (sExp_month.equals("SEP"))
			{
					sExp_month="08";
			}	
			else if (sExp_month.equals("OCT"))
			{
					sExp_month="09";
			}	
			else if (sExp_month.equals("NOV"))
			{
					sExp_month="10";
			}	
			else if (sExp_month.equals("DEC"))
			{
					sExp_month="11";
			}	
			
			// set(year, month, day) changes only the date fields, so the time of day stays as it
			// was when the calendar was created.
			ctoReturn.set(Integer.parseInt(sExp_yr),Integer.parseInt(sExp_month),Integer.parseInt(sExp_date));			

			sdf.format( ctoReturn.getTime() );
			
					}
			catch (Exception Ex)
			{
				System.out.println( "Exception in Get Expiry Date------->" + Ex.toString() );
			}
					
		return ctoReturn;			
	}	
	

/*
 * 
 * Function to Check whether Validity is Valid 
 * Return True....If Is Valid.
 * Return False...If Not Valid.
 */
	boolean valid_Validity() 
	{
	// Relies on cToday, cExpiry and cSevenDays from jcValidity_ActionPerformed. GTD and GTDys both
	// accept a date strictly after now, on a different day from today, and on or before the expiry
	// day, with days compared as dd-MM-yyyy text. NCDEX also requires the date to be before
	// cSevenDays. On success the date string goes into sGTD_toSend. On failure validVal is set and
	// the field is cleared.
	if(jcValidity.getSelectedItem().toString().equals("GTD"))
		{
			String	sGTD_full=jtGTD.getText().toString().trim();
			
			if(sGTD_full.equals("")) {
				validVal="please select Valid Date";
				return false;
			}
			
			Calendar cGTd=Calendar.getInstance(tz);
						
			String  DATE_FORMAT = "dd-MM-yyyy";
			SimpleDateFormat sdf = new SimpleDateFormat( DATE_FORMAT );
			
			// dd-MM-yyyy: year at 6..10, month at 3..5, day at 0..2
			cGTd.set(Integer.parseInt(sGTD_full.substring(6,10)),Integer.parseInt(sGTD_full.substring(3,5))-1,Integer.parseInt(sGTD_full.substring(0,2)));	
			
			if(sExch.equals("NCDEX"))
			{
				// Equal formatted dates count as the expiry day itself. before() alone would
				// refuse that day whenever the checked time of day is later than the expiry
				// calendar's.
				if((cGTd.after(cToday)) &&  (cGTd.before(cExpiry)|| sdf.format(cGTd.getTime()).equals(sdf.format(cExpiry.getTime()))) && (cGTd.before(cSevenDays)) && (!(sdf.format(cGTd.getTime()).equals(sdf.format(cToday.getTime())))))
				{
					sGTD_toSend=sGTD_full;
					return true;
				}
				else 
				{
					validVal=" Please Select a valid Date";
					jtGTD.setText("");
					jbCalendar.requestFocus();
					return false;
				}	
			}
			
			// other exchanges
				
				else 
				{
					// The same window without the seven-day limit. For example, with expiry twenty
					// days ahead, any day from tomorrow through that expiry passes.
					if((cGTd.after(cToday)) && ((cGTd.before(cExpiry)|| sdf.format(cGTd.getTime()).equals(sdf.format(cExpiry.getTime()))))  && (!(sdf.format(cGTd.getTime()).equals(sdf.format(cToday.getTime())))))
					{
						sGTD_toSend=sGTD_full;
						return true;
					}
					else 
					{
						validVal=" Please Select a valid Date";
						jtGTD.setText("");
						return false;
					}
				}	
		}

			
			///// days validity
	else if(jcValidity.getSelectedItem().toString().equals("GTDys"))
		{
			
			String	 DATE_FORMAT = "dd-MM-yyyy";
			SimpleDateFormat sdf = new SimpleDateFormat( DATE_FORMAT );
			
			String sGTd_days=jtGTD.getText().toString().trim();
			
			if(sGTd_days.equals("")) {
				validVal="please Enter  Days";
				jtGTD.requestFocus();
				return false;
			}
					
			
			// The field holds a number of days. The target date is now plus that many days, and it
			// is checked against the same window as a picked date. For example, 3 gives today+3,
			// which is sent as dd-MM-yyyy. Anything but digits counts as 0 days, which is refused.
			int	iGTD_days=sGTd_days.matches("\\d{1,9}") ? Integer.parseInt(sGTd_days) : 0;
			
			
			Calendar cGTdys=Calendar.getInstance(tz);
			// Adds the count to now, so 1 means tomorrow. Calendar rolls larger counts over month
			// and year ends.
			cGTdys.add(Calendar.DATE,iGTD_days);	
			
			
			
			String DATE_FORMAT1 = "dd-MM-yyyy";
			SimpleDateFormat sdf1 = new SimpleDateFormat( DATE_FORMAT1 );
			

			try{
			System.out.println("GTD-->"+sdf1.format(cGTdys.getTime()));
			System.out.println("--CTODAY-->"+ sdf1.format(cToday.getTime()));
			System.out.println("--cExpiry-->"+ sdf1.format(cExpiry.getTime()));
			System.out.println("--cSevendays--->"+ sdf1.format(cSevenDays.getTime()));
			
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			System.out.println("GTD-->"+sdf1.format(cGTdys.getTime())+ "--CTODAY-->"+ sdf1.format(cToday.getTime())+ "--cExpiry-->"+ sdf1.format(cExpiry.getTime())+ "--cSevendays--->"+ sdf1.format(cSevenDays.getTime()));
			// Code for validating Days for future Date
			
			if(sExch.equals("NCDEX"))
			{
				if ((cGTdys.after(cToday)) &&  (cGTdys.before(cExpiry)|| sdf.format(cGTdys.getTime()).equals(sdf.format(cExpiry.getTime())))&& (cGTdys.before(cSevenDays)) && (!(sdf.format(cGTdys.getTime()).equals(sdf.format(cToday.getTime())))))
				{			
				
					// The computed date is sent rather than the day count. For example, a count of
					// 3 is sent as the dd-MM-yyyy text of the day three days from now.
					sGTD_toSend=sdf1.format(cGTdys.getTime());
					return true;
				}
				else 
				{
					validVal=" Please Enter a valid Number of days";
					jtGTD.setText("");
					jtGTD.requestFocus();
					return false;
				}
			}
			// other exchanges
					
			else 
			{
				if ((cGTdys.after(cToday)) &&  ((cGTdys.before(cExpiry)|| sdf.format(cGTdys.getTime()).equals(sdf.format(cExpiry.getTime()))))  && (!(sdf.format(cGTdys.getTime()).equals(sdf.format(cToday.getTime())))))
				{			
				
					sGTD_toSend=sdf1.format(cGTdys.getTime());
					return true;
				}
				else 
				{
					validVal=" Please Enter VAlid Number of days";
					jtGTD.setText("");
					jtGTD.requestFocus();

					return false;
				}
			 }
	  }
	else {
		// Validities other than GTD and GTDys need no date and always pass.
		return true;
	}
}
	

	/**
	 * Resolves the place-order servlet name against the ServletPath entry of qApp.oBundleClnt and
	 * sets the connection up for a serialized request and reply. Any error is printed and null is
	 * returned. put_Order's use of that null connection then throws into its own catch, which
	 * shows the not-placed warning.
	 */
	private URLConnection getServletConnection() throws MalformedURLException, IOException
		{
 		URLConnection con=null;
			try
			{
			
				URL urlServlet = null;
				URL ul=new URL(qApp.oBundleClnt.getString("ServletPath"));
					urlServlet= new URL(ul,"NESTPlaceOrderIntermediet");
					con = urlServlet.openConnection();
			
			// set connection parameters
					con.setDoInput(true);
					con.setDoOutput(true);
					con.setUseCaches(false);						
	
					con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
			}
			catch ( Exception e )
			{
				System.out.println("Exception in getServletConnection() : "+e);
			}
		return con;
	}
	
	
		/**
		 * Same setup as getServletConnection, but for the after-market servlet. put_Order chooses
		 * between the two by bOrderType.
		 */
		private URLConnection getServletConnectionAMO() throws MalformedURLException, IOException
	{
	 		URLConnection con=null;
			try
			{
			
					URL urlServlet = null;
				URL ul=new URL(qApp.oBundleClnt.getString("ServletPath"));
					urlServlet= new URL(ul,"NESTPlaceAMOrderIntermediet");
					con = urlServlet.openConnection();
									
					// set connection parameters
							con.setDoInput(true);
							con.setDoOutput(true);
							con.setUseCaches(false);							
	
						con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
				
				}
				catch ( Exception e )
				{
					System.out.println("Exception in getServletConnection() : "+e);
				}
			return con;
		}		
		

	/**
	* Function to Extract The products to place in Product Code
	* jcPcode
	*/
	public void addProducts()
	{
		// Copies qApp.oProducts in enumeration order. An error stops the copy without a message,
		// leaving whatever was already added.
		try
		{
			Enumeration enu = qApp.oProducts.elements();
			while ( enu.hasMoreElements() )
			{
				jcPCode.addItem((String) enu.nextElement() );
			}
		}
		catch ( Exception ex )
		{
		}
	}
	
	/**
	* Function To Add the Order Type for Placing Order
	*/
	public void addOrderType()
	{
		// Appends qApp.oOrderType to oOrdTyp and maps codes in place: L becomes Limit, MKT becomes
		// Market and SL becomes SL-L, while SL-M and unknown codes keep their text. The labels
		// matter because the order-type listener, ValidPrice and ValidTrigPrice compare against
		// them, and the label rather than the code is what goes into oSubmit.
		try
		{
			Enumeration enu = qApp.oOrderType.elements();
			while( enu.hasMoreElements() )
			{
				oOrdTyp.add( (String) enu.nextElement() );
			}
			for( int i = 0; i < oOrdTyp.size(); i++ )
			{
				if( oOrdTyp.get( i ).equals( "L" ) )
				{
					oOrdTyp.set( i, "Limit" );
				}
				else if( oOrdTyp.get( i ).equals( "MKT" ) )
				{
					oOrdTyp.set( i, "Market" );
				}
				else if( oOrdTyp.get( i ).equals( "SL" ) )
				{
					oOrdTyp.set( i, "SL-L" );
				}
				else if( oOrdTyp.get( i ).equals( "SL-M" ))
				{	
					oOrdTyp.set(i,"SL-M");
				}
			}
		}
		
		catch ( Exception ex )
		{
		}
	}
	
	
	/**
	* Sends the order to the server and shows the result
	*/
	
	void put_Order()
	{
		// Sends the oSubmit built by the last successful Submit_actionPerformed. The Confirm label
		// ensures this runs only after such a build.
		try
		{
			
			// The frame is disposed before the request is made, so a failure below is shown in a
			// warning and the entered values are not kept on screen.
			dispose();  // Closing Frame 
			
			URLConnection con;
			
			if( bOrderType)	// Order
			{
				 con= getServletConnection();
			}
			else	// After market Order 
			{
				 con= getServletConnectionAMO();
			}
			
			OutputStream outstream = con.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream( outstream );
			// The request body is the oSubmit Vector written as one object, with its fields in the
			// order Submit_actionPerformed added them.
			oos.writeObject( oSubmit );							
			oos.flush();
			oos.close();
			
			InputStream instr = con.getInputStream();
			ObjectInputStream inputFromServlet = openServletInput( instr );						
			// The reply is a single String. Text starting with API is shown as a message, and
			// anything else is read as an order number.
			String sResult = (String) inputFromServlet.readObject();
			
			inputFromServlet.close();
			instr.close();
			
			// The API check comes before any numeric parsing, so such replies never reach
			// parseDouble.
			if( sResult.startsWith("API"))
			{
				warning = new warningDialog( this,"             "+ sResult.toString() );
				warning.setAlwaysOnTop(true);
				warning.setVisible( true );
			}
			
			/**
			 * Displaying Order Placed for Order frame
			 */
			
			else
			{				
				if( bOrderType )
				{	
				// The reply is parsed as a double and truncated to long for display, so 1234567.0
				// shows as 1234567. Non-numeric text throws into the catch below, which shows the
				// not-placed warning.
				JOptionPane.showMessageDialog( null , "      Order Placed at "+ sExch + " with Order No : " +(long)Double.parseDouble( sResult.toString() ), "Order Placed" , JOptionPane.PLAIN_MESSAGE );
					requestFocus();
				}	
				else // AMO Type
				{
					// After-market replies are not parsed; the message names only the exchange.
					JOptionPane.showMessageDialog(null , "      After Market Order Placed at "+ sExch, "AMOrder Placed" , JOptionPane.PLAIN_MESSAGE );
					requestFocus();
				}
			}
		}
		
			catch ( Exception ex )
			{
			System.out.println( "Exception in put_Order() : "+ ex.toString() );
			warning = new warningDialog( this, "Order not placed at "+ sExch +": the server could not be reached" );
			warning.setAlwaysOnTop(true);
			warning.setVisible( true );
		}
		
	}		

	/**
	 * First half of the two-step submit. It checks the session, then picks a path by reading one
	 * flag per exchange from the |-separated BseNseNcdexNfoMcxCfo bundle entry. Each condition
	 * below calls nextToken in turn, so the tokens govern BSE, NSE, NCDEX, NFO, MCX, CDS, NMCE and
	 * ICEX in that order. A flag of 1 for this exchange asks for the transaction password and
	 * builds oSubmit only if qApp.bFirstTransaction is then false. Otherwise the final branch
	 * builds it with no password step.
	 */
	void Submit_actionPerformed()
	{
		qApp.SessionCheck();
		// Example: with flags 0|1|... an NSE frame takes the NSE branch, while a BSE frame reads 0
		// first and, after the remaining tokens have been consumed by the other conditions, ends
		// in the final branch.
		StringTokenizer confirmTransCode= new StringTokenizer(qApp.oBundleClnt.getString("BseNseNcdexNfoMcxCfo").trim(),"|");
		System.out.println("confirmTransCode:"+qApp.oBundleClnt.getString("BseNseNcdexNfoMcxCfo").trim());
		// A fresh vector each time, so fields left behind by a check that failed halfway are never
		// sent.
		oSubmit = new Vector();
		// The label goes back to SUBMIT and becomes Confirm only when every check passes.
		jbSubmit.setText("SUBMIT");
		/**
		 * Conditions for BSE
		 */
			if ((confirmTransCode.nextToken()).equals("1") && sExch.equals("BSE"))
		{
				ConfirmTransctionCode();
				if ( !qApp.bFirstTransaction)
				{
					
					
					boolean pass = false;
					
					// Runs at most once, because each path ends either in a return on a failed
					// check or in pass = true.
					while ( !pass )
					{
						// The field order is fixed: exchange, aObj[13], account, B or S, validity,
						// quantity, price, order type, trigger, disclosed quantity, client id,
						// order-or-AMO flag and product. NCDEX, ICEX and the final branch also
						// append a GTD date.
						oSubmit.add( sExch );							// exchange
						oSubmit.add( (String) aObj[13] );
						oSubmit.add( qApp.sAccountId ) ;	// Account ID
						oSubmit.add( sType ); 	// Buy or Sell
						
						 // The one rule in ValidValidity is that IOC is refused for SL-L orders.
						 if( !ValidValidity(jcValidity.getSelectedItem().toString()))
						  {
							 warning = new warningDialog( this, validVal );
						  	 warning.setAlwaysOnTop(true);
							 warning.setVisible( true );
							 jcValidity.requestFocus();
							 return;
						  }
						 oSubmit.add( jcValidity.getSelectedItem().toString() );
						// quantity
						 if( !ValidQty(jtTotalQty.getText().trim()) )
						 {
							warning = new warningDialog( this, validVal );
							warning.setAlwaysOnTop(true);
							warning.setVisible( true );
							jtTotalQty.requestFocus();
							return;
						  }
						  oSubmit.add( jtTotalQty.getText().trim() );

							  // price
							 if( !ValidPrice(jtPrice.getText().trim()) )
							 {
								System.out.println("Showing msg in optionPane");
								// Price errors use a plain option pane, while the other checks use
								// warningDialog.
								JOptionPane.showMessageDialog( null , validVal, " Price Not Valid" , JOptionPane.PLAIN_MESSAGE );
								jtPrice.requestFocus();
								return;
							 }
							  oSubmit.add( jtPrice.getText().trim() );
							  oSubmit.add( jcOrderType.getSelectedItem().toString());
							  
							  // A disabled trigger means Market or Limit, so 0 is sent without
							  // looking at the field.
							  if( !jtTriggerPrice.isEnabled()) 
							  {
									oSubmit.add("0");	
							  }
							  else
							  {
									if( !ValidTrigPrice(jtTriggerPrice.getText().trim()) )
									{
										warning = new warningDialog( this, validVal );
										warning.setAlwaysOnTop(true);
										warning.setVisible( true );
										jtTriggerPrice.requestFocus();
										return;
									}
									oSubmit.add(jtTriggerPrice.getText().trim());
							  }
							
							// disclosed qty
							if ( jtDiscQty.getText().trim().equals("") || jtDiscQty.getText().trim().equals("0") )
							{		
									// Blank and 0 both send 0; only other values go through
									// ValidDiscQty.
									oSubmit.add("0" );
									
							}
							else
							{
								if( !ValidDiscQty(jtDiscQty.getText().trim()) )
								{
									warning = new warningDialog( this, validVal );
									warning.setAlwaysOnTop(true);
									warning.setVisible( true );
									jtDiscQty.requestFocus();
									return;
								}
								oSubmit.add( jtDiscQty.getText().trim() );
							}
							
						 oSubmit.add( qApp.clntid );
					 
						 // Boxed as a Boolean so it fits in the Vector. It is the same bOrderType
						 // that picks the servlet in put_Order.
						 oSubmit.add( new Boolean(bOrderType));

							  oSubmit.add(jcPCode.getSelectedItem().toString());
							  pass = true;
							  // Arms the second step: the next click, or Enter on the button,
							  // calls Submit_Performed.
							  jbSubmit.setText( "Confirm" );
					}
				}
		}
		/**
		 * Conditions for NSE
		 */
		else if ((confirmTransCode.nextToken()).equals("1") && sExch.equals("NSE"))
		{
				// The same steps as the BSE branch, with NSE's own flag deciding whether the
				// password is asked.
				ConfirmTransctionCode();
				if ( !qApp.bFirstTransaction)
				{
					
					
					boolean pass = false;
					
					while ( !pass )
					{
						oSubmit.add( sExch );							// exchange
						oSubmit.add( (String) aObj[13] );
						oSubmit.add( qApp.sAccountId ) ;	// Account ID
						oSubmit.add( sType ); 	// Buy or Sell
						
						 if( !ValidValidity(jcValidity.getSelectedItem().toString()))
						  {
							 warning = new warningDialog( this, validVal );
						  	 warning.setAlwaysOnTop(true);
							 warning.setVisible( true );
							 jcValidity.requestFocus();
							 return;
						  }
						 oSubmit.add( jcValidity.getSelectedItem().toString() );
						// quantity
						 if( !ValidQty(jtTotalQty.getText().trim()) )
						 {
							warning = new warningDialog( this, validVal );
							warning.setAlwaysOnTop(true);
							warning.setVisible( true );
							jtTotalQty.requestFocus();
							return;
						  }
						  oSubmit.add( jtTotalQty.getText().trim() );

							  // price
							 if( !ValidPrice(jtPrice.getText().trim()) )
							 {
								JOptionPane.showMessageDialog( null , validVal, " Price Not Valid" , JOptionPane.PLAIN_MESSAGE );
								jtPrice.requestFocus();
								return;
							 }
							  oSubmit.add( jtPrice.getText().trim() );
							  oSubmit.add( jcOrderType.getSelectedItem().toString());
							  
							  if( !jtTriggerPrice.isEnabled()) 
							  {
									oSubmit.add("0");	
							  }
							  else
							  {
									if( !ValidTrigPrice(jtTriggerPrice.getText().trim()) )
									{
										warning = new warningDialog( this, validVal );
									  	warning.setAlwaysOnTop(true);
										warning.setVisible( true );
										jtTriggerPrice.requestFocus();
										return;
									}
									oSubmit.add(jtTriggerPrice.getText().trim());
							  }
							
							// disclosed qty
							if ( jtDiscQty.getText().trim().equals("") || jtDiscQty.getText().trim().equals("0") )
							{		
									oSubmit.add("0" );
									
							}
							else
							{
								if( !ValidDiscQty(jtDiscQty.getText().trim()) )
								{
									warning = new warningDialog( this, validVal );
									warning.setAlwaysOnTop(true);
									warning.setVisible( true );
									jtDiscQty.requestFocus();
									return;
								}
								oSubmit.add( jtDiscQty.getText().trim() );
							}
						 
				
						 oSubmit.add( qApp.clntid );
					 
						 oSubmit.add( new Boolean(bOrderType));

							  oSubmit.add(jcPCode.getSelectedItem().toString());
							  pass = true;
							  jbSubmit.setText( "Confirm" );
					}
				}
		}
		/**
		 * Conditions for NCDEX
		 */
		else if ((confirmTransCode.nextToken()).equals("1") && sExch.equals("NCDEX"))
		{
				ConfirmTransctionCode();
				if ( !qApp.bFirstTransaction)
				{
					
					
					boolean pass = false;
					
					while ( !pass )
					{
						oSubmit.add( sExch );							// exchange
						oSubmit.add( (String) aObj[13] );
						oSubmit.add( qApp.sAccountId ) ;	// Account ID
						oSubmit.add( sType ); 	// Buy or Sell
						
						 if( !ValidValidity(jcValidity.getSelectedItem().toString()))
						  {
							 warning = new warningDialog( this, validVal );
						  	 warning.setAlwaysOnTop(true);
							 warning.setVisible( true );
							 jcValidity.requestFocus();
							 return;
						  }
						  
						   // GTDys is sent as GTD, and valid_Validity below turns the day count
						   // into a date in sGTD_toSend.
						   if (( jcValidity.getSelectedItem().toString().trim()).equals("GTDys")) 
							{
								oSubmit.add( "GTD" );
						
							}
							else
							{
								oSubmit.add( jcValidity.getSelectedItem().toString() );
							}
					
						// quantity
						 if( !ValidQty(jtTotalQty.getText().trim()) )
						 {
							warning = new warningDialog( this, validVal );
							warning.setAlwaysOnTop(true);
							warning.setVisible( true );
							jtTotalQty.requestFocus();
							return;
						  }
						  oSubmit.add( jtTotalQty.getText().trim() );

							  // price
							 if( !ValidPrice(jtPrice.getText().trim()) )
							 {
								JOptionPane.showMessageDialog( null , validVal, " Price Not Valid" , JOptionPane.PLAIN_MESSAGE );
								jtPrice.requestFocus();
								return;
							 }
							  oSubmit.add( jtPrice.getText().trim() );
							  oSubmit.add( jcOrderType.getSelectedItem().toString());
							  
							  if( !jtTriggerPrice.isEnabled()) 
							  {
									oSubmit.add("0");	
							  }
							  else
							  {
									if( !ValidTrigPrice(jtTriggerPrice.getText().trim()) )
									{
										warning = new warningDialog( this, validVal );
										warning.setAlwaysOnTop(true);
										warning.setVisible( true );
										jtTriggerPrice.requestFocus();
										return;
									}
									oSubmit.add(jtTriggerPrice.getText().trim());
							  }
							
							// disclosed qty
							if ( jtDiscQty.getText().trim().equals("") || jtDiscQty.getText().trim().equals("0") )
							{		
									oSubmit.add("0" );
									
							}
							else
							{
								if( !ValidDiscQty(jtDiscQty.getText().trim()) )
								{
									warning = new warningDialog( this, validVal );
									warning.setAlwaysOnTop(true);
									warning.setVisible( true );
									jtDiscQty.requestFocus();
									return;
								}
								oSubmit.add( jtDiscQty.getText().trim() );
							}
						 
				
						 oSubmit.add( qApp.clntid );
					 
					 	 oSubmit.add( new Boolean(bOrderType));

						  oSubmit.add(jcPCode.getSelectedItem().toString());
						  // The date check runs last, after the other fields are already in the
						  // vector. A failure shows the message and returns without arming
						  // Confirm.
						  if ( !valid_Validity())
						  {
							 warning = new warningDialog( this, validVal );
							 warning.show();
							 jtGTD.requestFocus();
							 return;
						  }
				 			  oSubmit.add(sGTD_toSend);
												
							  pass = true;
							  jbSubmit.setText( "Confirm" );
					}
				}
		}
		/**
		 * Conditions for NFO
		 */
		
		else if ((confirmTransCode.nextToken()).equals("1") && sExch.equals("NFO"))
		{
				ConfirmTransctionCode();
				if ( !qApp.bFirstTransaction)
				{
					
					
					boolean pass = false;
					
					while ( !pass )
					{
						oSubmit.add( sExch );
						oSubmit.add( (String) aObj[13] );
					
						oSubmit.add( qApp.sAccountId ) ;
					
						oSubmit.add( sType ); 	

						 if( !ValidValidity(jcValidity.getSelectedItem().toString()))
						  {
							 warning = new warningDialog( this, validVal );
						  	 warning.setAlwaysOnTop(true);
							 warning.setVisible( true );
							 jcValidity.requestFocus();
							 return;
						  }

						oSubmit.add( jcValidity.getSelectedItem().toString() );

						 if( !ValidQty(jtTotalQty.getText().trim()) )
						 {
							warning = new warningDialog( this, validVal );
							warning.setVisible( true );
							jtTotalQty.requestFocus();
							return;
						  }
						  oSubmit.add( jtTotalQty.getText().trim() );

						 if( !ValidPrice(jtPrice.getText().trim()) )
						 {
								JOptionPane.showMessageDialog(null , validVal, " Price Not Valid" , JOptionPane.PLAIN_MESSAGE );
								jtPrice.requestFocus();
								return;
							}
							  oSubmit.add( jtPrice.getText().trim() );
							  oSubmit.add( jcOrderType.getSelectedItem().toString());
							  
							  if( !jtTriggerPrice.isEnabled()) 
							  {
									oSubmit.add("0");	
							  }
							  else
							  {
									if( !ValidTrigPrice(jtTriggerPrice.getText().trim()) )
									{
										warning = new warningDialog( this, validVal );
										warning.setVisible( true );
										jtTriggerPrice.requestFocus();
										return;
									}
									oSubmit.add(jtTriggerPrice.getText().trim());
							  }
							

							// NFO always sends 0 disclosed quantity, whatever the field shows.
							oSubmit.add("0");
						
							 oSubmit.add( qApp.clntid );
					 
							 oSubmit.add( new Boolean(bOrderType));

							  oSubmit.add(jcPCode.getSelectedItem().toString());
							  pass = true;
							  jbSubmit.setText( "Confirm" );
					}
				}
		}
		/**
		 * Conditions for MCX
		 */
		else if ((confirmTransCode.nextToken()).equals("1") && sExch.equals("MCX"))
		{
				ConfirmTransctionCode();
				if ( !qApp.bFirstTransaction)
				{
					
					
					boolean pass = false;
					
					while ( !pass )
					{
						oSubmit.add( sExch );
						oSubmit.add( (String) aObj[13] );
					
						oSubmit.add( qApp.sAccountId ) ;
					
						oSubmit.add( sType ); 	

						 if( !ValidValidity(jcValidity.getSelectedItem().toString()))
						  {
							 warning = new warningDialog( this, validVal );
							 warning.setVisible( true );
							 jcValidity.requestFocus();
							 return;
						  }

						oSubmit.add( jcValidity.getSelectedItem().toString() );

						 if( !ValidQty(jtTotalQty.getText().trim()) )
						 {
							warning = new warningDialog( this, validVal );
							warning.setVisible( true );
							jtTotalQty.requestFocus();
							return;
						  }
						  oSubmit.add( jtTotalQty.getText().trim() );

						 if( !ValidPrice(jtPrice.getText().trim()) )
						 {
								JOptionPane.showMessageDialog(null , validVal, " Price Not Valid" , JOptionPane.PLAIN_MESSAGE );
								jtPrice.requestFocus();
								return;
						 }
							  oSubmit.add( jtPrice.getText().trim() );
							  oSubmit.add( jcOrderType.getSelectedItem().toString());
							  
							  if( !jtTriggerPrice.isEnabled()) 
							  {
									oSubmit.add("0");	
							  }
							  else
							  {
									if( !ValidTrigPrice(jtTriggerPrice.getText().trim()) )
									{
										warning = new warningDialog( this, validVal );
										warning.setVisible( true );
										jtTriggerPrice.requestFocus();
										return;
									}
									oSubmit.add(jtTriggerPrice.getText().trim());
							  }
							

							oSubmit.add("0");
						
							 oSubmit.add( qApp.clntid );
					 
						 oSubmit.add( new Boolean(bOrderType));

							  oSubmit.add(jcPCode.getSelectedItem().toString());
							  pass = true;
							  jbSubmit.setText( "Confirm" );
					}
				}
		}
		/**
		 * Conditions for CDS
		 */
		else if ((confirmTransCode.nextToken()).equals("1") && sExch.equals("CDS"))
		{
				ConfirmTransctionCode();
				if ( !qApp.bFirstTransaction)
				{
					
					
					boolean pass = false;
					
					while ( !pass )
					{
						oSubmit.add( sExch );
						oSubmit.add( (String) aObj[13] );
					
						oSubmit.add( qApp.sAccountId ) ;
					
						oSubmit.add( sType ); 	

						 if( !ValidValidity(jcValidity.getSelectedItem().toString()))
						  {
							 warning = new warningDialog( this, validVal );
						  	 warning.setAlwaysOnTop(true);
							 warning.setVisible( true );
							 jcValidity.requestFocus();
							 return;
						  }

						oSubmit.add( jcValidity.getSelectedItem().toString() );

						 if( !ValidQty(jtTotalQty.getText().trim()) )
						 {
							warning = new warningDialog( this, validVal );
							warning.setVisible( true );
							jtTotalQty.requestFocus();
							return;
						  }
						  oSubmit.add( jtTotalQty.getText().trim() );

						 if( !ValidPrice(jtPrice.getText().trim()) )
						 {
								System.out.println("Showing msg in optionPane");
								JOptionPane.showMessageDialog(null , validVal, " Price Not Valid" , JOptionPane.PLAIN_MESSAGE );
								jtPrice.requestFocus();
								return;
							}
							  oSubmit.add( jtPrice.getText().trim() );
							  oSubmit.add( jcOrderType.getSelectedItem().toString());
							  
							  if( !jtTriggerPrice.isEnabled()) 
							  {
									oSubmit.add("0");	
							  }
							  else
							  {
									if( !ValidTrigPrice(jtTriggerPrice.getText().trim()) )
									{
										warning = new warningDialog( this, validVal );
										warning.setVisible( true );
										jtTriggerPrice.requestFocus();
										return;
									}
									oSubmit.add(jtTriggerPrice.getText().trim());
							  }
							

							oSubmit.add("0");
						
							 oSubmit.add( qApp.clntid );
					 
						 oSubmit.add( new Boolean(bOrderType));

							  oSubmit.add(jcPCode.getSelectedItem().toString());
							  pass = true;
							  jbSubmit.setText( "Confirm" );
					}
				}
		}
		/**
		 * Conditions for NMCE
		 */
		else if ((confirmTransCode.nextToken()).equals("1") && sExch.equals("NMCE"))
		{
				ConfirmTransctionCode();
				if ( !qApp.bFirstTransaction)
				{
					
					
					boolean pass = false;
					
					while ( !pass )
					{
						oSubmit.add( sExch );
						oSubmit.add( (String) aObj[13] );
					
						oSubmit.add( qApp.sAccountId ) ;
					
						oSubmit.add( sType ); 	

						 if( !ValidValidity(jcValidity.getSelectedItem().toString()))
						  {
							 warning = new warningDialog( this, validVal );
						  	 warning.setAlwaysOnTop(true);
							 warning.setVisible( true );
							 jcValidity.requestFocus();
							 return;
						  }

						oSubmit.add( jcValidity.getSelectedItem().toString() );

						 if( !ValidQty(jtTotalQty.getText().trim()) )
						 {
							warning = new warningDialog( this, validVal );
							warning.setVisible( true );
							jtTotalQty.requestFocus();
							return;
						  }
						  oSubmit.add( jtTotalQty.getText().trim() );

						 if( !ValidPrice(jtPrice.getText().trim()) )
						 {
								JOptionPane.showMessageDialog(null , validVal, " Price Not Valid" , JOptionPane.PLAIN_MESSAGE );
								jtPrice.requestFocus();
								return;
						}
							  oSubmit.add( jtPrice.getText().trim() );
							  oSubmit.add( jcOrderType.getSelectedItem().toString());
							  
							  if( !jtTriggerPrice.isEnabled()) 
							  {
									oSubmit.add("0");	
							  }
							  else
							  {
									if( !ValidTrigPrice(jtTriggerPrice.getText().trim()) )
									{
										warning = new warningDialog( this, validVal );
										warning.setVisible( true );
										jtTriggerPrice.requestFocus();
										return;
									}
									oSubmit.add(jtTriggerPrice.getText().trim());
							  }
							

							oSubmit.add("0");
						
							 oSubmit.add( qApp.clntid );
					 
						 oSubmit.add( new Boolean(bOrderType));

						  oSubmit.add(jcPCode.getSelectedItem().toString());
						  pass = true;
						  jbSubmit.setText( "Confirm" );
					}
				}
		}
		
		/**
		 * Conditions for ICEX
		 */
		else if ((confirmTransCode.nextToken()).equals("1") && sExch.equals("ICEX"))
		{
				ConfirmTransctionCode();
				if ( !qApp.bFirstTransaction)
				{
					
					
					boolean pass = false;
					
					while ( !pass )
					{
						oSubmit.add( sExch );							// exchange
						oSubmit.add( (String) aObj[13] );
						oSubmit.add( qApp.sAccountId ) ;	// Account ID
						oSubmit.add( sType ); 	// Buy or Sell
						
						 if( !ValidValidity(jcValidity.getSelectedItem().toString()))
						  {
							 warning = new warningDialog( this, validVal );
						  	 warning.setAlwaysOnTop(true);
							 warning.setVisible( true );
							 jcValidity.requestFocus();
							 return;
						  }
						  
						   if (( jcValidity.getSelectedItem().toString().trim()).equals("GTDys")) 
							{
								oSubmit.add( "GTD" );
						
							}
							else
							{
								oSubmit.add( jcValidity.getSelectedItem().toString() );
							}
					
						// quantity
						 if( !ValidQty(jtTotalQty.getText().trim()) )
						 {
							warning = new warningDialog( this, validVal );
							warning.setVisible( true );
							jtTotalQty.requestFocus();
							return;
						  }
						  oSubmit.add( jtTotalQty.getText().trim() );

							  // price
							 if( !ValidPrice(jtPrice.getText().trim()) )
							 {
								JOptionPane.showMessageDialog( null , validVal, " Price Not Valid" , JOptionPane.PLAIN_MESSAGE );
								jtPrice.requestFocus();
								return;
							}
							  oSubmit.add( jtPrice.getText().trim() );
							  oSubmit.add( jcOrderType.getSelectedItem().toString());
							  
							  if( !jtTriggerPrice.isEnabled()) 
							  {
									oSubmit.add("0");	
							  }
							  else
							  {
									if( !ValidTrigPrice(jtTriggerPrice.getText().trim()) )
									{
										warning = new warningDialog( this, validVal );
										warning.setVisible( true );
										jtTriggerPrice.requestFocus();
										return;
									}
									oSubmit.add(jtTriggerPrice.getText().trim());
							  }
							
								// ICEX sends 0 disclosed quantity, and its layout makes that field
								// read-only.
								oSubmit.add("0");
									
				
						 oSubmit.add( qApp.clntid );
					 
					 	 oSubmit.add( new Boolean(bOrderType));

						  oSubmit.add(jcPCode.getSelectedItem().toString());
						  if ( !valid_Validity())
						  {
							 warning = new warningDialog( this, validVal );
							 warning.show();
							 jtGTD.requestFocus();
							 return;
						  }
				 			  oSubmit.add(sGTD_toSend);
							  pass = true;
							  jbSubmit.setText( "Confirm" );
					}
				}
		}
		
		else
		{
			
			
			// Reached when this exchange's password flag is not 1. There is no password step, and
			// the GTDys mapping, the disclosed-quantity rule for each exchange and the date check
			// are all applied here.
			boolean pass = false;
			
			while ( !pass )
			{
				oSubmit.add( sExch );							// exchange
				oSubmit.add( (String) aObj[13] );
				oSubmit.add( qApp.sAccountId ) ;	// Account ID
				oSubmit.add( sType ); 	// Buy or Sell
			

				 if( !ValidValidity(jcValidity.getSelectedItem().toString()))
				  {
					 warning = new warningDialog( this, validVal );
					 warning.setVisible( true );
					 jcValidity.requestFocus();
					 return;
				  }
				  
				   if (( jcValidity.getSelectedItem().toString().trim()).equals("GTDys")) 
					{
						oSubmit.add( "GTD" );
				
					}
					else
					{
						oSubmit.add( jcValidity.getSelectedItem().toString() );
					}
			
				// quantity
				 if( !ValidQty(jtTotalQty.getText().trim()) )
				 {
					warning = new warningDialog( this, validVal );
					warning.setVisible( true );
					jtTotalQty.requestFocus();
					return;
				  }
				oSubmit.add( jtTotalQty.getText().trim() );
			
					  // price
					 if( !ValidPrice(jtPrice.getText().trim()) )
					 {
						System.out.println("Showing msg in optionPane");
					 	JOptionPane.showMessageDialog( null , validVal, " Price Not Valid" , JOptionPane.PLAIN_MESSAGE );
						jtPrice.requestFocus();
						return;
					}
					  oSubmit.add( jtPrice.getText().trim() );
					  oSubmit.add( jcOrderType.getSelectedItem().toString());
					  // trigger price
					  
					  if( !jtTriggerPrice.isEnabled()) 
					  {
							oSubmit.add("0");	
					  }
					  else
					  {
							if( !ValidTrigPrice(jtTriggerPrice.getText().trim()) )
							{
								warning = new warningDialog( this, validVal );
								warning.setVisible( true );
								jtTriggerPrice.requestFocus();
								return;
							}
							oSubmit.add(jtTriggerPrice.getText().trim());
					  }

					// disclosed qty

					if ( sExch.equals("NFO") || sExch.equals("MCX") || sExch.equals("CDS") || sExch.equals("NMCE") || sExch.equals("ICEX"))  
					{
						// The lot-based codes send 0, while NSE, BSE and NCDEX check the field.
						oSubmit.add("0");
					}
					else
					{
						if ( jtDiscQty.getText().trim().equals("") || jtDiscQty.getText().trim().equals("0") )
						{		
								oSubmit.add("0" );
								
						}
						else
						{
							if( !ValidDiscQty(jtDiscQty.getText().trim()) )
							{
								warning = new warningDialog( this, validVal );
								warning.setVisible( true );
								jtDiscQty.requestFocus();
								return;
							}
							oSubmit.add( jtDiscQty.getText().trim() );
						}
					}
						oSubmit.add( qApp.clntid );
						oSubmit.add( new Boolean(bOrderType)); 	// for order type
						
						oSubmit.add(jcPCode.getSelectedItem().toString());// PCODE
					
						// For validities other than GTD and GTDys this passes and appends the
						// current sGTD_toSend.
						if ( !valid_Validity()) 
						{
							 warning = new warningDialog( this, validVal );
						  	 warning.show();
							 jtGTD.requestFocus();
						  	 return;
						  }		  
						  // OnSubmit for GTD
						  oSubmit.add(sGTD_toSend);
							  
						pass = true;
						jbSubmit.setText( "Confirm" );	
			}
		}
		
	}

		/**
		 * Function for Market Depth on Action performed
		 */
	
	void marketDepth_actionPerformed ( ActionEvent e)
	{
		qApp.PopMboMbpFrame(true);
	}

		/**
		 * Function for Submit action on Making Confirm to Submit
		 */
		
	public void Submit_Performed()
	{
		
		// Second step: refreshes through qApp.callRef and qApp.SessionCheck, then put_Order closes
		// this frame and sends oSubmit.
		qApp.callRef();
		qApp.SessionCheck();
		put_Order();
	}

	/**
	 * Class for Handling the Buy/Sell Key Board Handling
	 */
	class key_adapter implements KeyListener
	{
		OrderFrame of;
		key_adapter ( OrderFrame ofo )
			{
				of = ofo;
			}
		/**
		 * Enter acts on the button label just as a click does, and Escape closes the frame. Numpad
		 * +, F1, numpad -, F2, K and L close this frame and ask the applet for a new buy or sell
		 * window, passing true for +, F1, - and F2 and false for K and L. F3 and F8 open the order
		 * and trade books without closing.
		 */
		public void keyPressed ( KeyEvent e)
		{
				
			if( e.getKeyCode() == KeyEvent.VK_ENTER)// enter
				{
				if (( jbSubmit.getText()).equals("Confirm"))
				{
					Submit_Performed();
				}
				else
				{
					Submit_actionPerformed();
				}
			}
			else if( e.getKeyCode() == KeyEvent.VK_ESCAPE  ) // escape
				{
					of.dispose();
					
				}
				else if( e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_F1) // NumPad + or F1
				{
					of.dispose();
					qApp.buyOrderWindow( true );
				}
				else if( e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2 ) // NumPad - or F2
				{
					of.dispose();
					qApp.sellOrderWindow( true );
				}
				else if( e.getKeyCode() == KeyEvent.VK_K ) // K
				{
					of.dispose();
					qApp.buyOrderWindow(false);
				}
				else if( e.getKeyCode() == KeyEvent.VK_L ) // L
				{
					of.dispose();
					qApp.sellOrderWindow(false );
				}
				
				else if( e.getKeyCode() == KeyEvent.VK_F3 ) // F3
				{
					qApp.OrderBookWindow(sExch);
				}
				
				else if( e.getKeyCode() == KeyEvent.VK_F8 ) // F8
				{
					qApp.tradeBookWindow(sExch);
				}		
		}


		public void keyTyped ( KeyEvent e )
		{
		}
		public void keyReleased ( KeyEvent e )
		{
		}
	}
	

	// Handling the Market Depth Part.
	class keyMrkt_adapter implements KeyListener
	{
		OrderFrame of;
		keyMrkt_adapter ( OrderFrame ofo )
			{
				of = ofo;
			}
		/**
		 * The same key map as key_adapter, except that Enter opens market depth instead of
		 * submitting.
		 */
		public void keyPressed ( KeyEvent e)
		{
				
			if( e.getKeyCode() == KeyEvent.VK_ENTER)// enter
			{
				qApp.PopMboMbpFrame(true);
			}
			else if( e.getKeyCode() == KeyEvent.VK_ESCAPE  ) // escape
			{
				of.dispose();
					
			}
			else if( e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_F1) // NumPad + or F1
			{
				of.dispose();
				qApp.buyOrderWindow( true );
			}
			else if( e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2 ) // NumPad - or F2
			{
				of.dispose();
				qApp.sellOrderWindow( true );
			}
			else if( e.getKeyCode() == KeyEvent.VK_K ) // K
			{
				of.dispose();
				qApp.buyOrderWindow(false);
			}
			else if( e.getKeyCode() == KeyEvent.VK_L ) // L
			{
				of.dispose();
				qApp.sellOrderWindow(false);
			}
			else if( e.getKeyCode() == KeyEvent.VK_F3 ) // F3
			{
				qApp.OrderBookWindow(sExch);
			}
			else if( e.getKeyCode() == KeyEvent.VK_F8 ) // F8
			{
				qApp.tradeBookWindow(sExch);
	    	}
		} 
		public void keyTyped ( KeyEvent e )
		{
		}
			
		public void keyReleased ( KeyEvent e )
		{
		}
	}
	
	
	/**
	 * Key filter for the GTD entry. For GTD it accepts digits, keypad digits, minus, the arrows,
	 * Tab, Enter, Delete and Backspace; for GTDys it accepts the same set without minus. Tab or
	 * Enter moves focus to jtOption, and any other key stores the field text in x on its first
	 * press.
	 */
	class GTD_adapter implements KeyListener
	{
		OrderFrame off;
		boolean bAlpha;
		String x="";
		
						
		GTD_adapter (  OrderFrame ofo )
		{
			off = ofo;
		}
		public void keyTyped ( KeyEvent e )
		{
			
		}
		public void keyPressed ( KeyEvent e )
		{
		
			if( jcValidity.getSelectedItem().toString().equals("GTD"))
			{
				// Key codes 48 to 57 are VK_0 to VK_9, and 96 to 105 are VK_NUMPAD0 to VK_NUMPAD9.
				if ((e.getKeyCode() > 47 && e.getKeyCode() < 58)||e.getKeyCode()==KeyEvent.VK_MINUS||e.getKeyCode()==KeyEvent.VK_LEFT||e.getKeyCode()==KeyEvent.VK_RIGHT||e.getKeyCode()==KeyEvent.VK_TAB||(e.getKeyCode() > 95 && e.getKeyCode() < 106 )||e.getKeyCode()==KeyEvent.VK_SUBTRACT||e.getKeyCode()==KeyEvent.VK_ENTER||e.getKeyCode()==KeyEvent.VK_DELETE||e.getKeyCode()==KeyEvent.VK_BACK_SPACE)
				{
					if ((e.getKeyCode()==KeyEvent.VK_TAB)||(e.getKeyCode()==KeyEvent.VK_ENTER))
					{
						off.jtOption.requestFocus();	
					}
				}
				else
				{
					if( !bAlpha )
					{
						bAlpha = true;
						x = ((JTextField) e.getComponent()).getText();
					}	
				}
			}
			else if( jcValidity.getSelectedItem().toString().equals("GTDys"))
			{
				if ((e.getKeyCode() > 47 && e.getKeyCode() < 58)||e.getKeyCode()==KeyEvent.VK_LEFT||e.getKeyCode()==KeyEvent.VK_RIGHT||e.getKeyCode()==KeyEvent.VK_TAB||(e.getKeyCode() > 95 && e.getKeyCode() < 106 )||e.getKeyCode()==KeyEvent.VK_ENTER||e.getKeyCode()==KeyEvent.VK_DELETE||e.getKeyCode()==KeyEvent.VK_BACK_SPACE)
				{
					if ((e.getKeyCode()==KeyEvent.VK_TAB)||(e.getKeyCode()==KeyEvent.VK_ENTER))
					{
						off.jtOption.requestFocus();	
					}
				}
				else
				{
					if( !bAlpha )
					{
						bAlpha = true;
						x = ((JTextField) e.getComponent()).getText();
					}	
				}
			}
		}
		public void keyReleased ( KeyEvent e )
		{
		}
	} 
	/**
	 * Keyboard handling for jtPrice. Enter submits and the arrows step the price by the tick size.
	 * Any key code below 48, from 58 to 95, or above 105 is treated as non-numeric, except
	 * Backspace, Delete, period, keypad decimal and Left. For such a key, the text captured on
	 * press is put back on release, undoing the key.
	 */
	class priceKey_adapter implements KeyListener
	{
		OrderFrame of;
		boolean bAlpha = false;
		String x = "";
		priceKey_adapter(OrderFrame ofo)
			{
				of = ofo;
			}
		public void keyPressed ( KeyEvent e)
		{
			// Focus moves to the button first, so a successful check leaves Confirm focused and
			// the next Enter goes to key_adapter, which sends.
			if(e.getKeyCode()==KeyEvent.VK_ENTER)//enter
			{
				of.jbSubmit.requestFocus();
				Submit_actionPerformed();
			}
				
			if(e.getKeyCode()==KeyEvent.VK_ESCAPE)//escape
			{
				of.dispose();
			}
			else if(e.getKeyCode()==KeyEvent.VK_UP)//up arrow
			{
				if(!jtPrice.getText().equals("") && !jtPrice.getText().equals(null))
				{
					// Up adds one tick. With sTickSize 0.05, 100.05 becomes 100.1, and the float
					// cast keeps double rounding noise out of the text. An empty field starts at
					// one tick.
					float p=(float)(Double.parseDouble(jtPrice.getText().trim())+Double.parseDouble(sTickSize));
					System.out.println("p------------>"+p);
					jtPrice.setText(p+"");
				}
				else
				{
					jtPrice.setText(Float.parseFloat(sTickSize)+"");
				}
			}
			else if(e.getKeyCode()==KeyEvent.VK_DOWN)//down arrow
			{
				if(!jtPrice.getText().equals("")&& !jtPrice.getText().equals(null))
				{
					// Down subtracts one tick. An empty field becomes one tick rather than minus
					// one tick.
					float p=(float)(Double.parseDouble(jtPrice.getText().trim())-Double.parseDouble(sTickSize));
					System.out.println("p------------>"+p);
					jtPrice.setText(p+"");
				}
				else
				{
					jtPrice.setText(Float.parseFloat(sTickSize)+"");
				}
			}
			else if( e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_F1) // NumPad + or F1
			{
				of.dispose();
				qApp.buyOrderWindow( true );
			}
			else if( e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2 ) // NumPad - or F2
			{
				of.dispose();
				qApp.sellOrderWindow(true);
			}
			else if( e.getKeyCode() == KeyEvent.VK_K ) // K
			{
				of.dispose();
				qApp.buyOrderWindow(false);
			}
			else if( e.getKeyCode() == KeyEvent.VK_L ) // L
			{
				of.dispose();
				qApp.sellOrderWindow(false );
			}
			else if( e.getKeyCode() == KeyEvent.VK_F3 ) // F3
			{
				qApp.OrderBookWindow(sExch);
			}
			else if( e.getKeyCode() == KeyEvent.VK_F8 ) // F8
			{
				qApp.tradeBookWindow(sExch);
			}
			else if (((e.getKeyCode() > 57 && e.getKeyCode() < 96 && !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE ) && !(e.getKeyCode()==KeyEvent.VK_DECIMAL)&& !(e.getKeyCode()==KeyEvent.VK_PERIOD)&& !(e.getKeyCode() ==KeyEvent.VK_LEFT) )||(e.getKeyCode() < 48 && !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE) && !(e.getKeyCode()==KeyEvent.VK_DECIMAL)&& !(e.getKeyCode()==KeyEvent.VK_PERIOD)&& !(e.getKeyCode() ==KeyEvent.VK_LEFT))|| (e.getKeyCode() > 105 && !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE) && !(e.getKeyCode()==KeyEvent.VK_DELETE)&& !(e.getKeyCode()==KeyEvent.VK_DECIMAL) && !(e.getKeyCode() ==KeyEvent.VK_PERIOD))))
			{
				// remember the text so a non-numeric key can be undone on release
				if( !bAlpha )
				{
					bAlpha = true;
					x = ((JTextField) e.getComponent()).getText();
				}	
			}
		}
		public void keyTyped( KeyEvent e )
		{
		}
			
		/**
		 * The character has already been inserted by the time the key is released, so putting back
		 * x removes it.
		 */
		public void keyReleased ( KeyEvent e )
			{
				if( bAlpha )
				{
					((JTextField) e.getComponent()).setText( x );
					bAlpha = false;
				}
			}
		
	}
	
	/**
	 * Keyboard handling for jtTotalQty. It works like the price adapter, except that the arrows
	 * step by 1, or by iLotQty for NFO, NMCE and ICEX, and Shift is blocked: a key pressed with
	 * Shift stores the text, and its release puts that text back.
	 */
	class totalQtyKey_adapter implements KeyListener
	{
		OrderFrame of;
		String x = "";
		boolean bAlphaf = false;
		totalQtyKey_adapter(OrderFrame ofo)
		{
				of = ofo;
		}
		public void keyPressed(KeyEvent e)
		{
			if(e.getKeyCode()==KeyEvent.VK_ENTER)//enter
			{
				of.jbSubmit.requestFocus();
				Submit_actionPerformed();
			}
			else if(e.getKeyCode()==KeyEvent.VK_ESCAPE)//escape
			{
				of.dispose();
			}
			else if(e.getKeyCode()==KeyEvent.VK_UP)//up arrow
			{
				String s;
				if(!sExch.equals("NFO") && !sExch.equals("NMCE") && !sExch.equals("ICEX"))
				{
					// Example with iLotQty 50 on NFO: Up turns 100 into 150, and Down turns 100
					// into 50. On the other codes the step is 1. Text that is not an integer
					// throws out of the handler, leaving the field unchanged.
					s=(Integer.parseInt(jtTotalQty.getText().trim())+1)+"";
					System.out.println("s1-->"+s);	
				}
				else
				{
					s=(Integer.parseInt(jtTotalQty.getText().trim())+iLotQty)+"";
					System.out.println("s-->"+s);
				}
				System.out.println("s2-->"+s);
				jtTotalQty.setText(s);
			}
			else if(e.getKeyCode()==KeyEvent.VK_DOWN)//down arrow
			{
				String s=jtTotalQty.getText().trim();
				if(!sExch.equals("NFO") && !sExch.equals("NMCE") && !sExch.equals("ICEX"))
				{
					// Down acts only on a positive value, so 0 stays 0.
					if (Integer.parseInt(jtTotalQty.getText().trim())>0)
					{
						s=(Integer.parseInt(jtTotalQty.getText().trim())-1)+"";
					}
				}
				else
				{
					if (Integer.parseInt(jtTotalQty.getText().trim())>0)
					{
						s=(Integer.parseInt(jtTotalQty.getText().trim())-iLotQty)+"";
					}
				}
				jtTotalQty.setText(s);
			}
			else if( e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_F1) // NumPad + or F1
			{
				of.dispose();
				qApp.buyOrderWindow( true );
			}
			else if( e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2 ) // NumPad - or F2
			{
				of.dispose();
				qApp.sellOrderWindow( true );
			}
			else if( e.getKeyCode() == KeyEvent.VK_K ) // K
			{
				of.dispose();
				qApp.buyOrderWindow(false);
			}
			else if( e.getKeyCode() == KeyEvent.VK_L ) // L
			{
				of.dispose();
				qApp.sellOrderWindow(false );
			}
			else if( e.getKeyCode() == KeyEvent.VK_F3 ) // F3
			{
				qApp.OrderBookWindow(sExch);
			}
			else if( e.getKeyCode() == KeyEvent.VK_F8 ) // F8
			{
				qApp.tradeBookWindow(sExch);
			}		
			else if(((e.getKeyCode() > 57 && e.getKeyCode() < 96) && !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE ) && !(e.getKeyCode()==KeyEvent.VK_LEFT))||(e.getKeyCode() <48 && !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE)&& !(e.getKeyCode()==KeyEvent.VK_LEFT)) ||(e.getKeyCode() >105 && !(e.getKeyCode() == KeyEvent.VK_BACK_SPACE ) && !(e.getKeyCode()==KeyEvent.VK_DELETE)))
			{
				// remember the text so a non-numeric key can be undone on release
				if( !bAlphaf )
				{
					bAlphaf = true;
					x = ((JTextField) e.getComponent()).getText();
				}
			}
			else if ( e.isShiftDown() )
			{
				// Any key pressed with Shift captures the text so that keyReleased can restore it.
				x = ((JTextField) e.getComponent()).getText();
			}
			else
			{
				bAlphaf = false;
			}
			// Shift+Home selects the whole quantity.
			if (e.isShiftDown() && (e.getKeyCode() ==KeyEvent.VK_HOME))
			{
				jtTotalQty.selectAll();		
				bAlphaf = false;	
			}
		}
		    
		public void keyTyped( KeyEvent e )
		{
		}
		public void keyReleased ( KeyEvent e )
			{
				
				if( bAlphaf )
				{
					((JTextField) e.getComponent()).setText( x );
					bAlphaf = false;
				}
				
				// Restores on every release while Shift is held, undoing any shifted symbol.
				if ( e.isShiftDown() )
				{
					((JTextField) e.getComponent()).setText( x );
					bAlphaf = false;	
				}
				
			}	
		
	}
		
	
	class Qtykey_adapter implements KeyListener
	{
		OrderFrame of;
		
		boolean bAlpha = false;
		String x = "";
		
		Qtykey_adapter(OrderFrame ofo)
			{
				of = ofo;
			}
		public void keyPressed(KeyEvent e)
			{
				if( e.getKeyCode() == KeyEvent.VK_ESCAPE ) // escape
				{
					of.dispose();
				}
				else if( e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_F1) // NumPad + or F1
				{
					of.dispose();
					qApp.buyOrderWindow( true );
				}
				else if( e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2) // NumPad - or F2
				{
					of.dispose();
					qApp.sellOrderWindow( true );
				}
				else if( e.getKeyCode() == KeyEvent.VK_ENTER) // enter
				{
					// Enter on an open popup only picks an item. Submit runs only when none of the
					// three combos is showing its list.
					if( !of.jcOrderType.isPopupVisible() && !of.jcValidity.isPopupVisible() && !of.jcPCode.isPopupVisible())
					{
								of.jbSubmit.requestFocus();
								Submit_actionPerformed();
					}
				}
				else if( e.getKeyCode() == KeyEvent.VK_F3 ) // F3
				{
					qApp.OrderBookWindow(sExch);
				}
				else if( e.getKeyCode() == KeyEvent.VK_F8 ) // F8
				{
					qApp.tradeBookWindow(sExch);
				}
				else if (e.getKeyCode()==KeyEvent.VK_SPACE||((e.getKeyCode() > 57 && e.getKeyCode() < 96) && !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE))|| (e.getKeyCode() < 48 && !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE)) || e.getKeyCode() <= 105 || !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE))
				{
				}
				
					Toolkit tool = Toolkit.getDefaultToolkit();
						
						boolean b=false;
						
						try
						{
							// getLockingKeyState throws UnsupportedOperationException on platforms
							// that cannot report Num Lock, and Num Lock is then treated as off.
							b = tool.getLockingKeyState(KeyEvent.VK_NUM_LOCK);
							
						}
						catch( Exception ex )
						{
							b = false;
						}
						
				
				// && binds tighter than ||, so this reads as C, or (numpad 3 with Num Lock off), or Page Down.
				// Whichever key matches, the product switches to CNC only on NSE and BSE.
				if( (e.getKeyCode() == KeyEvent.VK_C || e.getKeyCode() == KeyEvent.VK_NUMPAD3 && !b || e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) && (sExch.equals("NSE") || sExch.equals("BSE")) ) /**	to set CNC as default	*/
				{
					jcPCode.setSelectedItem("CNC");
				}
					
			}
		public void keyTyped(KeyEvent e)
		{
			
		}
		
		public void keyReleased ( KeyEvent e )
			{
			}
	}
	
	
		/**
		 * Keyboard handling for jtTriggerPrice. It has the same window keys as the other adapters,
		 * Enter submits unless the order-type list is open, and Shift+Home selects all. Keys other
		 * than digits, Backspace, Delete, period, decimal, Left and Home are undone by restoring
		 * the text on release.
		 */
		class Trigger_adapter  implements KeyListener
	{
		OrderFrame of;
		boolean bAlpha = false;
		String x = "";
		Trigger_adapter ( OrderFrame ofo )
			{
				of = ofo;
			}
		public void keyPressed ( KeyEvent e )
		{
			if( e.getKeyCode() == KeyEvent.VK_ESCAPE ) // escape
			{
				of.dispose();
			}
			else if( e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_F1) // NumPad + or F1
			{
				of.dispose();
				qApp.buyOrderWindow( true );
			}
			else if( e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2) // NumPad - or F2
			{
				of.dispose();
				qApp.sellOrderWindow( true );
			}
			else if( e.getKeyCode() == KeyEvent.VK_K ) // K
			{
				of.dispose();
				qApp.buyOrderWindow(false);
			}
			else if( e.getKeyCode() == KeyEvent.VK_L ) // L
			{
				of.dispose();
				qApp.sellOrderWindow(false );
			}
			
			else if( e.getKeyCode() == KeyEvent.VK_ENTER) // enter
			{
				// Only the order-type popup is checked here, since Enter on its open list only
				// picks an item.
				if( !of.jcOrderType.isPopupVisible())
				{
					of.jbSubmit.requestFocus();
				
				Submit_actionPerformed();
				}
			}
			else if( e.getKeyCode() == KeyEvent.VK_F3 ) // F3
			{
				qApp.OrderBookWindow(sExch);
			}
			else if( e.getKeyCode() == KeyEvent.VK_F8 ) // F8
			{
				qApp.tradeBookWindow(sExch);
	    	}
			else if (((e.getKeyCode() > 57 && e.getKeyCode() < 96)&& !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE ) && !(e.getKeyCode()==KeyEvent.VK_DECIMAL)&& !(e.getKeyCode()==KeyEvent.VK_PERIOD)&& !(e.getKeyCode() ==KeyEvent.VK_LEFT) && !(e.getKeyCode()==KeyEvent.VK_HOME))||(e.getKeyCode() < 48 && !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE) && !(e.getKeyCode()==KeyEvent.VK_DECIMAL)&& !(e.getKeyCode()==KeyEvent.VK_PERIOD)&& !(e.getKeyCode() ==KeyEvent.VK_LEFT) && !(e.getKeyCode()==KeyEvent.VK_HOME))|| (e.getKeyCode() > 105 && !(e.getKeyCode()==KeyEvent.VK_BACK_SPACE) && !(e.getKeyCode()==KeyEvent.VK_PERIOD)&& !(e.getKeyCode()==KeyEvent.VK_DELETE)&& !(e.getKeyCode()==KeyEvent.VK_DECIMAL)  ))
			{
				// remember the text so a non-numeric key can be undone on release
				if( !bAlpha )
				{
					bAlpha = true;
					x = ((JTextField) e.getComponent()).getText();
				}	
			}
			if (e.isShiftDown() && (e.getKeyCode() ==KeyEvent.VK_HOME))
			{
				jtTriggerPrice.selectAll();			
			} 
		
		}
		public void keyReleased ( KeyEvent e )
			{
				if( bAlpha )
				{
					((JTextField) e.getComponent()).setText( x );
					bAlpha = false;
				}
			}
		public void keyTyped(KeyEvent e)
		{
		}
		
	} 
		
	/**
	 * Checks the price text for the current exchange and order type, setting validVal on failure.
	 * Text with a period must be a multiple of the tick size, have at most seven digits before the
	 * point and at most two after it (any number on CDS), hold only digits and periods, and be at
	 * most nine characters on NSE and BSE. Text without a period must be digits only and at most
	 * seven long. In both forms, a zero value is accepted only for Market and SL-M.
	 */
	boolean ValidPrice(String num)
	{
		boolean chkForPoint=false;
		
		for(int i=0;i<num.length();i++)
		{
			if(num.charAt(i)=='.'){
				chkForPoint=true;
				break;
			}
	
		}
		if(chkForPoint){
		
			if(!validTickSize(num))
			{
				validVal="Price should be multiple of tick size \t\t("+fTickSize+")";
				return false;
			}
			// indexOf('.') counts the digits before the point, so 12345678.5 has 8 and fails. The
			// substring from the point keeps the point itself, so .25 has length 3 and passes,
			// while .255 has length 4 and fails.
			if(num.indexOf(".")>7){
				validVal=" Invalid Price";

				return false;
			}
			
			else if(num.substring(num.indexOf(".")).length()>3 && !sExch.equals("CDS"))
			{
				
				validVal="                                                 Invalid Price";
				
						return false;
			}
			
			if ( !validPriceValue(num))
			{
				validVal = "  Invalid Price value ";
				return false;
			}
			if(num.length()>9  && (sExch.equals("NSE") || sExch.equals("BSE")))
			{

				validVal = "  Invalid Price" ;   //Price length exceeds
				return false;
			}
				// Text such as 0.00 is not equal to "0" but parses to zero, so it gets the same
				// order-type rule.
				if( !num.equals("") && !num.equals( "0" ) )
				{
					if( Float.parseFloat(num) == 0 )
					{
						if( !((String)jcOrderType.getSelectedItem()).trim().equals( "Market" ) && !((String)jcOrderType.getSelectedItem()).trim().equals( "SL-M" ) )
						{
							validVal = "       PRICE can not be 0 ";
							return false;
						}
						else
						{
							return true;
						}
					}
					else
					{
						return true ;	
					}
				}
				else
				{
					if( !((String)jcOrderType.getSelectedItem()).trim().equals( "Market" ) && !((String)jcOrderType.getSelectedItem()).trim().equals( "SL-M" ) )
					{
						validVal = " PRICE can not be 0 ";		
						return false;
					}
					else
					{
						return true;
					}
				}
			}
			else	
			{
				// Without a point, 12345678 fails on length and 1234567 passes.
				if ( !validPriceValue(num))
				{
					validVal = "     Invalid Price value ";
					return false;
				}
				else if(num.length()>7)
				{
					validVal = "   Invalid Price" ;   //Price length exceeds
					return false;
				}
				else
				{
				if( !num.equals( "" ) && !num.equals( "0" ) )
				{
					if( Float.parseFloat( num ) == 0 )
					{
						if( !((String)jcOrderType.getSelectedItem()).trim().equals( "Market" ) && !((String)jcOrderType.getSelectedItem()).trim().equals( "SL-M" ) )
						{
							validVal = "    PRICE can not be 0 ";
							return false;
						}
						else
						{
							return true;
						}
					}
					else
					{
						return true ;	
					}
				}
				else
				{
					if( !((String)jcOrderType.getSelectedItem()).trim().equals( "Market" ) && !((String)jcOrderType.getSelectedItem()).trim().equals( "SL-M" ) )
					{
						validVal = "   PRICE can not be 0 ";		
						return false;
					}
					else
					{
						return true;
					}
				}
			}
			}
		}
		
	/**
	* Function to Get the Tick Size.
	*/
	
	void GetTickSize()
	{
	
	// Maps the exchange code to the segment name the tick servlet expects, sends it with aObj[3]
	// as a two-item Vector, and reads back a Vector whose first item is the tick size and whose
	// second is the multiplier, both as text.
	Vector oTosend=new Vector();
	Vector oRes_tick=new Vector();
	String sExToSend="N/A";
	
	System.out.println("sExch in ValidTickSize--->"+sExch);
	
	// An exchange code outside this list sends N/A as the segment.
	if ( sExch.equals("NSE") )
		{
			sExToSend = "nse_cm";
		}
		else if( sExch.equals("BSE") )
		{
			sExToSend = "bse_cm";
		}
		else if( sExch.equals("NFO") )
		{
			sExToSend = "nse_fo";
		}
		else if( sExch.equals("NCDEX") )
		{
			sExToSend = "ncx_fo";
		}
		else if( sExch.equals("MCX") )
		{
			sExToSend = "mcx_fo";
		}
		else if( sExch.equals("CDS") )
		{
			sExToSend = "cde_fo";
		}
		else if( sExch.equals("NMCE") )
		{
			sExToSend = "nmc_fo";
		}
		else if ( sExch.equals("ICEX"))
		{
			sExToSend="icx_fo";
		}
		
		System.out.println("TickSize Getting Exchange-->"+ sExToSend+ "---TokenNumber----"+aObj[3].toString());
		
		oTosend.add(sExToSend);
		oTosend.add(aObj[3].toString());
		
		URLConnection con=null;
		try
		{
			con=getServletConnectiontoTickSize();
			
			OutputStream outstream = con.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream( outstream );							
			oos.writeObject( oTosend );							
			oos.flush();
			oos.close();
						
			InputStream instr = con.getInputStream();
			ObjectInputStream inputFromServlet = openServletInput( instr );		
						
			oRes_tick = (Vector) inputFromServlet.readObject();
			inputFromServlet.close();
			instr.close();			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
						
			sTickSize = (String) oRes_tick.get(0);
			sMultiplier = (String) oRes_tick.get(1);
		
			System.out.println("sTickSize---------->"+sTickSize);
			System.out.println("sMultiplier------->"+sMultiplier);
		
	}
	
	/**
	* Function to Validate Tick Size
	*/
	
	boolean validTickSize(String inString)
	{
		
			// Scales the price and the tick by ten to the power of the multiplier, rounds the
			// price to two decimals through DecimalFormat to absorb floating error, then requires
			// a zero remainder. Example: tick 0.05 with multiplier 2 gives 5. A price of 10.15
			// becomes 1015.00, remainder 0, so it is accepted; 10.12 becomes 1012.00, remainder 2,
			// so it is refused.
			fTickSize = Double.parseDouble(sTickSize);
			
		
		System.out.println("Tick size from Servlet -->    "+sTickSize+"After multiplying by iMultiplier-->"+fTickSize);
		double d_priceTick2;
		d_priceTick2 = fTickSize * Math.pow(10, Double.parseDouble(sMultiplier.trim()));
		
		double fprice = Double.parseDouble(inString) * Math.pow(10, Double.parseDouble(sMultiplier.trim()));
			
		System.out.println("fprice--->     "+fprice+ "d_priceTick2-->"+d_priceTick2);

		NumberFormat formatter = new DecimalFormat("#.00"); 
		String sFormattedPrice = formatter.format(fprice);
		
		fprice=Double.parseDouble(sFormattedPrice);
		
		
		System.out.println("fprice after formatting-------->" +fprice);
		
		if(fprice%d_priceTick2 !=0)
		{
			return false;
		}
		
		return true;
		
	}
	
	
	boolean validPriceValue(String inputStr)
		{
			// Accepts a string made only of digits and periods, including the empty string.
			// Callers check length and zero separately.
			for ( int i = 0; i < inputStr.length(); i++ )
			{
				char oneChar = inputStr.charAt( i );
				char comp = ( new String( "0" )).charAt( 0 );
				char comp1 = ( new String( "9" )).charAt( 0 );
				char comp2 = ( new String( "." )).charAt( 0 );
				if( ( oneChar < comp || oneChar > comp1) && ( oneChar != comp2 ))
				{
					return false;
				}
			}
			return true;
		}		
	
	boolean ValidValidity(String Val)
		{
			// The only rule here is that IOC cannot go with SL-L; every other pair passes.
			if((Val.trim().equals("IOC")) && ((jcOrderType.getSelectedItem().toString().trim()).equals("SL-L")))
			{
				
				validVal = "                           Validity can't be IOC for Stop Loss order  ";
				return false;
			}	
			return true;
		}		

 /**
  * For NFO and NMCE, a purely numeric quantity must be at least the board lot of the scrip stored
  * under aObj[13] in qApp.oScripMap, and above the lot it must be a multiple of it. For example,
  * lot 50 accepts 50 and 150 but refuses 30 and 120. Then, for all exchanges, the quantity must be
  * non-empty, not 0, at most nine characters and digits only.
  */
 boolean ValidQty(String num)
	{
		System.out.println("num----------->"+num);
		
		CScripInfo cScrip = (CScripInfo) qApp.oScripMap.get((String)aObj[13]);
		
		if( ( sExch.equals("NFO") || sExch.equals("NMCE") ) && num.matches("\\d{1,9}") )
		{
			if( Integer.parseInt( num ) > cScrip.iBoardLotQty )
			{
				if( Integer.parseInt( num ) % cScrip.iBoardLotQty != 0)
				{
					validVal = "        Quantity should be multiple of BoardLotQuantity";
					return false;
				}
			}
			
			else if( Integer.parseInt( num ) < cScrip.iBoardLotQty )
			{
				validVal = "          Quantity cannot be less than BoardLotQuantity";
				return false;
			}
		}
		if( !num.equals( "" ) && !num.equals( "0" ) )
		{
			if( num.length() >9 )
			{
				validVal = "                                          Invalid Quantity";
				return false;
			}
			else if( !validNum( num ) )
			{
				validVal = "                                          Invalid  Quantity  ";
				return false;
			}
			else
			{
				return true ;	
			}
		}
		else
		{
			validVal = "                                         Quantity can not be 0 ";	
			return false;
		}
	}
	
	/**
	 * A digit-only check that an empty string passes, so callers test for empty first.
	 */
	boolean validNum( String inputStr )
	{
		for( int i = 0; i < inputStr.length(); i++ )
		{
			char oneChar = inputStr.charAt( i );
			char comp = ( new String( "0" )).charAt( 0 );
			char comp1 = ( new String( "9" )).charAt( 0 );
			if( oneChar < comp || oneChar > comp1 )
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs after ValidQty has accepted jtTotalQty, whose text it parses again. The disclosed
	 * quantity must be digits, no more than the total, and at least a tenth of it. With a total of
	 * 1000, values from 100 to 1000 pass and 99 fails.
	 */
	boolean ValidDiscQty(String num)
	{
		if(!validNum(num))
		{
	   		validVal = "                                          Invalid Disc Quantity  ";
			return false;
		}
		//check for total qty
		if( Integer.parseInt(num)> Integer.parseInt(jtTotalQty.getText().trim())) 
		{
			validVal = "                                      Disc Qty should be lesser than Qty ";		
			return false;
		}
		if( Double.parseDouble(num)<(Double.parseDouble(jtTotalQty.getText().trim()))*0.1) 
		{
			validVal = "                         Disclosed Qty must be more than 10% of Ordered Qty ";		
			return false;
		}
		return true;
	}
	
	 /**
	  * The trigger must be digit-and-period text, non-empty, not 0, at most seven characters with
	  * at most seven digits before the point, and must not parse to zero. For SL-L it must be on
	  * the correct side of the price: a buy at price 100 refuses trigger 101, a sell at price 100
	  * refuses trigger 99, and an equal value passes. For SL-M no price comparison is made.
	  */
	 boolean ValidTrigPrice(String num)
	{
	    String buysell="";
	    
	    if (sBuySell.equals("3"))
	    {
	       		buysell="Buy";
	    }
	    else if (sBuySell.equals("4"))
	    {
	    	buysell="Sell";
	    }
		if ( !validPriceValue(num))
		{
			
			validVal = "                                          Invalid Trigger Price value ";
			return false;
		}
		else if( !num.equals( "" ) && !num.equals( "0" ) )
		{
				
				if((num.indexOf(".")>7))
				{
					validVal = "                                             Invalid Trigger Price";
					return false;
				}
				else if(num.length()>7)
				{
					validVal = "                                             Invalid Trigger Price";
					return false;
				}
				else if( Float.parseFloat( num ) == 0 )
				{
					validVal = "                                           Trigger Price can not be 0 ";
					return false;
				}
				else if( !(jcOrderType.getSelectedItem().toString().trim()).equals( "SL-M" ) )
				{
					if ((buysell.equals("Buy")) && ((double)Float.parseFloat(num) > Float.parseFloat(jtPrice.getText().trim()))) 
					{
						validVal = "                            Trigger Price should be lesser than Price ";		
						return false;	
					}
					else if ((buysell.equals("Sell")) && ((double)Float.parseFloat(num)<Float.parseFloat(jtPrice.getText().trim()))) 
					{
						validVal = "                            Trigger Price should be more than Price ";	
						return false;
					}
				}
				else
				{
					return true ;	
				}
		}
		else
		{
			validVal = "                                            Invalid Trigger Price ";	
			return false;
		}
		return true;
	}
	
		/**
		 * Lets Enter on the calendar button open the picker, just as a click does.
		 */
		class CalKey_adapter implements KeyListener {
		ModifyOrderFrame of;

		CalKey_adapter(OrderFrame orderFrame) {
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {  //enter
				jbCalendar_actionPerformed();
			}
			
		}

		public void keyReleased(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
		}

	}
	
	/**
	 * The dialog is shown only while qApp.bFirstTransaction is true, and errors from it are
	 * ignored. The caller reads the flag again afterwards to decide whether to build the order.
	 */
	public void ConfirmTransctionCode()
	{
	/**
	 * Asks the user for the transaction password on the first order
	 */
		try
		{
			if ( qApp.bFirstTransaction)
			{
				passwordDialog pwDialog= new passwordDialog(this);
				pwDialog.setVisible(true);
			 }	
		}
		catch(Exception ex)
		{
		}
	}	
	public void GetCktLimit()
			{
				// Sends the same segment name and aObj[3] as GetTickSize to the circuit-limit
				// servlet, keeping elements 1 and 2 of the reply as the low and high price range
				// text. Any error, including a null connection, is swallowed and leaves both
				// values as they were.
				try
				{
					URLConnection con=null;
					con=getServletConnectiontoCktLimit();
					Vector vOutToServlet = new Vector();	
					String sExc=null;
					
					if( sExch.equals("NSE") )
					{
						sExc = "nse_cm";
					}
					else if( sExch.equals("BSE") )
					{
						sExc = "bse_cm";
					}
					else if( sExch.equals("NFO") )
					{
						sExc = "nse_fo";
					}
					else if( sExch.equals("NCDEX") )
					{
						sExc = "ncx_fo";
					}
					else if( sExch.equals("MCX") )
					{
						sExc = "mcx_fo";
					}
					else if( sExch.equals("CDS") )
					{
						sExc = "cde_fo";
					}
					else if( sExch.equals("NMCE") )
					{
						sExc = "nmc_fo";
					}
					else if ( sExch.equals("ICEX"))
					{
						sExc="icx_fo";
					}
					vOutToServlet.add( sExc );
					vOutToServlet.add( aObj[3]);
					OutputStream outstream = con.getOutputStream();
					ObjectOutputStream oos = new ObjectOutputStream( outstream );							
					oos.writeObject( vOutToServlet );							
					oos.flush();
					oos.close();
								
					InputStream instr = con.getInputStream();
					ObjectInputStream inputFromServlet = openServletInput( instr );						
					Vector vResult = (Vector) inputFromServlet.readObject();
					inputFromServlet.close();
					instr.close();
					
					lowPriceRange=(String)vResult.elementAt( 1);
					highPriceRange=(String)vResult.elementAt( 2);
			}
				catch(Exception ex)
				{
				}
			}
		
	/**
	 * Make Connection to TickSize Servlet
	 * @return URLConnection Object
	 */
	private URLConnection getServletConnectiontoTickSize() throws MalformedURLException, IOException
		{
			// Same connection setup as getServletConnection, pointed at the tick-size servlet. It
			// returns null on failure, which makes GetTickSize's use of the connection throw into
			// its catch.
			URLConnection con=null;
			
		
		try
		{
			URL urlServlet=null;
			URL ul=new URL(qApp.oBundleClnt.getString("ServletPath"));
			
			urlServlet= new URL(ul,"NESTGetTickSizeIntermediet");
			con = urlServlet.openConnection();
			
			// set connection parameters
			con.setDoInput( true );
			con.setDoOutput( true );
			con.setUseCaches( false );
				
			con.setRequestProperty( "Content-Type", "application/x-java-serialized-object");
			
		}
		catch ( Exception e )
		{
			System.out.println("Exception in getServletConnection---> TickSizeIntermediet() : "+e.toString());
		}
		
		return con;
	
	}

	/**
	 * Opens a stream for servlet replies, which carry only core Java types
	 * (strings, numbers and collections of them).
	 */
	private ObjectInputStream openServletInput( InputStream in ) throws IOException
	{
		return new ObjectInputStream( in )
		{
			protected Class<?> resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException
			{
				String sName = desc.getName();
				int iDim = 0;
				while ( iDim < sName.length() && sName.charAt( iDim ) == '[' )
				{
					iDim++;
				}
				String sElem = sName.substring( iDim );
				if ( iDim > 0 && sElem.length() == 1 )
				{
					return super.resolveClass( desc );
				}
				if ( iDim > 0 && sElem.startsWith( "L" ) && sElem.endsWith( ";" ) )
				{
					sElem = sElem.substring( 1, sElem.length() - 1 );
				}
				if ( sElem.startsWith( "java.lang." ) || sElem.startsWith( "java.util." ) || sElem.startsWith( "java.math." ) )
				{
					return super.resolveClass( desc );
				}
				// Any other class stops deserialization before an object of that class is created.
				throw new InvalidClassException( sName, "Unexpected class in servlet response" );
			}
		};
	}

	/**
	 * The same setup, used by GetCktLimit, for the circuit-limit servlet.
	 */
	private URLConnection getServletConnectiontoCktLimit() throws MalformedURLException, IOException
	{
	 		URLConnection con=null;
			try
			{
				URL urlServlet=null;
				URL ul=new URL(qApp.oBundleClnt.getString("ServletPath"));
				urlServlet= new URL(ul,"NESTGetMrvTickCktLimit");
				con = urlServlet.openConnection();
			
		// set connection parameters
				con.setDoInput( true );
				con.setDoOutput( true );
				con.setUseCaches( false );
				con.setRequestProperty( "Content-Type", "application/x-java-serialized-object" );
			}
			catch ( Exception e )
			{
				System.out.println("Exception in getServletConnection() : "+e);
			}
		return con;
	}
	
	/**
	 * Fixed Tab order: order type, quantity, price, disclosed quantity, validity, product,
	 * trigger, submit, market depth, and back to order type. Disabled price and trigger fields are
	 * skipped, and for NFO, NCDEX, CDS, NMCE and ICEX the price goes straight to validity. Any
	 * component not listed, such as the GTD field, leads to quantity.
	 */
	public class MyOwnFocusTraversalPolicy extends FocusTraversalPolicy
	{	
		@Override
			public Component getComponentAfter( Container focusCycleRoot, Component aComponent )
			{

				// When price is disabled (Market or SL-M), Tab from quantity goes to disclosed
				// quantity, or to validity when that is disabled as well.
				if(aComponent.equals(jtTotalQty))
				{
					if(jtPrice.isEnabled())
						return jtPrice;
					else if (jtDiscQty.isEnabled())
						return jtDiscQty;
					else
						return jcValidity;
				}
				else if(aComponent.equals(jtPrice))
				{
					if (sExch.equals("NFO") || sExch.equals("NCDEX") || sExch.equals("CDS") || sExch.equals("NMCE") || sExch.equals("ICEX"))
					{
						return jcValidity;
					}	
					else
					{	
						return jtDiscQty;
					}
				}
				else if(aComponent.equals(jcOrderType))
					return jtTotalQty;

				else if(aComponent.equals(jtDiscQty))
					return jcValidity;

				else if(aComponent.equals(jtTriggerPrice))
					return jbSubmit;

				else if(aComponent.equals(jcValidity))
				{
						return jcPCode;
				}
				else if(aComponent.equals(jcPCode))
				{
					if(jtTriggerPrice.isEnabled())
						return jtTriggerPrice;
					else
						return jbSubmit;
				}
				else if(aComponent.equals(jbSubmit))
				{
					// Tabbing away from an armed Confirm resets the label, so a later Enter
					// validates again rather than sending.
					if(jbSubmit.getText().equals("Confirm"))
					{
						jbSubmit.setText("SUBMIT");
					}
					return jbMrktDepth;
				}

				else if(aComponent.equals(jbMrktDepth))
					return jcOrderType;

				else 
					return jtTotalQty;
			}

		@Override
			public Component getComponentBefore( Container focusCycleRoot, Component aComponent )
			{
				// Shift+Tab mirrors the forward order, with the same skips for disabled price and
				// trigger fields.
				if(aComponent.equals(jtTotalQty))
					return jcOrderType;

				else if(aComponent.equals(jtPrice))
					return jtTotalQty;

				else if(aComponent.equals(jcOrderType))
					return jbMrktDepth;

				else if(aComponent.equals(jtDiscQty))
				{
					if(jtPrice.isEnabled())
						return jtPrice;
					else
						return jtTotalQty;
				}
				else if(aComponent.equals(jtTriggerPrice))
					return jcPCode;

				else if(aComponent.equals(jcValidity))
				{
					if (sExch.equals("NFO") || sExch.equals("NCDEX") || sExch.equals("CDS") || sExch.equals("NMCE") || sExch.equals("ICEX"))
					{
						 if(jtPrice.isEnabled())
							 return jtPrice;
						 else 
							 return jtTotalQty;
					   }
					 else 
						{	
					    	return jtDiscQty;
					    }
				 }
		
				else if(aComponent.equals(jbSubmit))
				{
					if(jbSubmit.getText().equals("Confirm"))
					{
						jbSubmit.setText("SUBMIT");
					}
					if(jtTriggerPrice.isEnabled())
						return jtTriggerPrice;
					else
						return jcPCode;
				}
				
				else if(aComponent.equals(jcPCode))
				{
					return jcValidity;
				}
				else if(aComponent.equals(jbMrktDepth))
					return jbSubmit;
				else
					return jtTotalQty;
			}

		@Override
			public Component getDefaultComponent( Container focusCycleRoot )
			{
				return jtTotalQty;
			}

		@Override
			public Component getLastComponent( Container focusCycleRoot )
			{
				return jbSubmit;
			}


		@Override
		public Component getFirstComponent(Container focusCycleRoot) {
			return jtTotalQty;
		}
	}
	
	/**
	 * Minimizes and then disposes of the given frame as soon as it is constructed. The object
	 * itself keeps only the reference.
	 */
	class Dispose
	{
		OrderFrame adaptee;
		
		Dispose( OrderFrame ada )
		{
			adaptee = ada;
			adaptee.setState( JFrame.ICONIFIED );
			adaptee.dispose();
		}
	}
}
