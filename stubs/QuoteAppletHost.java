/*
 * Stand-in for the browser page that hosts the applet: it reads the page's applet parameters from
 * stubs/applet.properties (or the file given as the first argument), gives QuoteApplet a code base
 * at the back-end stand-in's HTTP address, shows it in a Frame, calls init() and start(), and
 * destroy() when the frame closes. The page's JavaScript is netscape.javascript.JSObject in stubs/.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;

public class QuoteAppletHost implements AppletStub
{
	Properties oParams = new Properties();
	URL uCodeBase;
	QuoteApplet qApplet;
	Frame fPage;

	public QuoteAppletHost(String sParamFile) throws Exception
	{
		InputStream in = new FileInputStream(sParamFile);
		oParams.load(in);
		in.close();
		// The code base is the server the applet came from: the back-end stand-in's HTTP address.
		uCodeBase = new URL(new URL(ResourceBundle.getBundle("config").getString("ServletPath")), "/");
	}

	public QuoteApplet start()
	{
		qApplet = new QuoteApplet();
		qApplet.setStub(this);
		qApplet.setSize(Integer.parseInt(oParams.getProperty("width")), Integer.parseInt(oParams.getProperty("height")));
		fPage = new Frame("Market Watch - " + oParams.getProperty("clntid"));
		fPage.add(qApplet);
		fPage.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				stop();
			}
		});
		qApplet.init();
		fPage.pack();
		fPage.setVisible(true);
		qApplet.start();
		return qApplet;
	}

	public void stop()
	{
		qApplet.stop();
		qApplet.destroy();
		fPage.dispose();
	}

	public static void main(String args[]) throws Exception
	{
		new QuoteAppletHost(args.length > 0 ? args[0] : "stubs/applet.properties").start();
	}

	public boolean isActive()
	{
		return fPage != null && fPage.isDisplayable();
	}

	public URL getDocumentBase()
	{
		return uCodeBase;
	}

	public URL getCodeBase()
	{
		return uCodeBase;
	}

	public String getParameter(String name)
	{
		return oParams.getProperty(name);
	}

	public AppletContext getAppletContext()
	{
		return null;
	}

	public void appletResize(int width, int height)
	{
		qApplet.setSize(width, height);
	}
}
