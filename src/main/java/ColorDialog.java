/*
 * A Swing frame that edits five watch colours, taken from the QuoteApplet when it is built and
 * kept in cColors while the user picks. Each caption button opens a JColorChooser for its own slot
 * and recolours the swatch beside it. OK copies the slots back into the applet's colour fields,
 * repaints the table, posts the five colours as one string and closes the frame. Cancel closes it
 * and leaves the applet untouched. The grid panel places three controls that the applet owns.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Colour settings of the market watch (F7, Color button): background, foreground, up, down and
 * selected row. OK applies them to the watch and saves "bg,fg,up,down,sel" (each r|g|b) through
 * NESTSetMwSettings. Also holds the applet's grid, row height and save controls.
 */
public class ColorDialog extends JFrame
{
	QuoteApplet qApp;
	String sClntId;
	String[] sCaptions = { "Background", "Foreground", "Up", "Down", "Selected Row" };
	/**
	 * Working copy, indexed like sCaptions and jlSwatches: 0 background, 1 foreground, 2 up, 3
	 * down, 4 selected row.
	 */
	Color[] cColors = new Color[5];
	JButton[] jbColors = new JButton[5];
	JLabel[] jlSwatches = new JLabel[5];
	JPanel jpColors = new JPanel();
	JPanel jpGrid = new JPanel();
	JPanel jpButtons = new JPanel();
	JButton jbOk = new JButton("OK");
	JButton jbCancel = new JButton("Cancel");

	public ColorDialog(QuoteApplet qa, URL codeBase, String clntid)
	{
		qApp = qa;
		sClntId = clntid;
		try
		{
			jbInit();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres on the fixed 350x300 size, so jbInit must run first; on a 1920x1080 screen
			// the frame lands at 785, 390.
			setLocation((screenSize.width - 350) / 2, (screenSize.height - 300) / 2);
		}
		catch (Exception e)
		{
			// A failure in jbInit or in the screen query is only printed, and the constructor
			// still returns.
			System.out.println("Exception in ColorDialog:" + e);
		}
	}

	void jbInit() throws Exception
	{
		// Slot 0 is read from cNSE; OK writes it to both cNSE and cBSE.
		cColors[0] = qApp.cNSE;
		cColors[1] = qApp.cUnchanged;
		cColors[2] = qApp.cUp;
		cColors[3] = qApp.cDown;
		cColors[4] = qApp.cSelectedRow;

		// Buttons and swatches are added in turn, so each of the five rows holds a caption button
		// on the left and its swatch on the right.
		jpColors.setLayout(new GridLayout(5, 2, 8, 4));
		jpColors.setBorder(BorderFactory.createEmptyBorder(8, 8, 4, 8));
		for (int i = 0; i < 5; i++)
		{
			jbColors[i] = new JButton(sCaptions[i]);
			// The index is stored in the listener, so one class serves all five buttons.
			jbColors[i].addActionListener(new ChooseListener(i));
			jlSwatches[i] = new JLabel();
			jlSwatches[i].setOpaque(true);
			jlSwatches[i].setBackground(cColors[i]);
			jlSwatches[i].setBorder(new LineBorder(Color.BLACK, 1));
			jpColors.add(jbColors[i]);
			jpColors.add(jlSwatches[i]);
		}

		// these controls are made with their listeners in QuoteApplet but placed nowhere else
		jpGrid.setLayout(new FlowLayout());
		jpGrid.setBorder(BorderFactory.createTitledBorder("Grid and row height"));
		jpGrid.add(qApp.jcGrid);
		jpGrid.add(new JLabel("Row Height"));
		jpGrid.add(qApp.jcHeight);
		jpGrid.add(qApp.jbSave);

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

		this.setTitle("Colour Settings");
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(jpColors, BorderLayout.NORTH);
		this.getContentPane().add(jpGrid, BorderLayout.CENTER);
		this.getContentPane().add(jpButtons, BorderLayout.SOUTH);
		this.setSize(new Dimension(350, 300));
	}

	class ChooseListener implements ActionListener
	{
		int iIndex;

		ChooseListener(int i)
		{
			iIndex = i;
		}

		public void actionPerformed(ActionEvent e)
		{
			// showDialog returns null when the chooser is cancelled, and the slot then keeps its
			// colour.
			Color cNew = JColorChooser.showDialog(ColorDialog.this, sCaptions[iIndex], cColors[iIndex]);
			if (cNew != null)
			{
				cColors[iIndex] = cNew;
				jlSwatches[iIndex].setBackground(cNew);
			}
		}
	}

	/**
	 * Saves the old up and down colours before they are replaced, then installs the new set and
	 * refreshes the table. A failure while refreshing is printed, so the save and the close still
	 * happen.
	 */
	void jbOk_actionPerformed()
	{
		// setColorChanges swaps the cells holding exactly these objects (==) for the new ones
		qApp.cPrevUp = qApp.cUp;
		qApp.cPrevDown = qApp.cDown;
		qApp.cNSE = cColors[0];
		qApp.cBSE = cColors[0];
		qApp.cUnchanged = cColors[1];
		qApp.cUp = cColors[2];
		qApp.cDown = cColors[3];
		qApp.cSelectedRow = cColors[4];
		try
		{
			qApp.table.setSelectionBackground(qApp.cSelectedRow);
			qApp.setColorChanges();
		}
		catch (Exception e)
		{
			System.out.println("Exception in ColorDialog setColorChanges:" + e);
		}
		saveColors();
		dispose();
	}

	String getRGB(Color c)
	{
		// Alpha is dropped: Color(255, 128, 0) gives "255|128|0".
		return c.getRed() + "|" + c.getGreen() + "|" + c.getBlue();
	}

	void saveColors()
	{
		// Four entries go to saveMwSettings: the client id, null, the colour string and null. A
		// full string looks like "0|0|0,255|255|255,0|255|0,255|0|0,0|0|128".
		Vector vOutputToServlet = new Vector();
		String sSetting = getRGB(cColors[0]) + "," + getRGB(cColors[1]) + "," + getRGB(cColors[2])
				+ "," + getRGB(cColors[3]) + "," + getRGB(cColors[4]);
		vOutputToServlet.add(sClntId);
		vOutputToServlet.add(null);
		vOutputToServlet.add(sSetting);
		vOutputToServlet.add(null);
		// Prints whatever saveMwSettings returns. The frame closes afterwards whatever that result
		// is.
		System.out.println("Colour settings saved:" + qApp.saveMwSettings(vOutputToServlet));
	}
}
