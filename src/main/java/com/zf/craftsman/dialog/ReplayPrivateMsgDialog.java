/*
 * Shows a reply dialog with title and content fields plus cancel and sure buttons, and sends the
 * content as a private message from the current user to a chosen recipient. The constructor caches
 * the current user's uid, and getView inflates the layout and routes both buttons to onClick.
 * onClick validates the input before replyCommit makes an asynchronous Retrofit call. setToUid
 * must be called before the sure button is pressed, because replyCommit reads mToUid at that
 * point.
 */
package com.zf.craftsman.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回复私信dialog
 */
public class ReplayPrivateMsgDialog extends BaseDialog implements View.OnClickListener{
    
    /**
     * Sender id, read once from the cached user at construction.
     */
    private String mUid;
    private String mToUid;

    private TextView mCancel;
    private TextView mSure;
    private EditText mTitle;
    private EditText mContent;
    private View mContentView;
    private Context mContext;
    private String mContentStr;


    public void setToUid(String toUid) {
        this.mToUid = toUid;
    }
    public ReplayPrivateMsgDialog(Context context){
        super(context);
        mContext = context;
        // The result of getUser() is dereferenced directly, so a user must already be cached when
        // the dialog is created.
        mUid = Cache.getInstance(mContext).getUser().getUid();
    }
    @Override
    protected View getView() {
        // mInflater comes from BaseDialog; the controls found here are the ones onClick validates.
        mContentView = mInflater.inflate(R.layout.replay_private_msg,null);
        mTitle = (EditText)mContentView.findViewById(R.id.title);
        mContent = (EditText)mContentView.findViewById(R.id.edMsg);
        mCancel = (TextView)mContentView.findViewById(R.id.cancel);
        mSure = (TextView)mContentView.findViewById(R.id.sure);
        mCancel.setOnClickListener(this);
        mSure.setOnClickListener(this);
        return mContentView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel) {
            dismiss();
        }else if(view.getId() == R.id.sure){
            // Checks run in order and stop at the first failure, each showing a Toast: blank
            // title, title over 16 characters, blank content, content over 100 characters. For
            // example, a 17-character title is rejected even when the content is valid. length()
            // counts UTF-16 code units.
            if (StringUtils.isBlank(mTitle.getText().toString()))
               Toast.makeText(mContext, "标题不能为空!", Toast.LENGTH_LONG).show();
            else if (mTitle.getText().toString().length() > 16) {
                Toast.makeText(mContext, "标题不能超过16个字！", Toast.LENGTH_LONG).show();
            } else if (StringUtils.isBlank(mContent.getText().toString()))
            {
                Toast.makeText(mContext, "内容不能为空！", Toast.LENGTH_LONG).show();
            } else if (mContent.getText().toString().length() > 100) {
                Toast.makeText(mContext, "内容不能超过100字！", Toast.LENGTH_LONG).show();
            }
            else
            {
                mContentStr = mContent == null ? "" : mContent.getText().toString();

                // The request is only queued and the dialog closes at once. The result arrives
                // later as a Toast shown through mContext rather than through the dialog.
                replyCommit();
                dismiss();
            }
        }
       
    }

    private void replyCommit(){
        Call<String> call = Api.getCraftsmanService(mContext).sendPrivateMsg(mUid,mToUid, mContentStr);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response!=null){
                    // Any non-2xx status counts as failure; a network or conversion error goes to
                    // onFailure instead.
                    if(!response.isSuccessful()){
                        Toast.makeText(mContext, "回复失败！", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(mContext, "回复成功！", Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(mContext, "回复失败！", Toast.LENGTH_LONG).show();
            }
        });
    }
}
