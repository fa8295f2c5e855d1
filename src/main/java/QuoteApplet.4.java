import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.gui.SpringUtilities;
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SpringLayout;

/**
 * This applet shows the quote table. For the selected row it opens MBA, MBA value and MBO/MBP
 * depth dialogs, each centred over the applet.
 */
public class QuoteApplet extends Applet implements ItemListener, TableListener
{    
    Color cUnchanged;
    public Color cNSE;
    public HandleMessageThread tClientThread;
    public boolean bIsMboMbpShowing;
    public boolean bIsMbaShowing;
    public boolean bIsMbaValueShowing;
    /**
     * This flag is static, so one value is shared by all three dialogs and every applet instance.
     * Closing a dialog while it is set clears it and leaves focus where it is. Otherwise focus
     * goes back to the main table.
     */
    static boolean controlFlag = false;
    MWTable table;
    Table mbombpTable;
    Table mbaTable;
    Table mbaValueTable;
    Label lblPrevCloseVal;
    Label lblOpenVal;
    Label lblHighVal;
    Label lblLowVal;
    Label lblVolTradedVal;
    Label lblTotalSellVal;
    Label lblTotalBuyVal;
    Label lblAvgTrdPriceVal;
    Label lblPerChangeVal;
    Label lblNetChangeVal;
    Label IdealPrice;
    Label lblYearlyHighVal;
    Label lblYearlyLowVal;
    
    /**
     * These labels are built once and shared by every popup. An AWT component has only one parent,
     * so adding them to a new panel takes them out of the panel of an earlier dialog.
     */
    JLabel jLPrvClse = new JLabel("PrevClose : ",JLabel.TRAILING);
    JLabel jLOpenVal = new JLabel("Open : ",JLabel.TRAILING);
    JLabel jLHighVal = new JLabel("High : ",JLabel.TRAILING);
    JLabel jLLowVal = new JLabel("Low : ",JLabel.TRAILING);
    JLabel jLVolTrade = new JLabel("VolTraded : ",JLabel.TRAILING);
    JLabel jLTotSel = new JLabel("TotalSell : ",JLabel.TRAILING);
    JLabel jLTotBuy = new JLabel("TotalBuy : ",JLabel.TRAILING);
    JLabel jLAvgTrd = new JLabel("AvgTradePrice : ",JLabel.TRAILING);
    JLabel jLPerChng = new JLabel("% Change : ",JLabel.TRAILING);
    JLabel jLNetChng = new JLabel("NetChange : ",JLabel.TRAILING);
    JLabel jLYearHigh = new JLabel("52WeeksHigh : ",JLabel.TRAILING);
    JLabel jLYearLow = new JLabel("52WeeksLow : ",JLabel.TRAILING);
    JLabel jLIdealPrice = new JLabel("Ideal Price:",JLabel.TRAILING);
    
    public int iSelectedRow;
    public MboMbpDlg dlgMBOMBP;
    public MbaDialog dlgMBA;
    public MbaValueDlg dlgMbaValue;
   
    /**
     * oQuoteMap is keyed by whatever oRevSelectRow maps an Integer row index to. oColumns maps a
     * column name to its Integer index.
     */
    public Hashtable oQuoteMap;
    public Hashtable oRevSelectRow;
    public Hashtable oColumns;
    JCheckBox jcGrid = new JCheckBox("Grid Lines");

     /**
      * Only a CDS row opens the MBA value dialog, with a case-insensitive comparison. Any other
      * exchange gets a warning dialog, and any exception from showing that warning is ignored.
      * Nothing happens while the dialog is already showing.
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
    public void PopExchangeMbaValueFrame(String Exchange_seg)
   {
        mbaValueTable = new Table(11);
        mbaValueTable.setColumnStretchOn(true);
        String header[] = {"Impact Cost", "Buy Total Value", "Buy WAP", "Cum Buy Qty", "Buy Price", "", "Sell Price", "Cum Sell Qty", "Sell WAP", "Sell Total Value", "Impact Cost"};
        
        // Eleven empty cells fill five placeholder rows, so the table has its full height before
        // any data arrives.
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
        // Hashtable.get returns null when the row has no entry in oRevSelectRow, and
        // oQuoteMap.get(null) then throws NullPointerException. So iSelectedRow must be a row that
        // oRevSelectRow knows.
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
            // One row of two cells holds the Ideal Price caption and its value. If layout fails,
            // the panel is left without constraints.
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
            
            // Row colours are applied after the placeholder rows exist, so getRowCount covers all
            // five.
            int iRowCount = mbaValueTable.getRowCount();
            
            for (int iInd = 0; iInd < iRowCount; iInd++)
            {
                mbaValueTable.setRowBackground(iInd, cNSE);
                mbaValueTable.setRowForeground(iInd, cUnchanged);
            } 
            
            SetMba(mbaValueTable);
            
            if (dlgMbaValue.getSize() == null)
            {
                dlgMbaValue.getSize().width = 200;
            }
            
            // This reads the dialog size before setSize(900, 200) below, so the width is whatever
            // the dialog had when it was constructed.
            mbaValueTable.setPreferredSize(dlgMbaValue.getSize().width, 110);
        }
        catch (Exception e)
        {
            System.out.println("exception!!!!!!!!!!!!!!!!!!" + e);
            e.printStackTrace();
        }
      
        dlgMbaValue.setLayout(borderLayout1);
        // The size is fixed at 900x200 and cannot be resized. The centring below uses this size.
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
            
        // getBounds gives the size, but its x and y are relative to the parent, so they are
        // replaced with screen coordinates. For example, an applet at screen (100,50) sized
        // 1000x600 centres a 900x200 dialog at (150,250). getLocationOnScreen needs the applet to
        // be showing.
        Rectangle r = getBounds();
        
        r.x = getLocationOnScreen().x;
        r.y = getLocationOnScreen().y;
        
        dlgMbaValue.setBounds(r.x + (r.width - dlgMbaValue.getSize().width) / 2,
                r.y + (r.height - dlgMbaValue.getSize().height) / 2,
                (int) dlgMbaValue.getSize().width, (int) dlgMbaValue.getSize().height);
        
        Graphics g = getGraphics();
        
        g.setColor(Color.black);
        
        g.draw3DRect(r.x + (r.width - dlgMbaValue.getSize().width) / 2,
                r.y + (r.height - dlgMbaValue.getSize().height) / 2,
                (int) dlgMbaValue.getSize().width, (int) dlgMbaValue.getSize().height, true);
        // The data request goes out only for an exact "CDS". Any other segment still gets the
        // dialog, with its five blank rows.
        if(Exchange_seg.equals("CDS"))
        {
        
               tClientThread.GetCdeMbaValue(oCurrentInfo.oScripNo);
                
            
        }
        // The flag is set before the dialog becomes visible. Nothing in this class clears it.
        bIsMbaValueShowing = true ;
        dlgMbaValue.setVisible(true);
         
    } 
    
   /**
    * This builds the MBA dialog the same way as the MBA value dialog, but with MbaDialog and the
    * GetCdeMba request.
    */
   public void PopExchangeMbaFrame(String Exchange_seg)
    {
        mbaTable = new Table(11);
        mbaTable.setColumnStretchOn(true);
        String header[] = {"Impact Cost", "Buy Total Value", "Buy WAP", "Cum Buy Qty", "Buy Price", "", "Sell Price", "Cum Sell Qty", "Sell WAP", "Sell Total Value", "Impact Cost"};
        
        // Eleven empty cells fill five placeholder rows, so the table has its full height before
        // any data arrives.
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
    
        
        
        // IdealPrice and jLIdealPrice are also used by the MBA value popup. Whichever dialog was
        // opened last owns them.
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
                (int) dlgMBA.getSize().width, (int) dlgMBA.getSize().height);
        
        Graphics g = getGraphics();
        
        g.setColor(Color.black);
        
        g.draw3DRect(r.x + (r.width - dlgMBA.getSize().width) / 2,
                r.y + (r.height - dlgMBA.getSize().height) / 2,
                (int) dlgMBA.getSize().width, (int) dlgMBA.getSize().height, true);
        // The data request goes out only for an exact "CDS". This method does not check the
        // exchange itself, so other segments get an empty dialog.
        if(Exchange_seg.equals("CDS"))
        {
        
               tClientThread.GetCdeMba(oCurrentInfo.oScripNo);
                
            
        }
        // The flag is set before the dialog becomes visible. Nothing in this class clears it.
        bIsMbaShowing = true ;
        dlgMBA.setVisible(true);
         
    } 
    
    
    
    /**
     * This builds the depth dialog for the selected row: the bid/ask table on top and the day's
     * statistics grid below. It then requests data for the given exchange.
     */
    public void PopExchangeMboMbpFrame(String Exchange_seg)
    {
        int iRowCount;
        
        // The BSE depth table has 4 columns. Every other segment gets 6.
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
        
        // Six empty cells fill five placeholder rows, so the table has its full height before any
        // data arrives.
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
    
        
        // New value labels are made on every popup, so these fields always point at the most
        // recent MBO/MBP dialog's labels.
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
            mbombpTable.setHeader(header);
            
            mbombpTable.setBackground(new Color(249, 234, 217));
            
            mbombpTable.setForeground(orange);
            
            iRowCount = mbombpTable.getRowCount();
            
            for (int iInd = 0; iInd < iRowCount; iInd++)
            {
                mbombpTable.setRowBackground(iInd, cNSE);
                mbombpTable.setRowForeground(iInd, cUnchanged);
            } // for
            
            // BSE uses its own column setup because its table has 4 columns instead of 6.
            if (Exchange_seg.equals("BSE"))
            {
                SetBseMboMbpTableLookAndFeel(mbombpTable);
            }
            else
            {
                SetMboMbpTableLookAndFeel(mbombpTable);
            } // else
            
            // The width is taken before setSize(380, 370), so it is the size the dialog had when
            // it was built.
            mbombpTable.setPreferredSize(dlgMBOMBP.getSize().width, 110);
        }  // try
        catch (Exception e)
        {
        }
        
        dlgMBOMBP.setLayout(borderLayout1);
        // The size is fixed at 380x370 and cannot be resized. The centring below uses this size.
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
        Rectangle r = getBounds();
        r.x=getLocationOnScreen().x;
        r.y=getLocationOnScreen().y;
            dlgMBOMBP.setBounds(r.x + (r.width - dlgMBOMBP.getSize().width) / 2,
            r.y + (r.height - dlgMBOMBP.getSize().height) / 2, (int) dlgMBOMBP.getSize().width,
                    (int) dlgMBOMBP.getSize().height);
        
        Graphics g = getGraphics();
        
        g.setColor(Color.black);
        
        g.draw3DRect(r.x + (r.width - dlgMBOMBP.getSize().width) / 2, r.y +
                (r.height - dlgMBOMBP.getSize().height) / 2, (int) dlgMBOMBP.getSize().width,
                (int) dlgMBOMBP.getSize().height, true);

        // An exchange outside this list sends no request, but the dialog is still shown with blank
        // rows.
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
        // The flag is set before the dialog becomes visible. Nothing in this class clears it.
        bIsMboMbpShowing = true ;
        dlgMBOMBP.setVisible(true);
        
    } 

    /**
     * This disables the table and styles the first ten header columns by name. Column 0 is always
     * 39 wide, and column 5, the unnamed separator, is 60 wide with no decimal count. The header
     * array must hold at least ten entries.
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
           
            else if (st.equals(" Buy WAP"))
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
              
            else if (st.equals("Buy Price "))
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
        // The checkbox state is read once, at the moment of the call.
        table.setGridOn(jcGrid.isSelected());
}
}
