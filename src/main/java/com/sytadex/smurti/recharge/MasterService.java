/*
 * Runs three member-management tabs in one fragment: adding a member, moving wallet balance to or
 * from a chosen member, and sending a wallet top-up request with bank and payment mode. The three
 * header texts route through onClick. It highlights the tapped header, rebuilds the grid adapter
 * with that tab's single title and icon, toggles which of memberCard, walletCard and walletView is
 * visible, and calls loadMembers or loadBanks to fill spinners. Each submit button copies its
 * inputs into shared String fields, checks them, shows a progress dialog and enqueues a Retrofit
 * call. The StatusCodeResponse error code then decides the outcome: "9" logs out to Login, "0"
 * shows a success alert and opens Dashboard after 1100 ms, and any other code shows the server
 * message. Every call sends the token read in onCreateView, so the handlers depend on that method
 * having run first.
 */
package com.sytadex.smurti.recharge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.smurti.recharge.databinding.WalletRechargeBinding;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MasterService extends Fragment implements View.OnClickListener, OnSelectedListener{
    /**
     * Each tab's grid is built from a matching title array and icon array of one entry each;
     * RadioAdapter receives both, so the two arrays of a pair should stay the same length.
     */
    String[] menuTitles = {"Add Member"};
    int[] menuIcons = { R.drawable.add_member };
    String[] walletTitles ={"Wallet"};
    int[] walletIcons = { R.drawable.walllet };
    String[] requestTitles ={"Wallet Request"};
    int[] requestIcons = { R.drawable.wall_req };
    /**
     * Replaced with a new RadioAdapter each time a tab header is tapped, so it always reflects the
     * visible tab.
     */
    RadioAdapter gridAdapter;
    /**
     * Holds the list from the last successful member fetch; operatorSpinner position i maps to
     * index i here, which is how the selection listener finds memberId.
     */
    ArrayList<AgentInfo> members =new ArrayList<>();
    /**
     * Starts at the first tab's title and is updated by onSelected when the grid reports one of
     * the three known titles.
     */
    String currentTab="Add Member";
    /**
     * Preferences file "data"; it supplies user_token and user_type and is cleared completely when
     * the server reports an auth error.
     */
    SharedPreferences prefs;
    WalletRechargeBinding binding;
    EditText nameField, mobileField, emailField, passwordField, amountField, referenceField;
    Button addMemberButton, submitButton;
    SearchableSpinner modeSpinner,bankSpinner;
    ArrayList<BankItem> banks=new ArrayList<>();
    /**
     * token and userType are loaded once in onCreateView. memberType comes from the fund tab and
     * its radio group, memberId from the member spinner and paymentMode from the mode spinner. The
     * text fields are copied in at click time, and the wallet request submit reads all of these
     * together.
     */
    String token, name, mobile, email, password, amount, reference, userType,memberType,memberId,transferAmount,paymentMode;
    /**
     * Index 0 is a placeholder that the mode spinner stores verbatim in paymentMode; the submit
     * handler rejects it by exact string comparison, so its text must match in all three places.
     */
    String[] paymentModes = new String[]{"Select Mode","Cash Deposit", "Cheque Deposit", "Online Transfer(IMPS/NEFT/RTGS)", "ATM Transfer"};
    /**
     * Id of the bank at the bank spinner's selected position; it keeps its previous value,
     * initially 0, until the bank spinner reports a selection.
     */
    int bankId;
    RadioGroup walletRadioGroup;
    RadioButton adminRadio,distributorRadio;
    /**
     * Refers to the most recent pull-out or top-up call started by the pay button and is
     * overwritten on every press.
     */
    Call<StatusCodeResponse> pendingCall;


    /**
     * Inflates the layout, caches widget references and wires every listener; the first tab (Add
     * Member) is the initial state, with its header highlighted and menuTitles in the grid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Read once per view creation; both values are null when the keys are absent, and every
        // API call below sends this token.
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        token = prefs.getString("user_token",null);
        userType=prefs.getString("user_type",null);
        // titleView is a static field on Dashboard, so it must already be assigned when this
        // fragment inflates.
        Dashboard.titleView.setText(R.string.app_name);
        binding= android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_master,container, false);
        final View view=binding.getRoot();
        binding.gridView.setHasFixedSize(true);
        // Two columns, though each tab supplies only one title, so the grid shows a single cell.
        final GridLayoutManager manager=new GridLayoutManager(getActivity(),2);
        binding.gridView.setLayoutManager(manager);
        binding.gridView.setItemAnimator(new DefaultItemAnimator());
        // Passing this as the listener is what routes grid taps to onSelected.
        gridAdapter = new RadioAdapter(getActivity(),menuTitles,menuIcons,this);
        binding.gridView.setAdapter(gridAdapter);

        // The initial highlight matches the Add Member tab; onClick repeats this three-drawable
        // swap for whichever header is tapped.
        binding.rechargeText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
        binding.dmrText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
        binding.fundText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
        // All three headers share this fragment's onClick, which tells them apart by the view ids
        // rech, dmr and fund.
        binding.rechargeText.setOnClickListener(this);
        binding.dmrText.setOnClickListener(this);
        binding.fundText.setOnClickListener(this);

        nameField=binding.addNameEdit;
        mobileField=binding.addMobileEdit;
        emailField=binding.addEmailEdit;
        passwordField=binding.addPasswordEdit;
        addMemberButton=binding.addSubmitButton;

        // The wallet request widgets sit inside the included walletView, so they are looked up by
        // id there instead of through binding fields.
        walletRadioGroup=binding.walletView.findViewById(R.id.radio_wallet);
        adminRadio=binding.walletView.findViewById(R.id.admin);
        distributorRadio=binding.walletView.findViewById(R.id.distrib);

        submitButton=binding.walletView.findViewById(R.id.submit_button);
        modeSpinner =binding.walletView.findViewById(R.id.mode_spinner);
        bankSpinner =binding.walletView.findViewById(R.id.bank_spinner);

        amountField=binding.walletView.findViewById(R.id.amount_wallet);
        referenceField=binding.walletView.findViewById(R.id.refernce_wallet);
        // Checks run in order and only the first failure is reported. For example, mode "Cash
        // Deposit", Admin checked, amount "500" and an empty reference gives "Please fill all the
        // details!".
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                amount=amountField.getText().toString();
                reference=referenceField.getText().toString();
                // paymentMode is assigned by the mode spinner listener that is installed when the
                // fund tab opens.
                if (paymentMode.equals("Select Mode")){
                    Snackbar.make(binding.memberCard, "Please select a payment mode!", Snackbar.LENGTH_LONG).show();
                }
                else if (!adminRadio.isChecked()&&!distributorRadio.isChecked()){
                    Snackbar.make(binding.memberCard, "Please select anyone requested member type!", Snackbar.LENGTH_LONG).show();
                }
                else if (amountField.getText().toString().equals("") || referenceField.getText().toString().equals("")){
                    Snackbar.make(binding.memberCard, "Please fill all the details!", Snackbar.LENGTH_LONG).show();
                }
               else if (paymentMode!=null && memberType!=null && amount!=null && reference!=null){
                   // Modal progress dialog; tapping outside does not close it, and both callbacks
                   // below dismiss it.
                   final ProgressDialog dialog = new ProgressDialog(getActivity());
                   dialog.setMessage("Please wait...");
                   dialog.setCanceledOnTouchOutside(false);
                   dialog.show();
                   // Sends token, member type, amount, mode, bank id and reference; amount and
                   // reference go as typed text.
                   Call<StatusCodeResponse> call = ApiClient.createApi().wallet_reqSubmit_callback(token,memberType, amount, paymentMode, bankId, reference);
                   call.enqueue(new Callback<StatusCodeResponse>() {
                       @Override
                       public void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                           // A non-2xx status is passed to onFailure as an HttpException. That
                           // path dismisses the dialog and shows the same timeout toast as a
                           // network failure, then this method returns.
                           if (!response.isSuccessful()) {
                               onFailure(call, new HttpException(response));
                               return;
                           }
                           // Dismissed before the activity check so the dialog closes even if the
                           // fragment has detached; the early return then skips all UI work.
                           dialog.dismiss();
                           if (getActivity() == null) return;

                           // The amount and reference are cleared for every parsed response,
                           // whatever error code it carries.
                           amountField.getText().clear();
                           referenceField.getText().clear();
                           if (response.isSuccessful()) {
                               StatusCodeResponse statusResponse = response.body();

                               // Code "9" is handled as an expired or invalid session. A dialog
                               // that cannot be cancelled shows the server message, and its only
                               // button leads to logout.
                               if (statusResponse.error.equals("9")){
                                   final Dialog auth_dialog = new Dialog(getActivity());
                                   auth_dialog.setContentView(R.layout.auth_error);
                                   auth_dialog.setCanceledOnTouchOutside(false);
                                   auth_dialog.setCancelable(false);

                                   TextView textView=auth_dialog.findViewById(R.id.error);
                                   Button button=auth_dialog.findViewById(R.id.error_button);
                                   textView.setText(response.body().message.toString());
                                   button.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // Clears every key in "data", not only the token, then
                                           // opens Login and finishes the host activity so the
                                           // user cannot navigate back into this screen.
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
                                   auth_dialog.show();
                                   // Sizing is applied to the shown dialog's window: full width,
                                   // height wrapped to content.
                                   auth_dialog.getWindow().setLayout(Toolbar.LayoutParams.FILL_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
                               }

                              else  if (statusResponse.error.equals("0")){

                                   final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                   alertDialog.setTitle("Message !");
                                   alertDialog.setMessage(statusResponse.message);
                                   alertDialog.setIcon(R.drawable.success);
                                   alertDialog.setCancelable(false);
                                   alertDialog.setCanceledOnTouchOutside(false);
                                   // The custom window animation is set before show so it applies
                                   // to the entrance.
                                   alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                   alertDialog.show();
                                   // Dashboard opens after a fixed 1100 ms so the success message
                                   // is visible briefly. The runnable checks getActivity again
                                   // because the fragment can detach during the delay.
                                   final Handler handler = new Handler();
                                   handler.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (getActivity() == null) return;
                                           Intent intent = new Intent(getActivity(), Dashboard.class);
                                           startActivity(intent);
                                       }
                                   }, 1100);
                               }
                               else {
                                   // Any code other than "9" or "0" shows the server's message
                                   // text.
                                   Snackbar.make(binding.memberCard, statusResponse.message, Snackbar.LENGTH_LONG).show();
                               }
                           }
                       }
                       @Override
                       public void onFailure(Call<StatusCodeResponse> call, Throwable throwable) {
                           // Shared by real network failures and by the HttpException forwarded
                           // from onResponse, so both show the same toast.
                           dialog.dismiss();
                           if (getActivity() == null) return;
                           Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                       }
                   });
               }
            }
        });
        // Both radios reload the member list; the pay button later reads which one is checked to
        // choose the endpoint.
        binding.prepaidRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMembers();
            }
        });
        binding.postpaidRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMembers();
            }
        });

        // Prepaid pulls balance from the member through pul_out_callback, and postpaid tops the
        // member up through top_up_callback. Both send memberId and the typed amount, and nothing
        // is sent when neither radio is checked.
        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is taken as raw text and sent unchanged.
                transferAmount=binding.amountEdit.getText().toString();
                if (binding.prepaidRadio.isChecked()){
                    // memberId is whatever the operator spinner listener in loadMembers last
                    // stored, so a member list must have loaded and reported a selection first.
                    pendingCall=ApiClient.createApi().pul_out_callback(token,memberId,transferAmount);
                    final ProgressDialog progressDialog=new ProgressDialog(getActivity());
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // The callback mirrors the wallet request flow: HTTP errors go to onFailure,
                    // and parsed responses branch on codes "9", "0" and others.
                    pendingCall.enqueue(new Callback<StatusCodeResponse>() {
                        @Override
                        public void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                            if (!response.isSuccessful()) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            progressDialog.dismiss();
                            if (getActivity() == null) return;
                            // The amount is cleared for every parsed response, successful or not.
                            binding.amountEdit.getText().clear();
                            if (response.isSuccessful()){
                                StatusCodeResponse statusResponse=response.body();

                                // Same session-expiry handling as the other forms: show the
                                // message, then clear preferences and go to Login on the button.
                                if (statusResponse.error.equals("9")){
                                    final Dialog auth_dialog = new Dialog(getActivity());
                                    auth_dialog.setContentView(R.layout.auth_error);
                                    auth_dialog.setCanceledOnTouchOutside(false);
                                    auth_dialog.setCancelable(false);

                                    TextView textView=auth_dialog.findViewById(R.id.error);
                                    Button button=auth_dialog.findViewById(R.id.error_button);
                                    textView.setText(response.body().message.toString());
                                    button.setOnClickListener(new View.OnClickListener() {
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
                                    auth_dialog.show();
                                    auth_dialog.getWindow().setLayout(Toolbar.LayoutParams.FILL_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
                                }
                               else if (statusResponse.error.equals("0")){
                                    AlertDialog alertDialog=new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Message !");
                                    alertDialog.setMessage(statusResponse.message);
                                    alertDialog.setIcon(R.drawable.success);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                    alertDialog.show();
                                    final Handler handler=new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            Intent intent=new Intent(getActivity(), Dashboard.class);
                                            startActivity(intent);
                                        }
                                    },1100);
                                }
                                else {
                                    // Anchored on operatorSpinner because memberCard is hidden
                                    // while this tab is shown.
                                    Snackbar.make(binding.operatorSpinner,statusResponse.message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StatusCodeResponse> call, Throwable throwable) {
                            progressDialog.dismiss();
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
                        }
                    });
                }
                else {
                    // The postpaid branch differs from prepaid only in calling top_up_callback;
                    // dialogs, clearing and code handling are the same.
                    if (binding.postpaidRadio.isChecked()){
                        pendingCall=ApiClient.createApi().top_up_callback(token,memberId,transferAmount);
                        final ProgressDialog progressDialog=new ProgressDialog(getActivity());
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        pendingCall.enqueue(new Callback<StatusCodeResponse>() {
                            @Override
                            public void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                                if (!response.isSuccessful()) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                progressDialog.dismiss();
                                if (getActivity() == null) return;
                                binding.amountEdit.getText().clear();
                                if (response.isSuccessful()){
                                    StatusCodeResponse statusResponse=response.body();

                                    // Code "9" here again means logout through the auth_error
                                    // dialog.
                                    if (statusResponse.error.equals("9")){
                                        final Dialog auth_dialog = new Dialog(getActivity());
                                        auth_dialog.setContentView(R.layout.auth_error);
                                        auth_dialog.setCanceledOnTouchOutside(false);
                                        auth_dialog.setCancelable(false);

                                        TextView textView=auth_dialog.findViewById(R.id.error);
                                        Button button=auth_dialog.findViewById(R.id.error_button);
                                        textView.setText(response.body().message.toString());
                                        button.setOnClickListener(new View.OnClickListener() {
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
                                        auth_dialog.show();
                                        auth_dialog.getWindow().setLayout(Toolbar.LayoutParams.FILL_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
                                    }
                                    else if (statusResponse.error.equals("0")){
                                        AlertDialog alertDialog=new AlertDialog.Builder(getActivity()).create();
                                        alertDialog.setTitle("Message !");
                                        alertDialog.setMessage(statusResponse.message);
                                        alertDialog.setIcon(R.drawable.success);
                                        alertDialog.setCancelable(false);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                        alertDialog.show();
                                        final Handler handler=new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() == null) return;
                                                Intent intent=new Intent(getActivity(), Dashboard.class);
                                                startActivity(intent);
                                            }
                                        },1100);
                                    }
                                    else {
                                        // Other codes report the server message next to the member
                                        // spinner.
                                        Snackbar.make(binding.operatorSpinner,statusResponse.message, Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<StatusCodeResponse> call, Throwable throwable) {
                                progressDialog.dismiss();
                                if (getActivity() == null) return;
                                Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

            }
        });

        // Add member form: validates the four fields locally, then sends them with the token to
        // addMember_callback.
        addMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Mobile and email are trimmed; name and password are kept exactly as typed, spaces
               // included.
               name=nameField.getText().toString();
               mobile=mobileField.getText().toString().trim();
               email=emailField.getText().toString().trim();
               password=passwordField.getText().toString();

               // The empty check runs first. The mobile number must then be exactly 10 characters:
               // " 98765 43210 " trims to "98765 43210", which has 11 characters and is rejected.
               if (name.equals("") || mobile.equals("") || email.equals("") || password.equals("")){
                   Snackbar.make(binding.memberCard, "Fill all the details", Snackbar.LENGTH_LONG).show();
               }

               else if (mobile.length()<10 || mobile.length()>10){
                   Snackbar.make(binding.memberCard, "Enter valid mobile number", Snackbar.LENGTH_LONG).show();
               }

               else if (name!=null&&mobile!=null&&email!=null&&password!=null){

                   // The progress dialog stays up until one of the two callbacks dismisses it.
                   final ProgressDialog progressDialog=new ProgressDialog(getActivity());
                   progressDialog.setMessage("Please wait...");
                   progressDialog.setCanceledOnTouchOutside(false);
                   progressDialog.show();

                   // Sends the token plus the four form values in this order.
                   Call<StatusCodeResponse> call=ApiClient.createApi().addMember_callback(token,name,mobile,email,password);
                   call.enqueue(new Callback<StatusCodeResponse>() {
                       @Override
                       public void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                           // HTTP error statuses are forwarded to onFailure so that one place
                           // handles dismissal and the toast.
                           if (!response.isSuccessful()) {
                               onFailure(call, new HttpException(response));
                               return;
                           }
                           progressDialog.dismiss();
                           if (getActivity() == null) return;
                           // All four inputs are cleared for any parsed response, including
                           // rejections.
                           nameField.getText().clear();
                           mobileField.getText().clear();
                           emailField.getText().clear();
                           passwordField.getText().clear();

                           if (response.isSuccessful()){
                               StatusCodeResponse statusResponse=response.body();

                               // Session error: the same forced-logout dialog as the other
                               // requests.
                               if (statusResponse.error.equals("9")){
                                   final Dialog auth_dialog = new Dialog(getActivity());
                                   auth_dialog.setContentView(R.layout.auth_error);
                                   auth_dialog.setCanceledOnTouchOutside(false);
                                   auth_dialog.setCancelable(false);

                                   TextView textView=auth_dialog.findViewById(R.id.error);
                                   Button button=auth_dialog.findViewById(R.id.error_button);
                                   textView.setText(response.body().message.toString());
                                   button.setOnClickListener(new View.OnClickListener() {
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
                                   auth_dialog.show();
                                   auth_dialog.getWindow().setLayout(Toolbar.LayoutParams.FILL_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
                               }
                              else  if (statusResponse.error.equals("0")){
                                   AlertDialog alertDialog=new AlertDialog.Builder(getActivity()).create();
                                   alertDialog.setTitle("Message !");
                                   alertDialog.setMessage(statusResponse.message);
                                   alertDialog.setIcon(R.drawable.success);
                                   alertDialog.setCancelable(false);
                                   alertDialog.setCanceledOnTouchOutside(false);
                                   alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                   alertDialog.show();
                                   final Handler handler=new Handler();
                                   handler.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (getActivity() == null) return;
                                           Intent intent=new Intent(getActivity(), Dashboard.class);
                                           startActivity(intent);
                                       }
                                   },1100);
                               }
                               else {
                                   // Other codes show the server message on the member card.
                                   Snackbar.make(binding.memberCard, statusResponse.message, Snackbar.LENGTH_LONG).show();
                               }
                           }
                       }

                       @Override
                       public void onFailure(Call<StatusCodeResponse> call, Throwable throwable) {
                           progressDialog.dismiss();
                           if (getActivity() == null) return;
                           Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
                       }
                   });
               }

               else {
                   Snackbar.make(binding.memberCard, "Something went wrong!", Snackbar.LENGTH_LONG).show();
               }
            }
        });

        // Returned with all listeners attached; the API calls happen only later, from user
        // actions.
        return view;
    }

    /**
     * Fetches the members for this token and fills operatorSpinner with one entry per member. Each
     * entry is the name directly followed by the mobile with no separator: name "Shop" and mobile
     * "9000000001" give "Shop9000000001".
     */
    private void loadMembers(){
        final ProgressDialog m_progressDialog=new ProgressDialog(getActivity());
        m_progressDialog.setMessage("Please wait...");
        m_progressDialog.setCanceledOnTouchOutside(false);
        m_progressDialog.show();
        // Runs on each radio click and each time the dmr tab opens, so the list and spinner are
        // rebuilt every time.
        Call<MemberListResponse> call= ApiClient.createApi().viewMember_callback(token);
        call.enqueue(new Callback<MemberListResponse>() {
            @Override
            public void onResponse(Call<MemberListResponse> call, Response<MemberListResponse> response) {
                // HTTP errors go through onFailure, which dismisses the dialog and shows the
                // timeout toast.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                m_progressDialog.dismiss();
                if (getActivity() == null) return;
                if (response.isSuccessful()){
                    MemberListResponse memberListResponse=response.body();
                    // Code "9" ends the session through the auth_error dialog, as the submit
                    // handlers do.
                    if (memberListResponse.error.equals("9")){
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        TextView textView=dialog.findViewById(R.id.error);
                        Button button=dialog.findViewById(R.id.error_button);
                        textView.setText(response.body().message.toString());
                        button.setOnClickListener(new View.OnClickListener() {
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
                        dialog.show();
                        dialog.getWindow().setLayout(Toolbar.LayoutParams.FILL_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
                    }
                   else if (memberListResponse.error.equals("0")){
                        // The members field is replaced by the server list; entries are added in
                        // list order, so spinner positions line up with it.
                        members=memberListResponse.members;
                        ArrayList<String> memberRec = new ArrayList<String>();
                        if (members != null) {
                            for (int i = 0; i < members.size(); i++) {
                                AgentInfo info = members.get(i);
                                memberRec.add(info.agentName + info.agentMobile.toString());
                            }
                            if (members != null) {
                                // A plain single-line adapter over the display strings; the ids
                                // stay in members.
                                ArrayAdapter<String> adapter_agent = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, memberRec);
                                binding.operatorSpinner.setAdapter(adapter_agent);
                                // Position 0 is selected so the first member is the default
                                // target.
                                binding.operatorSpinner.setSelection(0);

                            }
                        }
                        // Maps the chosen position back to members.get(i).agentId; it reads the
                        // members field, so it follows the most recent list.
                        binding.operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                memberId=members.get(i).agentId;

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                    else {
                        // Other codes show the server message next to the spinner.
                        Snackbar.make(binding.operatorSpinner, memberListResponse.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberListResponse> call, Throwable t) {
                // Reached for network failures and forwarded HTTP errors alike.
                m_progressDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the banks for the current memberType, so memberType must be set first. The fund tab
     * sets it to "Admin" before calling, and the radio group calls again after each change.
     */
    private void loadBanks(){
        final ProgressDialog m_progressDialog=new ProgressDialog(getActivity());
        m_progressDialog.setMessage("Please wait...");
        m_progressDialog.setCanceledOnTouchOutside(false);
        m_progressDialog.show();
        Call<BankListResponse> call = ApiClient.createApi().banklist_spinner_callback(token,memberType);
        call.enqueue(new Callback<BankListResponse>() {
            @Override
            public void onResponse(Call<BankListResponse> call, Response<BankListResponse> response) {
                // HTTP error statuses are handled by onFailure, the same as in the other requests.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                m_progressDialog.dismiss();
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    BankListResponse bankListResponse = response.body();

                    // Code "9" triggers the logout dialog.
                    if (bankListResponse.error.equals("9")) {
                       final Dialog auth_dialog = new Dialog(getActivity());
                        auth_dialog.setContentView(R.layout.auth_error);
                        auth_dialog.setCanceledOnTouchOutside(false);
                        auth_dialog.setCancelable(false);

                        TextView textView=auth_dialog.findViewById(R.id.error);
                        Button button=auth_dialog.findViewById(R.id.error_button);
                        textView.setText(response.body().message.toString());
                        button.setOnClickListener(new View.OnClickListener() {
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
                        auth_dialog.show();
                        auth_dialog.getWindow().setLayout(Toolbar.LayoutParams.FILL_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
                    }
                   else if (bankListResponse.error.equals("0")) {

                        // banks is replaced by the server list, and spinner positions match its
                        // order, so bankId can be found by index.
                        banks=bankListResponse.bankList;
                        ArrayList<String> list = new ArrayList<>();
                       if (banks != null) {
                           for (int i = 0; i < banks.size(); i++) {
                               BankItem bankItem = banks.get(i);
                               list.add(bankItem.bankName);
                           }
                           if (banks != null) {
                               ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, list);
                               bankSpinner.setAdapter(adapter);
                               // The first bank is preselected as the default.
                               bankSpinner.setSelection(0);

                           }
                       }
                        // Stores the id of the bank at the chosen position; it reads the banks
                        // field, so it tracks the latest list.
                        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                bankId = banks.get(i).bankId;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                    else {
                        // Other codes show the server message.
                        Snackbar.make(binding.memberCard, bankListResponse.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BankListResponse> call, Throwable t) {
                // Dismisses the dialog and shows a toast unless the fragment has detached.
                m_progressDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Called by RadioAdapter through OnSelectedListener; it records the tapped title in currentTab
     * only when it matches one of the three tab titles, and other names leave it unchanged.
     */
    @Override
    public void onSelected(String tabName) {
        if (tabName.equals("Add Member")) {
            currentTab = tabName;

        }else if (tabName.equals("Wallet")){
                    currentTab=tabName;
                }
        else if (tabName.equals("Wallet Request")){
            currentTab=tabName;
        }
    }

    /**
     * Handles the three tab headers: highlights the tapped one, resets the others, swaps the grid
     * adapter and shows only that tab's card.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Add Member tab: only memberCard is visible.
            case R.id.rech:
                binding.rechargeText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
                binding.dmrText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                binding.fundText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                gridAdapter = new RadioAdapter(getActivity(),menuTitles,menuIcons,this);
                binding.gridView.setAdapter(gridAdapter);
                binding.memberCard.setVisibility(View.VISIBLE);
                binding.walletCard.setVisibility(View.GONE);
                binding.walletView.setVisibility(View.GONE);


                break;
            // Wallet transfer tab: only walletCard is visible, defaulting to the prepaid
            // (pull-out) mode.
            case R.id.dmr:
                binding.dmrText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
                binding.rechargeText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                binding.fundText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                gridAdapter = new RadioAdapter(getActivity(),walletTitles,walletIcons,this);
                binding.gridView.setAdapter(gridAdapter);
                // setChecked does not fire the radio's OnClickListener, so the member list is
                // loaded explicitly here.
                binding.prepaidRadio.setChecked(true);
                if (binding.prepaidRadio.isChecked()){
                    loadMembers();
                }
                binding.memberCard.setVisibility(View.GONE);
                binding.walletCard.setVisibility(View.VISIBLE);
                binding.walletView.setVisibility(View.GONE);

                break;

            // Wallet request tab: only walletView is visible. It sets the default member type,
            // loads banks and rebuilds the mode spinner.
            case R.id.fund:
                binding.fundText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
                binding.rechargeText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                binding.dmrText.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                gridAdapter = new RadioAdapter(getActivity(),requestTitles,requestIcons,this);
                binding.gridView.setAdapter(gridAdapter);

                binding.memberCard.setVisibility(View.GONE);
                binding.walletCard.setVisibility(View.GONE);
                binding.walletView.setVisibility(View.VISIBLE);
                // Admin is checked by default. Users whose type is "Distributor" or "distributor"
                // see the second radio relabelled "Master", and other users have it hidden;
                // memberType starts as "Admin" either way.
                adminRadio.setChecked(true);
                if (userType.equals("Distributor")||userType.equals("distributor")){

                    distributorRadio.setText("Master");
                    memberType="Admin";
                }
                else {
                    distributorRadio.setVisibility(View.GONE);
                    memberType="Admin";
                }
                // Called after memberType is assigned because the bank request sends it.
                loadBanks();
                // Rebuilt on each visit with the placeholder at index 0 selected.
                ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, paymentModes);
                modeSpinner.setAdapter(adapter);
                modeSpinner.setSelection(0);
                modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reads the selected item's text rather than the position; picking the
                        // placeholder stores it and shows a warning at once.
                        String mode=modeSpinner.getSelectedItem().toString();
                        if (mode.equals("Select Mode")){
                            paymentMode="Select Mode";
                        Snackbar.make(binding.memberCard, "Please select a payment mode!", Snackbar.LENGTH_LONG).show();
                        }
                        else {
                            paymentMode=mode;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // When the radio selection changes, memberType becomes "Admin" for the first
                // radio. It becomes "Master" only for distributor users with the second radio
                // checked, and otherwise keeps its previous value. Banks are then reloaded for the
                // resulting type.
                walletRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {


                        if (adminRadio.isChecked()){
                            memberType="Admin";

                        }
                        else if (distributorRadio.isChecked() && (userType.equals("Distributor")||userType.equals("distributor"))){
                            memberType="Master";

                        }
                         loadBanks();
                    }
                });

                break;
            // Reached only for views other than the three headers registered in onCreateView.
            default:
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }
}
