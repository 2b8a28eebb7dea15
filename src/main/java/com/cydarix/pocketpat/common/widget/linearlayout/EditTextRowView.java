/*
 * Shows an EditTextDescripter as a label and an edit field that rejects emoji input and keeps the
 * descriptor in step with what is typed. The emoji filter is installed once at inflation.
 * notifyDataChanged, which needs initializeData to have stored the descriptor first, fills both
 * views, adds a watcher that writes each edit back into the descriptor, and sets up Enter
 * handling, click wiring and numeric input. hidekeyboard closes the soft keyboard for the field.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

/**
 * 带编辑框的行组件
 */
public class EditTextRowView extends BaseRowView {

    private TextView mRow_txt;
    private EditText mRow_edt;
    private EditTextDescripter textEditDescripter;
    private Context context;
    /**
     * Snapshot of the whole text taken before each change, used to roll back an emoji insertion.
     */
    private String inputAfterText;
    /**
     * Set while the rollback's own setText runs, so the watcher neither snapshots nor checks that
     * change.
     */
    private boolean resetText;

    public EditTextRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initializeView(context);
    }

    public EditTextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initializeView(context);
    }

    public EditTextRowView(Context context) {
        super(context);
        this.context = context;
        initializeView(context);
    }

    private void initializeView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_row_edt, this);
        mRow_txt = (TextView) findViewById(R.id.mRow_txt);
        mRow_edt = (EditText) findViewById(R.id.mRow_edt);
        mRow_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
					// Only the newly inserted span from start to start+count is checked, and only
					// when it is at least two characters long.
					if (count >=2) {//表情符号的字符长度最小为2
						CharSequence input = s.subSequence(start, start + count);
						if (TextUtil.containsEmoji(input.toString())) {
							resetText = true;
							Trace.show(context, "不支持输入Emoji表情符号");
							//是表情符号就将文本还原为输入表情符号之前的内容
							mRow_edt.setText(inputAfterText);
							CharSequence text = mRow_edt.getText();
							if (text instanceof Spannable) {
								Spannable spanText = (Spannable) text;
								Selection.setSelection(spanText, text.length());
							}
						}
					}
				}else {
					resetText = false;
				}
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            	 if (!resetText){
            		 inputAfterText = s.toString();
            	 }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Makes the field store its text in the saved instance state so it survives the view being
        // recreated.
        mRow_edt.setFreezesText(true);
    }

    @Override
    public void initializeData(BaseDescripter descriptor,
                               OnRowClickListener mClickListener) {
        textEditDescripter = (EditTextDescripter) descriptor;
        this.descriptor = descriptor;
        this.mClickListener = mClickListener;
    }

    @Override
    public boolean notifyDataChanged() {
        if (textEditDescripter == null) {
            setVisibility(View.GONE);
            return false;
        }
        // Values are applied only when TextUtil.isValidate accepts them; otherwise the inflated
        // texts stay.
        if (TextUtil.isValidate(textEditDescripter
                .getmTextviewValue())) {
            mRow_txt
                    .setText(textEditDescripter
                            .getmTextviewValue());
        }
        if (TextUtil.isValidate(textEditDescripter.getmEditTextValue())) {
            mRow_edt.setText(textEditDescripter.getmEditTextValue());
        }
        mRow_edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, an emoji rollback included, is copied into the descriptor, so
                // callers read the current input from getmEditTextValue.
                String strs = s.toString();
                if(strs!=null&&!strs.equals("")){
                    textEditDescripter.setmEditTextValue(strs);
                }else{
                    textEditDescripter.setmEditTextValue("");
                }
            }
        });

        //截取底部输入法完成按钮的事件，使其不进行换行
        mRow_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key event is consumed here so it adds no new line; a null event, as
                // sent for an IME action button, falls through to the default handling.
                if(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
                    return true;
                }else{
                    return false;
                }
            }
        });
        if (descriptor.isClickable()) {
            setOnClickListener(this);
        }

        // Only the value 1 switches the field to digits; any other value keeps the layout's input
        // type.
        if(textEditDescripter.getInputType()==1){
            mRow_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        return true;
    }
    
    public void hidekeyboard(){
    	// Uses the field's window token, so it only has an effect while the row is attached to a
    	// window.
    	InputMethodManager imm = (InputMethodManager) context.getSystemService(
    		      Context.INPUT_METHOD_SERVICE);
    		    imm.hideSoftInputFromWindow(mRow_edt.getWindowToken(), 0);
    }

}
