import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The feed connection in each config ConnectionType, no proxy set. The applet starts as shipped
 * (mode 3) and is then connected anew the way init does it, CreateNewThread() and start() when it
 * reports the server running, after setting iConnectType as init sets it from the bundle.
 */
public class ConnectionTest
{
	QuoteAppletHost host;
	QuoteApplet qa;
	int iFeedPort;

	@Before
	public void startApplet() throws Exception
	{
		host = StandInFixture.startApplet("stubs/applet.properties");
		qa = host.qApplet;
		iFeedPort = qa.port;
	}

	@After
	public void stopApplet()
	{
		host.stop();
	}

	@Test
	public void routerModeConnectsWhereTheRouterSaysElseToTheConfiguredServer() throws Exception
	{
		qa.port = deadPort();
		assertTrue(connect(2).isServerRunning());
		waitForRows();

		qa.port = iFeedPort;
		qa.oBundleClnt = withValue(qa.oBundleClnt, "RouterPort", String.valueOf(deadPort()));
		assertTrue(connect(2).isServerRunning());
		waitForRows();
	}

	@Test
	public void proxyModesWithNoProxySetConnectDirectly() throws Exception
	{
		assertTrue(connect(1).isServerRunning());
		waitForRows();

		// mode 4 asks the router, so only the router's address reaches the feed
		qa.port = deadPort();
		assertTrue(connect(4).isServerRunning());
		waitForRows();
	}

	@Test
	public void unreachableServerSaysSoInTheSessionTab() throws Exception
	{
		qa.port = deadPort();
		qa.oBundleClnt = withValue(qa.oBundleClnt, "RouterPort", String.valueOf(deadPort()));
		assertFalse(connect(2).isServerRunning());
		assertTrue(qa.lblStatus.getText(), qa.lblStatus.getText().endsWith(" : Server could not be contacted...Please try again later"));
		assertEquals(0, qa.table.getRowCount());
	}

	@Test
	public void proxyModesWithoutProxyLookUpReportNoServer() throws Exception
	{
		qa.oBundleClnt = withValue(qa.oBundleClnt, "Protocol", null);
		qa.iConnectType = 1;
		assertFalse(qa.CreateNewThread().isServerRunning());
		qa.iConnectType = 4;
		assertFalse(qa.CreateNewThread().isServerRunning());
	}

	/** Drops the running feed connection, empties the watch and connects in mode iMode. */
	HandleMessageThread connect(int iMode) throws Exception
	{
		HandleMessageThread old = qa.tClientThread;
		old.DisconnectFromServer();
		old.CleanUpResources();
		old.join();
		qa.RemoveAllRows();
		qa.lblStatus.setText("");
		qa.iConnectType = iMode;
		qa.tClientThread = qa.CreateNewThread();
		if (qa.tClientThread.isServerRunning())
			qa.tClientThread.start();
		return qa.tClientThread;
	}

	void waitForRows() throws Exception
	{
		StandInFixture.waitFor("the portfolio's rows", () -> qa.table.getRowCount() > 0);
	}

	static int deadPort() throws Exception
	{
		ServerSocket ss = new ServerSocket(0);
		ss.close();
		return ss.getLocalPort();
	}

	/** The bundle with one key changed; a null value makes the key missing. */
	static ResourceBundle withValue(final ResourceBundle oBase, final String sKey, final String sValue)
	{
		return new ResourceBundle()
		{
			protected Object handleGetObject(String key)
			{
				return key.equals(sKey) ? sValue : oBase.getObject(key);
			}

			public Enumeration getKeys()
			{
				return oBase.getKeys();
			}
		};
	}
}
