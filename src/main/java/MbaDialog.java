/*
 * Shows one scrip in a dialog. When it is closed by Escape or by the window's close control, it
 * disposes itself, clears QuoteApplet.bIsMbaShowing and passes the scrip number to the client
 * thread's UnSubscribeForMba. Both close routes run the same steps, so the applet's flag and the
 * subscription match whether the dialog is open.
 */
import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.gui.Table;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * A non-modal dialog owned by a fresh hidden Frame, which it disposes when it closes. Building
 * its title needs a non-null sTradingSym on the scrip.
 */
public class MbaDialog extends Dialog implements WindowListener, KeyListener {

	CScripInfo oScripInfo = null;
	QuoteApplet app = null;
	public Table table = null;

	MbaDialog(String title, CScripInfo objscripinfo, QuoteApplet qa) {
		super(new Frame(), objscripinfo.sTradingSym.trim() + " - " + objscripinfo.oExchange, false);
		oScripInfo = objscripinfo;
		app = qa;
		addWindowListener(this);
		addKeyListener(this);
	}

	/**
	 * The dialog listens to its own keys; this Escape path repeats the steps in windowClosing.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			switch (e.getKeyCode()) {
				case KeyEvent.VK_ESCAPE:
					dispose();
					app.bIsMbaShowing = false;
					app.tClientThread.UnSubscribeForMba(oScripInfo.oScripNo);
					break;

			}
		}
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		dispose();
		app.bIsMbaShowing = false;
		app.tClientThread.UnSubscribeForMba(oScripInfo.oScripNo);			   //Unsubscrption for MBA
	}

	/**
	 * Both close routes call dispose, which fires this event.
	 */
	public void windowClosed(WindowEvent e) {
		getOwner().dispose();
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Taking focus back when deactivated keeps key events, and so Escape, coming to this dialog's
	 * listener.
	 */
	public void windowDeactivated(WindowEvent e) {
		requestFocus();
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}


}
