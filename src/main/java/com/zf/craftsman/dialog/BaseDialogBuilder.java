/*
 * Builds and shows a dialog from one inflated layout, base_dialog, whose title, message, input
 * fields, custom-view slots and bottom buttons are made visible as each setter fills them. The
 * constructors inflate that layout into v and hand it to a BaseAlertDialog. Every setter
 * afterwards looks up a child of v by id, changes it, and returns the builder for chaining.
 * Gravity, width, animation and transparency are forwarded to the dialog window. The show methods
 * adjust the top spacing and background and then display the dialog; a button click calls the
 * caller's listener and then dismisses the dialog unless told not to.
 */
package com.zf.craftsman.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zf.craftsman.R;
import com.zf.craftsman.utils.CommonUtil;
import com.zf.craftsman.utils.StringUtils;

/**
 * 对话框构建类
 */
public class BaseDialogBuilder {
    
    /**
     * 背景样式，矩形
     */
    public static final int BACKGROUND_STYLE_RECTANGLE = 0;
    /**
     * 背景样式，带圆角矩形
     */
    public static final int BACKGROUND_STYLE_RECTANGLE_RADIUS = 1;
    
    /**
     * Created in the constructor around the inflated view v. It is public, so callers can reach
     * the dialog directly, and button listeners receive it as their DialogInterface.
     */
    public BaseAlertDialog mDialog;         // 对话框对象
    /**
     * Panel that receives the rounded dialog_bg drawable when the background style is
     * BACKGROUND_STYLE_RECTANGLE_RADIUS at show time.
     */
    private View mBgView;                   // 背景视图
    /**
     * Row holding the sure, cancel and neutral buttons. Every button setter makes it visible, so
     * it appears as soon as any one button is configured.
     */
    private View mBottomButtonView;         // 底部按钮视图
    /**
     * Read only by show(), showAtCenter() and showAtCenter(int), so a change must be made before
     * showing to have any effect.
     */
    private int mBackGroundStyle = BACKGROUND_STYLE_RECTANGLE;       // 背景样式

    
    public boolean transparent = false;          // 显示透明背景
    /**
     * When true, clicks on the positive button leave the dialog open. It is read at click time, so
     * it can be changed after the buttons are set.
     */
    private boolean forcedShown = false;         // 强制显示    
    protected Context mContext;                  // 上下文环境
    /**
     * Root of the inflated layout; every control lookup in the builder goes through it.
     */
    protected View v;
    private View nightView;
    
    /**
     * 构造函数
     * @param context
     */
    public BaseDialogBuilder(Context context) {
        // initView must run first, because it fills v and the dialog is built around v.
        initView(context);
        mDialog = new BaseAlertDialog(context, v);
    }

    /**
     * 构造函数
     * @param context
     * @param theme
     */
    public BaseDialogBuilder(Context context, int theme) {
        // Same order as the other constructor, with theme passed through to BaseAlertDialog.
        initView(context);
        mDialog = new BaseAlertDialog(context, theme, v);
    }

    /**
     * 初始化视图
     * @param context
     */
    private void initView(Context context) {
        mContext = context;
        // Inflated with a null parent, so the layout_ attributes on the XML root are not turned
        // into layout params here.
        v = LayoutInflater.from(context).inflate(R.layout.base_dialog, null);
        mBgView = v.findViewById(R.id.lin);
        mBottomButtonView = v.findViewById(R.id.sureOrNeutralLayout);
    }

    /**
     * 设置内容面板相对 底部/中间/顶部
     * @param gravity
     */
    public void setGravity(int gravity)
    {
        // The constructors always set mDialog, so this guard only matters if a caller clears the
        // public field.
        if (null != mDialog)
        {
            mDialog.setGravity(gravity);
        }
    }

    /**
     * 设置宽度
     * @param width
     */
    public void setWidth(int width)
    {
        if (null != mDialog)
        {
            mDialog.setWidth(width);
        }
    }

    /**
     * 设置对话框动画
     * @param res
     */
    public void setWindowAnimations(int res)
    {
        if (null != mDialog)
        {
            mDialog.setWindowAnimations(res);
        }
    }

    /**
     * 设置背景透明
     * @param transparent
     */
    public void setTransparent(boolean transparent){
        this.transparent=transparent;
        if (null != mDialog)
        {
            mDialog.setDialogBackgroundTransparent(transparent);
        }
    }

    /**
     * 设置背景样式
     * @param mBackGroundStyle
     */
    public void setmBackGroundStyle(int mBackGroundStyle) {
        // The value is only recorded here. show() reads it, showAtCenter() and showAtCenter(int)
        // overwrite it with the rounded style, and showAtCenter(boolean) ignores it.
        this.mBackGroundStyle = mBackGroundStyle;
    }

    /**
     * 设置标题左边距
     */
    public void setTitleMarginLeft(int left) {
        TextView title = (TextView) v.findViewById(R.id.title);
        // The cast assumes the title sits inside a LinearLayout. left is in pixels, so convert dp
        // values with dip2px first.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title.getLayoutParams();
        lp.leftMargin = left;
        title.setLayoutParams(lp);
    }

    /**
     * 设置标题
     * @param titleId
     * @param mTitleColor
     * @param textsize
     * @return
     */
    public BaseDialogBuilder setTitle(int titleId, int mTitleColor, int textsize) {
        TextView title = (TextView) v.findViewById(R.id.title);
        if (title != null) {
            title.setText(titleId);
            title.setTextColor(mTitleColor);
            // TextView.setTextSize(float) uses SP units, so textsize is scaled by the user's
            // font-size setting.
            title.setTextSize(textsize);
            title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置标题
     * @param title
     * @param mTitleColor
     * @param textsize
     * @return
     */
    public BaseDialogBuilder setTitle(CharSequence title, int mTitleColor, int textsize) {
        // Blank titles are ignored and the title view keeps the state the layout gave it; the
        // resource-id overloads do not check content.
        if (!StringUtils.isBlank(title)) {
            TextView title1 = (TextView) v.findViewById(R.id.title);
            if (title1 != null) {
                title1.setText(title);
                title1.setTextColor(mTitleColor);
                title1.setTextSize(textsize);
                title1.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * 设置标题
     * @param titleId
     * @return
     */
    public BaseDialogBuilder setTitle(int titleId) {
        TextView title = (TextView) v.findViewById(R.id.title);
        if (title != null) {
            title.setText(titleId);
            title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置标题
     * @param title
     * @return
     */
    public BaseDialogBuilder setTitle(CharSequence title) {
        if (!StringUtils.isBlank(title)) {
            TextView title1 = (TextView) v.findViewById(R.id.title);
            if (title1 != null) {
                title1.setText(title);
                title1.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * 隐藏标题
     */
    public void hideTitle() {
        TextView title = (TextView) v.findViewById(R.id.title);
        View topMargin = v.findViewById(R.id.topmargin);
        if (title != null && title.getVisibility() == View.VISIBLE) {
            title.setVisibility(View.GONE);
        }
        // The spacer is adjusted only while it is not yet visible, so repeated calls do not
        // reapply the margin. Hiding the title reveals it with a 23 dp bottom margin, keeping the
        // content off the top edge; at density 2.0 that margin is (int)(23 * 2.0 + 0.5) = 46 px.
        if (topMargin != null && topMargin.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topMargin.getLayoutParams();
            lp.setMargins(0, 0, 0, dip2px(mContext,23));
            topMargin.setLayoutParams(lp);
            topMargin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 得到标题控件
     * @return
     */
    public TextView getTitleTextView() {
        TextView title = (TextView) v.findViewById(R.id.title);
        return title;
    }

    /**
     * 得到消息控件
     * @return
     */
    public TextView getMessageTextView() {
        // R.id.desc is the main message view; the sub-message lives in R.id.desc2.
        TextView message = (TextView) v.findViewById(R.id.desc);
        return message;
    }

    /**
     * 设置内容
     * @param messageId
     * @return
     */
    public BaseDialogBuilder setMessage(int messageId) {
        TextView message = (TextView) v.findViewById(R.id.desc);
        if (message != null) {
            // A ScrollingMovementMethod lets text that overflows the view's bounds scroll within
            // it.
            message.setMovementMethod(new ScrollingMovementMethod());
            message.setText(messageId);
            message.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置内容
     * @param message
     * @return
     */
    public BaseDialogBuilder setMessage(CharSequence message) {
        // Blank messages are skipped, so the view keeps the visibility the layout gave it.
        if (!StringUtils.isBlank(message)) {
            TextView message1 = (TextView) v.findViewById(R.id.desc);
            if (message1 != null) {
                message1.setMovementMethod(new ScrollingMovementMethod());
                message1.setText(message);
                message1.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }


    /**
     * 设置内容2
     * @param messageId
     * @return
     */
    public BaseDialogBuilder setSubMessage(int messageId) {
        // Same as setMessage, but it targets the second text view, desc2.
        TextView message = (TextView) v.findViewById(R.id.desc2);
        if (message != null) {
            message.setMovementMethod(new ScrollingMovementMethod());
            message.setText(messageId);
            message.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置内容2
     * @param message
     * @return
     */
    public BaseDialogBuilder setSubMessage(CharSequence message) {
        if (!StringUtils.isBlank(message)) {
            TextView message1 = (TextView) v.findViewById(R.id.desc2);
            if (message1 != null) {
                message1.setMovementMethod(new ScrollingMovementMethod());
                message1.setText(message);
                message1.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * 设置输入框Hint
     * @param messageId
     * @return
     */
    public BaseDialogBuilder setHintText(int messageId) {
        // Setting a hint also makes the first input field visible. The layout must contain
        // mEditText, because the result is used without a null check.
        EditText mEditText = (EditText) v.findViewById(R.id.mEditText);
        
        mEditText.setHint(messageId);
        mEditText.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置输入框Hint
     * @param message
     * @return
     */
    public BaseDialogBuilder setHintText(CharSequence message) {
        EditText mEditText = (EditText) v.findViewById(R.id.mEditText);
        mEditText.setHint(message);
        mEditText.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置输入框Hint, 二号
     * @param message
     * @return
     */
    public BaseDialogBuilder setHintText2(CharSequence message) {
        // Targets the second input field, mEditText2, and shows it.
        EditText mEditText = (EditText) v.findViewById(R.id.mEditText2);
        mEditText.setHint(message);
        mEditText.setVisibility(View.VISIBLE);
        return this;
    }
    
    /**
     * 设置输入框文本
     * @param message
     * @return
     */
    public BaseDialogBuilder setText(CharSequence message) {
        // Replaces the field's text and shows the field; a null message leaves it empty.
        EditText mEditText = (EditText) v.findViewById(R.id.mEditText);
        mEditText.setText(message);
        mEditText.setVisibility(View.VISIBLE);
        return this;
    }

    /** 
     * 获取输入框中数据 
     * @return
     */
    public String getEditTextString() {
        // Returns an empty string rather than null when the field is absent, so callers can use
        // the result without a null check.
        String content = "";
        EditText edt = (EditText) v.findViewById(R.id.mEditText);
        if (null != edt) {
            content = edt.getText().toString();
        }
        return content;
    }

    /**
     * 获取输入框中的数据(二号)
     * @return
     */
    public String getEditText2String() {
        String content = "";
        EditText edt = (EditText) v.findViewById(R.id.mEditText2);
        if (null != edt) {
            content = edt.getText().toString();
        }
        return content;
    }

    /** 
     * 获取输入框EditText
     * @return
     */
    public EditText getEditText() {
        // Fetching the field also makes it visible, so calling this getter alone is enough to show
        // the input box.
        EditText edt = (EditText) v.findViewById(R.id.mEditText);
        if (null == edt) {
            edt = null;
        } else {
            edt.setVisibility(View.VISIBLE);
        }
        return edt;
    }

    /**
     * 获取输入框EditText(二号)
     * @return
     */
    public EditText getEditText2() {
        // Same visibility side effect as getEditText, applied to the second field.
        EditText edt = (EditText) v.findViewById(R.id.mEditText2);
        if (null == edt) {
            edt = null;
        } else {
            edt.setVisibility(View.VISIBLE);
        }
        return edt;
    }

    /**
     * 显示输入键盘
     * @return
     */
    public BaseDialogBuilder showInputKeyboard() {
        // getEditText makes the field visible, so the visibility test below passes whenever the
        // field exists.
        final EditText editText = getEditText();
        if (null != editText && editText.getVisibility() == View.VISIBLE) {

            // Focus is taken first so the keyboard has a target view.
            editText.requestFocus();
            // showSoftInput is posted to the view's message queue, so it runs after the current UI
            // work instead of inside this call. The 0 flag requests the keyboard with no special
            // options.
            editText.post(new Runnable() {
                
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, 0);
                    }
                }
            });
        }
        
        
        return this;
    }

    /**
     * 设置图标
     * @param drawableId
     * @return
     */
    public BaseDialogBuilder setIcon(int drawableId) {
        return this;
    }

    /**
     * 设置图标
     * @param drawable
     * @return
     */
    public BaseDialogBuilder setIcon(Drawable drawable) {
        return this;
    }

    /**
     * 设置"确定"按钮背景
     * @param resid
     * @param mButtonTextColor
     * @return
     */
    public BaseDialogBuilder setPositiveButtonBG(int resid, int mButtonTextColor) {
        // Only the button row is made visible here. The sure button itself still needs
        // setPositiveButton to be shown and to get a listener.
        TextView sureText = (TextView) v.findViewById(R.id.sure);
        sureText.setTextColor(mButtonTextColor);
        sureText.setBackgroundResource(resid);
        mBottomButtonView.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * 设置"确定"按钮背景
     * @param drawable
     * @param mButtonTextColor
     * @return
     */
    public BaseDialogBuilder setPositiveButtonBG(Drawable drawable, int mButtonTextColor) {
        TextView sureText = (TextView) v.findViewById(R.id.sure);
        sureText.setTextColor(mButtonTextColor);
        // setBackgroundDrawable is the older name of setBackground and takes the drawable directly
        // instead of a resource id.
        sureText.setBackgroundDrawable(drawable);
        mBottomButtonView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置"确定"按钮
     * @param textId
     * @param listener
     * @return
     */
    public BaseDialogBuilder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        TextView sureText = (TextView) v.findViewById(R.id.sure);
        sureText.setText(textId);
        sureText.setVisibility(View.VISIBLE);
        mBottomButtonView.setVisibility(View.VISIBLE);
        // This reaches the four-argument initClickListener with closeDialog true, so the button
        // dismisses the dialog after its listener runs.
        initClickListener(sureText, listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    /**
     * 设置"确定"按钮
     * @param text
     * @param listener
     * @return
     */
    public BaseDialogBuilder setPositiveButton(CharSequence text,
                                               final DialogInterface.OnClickListener listener) {
        // Delegates with closedialog true, matching the resource-id overload.
        setPositiveButton(text,listener,true);
        return this;
    }

    /**
     * 设置"确定"按钮
     * @param text
     * @param listener
     * @param closedialog 点击后是否隐藏dialog
     * @return
     */
    public BaseDialogBuilder setPositiveButton(CharSequence text,
                                               final DialogInterface.OnClickListener listener,boolean closedialog) {
        TextView sureText = (TextView) v.findViewById(R.id.sure);
        sureText.setText(text);
        sureText.setVisibility(View.VISIBLE);
        mBottomButtonView.setVisibility(View.VISIBLE);
        // With closedialog false the dialog stays open after the listener runs, and the caller
        // must dismiss it.
        initClickListener(sureText, listener, DialogInterface.BUTTON_POSITIVE,closedialog);
        return this;
    }
    /**
     * 设置"取消"按钮
     * @param textId
     * @param listener
     * @return
     */
    public BaseDialogBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        TextView cancelText = (TextView) v.findViewById(R.id.cancel);
        cancelText.setText(textId);
        cancelText.setVisibility(View.VISIBLE);
        mBottomButtonView.setVisibility(View.VISIBLE);

        // Cancel and neutral buttons always dismiss after their listener runs; forceDialogShown
        // does not affect them.
        initClickListener(cancelText, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    /**
     * 设置"取消"按钮
     * @param text
     * @param listener
     * @return
     */
    public BaseDialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        TextView cancelText = (TextView) v.findViewById(R.id.cancel);
        cancelText.setText(text);
        cancelText.setVisibility(View.VISIBLE);
        mBottomButtonView.setVisibility(View.VISIBLE);
        initClickListener(cancelText, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    /**
     * 设置中间按钮
     * @param textId
     * @param listener
     * @return
     */
    public BaseDialogBuilder setNeutralButton(int textId, final DialogInterface.OnClickListener listener) {
        // The variable is named cancelText, but it configures the middle button, R.id.neutral.
        TextView cancelText = (TextView) v.findViewById(R.id.neutral);
        cancelText.setText(textId);
        cancelText.setVisibility(View.VISIBLE);
        mBottomButtonView.setVisibility(View.VISIBLE);
        initClickListener(cancelText, listener, DialogInterface.BUTTON_NEUTRAL);
        return this;
    }

    /**
     * 设置中间按钮
     * @param text
     * @param listener
     * @return
     */
    public BaseDialogBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        TextView cancelText = (TextView) v.findViewById(R.id.neutral);
        cancelText.setText(text);

        cancelText.setVisibility(View.VISIBLE);
        mBottomButtonView.setVisibility(View.VISIBLE);
        initClickListener(cancelText, listener, DialogInterface.BUTTON_NEUTRAL);
        return this;
    }

    /**
     * 初始化按钮事件
     * @param view
     * @param listener
     * @param type
     */
    private void initClickListener(View view, final DialogInterface.OnClickListener listener, final int type) {
        initClickListener(view,listener,type,true);
    }
    /**
     * 初始化按钮事件
     * @param view
     * @param listener
     * @param type
     */
    private void initClickListener(View view, final DialogInterface.OnClickListener listener, final int type, final boolean closeDialog) {
        // Each call replaces any click listener already on the view, so setting a button twice
        // keeps only the last listener.
        view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        // The listener runs before any dismiss, so it can still read the input
                        // fields while the dialog is showing.
                        listener.onClick(mDialog, type);
                    }
                    // 强制显示时，"确定"按钮不关闭对话框
                    if (closeDialog && mDialog.isShowing() && !(forcedShown && type == DialogInterface.BUTTON_POSITIVE))
                    {
                            // Dismiss happens only when three things hold: closeDialog is true,
                            // the dialog is still showing, and this is not a positive click while
                            // forcedShown is set. The showing check covers a listener that has
                            // already dismissed it. Example: with forcedShown true,
                            // BUTTON_POSITIVE keeps the dialog open and BUTTON_NEGATIVE closes it.
                            mDialog.dismiss();
                    }
                }
            });
    }

    /**
     * 对话框是否可取消
     * @param b
     * @return
     */
    public BaseDialogBuilder setCancelable(boolean b)
    {
        mDialog.setCancelable(b);

        return this;
    }

    /**
     * 设置回调
     * @param onCancelListener
     * @return
     */
    public BaseDialogBuilder setOnCancelListener(
            DialogInterface.OnCancelListener onCancelListener)
    {
        mDialog.setOnCancelListener(onCancelListener);

        return this;
    }

    /**
     * 设置键盘回调
     * @param onKeyListener
     * @return
     */
    public BaseDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener)
    {
        mDialog.setOnKeyListener(onKeyListener);

        return this;
    }

    /**
     * 点击空白处是否取消对话框
     * @param b
     */
    public void setCanceledOnTouchOutside(boolean b){
        mDialog.setCanceledOnTouchOutside(b);
    }
    /**
     * 自定义内容没有边距
     * @param view
     * @return
     */
    public BaseDialogBuilder setViewNoPadding(View view){
        // Zero margins on both sides, so the view spans the custom_view container from edge to
        // edge.
        this.setView(view, 0, 0);
        return this;
    }
    /**
     * 自定义内容
     * @param view
     * @return
     */
    public BaseDialogBuilder setView(View view, int start, int end) {
        // start and end become left and right margins in pixels. Views accumulate: each call adds
        // another child to custom_view without removing earlier ones.
        ViewGroup relativeLayout = (ViewGroup) v.findViewById(R.id.custom_view);
        /**
         * 适应高度
         */
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsLayout.leftMargin = start;
        paramsLayout.rightMargin = end;
        relativeLayout.addView(view, paramsLayout);
        relativeLayout.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 自定义内容
     * @param view
     * @return
     */
    public BaseDialogBuilder setView(View view, int start, int end,int height) {
        ViewGroup relativeLayout = (ViewGroup) v.findViewById(R.id.custom_view);
        // height is in pixels or a constant such as MATCH_PARENT; the width always fills the
        // container.
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        paramsLayout.leftMargin = start;
        paramsLayout.rightMargin = end;
        relativeLayout.addView(view, paramsLayout);
        relativeLayout.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * 自定义内容
     * @param view
     * @return
     */
    public BaseDialogBuilder setView2(View view, int start, int end) {
        // Fills the second slot, custom_view2, with the same width, height and margin rules as
        // setView(view, start, end).
        ViewGroup relativeLayout = (ViewGroup) v.findViewById(R.id.custom_view2);
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsLayout.leftMargin = start;
        paramsLayout.rightMargin = end;
        relativeLayout.addView(view, paramsLayout);
        relativeLayout.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * 自定义内容（间距参数不起作用）
     * @param view
     * @return
     */
    public BaseDialogBuilder setView(View view, int viewSpacingLeft,int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        // The view goes into layoutContainer, a different slot from custom_view.
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.layoutContainer);
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        relativeLayout.addView(view, paramsLayout);
        relativeLayout.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * 显示
     * @return
     */
    public BaseDialogBuilder show() {
        // If a message is shown without a title, the topmargin spacer is revealed so the message
        // keeps space above it.
        TextView message = (TextView) v.findViewById(R.id.desc);
        TextView title = (TextView) v.findViewById(R.id.title);
        if (message.getVisibility() == View.VISIBLE
                && title.getVisibility() == View.GONE) {
            v.findViewById(R.id.topmargin).setVisibility(View.VISIBLE);
        }

        // The rounded background is applied here rather than in the setter, so the style in effect
        // at show time is the one used.
        if (mBackGroundStyle == BACKGROUND_STYLE_RECTANGLE_RADIUS) {
            mBgView.setBackgroundResource(R.drawable.dialog_bg);
        }
        mDialog.show();
        return this;
    }

    /**
     * 居中显示
     * @param isTransparent
     * @return
     */
    public BaseDialogBuilder showAtCenter(boolean isTransparent){
        // Transparency is applied before showing. This overload does not set the rounded
        // background and leaves mBackGroundStyle untouched.
        setTransparent(isTransparent);
        TextView message = (TextView) v.findViewById(R.id.desc);
        TextView title = (TextView) v.findViewById(R.id.title);
        if (message.getVisibility() == View.VISIBLE && title.getVisibility() == View.GONE) {
            v.findViewById(R.id.topmargin).setVisibility(View.VISIBLE);
        }
        setGravity(Gravity.CENTER);
        // WRAP_CONTENT lets the content decide the window width.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // android.R.style.Animation_Dialog is the platform's standard dialog enter and exit
        // animation.
        setWindowAnimations(android.R.style.Animation_Dialog);
        mDialog.show();
        return this;
    }

    /**
     * 居中显示，圆角背景
     * @return
     */
    public BaseDialogBuilder showAtCenter(){
        TextView message = (TextView) v.findViewById(R.id.desc);
        TextView title = (TextView) v.findViewById(R.id.title);
        if (message.getVisibility() == View.VISIBLE && title.getVisibility() == View.GONE) {
            v.findViewById(R.id.topmargin).setVisibility(View.VISIBLE);
        }
        setGravity(Gravity.CENTER);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The rounded style is forced here, so the check below always holds and any earlier
        // setmBackGroundStyle value is overwritten.
        setmBackGroundStyle(BACKGROUND_STYLE_RECTANGLE_RADIUS);
        setWindowAnimations(android.R.style.Animation_Dialog);
        if (mBackGroundStyle == BACKGROUND_STYLE_RECTANGLE_RADIUS) {
            mBgView.setBackgroundResource(R.drawable.dialog_bg);
        }
        mDialog.show();
        return this;
    }

    /**
     * 居中显示，圆角背景，指定宽度(dp)
     * @return
     */
    public BaseDialogBuilder showAtCenter(int widthDP){
        TextView message = (TextView) v.findViewById(R.id.desc);
        TextView title = (TextView) v.findViewById(R.id.title);
        if (message.getVisibility() == View.VISIBLE && title.getVisibility() == View.GONE) {
            v.findViewById(R.id.topmargin).setVisibility(View.VISIBLE);
        }
        setGravity(Gravity.CENTER);
        // widthDP is converted to pixels with CommonUtil.dip2px before it becomes the window
        // width.
        setWidth(CommonUtil.dip2px(mContext,widthDP));
        setmBackGroundStyle(BACKGROUND_STYLE_RECTANGLE_RADIUS);
        setWindowAnimations(android.R.style.Animation_Dialog);
        if (mBackGroundStyle == BACKGROUND_STYLE_RECTANGLE_RADIUS) {
            mBgView.setBackgroundResource(R.drawable.dialog_bg);
        }
        mDialog.show();
        return this;
    }
    /**
     * 创建
     * @return
     */
    public BaseDialogBuilder create() {

        return this;
    }

    /**
     * 是否有显示对话框
     * @return
     */
    public boolean isShowing() {
        // Unlike dismiss, this has no null guard on mDialog.
        return mDialog.isShowing();
    }
    /**
     * 消失
     */
    public void dismiss() {
        // Checking isShowing first makes repeated calls harmless. An exception from dismiss is
        // logged under the tag BaseAlertDialog instead of being thrown to the caller.
        if (null != mDialog && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Log.e("BaseAlertDialog",e.getMessage());
            }
        } 
    }
    
    /**
     * 设置消失监听
     * @param l 监听
     */
    public void  setOnDismissListener(DialogInterface.OnDismissListener l){
        if (null != mDialog) {
            mDialog.setOnDismissListener(l);
        }
    }
    
    /**
     * 强制显示对话框
     * @param forcedShown
     */
    public void forceDialogShown(boolean forcedShown) {
        // Only the positive button honours this flag, and it is checked at click time.
        this.forcedShown = forcedShown;
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before
     * truncating, which rounds positive values to the nearest pixel. For example, 23 dp at density
     * 1.5 gives 34.5 + 0.5 = 35 px.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
