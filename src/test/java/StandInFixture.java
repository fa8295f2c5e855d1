import static org.junit.Assert.assertTrue;

import java.net.Socket;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

/**
 * Starts the back-end stand-in in the test's JVM (ports from config.properties) and the applet in
 * its host stand-in, as the README's start command does, and waits for what a user would wait for.
 */
public class StandInFixture
{
	static boolean bBrokerStarted = false;

	public static synchronized void startBroker() throws Exception
	{
		if (bBrokerStarted)
			return;
		bBrokerStarted = true;
		new Thread()
		{
			public void run()
			{
				try
				{
					BrokerStandIn.main(new String[0]);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
		final ResourceBundle oBundle = ResourceBundle.getBundle("config");
		waitFor("the feed port", () -> {
			try (Socket s = new Socket(oBundle.getString("MWServerIp"), Integer.parseInt(oBundle.getString("Port"))))
			{
				return true;
			}
			catch (Exception e)
			{
				return false;
			}
		});
	}

	/** The applet with the given parameter file, started once its table is filled from the feed. */
	public static QuoteAppletHost startApplet(String sParamFile) throws Exception
	{
		startBroker();
		QuoteAppletHost host = new QuoteAppletHost(sParamFile);
		final QuoteApplet qa = host.start();
		waitFor("the portfolio's rows", () -> qa.table.getRowCount() > 0);
		return host;
	}

	public static void waitFor(String sWhat, Callable<Boolean> oCondition) throws Exception
	{
		long lEnd = System.currentTimeMillis() + 15000;
		while (!oCondition.call())
		{
			assertTrue("timed out waiting for " + sWhat, System.currentTimeMillis() < lEnd);
			Thread.sleep(100);
		}
	}
}
