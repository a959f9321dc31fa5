/*
 * Form for adding a bank card. While the card number is typed, its first six digits are used to
 * fill in the bank name label. Either dialog can also set that label or the certificate label by
 * hand. On submit, verifyParam checks the card number, real name, ID number and phone, in that
 * order. Only if all pass does addBank send them, with the label text as the bank name, to the
 * craftsman service under the cached user's uid. The screen closes when the server reports code
 * "1".
 */
package com.zf.craftsman.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.Result;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.BankInfo;
import com.zf.craftsman.utils.Validator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBankcardActivity extends AppCompatActivity {

    /**
     * Also used as the items of the bank type dialog, so a dialog index maps straight into this
     * array.
     */
    String[] mBankcardItems = BankInfo.bankName;
    String[] mCertificateItems = {"身份证"};

    String mBankcard = "";
    String mCertificate = "";

    /**
     * Return codes of verifyParam, one for each field that can fail.
     */
    private static final int LOCAL_VERIFY_SUCESS = 0;
    private static final int CARDNUM_ERROR = 1;
    private static final int IDCARD_ERROR = 2;
    private static final int READ_NAME_ERROR = 3;
    private static final int BANK_NAME_ERROR = 4;
    private static final int PHONE_NUM_ERROR = 5;

    @BindView(R.id.bankcard_type_tx)
    TextView mBnkcardTypeTx;
    @BindView(R.id.certificate_tx)
    TextView mCertificateTx;
    @BindView(R.id.card_num)
    EditText cardNumET;
    @BindView(R.id.real_name)
    EditText readNameET;
    @BindView(R.id.id_card)
    EditText idCardET;
    @BindView(R.id.phone_num)
    EditText phoneNumET;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_add_bankcard);
        ButterKnife.bind(this);
        cardNumET.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            public void afterTextChanged(Editable s) {

                // The lookup runs only once six or more characters are present and always uses the
                // first six. For "62284812", getNameOfBank receives ['6','2','2','8','4','8'] with
                // offset 0. Shorter input leaves the label as it was.
                int huoqu = cardNumET.getText().toString().length();
                if(huoqu >= 6){
                    String huoqucc = cardNumET.getText().toString();
                    String bankName = BankInfo.getNameOfBank(huoqucc.substring(0,6).toCharArray(),0);
                    mBnkcardTypeTx.setText(bankName);
                }
            }
        });
    }

    @OnClick({R.id.left_bt,R.id.select_bankcard_type_ll, R.id.add_certificate_type_ll,R.id.add_bank_button})
    public void onclick(View actionView) {
        switch (actionView.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.select_bankcard_type_ll:
                showBankcardType();
                break;
            case R.id.add_certificate_type_ll:
                showCertificateType();
                break;
            case R.id.add_bank_button:
                verifyParam();
                break;
        }
    }

    /**
     * Checks stop at the first failure. Only that field gets an error message, and its code is
     * returned. For example, a valid card number with an empty name gives READ_NAME_ERROR (3), and
     * the ID and phone are not checked.
     */
    private int verifyParam(){
        int type = LOCAL_VERIFY_SUCESS;

        String cardNum = cardNumET.getText().toString();
        boolean check = Validator.checkBankCard(cardNum);

        if(!TextUtils.isEmpty(cardNum) && check){
                String readName = readNameET.getText().toString();
                if(!TextUtils.isEmpty(readName) && Validator.isChinese1(readName)){
                        String idCard = idCardET.getText().toString();
                        if(!TextUtils.isEmpty(idCard) && Validator.isIDCard(idCard)){
                                String phone = phoneNumET.getText().toString();
                                if(!TextUtils.isEmpty(phone) &&  Validator.checkPhone(phone) ){
                                    // The bank name comes from the label, so it is whatever the
                                    // prefix lookup or the dialog set last.
                                    addBank(cardNum,idCard,readName,phone,mBnkcardTypeTx.getText().toString());
                                }else{
                                    phoneNumET.setError("电话号码错误");
                                    type = PHONE_NUM_ERROR;
                                }
                        }else{
                            idCardET.setError("身份证错误");
                            type = IDCARD_ERROR;
                        }
                }else{
                    readNameET.setError("真实名称错误");
                    type = READ_NAME_ERROR;
                }
        }else{
            cardNumET.setError("卡号错误");
            type = CARDNUM_ERROR;
        }
        return type;
    }

    private void addBank(String cardNum, String idCard, String readName, String phone,
                         String bankName) {
        // Needs a logged-in user in Cache, because getUser() is dereferenced here.
        String uid = Cache.getInstance(this).getUser().getUid();
        Api.getCraftsmanService(this)
                .addBank(uid, readName, idCard, bankName, cardNum, phone)
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        // A response code outside 2xx counts as failure. A successful response
                        // whose body code is not "1" shows nothing and leaves the form open.
                        if(!response.isSuccessful()){
                            Toast.makeText(AddBankcardActivity.this,"添加银行卡失败",Toast.LENGTH_SHORT).show();
                        }else if ("1".equals(response.body().getCode())) {
                            Toast.makeText(AddBankcardActivity.this,"添加银行卡成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Toast.makeText(AddBankcardActivity.this,"添加银行卡失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void showBankcardType(){
        showSingleChoice("请选择银行卡类型", mBankcardItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped position in mBankcardItems, the same array given to the
                // dialog.
                mBankcard = mBankcardItems[which];
                mBnkcardTypeTx.setText(mBankcard);
            }
        });
    }

    private void showCertificateType(){
        showSingleChoice("请选择证件类型", mCertificateItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only one certificate type is offered, so which is always 0 here.
                mCertificate = mCertificateItems[which];
                mCertificateTx.setText(mCertificate);
            }
        });
    }

    /**
     * With setItems, the dialog closes on a tap and then calls the listener with the chosen index.
     */
    private void showSingleChoice(String title, String[] items, DialogInterface.OnClickListener onClickListener){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items, onClickListener)
                .create();
        dialog.show();
    }

}
