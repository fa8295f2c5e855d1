/**
 * Keeps the log tooltip up while qApp.iDuration counts down once a second. HandleLogMessages sets
 * iDuration back to 3 on each new message, so the tip stays until three quiet seconds have
 * passed; then it is removed and bLog_Thread_Show cleared for the next message.
 */
public class Log_Thread extends Thread
{
	QuoteApplet qApp;

	public Log_Thread(QuoteApplet qa)
	{
		qApp = qa;
	}

	public void run()
	{
		while (qApp.iDuration > 0)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
			}
			qApp.iDuration--;
		}
		qApp.oToolTip.removeToolTip();
		qApp.bLog_Thread_Show = false;
	}
}
