/*
 * Collects an amount and a transfer mode for one beneficiary whose details arrive in the fragment
 * arguments, asks for confirmation, and posts the transfer through ApiClient. onCreateView fills
 * read-only views from the arguments and Services.remitterMobile, then wires three controls:
 * cancel closes the host activity, the spinner keeps selectedMode current, and submit opens the
 * confirmation dialog. Only the dialog's Yes button sends the request. Its callback then does one
 * of three things: it logs the user out on an ended session, returns to Dashboard on success, or
 * shows the server message and stays.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class Real_Money_Transfer extends Fragment {
    Spinner modeSpinner;
    SharedPreferences prefs;
    /**
     * Beneficiary fields are copied from the arguments once in onCreateView and reused unchanged
     * in the request, while amount and selectedMode are refreshed on each submit and each spinner
     * change.
     */
    String userToken,benId,benName,benMobile,accountNo,ifsc,amount,selectedMode;
    /**
     * The order here fixes the spinner positions: position 0 is IMPS and position 1 is NEFT, and
     * the chosen label is sent verbatim as the mode.
     */
    String[] transferModes = { "IMPS", "NEFT"};
    TextView customerNumberView,benIdView,benNameView,benMobileView,accountNoView,ifscView;
    EditText amountField;
    Button submitButton,cancelButton;
    public Real_Money_Transfer() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BeneficeryList) getActivity()).titleView.setText("Money Transfer");
        View view = inflater.inflate(R.layout.fragment_real__money__transfer, container, false);
        // Reads the same "data" preference file that the logout path clears; a missing token
        // leaves userToken null, and it is still passed to the API.
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = prefs.getString("user_token",null);
        modeSpinner = view.findViewById(R.id.spinner_mode);
        customerNumberView = view.findViewById(R.id.customer_number);
        benIdView = view.findViewById(R.id.ben_id);
        benNameView = view.findViewById(R.id.ben_name);
        benMobileView = view.findViewById(R.id.ben_mobile);
        accountNoView = view.findViewById(R.id.account_no);
        ifscView = view.findViewById(R.id.ifsc);
        amountField = view.findViewById(R.id.amountmoney);
        submitButton = view.findViewById(R.id.submit);
        cancelButton =view.findViewById(R.id.cancel);
        // getArguments() must be non-null and carry these five keys; an absent key yields null,
        // which setText shows as empty and the request sends as null.
        benId = getArguments().getString("ben_id");
        benName = getArguments().getString("name");
        benMobile = getArguments().getString("ben_mobile");
        accountNo = getArguments().getString("account_no");
        ifsc = getArguments().getString("ifsc");
        // The customer number comes from static state in Services rather than from the arguments,
        // so it has to be set before this fragment is created.
        customerNumberView.setText(Services.remitterMobile);
        benIdView.setText(benId);
        benNameView.setText(benName);
        benMobileView.setText(benMobile);
        accountNoView.setText(accountNo);
        ifscView.setText(ifsc);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, transferModes);
        modeSpinner.setAdapter(adapter);
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Reads the adapter item rather than the position; both lead to the same string
               // from transferModes.
               selectedMode = modeSpinner.getSelectedItem().toString();
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                amount = amountField.getText().toString();
                // Only an empty field is rejected; zero, spaces or any other text is passed on to
                // the confirmation and then to the server.
                if (amount.equals("")){
                    Snackbar.make(modeSpinner, "Please fill amount!", Snackbar.LENGTH_LONG).show();
                    return;
                }
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.create();
                builder.setTitle("Money Transfer");
                Bitmap iconBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.moneytransfer)).getBitmap();
                // The drawable's bitmap is scaled to 80 by 80 pixels so the title icon has a fixed
                // size whatever the resource's resolution.
                builder.setIcon(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(iconBitmap, 80, 80, true)));
                builder.setMessage("Are you sure you want transfer of \u20b9" +amount+ " at this account "+accountNo+"?");
                builder.setCancelable(true);
                // No and Cancel do nothing beyond the dialog's own dismissal on a button press, so
                // neither of them sends anything.
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                builder.setCancelable(true);
                            }
                        });

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Shown for the life of the request and dismissed in every
                                // callback branch before anything else is displayed.
                                final android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(getActivity());
                                progressDialog.setMessage("Please wait...");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();
                                // The argument order must match the moneyTransfer declaration in
                                // the API interface; the last argument is the constant string
                                // "True".
                                Call<SimpleResponse> callResponse = ApiClient.createApi().moneyTransfer(userToken, Services.remitterMobile, benId, benName, benMobile, accountNo, ifsc, amount, selectedMode, "True");
                                callResponse.enqueue(new retrofit2.Callback<SimpleResponse>() {
                                    @Override
                                    public void onFailure(Call<SimpleResponse> call, Throwable t) {
                                        progressDialog.dismiss();
                                        // The callback can arrive after the fragment has left its
                                        // activity; getActivity() is then null and no toast is
                                        // attempted.
                                        if (getActivity() == null) return;
                                        Toast.makeText(getActivity(), "Connection Time OUT!",Toast.LENGTH_LONG).show();
                                    }


                                    public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                                        if (!response.isSuccessful()) {
                                            // HTTP error statuses are routed through onFailure so
                                            // they get the same dismiss-and-toast handling as
                                            // network failures.
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        final SimpleResponse moneyTransferResponse = response.body();
                                        if (response.isSuccessful()) {
                                            // "9" means the session is no longer valid
                                            if (moneyTransferResponse.error.equals("9")){
                                                progressDialog.dismiss();
                                                if (getActivity() == null) return;
                                                Dialog errorDialog = new Dialog(getActivity());
                                                errorDialog.setContentView(R.layout.auth_error);
                                                // The dialog cannot be dismissed by touch or back,
                                                // so its OK button is the only way out.
                                                errorDialog.setCanceledOnTouchOutside(false);
                                                errorDialog.setCancelable(false);

                                                TextView errorMessage = errorDialog.findViewById(R.id.error);
                                                Button errorOkButton = errorDialog.findViewById(R.id.error_button);
                                                errorMessage.setText(response.body().message.toString());
                                                errorOkButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Clears every key in the "data" file, including
                                                        // user_token, then opens Login and closes this
                                                        // activity so the user must sign in again.
                                                        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        editor.commit();
                                                        Intent loginActivity = new Intent(getActivity(),Login.class);
                                                        startActivity(loginActivity);
                                                        getActivity().finish();

                                                    }
                                                });

                                                errorDialog.show();
                                                // The size is applied after show() so the dialog
                                                // fills the screen width and wraps its content
                                                // height.
                                                errorDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            }
                                            else if(moneyTransferResponse.error.equals("0")){
                                                // Error code "0" means success: the server message
                                                // is shown and the user is sent to Dashboard,
                                                // finishing this activity.
                                                progressDialog.dismiss();
                                                if (getActivity() == null) return;
                                                Snackbar.make(modeSpinner, moneyTransferResponse.message, Snackbar.LENGTH_LONG).show();
                                                Intent dashboard = new Intent(getActivity(), Dashboard.class);
                                                startActivity(dashboard);
                                                getActivity().finish();
                                            }
                                            else {
                                                // Any other code keeps the user on this screen with
                                                // the server's message, so the transfer can be tried
                                                // again.
                                                progressDialog.dismiss();
                                                if (getActivity() == null) return;
                                                Snackbar.make(modeSpinner, moneyTransferResponse.message, Snackbar.LENGTH_LONG).show();

                                            }
                                        }
                                    }
                                });
                            }
                        });
                builder.setNeutralButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                builder.setCancelable(true);
                            }
                        });
                builder.show();
            }
        });

        return view;
    }

}
