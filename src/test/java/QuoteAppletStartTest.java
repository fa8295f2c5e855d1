import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The applet started as the page starts it, with no back-end running.
 */
public class QuoteAppletStartTest
{
	@Test
	public void startWithoutServerBuildsTheWatchAndSaysSo() throws Exception
	{
		QuoteAppletHost host = new QuoteAppletHost("stubs/applet.properties");
		QuoteApplet qa = host.start();
		try
		{
			assertArrayEquals(qa.sMasterColumnList, qa.table.getHeader());
			assertEquals("Server could not be contacted.Please try again later.", qa.lblStatus.getText());
		}
		finally
		{
			host.stop();
		}
	}
}
