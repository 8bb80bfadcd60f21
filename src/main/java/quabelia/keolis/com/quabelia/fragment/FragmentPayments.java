/*
 * Fetches the card's payment history from the SOAP service and lists the transactions, and lets a
 * tap on a transaction call that transaction's cab company contact. onCreateView builds the list
 * once but sends requestPayments on every call. The reply refills the transactions list shared
 * with the adapter, or opens a connection error dialog when the status is not 200. A tap stores
 * the position for initiateCall, which dials or asks for the call permission, and
 * onRequestPermissionsResult retries initiateCall with the stored position after a grant.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.adapterAndHolder.PaymentsAdapter;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppApiInterface;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.payment.GetCardHistoryBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.payment.GetCardHistoryData;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.payment.GetCardHistoryEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.payment.GetCardHistoryResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.payment.Transaction;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPayments extends BaseFragment implements Event {

    private View view;
    private RecyclerView.LayoutManager mLayoutManager;
    private PaymentsAdapter paymentsAdapter;
    private RecyclerView recyclerView_payments;
    /**
     * The adapter is handed this same object, so each reply clears and refills it in place and
     * then notifies.
     */
    private ArrayList<Transaction> transactions = new ArrayList<>();
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1001;
    /**
     * Stays -1 until a row is tapped; it must keep its value between the permission request and
     * the retried call.
     */
    int selected_cab_position = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field and built only on first creation, but the request below runs
        // on every call, so coming back to the screen reloads the payments.
        if(view==null) {
            view = inflater.inflate(R.layout.view_payments, container, false);
            recyclerView_payments = view.findViewById(R.id.recyclerView_payments);
            mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView_payments.setLayoutManager(mLayoutManager);

            // This fragment is the Event listener, so row taps reach onItemClick.
            paymentsAdapter = new PaymentsAdapter(getContext(), this,transactions);
            recyclerView_payments.setAdapter(paymentsAdapter);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_history));
            recyclerView_payments.addItemDecoration(dividerItemDecoration);
        }
        requestPayments();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void requestPayments() {
        // Both callbacks hide this progress after their try/catch, so a parse error still closes
        // it.
        showProgress();
        AppApiInterface service = APIClient.getClient().create(AppApiInterface.class);

        // Uses the owner code and password constants, with the code id read from the stored
        // ID_NUMBER preference, wrapped as data inside a body inside an envelope.
        GetCardHistoryData getCardHistoryData = new GetCardHistoryData();
        getCardHistoryData.setOwnercode(ApplicationConstants.OWNER_CODE);
        getCardHistoryData.setPassword(ApplicationConstants.OWNER_PASSWORD);
        getCardHistoryData.setCodeid(Util.getStringPreference(getContext(), ApplicationConstants.ID_NUMBER));
        Util.LogError("GetCardHistoryData", getCardHistoryData.toString());
        GetCardHistoryBody getCardHistoryBody = new GetCardHistoryBody();
        getCardHistoryBody.setGetCardHistoryData(getCardHistoryData);

        GetCardHistoryEnvelope getCardHistoryEnvelope = new GetCardHistoryEnvelope();
        getCardHistoryEnvelope.setGetCardHistoryBody(getCardHistoryBody);

        Call<GetCardHistoryResponseEnvelope> call = service.getCardHistoryResponse(getCardHistoryEnvelope);

        // Retrofit on Android runs these callbacks on the main thread, so the list and adapter are
        // changed there.
        call.enqueue(new Callback<GetCardHistoryResponseEnvelope>() {
            @Override
            public void onResponse(Call<GetCardHistoryResponseEnvelope> call, Response<GetCardHistoryResponseEnvelope> response) {
                // A screen left before the reply has no context for its resources or dialogs,
                // and its progress was closed with its view.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Clearing first means a failed or empty reply leaves the list empty rather
                    // than still showing the previous transactions.
                    transactions.clear();
                    paymentsAdapter.notifyDataSetChanged();
                    // A null anywhere along this path throws into the catch after the clear, and
                    // the adapter already shows the list empty.
                    transactions.addAll(response.body().getBody().getResponse().getResult().getDiffgr().getElement().getTransactions());
                    if (transactions != null)
                        paymentsAdapter.notifyDataSetChanged();
                    Log.e("all_transaction",""+response.body().getBody().getResponse().getResult().getDiffgr().getElement().getTransactions().toString());
                } catch (Exception ex) {
                    ex.toString();
                    // An error status comes without a body; a reply without payments is an empty
                    // list, not an error.
                    if (response.code() != 200) {
                        // getResources needs the fragment to be attached, which the isAdded check
                        // at the top of this callback ensures.
                        openMessageDialog(getResources().getString(R.string.error_in_connection));
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<GetCardHistoryResponseEnvelope> call, Throwable t) {
                try {
                    // A transport failure only logs. No dialog opens, and the list keeps its
                    // previous rows.
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                hideProgress();
            }
        });
    }

    //Call Management
    private void initiateCall() {
        // Without the call permission, the permission is requested and this returns; dialing
        // resumes only through onRequestPermissionsResult after a grant.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            return;
        }

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + transactions.get(selected_cab_position).getCab_company_contact()));
        // The dial starts only for a contact that is neither null nor empty; otherwise the tap has
        // no effect.
        if (transactions.get(selected_cab_position).getCab_company_contact() != null && !transactions.get(selected_cab_position).getCab_company_contact().equals("")) {
            startActivity(callIntent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // Only a grant of the first requested permission retries the call; a denial or an
                // empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initiateCall();
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position is stored before initiateCall, so the retry after a permission grant reads
        // the same row.
        selected_cab_position = position;

        initiateCall();
    }
}
