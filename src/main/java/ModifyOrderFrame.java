/*
 * Shows a two-row Swing form for changing an existing order, fills it from a row vector handed
 * over by OrderBookWindow, and sends the change to a servlet. The constructor calls jbInit. jbInit
 * reads exchange and side from the row, lays out exchange-specific fields through window_Setup,
 * fetches the tick size, fills the controls in setValues, and only then attaches the listeners
 * that react to selection changes. Submitting takes two steps: SUBMIT runs the Valid* checks and
 * valid_Validity, builds oSubmit and relabels the button Confirm; a second press serialises
 * oSubmit to the regular or AMO modify servlet and shows the String reply. Key adapters on each
 * field add window shortcuts, price and quantity stepping, and undo of disallowed keys, while
 * MyOwnFocusTraversalPolicy fixes the tab order.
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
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
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

/**
 * Single-use modify window: one instance edits one order row and disposes itself when it sends, or
 * when Escape or a window shortcut is pressed.
 */
public class ModifyOrderFrame extends JFrame implements Serializable
{
    /**
     * Read once in the constructor to place the frame on screen.
     */
    Dimension screenSize,frameSize;
    Vector oOrderType = new Vector();
    Vector oTradeDel = new Vector();
    /**
     * Validity labels for this exchange, filled once in setValues and then copied into jcValidity.
     */
    Vector oValidity = new Vector();
    /**
     * Display labels built by addOrderType from qApp.oOrderType; setValues copies them into
     * jcOrderType, skipping SL-M where the exchange does not take it.
     */
    Vector oOrdTyp = new Vector();
    /**
     * Request fields, rebuilt from scratch on every SUBMIT by Submit_actionPerformed and written
     * as one serialized object by put_Order.
     */
    Vector oSubmit;
    /**
     * Zone for today, the seven-day bound, the modify limit and parsed GTD dates; GetExpirydate
     * builds cExpiry with Calendar.getInstance() instead, without this zone.
     */
    TimeZone tz = TimeZone.getTimeZone("Asia/Calcutta");
    /**
     * GTD bounds: cToday and cToday1 are the moment jbInit ran, cSevenDays is that moment plus 8
     * days, cModifyLimit comes from getModifyLimit and cExpiry from GetExpirydate; cExpiry stays
     * null outside NCDEX, MCX and ICEX.
     */
    Calendar cModifyLimit,cToday,cToday1,cExpiry,cSevenDays;
    /**
     * Replaced by a new NESTCalendar on every calendar click or Enter on the calendar button.
     */
    NESTCalendar nCal;
    JLabel jlOrderType = new JLabel(" OrderType ");
    JLabel jlScripName = new JLabel(" ScripName ");
    JLabel jlTotalQty = new JLabel(" TotalQty ");
    JLabel jlPrice = new JLabel(" Price ");
    JLabel jlDiscQty = new JLabel(" DiscQty ");
    JLabel jlValidity = new JLabel(" Validity ");
    JLabel jlPCode = new JLabel(" PCode ");
    JLabel jlTriggerPrice = new JLabel(" Trigger ");
    JLabel jlValidtill = new JLabel("  Days/Date  ");
    JComboBox jcOrderType = new JComboBox();
    JComboBox jcValidity = new JComboBox();
    JComboBox jcPCode  = new JComboBox();
    JTextField jtScripName = new JTextField(9);
    JTextField jtTotalQty = new JTextField(5);
    JTextField jtPrice = new JTextField(6);
    JTextField jtDiscQty = new JTextField(5);
    JTextField jtTriggerPrice = new JTextField(5);
    /**
     * Holds a dd-MM-yyyy date for GTD or a number of days for GTDys; valid_Validity reads it in
     * both cases.
     */
    JTextField jtGTD=new JTextField();
    JButton jbMrktDepth = new JButton("MkDpt");
    JButton jbSubmit = new JButton("SUBMIT");

    JButton jbCalendar=new JButton();             //For Calendar.

    /**
     * Two rows: jp1 carries the labels and jp2 the inputs placed under them.
     */
    GridLayout gridLayout=new GridLayout(2,1);
    FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
    JPanel centerPanel = new JPanel();
    JPanel jp1 = new JPanel();
    JPanel jp2 = new JPanel();
    Color cButtonSell = new Color(248,185,182);
    Color cButtonFore = Color.WHITE;
    Color cButtonBuy = new Color(231,231,254);
    /**
     * Set by setValues from the side, then applied to the panels at the end of jbInit, so
     * setValues has to run before those setBackground calls.
     */
    Color cBackground;
    /**
     * "BUY" or "SELL" from row index 3; selects colours, sBuySell and the direction of the BSE
     * market-price offset.
     */
    String sType;
    String sTouchlineInfo = null;
    String sValidationRule = "1";
    /**
     * Set to "3" for BUY and "4" for SELL in setValues; ValidTrigPrice reads it to decide which
     * way the trigger must lie from the price.
     */
    String sBuySell = "";
    String sValid = "";
    /**
     * Decimal places from the tick-size reply; validTickSize scales both price and tick by 10 to
     * this power before comparing them.
     */
    int iDecPrecesion = 0;


    /**
     * Taken from oWindow.qaa; supplies the servlet path bundle, order types, scrip map, client and
     * account ids, and the other windows the shortcuts open.
     */
    public QuoteApplet qApp;

    /**
     * true sends through getServletConnection, false through getServletConnectionAMO.
     */
    boolean bOrderType;
    warningDialog warning;

    String sExch;
    String sOrdType;  //Type
    /**
     * Message of the last failed check; each check sets it before returning false, and the caller
     * shows it in a warningDialog.
     */
    String validVal;
    /**
     * Set at the end of setValues from qApp.oScripMap; stays 0 if that lookup throws, and then
     * Up/Down leaves the quantity unchanged on lot-step exchanges.
     */
    int iLotQty = 0;
    /**
     * Filled by GetTickSize; the price Up/Down step and the unit that validTickSize checks
     * against.
     */
    double fTickSize = 0;
    boolean bReturn;
    /**
     * Date that valid_Validity accepted, in dd-MM-yyyy; added as the final field of oSubmit.
     */
    String sGTD_toSend="";

    Vector oData = null;     //to capture OrderBookWindow vector data
    /**
     * Passed to warningDialog together with the reply when the reply does not start with "API".
     */
    OrderBookWindow orderWindow;

    /**
     * Keeps the row, the window and its qApp, then builds and shows the frame. An exception while
     * building is swallowed, and the frame then stays hidden.
     */
    public ModifyOrderFrame(OrderBookWindow oWindow,Vector oVec,boolean bOrdert)
    {
        oData = oVec;
        System.out.println("modify-->frm orderframe--"+oData.size());
        orderWindow = oWindow;
        qApp = oWindow.qaa;
        bOrderType = bOrdert;
        try
        {
            jbInit();
            Toolkit tKit = Toolkit.getDefaultToolkit();
            screenSize = tKit.getScreenSize();
            frameSize = this.getSize();

            // Centres the frame, then shifts it 125 px left and 292 px down; a 1366x768 screen and
            // a 680x120 frame give x = 343 - 125 = 218 and y = 324 + 292 = 616.
            this.setLocation((screenSize.width - frameSize.width) / 2 -125,(screenSize.height - frameSize.height) / 2 +292);
            this.setVisible(true);
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Builds the whole frame in dependency order: row fields, layout, date bounds, tick size,
     * values, then the listeners that would otherwise fire while the values are filled in.
     */
    void jbInit()
    {
        System.out.println("in modifyOrderFrame2");
        this.setResizable(false);
        this.getContentPane().add(centerPanel);
        centerPanel.setLayout(gridLayout);
        // Read first because window_Setup and nearly every later step branch on sExch; row index 2
        // is the exchange, 3 the side and 4 the order type.
        sExch = (String)oData.get(2);                            //Exchange
        sType = (String)oData.get(3);
        sOrdType = (String)oData.get(4);                           //OrderType
        Font fButton = new Font("Verdana",Font.BOLD,11);
        SoftBevelBorder sbb = new SoftBevelBorder(SoftBevelBorder.RAISED);
        jbSubmit.setFont(fButton);
        jbSubmit.setBorder(sbb);
        jbMrktDepth.setFont(fButton);
        jbMrktDepth.setBorder(sbb);

        // Lays out the two rows for sExch; it must run before setValues fills the controls it
        // adds.
        window_Setup();

        jbCalendar.setFont(fButton);
        jbCalendar.setBorder(sbb);
        jbCalendar.setPreferredSize(new Dimension(25,25));
        jbCalendar.setText("C");
        // GTD entry starts disabled; setValues or jcValidity_ActionPerformed enables it when the
        // validity is GTD or GTDys.
        jtGTD.setEnabled(false);
        jbCalendar.setEnabled(false);


        // Tab and Shift-Tab follow the policy's own order instead of the panels' add order, so
        // disabled price or trigger fields are skipped.
        MyOwnFocusTraversalPolicy newPolicy  = new MyOwnFocusTraversalPolicy();
        setFocusTraversalPolicy(newPolicy);


        // Keeps the validity and PCode lists closed when the frame opens.
        jcValidity.setPopupVisible(false);
        jcPCode.setPopupVisible(false);

        jcOrderType.requestFocusInWindow();
        // Selects the price text, so typing replaces it rather than appending to it.
        jtPrice.select(0,(jtPrice.getText()).trim().length());
        jtPrice.setSelectedTextColor(Color.GRAY);
        jbMrktDepth.addKeyListener(new keyMrkt_adapter(this));
        jbSubmit.addKeyListener(new key_adapter(this));
        jtTotalQty.addKeyListener(new totalQtyKey_adapter(this));
        jcOrderType.addKeyListener(new Qtykey_adapter(this));
        jtPrice.addKeyListener(new priceKey_adapter(this));
        jbCalendar.addKeyListener(new CalKey_adapter(this));
        try
        {
         // Expiry is only read for NCDEX, MCX and ICEX; if parsing throws, cExpiry stays null and
         // the later null check in valid_Validity treats it as no expiry.
         if(sExch.equals("NCDEX")||sExch.equals("MCX")||sExch.equals("ICEX"))
         {
            cExpiry = GetExpirydate();
         }
        }
        catch(Exception ex){}

        // Plus 8 days with the current time of day: a GTD date, set at a later moment of the same
        // day, passes before() only up to 7 days ahead.
        cSevenDays =  Calendar.getInstance(tz);
        cSevenDays.add(Calendar.DATE, 8);

        // Both hold the current moment; cToday bounds the GTD checks and cToday1 seeds the
        // calendar popup.
        cToday =  Calendar.getInstance(tz);
        cToday1 =  Calendar.getInstance(tz);
        // Given a value here so getModifyLimit can call set on it; its time of day stays that of
        // this moment.
        cModifyLimit =  Calendar.getInstance(tz);

        // Runs after GetExpirydate because getModifyLimit caps the limit at cExpiry.
        try
        {
            if(sExch.equals("NCDEX")||sExch.equals("MCX")||sExch.equals("ICEX"))
            {
                getModifyLimit();
            }
        }
        catch(Exception ex){}

        //Getting the TickSize
        GetTickSize();

        // Each numeric field selects all its text on focus, so the first keystroke overwrites the
        // old value.
        jtPrice.addFocusListener(new java.awt.event.FocusAdapter() { public void focusGained(FocusEvent fe)  { jtPrice_focusGained(fe);} });
        jtTotalQty.addFocusListener(new java.awt.event.FocusAdapter() { public void focusGained(FocusEvent fe) { jtTotal_focusGained(fe);  } });
        jtDiscQty.addFocusListener(new java.awt.event.FocusAdapter() { public void focusGained(FocusEvent fe) { jtDiscQty_focusGained(fe);  } });
        jtTriggerPrice.addFocusListener(new java.awt.event.FocusAdapter() { public void focusGained(FocusEvent fe) { jtTriggerPrice_focusGained(fe);  } });

        // The trigger field gets its own adapter because it admits a decimal point; the combos and
        // the disclosed-quantity field share Qtykey_adapter.
        jtTriggerPrice.addKeyListener(new Trigger_adapter(this));
        jcValidity.addKeyListener(new Qtykey_adapter(this));
        jcPCode.addKeyListener(new Qtykey_adapter(this));
        jtDiscQty.addKeyListener(new Qtykey_adapter(this));

        jbSubmit.setPreferredSize(new Dimension(60,25));
        jbMrktDepth.setPreferredSize(new Dimension(60,25));
        jtGTD.setPreferredSize(new Dimension(80,25));

        jbSubmit.setFocusPainted(true);
        jbMrktDepth.setFocusPainted(true);

        System.out.println("Going to Call Set Values");
        try
        {
            // Runs before the order-type and validity action listeners are added, so its
            // setSelectedItem calls do not trigger them; setValues sets the GTD and trigger
            // controls itself.
            setValues();
        }
        catch(Exception ex)
        {
            System.out.println("ModifyOrderFrame::setValues::Error::"+ex);
            ex.printStackTrace();
        }

        //Adding Action Listerners For the Calendar
        jbCalendar.addActionListener( new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent ex)
          {
             jbCalendar_actionPerformed();
          }
        });
        jcValidity.addActionListener( new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent ex)
          {
             jcValidity_ActionPerformed();
          }
        });
        // Any move away from the button turns Confirm back into SUBMIT, so a value changed
        // afterwards is checked again before it can be sent.
        jbSubmit.addFocusListener(new FocusListener()
        {
            public void focusLost(FocusEvent fe)
            {
                jbSubmit.setText("SUBMIT");
            }

            public void focusGained(FocusEvent fe){}
        });


        // Resets price and trigger whenever the order type changes, so the fields sent match the
        // chosen type.
        jcOrderType.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DecimalFormat df = new DecimalFormat("0.00");

                if(((String)jcOrderType.getSelectedItem()).trim().equals("Market"))
                {
                    jtTriggerPrice.setText("");
                    jtTriggerPrice.setEnabled(false);
                    jtTriggerPrice.setEditable(false);
                    jtPrice.setText("0");
                    jtPrice.setEnabled(false);

                    // On BSE a market order still carries a price: the row's price raised 5% for
                    // BUY or lowered 5% for SELL, formatted to two decimals; elsewhere it is 0.
                    if(sExch.equals("BSE"))
                    {
                        String sPrc = "";
                        if(sType.equals("BUY"))
                        {
                              // Example: a row price of 200 gives 210.00 for BUY and 190.00 for
                              // SELL.
                              sPrc = df.format(Double.parseDouble((String)oData.get(6)) * 1.05) +"";

                        }
                        else
                        {
                              sPrc = df.format(Double.parseDouble((String)oData.get(6)) * 0.95)+"";

                        }
                        jtPrice.setText(sPrc);
                    }
                    else
                    {
                        jtPrice.setText("0");
                    }
                    jtPrice.setEnabled(false);
                }
                else if(((String)jcOrderType.getSelectedItem()).trim().equalsIgnoreCase("LIMIT"))
                {
                    jtTriggerPrice.setText("");
                    jtTriggerPrice.setEnabled(false);
                    jtTriggerPrice.setEditable(false);
                    jtPrice.setEnabled(true);
                }
                else if(((String)jcOrderType.getSelectedItem()).trim().equals("SL-L"))
                {
                    jtTriggerPrice.setEnabled(true);
                    jtTriggerPrice.setEditable(true);
                    jtPrice.setEnabled(true);
                }
                else if(((String)jcOrderType.getSelectedItem()).trim().equals("SL-M"))
                {
                    jtTriggerPrice.setEnabled(true);
                    jtTriggerPrice.setEditable(true);
                    jtPrice.setText("0");
                    jtPrice.setEnabled(false);
                }
            }
        });
        jcValidity.setBackground(Color.WHITE);
        jcPCode.setBackground(Color.WHITE);

        jtScripName.setEditable(false);
        centerPanel.add(jp1);
        centerPanel.add(jp2);

        centerPanel.setBorder(BorderFactory.createEtchedBorder());
        // cBackground is only known after setValues, which is why these calls come after it.
        centerPanel.setBackground(cBackground);

        jp1.setBackground(cBackground);
        jp2.setBackground(cBackground);

        // Two-stage send: the button text decides whether this press validates (SUBMIT) or sends
        // what was already validated (Confirm).
        jbSubmit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if(jbSubmit.getText().equals("SUBMIT"))
                {
                    Submit_actionPerformed();
                }
                else if(jbSubmit.getText().equals("Confirm"))
                {
                    Submit_Performed();
                }
            }
        });

        // Same action as Enter on this button in keyMrkt_adapter.
        jbMrktDepth.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                marketDepth_actionPerformed(e);
            }
        });
    }

    /**
     * Checks the GTD or GTDys entry against the date bounds, stores the accepted date in
     * sGTD_toSend and returns true; any other validity returns true and leaves sGTD_toSend as it
     * was. On failure it sets validVal and may clear jtGTD.
     */
    boolean valid_Validity()
    {
        if(jcValidity.getSelectedItem().toString().equals("GTD"))
        {
            String sGTD_full = jtGTD.getText().toString().trim();

            // An empty field means no date was picked yet.
            if(sGTD_full.equals(""))
            {
                validVal = "please select Valid Date";
                return false;
            }
            else
            {
                Calendar cGTd = Calendar.getInstance(tz);

                String DATE_FORMAT = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                // Reads the text by fixed offsets as dd-MM-yyyy, month minus 1 for Calendar; the
                // time of day stays that of this later moment, so a date equal to today still
                // counts as after cToday.
                cGTd.set(Integer.parseInt(sGTD_full.substring(6,10)),Integer.parseInt(sGTD_full.substring(3,5))-1,Integer.parseInt(sGTD_full.substring(0,2)));

                if((sExch.equals("NCDEX")|| sExch.equals("ICEX")))
                {
                    // NCDEX and ICEX: after today, not today, on or before the expiry day
                    // (compared as dd-MM-yyyy text because the times differ), within 7 days, and
                    // before the modify limit. Example: today the 10th, expiry the 30th, placed
                    // the 5th (limit the 13th): the 12th passes, the 14th fails.
                    if((cGTd.after(cToday))&&( cGTd.before(cExpiry)||sdf.format(cGTd.getTime()).equals(sdf.format(cExpiry.getTime())))&&(cGTd.before(cSevenDays))&&(cGTd.before(cModifyLimit)||cGTd.equals(cModifyLimit))&&(!sdf.format(cGTd.getTime()).equals(sdf.format(cToday.getTime()))))
                    {
                        // The typed text is sent unchanged, so it must already be in dd-MM-yyyy.
                        sGTD_toSend = sGTD_full ;
                        return true;
                    }
                    else
                    {
                         validVal = " Please Select a valid Date";
                         jtGTD.setText("");
                         jbCalendar.requestFocus();
                         return false;
                    }
                }
                else
                {
                    // Rule for the other exchanges: the date must be after today and not today's
                    // date, and on or before the expiry day where there is one (BSE has none).
                    if((cGTd.after(cToday))&&(cExpiry == null || cGTd.before(cExpiry)||sdf.format(cGTd.getTime()).equals(sdf.format(cExpiry.getTime())))&& (!sdf.format(cGTd.getTime()).equals(sdf.format(cToday.getTime()))))
                    {
                        sGTD_toSend = sGTD_full ;
                        return true;
                    }
                    else
                    {
                        validVal = " Please Select a valid Date";
                        jtGTD.setText("");
                        return false;
                    }
                }
            }
        }

        else if(jcValidity.getSelectedItem().toString().equals("GTDys"))
        {
            String DATE_FORMAT = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

            // Day count for GTDys, turned into a date from today.
            String sGTd_days = jtGTD.getText().toString().trim();
            if(sGTd_days.equals(""))
            {
                validVal = "please Enter  Days";
                jtGTD.requestFocus();
                return false;
            }
            else
            {
                // Anything but digits counts as 0 days, which the checks below refuse.
                int iGTD_days = sGTd_days.matches("\\d{1,9}") ? Integer.parseInt(sGTd_days) : 0;

                // Today plus the count, with the current time; 3 days on the 10th gives the 13th,
                // and 0 days gives today, which the not-today checks reject.
                Calendar cGTdys = Calendar.getInstance(tz);
                cGTdys.add(Calendar.DATE,iGTD_days);

                String DATE_FORMAT1 = "dd-MM-yyyy";
                SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_FORMAT1);

                // Only MCX reaches this branch with GTDys, since the other exchanges are not
                // offered it.
                if(!(sExch.equals("NCDEX")||sExch.equals("ICEX")))
                {
                    // Date must fall after today, not on today, and on or before expiry; the
                    // accepted date is sent in dd-MM-yyyy.
                    if((cGTdys.after(cToday))&&( cGTdys.before(cExpiry)||sdf.format(cGTdys.getTime()).equals(sdf.format(cExpiry.getTime())))&& (!sdf.format(cGTdys.getTime()).equals(sdf.format(cToday.getTime()))))
                    {
                        sGTD_toSend = sdf1.format(cGTdys.getTime());
                        return true;
                    }
                    else
                    {
                         validVal = " Please Enter VAlid Number of days";
                         jtGTD.setText("");
                         jtGTD.requestFocus();
                         return false;
                    }
                }
                else
                {
                    // NCDEX and ICEX also need the date before cSevenDays, so only 1 to 7 days
                    // pass; the modify limit is not applied to day counts.
                    if((cGTdys.after(cToday))&&( cGTdys.before(cExpiry)||sdf.format(cGTdys.getTime()).equals(sdf.format(cExpiry.getTime())))&&(cGTdys.before(cSevenDays))&& (!sdf.format(cGTdys.getTime()).equals(sdf.format(cToday.getTime()))))
                    {
                        sGTD_toSend =  sdf1.format(cGTdys.getTime());
                        return true;
                    }
                    else
                    {
                         validVal = " Please Enter a valid Number of days";
                         jtGTD.setText("");
                         jtGTD.requestFocus();
                         return false;
                    }
                }
            }
         }
        // DAY, IOC and GTC need no date.
        return true;
    }

    public void jbCalendar_actionPerformed()
    {
      System.out.println("Clicked on Calendar");
      // Opens a calendar popup seeded with cToday1 and given this frame.
      nCal = new NESTCalendar(cToday1, false,null,2,this);
    }


    /**
     * Builds a Calendar from row index 16 in the default time zone; the text is read by offsets
     * 0-2 day, 3-5 month and 6-10 year, so any single-character separator works.
     */
    public Calendar GetExpirydate()
    {
        Calendar ctoReturn = Calendar.getInstance();

        String DATE_FORMAT = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

        String sExpiry =  oData.get(16).toString().trim();
        String sExp_date = sExpiry.substring(0,2);
        String sExp_month = sExpiry.substring(3,5);
        String sExp_yr = sExpiry.substring(6,10);

        System.out.println("Expiry-->"+sExpiry);
        System.out.println("date-->"+sExp_date);
        System.out.println("month-->"+sExp_month);
        System.out.println("year-->"+sExp_yr);


        // Month minus 1 because Calendar months start at 0; the time of day stays that of the
        // call.
        ctoReturn.set(Integer.parseInt(sExp_yr),Integer.parseInt(sExp_month)-1,Integer.parseInt(sExp_date));
        sdf.format(ctoReturn.getTime());

        return ctoReturn;
    }



    /**
     * Enables or clears the date controls to match the newly chosen validity.
     */
    public void jcValidity_ActionPerformed()
    {
        String sValidity = jcValidity.getSelectedItem().toString().trim();

        try
        {
            // Choosing GTD again for an order that was GTD restores its original date from row
            // index 18.
            if(sValidity.equals("GTD")&&((oData.get(11)).equals("GTD")))
            {
                jtGTD.setText("");
                jbCalendar.setEnabled(true);
                jtGTD.setEnabled(true);
                jtGTD.setEditable(false);
                jtGTD.setText((oData.get(18)).toString().trim());
            }
            else    if(sValidity.equals("GTD"))
            {
                 jbCalendar.setEnabled(true);
                 jtGTD.setEnabled(true);
                 jtGTD.setEditable(false);
            }
            else if(sValidity.equals("GTDys"))
            {
                jtGTD.setText("");
                jtGTD.setEnabled(true);
                jtGTD.setEditable(true);
                jbCalendar.setEnabled(false);
            }
            else
            {
                 System.out.println("Coming bad");
                 jtGTD.setText("");
                 jtGTD.setEnabled(false);
                 jtGTD.setEditable(false);
                 jbCalendar.setEnabled(false);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the latest GTD date allowed on NCDEX and ICEX orders that were GTD: the date at row
     * index 17 plus 8 days, capped at expiry. Example: placed on the 5th gives the 13th; with
     * expiry on the 10th it becomes the 10th.
     */
    public void getModifyLimit()
    {
        if(((oData.get(11)).toString().trim()).equals("GTD") && (((oData.get(2)).toString().trim()).equals("NCDEX")||((oData.get(2)).toString().trim()).equals("ICEX")) )
        {
             String sLastPlaced = (oData.get(17)).toString().trim();

             // Parsed by the same dd-MM-yyyy offsets as the GTD text.
             cModifyLimit.set (Integer.parseInt(sLastPlaced.substring(6,10)),Integer.parseInt(sLastPlaced.substring(3,5))-1,Integer.parseInt(sLastPlaced.substring(0,2)));
             cModifyLimit.add(Calendar.DATE, 8);
             // Assignment shares the cExpiry object rather than copying it.
             if(cModifyLimit.after(cExpiry))
             {
                 cModifyLimit = cExpiry;
             }
        }
        else
        {
                 // Orders that were not GTD, and MCX, are limited only by expiry.
                 cModifyLimit = cExpiry;
        }
    }

    public void jtPrice_focusGained(FocusEvent fe)
    {
      jtPrice.selectAll();
    }
    public void jtTotal_focusGained(FocusEvent fe)
    {
      jtTotalQty.selectAll();
    }
    public void jtDiscQty_focusGained(FocusEvent fe)
    {
        jtDiscQty.selectAll();
    }
    public void jtTriggerPrice_focusGained(FocusEvent fe)
    {
      jtTriggerPrice.selectAll();
    }
    /**
     * Lays out the label row (jp1) above the input row (jp2), in the same column order as the
     * labels. Only NCDEX (and MCX, which shares its layout) and ICEX add the GTD field and
     * calendar button, hence their 800-pixel width.
     */
    public void window_Setup()
    {
        System.out.println("Coming in Window Setup");

        // Every exchange adds the same controls in the same order; NCDEX, MCX and ICEX also add
        // jlValidtill above jtGTD and jbCalendar. Blank labels only pad the label row to line up
        // with the inputs.
        if(sExch.equals("NSE"))
        {
                jp1.setLayout(flowLayout);
                jp2.setLayout(flowLayout);
                setSize(680,120);
                jp1.setSize(new Dimension(680,40));
                jp2.setSize(new Dimension(680,40));

                jp1.add(jlOrderType);
                jp1.add(new JLabel("     "));
                jp1.add(jlScripName);
                jp1.add(new JLabel("    "));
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
                jp1.add(new JLabel("   "));
                jp1.add(jbMrktDepth);


                jp2.add(jcOrderType);
                jp2.add(jtScripName);
                jp2.add(jtTotalQty);
                jp2.add(jtPrice);
                jp2.add(jtDiscQty);
                jp2.add(jcValidity);
                jp2.add(jcPCode);
                jp2.add(jtTriggerPrice);
                jp2.add(new JLabel(" "));
                jp2.add(jbSubmit);
                jcOrderType.setBackground(Color.WHITE);
        }
        else if(sExch.equals("BSE"))
        {
                jp1.setLayout(flowLayout);
                jp2.setLayout(flowLayout);
                setSize(680,120);
                jp1.setSize(new Dimension(680,40));
                jp2.setSize(new Dimension(680,40));

                jp1.add(jlOrderType);
                jp1.add(new JLabel("     "));
                jp1.add(jlScripName);
                jp1.add(new JLabel("    "));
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
                jp1.add(new JLabel("   "));
                jp1.add(jbMrktDepth);

                jp2.add(jcOrderType);
                jp2.add(jtScripName);
                jp2.add(jtTotalQty);
                jp2.add(jtPrice);
                jp2.add(jtDiscQty);
                jp2.add(jcValidity);
                jp2.add(jcPCode);
                jp2.add(jtTriggerPrice);
                jp2.add(new JLabel(" "));
                jp2.add(jbSubmit);
                jcOrderType.setBackground(Color.WHITE);
                // BSE asks focus for the quantity field, the other exchanges for the order-type
                // combo.
                jtTotalQty.requestFocusInWindow();
        }
        else if(sExch.equals("NFO"))
        {
                jp1.setLayout(flowLayout);
                jp2.setLayout(flowLayout);
                setSize(680,120);
                jp1.setSize(new Dimension(680,40));
                jp2.setSize(new Dimension(680,40));

                jp1.add(jlOrderType);
                jp1.add(new JLabel("    "));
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
                jp1.add(new JLabel("    "));
                jp1.add(jlTriggerPrice);
                jp1.add(new JLabel("   "));

                jp1.add(jbMrktDepth);

                jp2.add(jcOrderType);
                jp2.add(jtScripName);
                jp2.add(jtTotalQty);
                jp2.add(jtPrice);
                jp2.add(jtDiscQty);
                jp2.add(jcValidity);
                jp2.add(jcPCode);
                jp2.add(jtTriggerPrice);
                jp2.add(new JLabel(" "));
                jp2.add(jbSubmit);
                jcOrderType.setBackground(Color.WHITE);
                jcOrderType.requestFocusInWindow();
        }
        else if(sExch.equals("CDS"))
        {
                jp1.setLayout(flowLayout);
                jp2.setLayout(flowLayout);
                setSize(680,120);
                jp1.setSize(new Dimension(680,40));
                jp2.setSize(new Dimension(680,40));

                jp1.add(jlOrderType);
                jp1.add(new JLabel("    "));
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
                jp1.add(new JLabel("    "));
                jp1.add(jlTriggerPrice);
                jp1.add(new JLabel("   "));
                jp1.add(jbMrktDepth);

                jp2.add(jcOrderType);
                jp2.add(jtScripName);
                jp2.add(jtTotalQty);
                jp2.add(jtPrice);
                jp2.add(jtDiscQty);
                jp2.add(jcValidity);
                jp2.add(jcPCode);
                jp2.add(jtTriggerPrice);
                jp2.add(new JLabel(" "));
                jp2.add(jbSubmit);
                jcOrderType.setBackground(Color.WHITE);
                jcOrderType.requestFocusInWindow();
        }
        else if(sExch.equals("NCDEX")||sExch.equals("MCX"))
        {
                jp1.setLayout(flowLayout);
                jp2.setLayout(flowLayout);
                setSize(800,120);
                jp1.setSize(new Dimension(800,40));
                jp2.setSize(new Dimension(800,40));

                jp1.add(jlOrderType);
                jp1.add(new JLabel("      "));
                jp1.add(jlScripName);
                jp1.add(new JLabel("     "));
                jp1.add(jlTotalQty);
                jp1.add(new JLabel("     "));
                jp1.add(jlPrice);
                jp1.add(new JLabel("      "));
                jp1.add(jlDiscQty);
                jp1.add(new JLabel("   "));
                jp1.add(jlValidity);
                jp1.add(new JLabel("    "));
                jp1.add(jlValidtill);
                jp1.add(new JLabel("        "));
                jp1.add(jlPCode);
                jp1.add(new JLabel("     "));
                jp1.add(jlTriggerPrice);
                jp1.add(new JLabel("   "));
                jp1.add(jbMrktDepth);

                // Disclosed quantity is shown but not editable on NCDEX and MCX.
                jtDiscQty.setEditable(false);
                jtDiscQty.setCaretPosition(0);

                jp2.add(jcOrderType);
                // Blank label as a spacer after the order-type combo in this layout only.
                jp2.add(new JLabel(""));
                jp2.add(jtScripName);
                jp2.add(jtTotalQty);
                jp2.add(jtPrice);
                jp2.add(jtDiscQty);//Disclosed Quantity
                //Validity
                jp2.add(jcValidity);
                jp2.add(jtGTD);
                jp2.add(jbCalendar);
                jp2.add(jcPCode);
                jp2.add(jtTriggerPrice);
                jp2.add(new JLabel(" "));
                jp2.add(jbSubmit);
                jcOrderType.setBackground(Color.WHITE);
                jcOrderType.requestFocusInWindow();
        }
        else if(sExch.equals("NMCE"))
        {
                jp1.setLayout(flowLayout);
                jp2.setLayout(flowLayout);
                setSize(680,120);
                jp1.setSize(new Dimension(680,40));
                jp2.setSize(new Dimension(680,40));

                jp1.add(jlOrderType);
                jp1.add(new JLabel("    "));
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
                jp1.add(new JLabel("    "));
                jp1.add(jlTriggerPrice);
                jp1.add(new JLabel("   "));
                jp1.add(jbMrktDepth);

                jp2.add(jcOrderType);
                jp2.add(jtScripName);
                jp2.add(jtTotalQty);
                jp2.add(jtPrice);
                jp2.add(jtDiscQty);
                jp2.add(jcValidity);
                jp2.add(jcPCode);
                jp2.add(jtTriggerPrice);
                jp2.add(new JLabel(" "));
                jp2.add(jbSubmit);
                jcOrderType.setBackground(Color.WHITE);
                jcOrderType.requestFocusInWindow();
        }
        else if(sExch.equals("ICEX"))
      {
        jp1.setLayout(flowLayout);
        jp2.setLayout(flowLayout);
        setSize(800,120);
        jp1.setSize(new Dimension(800,40));
        jp2.setSize(new Dimension(800,40));

        jp1.add(jlOrderType);
        jp1.add(new JLabel("    "));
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
        jp1.add(jlValidtill);
        jp1.add(new JLabel("        "));
        jp1.add(jlPCode);
        jp1.add(new JLabel("    "));
        jp1.add(jlTriggerPrice);
        jp1.add(new JLabel("   "));
        jp1.add(jbMrktDepth);

        jp2.add(jcOrderType);
        jp2.add(jtScripName);
        jp2.add(jtTotalQty);
        jp2.add(jtPrice);
        jp2.add(jtDiscQty);//Disclosed Quantity
        //Validity
        jp2.add(jcValidity);
        jp2.add(jtGTD);
        jp2.add(jbCalendar);
        jp2.add(jcPCode);
        jp2.add(jtTriggerPrice);
        jp2.add(new JLabel(" "));
        jp2.add(jbSubmit);

        jcOrderType.setBackground(Color.WHITE);
        jcOrderType.requestFocusInWindow();

      }
    }

    /**
     * Fills the controls from the row and sets side colours and the choices allowed for the
     * exchange. Any exception is printed and the remaining steps are skipped.
     */
    void setValues()
    {
        System.out.println("Coming in SetValues");
        try
        {
            // Title reads row index 0, side, exchange and scrip name.
            setTitle((String)oData.get(0)+" ..... "+sType+" Order ....."+sExch+"....."+(String)oData.get(1));
            // BUY and SELL set the background, button colours and sBuySell; any other side leaves
            // cBackground null.
            if(sType.equals("BUY"))
            {
                cBackground = new Color(168,168,255);
                sBuySell = "3";
                jbMrktDepth.setForeground(Color.BLACK);
                jbSubmit.setForeground(Color.BLACK);
                jbMrktDepth.setBackground(cButtonBuy);
                jbSubmit.setBackground(cButtonBuy);
            }
            else if(sType.equals("SELL"))
            {
                cBackground = new Color(225,0,0);
                sBuySell = "4";
                jbMrktDepth.setForeground(cButtonFore);
                jbSubmit.setForeground(cButtonFore);
                jbMrktDepth.setBackground(cButtonSell);
                jbSubmit.setBackground(cButtonSell);
            }


            // Validity choices: NSE, NFO, CDS and NMCE get DAY and IOC. BSE adds GTC and GTD.
            // NCDEX, MCX and ICEX also get GTDys.
            if(!(sExch.equals("NCDEX")|| sExch.equals("MCX")|| sExch.equals("ICEX")))
            {
                // NFO, CDS and NMCE allow DAY and IOC only.
                if(sExch.equals("NFO")||sExch.equals("CDS")||sExch.equals("NMCE"))
                {
                    addOrderType();
                    for(int i=0;i<oOrdTyp.size();i++)
                    {
                        // NMCE drops SL-M; ICEX cannot reach this branch.
                        if((oOrdTyp.get(i)).equals("SL-M") && (sExch.equals("NMCE")||sExch.equals("ICEX")))
                        {
                            continue;
                        }
                        jcOrderType.addItem(oOrdTyp.get(i));
                    }
                    oValidity.add("DAY");
                    oValidity.add("IOC");
                }
                else if(sExch.equals("NSE"))
                {
                    addOrderType();
                    for(int i=0;i<oOrdTyp.size();i++)
                    {
                        jcOrderType.addItem(oOrdTyp.get(i));
                    }
                    oValidity.add("DAY");
                    oValidity.add("IOC");
                }
               else if(sExch.equals("BSE"))
               {
                    // BSE drops SL-M and adds GTC and GTD.
                    addOrderType();
                    for(int i=0;i<oOrdTyp.size();i++)
                    {
                        if((oOrdTyp.get(i)).equals("SL-M"))
                        {
                            continue;
                        }

                        jcOrderType.addItem(oOrdTyp.get(i));
                    }
                    oValidity.add("DAY");
                    oValidity.add("IOC");
                    oValidity.add("GTC");
                    oValidity.add("GTD");
                }
            }
            else//NCDEX//ICEX
            {
                    // NCDEX, MCX and ICEX keep every order type and get all five validities,
                    // including GTDys.
                    addOrderType();
                    for(int i=0;i<oOrdTyp.size();i++)
                    {
                        jcOrderType.addItem(oOrdTyp.get(i));
                    }
                    oValidity.add("DAY");
                    oValidity.add("IOC");
                    oValidity.add("GTC");
                    oValidity.add("GTD");
                    oValidity.add("GTDys");
            }


            jtScripName.setText((String)oData.get(1));   // ScripName
            jtScripName.setHorizontalAlignment(JTextField.LEFT);
            jtScripName.setCaretPosition(0);

            // The row's "SL" is renamed "SL-L" to match the label addOrderType made; a value not
            // in the list leaves the combo on its first item.
            sOrdType = (((String)oData.get(4)).trim());
            if(sOrdType.equals("SL"))
            {
               sOrdType = "SL-L";
            }
            jcOrderType.setSelectedItem(sOrdType);            // order type

            //PCode
            jcPCode.addItem(((String)oData.get(8)).trim());

            for(int iInd = 0;iInd < oValidity.size(); iInd++)
            {
                jcValidity.addItem(oValidity.get(iInd));
            }
            // The row's validity selects the matching item; the validity listener is not attached
            // yet, so the GTD controls are set by the next step.
            jcValidity.setSelectedItem(((String)oData.get(11)).trim());

            // An order that was GTD shows its date from row index 18, changeable only through the
            // calendar.
            if((oData.get(11)).toString().trim().equals("GTD"))
            {
                jtGTD.setEnabled(true);
                jbCalendar.setEnabled(true);
                jtGTD.setEditable(false);
                jtGTD.setText((oData.get(18)).toString().trim());
            }
            // Row indexes 5 to 9 hold quantity, price, disclosed quantity, PCode and trigger.
            jtPrice.setText((String)oData.get(6));     //Price
            jtTotalQty.setText((String)oData.get(5));  //Total Quantity
            jtDiscQty.setText((String)oData.get(7));	//Disclosed QTY

            jtTriggerPrice.setText((String)oData.get(9)); //Trigger
            // SL-L keeps the trigger editable; SL-M disables the price; other types lock the
            // trigger.
            if(sOrdType.equals("SL-L"))
            {
                jtTriggerPrice.setEditable(true);
            }
            else if(sOrdType.equals("SL-M"))
            {
                jtPrice.setEnabled(false);
            }
            else
            {
                jtTriggerPrice.setEditable(false);
                jtTriggerPrice.setEnabled(false);
            }

            // On ICEX the order type cannot be changed.
            if(sExch.equals("ICEX"))
            {
              jcOrderType.setEnabled(false);
            }
            // The lot Up/Down steps the quantity by on NFO, CDS, NMCE and ICEX, from the watch's scrip.
            iLotQty = ((CScripInfo)qApp.oScripMap.get((String)oData.get(1))).iBoardLotQty;
        }//try Ends
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Appends every code in qApp.oOrderType to oOrdTyp and maps L, MKT and SL to Limit, Market and
     * SL-L; SL-M and any other code keep their text. Errors are swallowed, leaving what was added
     * so far.
     */
    public void addOrderType()
    {
        try
        {
            Enumeration enu = qApp.oOrderType.elements();
            while(enu.hasMoreElements())
            {
                oOrdTyp.add((String)enu.nextElement());
            }
            for(int i=0;i<oOrdTyp.size();i++)
            {
                    if((oOrdTyp.get(i)).equals("L"))
                    {
                        oOrdTyp.set(i,"Limit");
                    }
                    else if((oOrdTyp.get(i)).equals("MKT"))
                    {
                        oOrdTyp.set(i,"Market");
                    }
                    else if((oOrdTyp.get(i)).equals("SL"))
                    {
                        oOrdTyp.set(i,"SL-L");
                    }
                    else if((oOrdTyp.get(i)).equals("SL-M"))
                    {
                        oOrdTyp.set(i,"SL-M");
                    }
            }
        }
        catch(Exception ex)
        {}
    }

    /**
     * Opens a POST-style connection to NESTOrderModifyIntermediet, resolved against the
     * ServletPath URL in qApp.oBundleClnt, for a serialized Java object. On any error it prints it
     * and returns null, and the caller's next stream call then throws into its own catch.
     */
    private URLConnection getServletConnection() throws MalformedURLException,IOException
    {
        URLConnection con=null;
        try
        {
            URL urlServlet = null;
            URL ul = new URL(qApp.oBundleClnt.getString("ServletPath"));

            urlServlet = new URL(ul,"NESTOrderModifyIntermediet");
            con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type","application/x-java-serialized-object");
        }
        catch(Exception e)
        {
            System.out.println("Exception in getServletConnection() : "+e);
        }
    return con;
    }

    /**
     * Same setup as getServletConnection, aimed at NESTGetTickSizeIntermediet.
     */
    private URLConnection getServletConnectiontoTickSize() throws MalformedURLException,IOException
    {
        URLConnection con=null;
        try
        {
            URL urlServlet = null;
            URL ul = new URL(qApp.oBundleClnt.getString("ServletPath"));

            urlServlet = new URL(ul,"NESTGetTickSizeIntermediet");

            con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type","application/x-java-serialized-object");
        }
        catch(Exception e)
        {
            System.out.println("Exception in getServletConnection---> TickSizeIntermediet() : "+e.toString());
        }
    return con;
    }

    /**
     * Same setup as getServletConnection, aimed at NESTAMOrderModifyIntermediet.
     */
    private URLConnection getServletConnectionAMO() throws MalformedURLException,IOException
    {
        URLConnection con=null;
        try
        {
            URL urlServlet = null;
            URL ul = new URL(qApp.oBundleClnt.getString("ServletPath"));

            urlServlet = new URL(ul,"NESTAMOrderModifyIntermediet");
            con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type","application/x-java-serialized-object");
        }
        catch(Exception e)
        {
            System.out.println("Exception in getServletConnection() : "+e);
        }
    return con;
    }

    /**
     * Sends oSubmit and shows the reply. It expects Submit_actionPerformed to have filled oSubmit
     * completely; it writes the request, closes the output stream, and only then reads the single
     * reply.
     */
    void put_Order()
    {
        try
        {
            // The form closes before the request goes out, so a failure is reported in a new
            // dialog and cannot be retried from this frame.
            dispose();
            URLConnection con;
            // bOrderType picks the regular or the AMO modify servlet.
            if(bOrderType)
            {
                con = getServletConnection();
            }
            else
            {
                con = getServletConnectionAMO();
            }
            OutputStream outstream = con.getOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(outstream);

            oos.writeObject(oSubmit);
            oos.flush();
            oos.close();

            InputStream instr = con.getInputStream();
            ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
            // The filter admits java.lang.String only, so any other reply type makes readObject
            // throw and ends in the catch below.
            inputFromServlet.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
            String sResult = (String) inputFromServlet.readObject();
            inputFromServlet.close();
            instr.close();

            System.out.println("string received after modify--"+sResult);

            //Process the String
            if(sResult.startsWith("API"))
            {
                warning = new warningDialog(this,"             "+sResult.toString());
                warning.show();
            }
            else
            {
                 warning = new warningDialog(this,sResult,orderWindow);
                 warning.show();
            }
        }
        catch (Exception ex)
        {
          System.out.println ("Exception in put_Order() : " + ex.toString ());
          ex.printStackTrace();
          // Covers connection, write, read and cast errors alike.
          warning = new warningDialog(this,"Order not modified: the server could not be reached");
          warning.show();

        }
    }

    /**
     * Validates the form and builds oSubmit in a fixed slot order: row index 0, price, order type,
     * quantity, validity, trigger, client id, account id, disclosed quantity, side, exchange,
     * scrip name, row indexes 12 and 13, and the GTD date. On success the button reads Confirm; on
     * failure a warning is shown and focus goes to the bad field.
     */
    void Submit_actionPerformed()
    {
        oSubmit = new Vector();
        // Any failure below leaves the button on SUBMIT, so Confirm always follows a full pass.
        jbSubmit.setText("SUBMIT");

        // Runs once; break and return both leave the method with oSubmit incomplete, and the next
        // SUBMIT builds a new one.
        while(true)//for break
        {
            oSubmit.add((String)oData.get(0));

            if(!ValidPrice(jtPrice.getText().trim()))
            {
                warning = new warningDialog(this,validVal);
                warning.show();
                jtPrice.requestFocus();
                break;
            }
            oSubmit.add(jtPrice.getText().trim());

            oSubmit.add(jcOrderType.getSelectedItem().toString());
            if(!ValidQty(jtTotalQty.getText().trim()))
            {
                warning = new warningDialog(this, validVal);
                warning.show();
                jtTotalQty.requestFocus();
                break;
            }
            oSubmit.add(jtTotalQty.getText().trim());
            if(!ValidValidity(jcValidity.getSelectedItem().toString()))
            {
                warning = new warningDialog(this, validVal);
                warning.setVisible(true);
                jcValidity.requestFocus();
                break;
            }
            // GTDys is sent as GTD with the computed date in the last slot.
            if(jcValidity.getSelectedItem().toString().trim().equals("GTDys"))
            {
                oSubmit.add("GTD");
            }
            else
            {
                oSubmit.add(jcValidity.getSelectedItem().toString());
            }
            //Trigger Price
            if(!jtTriggerPrice.isEnabled())
            {
               // A disabled trigger (Market and Limit) is sent as 0 without checking.
               oSubmit.add("0");
            }
            else
            {
                if(!ValidTrigPrice(jtTriggerPrice.getText().trim()))
                {
                    warning = new warningDialog(this,validVal);
                    warning.show();
                    jtTriggerPrice.requestFocus();
                    return;
                }
                oSubmit.add(jtTriggerPrice.getText().trim());
            }

            oSubmit.add(qApp.clntid);
            oSubmit.add(qApp.sAccountId);//acountid

            // These exchanges always send 0 for disclosed quantity, whatever the field shows.
            if(sExch.equals("NFO") || sExch.equals("CDS") || sExch.equals("NMCE")||sExch.equals("ICEX"))
            {
                oSubmit.add("0");//pass 0 for the disc qty
            }
            else
            {
              // An empty or 0 disclosed quantity means none and skips ValidDiscQty.
              if((jtDiscQty.getText().trim()).equals("")||(jtDiscQty.getText().trim()).equals("0"))
              {
                  oSubmit.add("0");
              }
              else
              {
                    if(!ValidDiscQty(jtDiscQty.getText().trim()))
                    {
                            warning = new warningDialog(this, validVal);
                            warning.show();
                            jtDiscQty.requestFocus();

                         return;
                    }
                    oSubmit.add(jtDiscQty.getText().trim());
              }
            }
            oSubmit.add(sType);                //Buy/Sell
            oSubmit.add(sExch);                //exchange
            oSubmit.add((String)oData.get(1));//scripname
            oSubmit.add(    (String) oData.get(12));
            oSubmit.add( (String)(oData.get(13)));

            // Checked last; it also writes sGTD_toSend, which becomes the final slot.
            if(valid_Validity())
                        {
                                oSubmit.add(sGTD_toSend);
                        }
            else
            {
                warning = new warningDialog(this,validVal);
                warning.show();
                jtGTD.setText("");
                jtGTD.requestFocus();
                break;
            }

            System.out.println("modify order -vector size-->"+oSubmit.size());
            // Arms the second press; the focus listener and the focus policy reset it when focus
            // leaves the button.
            jbSubmit.setText("Confirm");

           break;
        }//while for break ends
    }

    void marketDepth_actionPerformed(ActionEvent e)
    {
         qApp.PopMboMbpFrame(true);
    }

    /**
     * Calls qApp.callRef and qApp.SessionCheck, then sends through put_Order.
     */
    public void Submit_Performed()
    {
       qApp.callRef();
       qApp.SessionCheck();
       put_Order();
    }



    /**
     * Keys on the SUBMIT button: Enter presses it in its current stage, Escape closes, plus/F1 and
     * minus/F2 close and open the buy or sell window with true, K and L with false, F3 and F8 open
     * the order book and trade book for this exchange.
     */
    class key_adapter implements KeyListener
    {
        ModifyOrderFrame of;
        key_adapter(ModifyOrderFrame ofo)
        {
            of = ofo;
        }
        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                // Enter follows the same two stages as a click.
                if(jbSubmit.getText().equals("Confirm"))
                {
                    Submit_Performed();
                }
                else
                {
                      Submit_actionPerformed();
                }
            }
            else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                of.dispose();
            }
            else if(e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_F1 )      //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2 )      //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_K )      //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_L )      //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F3 )
            {
                qApp.OrderBookWindow(sExch);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F8 )
            {
                qApp.tradeBookWindow(sExch);
            }

        }
        public void keyReleased(KeyEvent e){}
        public void keyTyped(KeyEvent e){}
    }

    /**
     * Same shortcuts as key_adapter, but Enter opens the market depth frame.
     */
    class keyMrkt_adapter implements KeyListener
    {
        ModifyOrderFrame of;
        keyMrkt_adapter(ModifyOrderFrame ofo)
        {
            of = ofo;
        }
        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                qApp.PopMboMbpFrame(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                of.dispose();
            }
            else if(e.getKeyCode() == KeyEvent.VK_ADD  || e.getKeyCode() == KeyEvent.VK_F1)      //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2 )      //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(true);
            }
           else if(e.getKeyCode() == KeyEvent.VK_K )      //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_L )      //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F3 )
            {
                qApp.OrderBookWindow(sExch);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F8 )
            {
                qApp.tradeBookWindow(sExch);
            }
        }
        public void keyReleased(KeyEvent e){}
        public void keyTyped(KeyEvent e){}
    }

    /**
     * Enter on the calendar button opens the popup, as a click does.
     */
    class CalKey_adapter implements KeyListener
    {
        ModifyOrderFrame of;
        CalKey_adapter(ModifyOrderFrame ofo)
        {
        }

        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
               jbCalendar_actionPerformed();
            }
        }

        public void keyReleased(KeyEvent e){}
        public void keyTyped(KeyEvent e){}
    }
    /**
     * Price field keys: Enter validates and moves focus to SUBMIT, Up and Down step by one tick,
     * and the usual shortcuts apply. Other keys are undone on release unless they are digits,
     * keypad digits, period, keypad decimal, backspace, delete or left arrow.
     */
    class priceKey_adapter implements KeyListener
    {
        ModifyOrderFrame of;
        /**
         * bAlpha marks a pending undo and x keeps the text from before the first disallowed press,
         * so auto-repeat still restores the original.
         */
        boolean bAlpha = false;
        String x = "";
        priceKey_adapter(ModifyOrderFrame ofo)
        {
            of = ofo;
        }
        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                    of.jbSubmit.requestFocus();
                    Submit_actionPerformed();
            }
            else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                of.dispose();
            }
            else if(e.getKeyCode() == KeyEvent.VK_UP)      //Value Increment
            {
                System.out.println("(Double.parseDouble(jtPrice.getText().trim()))------->"+(Double.parseDouble(jtPrice.getText().trim()))+"TickSize---------->"+fTickSize);

                // Example: 100.05 with tick 0.05 becomes 100.1; the float cast keeps the shown
                // text short. Text that is not a number makes parseDouble throw.
                float p = (float)(Double.parseDouble(jtPrice.getText().trim()) + fTickSize);
                System.out.println("p------------>"+p);
                jtPrice.setText(""+p);
            }
            else if(e.getKeyCode() == KeyEvent.VK_DOWN)
            {
                System.out.println("(Double.parseDouble(jtPrice.getText().trim()))------->"+(Double.parseDouble(jtPrice.getText().trim()))+"TickSize---------->"+fTickSize);

                float p = (float)(Double.parseDouble(jtPrice.getText().trim()) - fTickSize);
                System.out.println("p------------>"+p);
                jtPrice.setText(""+p);
            }
            else if(e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_F1)      //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2)      //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_K )      //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_L )      //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F3 )
            {
                qApp.OrderBookWindow(sExch);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F8 )
            {
                qApp.tradeBookWindow(sExch);
            }
            else if( ((e.getKeyCode() > 57) && (e.getKeyCode() < 96) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE)&& (e.getKeyCode() != KeyEvent.VK_DECIMAL) && (e.getKeyCode() != KeyEvent.VK_PERIOD) && (e.getKeyCode() != KeyEvent.VK_LEFT))  || ((e.getKeyCode()<48) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE)&& (e.getKeyCode() != KeyEvent.VK_DECIMAL) && (e.getKeyCode() != KeyEvent.VK_PERIOD)  && (e.getKeyCode() != KeyEvent.VK_LEFT))  || ((e.getKeyCode() > 105) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (e.getKeyCode() != KeyEvent.VK_DELETE) && (e.getKeyCode() != KeyEvent.VK_DECIMAL) && (e.getKeyCode() != KeyEvent.VK_PERIOD ))  )
            {
                // Only the first disallowed press saves the text.
                if(bAlpha)
                {

                }
                else
                {
                   bAlpha = true;
                   x = ((JTextField)e.getComponent()).getText();
                }
            }
      }
      /**
       * Restores the saved text after the field has taken the character.
       */
      public void keyReleased(KeyEvent e)
      {
                 if(bAlpha)
                 {
                         ((JTextField)e.getComponent()).setText(x);
                         bAlpha=false;
                 }
      }
     public void keyTyped(KeyEvent e){}


    }

    /**
     * Quantity field keys: Enter validates, Up and Down step the quantity, and only digits, keypad
     * digits and backspace are kept; every other key is undone on release.
     */
    class totalQtyKey_adapter implements KeyListener
    {
        ModifyOrderFrame of;
        String x = "";
        boolean bAlpha = false;
        totalQtyKey_adapter(ModifyOrderFrame ofo)
        {
            of = ofo;
        }
        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                    of.jbSubmit.requestFocus();
                    Submit_actionPerformed();
            }
            else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                of.dispose();
            }
            else if(e.getKeyCode() == KeyEvent.VK_UP) //Increment value
            {
                String s;
                // Lot-based exchanges step by iLotQty, the others by 1; example: 50 with a lot of
                // 25 becomes 75.
                if(sExch.equals("NFO") || sExch.equals("CDS") || sExch.equals("NMCE")|| sExch.equals("ICEX"))
                {
                    s = ((Integer.parseInt(jtTotalQty.getText().trim()))+ iLotQty)  +"";
                }
                else
                {
                    s = ((Integer.parseInt(jtTotalQty.getText().trim()))+ 1)  +"";
                }

                jtTotalQty.setText(s);
            }
            else if(e.getKeyCode() == KeyEvent.VK_DOWN)
            {
                String s = jtTotalQty.getText().trim();
                if(sExch.equals("NFO") || sExch.equals("CDS") || sExch.equals("NMCE")|| sExch.equals("ICEX"))
                {
                    // Only steps down while the value is above 0, so 0 stays 0.
                    if((Integer.parseInt(jtTotalQty.getText().trim()))> 0)
                    {
                        s = ((Integer.parseInt(jtTotalQty.getText().trim()))- iLotQty)  +"";
                    }
                }
                else if((Integer.parseInt(jtTotalQty.getText().trim()))> 0)
                {
                    s = ((Integer.parseInt(jtTotalQty.getText().trim()))- 1)  +"";
                }
                jtTotalQty.setText(s);
            }
            else if(e.getKeyCode() == KeyEvent.VK_ADD  || e.getKeyCode() == KeyEvent.VK_F1)      //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_SUBTRACT  || e.getKeyCode() == KeyEvent.VK_F2)      //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_K )      //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_L )      //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F3 )
            {
                qApp.OrderBookWindow(sExch);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F8 )
            {
                qApp.tradeBookWindow(sExch);
            }
            else if( (((e.getKeyCode() > 57) && (e.getKeyCode() < 96) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE)) || (e.getKeyCode()<48) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE) || ((e.getKeyCode() > 105) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE)) ))
            {
                // First disallowed press saves the text, which keyReleased then restores.
                if(bAlpha)
                {
                }
                else
                {
                     bAlpha = true;   //Don't enter those
                     x = ((JTextField)e.getComponent()).getText();
                }
            }
        }

        public void keyReleased(KeyEvent e)
        {
            if(bAlpha)
            {
                 ((JTextField)e.getComponent()).setText(x);
                 bAlpha=false;
            }
        }

        public void keyTyped(KeyEvent e){}
    }

    /**
     * Shared by the order-type, validity and PCode combos and the disclosed-quantity field.
     * Escape, +/F1, -/F2, F3 and F8 act as in the other adapters. Space is ignored. In the
     * disclosed-quantity field digits, keypad digits and backspace are kept, and other keys are
     * undone on release; the combos keep their own keys.
     */
    class Qtykey_adapter implements KeyListener
    {
        ModifyOrderFrame of;
        boolean bAlpha = false;
        String x = "";

        Qtykey_adapter(ModifyOrderFrame ofo)
        {
            of = ofo;
        }
        /**
         * Enter submits only when no combo popup is open, so Enter inside an open list picks an
         * item instead.
         */
        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                of.dispose();
            }
            else if(e.getKeyCode() == KeyEvent.VK_ADD  || e.getKeyCode() == KeyEvent.VK_F1)     //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_F2 )     //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_ENTER )
            {
                if(!jcOrderType.isPopupVisible() && (!jcValidity.isPopupVisible() && !jcPCode.isPopupVisible()))
                {
                    of.jbSubmit.requestFocus();
                    Submit_actionPerformed();
                 }
            }
            else if(e.getKeyCode() == KeyEvent.VK_F3 )
            {
                qApp.OrderBookWindow(sExch);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F8 )
            {
                qApp.tradeBookWindow(sExch);
            }
            else if((e.getKeyCode() == KeyEvent.VK_SPACE))
            {
            }
            else if(!(e.getComponent() instanceof JTextField))
            {
            }
            else if( ((e.getKeyCode() > 57) && (e.getKeyCode() < 96) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE)) || (e.getKeyCode()<48) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE) || ((e.getKeyCode() > 105) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE)) )
            {
              if(!bAlpha)
              {
                bAlpha = true;   //Don't enter those
                x = ((JTextField)e.getComponent()).getText();
              }
            }
            else
            {
               // Allowed digit keys with Shift held produce symbols, so the text is saved here and
               // restored on release.
               if(e.isShiftDown())
               {
                 x = ((JTextField)e.getComponent()).getText();
               }
               else
               {
                 bAlpha = false;
               }
            }
        }

        /**
         * Undoes a flagged key, and also any Shift-modified key in a text field, by putting back
         * x.
         */
        public void keyReleased(KeyEvent e)
        {
            if(bAlpha)
            {
               ((JTextField)e.getComponent()).setText(x);
               bAlpha=false;
            }

            if(e.isShiftDown() && e.getComponent() instanceof JTextField)
            {
               ((JTextField)e.getComponent()).setText(x);
               bAlpha = false;
            }

        }
        public void keyTyped(KeyEvent e){}
    }

    /**
     * Trigger field keys: Enter submits unless the order-type popup is open, the usual shortcuts
     * apply, and only digits, keypad digits, period, keypad decimal and backspace are kept.
     */
    class Trigger_adapter implements KeyListener
    {
        ModifyOrderFrame of;
        boolean bAlpha = false;
        String x = "";

        Trigger_adapter(ModifyOrderFrame ofo)
        {
            of = ofo;
        }
        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                of.dispose();
            }
            else if(e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_F1 )     //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_SUBTRACT|| e.getKeyCode() == KeyEvent.VK_F2)     //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(true);
            }
            else if(e.getKeyCode() == KeyEvent.VK_K)      //Buy Order Window
            {
                of.dispose();
                qApp.buyOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_L)      //Sell Order Window
            {
                of.dispose();
                qApp.sellOrderWindow(false);
            }
            else if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                if(!jcOrderType.isPopupVisible())
                {
                    of.jbSubmit.requestFocus();
                    Submit_actionPerformed();
                }
            }
            else if(e.getKeyCode() == KeyEvent.VK_F3 )
            {
                qApp.OrderBookWindow(sExch);
            }
            else if(e.getKeyCode() == KeyEvent.VK_F8 )
            {
                qApp.tradeBookWindow(sExch);
            }

            else if( ((e.getKeyCode() > 57) && (e.getKeyCode() < 96) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (e.getKeyCode() != KeyEvent.VK_DECIMAL) && (e.getKeyCode() != KeyEvent.VK_PERIOD) )  || ((e.getKeyCode()<48) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE)  && (e.getKeyCode() != KeyEvent.VK_DECIMAL) && (e.getKeyCode() != KeyEvent.VK_PERIOD) ) || ((e.getKeyCode() > 105) && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (e.getKeyCode() != KeyEvent.VK_DECIMAL) && (e.getKeyCode() != KeyEvent.VK_PERIOD)) )
            {
                    // First disallowed press saves the text, which keyReleased then restores.
                    if(bAlpha)
                    {

                    }
                    else
                    {
                        bAlpha = true;   //Don't enter those
                        x = ((JTextField)e.getComponent()).getText();
                    }
            }
        }

        public void keyReleased(KeyEvent e)
        {
              if(bAlpha)
              {
                    ((JTextField)e.getComponent()).setText(x);
                    bAlpha=false;
              }
        }
        public void keyTyped(KeyEvent e){}
    }

    /**
     * Checks price text in two branches, with or without a decimal point. Tick size is enforced
     * except on BSE, and 0 or empty is accepted only for Market and SL-M.
     */
    boolean ValidPrice(String num)
    {
        boolean chkForPoint = false;
        for(int i=0;i < num.length();i++)
        {
            if(num.charAt(i) == '.')
            {
                chkForPoint = true;
                break;
            }
        }
        // With a point: the tick multiple comes first, then at most 7 digits before the point, at
        // most 2 after (CDS excepted), digits and point only, 9 characters at most on NSE and BSE,
        // then zero. Example: "1234.567" on NSE fails the two-decimal check once the tick check
        // passes.
        if(chkForPoint)
        {
            if(!(validTickSize(num))&& !(sExch.equals("BSE")))
            {
                validVal = "Price should be multiple of tick size \t\t("+fTickSize+")";

                return false;
            }
            else if(num.indexOf(".")>7)
            {
                validVal = " Invalid Price";
                return false;
            }
            else if(num.substring(num.indexOf(".")).length() > 3 && !sExch.equals("CDS"))
            {
                validVal = "                                                 Invalid Price";
                return false;
            }
            else if(!validPriceValue(num))
            {
                validVal = "  Invalid Price value ";
                return false;
            }
            else if(num.length()>9 && ((sExch.equals("NSE")) || (sExch.equals("BSE"))))//NSE//BSE
            {
                validVal = "  Invalid Price";
                return false;
            }
            else if(num.equals("") || num.equals("0"))
            {
                // "0" and "" are only valid where the price is not used.
                if(((String)jcOrderType.getSelectedItem()).trim().equals("Market") || ((String)jcOrderType.getSelectedItem()).trim().equals("SL-M"))
                    return true;
                else
                {
                    validVal = " PRICE can not be 0 ";
                    return false;
                }
            }
            else if(Float.parseFloat(num) == 0)
            {
                // Catches zero forms the text tests miss, such as "0.00".
                if(((String)jcOrderType.getSelectedItem()).trim().equals("Market") || ((String)jcOrderType.getSelectedItem()).trim().equals("SL-M"))
                    return true;
                else
                {
                    validVal = "       PRICE can not be 0 ";
                    return false;
                }
            }
            else
            {
                return true;
            }
        }
        else
        {
            // Without a point: the guard calls validTickSize only on non-empty, digit-only text,
            // which parses; then digits only, 7 characters at most, then zero.
            if(!num.equals("") && validPriceValue(num) && !(validTickSize(num)) && !(sExch.equals("BSE")))
            {
                validVal = "Price should be multiple of tick size \t\t("+fTickSize+")";

                return false;
            }
            else if(!validPriceValue(num))
            {
                validVal = "     Invalid Price value ";
                return false;
            }
            else if(num.length() > 7)
            {
                validVal = "   Invalid Price";
                return false;
            }
            else if(num.equals("") || num.equals("0"))
            {
                if(((String)jcOrderType.getSelectedItem()).trim().equals("Market") || ((String)jcOrderType.getSelectedItem()).trim().equals("SL-M"))
                    return true;
                else
                {
                    validVal = "   PRICE can not be 0 ";
                    return false;
                }
            }
            else if(Float.parseFloat(num) == 0)
            {
                if(((String)jcOrderType.getSelectedItem()).trim().equals("Market") || ((String)jcOrderType.getSelectedItem()).trim().equals("SL-M"))
                    return true;
                else
                {
                    validVal = "    PRICE can not be 0 ";
                    return false;
                }
            }
            else
            {
                return true;
            }
        }//else part ends
    }

    /**
     * Asks the tick servlet for this scrip's tick size and decimal places, sending a segment code
     * for sExch and the token from row index 14; the reply vector's slot 0 is the tick size and
     * slot 1 the precision, stored in fTickSize and iDecPrecesion.
     */
    void GetTickSize()
    {
        Vector oTosend = new Vector();
        Vector oRes_tick = new Vector();
        String sExToSend = "N/A";
        String sTickSize = "N/A";

        System.out.println("sExch in GetTickSize--->"+sExch);

        // Exchanges without a mapping send "N/A" as the segment.
        if(sExch.equals("NSE"))
        {
            sExToSend = "nse_cm";
        }
        else if(sExch.equals("BSE"))
        {
            sExToSend = "bse_cm";
        }
        else if(sExch.equals("NFO"))
        {
            sExToSend = "nse_fo";
        }
        else if(sExch.equals("NCDEX"))
        {
            sExToSend = "ncx_fo";
        }
        else if(sExch.equals("MCX"))
        {
            sExToSend = "mcx_fo";
        }
        else if(sExch.equals("CDS"))
        {
            sExToSend = "cde_fo";
        }
        else if(sExch.equals("NMCE"))
        {
            sExToSend = "nmc_fo";
        }
        else if(sExch.equals("ICEX"))
            {
              sExToSend = "icx_fo";
            }

        try
        {
          System.out.println("---TokenNumber---->"+oData.get(14));
        }
        catch(Exception ex){ex.printStackTrace();}

        oTosend.add(sExToSend);
        oTosend.add(oData.get(14).toString());      //Token Number

        URLConnection con = null;
        try
        {
            con = getServletConnectiontoTickSize();
            OutputStream outstream = con.getOutputStream();

            ObjectOutputStream oos = new ObjectOutputStream(outstream);

            oos.writeObject(oTosend);
            oos.flush();
            oos.close();

            InputStream instr = con.getInputStream();
            ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
            // Only Vector, Object and String may be deserialized from the reply.
            inputFromServlet.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.Vector;java.lang.Object;java.lang.String;!*"));

            oRes_tick = (Vector)inputFromServlet.readObject();

            inputFromServlet.close();
            instr.close();

        }
        catch(Exception ex)
        {
            System.out.println("Exception in Get Tick Size"+ex.toString());
        }
        sTickSize = (String)oRes_tick.get(0);
        String sMult = (String)oRes_tick.get(1);
        iDecPrecesion = Integer.parseInt(sMult.trim());
        fTickSize = Double.parseDouble(sTickSize);
    }

    /**
     * True when the price is a whole multiple of the tick, compared after scaling both by
     * 10^iDecPrecesion. Example: tick 0.25, precision 2: 10.50 scales to 1050, and 1050 % 25 is 0,
     * so it is valid; 10.60 gives 1060 % 25 = 10, so it is not.
     */
    boolean validTickSize(String inString)
    {
        double d_priceTick2 = fTickSize * Math.pow(10, iDecPrecesion);

        double fprice = (Double.parseDouble(inString) * Math.pow(10, iDecPrecesion));

        System.out.println("fprice--->     "+fprice+"d_priceTick2-->"+ d_priceTick2);

        // Rounds the scaled price to two decimals, so a product that lands just off a whole number
        // is pulled back onto it before the modulo.
        NumberFormat formatter = new DecimalFormat("#.00");
        String sFormattedPrice = formatter.format(fprice);
        fprice = Double.parseDouble(sFormattedPrice);

        System.out.println("fprice after formatting-------->"+ fprice);

        if((fprice % d_priceTick2) != 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * True when every character is a digit or '.'; empty text counts as valid, and the number of
     * points is not checked.
     */
    boolean validPriceValue(String inputStr)
    {
        int i;
        for(i = 0;i < inputStr.length();i++)
        {
            char oneChar = inputStr.charAt(i);
            char comp = (new String("0")).charAt(0);
            char comp1 = (new String("9")).charAt(0);
            char comp2 = (new String(".")).charAt(0);
            if(!((oneChar < comp || oneChar > comp1) && (oneChar != comp2)))
            {

            }
            else
            {
                return false;
            }
        }
        return true;

    }

    /**
     * Stop-loss limit orders cannot be IOC; every other pair is allowed.
     */
    boolean ValidValidity(String Val)
    {
        if(Val.trim().equals("IOC") && (jcOrderType.getSelectedItem().toString().trim().equals("SL-L")))
        {
            validVal = "                           Validity can't be IOC for Stop Loss order  ";
            return false;
        }
        return true;
    }

    /**
     * Rejects empty and "0", then anything with a non-digit; signs and points fail.
     */
    boolean ValidQty(String num)
    {
        if(num.equals("") || num.equals("0"))
        {
            validVal = "                                            Quantity can not be 0 ";
            return false;
        }
        else if(!validNum(num))
        {
            validVal = "                                              Invalid  Quantity  ";
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * True when every character is 0-9; empty text is true.
     */
    boolean validNum(String inputStr)
    {
        int i;
        for(i = 0;i < inputStr.length();i++)
        {
            char oneChar = inputStr.charAt(i);
            char comp = (new String("0")).charAt(0);
            char comp1 = (new String("9")).charAt(0);
            if(!(oneChar < comp || oneChar > comp1))
            {
            }
            else
            {
                return false;
            }
        }
        return true;

    }


    /**
     * Disclosed quantity must be digits, at most the total, and at least 10% of it. Example: total
     * 1000 rejects 99 and 1001 and accepts 100 to 1000.
     */
    boolean ValidDiscQty(String num)
    {
        if(!(validNum(num)))
        {
            validVal = "                                          Invalid Disc Quantity  ";
            return false;
        }
        else if(Integer.parseInt(num) > Integer.parseInt(jtTotalQty.getText().trim()))
        {
            validVal = "                                      Disc Qty should be lesser than Qty ";
            return false;
        }
        else if(Double.parseDouble(num) < (Double.parseDouble(jtTotalQty.getText().trim())*0.1))
        {
            validVal = "                      Disclosed Qty must be more than 10% Ordered Qty ";
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Checks the trigger text: digits and point only, not empty or zero, and at most 7 characters
     * including the point. The Buy/Sell comparison with price (sBuySell "3" buy, "4" sell) applies
     * to SL-L only.
     */
    boolean ValidTrigPrice(String num)
    {
        String buysell="";
        // SL-M has no price (it is 0) to compare the trigger with.
        if(sBuySell.equals("3") && !jcOrderType.getSelectedItem().toString().trim().equals("SL-M"))
        {
            buysell = "Buy";
        }
        else if(sBuySell.equals("4") && !jcOrderType.getSelectedItem().toString().trim().equals("SL-M"))
        {
            buysell = "Sell";
        }

        // Checks run in order: characters, empty or 0, length, zero value, then the comparison
        // with the price.
        if(!validPriceValue(num))
        {
            validVal = "                                          Invalid Trigger Price value ";
            return false;
        }
        else if(num.equals("") || num.equals("0"))
        {
            validVal = "                                            Invalid Trigger Price ";
            return false;
        }
        else if(num.indexOf(".")>7)
        {
            validVal = "                                             Invalid Trigger Price";
            return false;
        }
        else if(num.length()>7)
        {
            validVal = "                                             Invalid Trigger Price";
            return false;
        }
        else if(Float.parseFloat(num) == 0)
        {
            validVal = "                                           Trigger Price can not be 0 ";
            return false;
        }
        else if((buysell.equals("Buy")) && ((double)Float.parseFloat(num) >= Float.parseFloat(jtPrice.getText().trim())))
        {
            // Reached when a buy SL-L trigger is not below the price, e.g. price 100 with trigger
            // 100; 99.5 would pass.
            validVal = "                            Trigger Price should be lesser than Price ";
            return false;
        }
        else if((buysell.equals("Sell")) && ((double)Float.parseFloat(num) <= Float.parseFloat(jtPrice.getText().trim())))
        {
            // Reached when a sell SL-L trigger is not above the price, e.g. price 100 with trigger
            // 100; 100.5 would pass.
            validVal = "                            Trigger Price should be more than Price ";
            return false;
        }
        else
        {
             return true;
        }
    }

    /**
     * Shows the password dialog only while qApp.bFirstTransaction is true; errors are swallowed.
     */
    public void ConfirmTransctionCode()   //Password Window Creater
    {
        try
        {
            if(qApp.bFirstTransaction)
            {
                passwordDialog pwDialog = new passwordDialog(this);
                pwDialog.show();
            }
        }
        catch(Exception ex){}
    }


    /**
     * Fixed tab order: order type, quantity, price, disclosed quantity, validity, PCode, trigger,
     * SUBMIT, market depth, and back to order type. Disabled price or trigger fields are skipped,
     * and some exchanges skip disclosed quantity; any unknown component maps to quantity.
     */
    public class MyOwnFocusTraversalPolicy extends FocusTraversalPolicy
    {

        /**
         * Example: after quantity on a Market order the price is disabled, so focus goes to
         * disclosed quantity.
         */
        public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
        {
            if(aComponent.equals(jtTotalQty))
            {
                if(jtPrice.isEnabled())
                {
                    return jtPrice;
                }
                else if(jtDiscQty.isEnabled())
                {
                    return jtDiscQty;
                }
                else
                {
                    return jcValidity;
                }
            }
            else if(aComponent.equals(jtPrice))
            {
                // These exchanges go from price straight to validity, past disclosed quantity.
                if(sExch.equals("NFO") || sExch.equals("NCDEX") || sExch.equals("CDS") || sExch.equals("NMCE")||sExch.equals("ICEX"))
                {
                    return jcValidity;
                }
                else
                {
                    return jtDiscQty;
                }
            }
            else if(aComponent.equals(jcOrderType))
            {
                return jtTotalQty;
            }
            else if(aComponent.equals(jtDiscQty))
            {
                 return jcValidity;
            }

            else if(aComponent.equals(jtTriggerPrice))
            {
                return jbSubmit;
            }

            else if(aComponent.equals(jcValidity))
            {
                return jcPCode;
            }
            else if(aComponent.equals(jcPCode))
            {
                if(jtTriggerPrice.isEnabled())
                {
                    return jtTriggerPrice;
                }
                else
                {
                    return jbSubmit;
                }
            }
            else if(aComponent.equals(jbSubmit))
            {
                // Leaving SUBMIT by Tab resets Confirm, so the order must be validated again.
                if(jbSubmit.getText().equals("Confirm"))
                {
                    jbSubmit.setText("SUBMIT");
                }
                return jbMrktDepth;
            }
            else if(aComponent.equals(jbMrktDepth))
            {
                 return jcOrderType;
            }
            else
                return jtTotalQty;
        }

        /**
         * Mirror of getComponentAfter, also resetting Confirm when moving back from SUBMIT.
         */
        public Component getComponentBefore(Container focusCycleRoot, Component aComponent)
        {
            if(aComponent.equals(jtTotalQty))
            {
                return jcOrderType;
            }

            else if(aComponent.equals(jtPrice))
            {
                return jtTotalQty;
            }
            else if(aComponent.equals(jcOrderType))
            {
                return jbMrktDepth;
            }

            else if(aComponent.equals(jtDiscQty))
            {
                 if(jtPrice.isEnabled())
                 {
                    return jtPrice;
                 }
                 else
                 {
                    return jtTotalQty;
                 }
            }
            else if(aComponent.equals(jtTriggerPrice))
            {
                return jcPCode;
            }

            else if(aComponent.equals(jcValidity))
            {
                // For these exchanges validity steps back to price, or to quantity when price is
                // disabled.
                if(sExch.equals("NFO") || sExch.equals("NCDEX") || sExch.equals("CDS") || sExch.equals("NMCE")||sExch.equals("ICEX"))
                {
                    if(jtPrice.isEnabled())
                    {
                        return jtPrice;
                    }
                    else
                    {
                        return jtTotalQty;
                    }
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
                {
                    return jtTriggerPrice;
                }
                else
                {
                    return jcPCode;
                }
            }
            else if(aComponent.equals(jcPCode))
            {
                 return jcValidity;
            }
            else if(aComponent.equals(jbMrktDepth))
            {
                 return jbSubmit;
            }
            else
                return jtTotalQty;
        }

        /**
         * Quantity is where focus starts and the first stop in the cycle; SUBMIT is the last.
         */
        public Component getDefaultComponent(Container focusCycleRoot)
        {
            return jtTotalQty;
        }

        public Component getLastComponent(Container focusCycleRoot)
        {
            return jbSubmit;
        }
        public Component getFirstComponent(Container focusCycleRoot)
        {
            return jtTotalQty;
        }
    }



    /**
     * Its constructor minimises the given OrderFrame and then disposes it.
     */
    class Dispose
    {
        OrderFrame adaptee;
        Dispose(OrderFrame ada)
        {
            adaptee = ada;
            adaptee.setState( JFrame.ICONIFIED );
            adaptee.dispose();
        }
    }

}
