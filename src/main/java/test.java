/*
 * The dialog builds three parallel arrays indexed alike: sNames, jcbColumns and jtWidths. jbInit
 * fills them from cols, whose element 0 is a Hashtable of name to width string and whose element 1
 * is the Vector of shown names. jbOk_actionPerformed walks the same arrays and checks that every
 * checked width is positive before anything changes. It then replaces qApp.sColumnList, calls
 * UpdateTable and refreshMarketWatch in that order, saves the "name=width|..." string and closes.
 * Cancel only disposes.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Column settings of the market watch (the "Settings" button). Lists the master columns, the
 * shown ones first in their current order and checked, each with its width. OK rebuilds the
 * watch from the checked columns and saves them through NESTSetMwSettings as "name=width|...".
 */
public class test extends JFrame
{
	QuoteApplet qApp;
	String sClntId;
	MWTable mwTable;
	String[] sNames;
	JCheckBox[] jcbColumns;
	JTextField[] jtWidths;
	JPanel jpColumns = new JPanel();
	JPanel jpButtons = new JPanel();
	JButton jbOk = new JButton("OK");
	JButton jbCancel = new JButton("Cancel");

	public test(QuoteApplet qa, URL codeBase, String clntid, Vector cols, MWTable table)
	{
		qApp = qa;
		sClntId = clntid;
		mwTable = table;
		try
		{
			jbInit(cols);
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres using the same 390x330 that jbInit sets, so a changed size must be changed
			// in both places.
			setLocation((screenSize.width - 390) / 2, (screenSize.height - 330) / 2);
		}
		catch (Exception e)
		{
			System.out.println("Exception in test:" + e);
		}
	}

	void jbInit(Vector cols) throws Exception
	{
		// Precondition: cols holds these two types at indexes 0 and 1, or the cast throws and the
		// constructor only prints it.
		Hashtable oWidths = (Hashtable) cols.get(0);
		Vector oShown = (Vector) cols.get(1);
		Vector oMaster = new Vector();
		Vector oOrder = new Vector();
		for (int i = 0; i < qApp.sMasterColumnList.length; i++)
		{
			oMaster.add(qApp.sMasterColumnList[i]);
		}
		// shown columns keep their current (possibly dragged) order, the hidden ones follow
		for (int i = 0; i < oShown.size(); i++)
		{
			// Shown names missing from the master list are dropped, and a repeated name is kept
			// once.
			if (oMaster.contains(oShown.get(i)) && !oOrder.contains(oShown.get(i)))
			{
				oOrder.add(oShown.get(i));
			}
		}
		// Example: master {A,B,C,D} and shown {C,A,X} give the order {C,A,B,D}.
		for (int i = 0; i < oMaster.size(); i++)
		{
			if (!oOrder.contains(oMaster.get(i)))
			{
				oOrder.add(oMaster.get(i));
			}
		}

		sNames = new String[oOrder.size()];
		jcbColumns = new JCheckBox[sNames.length];
		jtWidths = new JTextField[sNames.length];
		// One extra grid row holds the "Column"/"Width" labels.
		jpColumns.setLayout(new GridLayout(sNames.length + 1, 2, 6, 2));
		jpColumns.add(new JLabel("Column"));
		jpColumns.add(new JLabel("Width"));
		for (int i = 0; i < sNames.length; i++)
		{
			sNames[i] = (String) oOrder.get(i);
			jcbColumns[i] = new JCheckBox(sNames[i], oShown.contains(sNames[i]));
			// Widths are stored as Strings; a name with no entry gets "100".
			String sWidth = (String) oWidths.get(sNames[i]);
			if (sWidth == null)
			{
				sWidth = "100";
			}
			jtWidths[i] = new JTextField(sWidth, 5);
			// every scrip lookup needs TradeSymbol, and the popup, books and MBA need Exchange
			if (sNames[i].equals("TradeSymbol") || sNames[i].equals("Exchange"))
			{
				jcbColumns[i].setSelected(true);
				jcbColumns[i].setEnabled(false);
			}
			jpColumns.add(jcbColumns[i]);
			jpColumns.add(jtWidths[i]);
		}

		jbOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbOk_actionPerformed();
			}
		});
		jbCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		jpButtons.setLayout(new FlowLayout());
		jpButtons.add(jbOk);
		jpButtons.add(jbCancel);

		this.setTitle("Column Settings");
		this.getContentPane().setLayout(new BorderLayout());
		JScrollPane jspColumns = new JScrollPane(jpColumns);
		jspColumns.getVerticalScrollBar().setUnitIncrement(16);
		this.getContentPane().add(jspColumns, BorderLayout.CENTER);
		this.getContentPane().add(jpButtons, BorderLayout.SOUTH);
		this.setSize(new Dimension(390, 330));
	}

	void jbOk_actionPerformed()
	{
		// sNames holds distinct master names only, so the master length bounds the checked count.
		String[] sNewList = new String[qApp.sMasterColumnList.length];
		String sSetting = "";
		int iCount = 0;
		for (int i = 0; i < sNames.length; i++)
		{
			if (!jcbColumns[i].isSelected())
			{
				continue;
			}
			int iWidth = 0;
			try
			{
				// Blank or non-numeric text parses to nothing, keeps 0, and is refused like a zero
				// or negative width.
				iWidth = Integer.parseInt(jtWidths[i].getText().trim());
			}
			catch (Exception e)
			{
			}
			if (iWidth < 1)
			{
				JOptionPane.showMessageDialog(this, "Enter a width above 0 for " + sNames[i]);
				jtWidths[i].requestFocus();
				// Returns before touching sColumnList, so the watch and the saved settings stay
				// unchanged and the dialog stays open. Unchecked rows are never validated.
				return;
			}
			// Example: TradeSymbol 120 and Exchange 60 checked give entries "TradeSymbol=120" and
			// "Exchange=60" and the setting "TradeSymbol=120|Exchange=60".
			sNewList[iCount] = sNames[i] + "=" + iWidth;
			if (iCount > 0)
			{
				sSetting += "|";
			}
			sSetting += sNewList[iCount];
			iCount++;
		}

		// Trims the oversized buffer to the checked count. UpdateTable is called only once the new
		// list is in place.
		qApp.sColumnList = new String[iCount];
		System.arraycopy(sNewList, 0, qApp.sColumnList, 0, iCount);
		qApp.UpdateTable();
		// rows are placed by column index, so the watch is filled again in the new layout
		try
		{
			qApp.refreshMarketWatch();
		}
		catch (Exception e)
		{
			System.out.println("Exception in test refreshMarketWatch:" + e);
		}
		// Saves even when the refresh threw.
		saveColumns(sSetting);
		dispose();
		mwTable.requestFocus();
	}

	void saveColumns(String sSetting)
	{
		// The settings Vector has fixed slots: client id, two nulls, then the column string at
		// index 3.
		Vector vOutputToServlet = new Vector();
		vOutputToServlet.add(sClntId);
		vOutputToServlet.add(null);
		vOutputToServlet.add(null);
		vOutputToServlet.add(sSetting);
		System.out.println("Column settings saved:" + qApp.saveMwSettings(vOutputToServlet));
	}
}
