import com.cyvitia.mw.classes.CMarketStat;
import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.classes.CTouchLineInfo;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

public class QuoteApplet extends Applet implements ItemListener, TableListener 
{
	Color cUnchanged;
	public Color cNSE;
	public String clntid;
	public String sAccountId;
	public String sNse = "Status Not Available";
	public String sBse = "Status Not Available";
	public String sNfo = "Status Not Available";
	public String sNcdex = "Status Not Available";
	public String sMcx = "Status Not Available";
	public String sCfo = "Status Not Available";
	public String sNmce = "Status Not Available";
	public String sIcx = "Status Not Available";
	public HandleMessageThread tClientThread;
	boolean bAppletDestroyed;
	CTouchLineInfo oTouchLine;
	CScripInfo oScrip;
	MWTable table;
	JLabel lblFeedTime;
	JLabel lblStat;
	int iRow, ColumnCount, rowIndex;
	public int iPrevRow;
	public JLabel lblStatus;
	public JComboBox lOptions, cStat;
	public Hashtable oScripMap, oQuoteMap, oSelectRow,	oRevSelectRow, oColumns;
	JPopupMenu popup = new JPopupMenu();
	NumberFormat NumFormat;
	TradeBookDialog  tbWin;
	OrderBookWindow obWin;
	boolean tradeFrameShow = false;
	boolean orderFrameShow = false;
	boolean bRms = false;
	boolean brmsHold = false;
	boolean bPosition = false;
	positionReport oPr;
	RMSHolding rhold;
	rmsReport rmslimit;
	public Vector oExchanges = new Vector();
	public String monthArray[] = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL","AUG", "SEP", "OCT", "NOV", "DEC" };

	public void ProcessTouchLineInfo(CTouchLineInfo ctouchlineinfo) 
	{
		if (table != null) 
		{
			try {
				oTouchLine = ctouchlineinfo;
				// An unknown scrip gives a null lookup, so intValue throws; the error is logged
				// and no row is updated.
				rowIndex = ((Integer) oSelectRow.get(oTouchLine.oScripNo
						+ oTouchLine.oExchange)).intValue();
				lblStatus.setText("Receiving data from the server...");
				updateRow(oTouchLine);
				// Cleared only on success; after a failure the last touchline stays referenced.
				oTouchLine = null;
			} catch (Exception exception) {
				System.out.println("print in process touchline info"+ exception.toString());
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Calendar fields used here are 13 = SECOND, 5 = DAY_OF_MONTH, 2 = MONTH (0-based, so it
	 * indexes monthArray directly) and 1 = YEAR.
	 */
	public String getExpDate(int i,String Exch_seg) 
	{
		// expiry is given in seconds from the 1980 base date; non-ICEX segments are shifted by one day
		Calendar cal = Calendar.getInstance();
		cal.clear();
		if (Exch_seg.equals("ICEX")) 
		{
			// Day 0 of January rolls back to 31 Dec 1979, so i = 0 gives "31DEC1979" for ICEX.
			cal.set(1980, 0, 0, 0, 0, 0);
			cal.add(13, i);
		} 
		else 
		{
			cal.set(1980, 0, 0, 0, 0, 0);
			// The extra 86400 seconds make i = 0 give "1JAN1980"; the day is not zero-padded.
			cal.add(13, i + 86400);
		}
		return cal.get(5) + monthArray[cal.get(2)] + cal.get(1);
	}

	public void RemoveAllRows() 
	{
		try {
			table.removeAll();
			iRow = 0;
			// -1 means no row was previously selected.
			iPrevRow = -1;
		} catch (Exception exception) {
		}
	}

	public void AddNewScrip(CScripInfo cscripinfo, int i) 
	{
		try 
		{
			if (table != null) 
			{
				String rowData[] = new String[ColumnCount];
				// TradeSymbol is the only required column; if it is absent the exception aborts
				// the add before any map is touched.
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
				// iRow only counts additions; the row actually written is i.
				iRow++;
				// Both maps overwrite silently when a scrip number + exchange or trading symbol
				// repeats.
				oQuoteMap.put(oScrip.oScripNo + oScrip.oExchange, oScrip);
				oScripMap.put(oScrip.sTradingSym, oScrip);

				// Cells for missing or non-applicable columns stay blank rather than null.
				for (int l = 0; l < ColumnCount; l++)
					rowData[l] = "";

				rowData[iTSName] = oScrip.sTradingSym;
				if (iSName != -1)
					rowData[iSName] = oScrip.oScripName;
				if (iExch != -1)
					rowData[iExch] = oScrip.oExchange;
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
					// Futures ("FUT"/"CF" symbols) have no strike or option type, so both show a
					// dash placeholder.
					if (oScrip.oSymbol.startsWith("FUT")||oScrip.oSymbol.startsWith("CF")) 
					{
						if (iStrk != -1)
							rowData[iStrk] = " --      ";
					} 
					else 
					{
						float f1;
						// Strike arrives in hundredths, e.g. 12550 becomes 125.5; any negative
						// value is shown as -1.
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
							// The name must contain "--"; otherwise indexOf returns -1, substring
							// throws, and the row is never set, though oQuoteMap and oScripMap
							// already hold the scrip.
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
				// Forward and reverse row maps use the same scrip number + exchange key that
				// ProcessTouchLineInfo looks up.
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
			lblFeedTime.setText("ExchangeTime : " + date);
			lblStatus.setText("Receiving data from the server...");
		} 
		catch (Exception e) 
		{
		}
	}

	public void SetMarketStatus(CMarketStat cMStat) 
	{
		try 
		{
			// Each feed code updates only its own exchange's status; "cde_fo" feeds the CDS entry.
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
			// The label always shows the exchange chosen in cStat, whichever exchange just
			// changed; a null selection throws and is swallowed.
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

	public void destroy() 
	{
		try 
		{
			// Disconnect runs before cleanup; if either throws, or tClientThread is already null,
			// bAppletDestroyed stays false.
			tClientThread.DisconnectFromServer();
			tClientThread.CleanUpResources();
			tClientThread = null;
			bAppletDestroyed = true;
		}
		catch (Exception e) 
		{
		}
	}

	class focus_MouseAdapter implements MouseListener 
	{
		public void mouseClicked(MouseEvent mouseevent) 
		{			
		}

		public void mousePressed(MouseEvent mouseevent) 
		{
		}

		public void mouseReleased(MouseEvent mouseevent) 
		{
			setFocus();
		}

		public void mouseEntered(MouseEvent mouseevent) 
		{
		}

		public void mouseExited(MouseEvent mouseevent) 
		{
		}

	}

	public String[] TokenizeString(String sTip) 
	{
		// Each of '^', '%' and '$' is a separate delimiter and runs of them yield no empty tokens,
		// e.g. "a^^b$c" gives {"a","b","c"}; an empty string gives an empty array.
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
	 * First call creates the report; later calls close any open one and build a new one, since the
	 * flag is never reset.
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
	 * Expects "r|g|b", e.g. "255|0|0" for red; each value must be 0-255, and a missing component
	 * stays -1, which Color rejects.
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

	class shortcut_KeyAdapter implements KeyListener 
	{
		public void keyTyped(KeyEvent ke) 
		{
		}

		public void keyPressed(KeyEvent ke) 
		{
			// The session is checked on every key press, including keys that do nothing.
			SessionCheck();
			if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) 
			{
				popup.setVisible(false);
			} 
			else if (ke.getKeyCode() == KeyEvent.VK_F7) 
			{
				shortcut_action();
			} 
			else if (ke.getKeyCode() == KeyEvent.VK_F3) 
			{
				OrderBookWindow("ALL");
			} 
			else if (ke.getKeyCode() == KeyEvent.VK_F2) 
			{
				// Ctrl+F2 opens the sell window with false instead of true.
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
				// Uses the first listed exchange; an empty oExchanges throws here.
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

	class OptionPerformed implements ActionListener {

		public void actionPerformed(ActionEvent ae) {

			SessionCheck();
			int iIndex = lOptions.getSelectedIndex();

			// Case numbers must follow the order of the items in lOptions.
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
	public void setFocus()
	{
		// Called after every mouse release so keyboard shortcuts keep reaching the applet.
		requestFocus();
		setFocusable(true);
	}
}
