/*
 * Hosts the recharge and wallet screen as a fragment with three tabs: recharge, money transfer and
 * wallet request. Each tab swaps the grid's RadioAdapter items and which card is visible, and grid
 * taps come back through onSelected. On the recharge side, fetchOperators fills the operator
 * spinner, the pay button confirms and submits a recharge, and the plan, offer and DTH-info links
 * call further services or swap fragments into serviceframe. On the wallet side, fetchBanks fills
 * the bank spinner for the chosen member type, and fundSubmit sends the request. onCreateView must
 * run first, since it sets binding, userToken and userType, which every handler reads.
 */
package com.sytadex.smurti.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Listens for clicks on the three tab labels through onClick, and for grid item taps through
 * onSelected.
 */
public class Services extends Fragment implements View.OnClickListener, OnSelectedListener {
    //Grid view stuff 1st card
    String[] serviceNames = {"Mobile Recharge", "DTH Recharge", "Gas", "Electricity"};
    /**
     * Kept index-aligned with serviceNames, so item i shows name i with icon i.
     */
    int[] serviceIcons = {R.drawable.iphone, R.drawable.dth, R.drawable.gas, R.drawable.electricity};
    //Grid view stuff 2nd card
    String[] transferNames = {"Money Transfer"};
    /**
     * A single entry, so the money transfer tab's grid shows one item.
     */
    int[] transferIcons = {R.drawable.transfer};
    //Grid view stuff 3rd card
    String[] requestNames = {"Wallet Request"};
    /**
     * A single entry for the wallet request tab; onSelected has no branch for this name, so
     * tapping it does nothing.
     */
    int[] requestIcons = {R.drawable.paymentrequest};

    //String Declaration
    String paymentMode, userToken, userType, argMobileNumber, argAmount, argOpPosition, dthId;
    /**
     * fundSubmit rejects an empty value. Opening the fund tab sets it to "Admin", and the
     * member-type radios change it after that.
     */
    String memberType = "";
    /**
     * Selects the operator category in fetchOperators and the icon behaviour in the touch handler.
     * It starts as Mobile Recharge, matching the grid shown on creation.
     */
    String currentService = "Mobile Recharge";
    /**
     * Index 0 is a placeholder. Both the mode spinner listener and fundSubmit treat "Select Mode"
     * as no choice made.
     */
    String[] paymentModes = {"Select Mode", "Cash Deposit", "Cheque Deposit", "Online Transfer(IMPS/NEFT/RTGS)", "ATM Transfer"};
    /**
     * Static, so the values outlive and are shared across instances. The spinner listener sets
     * operatorCode and operatorPosition, browse plans sets mobileNumber, a state tap sets
     * stateCode, and the money transfer submit sets remitterMobile.
     */
    public static String mobileNumber, operatorCode, remitterMobile, stateCode, operatorPosition;
    /**
     * Set to 0 for Gas and 1 for Electricity just before Gas_Electricity is started.
     */
    public static int serviceIndex;

    //Arraylist
    ArrayList<OperatorItem> operators = new ArrayList<>();
    /**
     * Each successful bank fetch replaces this list. Spinner positions map to it because bankNames
     * is built in the same order.
     */
    ArrayList<BankItem> banks = new ArrayList<>();

    //Other Declaration
    com.sytadex.smurti.recharge.databinding.RechargeBindingBase binding;
    /**
     * Holds the bankId of the bank selected in fundSpinner2 and is sent with the wallet request.
     * It stays 0 until a selection is reported.
     */
    int selectedBankId;
    RadioAdapter gridAdapter;
    Animation slideRightAnim, slideLeftAnim;
    ImageView leftArrow, rightArrow;
    Button submitButton;
    EditText mobileInput;
    SharedPreferences prefs;
    FragmentManager fragmentManager;
    /**
     * Set once a back-stack listener has been added. The browse-plans and plan paths both check
     * it, so only one listener is registered.
     */
    boolean backStackWatched;
    Spinner operatorSpinner;
    /**
     * When not null, a successful prepaid operator fetch restores the number, amount and spinner
     * position from it.
     */
    Bundle arguments;
    /**
     * Holds the latest operator request built in fetchOperators.
     */
    Call<OperatorResponse> pendingCall;
    /**
     * Looked up again each time the DTH info dialog is built, then filled from the customer
     * profile in the response.
     */
    TextView dthTitleView, dthIdView, dthNameView, dthMobileView, dthBalanceView, dthMonthlyView, dthExpiryView, dthAddressView, dthCityView,
            dthDistrictView, dthStateView, dthPinView;
    /**
     * Rows of the DTH info dialog. Each is made visible only when its matching profile field is
     * not null.
     */
    LinearLayout dthRow1, dthRow2, dthRow3, dthRow4, dthRow5, dthRow6, dthRow7, dthRow8, dthRow9, dthRow10, dthRow11;
    /**
     * Both dialogs are rebuilt on every click of their link, so these fields refer to the newest
     * instance.
     */
    Dialog dthInfoDialog, stateDialog;
    ListView stateList;

    /**
     * Chooses a plan type from currentService and the radio state: POSTPAID, PREPAID, DTH or
     * DATACARD. It then enqueues the operator request, and on success binds the result to the
     * spinner.
     */
    private void fetchOperators() {
        // The progress dialog is dismissed in both callbacks, so it stays up for exactly one
        // request.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // For Mobile Recharge the radio state picks the category; prepaid or postpaid must be
        // checked when this is called.
        if (currentService.equals("Mobile Recharge")) {
            if (binding.postpaidRadio.isChecked()) {
                pendingCall = ApiClient.createApi().postpaid_spinner_callback(userToken, "POSTPAID");
            } else if (binding.prepaidRadio.isChecked()) {
                pendingCall = ApiClient.createApi().postpaid_spinner_callback(userToken, "PREPAID");
            }
        } else if (currentService.equals("DTH Recharge")) {
            pendingCall = ApiClient.createApi().postpaid_spinner_callback(userToken, "DTH");
        } else if (currentService.equals("Data Card Recharge")) {
            pendingCall = ApiClient.createApi().postpaid_spinner_callback(userToken, "DATACARD");
        }

        // Runs asynchronously. Retrofit on Android delivers the callbacks on the main thread, so
        // they can touch views directly.
        pendingCall.enqueue(new Callback<OperatorResponse>() {
            @Override
            public void onResponse(Call<OperatorResponse> call, Response<OperatorResponse> response) {
                progressDialog.dismiss();
                // The fragment may have detached while the request was in flight. Returning here
                // avoids using a null activity.
                if (getActivity() == null) return;
                // A non-2xx response only dismisses the progress dialog; no message is shown.
                if (response.isSuccessful()) {
                    OperatorResponse resource = response.body();
                    // Error "9" shows a non-cancelable dialog with the server message. Its button
                    // is the only way out.
                    if (resource.error.equals("9")) {
                        final Dialog errorDialog = new Dialog(getActivity());
                        errorDialog.setContentView(R.layout.auth_error);
                        errorDialog.setCanceledOnTouchOutside(false);
                        errorDialog.setCancelable(false);
                        TextView error = errorDialog.findViewById(R.id.error);
                        Button error_button = errorDialog.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        error_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears every key in the "data" preferences, including the token
                                // read in onCreateView, then opens Login.
                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent intent = new Intent(getActivity(), Login.class);
                                startActivity(intent);
                                // Finishing the host activity keeps Back from returning to this
                                // screen after logout.
                                getActivity().finish();
                            }
                        });
                        errorDialog.show();
                        // The layout is set after show() so the dialog window spans the full
                        // width.
                        errorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        return;
                    }

                    // Error "0" is the success path; any other code falls to the snackbar below.
                    if (resource.error.equals("0")) {
                        operators = resource.operators;
                        if (operators != null) {
                            OperatorAdapter operatorAdapter = new OperatorAdapter(getActivity().getApplicationContext(), operators);
                            operatorSpinner.setAdapter(operatorAdapter);
                            // Only a prepaid list restores the arguments. argOpPosition must be a
                            // decimal string within the list size; for example "3" selects the
                            // fourth operator.
                            if (binding.prepaidRadio.isChecked()) {
                                if (arguments != null) {
                                    binding.mobileNumber.setText(argMobileNumber);
                                    binding.amountField.setText(argAmount);
                                    operatorSpinner.setSelection(Integer.valueOf(argOpPosition));
                                } else {
                                    operatorSpinner.setSelection(0);
                                }
                            } else {
                                operatorSpinner.setSelection(0);
                            }
                        }
                        // The spinner also reports its initial selection once laid out. That sets
                        // operatorCode and operatorPosition even if the user never touches it.
                        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                operatorPosition = String.valueOf(position);
                                // position indexes the same operators list given to
                                // OperatorAdapter, so a position always has a matching entry.
                                operatorCode = operators.get(position).opCode;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // Other error codes show the server's own message.
                        Snackbar.make(binding.spinner, resource.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OperatorResponse> call, Throwable t) {
                // Network and parsing failures both end here with the same timeout toast.
                progressDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the banks available for the current memberType into fundSpinner2. It runs when the
     * fund tab opens and again on each member-type change.
     */
    private void fetchBanks() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // memberType is sent as is, so the list depends on which member the request goes to.
        Call<BankListResponse> bankCall = ApiClient.createApi().banklist_spinner_callback(userToken, memberType);
        bankCall.enqueue(new Callback<BankListResponse>() {
            @Override
            public void onResponse(Call<BankListResponse> call, Response<BankListResponse> response) {
                progressDialog.dismiss();
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    BankListResponse resource = response.body();
                    // Same logout flow as in fetchOperators when the server answers with error
                    // "9".
                    if (resource.error.equals("9")) {
                        final Dialog errorDialog = new Dialog(getActivity());
                        errorDialog.setContentView(R.layout.auth_error);
                        errorDialog.setCanceledOnTouchOutside(false);
                        errorDialog.setCancelable(false);
                        TextView error = errorDialog.findViewById(R.id.error);
                        Button error_button = errorDialog.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        error_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent intent = new Intent(getActivity(), Login.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        errorDialog.show();
                        errorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        return;
                    }
                    if (resource.error.equals("0")) {
                        banks = resource.bankList;
                        // Names are added in list order, so spinner position i shows banks.get(i).
                        ArrayList<String> bankNames = new ArrayList<>();
                        if (banks != null) {
                            for (int i = 0; i < banks.size(); i++) {
                                bankNames.add(banks.get(i).bankName);
                            }
                            if (banks != null) {
                                ArrayAdapter<String> adapterBank = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, bankNames);
                                binding.fundSpinner2.setAdapter(adapterBank);
                                binding.fundSpinner2.setSelection(0);
                            }
                        }
                        // Registered even when the list is null. The initial selection report sets
                        // selectedBankId from the first bank.
                        binding.fundSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                selectedBankId = banks.get(position).bankId;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // Any non-zero, non-"9" code shows the server message anchored to the
                        // operator spinner.
                        Snackbar.make(binding.spinner, resource.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BankListResponse> call, Throwable t) {
                // Dismisses the progress dialog before the activity check, so it never stays on
                // screen.
                progressDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Called by RadioAdapter with the tapped item's name. Mobile and DTH reconfigure the shared
     * form and reload operators; Gas and Electricity open a separate activity.
     */
    @Override
    public void onSelected(String service) {

        if (service.equals("Mobile Recharge")) {
            // Mobile shows the browse, "or" and plan links and hides DTH info; DTH does the
            // reverse.
            binding.browserText.setVisibility(View.VISIBLE);
            binding.orText.setVisibility(View.VISIBLE);
            binding.planText.setVisibility(View.VISIBLE);
            binding.dthInfoText.setVisibility(View.GONE);
            currentService = service;
            binding.radioGroup.setVisibility(View.VISIBLE);
            binding.mobileNumber.setHint("Mobile Number");
            binding.mobileNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_android_orange_24dp, 0, R.drawable.ic_contacts_black_24dp, 0);
            // The inputs are cleared so a number typed for another service is not submitted.
            binding.mobileNumber.getText().clear();
            binding.amountField.getText().clear();
            // Prepaid is checked before fetchOperators so that the request asks for PREPAID
            // operators.
            binding.prepaidRadio.setChecked(true);
            fetchOperators();
        } else if (service.equals("DTH Recharge")) {
            binding.browserText.setVisibility(View.GONE);
            binding.orText.setVisibility(View.GONE);
            binding.planText.setVisibility(View.GONE);
            binding.dthInfoText.setVisibility(View.VISIBLE);
            currentService = service;
            // DTH hides the prepaid/postpaid radios, because its operator list does not depend on
            // them.
            binding.radioGroup.setVisibility(View.GONE);
            binding.mobileNumber.setHint("DTH Id");
            binding.mobileNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dish, 0, 0, 0);
            // The fetch is asynchronous, so the fields below are cleared before its response
            // arrives. The hidden prepaid radio keeps its checked state, so the response's prepaid
            // branch still applies.
            fetchOperators();
            binding.mobileNumber.getText().clear();
            binding.amountField.getText().clear();
        } else if (service.equals("Gas")) {
            // serviceIndex is static and is set before the activity starts.
            serviceIndex = 0;
            startActivity(new Intent(getActivity(), Gas_Electricity.class));
        } else if (service.equals("Electricity")) {
            serviceIndex = 1;
            startActivity(new Intent(getActivity(), Gas_Electricity.class));
        }
    }

    /**
     * Handles the contact picker started by the touch handler with request code 1. It writes the
     * first phone number of the picked contact into the number field.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 1 && data != null) {
            Uri contactData = data.getData();
            // managedQuery hands the cursor's lifecycle to the activity, so only the second cursor
            // is closed here.
            Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // Phones are filtered by the contact's _ID. For a contact with several numbers,
                // only the first row is used.
                Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                if (phones.moveToFirst()) {
                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    binding.mobileNumber.setText(phoneNumber);
                }
                // Closed whether or not a row was found.
                phones.close();
            }
        }
    }

    /**
     * Each tab click highlights its own label with orange_curve and resets the other two to
     * layout_curve. It then swaps the grid adapter to that tab's arrays and shows only that tab's
     * card.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dmr:
                binding.dmrText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
                binding.rechText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                binding.fundText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                gridAdapter = new RadioAdapter(getActivity(), transferNames, transferIcons, Services.this);
                binding.grid.setAdapter(gridAdapter);
                // The arrow slide animations run only when the money transfer tab opens.
                slideLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left);
                rightArrow.startAnimation(slideLeftAnim);
                slideRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right);
                leftArrow.startAnimation(slideRightAnim);
                binding.rechargeCard.setVisibility(View.GONE);
                binding.fundCard.setVisibility(View.GONE);
                binding.moneyLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rech:
                binding.rechText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
                binding.dmrText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                binding.fundText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                gridAdapter = new RadioAdapter(getActivity(), serviceNames, serviceIcons, Services.this);
                binding.grid.setAdapter(gridAdapter);
                binding.rechargeCard.setVisibility(View.VISIBLE);
                binding.fundCard.setVisibility(View.GONE);
                binding.moneyLayout.setVisibility(View.GONE);
                break;
            case R.id.fund:
                binding.fundText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
                binding.rechText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                binding.dmrText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                gridAdapter = new RadioAdapter(getActivity(), requestNames, requestIcons, Services.this);
                binding.grid.setAdapter(gridAdapter);
                binding.rechargeCard.setVisibility(View.GONE);
                binding.fundCard.setVisibility(View.VISIBLE);
                binding.moneyLayout.setVisibility(View.GONE);

                // A fresh adapter is set each time the tab opens, and selection starts on the
                // "Select Mode" placeholder.
                ArrayAdapter<String> adapterMode = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, paymentModes);
                binding.fundSpinner1.setAdapter(adapterMode);
                binding.fundSpinner1.setSelection(0);
                binding.fundSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The text is read from the spinner, not from the index, so it must match
                        // the literal in paymentModes.
                        String mode = binding.fundSpinner1.getSelectedItem().toString();
                        if (mode.equals("Select Mode")) {
                            // The placeholder is stored as is so that fundSubmit can detect it and
                            // reject the request.
                            paymentMode = "Select Mode";
                            Snackbar.make(binding.spinner, "Please select a payment mode!", Snackbar.LENGTH_LONG).show();
                        } else {
                            paymentMode = mode;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // userType picks the second radio's label. A Distributor sees "Master", a Retailer
                // sees "Distributor", and any other type gets the radio hidden. Only the
                // capitalised and lower-case spellings match.
                if (userType.equals("Distributor") || userType.equals("distributor")) {
                    binding.distributorRadio.setText("Master");
                } else if (userType.equals("Retailer") || userType.equals("retailer")) {
                    binding.distributorRadio.setText("Distributor");
                } else {
                    binding.distributorRadio.setVisibility(View.GONE);
                }
                // Reset to Admin each time the tab opens, and the bank list is fetched for it.
                memberType = "Admin";
                fetchBanks();
                binding.fundRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps the checked radio to the member type sent to the server. If the
                        // distributor radio is checked but userType matches neither case,
                        // memberType keeps its old value.
                        if (binding.adminRadio.isChecked()) {
                            memberType = "Admin";
                        } else if (binding.distributorRadio.isChecked()) {
                            if (userType.equals("Distributor") || userType.equals("distributor")) {
                                memberType = "Master";
                            } else if (userType.equals("Retailer") || userType.equals("retailer")) {
                                memberType = "Distributor";
                            }
                        }
                        // The bank list is refetched on every change, because the banks depend on
                        // memberType.
                        fetchBanks();
                    }
                });
                break;
            // Only the three tab labels register this listener, so this branch is reached only by
            // another view with it.
            default:
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inflates the binding, reads the arguments and preferences, builds the default recharge grid,
     * and wires every button. It then schedules the first operator fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_services, container, false);
        View v = binding.getRoot();

        // The arrows, money input and submit button sit inside the included moneyLayout and are
        // found by id.
        rightArrow = binding.moneyLayout.findViewById(R.id.rightarrow);
        leftArrow = binding.moneyLayout.findViewById(R.id.leftarrow);

        operatorSpinner = binding.spinner;

        // Sets the title shown by the host Dashboard through its static titleView.
        Dashboard.titleView.setText(R.string.app_name);

        // Reads the "mobile_number", "amount" and "opPosition" keys, which the prepaid fetch later
        // restores.
        arguments = getArguments();
        if (arguments != null) {
            argMobileNumber = arguments.getString("mobile_number");
            argAmount = arguments.getString("amount");
            argOpPosition = arguments.getString("opPosition");
        }

        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // A missing key gives null, which is then passed as the token to every request.
        userToken = prefs.getString("user_token", null);
        userType = prefs.getString("user_type", null);

        binding.grid.setHasFixedSize(true);
        // Two columns, so the four recharge services fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        binding.grid.setLayoutManager(gridLayoutManager);
        binding.grid.setItemAnimator(new DefaultItemAnimator());

        // The grid starts with the recharge items to match the highlighted recharge label.
        gridAdapter = new RadioAdapter(getActivity(), serviceNames, serviceIcons, Services.this);
        binding.grid.setAdapter(gridAdapter);

        binding.rechText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
        binding.dmrText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
        binding.fundText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
        binding.rechText.setOnClickListener(this);
        binding.dmrText.setOnClickListener(this);
        binding.fundText.setOnClickListener(this);

        mobileInput = binding.moneyLayout.findViewById(R.id.enter_mobile);
        submitButton = binding.moneyLayout.findViewById(R.id.submit_mobile);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so a number of only spaces counts as empty. No length check
                // is made here.
                String number = mobileInput.getText().toString().trim();
                if (number.equals("")) {
                    Snackbar.make(binding.spinner, "Please enter valid phone number", Snackbar.LENGTH_LONG).show();
                } else {
                    // The number is stored in the static remitterMobile before
                    // MoneyTransferProfile starts.
                    remitterMobile = number;
                    startActivity(new Intent(getActivity(), MoneyTransferProfile.class));
                }
            }
        });

        // Waits 500 ms before loading operators. It loads only if prepaid is checked at that
        // moment, and does nothing if the fragment has detached by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) return;
                if (binding.prepaidRadio.isChecked()) {
                    binding.browserText.setVisibility(View.VISIBLE);
                    binding.orText.setVisibility(View.VISIBLE);
                    binding.planText.setVisibility(View.VISIBLE);
                    fetchOperators();
                }
            }
        }, 500);

        // A click on a radio button checks it before calling this listener, so fetchOperators sees
        // the new state and asks for PREPAID.
        binding.prepaidRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.browserText.setVisibility(View.VISIBLE);
                binding.orText.setVisibility(View.VISIBLE);
                binding.planText.setVisibility(View.VISIBLE);
                fetchOperators();
            }
        });

        // Postpaid hides the browse and plan links and reloads the operators as POSTPAID.
        binding.postpaidRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.browserText.setVisibility(View.GONE);
                binding.orText.setVisibility(View.GONE);
                binding.planText.setVisibility(View.GONE);
                fetchOperators();
            }
        });

        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The && stops at the first empty field, so only that field gets the error and the
                // focus.
                if (isFilled(binding.mobileNumber) && isFilled(binding.amountField)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.create();
                    builder.setTitle("Confirm!");
                    BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.moneytransfer);
                    Bitmap iconBitmap = drawable.getBitmap();
                    // The confirm icon is scaled to 80×80 pixels with filtering.
                    Bitmap bitmap = Bitmap.createScaledBitmap(iconBitmap, 80, 80, true);
                    builder.setIcon(new BitmapDrawable(getResources(), bitmap));
                    builder.setMessage("Are you sure you want recharge of ₹" + binding.amountField.getText().toString().trim() + " at this No. "
                            + binding.mobileNumber.getText().toString().trim() + "?");
                    builder.setCancelable(true);
                    // Alert buttons dismiss the dialog on their own, so "No" leaves the form as it
                    // is.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            builder.setCancelable(true);
                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The amount is checked again because the text may have changed while
                            // the dialog was open.
                            if (binding.amountField.getText().toString().trim().length() > 0) {
                                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                                progressDialog.setMessage("Please wait...");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();
                                // Sends the token, the operatorCode last reported by the spinner,
                                // the trimmed amount, the trimmed number and the fixed "19"
                                // argument.
                                Call<StatusResponse> rechargeCall = ApiClient.createApi().prepaid_recharge_callback(userToken, operatorCode,
                                        binding.amountField.getText().toString().trim(), binding.mobileNumber.getText().toString().trim(), "19");
                                rechargeCall.enqueue(new Callback<StatusResponse>() {
                                    @Override
                                    public final void onFailure(Call<StatusResponse> call, Throwable t) {
                                        progressDialog.dismiss();
                                        if (getActivity() == null) return;
                                        Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public final void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                                        // Both fields are cleared on any response, successful or
                                        // not, before the detach check.
                                        binding.amountField.getText().clear();
                                        binding.mobileNumber.getText().clear();
                                        progressDialog.dismiss();
                                        if (getActivity() == null) return;
                                        if (response.isSuccessful()) {
                                            StatusResponse data = response.body();
                                            final Dialog rechargeDialog;
                                            // Error "9" builds the logout dialog, another non-zero
                                            // code shows a snackbar and returns, and "0" builds
                                            // the success dialog.
                                            if (data.error.equals("9")) {
                                                rechargeDialog = new Dialog(getActivity());
                                                rechargeDialog.setContentView(R.layout.auth_error);
                                                rechargeDialog.setCanceledOnTouchOutside(false);
                                                rechargeDialog.setCancelable(false);
                                                TextView error_response = rechargeDialog.findViewById(R.id.error);
                                                final Button resetButton = rechargeDialog.findViewById(R.id.error_button);
                                                error_response.setText(response.body().message.toString());
                                                resetButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public final void onClick(View v) {
                                                        Services.this.prefs = Services.this.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edt = Services.this.prefs.edit();
                                                        edt.clear();
                                                        edt.apply();
                                                        edt.commit();
                                                        Intent in = new Intent(Services.this.getActivity(), Login.class);
                                                        Services.this.startActivity(in);
                                                        Services.this.getActivity().finish();
                                                    }
                                                });
                                            } else if (!data.error.equals("0")) {
                                                Snackbar.make(binding.spinner, data.message, Snackbar.LENGTH_LONG).show();
                                                return;
                                            } else {
                                                // ContextThemeWrapper applies the DialogSlideAnim
                                                // style. The transparent window background lets the
                                                // layout's own shape show.
                                                rechargeDialog = new Dialog(new ContextThemeWrapper(getActivity(), R.style.DialogSlideAnim));
                                                rechargeDialog.setContentView(R.layout.recharge_dialoge);
                                                rechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                rechargeDialog.getWindow().setGravity(Gravity.CENTER);
                                                rechargeDialog.setCanceledOnTouchOutside(false);
                                                rechargeDialog.findViewById(R.id.response);
                                                Button againrecharge = rechargeDialog.findViewById(R.id.another_Recharge);
                                                Button processed = rechargeDialog.findViewById(R.id.processed);
                                                againrecharge.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public final void onClick(View view) {
                                                        // "Another recharge" dismisses the dialog before
                                                        // opening Dashboard; "processed" opens Dashboard
                                                        // directly.
                                                        rechargeDialog.dismiss();
                                                        Intent i = new Intent(Services.this.getActivity(), Dashboard.class);
                                                        Services.this.startActivity(i);
                                                    }
                                                });
                                                processed.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public final void onClick(View v) {
                                                        Intent i = new Intent(Services.this.getActivity(), Dashboard.class);
                                                        Services.this.startActivity(i);
                                                    }
                                                });
                                            }
                                            // Shared by the "9" and "0" branches. The layout is
                                            // set after show() so the width applies.
                                            rechargeDialog.show();
                                            rechargeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                        }
                                    }
                                });
                            } else {
                                Snackbar.make(binding.spinner, "Please enter valid recharge amount", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                    builder.show();
                }
            }

            // Trims before testing, so "  " counts as empty. On failure it sets an inline error
            // and requests focus.
            private boolean isFilled(EditText editText) {
                if (editText.getText().toString().trim().length() > 0) {
                    return true;
                } else {
                    editText.setError("please fill the details...");
                    editText.requestFocus();
                    return false;
                }
            }
        });

        binding.fundSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is trimmed before sending; the reference is sent exactly as typed.
                String amount = binding.fundAmount.getText().toString().trim();
                String reference = binding.fundReference.getText().toString();
                // Checks run in order: mode first, then member type, then the two fields, and only
                // the first failing check is reported.
                if (paymentMode.equals("Select Mode")) {
                    Snackbar.make(binding.spinner, "Please select a payment mode!", Snackbar.LENGTH_LONG).show();
                } else if (memberType.equals("")) {
                    Snackbar.make(binding.spinner, "Please select anyone requested member type!", Snackbar.LENGTH_LONG).show();
                } else if (binding.fundAmount.getText().toString().equals("") || binding.fundReference.getText().toString().equals("")) {
                    Snackbar.make(binding.spinner, "Please fill all the details!", Snackbar.LENGTH_LONG).show();
                } else {
                    if (paymentMode != null && memberType != null && amount != null && reference != null) {
                        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        // Sends selectedBankId from the bank spinner together with the mode and
                        // member type chosen on this tab.
                        Call<StatusCodeResponse> moneyReqCall = ApiClient.createApi().wallet_reqSubmit_callback(userToken, memberType, amount,
                                paymentMode, selectedBankId, reference);
                        moneyReqCall.enqueue(new Callback<StatusCodeResponse>() {
                            @Override
                            public final void onFailure(Call<StatusCodeResponse> call, Throwable t) {
                                progressDialog.dismiss();
                                if (getActivity() == null) return;
                                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public final void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                                progressDialog.dismiss();
                                if (getActivity() == null) return;
                                // The fields are cleared only after the detach check, unlike the
                                // recharge flow.
                                binding.fundReference.getText().clear();
                                binding.fundAmount.getText().clear();
                                if (response.isSuccessful()) {
                                    StatusCodeResponse data = response.body();
                                    final Dialog rechargeDialog;
                                    if (data.error.equals("9")) {
                                        rechargeDialog = new Dialog(getActivity());
                                        rechargeDialog.setContentView(R.layout.auth_error);
                                        rechargeDialog.setCanceledOnTouchOutside(false);
                                        rechargeDialog.setCancelable(false);
                                        TextView error_response = rechargeDialog.findViewById(R.id.error);
                                        final Button resetButton = rechargeDialog.findViewById(R.id.error_button);
                                        error_response.setText(response.body().message.toString());
                                        resetButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                Services.this.prefs = Services.this.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edt = Services.this.prefs.edit();
                                                edt.clear();
                                                edt.apply();
                                                edt.commit();
                                                Intent in = new Intent(Services.this.getActivity(), Login.class);
                                                Services.this.startActivity(in);
                                                Services.this.getActivity().finish();
                                            }
                                        });
                                        rechargeDialog.show();
                                        rechargeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    } else if (data.error.equals("0")) {
                                        AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
                                        ad.setTitle("Message !");
                                        ad.setMessage(data.message);
                                        ad.setIcon(R.drawable.success);
                                        ad.setCanceledOnTouchOutside(true);
                                        // The window animation is set before show() so it applies
                                        // to the dialog's entry.
                                        ad.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                        ad.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (getActivity() == null) return;
                                                Intent i = new Intent(Services.this.getActivity(), Dashboard.class);
                                                Services.this.startActivity(i);
                                            }
                                        }, 300);
                                    } else {
                                        Snackbar.make(binding.spinner, data.message, Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });

        // Touches reset the icons for the current service. On Mobile Recharge, a finger lifted
        // over the right-hand contacts icon opens the contact picker.
        binding.mobileNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentService.equals("Mobile Recharge")) {
                    binding.mobileNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_android_orange_24dp, 0,
                            R.drawable.ic_contacts_black_24dp, 0);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Index 2 is the right drawable. For example, with a right edge at 1000
                        // and a 72-pixel icon, a raw X of 928 or more counts as a tap on the icon.
                        if (event.getRawX() >= binding.mobileNumber.getRight() - binding.mobileNumber.getCompoundDrawables()[2].getBounds().width()) {
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            // Request code 1 is what onActivityResult checks before reading the
                            // contact.
                            startActivityForResult(intent, 1);
                        }
                    }
                } else if (currentService.equals("DTH Recharge")) {
                    binding.mobileNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dish, 0, 0, 0);
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        binding.browserText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.mobileNumber.getText().equals("")) {
                    // The number must be 4 to 14 characters long, counted before trimming.
                    if (binding.mobileNumber.getText().length() >= 4 && binding.mobileNumber.getText().length() <= 14) {
                        // Stored in the static mobileNumber before the state list is requested.
                        mobileNumber = binding.mobileNumber.getText().toString().trim();
                        stateDialog = new Dialog(getActivity());
                        stateDialog.setContentView(R.layout.statelayout);
                        stateList = stateDialog.findViewById(R.id.statelist);
                        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        // Uses the separate plan API client with the fixed argument 1.
                        Call<DataListResponse> stateCall = ApiClient.createPlanApi().statelist(1);
                        stateCall.enqueue(new Callback<DataListResponse>() {
                            @Override
                            public final void onFailure(Call<DataListResponse> call, Throwable t) {
                                progressDialog.dismiss();
                                if (getActivity() == null) return;
                                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public final void onResponse(Call<DataListResponse> call, Response<DataListResponse> response) {
                                progressDialog.dismiss();
                                if (getActivity() == null) return;
                                if (response.isSuccessful()) {
                                    DataListResponse stateResponse = response.body();
                                    if (stateResponse.error.equals("0")) {
                                        // The state names are added in list order, so a tapped
                                        // position indexes the same states entry.
                                        final ArrayList<StateModel> states = stateResponse.data;
                                        List<String> strings_state = new ArrayList<>();
                                        if (states != null) {
                                            for (int i = 0; i < states.size(); i++) {
                                                strings_state.add(states.get(i).stateName);
                                            }
                                            // Each row uses the statename layout and writes the
                                            // name into its stateName text view.
                                            stateList.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.statename, R.id.stateName, strings_state));
                                            stateDialog.show();
                                            stateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                                                    // The form is hidden while BrowserFrag fills
                                                    // serviceframe, and is shown again when the back
                                                    // stack empties.
                                                    Services.this.binding.scrollView.setVisibility(View.GONE);
                                                    Services.stateCode = states.get(pos).stateCode;
                                                    BrowserFrag pay = new BrowserFrag();
                                                    Services.this.fragmentManager = Services.this.getFragmentManager();
                                                    FragmentTransaction fragmentTransaction = Services.this.fragmentManager.beginTransaction();
                                                    // The transaction is added to the back stack, so
                                                    // Back removes BrowserFrag and fires the listener
                                                    // below.
                                                    fragmentTransaction.replace(R.id.serviceframe, pay, "d").addToBackStack(null);
                                                    fragmentTransaction.commit();
                                                    // Shares backStackWatched with the plan link, so at
                                                    // most one listener restores the form and title.
                                                    if (Services.this.fragmentManager != null && !Services.this.backStackWatched) {
                                                        Services.this.backStackWatched = true;
                                                        Services.this.fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                                                            @Override
                                                            public final void onBackStackChanged() {
                                                                if (Services.this.fragmentManager.getBackStackEntryCount() == 0) {
                                                                    Dashboard.titleView.setText(R.string.app_name);
                                                                    Services.this.binding.scrollView.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        });
                                                    }
                                                    Services.this.stateDialog.dismiss();
                                                }
                                            });
                                        }
                                        // Returning here means the snackbar below shows only when
                                        // the error is not "0".
                                        return;
                                    }
                                    Snackbar.make(binding.spinner, "Somthing going wrong!", Snackbar.LENGTH_LONG).show();
                                }
                            }
                        });
                        // Runs right after the enqueue, before the dialog is shown in the
                        // response, and sizes it to the full screen.
                        stateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    } else {
                        Snackbar.make(binding.spinner, "Please enter valid phone number", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(binding.spinner, "Please enter valid phone number", Snackbar.LENGTH_LONG).show();
                }

            }
        });

        binding.planText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.mobileNumber.getText().equals("")) {
                    // The bounds together require exactly 10 characters.
                    if (binding.mobileNumber.getText().length() >= 10 && binding.mobileNumber.getText().length() <= 10) {
                        // Only these three operator codes have the offers screen; any other code
                        // gets the snackbar below.
                        if (operatorCode.equals("2") || operatorCode.equals("6") || operatorCode.equals("23")) {
                            binding.scrollView.setVisibility(View.GONE);
                            Fragment fragment = new RofferFragmnet();
                            Bundle args = new Bundle();
                            // The keys passed to RofferFragmnet are "mobile_number",
                            // "operator_code" and "operator_postion", spelled exactly as the
                            // fragment must read them.
                            args.putString("mobile_number", binding.mobileNumber.getText().toString());
                            args.putString("operator_code", String.valueOf(operatorCode));
                            args.putString("operator_postion", operatorPosition);
                            fragment.setArguments(args);
                            fragmentManager = getFragmentManager();
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.replace(R.id.serviceframe, fragment, "d").addToBackStack(null);
                            ft.commit();
                            // The same one-time listener guard as the browse-plans path, so the
                            // two paths never register a second listener.
                            if (fragmentManager != null && !backStackWatched) {
                                backStackWatched = true;
                                fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                                    @Override
                                    public void onBackStackChanged() {
                                        if (fragmentManager.getBackStackEntryCount() == 0) {
                                            Dashboard.titleView.setText(R.string.app_name);
                                            binding.scrollView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        } else {
                            Snackbar.make(binding.spinner, "This service not available for this operator!", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(binding.spinner, "Please enter valid phone number", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(binding.spinner, "Please enter valid phone number", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        binding.dthInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.mobileNumber.getText().toString().trim().equals("")) {
                    // An empty ID is rejected; otherwise the length, counted before trimming, must
                    // be at most 12 characters.
                    if (binding.mobileNumber.getText().length() <= 12) {
                        dthId = binding.mobileNumber.getText().toString().trim();
                        // A new dialog and fresh view references are made on each click, so the
                        // rows start from the layout's visibility.
                        dthInfoDialog = new Dialog(getActivity());
                        dthInfoDialog.setContentView(R.layout.dthinfo);

                        dthRow1 = dthInfoDialog.findViewById(R.id.l1);
                        dthRow2 = dthInfoDialog.findViewById(R.id.l2);
                        dthRow3 = dthInfoDialog.findViewById(R.id.l3);
                        dthRow4 = dthInfoDialog.findViewById(R.id.l4);
                        dthRow5 = dthInfoDialog.findViewById(R.id.l5);
                        dthRow6 = dthInfoDialog.findViewById(R.id.l6);
                        dthRow7 = dthInfoDialog.findViewById(R.id.l7);
                        dthRow8 = dthInfoDialog.findViewById(R.id.l8);
                        dthRow9 = dthInfoDialog.findViewById(R.id.l9);
                        dthRow10 = dthInfoDialog.findViewById(R.id.l10);
                        dthRow11 = dthInfoDialog.findViewById(R.id.l11);

                        dthTitleView = dthInfoDialog.findViewById(R.id.dthTitle);
                        dthIdView = dthInfoDialog.findViewById(R.id.dthid);
                        dthNameView = dthInfoDialog.findViewById(R.id.dthname);
                        dthMobileView = dthInfoDialog.findViewById(R.id.dthmobile);
                        dthBalanceView = dthInfoDialog.findViewById(R.id.dthbalance);
                        dthMonthlyView = dthInfoDialog.findViewById(R.id.dthmonthly);
                        dthExpiryView = dthInfoDialog.findViewById(R.id.dthexpiry);
                        dthAddressView = dthInfoDialog.findViewById(R.id.dthaddress);
                        dthCityView = dthInfoDialog.findViewById(R.id.dthcity);
                        dthDistrictView = dthInfoDialog.findViewById(R.id.dthdistrict);
                        dthStateView = dthInfoDialog.findViewById(R.id.dthstate);
                        dthPinView = dthInfoDialog.findViewById(R.id.dthpin);

                        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        // Sends the static loginId and loginPassword from BrowserFrag, the entered
                        // ID and the operatorCode from the spinner.
                        Call<GenericResponse> infoCall = ApiClient.createPlanApi().dthcallbackInfo(BrowserFrag.loginId, BrowserFrag.loginPassword, dthId, operatorCode);
                        infoCall.enqueue(new Callback<GenericResponse>() {
                            @Override
                            public final void onFailure(Call<GenericResponse> call, Throwable t) {
                                progressDialog.dismiss();
                                if (getActivity() == null) return;
                                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public final void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                                // A non-2xx response becomes an HttpException and goes to
                                // onFailure, so it gets the same dismissal and toast.
                                if (!response.isSuccessful()) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                progressDialog.dismiss();
                                if (getActivity() == null) return;
                                GenericResponse data = response.body();
                                // Any other result dismisses the progress dialog without showing
                                // anything.
                                if (data.error.equals("0") && data.data != null) {
                                    CustomerProfile customer = data.data;
                                    // Each non-null field reveals its row. City uses row 11 while
                                    // district, state and pin use rows 8 to 10, following the
                                    // layout's ids, not the field order.
                                    if (customer.accountCode != null) {
                                        dthRow1.setVisibility(View.VISIBLE);
                                        dthIdView.setText(customer.accountCode);
                                    }
                                    if (customer.name != null) {
                                        dthRow2.setVisibility(View.VISIBLE);
                                        dthNameView.setText(customer.name);
                                    }
                                    if (customer.mobileNumber != null) {
                                        dthRow3.setVisibility(View.VISIBLE);
                                        dthMobileView.setText(String.valueOf(customer.mobileNumber));
                                    }
                                    if (customer.balance != null) {
                                        dthRow4.setVisibility(View.VISIBLE);
                                        dthBalanceView.setText(customer.balance);
                                    }
                                    if (customer.monthlyLimit != null) {
                                        dthRow5.setVisibility(View.VISIBLE);
                                        dthMonthlyView.setText(customer.monthlyLimit);
                                    }
                                    if (customer.nextRechargeDate != null) {
                                        dthRow6.setVisibility(View.VISIBLE);
                                        dthExpiryView.setText(String.valueOf(customer.nextRechargeDate));
                                    }
                                    if (customer.address != null) {
                                        dthRow7.setVisibility(View.VISIBLE);
                                        dthAddressView.setText(String.valueOf(customer.address));
                                    }
                                    if (customer.city != null) {
                                        dthRow11.setVisibility(View.VISIBLE);
                                        dthCityView.setText(String.valueOf(customer.city));
                                    }
                                    if (customer.district != null) {
                                        dthRow8.setVisibility(View.VISIBLE);
                                        dthDistrictView.setText(String.valueOf(customer.district));
                                    }
                                    if (customer.state != null) {
                                        dthRow9.setVisibility(View.VISIBLE);
                                        dthStateView.setText(String.valueOf(customer.state));
                                    }
                                    if (customer.pinCode != null) {
                                        dthRow10.setVisibility(View.VISIBLE);
                                        dthPinView.setText(String.valueOf(customer.pinCode));
                                    }
                                    // The dialog is shown only after every available field has
                                    // been filled in.
                                    dthInfoDialog.show();
                                    dthInfoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                }
                            }
                        });
                    } else {
                        Snackbar.make(binding.spinner, "Please enter valid ID number", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(binding.spinner, "Please enter valid ID number", Snackbar.LENGTH_LONG).show();
                }

            }
        });
        // Returns the binding's root, which holds every view wired above.
        return v;
    }
}
