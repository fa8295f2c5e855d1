import com.cyvitia.mw.gui.TableEvent;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import netscape.javascript.JSObject;

public class QuoteApplet extends Applet implements ItemListener, TableListener {

	int rowHeight=0;
	
	MWTable table;
	Color cGridCol,cUp,cDown,cUnchanged;
	public Color cBSE,cNSE;
	public Color cSelectedRow;
	boolean bBgColorOn=false;
	
	String sLogMessage;
	
	public Hashtable oColumns;

	JCheckBox jcGrid=new JCheckBox("Grid Lines");	
	public JComboBox lOptions;
	public JComboBox cStat;
	JButton jbLog = new JButton("Log");
	public Vector oExchanges = new Vector();
	
	int ColumnCount;
	Font fRowFont;
	Font fTableHeader;
	JSObject win;
	
	String[] sColumnList = new String[24];
		
	public void setLookAndFeelHDrop(){
		
		String[] sColumns = table.getHeader();
		
		// This rebuilds the name-to-index map after columns move, so lookups by header name see
		// the new positions.
		for(int i =0;i<sColumns.length;i++){
			
			oColumns.put(sColumns[i],Integer.valueOf(""+i));
		
		}

		table.setForeground(Color.BLACK);
		
		// ColumnCount must not exceed the header length, or sColumns[k] throws.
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
						// These four columns get a fixed width of 45. The other columns keep their
						// current width.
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
	
	public void headerDropped(TableEvent e,int src,int dest){
		
		// Column settings are reapplied first and setGrid runs last, after every column has its
		// look again.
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
				// The main container is found by walking up from the Log button, so jbLog must
				// already be added to the applet.
				owner = jbLog;
				setBackground (new Color(0,0,0));
				setForeground (new Color(255,36,36));
				setFont (new Font ("verdana", Font.BOLD, 11));
			}

			public void paint (Graphics g)
			{
				int iHeight=20;
				
				g.clearRect(0,0, this.getSize().width-1,this.getSize().height-1);
				g.drawRect(0,0,this.getSize().width-1, this.getSize().height-1);
				// Each token gets its own line 15 px below the previous one, after the fixed
				// header at y=20: tokens 1, 2 and 3 land at 35, 50 and 65. With the 100 px height
				// from addToolTip, only tokens down to y=95 fit inside the canvas.
				String[] sArray=QuoteApplet.this.TokenizeString(sLogMessage);
				g.drawString("Click \"LOG\" for more details ",10,iHeight);
				
				for(int i=1;i<=sArray.length;i++) 
				{
					g.drawString(sArray[i-1],10,iHeight+(15*i));
				}
			}

			private void addToolTip ()
			{
				// A null layout lets the fixed size and location below take effect. The old layout
				// was saved in findMainContainer and is put back in removeToolTip.
				mainContainer.setLayout (null);
				getFontMetrics( owner.getFont() );
				setSize (700,100);
				setLocation (100, 300);
				setVisible (false);
				// The tip is inserted at index 0, which AWT paints above its siblings.
				// removeToolTip relies on this when it removes child 0.
				mainContainer.add (this,0);
				setVisible (true);
				mainContainer.validate();
				repaint();
				shown = true; 
			}

			public void removeToolTip ()
			{
				System.out.println("in Remove Tool Tip");
				if(shown)
				{
					// This assumes nothing has been inserted at index 0 since addToolTip ran.
					mainContainer.remove (0);
					mainContainer.setLayout (mainLayout);
					mainContainer.validate();
					shown = false; 
				}
				shown = false;
			}

			private void findMainContainer ()
			{
				Container parent=null;
				// The loop stops only at an Applet or Frame, so owner must sit inside one of them.
				// Otherwise parent becomes null and getParent() throws.
				for (parent = owner.getParent(); (!(parent instanceof Applet || parent instanceof Frame)); parent = parent.getParent()); 
				mainContainer = parent;
				mainLayout = mainContainer.getLayout();
			}
			public void showLog()
			{
				// A second showLog while the tip is up only repaints it, so the container is never
				// searched or added to twice.
				if (!shown)
				{
					findMainContainer();
					addToolTip ();
				}
				else{repaint();}
			}

		}//Class close for tooltip
		
		
		public void addExchangestoMrktStat()
		{
			try
			{
				
				Enumeration enu =oExchanges.elements();
				
				while(enu.hasMoreElements())
				{
					// A non-String element throws ClassCastException, which the empty catch
					// swallows, so the remaining exchanges are not added.
					String sEx = (String)enu.nextElement();
					cStat.addItem(sEx);	
				}
			}catch(Exception ex){}		
			
		}
		
		public void getOptionSelected()
		{
			// The session check runs before any window or report is opened.
			SessionCheck();
			int iIndex=lOptions.getSelectedIndex();
			
				// Indices 0 to 12 follow the order of items in lOptions, so reordering that list
				// changes which action runs. Nothing is selected at -1, and -1 or anything above
				// 12 does nothing.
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
					// Reports on the first exchange only. An empty oExchanges makes get(0) throw.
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
	
	public void SpreadOrderBook()
	{
		Object[] aobj = new Object[1];
		
		try
		{
			// Calls the page's JavaScript function by name with a single null argument. Failures
			// are only printed.
			win.call("sporderbook",aobj);
		}catch(Exception ex){ex.printStackTrace();}
	}
	
	
		
	public void SessionCheck()
	{
		Object[] abj = new Object[1];
		try
		{
			win.call("SessionCheck",abj);
		}catch(Exception ex){ex.printStackTrace();}
	}

}
