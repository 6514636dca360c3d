/*
 * Retrofit service interface that declares the app's server calls, each mapped to an endpoint path
 * relative to the client's base URL. Most methods are form-encoded POSTs that send the session
 * token as the field "Tokenid" alongside their request fields. Three GET methods send an api
 * member id, a password and lookup keys as query parameters instead. Each method returns a Call
 * that the caller enqueues, as Add_Beneficiary does with beneficary_bank_list and add_Beneficiary,
 * and the converter parses the reply into the declared response type. Some paths are shared:
 * Operator is used by two methods and Searchno by three.
 */
package com.sytadex.smurti.recharge;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Sends the credentials as the form fields name and pass and, unlike most calls here, takes no
     * Tokenid.
     */
    @FormUrlEncoded
    @POST("Login")
    Call<LoginResponse> logincallback(@Field("name") String username, @Field("pass") String password);

    @FormUrlEncoded
    @POST("home")
    Call<UserProfile> profileCallback(@Field("Tokenid") String token);

    @POST("Contact")
    Call<DetailsResponse> contact_callback();

    /**
     * Uses the same path and fields as electric_spinner_callback but parses the reply into
     * OperatorResponse; the caller's mode value is the only thing that tells the two requests
     * apart.
     */
    @FormUrlEncoded
    @POST("Operator")
    Call<OperatorResponse> postpaid_spinner_callback(@Field("Tokenid") String token, @Field("mode") String mode);

    /**
     * All amounts and numbers travel as strings. The annotation names are the exact keys the
     * server reads, so renaming a Java parameter is harmless, but changing an annotation string
     * changes the request.
     */
    @FormUrlEncoded
    @POST("Billpay")
    Call<StatusResponse> bill_pay_callback(@Field("Tokenid") String token,
                                            @Field("Operatorcode") String Operatorcode,
                                            @Field("RCAmount") String RCAmount,
                                            @Field("Rechargenumber") String Rechargenumber,
                                            @Field("Billunit") String Billunit,
                                            @Field("Billcycle") String Billcycle,
                                            @Field("CustMobNo") String CustMobNo);

    @FormUrlEncoded
    @POST("Operator")
    Call<OperatorListResponse> electric_spinner_callback(@Field("Tokenid") String token, @Field("mode") String mode);

    @FormUrlEncoded
    @POST("Changepassword")
    Call<StatusCodeResponse> changePassword_callback(@Field("Tokenid") String token, @Field("Oldpass") String oldPassword, @Field("Newpass") String newPassword);

    @FormUrlEncoded
    @POST("SearchRecharge")
    Call<BaseReportResponse> search_recharge_callback(@Field("Tokenid") String token, @Field("MobileNo") String no);

    @FormUrlEncoded
    @POST("SearchRechargeByDate")
    Call<BaseReportResponse> search_recharge_date_callback(@Field("Tokenid") String token, @Field("MobileNo") String no, @Field("Startdate") String sdate, @Field("Enddate") String edate);

    /**
     * Sends its single int as the decimal text of field "i", with no token.
     */
    @FormUrlEncoded
    @POST("PlanCircleCode")
    Call<DataListResponse> statelist(@Field("i") int i);

    /**
     * The query keys, including the spelling "cricle", must match what the server expects; the
     * Java parameter names have no effect on the request.
     */
    @GET("Operatorplan")
    Call<RechargeResponse> browserplan(@Query("apimember_id") String apimember_id, @Query("api_password") String api_password, @Query("cricle") String cricle, @Query("operatorcode") String operatorcode);

    /**
     * Like the other two GET methods, this puts its values in the URL query string rather than in
     * a form body.
     */
    @GET("RofferCheck")
    Call<RechargeStatusResponse> getOffer(@Query("apimember_id") String apimember_id, @Query("api_password") String api_password, @Query("mobile_no") String mobile_no, @Query("operator_code") String operator_code);

    @GET("DTHINFOCheck")
    Call<GenericResponse> dthcallbackInfo(@Query("apimember_id") String apimember_id, @Query("api_password") String api_password, @Query("mobile_no") String mobile_no, @Query("Opcode") String Opcode);

    /**
     * Besides the token, the caller passes a RequestTo value that is sent in the request.
     */
    @FormUrlEncoded
    @POST("BankDetails")
    Call<BankListResponse> banklist_spinner_callback(@Field("Tokenid") String token, @Field("RequestTo") String mode);

    @FormUrlEncoded
    @POST("WalletRequestTOme")
    Call<WalletRequestListResponse> wallet_req_me_callback(@Field("Tokenid") String token);

    @FormUrlEncoded
    @POST("WalletRequestUpdate")
    Call<StatusCodeResponse> wallet_callback(@Field("Tokenid") String token, @Field("WalletReqID") String WalletReqID, @Field("Status") String Status);

    @FormUrlEncoded
    @POST("AddnewBenficiary")
    Call<RemitterResponse> add_Beneficiary(@Field("Tokenid") String token, @Field("Mobileno") String Mobileno, @Field("Beneficiaryname") String Beneficiaryname,
                                              @Field("Account_no") String Account_no,
                                           @Field("remitter_id")String remitter_id,
                                           @Field("IFSC")String ifsc);

    /**
     * Paged report: the page number and page size are ints sent as decimal text, and the same pair
     * of fields appears on RechargeReport and ComplainList.
     */
    @FormUrlEncoded
    @POST("TransactionReport")
    Call<AccountStatementResponse> transaction_history_callback(@Field("Tokenid") String token, @Field("PageNumber") int page, @Field("PageSize") int size);

    @FormUrlEncoded
    @POST("DMTReport")
    Call<MoneyTransferReportResponse> money_transaction_history_callback(@Field("Tokenid") String token);

    @FormUrlEncoded
    @POST("RechargeReport")
    Call<BaseReportResponse> recharge_history_callback(@Field("Tokenid") String token, @Field("PageNumber") int page, @Field("PageSize") int size);

    @FormUrlEncoded
    @POST("ComplainList")
    Call<ReportResponse> complaintlist(@Field("Tokenid") String token, @Field("PageNumber") int page, @Field("PageSize") int size);

    @FormUrlEncoded
    @POST("BookComplain")
    Call<StatusCodeResponse> complaint_callback(@Field("Tokenid") String token, @Field("Txnid") String txnid, @Field("Remark") String remark);

    @FormUrlEncoded
    @POST("RechargeCall")
    Call<StatusResponse> prepaid_recharge_callback(@Field("Tokenid") String token,
                                                    @Field("Operatorcode") String Operatorcode,
                                                    @Field("RCAmount") String RCAmount,
                                                    @Field("Rechargenumber") String Rechargenumber,
                                                    @Field("Crcle") String cricle);

    @FormUrlEncoded
    @POST("MEMBERLIST")
    Call<MemberListResponse> viewMember_callback(@Field("Tokenid") String token);

    @FormUrlEncoded
    @POST("Addmember")
    Call<StatusCodeResponse> addMember_callback(@Field("Tokenid") String token,
                                           @Field("Name") String Name,
                                           @Field("Mobileno") String Mobileno,
                                           @Field("Email") String Email,
                                           @Field("Password") String Password);

    /**
     * Bankid is the only int field here; the amount and reference number go as strings.
     */
    @FormUrlEncoded
    @POST("WalletRequst")
    Call<StatusCodeResponse> wallet_reqSubmit_callback(@Field("Tokenid") String token,
                                                        @Field("RequestTo") String RequestTo,
                                                        @Field("Amount") String Amount,
                                                        @Field("Mode") String Mode,
                                                        @Field("Bankid") int Bankid,
                                                        @Field("RefrenceNo") String RefrenceNo);

    @FormUrlEncoded
    @POST("WalletTopup")
    Call<StatusCodeResponse> top_up_callback(@Field("Tokenid") String token,
                                            @Field("Agent_id") String Agent_id,
                                            @Field("Amount") String Amount);

    @FormUrlEncoded
    @POST("WalletPulout")
    Call<StatusCodeResponse> pul_out_callback(@Field("Tokenid") String token,
                                            @Field("Agent_id") String Agent_id,
                                            @Field("Amount") String Amount);

    @FormUrlEncoded
    @POST("ForgotPass")
    Call<StatusCodeResponse> forgot_callback(@Field("Mobileno") String no);

    @FormUrlEncoded
    @POST("FundRequestList")
    Call<FundListResponse> fund_list_callback(@Field("Tokenid") String token);

    @FormUrlEncoded
    @POST("Creditlist")
    Call<CreditListResponse> credit_list_callback(@Field("Tokenid") String token);

    @FormUrlEncoded
    @POST("Debitlist")
    Call<DebitListResponse> debit_list_callback(@Field("Tokenid") String token);

    @FormUrlEncoded
    @POST("Searchno")
    Call<DetailResponse> search_callback(@Field("Tokenid") String token,
                                         @Field("Mobileno") String Mobileno);

    /**
     * The reply is parsed into a plain Object, so callers get the converter's generic structure
     * rather than a typed model.
     */
    @FormUrlEncoded
    @POST("Registercustomer")
    Call<Object> register_callback(@Field("Tokenid") String token, @Field("Mobileno") String Mobileno, @Field("CustomerName") String CustomerName, @Field("pincode") String pincode);

    /**
     * Takes the beneficiary and remitter ids that add_Beneficiary returns in its RemitterResponse,
     * plus the OTP the user typed.
     */
    @FormUrlEncoded
    @POST("AddBeneficaryVarifyotp")
    Call<RemitterResponse> verify_Otp(@Field("Tokenid") String token, @Field("Mobileno") String Mobileno, @Field("Beneficiaryid") String Beneficiaryid, @Field("Remitterid") String Remitterid, @Field("OTP") String OTP);

    /**
     * Sends only the two ids and no mobile number or OTP.
     */
    @FormUrlEncoded
    @POST("ResendVarifyotp")
    Call<RemitterResponse> reSendverify_Otp(@Field("Tokenid") String token,@Field("Beneficiaryid") String Beneficiaryid, @Field("Remitterid") String Remitterid);

    /**
     * Here the account field is the lowercase "account_no", while moneyTransfer and
     * add_Beneficiary send "Account_no"; form keys are case-sensitive, so each must stay as
     * written.
     */
    @FormUrlEncoded
    @POST("verfyMonytsfer")
    Call<ErrorResponse> verify_money(@Field("Tokenid") String token,
                                     @Field("Mobileno") String Mobileno,
                                     @Field("Beneficiarycode") String Beneficiarycode,
                                     @Field("Beneficiaryname") String Beneficiaryname,
                                     @Field("account_no") String account_no,
                                     @Field("IFSC") String IFSC);

    /**
     * Posts ten form fields; the transfer type and the Reinitiate flag are passed through as
     * strings chosen by the caller.
     */
    @FormUrlEncoded
    @POST("Moneytrasfer")
    Call<SimpleResponse> moneyTransfer(@Field("Tokenid") String token,
                                     @Field("Mobileno") String Mobileno,
                                     @Field("Beneficiarycode") String Beneficiarycode,
                                     @Field("Beneficiaryname") String Beneficiaryname,
                                     @Field("Beneficiarymobile") String Beneficiarymobile,
                                     @Field("Account_no") String Account_no,
                                     @Field("IFSC") String IFSC,
                                     @Field("amount") String amount,
                                     @Field("Transfertype") String Transfertype,
                                        @Field("Reinitiate") String Reinitiate
                                        );

    /**
     * Sends the same request to the same path with the same fields as search_callback and
     * beneficiarylist_call; only the Java name differs.
     */
    @FormUrlEncoded
    @POST("Searchno")
    Call<DetailResponse> remitter_callback(@Field("Tokenid") String token,
                                              @Field("Mobileno") String Mobileno);

    @FormUrlEncoded
    @POST("Searchno")
    Call<DetailResponse> beneficiarylist_call(@Field("Tokenid") String token,
                                           @Field("Mobileno") String Mobileno);

    /**
     * Sends the same ids as ben_delete_verify_Otp but without an OTP field.
     */
    @FormUrlEncoded
    @POST("DeleteBeneficiary")
    Call<RemitterResponse> delete_verify_Otp(@Field("Tokenid") String token,
                                                     @Field("Mobileno") String Mobileno,
                                                     @Field("Beneficiaryid") String Beneficiaryid,
                                                     @Field("Remitterid") String Remitterid);

    /**
     * Add_Beneficiary calls this to fill its bank spinner. It reads the reply's error code,
     * message and banks list, where each BankInfo supplies a display name and an IFSC code.
     */
    @FormUrlEncoded
    @POST("DMRBankList")
    Call<BeneficiaryBankListResponse> beneficary_bank_list(@Field("Tokenid") String token);

    /**
     * Same fields as verify_Otp, including the OTP, but posted to the delete-verification path.
     */
    @FormUrlEncoded
    @POST("BeneficaryDeleteVarifyotp")
    Call<RemitterResponse> ben_delete_verify_Otp(@Field("Tokenid") String token, @Field("Mobileno") String Mobileno, @Field("Beneficiaryid") String Beneficiaryid, @Field("Remitterid") String Remitterid, @Field("OTP") String OTP);



}
