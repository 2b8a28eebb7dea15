/*
 * Phone-and-password login screen. Clicking submit validates both fields, shows a progress dialog
 * and calls LoginService.checkUser on a new thread with the JPush registration ID. The outcome
 * comes back through defaultHandler as message 1 (user settings) or 100 (error text). On success
 * the settings are stored, the chat client and message channel are started, and the activity
 * finishes with a result that echoes the caller's loadWindowsType extra. Sign-up is delegated to
 * RegisteredActivity, whose result code 10 is handled like a finished login.
 */
package com.cydarix.pocketpat.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.Constants;
import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.EditorView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.localenum.LoadWindowsType;
import com.cydarix.pocketpat.net.MessageTransferWorker;
import com.cydarix.pocketpat.proxy.LoginService;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button mLoginSubmitBtn;
    private TextView mLoginForgetpasswordTxt, mLoginRegisterTxt;
    private EditorView mLoginPasswordEdtV, mLoginUserNameEdtV;
    private ImageView mLoginLogImg;
    /**
     * The calling screen's type, read from the loadWindowsType extra; it is null when absent and
     * is passed back unchanged by doRegistered.
     */
    private LoadWindowsType.LoadWindowsTypeEnum mLoadWindowsTypeEnum;
    /**
     * When true, a successful password login ends with result code 17.
     */
    private boolean isLoginForChat = false;
    private Context content;
    private ScrollView mLoginScrollView;


    @Override
    protected void setContentView() {
        isExisTitle = false;
        setContentView(R.layout.activity_login);
        content = this;
        // getExtras() returns null when the intent carries no extras, and the cast can fail;
        // either way the catch leaves the type null instead of crashing.
        try {
            mLoadWindowsTypeEnum = (LoadWindowsType.LoadWindowsTypeEnum) getIntent().getExtras().getSerializable("loadWindowsType");
        } catch (Exception e) {
            mLoadWindowsTypeEnum = null;
        }
        try {
            isLoginForChat = getIntent().getBooleanExtra("isLoginForChat", false);
        } catch (Exception e) {
            isLoginForChat = false;
        }

    }

    @Override
    protected void initializeView() {
        mLoginUserNameEdtV = (EditorView) findViewById(R.id.mLoginUserNameEdtV);
        mLoginPasswordEdtV = (EditorView) findViewById(R.id.mLoginPasswordEdtV);
        mLoginUserNameEdtV.setDrawableLeft(getResources().getDrawable(IUETheme.getThemeImageID("ic_username_icon")));
        mLoginPasswordEdtV.setDrawableLeft(getResources().getDrawable(IUETheme.getThemeImageID("ic_password_icon")));
        mLoginSubmitBtn = (Button) findViewById(R.id.mLoginSubmitBtn);
        mLoginSubmitBtn.setBackgroundResource(IUETheme.getThemeImageID("theme_button_bg_style"));
        mLoginForgetpasswordTxt = (TextView) findViewById(R.id.mLoginForgetPasswordTxt);
        mLoginRegisterTxt = (TextView) findViewById(R.id.mLoginRegisterTxt);
        mLoginScrollView = (ScrollView) findViewById(R.id.mLoginScrollView);
        mLoginForgetpasswordTxt.setOnClickListener(this);
        mLoginRegisterTxt.setOnClickListener(this);
        mLoginSubmitBtn.setOnClickListener(this);
        mLoginLogImg = (ImageView) findViewById(R.id.mLoginLogImg);
        mLoginLogImg.setImageResource(IUETheme.getThemeImageID("ic_login_icon"));
        getkeyHeight();
    }

    /**
     * On every global layout pass, the gap between the root view height and the visible window
     * frame is compared with a quarter of the window height to detect an open keyboard. Example:
     * window 1920, root 1920, visible frame 1100 gives 820, which is above 480, so the form
     * scrolls smoothly down 820 px. A 60 px status bar gap stays below 480 and resets the scroll
     * to the top.
     */
    private void getkeyHeight() {
        final int defaultHeight=DesityUtil.getWindowsHeight(content);
        mLoginScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mLoginScrollView.getWindowVisibleDisplayFrame(r);
                int screenHeight = mLoginScrollView.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom - r.top);
                Log.d("Keyboard Size", "Size: " + heightDifference);
                if (heightDifference > defaultHeight / 4) {
                    mLoginScrollView.smoothScrollTo(0, heightDifference);
                } else {
                    mLoginScrollView.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void onTitleClick() {

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            // Only a locally valid phone and password start the progress dialog and the network
            // login, so invalid input never reaches checkUser.
            case R.id.mLoginSubmitBtn:
                if (validCommitData()) {
                    startProgcess();
                    doLogin();
                }
                break;
            case R.id.mLoginRegisterTxt:
                // Request code 10 is not checked on return; onActivityResult reacts to
                // RegisteredActivity's result code 10 instead.
                startActivityForResult(new Intent(this, RegisteredActivity.class), 10);
                break;
            case R.id.mLoginForgetPasswordTxt:
                startActivity(new Intent(this, RetrievePasswordActivity.class));
                break;

        }
    }

    /**
     * Checks the trimmed phone first, then the password, showing only the first failing message;
     * returns true only when both pass.
     */
    private boolean validCommitData() {
        boolean isValid = false;
        if (!TextUtil.isMobileNum(mLoginUserNameEdtV.getText().toString().trim())) {
            Trace.show(this, getString(R.string.login_error_message_phone));
        } else if (!TextUtil.isValidPassword(mLoginPasswordEdtV.getText().toString().trim())) {
            Trace.show(this, getString(R.string.login_error_password));
        } else {
            isValid = true;
        }
        return isValid;
    }


    /**
     * Sets result code 10 with the loadWindowsType in a bundle under the same key it was read
     * from, so the caller can tell which screen asked for the login; the value may be null.
     */
    private void doRegistered() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("loadWindowsType", mLoadWindowsTypeEnum);
        intent.putExtras(bundle);
        this.setResult(10, intent);
    }

    /**
     * Receives the outcome of doLogin. Messages are ignored once the activity is finishing, and
     * the progress dialog is dismissed for any message before the switch.
     */
    private SystemHandler defaultHandler=new SystemHandler(this) {

        @Override
        public void handlerMessage(Message msg) {
            if (!isFinishing()) {
                stopProgressDialog();
                switch (msg.what) {
                    case 1:
                        // A success message without user settings only dismisses the dialog and
                        // leaves the screen open.
                        if (msg.obj != null) {


                            IUEApplication.setUserSetting((UserSetting) msg.obj);
                            ChatManager chatManager = ChatManager.getInstance();
                            chatManager.setupManagerWithUserId(content, String.valueOf(IUEApplication.userId));
                            chatManager.openClient(null);
                            Constants.PICTUREURL = PictureService.getChatPictureURL(IUEApplication.getToken());
                            // 消息通道（注销时已停）重新运行，并向服务器登记本用户、告知其它终端
                            MessageTransferWorker.start();
                            MessageTransferWorker.sendSSO();
                            if (mLoadWindowsTypeEnum != null) {
                                doRegistered();
                            }
                            // setResult(int) clears any result data, so when both a
                            // loadWindowsType and the chat flag are present, the caller gets code
                            // 17 without the bundle from doRegistered.
                            if (isLoginForChat) {
                                setResult(17);
                            }
                            finish();
                        }
                        break;
                    case 100:
                        Trace.show(LoginActivity.this, (String) msg.obj);
                        break;

                }
            }
        }
    };

    /**
     * Runs checkUser on a plain thread with the trimmed fields and the push registration ID. It
     * then posts message 1 with the UserSetting, or 100 with the service's error text; all UI
     * reactions happen in defaultHandler.
     */
    private void doLogin() {
        Thread loginthread = new Thread(new Runnable() {

            @Override
            public void run() {
                LoginService systemService = new LoginService();
                UserSetting userSetting = systemService.checkUser(mLoginUserNameEdtV.getText().toString().trim(), mLoginPasswordEdtV.getText().toString().trim(),JPushInterface.getRegistrationID(getBaseContext()));
                Message msg = new Message();
                if (!systemService.isFailed()) {
                    msg.what = 1;
                    msg.obj = userSetting;
                } else {
                    msg.what = 100;
                    msg.obj = systemService.getErrorMsg();
                }
                defaultHandler.sendMessage(msg);
            }
        });
        loginthread.start();
    }

    /**
     * On each ACTION_DOWN, hides the keyboard when an EditText has focus and the touch falls
     * outside both input boxes. The event is always passed on to super, so taps still reach their
     * views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Both rectangles take their origin from getLocationInWindow of the two inner EditTexts,
        // but their width and height from the focused view. The bounds are strict, so a touch
        // exactly on an edge counts as outside. Example: name box at (40, 600) with a 1000x120
        // focused view; a touch at (500, 650) lies inside and keeps the keyboard.
        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            int[] leftTop1 = new int[2];
            mLoginUserNameEdtV.getEditText().getLocationInWindow((int[]) leftTop1);
            mLoginPasswordEdtV.getEditText().getLocationInWindow(leftTop);
            int left = leftTop1[0];
            int top = leftTop1[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            int leftp = leftTop[0];
            int topp = leftTop[1];
            int bottomp = topp + v.getHeight();
            int rightp = leftp + v.getWidth();
            if ((event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) || (event.getX() > leftp && event.getX() < rightp
                    && event.getY() > topp && event.getY() < bottomp)) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        // getWindowToken returns null for a view that is not attached to a window, and that case
        // does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Backing out also sets result code 10 with the type, so the caller receives 10 whether or not
     * a login happened.
     */
    @Override
    public void onBackPressed() {
        doRegistered();
        super.onBackPressed();
    }

    /**
     * Result code 10 comes from RegisteredActivity after a successful sign-up, which has already
     * stored the user settings and opened chat. This restarts the message channel, passes the type
     * back when present and closes the login screen as well; any other result goes to
     * BaseActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10) {
            MessageTransferWorker.start();
            MessageTransferWorker.sendSSO();
            if (mLoadWindowsTypeEnum != null) {
                doRegistered();
            }
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
