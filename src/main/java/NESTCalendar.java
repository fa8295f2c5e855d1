/*
 * Builds the date dialog as a 7x7 grid: one row of day names, then six weeks of cells for the
 * month held in cMonth. The year and month buttons shift cMonth and rebuild the grid. A day button
 * writes the date into the owner's field, chosen by iMode, and disposes the dialog. The
 * constructor ends by calling setVisible, so a modal dialog blocks the caller until a day is
 * picked or the dialog is closed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Date picker for the GTD field of OrderFrame (mode 1) and ModifyOrderFrame (mode 2). It opens
 * on the given date, shows itself, and writes the picked day into the owner's jtGTD as
 * dd-MM-yyyy. The boolean makes it modal.
 */
public class NESTCalendar extends JDialog implements ActionListener
{
	String[] sDayNames = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	Calendar cInitial;
	/**
	 * Always kept on day 1. This way DAY_OF_WEEK gives the weekday the month starts on, and adding
	 * months or years never lands past the end of a short month.
	 */
	Calendar cMonth;
	OrderFrame orderFrame;
	ModifyOrderFrame modifyFrame;
	int iMode;

	JLabel jlMonth = new JLabel("", SwingConstants.CENTER);
	JButton jbPrevYear = new JButton("<<");
	JButton jbPrevMonth = new JButton("<");
	JButton jbNextMonth = new JButton(">");
	JButton jbNextYear = new JButton(">>");
	JPanel jpDays = new JPanel(new GridLayout(7, 7, 2, 2));

	public NESTCalendar(Calendar cDate, boolean bModal, OrderFrame of, int mode, ModifyOrderFrame mof)
	{
		super(mode == 1 ? (Frame)of : (Frame)mof, "Select Date", bModal);
		orderFrame = of;
		modifyFrame = mof;
		iMode = mode;
		cInitial = cDate;
		// Cloned so that paging does not move the caller's Calendar. cInitial keeps the caller's
		// date, which is used for the red mark.
		cMonth = (Calendar)cDate.clone();
		cMonth.set(Calendar.DAY_OF_MONTH, 1);

		JPanel jpTop = new JPanel(new BorderLayout());
		JPanel jpLeft = new JPanel(new GridLayout(1, 2));
		JPanel jpRight = new JPanel(new GridLayout(1, 2));
		jpLeft.add(jbPrevYear);
		jpLeft.add(jbPrevMonth);
		jpRight.add(jbNextMonth);
		jpRight.add(jbNextYear);
		jpTop.add(jpLeft, BorderLayout.WEST);
		jpTop.add(jlMonth, BorderLayout.CENTER);
		jpTop.add(jpRight, BorderLayout.EAST);
		jbPrevYear.addActionListener(this);
		jbPrevMonth.addActionListener(this);
		jbNextMonth.addActionListener(this);
		jbNextYear.addActionListener(this);

		getContentPane().add(jpTop, BorderLayout.NORTH);
		getContentPane().add(jpDays, BorderLayout.CENTER);

		// Escape closes the dialog from any focused child and writes nothing.
		getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		showMonth();
		setSize(370, 260);
		setResizable(false);
		setLocationRelativeTo(getOwner());
		// When bModal is true this call blocks until dispose, so the constructor returns only
		// after a pick or a close.
		setVisible(true);
	}

	/**
	 * Fills the grid with the day names and one button per day of cMonth. The initial date is
	 * marked.
	 */
	void showMonth()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
		sdf.setTimeZone(cMonth.getTimeZone());
		jlMonth.setText(sdf.format(cMonth.getTime()));

		jpDays.removeAll();
		for (int i = 0; i < 7; i++)
		{
			jpDays.add(new JLabel(sDayNames[i], SwingConstants.CENTER));
		}
		// Leading empty cells: Calendar.SUNDAY is 1, so a month starting on a Wednesday (4) gives
		// 3 blanks.
		int iBlank = cMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int iDays = cMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		boolean bSameMonth = cMonth.get(Calendar.YEAR) == cInitial.get(Calendar.YEAR)
				&& cMonth.get(Calendar.MONTH) == cInitial.get(Calendar.MONTH);
		// 42 cells are six weeks, enough for the widest case of a 31-day month starting on a
		// Saturday (6 blanks plus 31 days = 37). With the name row this fills all 49 cells.
		for (int i = 0; i < 42; i++)
		{
			// With 3 blanks, cell 3 becomes day 1 and cells 0 to 2 stay empty.
			int iDay = i - iBlank + 1;
			if (iDay < 1 || iDay > iDays)
			{
				jpDays.add(new JLabel(""));
				continue;
			}
			JButton jbDay = new JButton(String.valueOf(iDay));
			jbDay.setMargin(new Insets(1, 1, 1, 1));
			jbDay.addActionListener(this);
			// The mark appears only while the shown month and year are those of the initial date.
			if (bSameMonth && iDay == cInitial.get(Calendar.DAY_OF_MONTH))
			{
				jbDay.setForeground(Color.red);
			}
			jpDays.add(jbDay);
		}
		// Needed after removeAll and add, or the new buttons are not laid out.
		jpDays.validate();
		jpDays.repaint();
	}

	public void actionPerformed(ActionEvent e)
	{
		Object oSource = e.getSource();
		if (oSource == jbPrevYear)
		{
			cMonth.add(Calendar.YEAR, -1);
		}
		else if (oSource == jbPrevMonth)
		{
			cMonth.add(Calendar.MONTH, -1);
		}
		else if (oSource == jbNextMonth)
		{
			cMonth.add(Calendar.MONTH, 1);
		}
		else if (oSource == jbNextYear)
		{
			cMonth.add(Calendar.YEAR, 1);
		}
		else
		{
			// Any source that is not a paging button is a day button, whose action command is its
			// digit label.
			int iDay = Integer.parseInt(e.getActionCommand());
			int iMonth = cMonth.get(Calendar.MONTH) + 1;
			// Zero-pads the day and the month: day 5 with MONTH 2 gives "05-03-" followed by the
			// year.
			String sDate = (iDay < 10 ? "0" : "") + iDay + "-" + (iMonth < 10 ? "0" : "") + iMonth
					+ "-" + cMonth.get(Calendar.YEAR);
			if (iMode == 1)
			{
				orderFrame.jtGTD.setText(sDate);
			}
			else
			{
				modifyFrame.jtGTD.setText(sDate);
			}
			dispose();
			// Returns here so that showMonth is not run on a disposed dialog.
			return;
		}
		showMonth();
	}
}
