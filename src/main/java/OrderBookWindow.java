/*
 * Shows a client's order book in a Swing frame: order rows come back from servlets as serialized
 * Vectors, pass through a chain of combo-box filters, and are painted into an MWTable with buy and
 * sell totals underneath. Data moves from oOrderList (the last fetch) to oList (by status), then
 * oFilterSym (by symbol), then oFiltered1, oFiltered2 and oFiltered3 (by side, product and order
 * type). Each stage reads the one before it, and display_Orders draws whichever stage just
 * changed. The flags bCombo, bSubmit, bRejOpen and bFilter1 to bFilter3 are set around combo
 * changes made in code, so the action events those changes fire do not re-enter the filters.
 * Modify, Cancel and Order History act on the row in iSelectedRow: each posts a small Vector to a
 * servlet and reads the reply through a class-filtering ObjectInputStream.
 */
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableEvent;
import com.cyvitia.mw.gui.TableListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

/**
 * Implements TableListener so orderTable reports row selections, clicks and header drops back
 * through tableSelection, tableClicked and headerDropped.
 */
public class OrderBookWindow extends JFrame implements TableListener
{
    /**
     * Owner object that supplies the client id, the exchange, product and order-type lists, the
     * resource bundle holding ServletPath, and the trade, buy and sell windows opened from the key
     * listeners.
     */
    QuoteApplet qaa;
    /**
     * Grid of orders, one row per order Vector. Cells are read and written through getColumnPos,
     * so they follow header names rather than fixed indexes.
     */
    MWTable orderTable;

    /**
     * Header used for the ALL, NSE and BSE views. display_Orders places each row's data by these
     * names through asMaster, so a renamed entry must also be renamed wherever getColumnPos is
     * asked for it.
     */
    String as[]=
              {"NowOrderNo","Status","ReqId/TimeStamp","Symbol","OrdType","Series/Book","Buy/Sell",
	       "PCode/Val","Price/Trigger","PndQty/Qty","Exec/disc","ExchTimeStmp","Exch","ExchOrderNo",
	       "Channel","Opt","StrkPrc","RejectedReason","ExpDate","OrderGenType","FilledShares","GoodTillDate"};
    /**
     * Same 22 headers as as except index 5, which is Instrmnt/Book instead of Series/Book.
     * submitPerformed uses it for NFO, CDS, NCDEX, NMCE and ICEX.
     */
    String asFo[]=
              {"NowOrderNo","Status","ReqId/TimeStamp","Symbol","OrdType", "Instrmnt/Book","Buy/Sell",
	       "PCode/Val","Price/Trigger","PndQty/Qty","Exec/disc","ExchTimeStmp","Exch","ExchOrderNo",
	       "Channel","Opt","StrkPrc","RejectedReason","ExpDate","OrderGenType","FilledShares","GoodTillDate"};

    /**
     * Whichever of as or asFo was last put on the table. For slot k, display_Orders looks up
     * header name k here to decide which column receives that slot's row data.
     */
    String asMaster[];
    JPanel buttonPanel = new JPanel();
    JPanel filterPanel = new JPanel();
    JPanel centrePanel = new JPanel();
    String as1[]=new String[20];
    BorderLayout borderlayout = new BorderLayout();
    int iDefault = 10;

    JComboBox jcExch;
    JComboBox jcSymbols = new JComboBox();
    FlowLayout flow = new FlowLayout();
    JButton jbShow = new JButton("GO");
    JButton jbModify = new JButton("Modify Ord");
    JButton jbCancel = new JButton("Cancel Ord");
    JButton jbOrderHistory = new JButton("Ord History");

    /**
     * Every row from the last fetch, each a Vector of String fields. rejOpenFilter starts every
     * status view from here, so other filters never shrink it.
     */
    Vector oOrderList;
    /**
     * Symbols collected by the last display_Orders call, with Select All first; jcSymbols is
     * rebuilt from it.
     */
    Vector oSym;

    /**
     * Kept false while a filter handler runs, so display_Orders does not rebuild jcSymbols from
     * the narrowed rows and the other symbols stay selectable.
     */
    boolean bRefresh = true;
    /**
     * True while code rather than the user changes combos, during the jcSymbols rebuild and inside
     * filter_sym_Performed. The symbol and filter combo listeners do nothing while it is set.
     */
    boolean bCombo = false;
    boolean bFilter = false;
    /**
     * Set by submitPerformed while it puts jcRejOpen and the filter combos back on their first
     * items, so those resets run no filtering.
     */
    boolean bSubmit = false;
    /**
     * bFilter1 to bFilter3 mark which filter combo the user changed. A set flag also blocks the
     * listeners of the later combos while filter_Performed resets them.
     */
    boolean bFilter1 = false;
    boolean bFilter2 = false;
    boolean bFilter3 = false;
    /**
     * Set by the jcRejOpen listener and cleared at the end of rejOpenFilter. While it is true,
     * display_Orders resets the symbol and filter combos and their listeners stay quiet.
     */
    boolean bRejOpen = false;

    /**
     * Table row index that the buttons, history, cancel and modify handlers act on.
     */
    int iSelectedRow=0;
    /**
     * Row currently painted gray, or -1 when none is. navigation ignores arrow keys while it is
     * -1.
     */
    int iPrevRow=-1;

    /**
     * Reply from the order-data servlet, which getModifyData reads by fixed index.
     */
    Vector oOrderData = null;
    /**
     * History window last opened, kept so that opening another one disposes it first.
     */
    OrderHistoryWindow ohw;

    boolean bEligible=true;

    JPanel extendPanel = new JPanel();
    JPanel lowerPanel = new JPanel();

    JLabel jlOrderInfo1 = new JLabel();
    JLabel jlOrderInfo2 = new JLabel();
    JLabel jlOrderInfo3 = new JLabel();
    JLabel jlOrderInfo4 = new JLabel();

    JComboBox jcFilter1 = new JComboBox();
    JComboBox jcFilter2 = new JComboBox();
    JComboBox jcFilter3 = new JComboBox();
    JComboBox jcRejOpen = new JComboBox();

    /**
     * Rows left after the symbol filter, and the input to the Buy/Sell filter.
     */
    Vector oFilterSym;
    /**
     * oFiltered1 to oFiltered3 hold the results of the Buy/Sell, product and order-type filters,
     * each feeding the next. A "no filter" choice at a stage shares the previous stage's Vector
     * instead of copying it.
     */
    Vector oFiltered1;
    Vector oFiltered2;
    Vector oFiltered3;
    Vector oFiltered0;

    /**
     * Rows left after the status filter, and the input to the symbol filter.
     */
    Vector oList = new Vector();
    /**
     * Order-type names after addOrderType's renaming; jbInit copies them into oFilter3 for
     * jcFilter3.
     */
    Vector oOrdTyp = new Vector();
    /**
     * Quantity and amount totals over the rows of the last display_Orders call. getNset shows them
     * in the four labels.
     */
    int buyQty = 0;
    int sellQty = 0;
    double buyAmount = 0.0;
    double sellAmount = 0.0;
    /**
     * Exchange whose book initialList loads first. jbInit overwrites it from jcExch before
     * initialList runs.
     */
    String sExch;
    /**
     * oFilter0 to oFilter3 hold the items loaded into jcRejOpen and the three filter combos.
     */
    Vector oFilter1;
    Vector oFilter2;
    Vector oFilter3;
    Vector oFilter0;

    boolean borderType;

    public OrderBookWindow(QuoteApplet qa,String exc)
    {
        sExch = exc;
        qaa = qa;
        // Any exception from building or placing the window is caught and dropped here.
        try
        {
            jbInit();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = this.getSize();
            if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
            if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
            // Places the frame a third of the way into the spare screen space, then 10 left and 80
            // down. On a 1280x1024 screen a 950x425 frame gives x = 330/3 - 10 = 100 and y = 599/3
            // + 80 = 199 + 80 = 279.
            this.setLocation( (screenSize.width - frameSize.width) / 3 -10, (screenSize.height - frameSize.height) / 3 + 180-100);

        }
        catch(Exception e)
	{}
    }

    /**
     * Builds the layout, fills the combos, loads the first book and only then attaches the combo
     * and button listeners, so the selections made while loading fire no handlers. orderTable's
     * listener is attached before the load.
     */
    public void jbInit()
    {
        this.setTitle("Pending Order Book");
        this.getContentPane().add(centrePanel);
        this.setSize(new Dimension(950,425));
        this.setResizable(false);
        FlowLayout flo = new FlowLayout(FlowLayout.CENTER);
        // Created with 22 and this window; as and asFo both have 22 headers.
        orderTable = new MWTable(22,this);
        centrePanel.setSize(new Dimension(950,415));
        centrePanel.setLayout(borderlayout);

        buttonPanel.setSize(new Dimension(950,35));
        filterPanel.setSize(new Dimension(950,35));

        extendPanel.setSize(new Dimension(950,30));
        extendPanel.setLayout(flo);
        flo.setHgap(50);

        jlOrderInfo1.setForeground(new Color(0,130,0));
      	jlOrderInfo2.setForeground(new Color(0,130,0));
      	jlOrderInfo3.setForeground(new Color(254,27,1));
      	jlOrderInfo4.setForeground(new Color(254,27,1));

        extendPanel.add(jlOrderInfo1);
        extendPanel.add(jlOrderInfo2);
        extendPanel.add(jlOrderInfo3);
        extendPanel.add(jlOrderInfo4);

        lowerPanel.setPreferredSize(new Dimension(950,106));
        lowerPanel.setLayout( new BorderLayout() );

        orderTable.setSize(new Dimension(940,268));
        // Routes table events to tableSelection, tableClicked and headerDropped.
        orderTable.addTableListener(this);

        jcExch= new JComboBox();
        centrePanel.add(orderTable,BorderLayout.CENTER);
        centrePanel.add(lowerPanel,BorderLayout.SOUTH);
        lowerPanel.add(filterPanel,BorderLayout.NORTH);
        lowerPanel.add(buttonPanel,BorderLayout.CENTER);
        lowerPanel.add(extendPanel,BorderLayout.SOUTH);

    orderTable.setBackground(new Color(204,206,157));
    orderTable.setForeground(Color.BLACK);
        // Items must exist before setSelectedIndex(0) below can pick the first exchange.
        addExchanges();
        //Select by default the first exchange
        jcExch.setSelectedIndex(0);
	    // Replaces the exchange given to the constructor with the first combo entry. That entry is
	    // ALL whenever qaa lists two or more exchanges, and initialList then loads that book.
	    sExch= (jcExch.getSelectedItem()).toString().trim();
        jcExch.setEnabled(true);
        jcFilter2.setEnabled(true);
        jcExch.setPreferredSize( new Dimension(70,25) );
        flow.setAlignment(FlowLayout.LEFT);
        Font fButton=new Font("Verdana",Font.BOLD,11);
        SoftBevelBorder sbb = new SoftBevelBorder(SoftBevelBorder.RAISED);

        jbModify.setPreferredSize(new Dimension(80,30));
        jbCancel.setPreferredSize(new Dimension(80,30));
        jbOrderHistory.setPreferredSize(new Dimension(80,30));

        jbShow.setPreferredSize(new Dimension(40,25));
        jcSymbols.setPreferredSize(new Dimension(225,25));

        // Left-aligned flow keeps the filter controls together at the left edge.
        filterPanel.setLayout(flow);
        jbModify.setFont(fButton);
        jbCancel.setFont(fButton);
        jbOrderHistory.setFont(fButton);
        jbShow.setFont(fButton);

        jbModify.setBorder(sbb);
        jbCancel.setBorder(sbb);
        jbOrderHistory.setBorder(sbb);
        jbShow.setBorder(sbb);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Blank labels only add spacing between the right-aligned buttons.
        buttonPanel.add(new JLabel("   "));
	JLabel jlBlank = new JLabel("  ");
	buttonPanel.add(jlBlank);

        buttonPanel.add(jbModify);
        buttonPanel.add(new JLabel("   "));
        buttonPanel.add(jbCancel);
	buttonPanel.add(new JLabel("   "));
	buttonPanel.add(jbOrderHistory);
	buttonPanel.add(new JLabel("                      "));

        // Controls appear left to right as exchange, GO, status, symbol, Buy/Sell, product and
        // order type, matching the order of the filter stages.
        filterPanel.add(new JLabel("     "));
        filterPanel.add(jcExch);
        filterPanel.add(new JLabel(" "));
        filterPanel.add(jbShow);
        filterPanel.add(new JLabel("  "));
        filterPanel.add( jcRejOpen);
        filterPanel.add(new JLabel("  "));
        filterPanel.add(jcSymbols);
        filterPanel.add(new JLabel("  "));
        filterPanel.add(jcFilter1);
        filterPanel.add(new JLabel("  "));
        filterPanel.add(jcFilter2);
        filterPanel.add(new JLabel("  "));
        filterPanel.add(jcFilter3);
        filterPanel.add(new JLabel("  "));

        borderlayout.setVgap(0);
        borderlayout.setHgap(0);

        oFilter1 = new Vector();
        oFilter2 = new Vector();
        oFilter3 = new Vector();
        oFilter0 = new Vector();

        // The first item of each filter combo is its "no filter" entry. filter_Performed passes
        // rows through unchanged for Buy/Sell, PCode and OrderType.
        oFilter1.add("Buy/Sell");
        oFilter1.add("BUY");
        oFilter1.add("SELL");

        // addProducts fills oFilter2 directly; addOrderType puts only its heading into oFilter3
        // and the renamed types into oOrdTyp, which the loop below appends.
        addProducts();
        addOrderType();
        for(int i=0;i<oOrdTyp.size();i++)
          {
           oFilter3.add(oOrdTyp.get(i));
          }

        // rejOpenFilter matches Rejected and complete exactly, shows every row for ALL, and treats
        // any other choice as the Open view.
        oFilter0.add("ALL");
        oFilter0.add("Open");
	    oFilter0.add("Rejected");
        oFilter0.add("complete");

        for(int iInd=0;iInd<oFilter1.size();iInd++)
        {
            jcFilter1.addItem( oFilter1.get(iInd) );
        }

         for(int iInd=0;iInd<oFilter2.size();iInd++)
        {
            jcFilter2.addItem( oFilter2.get(iInd) );
        }
        for(int iInd=0;iInd<oFilter3.size();iInd++)
        {
            jcFilter3.addItem( oFilter3.get(iInd) );
        }

        for(int iInd=0;iInd<oFilter0.size();iInd++)
        {
            jcRejOpen.addItem( oFilter0.get(iInd) );
        }

        // ALL is selected so the first book shows every status.
        jcRejOpen.setSelectedIndex(0);

        // tableSet runs before initialList so that asMaster is set when display_Orders first maps
        // rows to columns.
        tableSet();
        initialList();

        jbShow.addActionListener(new java.awt.event.ActionListener()
	{
            public void actionPerformed(ActionEvent e)
            {
                submitPerformed();
            }
        });

        jbCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancel_Performed();
            }
        });

        jbOrderHistory.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Order_History_Performed();
            }
        });

        jbModify.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                modify_Performed();
            }
        });

        // Each button gets a key listener so Enter triggers it and the shared shortcut keys work
        // while it has focus.
        jbShow.addKeyListener(new Key_Performed(this));
        jbCancel.addKeyListener(new Key_Cancel_Performed(this));
        jbModify.addKeyListener(new Key_Modify_Performed(this));
        jbOrderHistory.addKeyListener(new key_History_Performed(this));

        // The status combo filters unless submitPerformed is resetting it. bRejOpen stays true
        // through the display, so the combos that display_Orders resets do not filter.
        jcRejOpen.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
               if(!bSubmit)
                {
                    bRejOpen = true;
                    rejOpenFilter();
                }
            }
        });

	jcSymbols.addActionListener(new java.awt.event.ActionListener()
	{
            public void actionPerformed(ActionEvent e)
            {
		        // Ignores events fired by its own rebuild (bCombo) and by status resets
		        // (bRejOpen).
		        if(!bCombo && !bRejOpen)
		        {
		            filter_sym_Performed();
		        }
            }
        });

        jcFilter1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Each later combo also checks the earlier combos' flags. That way the resets
                // filter_Performed makes on jcFilter2 and jcFilter3 while an earlier flag is set
                // are ignored.
                if(!bSubmit && !bCombo && !bRejOpen)
	           {
		            bFilter1 = true;
		            filter_Performed();
	           }
            }
        });

        jcFilter2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if(!bSubmit && !bFilter1 && !bCombo && !bRejOpen)
	           {
                     bFilter2 = true;
		         filter_Performed();
		       }
            }
        });

        jcFilter3.addActionListener(new java.awt.event.ActionListener()
	   {
            public void actionPerformed(ActionEvent e)
            {
                if(!bSubmit && !bFilter1 && !bFilter2 && !bCombo && !bRejOpen)
	           {
                     bFilter3 = true;
		         filter_Performed();
		       }
            }
        });

         // The string tells Key_Sym_Combo_Performed which handler Enter should call.
         jcSymbols.addKeyListener(new Key_Sym_Combo_Performed(this,"symbol"));
         jcFilter1.addKeyListener(new Key_Sym_Combo_Performed(this,"filter"));
         jcFilter2.addKeyListener(new Key_Sym_Combo_Performed(this,"filter"));
         jcFilter3.addKeyListener(new Key_Sym_Combo_Performed(this,"filter"));
         jcExch.addKeyListener(new Key_Combo_Performed(this));
         // Frame-level listener for the shortcut keys when no button or combo has them.
         this.addKeyListener(new Key_Table_Performed(this));

    }

    /**
     * Fills jcExch from qaa.oExchanges, putting ALL first only when there are at least two
     * exchanges. An exception stops the fill and keeps the items already added.
     */
    public void addExchanges()
    {

        try
        {
	    if(qaa.oExchanges.size()>1)
	   jcExch.addItem("ALL");
            for (Enumeration enu = qaa.oExchanges.elements() ; enu.hasMoreElements() ;)
            {
                jcExch.addItem((String)enu.nextElement() );
            }
        }
        catch(Exception ex)
            {
            }
    }

  /**
   * Fills oFilter2 from qaa.oProducts, with the PCode heading only when there are at least two
   * products. With one product the combo starts on that product instead.
   */
  public void addProducts()
    {

        try
        {

	    if(qaa.oProducts.size()>1)
	  oFilter2.add("PCode");
            for (Enumeration enu = qaa.oProducts.elements() ; enu.hasMoreElements() ;)
            {
	      oFilter2.add((String)enu.nextElement());
	     }

        }
        catch(Exception ex)
            {
            }
    }

    /**
     * Copies qaa.oOrderType into oOrdTyp and renames L, MKT and SL to Limit, Market and SL-L,
     * keeping SL-M and any other code as it is. For example ["L","SL"] becomes ["Limit","SL-L"].
     * The OrderType heading goes to oFilter3, ahead of the names jbInit appends.
     */
    public void addOrderType()
    {

        try
        {

	    if(qaa.oOrderType.size()>1)
	  oFilter3.add("OrderType");
            for (Enumeration enu = qaa.oOrderType.elements() ; enu.hasMoreElements() ;)
            {
	      oOrdTyp.add((String)enu.nextElement());
	     }
          for(int i=0;i<oOrdTyp.size();i++)
          {
            if(oOrdTyp.get(i).equals("L") ) oOrdTyp.set(i,"Limit");
            else if(oOrdTyp.get(i).equals("MKT") ) oOrdTyp.set(i,"Market");
            else if(oOrdTyp.get(i).equals("SL") ) oOrdTyp.set(i,"SL-L");
            else if(oOrdTyp.get(i).equals("SL-M") ) oOrdTyp.set(i,"SL-M");
          }

        }
        catch(Exception ex)
            {
            }
    }
    /**
     * Narrows oOrderList by status (row field 1) into oList and oFilterSym, then shows the result.
     * "ALL" shares oOrderList itself instead of building a new Vector. "Open" keeps any status
     * starting with "Open" or "trigger pending". Modify is disabled for the Rejected and complete
     * lists; otherwise display_Orders sets it from row 0's status.
     */
    public void rejOpenFilter()
    {
        String sKey = (String)jcRejOpen.getSelectedItem();
        sKey = sKey.trim();
        if ( sKey.equals("ALL") )
        {
                        oList = oOrderList;
                        oFilterSym = oOrderList;
                        display_Orders(oOrderList);
        }
        else if ( sKey.equals("Rejected") )
        {

            oFilterSym = new Vector();
            for ( int iInd=0; iInd<oOrderList.size(); iInd++ )
            {
                // Status is field 1 of each row and must match exactly.
                if ( ((String)((Vector)oOrderList.get(iInd)).get(1) ).equals("Rejected") )
                {
                    oFilterSym.add( (oOrderList.get(iInd)) );
                }
            }
            jbModify.setEnabled(false);
            oList = oFilterSym;
            display_Orders(oFilterSym);
        }
	   else if ( sKey.equals("complete") )
        {

            oFilterSym = new Vector();
            for ( int iInd=0; iInd<oOrderList.size(); iInd++ )
            {
                if ( ((String)((Vector)oOrderList.get(iInd)).get(1) ).equals("complete") )
                {
                    oFilterSym.add( (oOrderList.get(iInd)) );
                }
            }
            jbModify.setEnabled(false);
            oList = oFilterSym;
            display_Orders(oFilterSym);
        }
        else
        {
            oFilterSym = new Vector();
            for ( int iInd=0; iInd<oOrderList.size(); iInd++ )
            {
                // Prefix match, so a status that begins with Open or with trigger pending,
                // including longer ones, counts as open.
                if ( ((String)((Vector)oOrderList.get(iInd)).get(1) ).startsWith("Open") || ((String)((Vector)oOrderList.get(iInd)).get(1) ).startsWith("trigger pending") )
                {
                    oFilterSym.add( (oOrderList.get(iInd)) );
                }
            }
            oList = oFilterSym;
            display_Orders(oFilterSym);

        }
        // Cleared only after display_Orders has used it to reset the symbol and filter combos.
        bRejOpen = false;
    }

    /**
     * Keeps the rows of oList whose field 3, trimmed, equals the chosen symbol, puts them in
     * oFilterSym and displays them. bRefresh false keeps jcSymbols listing every symbol of oList,
     * not just the chosen one. bCombo true makes display_Orders reset the three later combos and
     * point oFiltered1 to oFiltered3 at the new result.
     */
    public void filter_sym_Performed()
    {
        bRefresh = false;
        bCombo = true;
        String sKey = (String)jcSymbols.getSelectedItem();
        sKey = sKey.trim();
        // Select All shares oList as the symbol stage's output.
        if ( sKey.equals("Select All") )
        {
            oFilterSym = oList;
            display_Orders(oList);
            bRefresh = true;
        }
        else
        {
            oFilterSym = new Vector();
            for ( int iInd=0; iInd<oList.size(); iInd++ )
            {
                if ( ((String)((Vector)oList.get(iInd)).get(3) ).trim().equals(sKey) )
                {
                    oFilterSym.add( (oList.get(iInd)) );
                }
            }
            display_Orders(oFilterSym);
            bRefresh = true;
        }
        bCombo = false;
    }

    /**
     * Runs the stage whose flag is set: Buy/Sell reads oFilterSym, product reads oFiltered1, order
     * type reads oFiltered2. Each stage points the later stages at its own result and resets their
     * combos. For example, SELL followed by MIS shows SELL rows whose field 7 is MIS, and choosing
     * Buy/Sell again puts the product combo back on PCode.
     */
    public void filter_Performed()
    {
        if(!bCombo)
        {
            bRefresh = false;
	    if(bFilter1)
	  {
	     bFilter2 = false;
	   		 bFilter3 = false;
             // These selections fire the jcFilter2 and jcFilter3 listeners, which do nothing
             // because bFilter1 is still true here.
             jcFilter2.setSelectedItem("PCode");
			 jcFilter3.setSelectedItem("OrderType");

            String sKey = (String)jcFilter1.getSelectedItem();
            if ( sKey.equals("Buy/Sell") )
            {
                // Buy/Sell passes the symbol result through unchanged.
                oFiltered1 = oFilterSym;
                oFiltered2 = oFiltered1;
                oFiltered3 = oFiltered1;

                display_Orders(oFiltered1);
                bFilter1 = false;
            }
            else if ( sKey.equals("BUY") )
            {
                oFiltered1 = new Vector();
                for ( int iInd=0; iInd<oFilterSym.size(); iInd++ )
                {
                    // The side is field 6 of each row and must equal BUY exactly.
                    if ( ((String)((Vector)oFilterSym.get(iInd)).get(6) ).equals("BUY") )
                    {
                        oFiltered1.add( oFilterSym.get(iInd) );
                    }
                }
                oFiltered2 = oFiltered1;
                oFiltered3 = oFiltered1;
                display_Orders(oFiltered1);
                bFilter1 = false;
            }

            else if ( sKey.equals("SELL") )
            {
                oFiltered1 = new Vector();
                for ( int iInd=0; iInd<oFilterSym.size(); iInd++ )
                {
                    if ( ((String)((Vector)oFilterSym.get(iInd)).get(6) ).equals("SELL") )
                    {
                        oFiltered1.add( oFilterSym.get(iInd) );
                    }
                }
                oFiltered2 = oFiltered1;
                oFiltered3 = oFiltered1;
                display_Orders(oFiltered1);
                bFilter1 = false;
             }


        }

	if(bFilter2 && !bFilter1 )
         {
          bFilter3 = false;
	      // Reset while bFilter2 is set, so jcFilter3's listener ignores the change.
	      jcFilter3.setSelectedItem("OrderType");
          String sKey = (String)jcFilter2.getSelectedItem();
           // PCode passes oFiltered1 on. A product name that matches none of the branches below
           // leaves the table as it was.
           if ( sKey.equals("PCode") )
            {
             oFiltered2 = oFiltered1;
             oFiltered3 = oFiltered2;
                display_Orders(oFiltered2);
                bFilter2 = false;
            }
            else if ( sKey.equals("MIS") )
            {
                oFiltered2 = new Vector();
                for ( int iInd=0; iInd<oFiltered1.size(); iInd++ )
                {
                    // The product code is field 7 of each row.
                    if ( ((String)((Vector)oFiltered1.get(iInd)).get(7) ).equals("MIS") )
                    {
                        oFiltered2.add( oFiltered1.get(iInd) );
                    }
                }
                oFiltered3 = oFiltered2;
                display_Orders(oFiltered2);
                bFilter2 = false;
            }
            else if ( sKey.equals("CNC") )
            {
                oFiltered2 = new Vector();
                for ( int iInd=0; iInd< oFiltered1.size(); iInd++ )
                {
                    if ( ((String)((Vector)oFiltered1.get(iInd)).get(7) ).equals("CNC") )
                    {
                        oFiltered2.add( oFiltered1.get(iInd) );
                    }
                }
               oFiltered3 = oFiltered2;
               display_Orders(oFiltered2);
               bFilter2 = false;
            }
             else if ( sKey.equals("ARB") )
            {
                oFiltered2 = new Vector();
                for ( int iInd=0; iInd< oFiltered1.size(); iInd++ )
                {
                    if ( ((String)((Vector)oFiltered1.get(iInd)).get(7) ).equals("ARB") )
                    {
                        oFiltered2.add( oFiltered1.get(iInd) );
                    }
                }
               oFiltered3 = oFiltered2;
               display_Orders(oFiltered2);
               bFilter2 = false;
          }
         else if ( sKey.equals("ML") )
            {
                oFiltered2 = new Vector();
                for ( int iInd=0; iInd< oFiltered1.size(); iInd++ )
                {
                    if ( ((String)((Vector)oFiltered1.get(iInd)).get(7) ).equals("ML") )
                    {
                        oFiltered2.add( oFiltered1.get(iInd) );
                    }
                }
               oFiltered3 = oFiltered2;
               display_Orders(oFiltered2);
               bFilter2 = false;
            }
         else if ( sKey.equals("PMS") )
            {
                oFiltered2 = new Vector();
                for ( int iInd=0; iInd< oFiltered1.size(); iInd++ )
                {
                    if ( ((String)((Vector)oFiltered1.get(iInd)).get(7) ).equals("PMS") )
                    {
                        oFiltered2.add( oFiltered1.get(iInd) );
                    }
                }
               oFiltered3 = oFiltered2;
               display_Orders(oFiltered2);
               bFilter2 = false;
            }
         else if ( sKey.equals("NRML") )
            {
                oFiltered2 = new Vector();
                for ( int iInd=0; iInd< oFiltered1.size(); iInd++ )
                {
                    if ( ((String)((Vector)oFiltered1.get(iInd)).get(7) ).equals("NRML") )
                    {
                        oFiltered2.add( oFiltered1.get(iInd) );
                    }
                }
               oFiltered3 = oFiltered2;
               display_Orders(oFiltered2);
               bFilter2 = false;
            }
   }



        if(bFilter3 && !bFilter1 && !bFilter2)
         {
            String sKey = (String)jcFilter3.getSelectedItem();
            if ( sKey.equals("Limit") )
            {
                oFiltered3 = new Vector();
                for ( int iInd=0; iInd<oFiltered2.size(); iInd++ )
                {
                    // The order type is field 22 of each row, matched against the names shown in
                    // jcFilter3.
                    if ( ((String)((Vector)oFiltered2.get(iInd)).get(22) ).equals("Limit") )
                    {
                        oFiltered3.add( oFiltered2.get(iInd) );
                    }
                }
                display_Orders(oFiltered3);
                bFilter3= false;
            }
            else if ( sKey.equals("Market") )
            {
                oFiltered3 = new Vector();
                for ( int iInd=0; iInd<oFiltered2.size(); iInd++ )
                {
                    if ( ((String)((Vector)oFiltered2.get(iInd)).get(22) ).equals("Market") )
                    {
                        oFiltered3.add( oFiltered2.get(iInd) );
                    }
                }
                display_Orders(oFiltered3);
                bFilter3 = false;
            }
            else if ( sKey.equals("SL-L") )
            {
                oFiltered3 = new Vector();
                for ( int iInd=0; iInd< oFiltered2.size(); iInd++ )
                {
                    // The SL-L item, renamed from SL in addOrderType, selects rows whose field 22
                    // is SL.
                    if ( ((String)((Vector)oFiltered2.get(iInd)).get(22) ).equals("SL") )
                    {
                        oFiltered3.add( oFiltered2.get(iInd) );
                    }
                }
               display_Orders(oFiltered3);
               bFilter3 = false;
            }
             else if ( sKey.equals("SL-M") )
               {
                oFiltered3 = new Vector();
                for ( int iInd=0; iInd< oFiltered2.size(); iInd++ )
                {
                    if ( ((String)((Vector)oFiltered2.get(iInd)).get(22) ).equals("SL-M") )
                    {
                        oFiltered3.add( oFiltered2.get(iInd) );
                    }
                }
               display_Orders(oFiltered3);
               bFilter3 = false;
           }
           else if ( sKey.equals("OrderType") )
               {
                         // OrderType passes the product result through unchanged.
                         oFiltered3 = oFiltered2;
                         display_Orders(oFiltered3);
                         bFilter3 = false;
               }

        }



        bRefresh = true;
        // Cleared here as well, because a Buy/Sell, product or order type value that matches no
        // branch above would otherwise leave its flag set and block the other filter listeners.
        bFilter1 = false;
        bFilter2 = false;
        bFilter3 = false;
        }
    }

    /**
     * Loads the book for sExch. It fetches through defaultDisplay, copies the rows into a fresh
     * oOrderList, shows the exchange in jcExch and the title, applies the status filter, and
     * points every later stage at the result. Any other name, including ALL, goes to defaultList.
     */
    public void initialList()
    {
	oOrderList=new Vector();
	if(sExch.equals("NSE"))
	{
	   Vector oNSE = defaultDisplay("NSE");

	   for(int i=0;i<oNSE.size();i++)
	      oOrderList.add(oNSE.get(i));

	   // jcExch has only a key listener, so this selection just changes what the combo shows.
	   jcExch.setSelectedItem("NSE");
	   this.setTitle(" NSE Pending Order Book");
	   // rejOpenFilter must run before setFilterList, because it sets the oList that setFilterList
	   // receives.
	   rejOpenFilter();
	   setFilterList(oList);
	}
	else if(sExch.equals("BSE"))
	{
	   Vector oBSE = defaultDisplay("BSE");

	   for(int i=0;i<oBSE.size();i++)
	      oOrderList.add(oBSE.get(i));

	   jcExch.setSelectedItem("BSE");
	   this.setTitle(" BSE Pending Order Book");
	   rejOpenFilter();
	   setFilterList(oList);
	}
	else if(sExch.equals("NFO"))
	{
	   Vector oNFO = defaultDisplay("NFO");

	   for(int i=0;i<oNFO.size();i++)
	      oOrderList.add(oNFO.get(i));

	   jcExch.setSelectedItem("NFO");
	   this.setTitle(" NFO Pending Order Book");
	   rejOpenFilter();
	   setFilterList(oList);
	}

	else if(sExch.equals("CDS"))
	{
	   Vector oCDS = defaultDisplay("CDS");

	   for(int i=0;i<oCDS.size();i++)
	      oOrderList.add(oCDS.get(i));

	   jcExch.setSelectedItem("CDS");
	   this.setTitle(" CDS Pending Order Book");
	   rejOpenFilter();
	   setFilterList(oList);
	}
	else if(sExch.equals("NCDEX"))
	{
	   Vector oNFO = defaultDisplay("NCDEX");

	   for(int i=0;i<oNFO.size();i++)
	      oOrderList.add(oNFO.get(i));

	   jcExch.setSelectedItem("NCDEX");
	   this.setTitle(" NCDEX Pending Order Book");
	   rejOpenFilter();
	   setFilterList(oList);
	}
	else if(sExch.equals("NMCE"))
	{
	   Vector oNMCE = defaultDisplay("NMCE");

	   for(int i=0;i<oNMCE.size();i++)
	      oOrderList.add(oNMCE.get(i));

	   jcExch.setSelectedItem("NMCE");
	   this.setTitle(" NMCE Pending Order Book");
	   rejOpenFilter();
	   setFilterList(oList);
	}
	else if(sExch.equals("ICEX"))
	{
	   Vector oICEX = defaultDisplay("ICEX");

	   for(int i=0;i<oICEX.size();i++)
	      oOrderList.add(oICEX.get(i));

	   jcExch.setSelectedItem("ICEX");
	   this.setTitle(" ICEX Pending Order Book");
	   rejOpenFilter();
	   setFilterList(oList);
	}


	else
        {
           defaultList();
        }
    }
    /**
     * Does what initialList's branches do, but asks for every exchange with ALL and leaves the
     * title and jcExch as they are.
     */
    public void defaultList()
    {
	System.out.println("In Default List");
	   oOrderList=new Vector();
	   Vector oDefault = defaultDisplay("ALL");

	   for(int i=0;i<oDefault.size();i++)
	      oOrderList.add(oDefault.get(i));

	   rejOpenFilter();
	   setFilterList(oList);
    }

    /**
     * Points the symbol stage and all three later stages at the status result, so the next filter
     * choice works on the whole status view. The parameter hides the field of the same name, and
     * callers pass that field.
     */
    void setFilterList(Vector oList)
    {
       oFilterSym = oList;
       oFiltered1 = oFilterSym;
       oFiltered2 = oFilterSym;
       oFiltered3 = oFilterSym;
    }
    /**
     * Opens a connection to NESTOrderIntermediet, resolved against ServletPath from
     * qaa.oBundleClnt by the usual URL rules. A failure is printed and may leave con null; the
     * caller's getOutputStream then throws inside its own try and reaches its warning dialog.
     */
    private URLConnection getServletConnection() throws MalformedURLException, IOException
    {
        URLConnection con = null;
        try
        {
            URL ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul,"NESTOrderIntermediet");
	    con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            // Declares the request body as a serialized Java object, which is what the callers
            // write.
            con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        return con;
    }

    /**
     * Same connection setup for NESTAMOrderCancelIntermediet, which cancel_Performed uses for AMO
     * statuses.
     */
    private URLConnection getCancelServletConnectionAMO(String sEx) throws MalformedURLException, IOException
    {
        URLConnection con = null;
        try
        {
            URL ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul,"NESTAMOrderCancelIntermediet");
	    con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        return con;
    }

    /**
     * Same connection setup for NESTOrderCancelIntermediet, which cancel_Performed uses for every
     * other status.
     */
    private URLConnection getCancelServletConnection(String sEx) throws MalformedURLException, IOException
    {
        URLConnection con = null;
        try
        {
            URL ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul,"NESTOrderCancelIntermediet");
	    con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        return con;
    }

    /**
     * Same connection setup for NESTGetOrderDataIntermediet, which modify_Performed uses to fetch
     * an order's details.
     */
    private URLConnection getModifyServletConnection(String sEx) throws MalformedURLException, IOException
    {
        URLConnection con = null;
        try
        {
            URL ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul, "NESTGetOrderDataIntermediet");
	    con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        return con;
    }

    /**
     * Same connection setup for NESTGetOrderHistoryIntermediet, which Order_History_Performed
     * uses.
     */
    private URLConnection getOrderHistoryConnection() throws MalformedURLException, IOException
    {
        URLConnection con = null;
        try
        {
            URL ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul,"NESTGetOrderHistoryIntermediet");
	    con = urlServlet.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        return con;
    }

    /**
     * Wraps a servlet response in an ObjectInputStream that resolves only class names starting
     * with java.lang., java.util. or java.math., plus arrays of primitives. Any other class, and
     * every proxy class, throws InvalidClassException, so readObject fails and the caller shows
     * its failure message.
     */
    private ObjectInputStream openServletInput(InputStream in) throws IOException
    {
        return new ObjectInputStream(in)
        {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
            {
                String name = desc.getName();
                // Counts the leading '[' characters, one per array dimension.
                int i = 0;
                while (i < name.length() && name.charAt(i) == '[') i++;
                if (i > 0 && i < name.length() && name.charAt(i) != 'L')
                    return super.resolveClass(desc);
                // Strips an object array name down to its element class: "[[Ljava.lang.String;"
                // gives i = 2 and base "java.lang.String". Non-array names are used whole.
                String base = (i > 0 && name.endsWith(";")) ? name.substring(i + 1, name.length() - 1) : name;
                // A Vector of Vectors of Strings passes, including the Object array inside each
                // Vector, since all are in java.util. or java.lang.
                if (base.startsWith("java.lang.") || base.startsWith("java.util.") || base.startsWith("java.math."))
                    return super.resolveClass(desc);
                throw new InvalidClassException(name, "class not accepted in servlet response");
            }

            protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
            {
                throw new InvalidClassException("proxy", "proxy class not accepted in servlet response");
            }
        };
    }

    /**
     * Sends [client id, exchange, all exchanges] and reads back a Vector of order rows, each a
     * Vector of String fields. Any failure is shown in a message and returns an empty Vector, so
     * the book then shows no rows.
     */
    public Vector defaultDisplay(String sEx)
    {
       Vector oOrders = new Vector();
       System.out.println("In Default Display Exchange is ---->" +sEx);
       try
       {
           Vector oSubmit = new Vector();
           oSubmit.add(qaa.clntid);
           oSubmit.add(sEx);
           oSubmit.add(qaa.oExchanges);
                 URLConnection con =getServletConnection();
         // The request is written and its stream closed before getInputStream, which sends the
         // request and waits for the reply.
         OutputStream outstream = con.getOutputStream();
          ObjectOutputStream oos = new ObjectOutputStream(outstream);
           oos.writeObject(oSubmit);//writes data to server
                oos.flush();
                oos.close();

          InputStream instr = con.getInputStream();
          ObjectInputStream inputFromServlet = openServletInput(instr);
          // The reply is cast to Vector; any other type throws ClassCastException, which the catch
          // below turns into the warning dialog.
          oOrders = (Vector)inputFromServlet.readObject();

          inputFromServlet.close();
          instr.close();
        }
        catch(Exception ex)
            {
              warningDialog wd = new warningDialog(this,"    Order book could not be loaded. Please try again later.");
              wd.show();
            }
        return oOrders;
    }

     public void tableSet( ) {
        // Sets alignment 1 on every column of as; asFo has the same length.
        for(int i=0; i< as.length; i++)
            orderTable.setColumnAlignment(i,1);
        try
        {
	    for(int i=0;i< as.length; i++)
		orderTable.setHeaderBackground(i, new Color(204,206,157));
            // The header and asMaster are set together, so display_Orders maps rows by the header
            // on screen.
            orderTable.setHeader( as );
            setMasterHeader(as);
	    SetorderTableLookAndFeel(orderTable);
            // Highlights row 0 as the starting selection.
            tableDefaultSelect ();
        }
        catch (Exception exception) {

        }
    }

    /**
     * Stores the same array the table was given, so asMaster and the table header list the same
     * names.
     */
    public void setMasterHeader( String[] aCol ) {
        asMaster = aCol;
    }

    /**
     * Up and Down move the gray highlight one on-screen position. The highlighted index goes
     * through getRowPosition, the position steps by one, and getRowIndex turns it back into an
     * index. At the top or bottom the selection stays put. Nothing happens until some row is
     * highlighted.
     */
    public void navigation (KeyEvent keyevent) {
        Object[] aobj = new Object[7];
        if(keyevent.getKeyCode() == KeyEvent.VK_UP) {

            try {
		    if ( iPrevRow != -1 )
		    {
	              int iPosition = orderTable.getRowPosition(iPrevRow);
	              if(iPosition == 0)
	                    iSelectedRow += 0;
	              else
	                    iSelectedRow = orderTable.getRowIndex(iPosition-1);
	              orderTable.setRowBackground( iPrevRow, Color.BLACK);
	              iPrevRow = iSelectedRow;
	              orderTable.setRowBackground( iSelectedRow, Color.GRAY);
		    }
            }
            catch(Exception ex)
            {
            }
        }
        else if(keyevent.getKeyCode() == KeyEvent.VK_DOWN)
	{
            try {
		    if ( iPrevRow != -1 )
		    {
		        int iRowcnt = orderTable.getRowCount();
		        int iPosition = orderTable.getRowPosition(iPrevRow);
		        if( iPosition == iRowcnt - 1 )
		            iSelectedRow += 0;
		        else
		            iSelectedRow = orderTable.getRowIndex(iPosition+1);
		        orderTable.setRowBackground( iPrevRow, Color.BLACK);
		        iPrevRow = iSelectedRow;
		        orderTable.setRowBackground( iSelectedRow, Color.GRAY);
		    }
            }
            catch(Exception ex)
            {
            }
        }
    }

    /**
     * Resets the selection to row 0: the old highlight goes back to black and row 0 turns gray.
     * Table errors are swallowed.
     */
    public void tableDefaultSelect () {
        try {
            iSelectedRow = 0;
            orderTable.setRowBackground(iPrevRow, Color.BLACK);
            iPrevRow = iSelectedRow;
            orderTable.setRowBackground(iSelectedRow, Color.GRAY);
        }
        catch (Exception exception) {
        }
    }

    /**
     * RIGHT_CLICK and SELECTED both move the highlight to the event's row and update the Modify and
     * Cancel buttons.
     */
    public void tableSelection (TableEvent tableevent) {
        if(tableevent.getType() == TableEvent.RIGHT_CLICK) {
            try {
		// Both event types move the selection the same way; only the event type differs.
		iSelectedRow = tableevent.getRowIndex();
        	orderTable.setRowBackground( iPrevRow, Color.BLACK);
	        iPrevRow = iSelectedRow;
     		orderTable.setRowBackground( iSelectedRow, Color.GRAY);
		    Order_selected_Performed();
	    }
            catch(Exception exception) {}
        }
	if( tableevent.getType() == TableEvent.SELECTED )
        {
            try
            {
		iSelectedRow = tableevent.getRowIndex();
        	orderTable.setRowBackground( iPrevRow, Color.BLACK);
	        iPrevRow = iSelectedRow;
     		orderTable.setRowBackground( iSelectedRow, Color.GRAY);

		Order_selected_Performed();
            }catch(Exception exception) {}
	}
    }

    /**
     * DOUBLE_CLICK opens the order history. DESELECTED only updates the buttons, using the row
     * already stored in iSelectedRow.
     */
    public void tableClicked (TableEvent tableevent) {
        if(tableevent.getType() == TableEvent.DOUBLE_CLICK)
            Order_History_Performed();
        if(tableevent.getType() == TableEvent.DESELECTED)
        {
            Order_selected_Performed();
        }

    }
    /**
     * Enables Modify and Cancel only when the Status cell equals Open, trigger pending, AMO req
     * received or modify AMO req received exactly. This is stricter than the Open view's prefix
     * match, so an Open-view row with a longer status leaves both buttons disabled.
     */
    void Order_selected_Performed()
    {
        int iSelected = iSelectedRow ;
        String sStatus=(String)orderTable.getCell(iSelected,getColumnPos("Status"));
        if(sStatus.equals("Open")||sStatus.equals("trigger pending")||sStatus.equals("AMO req received")||sStatus.equals("modify AMO req received"))
        {
        jbModify.setEnabled(true);
        jbCancel.setEnabled(true);

        }
            else {
        jbModify.setEnabled(false);
        jbCancel.setEnabled(false);
                 }

    }


    /**
     * Redraws the table from oResult1 and recomputes the totals and the symbol list. Row i of the
     * Vector becomes table row i, with each header slot k filled from fixed row fields. Afterwards
     * it sets the buttons from row 0, updates the labels, and rebuilds or resets combos according
     * to bRefresh, bCombo and bRejOpen.
     */
    void display_Orders(Vector oResult1)
    {
        oSym = new Vector();
        oSym.add("Select All");
        buyQty = 0;
        sellQty = 0;
        buyAmount = 0.0;
        sellAmount = 0.0;
        int iCount= orderTable.getRowCount();
        orderTable.removeAll();
        // Clears the highlight, so the buttons follow row 0 but no row is gray until the user
        // selects one.
        iPrevRow = -1;
        iSelectedRow = 0;
        for(int i=0;i<oResult1.size();i++)
        {
            // Cells not filled below stay null.
            String asColumns[] = new String[orderTable.getHeader().length];

            String sStat=" ";

            // Each try below fills one cell, so a missing or malformed field blanks only that cell
            // and the row is still shown.
            Vector oResult = (Vector)oResult1.get(i);

            try
            {
		// The order number is parsed as a double and cast to long, dropping any fraction: "1234.0"
		// shows as 1234.
		asColumns[getColumnPos(asMaster[0].trim())]=(long)Double.parseDouble((String)oResult.get(0))+"";
            }catch(Exception ex)
	      {
	      }
	    try
	    {
                asColumns[getColumnPos(asMaster[1].trim())]=(String)oResult.get(1);

	    }catch(Exception ex)
	      {
                 System.out.println("exception in orderwindow"+ex);
		  ex.printStackTrace();
	      }
            try
            {
                // Shows field 20 and field 15 as "R1 / 09:15:00". modify_Performed and
                // getModifyData take the text before the first slash back out as the request id.
                asColumns[getColumnPos(asMaster[2].trim())]=(String)oResult.get(20)+" / "+(String)oResult.get(15);
            }catch(Exception ex)
	      {
              }
            try
            {
                asColumns[getColumnPos(asMaster[3].trim())]=(String)oResult.get(3);
                // Every row's symbol is collected; duplicates are dropped later by checkCombo.
                oSym.add((String)oResult.get(3)) ;
	    }
	    catch(Exception ex){System.out.println("exception ex"+ex);ex.printStackTrace();
            }
            try
            {
                asColumns[getColumnPos(asMaster[4].trim())]=((String)oResult.get(22)).trim() ;

	    }catch(Exception ex){}
            try
            {
		asColumns[getColumnPos(asMaster[5].trim())]=((String)oResult.get(4)).trim()+"/"+(String)oResult.get(5) ;

	    }catch(Exception ex){}
	    try
            {
		// The quantity is field 10. The amount is field 10 x price field 8 x field 27, with field
		// 28 as an extra factor for ICEX. For example, quantity 10, price 250.5 and a field 27 of
		// 1 add 10 and 2505.0. The quantity is added first, so a bad field 8, 27 or 28 still
		// counts the quantity.
		if(((String)oResult.get(6)).equals("BUY"))
		{
		    if(((String)oResult.get(16)).equals("ICEX"))
		    {
			buyQty += Integer.parseInt((String)oResult.get(10));
			buyAmount += ((Integer.parseInt((String)oResult.get(10)))*(Integer.parseInt((String)oResult.get(28)))*(Double.parseDouble((String)oResult.get(8)))*Double.parseDouble((String)oResult.get(27)));
		    }
		    else
		    {
			buyQty += Integer.parseInt((String)oResult.get(10));
			buyAmount += ((Integer.parseInt((String)oResult.get(10)))*(Double.parseDouble((String)oResult.get(8)))*Double.parseDouble((String)oResult.get(27)));
		    }
		}
		else if(((String)oResult.get(6)).equals("SELL"))
		{
		    if(((String)oResult.get(16)).equals("ICEX"))
		    {
			sellQty += Integer.parseInt((String)oResult.get(10));
			sellAmount += ((Integer.parseInt((String)oResult.get(10)))*(Integer.parseInt((String)oResult.get(28)))*(Double.parseDouble((String)oResult.get(8)))*Double.parseDouble((String)oResult.get(27)));
		    }
		    else
		    {
			sellQty += Integer.parseInt((String)oResult.get(10));
			sellAmount += ((Integer.parseInt((String)oResult.get(10)))*(Double.parseDouble((String)oResult.get(8)))*Double.parseDouble((String)oResult.get(27)));
		    }
		}
	    }catch(Exception ex) {
	    }

            try
            {
		asColumns[getColumnPos(asMaster[6].trim())]=(String)oResult.get(6) ;

	    }catch(Exception ex){}
            try
            {
                asColumns[getColumnPos(asMaster[7].trim())]=(String)oResult.get(7)+"/"+(String)oResult.get(23) ;

	    }catch(Exception ex){}
            try
            {
		asColumns[getColumnPos(asMaster[8].trim())]=(String)oResult.get(8)+"/"+(String)oResult.get(9) ;

	    }catch(Exception ex){}
            try
            {
		// PndQty/Qty shows field 11, then field 10, the quantity summed into the totals.
		asColumns[getColumnPos(asMaster[9].trim())]=(String)oResult.get(11)+"/"+(String)oResult.get(10);

	    }catch(Exception ex){}
            try
            {
		asColumns[getColumnPos(asMaster[10].trim())]=(String)oResult.get(12)+"/"+(String)oResult.get(13) ;

	    }catch(Exception ex){}
            try
            {
		asColumns[getColumnPos(asMaster[11].trim())]=(String)oResult.get(15)+"" ;

	    }catch(Exception ex){}
	    try
            {
		asColumns[getColumnPos(asMaster[12].trim())]=(String)oResult.get(16) ;

	    }catch(Exception ex){}
            try
            {
		asColumns[getColumnPos(asMaster[13].trim())]=(String)oResult.get(14)+"" ;

	    }catch(Exception ex){}
            try
            {
		asColumns[getColumnPos(asMaster[14].trim())]=(String)oResult.get(21);

	    }catch(Exception ex){}
	    try
            {
		asColumns[getColumnPos(asMaster[15].trim())]=(String)oResult.get(17) ;

	    }catch(Exception ex){}
            try
            {
		asColumns[getColumnPos(asMaster[16].trim())]=(String)oResult.get(18) ;

	    }catch(Exception ex){}

            try
            {
                asColumns[getColumnPos(asMaster[17].trim())]=(String)oResult.get(24) ;

            }catch(Exception ex){}
            try
            {
		asColumns[getColumnPos(asMaster[18].trim())]=(String)oResult.get(19) ;

	    }catch(Exception ex){System.out.println("Exception while getting Expiry Date------>"+ex.toString());}

            try
            {
                asColumns[getColumnPos(asMaster[19].trim())]=(String)oResult.get(25);

            }catch(Exception ex){}

            try
            {
		asColumns[getColumnPos(asMaster[20].trim())]=(String)oResult.get(26);
	    }catch(Exception ex){}

	  try
            {

		asColumns[getColumnPos(asMaster[21].trim())]=(String)oResult.get(29);
	    }catch(Exception ex){System.out.println("Exception While taking Validity Date =========="+ex.toString());ex.printStackTrace();}

            // Rows are painted white on black, leaving gray to mark the highlighted row.
            orderTable.setRow(i, asColumns);
	    orderTable.setRowBackground( i, Color.BLACK );
	    orderTable.setRowForeground( i, Color.WHITE );
          }

	  try
	  {
	          SetorderTableLookAndFeel(orderTable);
          }catch(Exception ex)
	      {
		  System.out.println(ex+"------>");
	      }

	// Row 0 is the selection now: Modify and Cancel follow its status, and stay off with no rows.
	if(oResult1.size() > 0)
	    Order_selected_Performed();
	else
	{
	    jbModify.setEnabled(false);
	    jbCancel.setEnabled(false);
	}
	// Shows the totals gathered in the loop above.
	getNset();

        // Rebuilds jcSymbols only outside the filter handlers. bCombo is set during the rebuild so
        // that jcSymbols' listener ignores the events adding items fires.
        if(bRefresh && !bFilter1 && !bFilter2 &&!bFilter3)
        {
        bCombo = true;
        jcSymbols.removeAllItems();
        jcSymbols.removeAllItems();
        for(int ind=0;ind<oSym.size();ind++)
        {
            // Skips symbols already in the combo, so each appears once.
            if(!checkCombo( ((String)oSym.get(ind)).trim() ))
	       jcSymbols.addItem( ((String)oSym.get(ind)).trim() );
        }
        bCombo = false;
        }

        // bCombo is still true here only when filter_sym_Performed is the caller, since the
        // rebuild above clears its own setting. The later combos go back to their first items and
        // every later stage restarts from the symbol result.
        if(bCombo)
	{
	    jcFilter1.setSelectedItem("Buy/Sell");
	    oFiltered1 = oResult1;
	    oFiltered2 = oResult1;
	    oFiltered3 = oResult1;
	    jcFilter1.setSelectedIndex(0);
	    jcFilter2.setSelectedIndex(0);
	    jcFilter3.setSelectedIndex(0);
	}
	// Set when the status combo started this call. The symbol and filter combos go back to their
	// first items, and their listeners stay quiet because bRejOpen is still true.
	if(bRejOpen)
	{
	    oFiltered1 = oResult1;
	    oFiltered2 = oResult1;
	    oFiltered3 = oResult1;
	    jcSymbols.setSelectedIndex(0);
	    jcFilter1.setSelectedIndex(0);
	    jcFilter2.setSelectedIndex(0);
	    jcFilter3.setSelectedIndex(0);
	}
    }
     /**
      * Reports whether jcSymbols already holds s, compared after trimming. Adding [Select All,
      * AAA, BBB, AAA] through it leaves Select All, AAA, BBB.
      */
     public boolean checkCombo(String s)
    {
        int iCnt = jcSymbols.getItemCount();
        for(int i=0;i<iCnt;i++)
        {
            if( ((String)jcSymbols.getItemAt(i)).trim().equals(s) ) return true;
        }
        return false;
     }


    /**
     * Sets column widths and decimals by header name, so it works for either header array and can
     * be re-run after headers move. Headers it does not list keep the table's own width, and the
     * grid is turned off at the end.
     */
    public void SetorderTableLookAndFeel(Table table)
    {
	String as[] = table.getHeader();
	table.setEnabled(true);
        table.setColumnStretchOn(false);
	for(int i=0;i<as.length;i++)
	{
	    String s	= as[i];
            if(s.equals("NowOrderNo"))
		table.setColumnWidth(i,100);
	    else if(s.equals("Status"))
		table.setColumnWidth(i,100);
	    else if(s.equals("ReqId/TimeStamp"))
		table.setColumnWidth(i,95);
	    else if(s.equals("Symbol"))
		table.setColumnWidth(i,95);
	    else if(s.equals("Series/Book"))
		table.setColumnWidth(i,65);
	    else if(s.equals("Instrmnt/Book"))
		table.setColumnWidth(i,90);
	    else if(s.equals("Buy/Sell"))
		table.setColumnWidth(i,50);
	    else if(s.equals("PCode"))
		table.setColumnWidth(i,50);
	    else if(s.equals("Price/Trigger"))
		table.setColumnWidth(i,95);
	    else if(s.equals("OrdType"))
		table.setColumnWidth(i,60);
	    else if(s.equals("PndQty/Qty"))
		table.setColumnWidth(i,70);
	    else if(s.equals("Exec/disc"))
	    {
		table.setColumnWidth(i,65);
		// Exec/disc, Exch and StrkPrc columns get 2 decimals.
		table.setDecimalCount(i,2);
	    }
	    else if(s.equals("ExchTimeStmp"))
		table.setColumnWidth(i,80);
	    else if(s.equals("Exch"))
	    {
		table.setColumnWidth(i,50);
		table.setDecimalCount(i,2);
	    }
	    else if(s.equals("ExchOrderNo"))
		table.setColumnWidth(i,90);
	    else if(s.equals("Channel"))
		table.setColumnWidth(i,60);

	    else if(s.equals("Opt")){
	             table.setColumnWidth(i,45);
                    }

            else if(s.equals("StrkPrc")){
                   table.setColumnWidth(i,50);
		   table.setDecimalCount(i,2);

                    }
             else if(s.equals("ExpDate")){
                      table.setColumnWidth(i,80);
                    }
              else if(s.equals("RejectedReason")){
                    table.setColumnWidth(i,100);
                   }

              else if(s.equals("OrderGenType")){
                    table.setColumnWidth(i,100);
                   }
              else if(s.equals("FilledShares")){
                    table.setColumnWidth(i,100);
                   }
                 else if(s.equals("GoodTillDate")){
                    table.setColumnWidth(i,100);
                   }

                       }



	table.setGridOn(false);
     }

    /**
     * GO handler. It resets the status and filter combos to their first items, picks the header
     * for the chosen exchange, reloads that exchange's book and reapplies the status filter.
     */
    public void submitPerformed()
    {
       qaa.callRef();
        qaa.SessionCheck();
        try
        {
            String ex = (String)jcExch.getSelectedItem();
                // bSubmit blocks the listeners while the combos are reset, so no filtering runs on
                // the old data.
                bSubmit = true;
                jcRejOpen.setSelectedIndex(0);
                jcFilter1.setSelectedIndex(0);
                jcFilter2.setSelectedIndex(0);
                jcFilter3.setSelectedIndex(0);
                bSubmit = false;
            // ALL restores the as header and reloads through defaultList.
            if(ex.equals("ALL"))
	    {
	        this.setTitle("Order Book");
		orderTable.setHeader(as);
		setMasterHeader(as);
		defaultList();
	    }
	    else
	    {
		// The header is chosen before the fetch so display_Orders maps rows with it. An exchange
		// not named here keeps the header already on the table.
		if(ex.equals("NFO"))
		{
		    this.setTitle(" NFO Pending Order Book");
		    orderTable.setHeader(asFo);
		    setMasterHeader(asFo);
		}
		else if(ex.equals("CDS"))
		{
		    this.setTitle(" CDS Pending Order Book");
		    orderTable.setHeader(asFo);
		    setMasterHeader(asFo);
		}
		else if(ex.equals("NSE"))
		{
		    this.setTitle(" NSE Pending Order Book");
		    orderTable.setHeader(as);
		    setMasterHeader(as);
		}
		else if(ex.equals("NCDEX"))
		{
		    this.setTitle(" NCDEX Pending Order Book");
		    orderTable.setHeader(asFo);
		    setMasterHeader(asFo);
		}
		else if(ex.equals("BSE"))
		{
		    this.setTitle(" BSE Pending Order Book");
		    orderTable.setHeader(as);
		    setMasterHeader(as);
		}
		if(ex.equals("NMCE"))
		{
		    this.setTitle(" NMCE Pending Order Book");
		    orderTable.setHeader(asFo);
		    setMasterHeader(asFo);
		}
		if(ex.equals("ICEX"))
		{
		    this.setTitle(" ICEX Pending Order Book");
		    orderTable.setHeader(asFo);
		    setMasterHeader(asFo);
		}

		// The fetched rows become oOrderList, rejOpenFilter builds oList from them, and
		// setFilterList points every later stage at oList.
		Vector oResult = defaultDisplay(ex);
		exchOrderList(oResult);
		rejOpenFilter();
		setFilterList(oList);
	    }
        }
        catch(Exception ex) {
	    System.out.println("Exceptionnnnn = " + ex);
	}
    }
     /**
      * Puts x's rows into a fresh oOrderList. The row Vectors themselves are shared with x, not
      * copied.
      */
     public void exchOrderList(Vector x)
     {
	 oOrderList=new Vector();
	 for(int i=0;i<x.size();i++)
	 {
	     oOrderList.add((x.get(i)));
	 }
     }

    /**
     * Requests [client id, order number] and opens a new history window, closing any open one
     * first. If the request fails, a message is shown and no window opens.
     */
    public void Order_History_Performed()
    {
        qaa.callRef();
        qaa.SessionCheck();
        String symStr = null;
        String orderNo = null;
	String sExch = null;
        Vector oOrderHistory = new Vector();
        int iSelected = iSelectedRow ;
        // The order number is read from the selected row before the request; the rest of the row
        // is read only after a reply arrives.
        String sOrderNo=(String)orderTable.getCell(iSelected,getColumnPos("NowOrderNo"));
	try
        {
            Vector oSubmit = new Vector();
            oSubmit.add(qaa.clntid);
            oSubmit.add(sOrderNo);

           URLConnection con =getOrderHistoryConnection();
          OutputStream outstream = con.getOutputStream();
          ObjectOutputStream oos = new ObjectOutputStream(outstream);
          oos.writeObject(oSubmit);//writes data to server
          oos.flush();
          oos.close();

          InputStream instr = con.getInputStream();
          ObjectInputStream inputFromServlet = openServletInput(instr);
          oOrderHistory = (Vector)inputFromServlet.readObject();

          inputFromServlet.close();
          instr.close();
            }
            catch(Exception ex)
            {
              warningDialog wd = new warningDialog(this,"    Order history could not be loaded. Please try again later.");
              wd.show();
              return;
            }
        try
        {
            // If any of these reads fails, the values not yet read stay null and are passed to the
            // window as null.
            symStr = ( (String)orderTable.getCell(iSelected,getColumnPos("Symbol") ) ).trim();
            orderNo = ( (String)orderTable.getCell(iSelected,getColumnPos("NowOrderNo") ) ).trim();
            sExch = ( (String)orderTable.getCell(iSelected,getColumnPos("Exch") ) ).trim();
        }
        catch(Exception ex)
        {
        }
        try
        {
            // On the first call ohw is null; the resulting exception is caught and there is
            // nothing to close.
            if(ohw.isShowing()) ohw.dispose();
        }
        catch(Exception e)
        {
        }
	ohw = new OrderHistoryWindow(this,oOrderHistory,symStr,orderNo,sExch);
	ohw.show();
    }

    /**
     * Cancels the selected order. Orders with status "AMO req received" or "modify AMO req
     * received" go to the AMO cancel servlet; all others go to the normal one. The servlet's
     * String reply is shown in a dialog, and if any step fails a failure message is shown instead.
     */
    public void cancel_Performed()
    {
        qaa.callRef();

        qaa.SessionCheck();

     int iSelected = iSelectedRow ;
     String sstatus = null;

     String sOrderNo=(String)orderTable.getCell(iSelected,getColumnPos("NowOrderNo"));

     try
     {
       // An unreadable status falls back to "", which routes the cancel to the non-AMO servlet.
       sstatus = (String)orderTable.getCell(iSelected,getColumnPos("Status"));
     }
     catch(Exception e)
     {
       sstatus = "";
     }
     try
     {



	Vector oSubmit = new Vector();
             oSubmit.add(qaa.clntid);
            oSubmit.add(sOrderNo);
          URLConnection con;
          // AMO statuses need their own cancel servlet; the request body is the same for both.
          if (sstatus.equals("AMO req received") || sstatus.equals("modify AMO req received"))
              con = getCancelServletConnectionAMO(sExch);
          else
              con = getCancelServletConnection(sExch);

          OutputStream outstream = con.getOutputStream();
          ObjectOutputStream oos = new ObjectOutputStream(outstream);
           oos.writeObject(oSubmit);//writes data to server
          oos.flush();
          oos.close();

          InputStream instr = con.getInputStream();
          ObjectInputStream inputFromServlet = openServletInput(instr);
          String sResult = (String)inputFromServlet.readObject();
          inputFromServlet.close();
          instr.close();

        warningDialog wd = new warningDialog(this,"    "+sResult);
        wd.show();
        return;

            }
        catch(Exception ex)
        {
          warningDialog wd = new warningDialog(this,"    Cancel request failed. Please try again later.");
          wd.show();
        }


    }
    /**
     * Fetches the selected order's current data and opens ModifyOrderFrame on it. bOrderType is
     * false for AMO statuses. When the fetch fails a message is shown and no frame opens.
     */
    public void modify_Performed()
    {
	boolean bOrderType = true;
        qaa.callRef();
        qaa.SessionCheck();
        oOrderData = new Vector();
        int iSelected = iSelectedRow ;
        String sOrderNo=(String)orderTable.getCell(iSelected,getColumnPos("NowOrderNo"));
	String sExch = ((String)orderTable.getCell(iSelected,getColumnPos("Exch"))).trim();
	String sTemp = ((String)orderTable.getCell(iSelected,getColumnPos("ReqId/TimeStamp"))).trim();
	// Takes the request id from the ReqId/TimeStamp cell: "R1 / 09:15:00" gives "R1". A cell
	// without a slash makes substring throw before any request is sent.
	String sReqId = sTemp.substring(0,sTemp.indexOf("/")).trim();

	String sStatus = (String)orderTable.getCell(iSelected,getColumnPos("Status"));
        if(sStatus.equals("AMO req received") || sStatus.equals("modify AMO req received"))
	{
	    // AMO orders open ModifyOrderFrame with bOrderType false.
	    bOrderType = false;
	}
	try
        {
              Vector oSubmit = new Vector();
              oSubmit.add(qaa.clntid);
              oSubmit.add(sOrderNo);
	      oSubmit.add(sExch);
	      oSubmit.add(sReqId);

           URLConnection con =getModifyServletConnection(sExch);
          OutputStream outstream = con.getOutputStream();
          ObjectOutputStream oos = new ObjectOutputStream(outstream);
          oos.writeObject(oSubmit);//writes data to server
          oos.flush();
          oos.close();

          InputStream instr = con.getInputStream();
          ObjectInputStream inputFromServlet = openServletInput(instr);
          oOrderData = (Vector)inputFromServlet.readObject();

          inputFromServlet.close();
          instr.close();
            }
            catch(Exception ex)
            {
              warningDialog wd = new warningDialog(this,"    Order details could not be loaded. Please try again later.");
              wd.show();
              return;
            }

      // oOrderData was filled by the request above; getModifyData reorders it for the frame.
      Vector oSub = getModifyData();
      ModifyOrderFrame mof = new ModifyOrderFrame(this,oSub,bOrderType);
      mof.jtTotalQty.requestFocusInWindow();
      mof.show();
    }
     /**
      * Packs values at fixed positions for ModifyOrderFrame: index 3 is the side, 5 the pending
      * quantity, 10 qaa itself, 12 the request id and 13 the filled quantity. If any step throws,
      * the Vector built so far is returned shorter.
      */
     Vector getModifyData()
    {
      Vector oSub = new Vector();
      try
        {
      int iSelected = iSelectedRow ;
      String sBuySell = ( (String)orderTable.getCell(iSelected,getColumnPos("Buy/Sell") ) ).trim();
      String sTemp = ((String)orderTable.getCell(iSelected,getColumnPos("ReqId/TimeStamp"))).trim();
      String sReqId = sTemp.substring(0,sTemp.indexOf("/")).trim();
      oSub.add(oOrderData.get(9));
      oSub.add(oOrderData.get(0));
      oSub.add(oOrderData.get(8));
      oSub.add(sBuySell);
      oSub.add(oOrderData.get(1));
      // Pending quantity is total field 2 minus filled field 10: 100 and 40 give "60".
      oSub.add(""+((Integer.parseInt((String)oOrderData.get(2)))-(Integer.parseInt((String)oOrderData.get(10)))));
	oSub.add(oOrderData.get(3));
	oSub.add(oOrderData.get(4));
	oSub.add(oOrderData.get(6));
	oSub.add(oOrderData.get(5));
	oSub.add(qaa);
	oSub.add(oOrderData.get(7));
	oSub.add(sReqId);
	oSub.add((String)oOrderData.get(10)); //filled quantity
	oSub.add(oOrderData.get(11));
	oSub.add((String)oOrderData.get(12));
	oSub.add((String)orderTable.getCell(iSelected,getColumnPos("ExpDate")));
	oSub.add((String)oOrderData.get(13));
	try
	  {
		// Has its own try, so a failure here still leaves the earlier 18 values in place.
		oSub.add((String)orderTable.getCell(iSelected,getColumnPos("GoodTillDate")));
	  }catch(Exception ex){}
        }
        catch(Exception ex)
        {
          System.out.println("Exception in getModifydata"+ex.toString());
        }
        return oSub;
    }

    public void setFocus()
    {
	this.requestFocus();
	this.setFocusable(true);
    }

    public void getNset()
    {
        // Amounts use two decimals: 2505.5 shows as 2505.50.
        DecimalFormat df = new DecimalFormat("0.00");
	jlOrderInfo1.setText("NO. of BUYs  : " + buyQty);
	jlOrderInfo2.setText("Total Buy Amount  : " + df.format(buyAmount));
	jlOrderInfo3.setText("NO. of SELLs  : " + sellQty);
	jlOrderInfo4.setText("Total Sell Amount  : " + df.format(sellAmount));
    }


    /**
     * Reapplies column widths and decimals after a header is dropped in a new place. Those
     * settings go by column index, so they must follow the moved headers.
     */
    public void headerDropped(TableEvent e, int src, int dest)
    {
	try
	{
	SetorderTableLookAndFeel(orderTable);
	}catch(Exception ex)
	    {}
    }
     /**
      * Creating one iconifies and then disposes the window it is given.
      */
     class Dispose
    {
        OrderBookWindow adaptee;
        Dispose(OrderBookWindow ada)
        {
            adaptee = ada;
            adaptee.setState(JFrame.ICONIFIED);
            adaptee.dispose();
        }
    }

    /**
     * Keys on the GO button: Enter reloads through submitPerformed and Escape closes the frame. F8
     * opens the trade book for the selected exchange, B or keypad + opens the buy window, and S or
     * keypad - the sell window. The other key listener classes share this map except for what
     * Enter does.
     */
    class Key_Performed implements KeyListener
    {
        OrderBookWindow obwin;

        Key_Performed(OrderBookWindow obw)
        {
            obwin = obw;
        }

        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                submitPerformed();
            }
            else if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
            {
               obwin.dispose();
            }
	    else if(e.getKeyCode()==KeyEvent.VK_F8)
		qaa.tradeBookWindow((String)jcExch.getSelectedItem());
	    else if(e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD)
		qaa.buyOrderWindow(true);
	    else if(e.getKeyCode() == KeyEvent.VK_S || e.getKeyCode() == KeyEvent.VK_SUBTRACT)
		qaa.sellOrderWindow(true);
        }
        public void keyTyped(KeyEvent e){}
        public void keyReleased(KeyEvent e){}
    }

   /**
    * Keys on the Cancel button: Enter cancels the selected order; the other keys behave as on GO.
    */
   class Key_Cancel_Performed implements KeyListener
    {
        OrderBookWindow obwin;

        Key_Cancel_Performed(OrderBookWindow obw)
        {
            obwin = obw;
        }

        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                cancel_Performed();
            }
            else if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
            {
               obwin.dispose();
            }else if(e.getKeyCode()==KeyEvent.VK_F8)
		      qaa.tradeBookWindow((String)jcExch.getSelectedItem());
	    else if(e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD)
		qaa.buyOrderWindow(true);
	    else if(e.getKeyCode() == KeyEvent.VK_S || e.getKeyCode() == KeyEvent.VK_SUBTRACT)
		qaa.sellOrderWindow(true);

        }
        public void keyTyped(KeyEvent e){}
        public void keyReleased(KeyEvent e){}
    }

    /**
     * Keys on the Modify button: Enter opens the modify frame for the selected order; the other
     * keys behave as on GO.
     */
    class Key_Modify_Performed implements KeyListener
    {
        OrderBookWindow obwin;

        Key_Modify_Performed(OrderBookWindow obw)
        {
            obwin = obw;
        }

        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                modify_Performed();
            }
            else if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
            {
               obwin.dispose();
            }
	    else if(e.getKeyCode()==KeyEvent.VK_F8)
	    {			qaa.tradeBookWindow((String)jcExch.getSelectedItem());
	    }
	    else if(e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD)
		qaa.buyOrderWindow(true);
	    else if(e.getKeyCode() == KeyEvent.VK_S || e.getKeyCode() == KeyEvent.VK_SUBTRACT)
		qaa.sellOrderWindow(true);

        }
        public void keyTyped(KeyEvent e){}
        public void keyReleased(KeyEvent e){}
    }

    /**
     * Keys on the Ord History button: Enter opens the history of the selected order; the other
     * keys behave as on GO.
     */
    class key_History_Performed implements KeyListener
    {
        OrderBookWindow obwin;

        key_History_Performed(OrderBookWindow obw)
        {
            obwin = obw;
        }

        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                Order_History_Performed();
            }
            else if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
            {
               obwin.dispose();
            }
	    else if(e.getKeyCode()==KeyEvent.VK_F8)
		qaa.tradeBookWindow((String)jcExch.getSelectedItem());
	    else if(e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD)
		qaa.buyOrderWindow(true);
	    else if(e.getKeyCode() == KeyEvent.VK_S || e.getKeyCode() == KeyEvent.VK_SUBTRACT)
		qaa.sellOrderWindow(true);
        }
        public void keyTyped(KeyEvent e){}
        public void keyReleased(KeyEvent e){}
    }
    /**
     * Enter closes the exchange popup if it is open and moves focus to GO, so a second Enter loads
     * the book through Key_Performed.
     */
    class Key_Combo_Performed implements KeyListener
    {
        OrderBookWindow obwin;

        Key_Combo_Performed(OrderBookWindow obw)
        {
            obwin = obw;
        }

        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
		if(jcExch.isPopupVisible())
		{
		    jcExch.hidePopup();
		    jbShow.requestFocus();
		}
		else
		{
		    jbShow.requestFocus();
		}
            }
            else if(e.getKeyCode()== KeyEvent.VK_ESCAPE)
            {
                obwin.dispose();
            }
	    else if (e.getKeyCode()== KeyEvent.VK_F8)
	        qaa.tradeBookWindow((String)jcExch.getSelectedItem());
	    else if(e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD)
		qaa.buyOrderWindow(true);
	    else if(e.getKeyCode() == KeyEvent.VK_S || e.getKeyCode() == KeyEvent.VK_SUBTRACT)
		qaa.sellOrderWindow(true);
        }
        public void keyTyped(KeyEvent e){}
        public void keyReleased(KeyEvent e){}
    }
     /**
      * sType selects the handler Enter calls: filter_sym_Performed for "symbol" and
      * filter_Performed for "filter". Enter acts only while jcSymbols' popup is visible.
      */
     class Key_Sym_Combo_Performed implements KeyListener
    {
        OrderBookWindow obwin;
	String sType="";
        Key_Sym_Combo_Performed(OrderBookWindow obw,String type)
        {
            obwin = obw;
	    sType = type;
        }

        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
		if(jcSymbols.isPopupVisible())
		{
		    if(sType.equals("symbol"))
	               filter_sym_Performed();
		    else if(sType.equals("filter"))
	               filter_Performed();
		}
            }
            else if(e.getKeyCode()== KeyEvent.VK_ESCAPE)
            {
                obwin.dispose();
            }
            else if (e.getKeyCode()== KeyEvent.VK_F8)
                qaa.tradeBookWindow((String)jcExch.getSelectedItem());
	    else if(e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD)
		qaa.buyOrderWindow(true);
	    else if(e.getKeyCode() == KeyEvent.VK_S || e.getKeyCode() == KeyEvent.VK_SUBTRACT)
		qaa.sellOrderWindow(true);
        }
        public void keyTyped(KeyEvent e){}
        public void keyReleased(KeyEvent e){}
    }

    /**
     * Frame-level keys with no Enter action; it handles only closing and the trade, buy and sell
     * shortcuts.
     */
    class Key_Table_Performed implements KeyListener
    {
        OrderBookWindow obwin;

        Key_Table_Performed(OrderBookWindow obw)
        {
            obwin = obw;
        }

        public void keyPressed(KeyEvent e)
        {
            if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
            {
                obwin.dispose();
            }
            else if (e.getKeyCode()== KeyEvent.VK_F8)
                qaa.tradeBookWindow((String)jcExch.getSelectedItem());
	    else if(e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD)
		qaa.buyOrderWindow(true);
	    else if(e.getKeyCode() == KeyEvent.VK_S || e.getKeyCode() == KeyEvent.VK_SUBTRACT)
		qaa.sellOrderWindow(true);
        }
        public void keyTyped(KeyEvent e){}
        public void keyReleased(KeyEvent e){}
    }

    // Index of the named column in the current header; 0 when not found
   	 int getColumnPos(String x)
	{
		String[] sCol = orderTable.getHeader();
		for(int i=0;i<sCol.length;i++)
		  {

			// Names are compared after trimming both sides, so spacing differences in headers
			// still match.
			if(x.trim().equals(sCol[i].trim())) return i;
		  }
		// An unknown name therefore reads or writes column 0, which is NowOrderNo in both headers.
		return 0;
	}
}
