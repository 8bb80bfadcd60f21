/*
 * Command-line check that runs one sale through PaymentGateway with demo credentials and a test
 * card, then prints either the returned transaction id or the message of any exception.
 */
package quabelia.keolis.com.quabelia;

import java.util.HashMap;

public class TestPaymentGateway
{

	public static void main(String[] args)
	{
		HashMap response = new HashMap();
		PaymentGateway pg = new PaymentGateway("demo", "password");

		// Sale of $10.05 on the test card 4111111111111111, expiring 09/09
		try
		{

			response = pg.doSale(10.05, "4111111111111111", "0909");

			System.out.println("Success\nTransId: " + response.get("transactionid") + "\n");
		}
		catch (Exception e)
		{
			System.out.println("Error: " + e.getMessage());
		}
	}

}
