/*
 * Declares the Retrofit calls of the fare-card SOAP service. A screen builds the request envelope,
 * creates this interface from an APIClient Retrofit and enqueues the returned Call. Every
 * operation posts to the same relative path, so the base URL of the Retrofit in use alone picks
 * the server. Bodies are written and replies read by the Simple XML converter that APIClient
 * installs, so the annotations on each envelope class decide which elements are sent and parsed.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse;

import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginResultEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo.UpdateCardHolderEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo.UpdateCardHolderInfoEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.DeleteAccountResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.input.DeleteAccountEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip.Envelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip.GetfrequencyTripEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.payment.GetCardHistoryEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.payment.GetCardHistoryResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.trip.GetTaxiTripEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.trip.GetTaxiTripResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.GetCardHolderInfoEnvelope;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The SOAP operations of the fare-card service. Each one is a POST of a SOAP envelope to the
 * service path, with the SOAPAction naming the operation. requestAppLogin goes through
 * APIClient.getClientLogin(), the others through APIClient.getClient().
 */
public interface AppApiInterface {

    /**
     * Its SOAPAction namespace differs from all the other operations', and its reply type allows a
     * missing Body, so callers get a null rather than an exception for it.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: https://farepayments.transit.example/Mpllc/AppLogin"})
    @POST("App.asmx")
    Call<AppLoginResultEnvelope> requestAppLogin(@Body AppLoginEnvelope body);

    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: https://https://payments.example/App/NewApplicant"})
    @POST("App.asmx")
    Call<NewApplicantResponseEnvelope> submitNewApplicant(@Body NewApplicantEnvelope body);

    /**
     * The reply type is named with its full package because the frequencyTrip package, imported
     * here, has its own class called Envelope, which getfrequencyTripResponse returns.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: https://https://payments.example/App/GetCardHolderInfo"})
    @POST("App.asmx")
    Call<quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.Envelope> getCardHolderInfo(@Body GetCardHolderInfoEnvelope body);

    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: https://https://payments.example/App/UpdateCardHolderInfo"})
    @POST("App.asmx")
    Call<UpdateCardHolderEnvelope> updateCardHolderInfo(@Body UpdateCardHolderInfoEnvelope body);

    /**
     * Payment history; trip history uses the next operation with its own envelope pair.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: https://https://payments.example/App/GetCardHistory"})
    @POST("App.asmx")
    Call<GetCardHistoryResponseEnvelope> getCardHistoryResponse(@Body GetCardHistoryEnvelope body);

    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: https://https://payments.example/App/GetTaxiTrip"})
    @POST("App.asmx")
    Call<GetTaxiTripResponseEnvelope> getTaxiTripResponse(@Body GetTaxiTripEnvelope body);

    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: https://https://payments.example/App/GetfrequencyTrip"})
    @POST("App.asmx")
    Call<Envelope> getfrequencyTripResponse(@Body GetfrequencyTripEnvelope body);

    /**
     * DeleteActivity fills the envelope with owner code, password and the stored code ID, and then
     * reads the success value and reason from the reply.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: https://https://payments.example/App/appDeletion"})
    @POST("App.asmx")
    Call<DeleteAccountResponseEnvelope> deleteAccount(@Body DeleteAccountEnvelope body);
}
